package org.cyririo.refahiticket.NewPOS;

/**
 * The POS terminal's answer, as NEWPOS_BroadCast reads it from the terminal's broadcast.
 */
public class NEWPOS_Response {
    public String compName, ER, TO, SC, BR, CP, PS, MI, RS, TS, TF, GC, _RRN;
    public String[] GI;
}
