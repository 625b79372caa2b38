package org.cyririo.refahiticket.NewPOS;

/**
 * Values the app sends to the POS terminal's app.
 */
public class NEWPOS_TAG {
    /** Sent as CompanyName with every request; the terminal's answers carry it back. */
    public static final String CompanyName_Value = "refahiticket";
}
