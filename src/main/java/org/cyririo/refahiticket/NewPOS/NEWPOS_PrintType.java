/*
 * String constants placed as extra values in print and paper-check request intents.
 */
package org.cyririo.refahiticket.NewPOS;

public class NEWPOS_PrintType {
    public static final String receiptBitMap="receiptBitMap";
     public static final String printType="printType";
     public static final String checkPaper="checkPaper";
}
