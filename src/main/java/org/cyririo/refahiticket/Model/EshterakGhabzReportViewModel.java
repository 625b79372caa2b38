/*
 * Carries per-category totals as plain fields filled by one constructor call. No method computes
 * or checks them, so any link between the overall SumEshterakGhabz pair and the category pairs is
 * only what the caller supplied.
 */
package org.cyririo.refahiticket.Model;

/**
 * Report totals for one MamorId. Each category has an int count and a long amount.
 */
public class EshterakGhabzReportViewModel {
    public int MamorId;
    public int SumEshterakGhabz;
    /**
     * Amounts are long and counts are int, so an amount such as 3000000000, which exceeds the int
     * limit of 2147483647, is stored without overflow.
     */
    public long SumAmountEshterakGhabz;
    public int SumEshterakGhabzSadershodeh;
    public long SumAmountEshterakGhabzSadershodeh;
    public int SumEshterakGhabzChapshodeh;
    public long SumAmountEshterakGhabzChapshodeh;
    public int SumEshterakGhabzPayshodeh;
    public long SumAmountEshterakGhabzPayshodeh;
    /**
     * The Pos, Variz and Check pairs are named as parts of the Payshodeh pair. Nothing here
     * requires their counts or amounts to add up to it, for example 2 + 1 + 0 against a Payshodeh
     * count of 3.
     */
    public int SumEshterakGhabzPayshodehPos;
    public long SumAmountEshterakGhabzPayshodehPos;
    public int SumEshterakGhabzPayshodehVariz;
    public long SumAmountEshterakGhabzPayshodehVariz;
    public int SumEshterakGhabzPayshodehCheck;
    public long SumAmountEshterakGhabzPayshodehCheck;
    public int SumEshterakGhabzEnserafshodeh;
    public long SumAmountEshterakGhabzEnserafshodeh;
    public int SumEshterakGhabzEbtalshodeh;
    public long SumAmountEshterakGhabzEbtalshodeh;
    /**
     * This field has no access modifier, so it is package-private: code outside
     * org.cyririo.refahiticket.Model cannot read it, while the amount field on the next line is
     * public.
     */
    int SumEshterakGhabzAyandehshodeh;
    public long SumAmountEshterakGhabzAyandehshodeh;


    /**
     * The arguments after MamorId alternate between an int count and a long amount. An int passed
     * in an amount slot widens without error, so the compiler catches only some wrong orders.
     */
    public EshterakGhabzReportViewModel(int MamorId, int SumEshterakGhabz, long SumAmountEshterakGhabz, int SumEshterakGhabzSadershodeh, long SumAmountEshterakGhabzSadershodeh, int SumEshterakGhabzChapshodeh, long SumAmountEshterakGhabzChapshodeh, int SumEshterakGhabzPayshodeh, long SumAmountEshterakGhabzPayshodeh, int SumEshterakGhabzPayshodehPos, long SumAmountEshterakGhabzPayshodehPos, int SumEshterakGhabzPayshodehVariz, long SumAmountEshterakGhabzPayshodehVariz, int SumEshterakGhabzPayshodehCheck, long SumAmountEshterakGhabzPayshodehCheck, int SumEshterakGhabzEnserafshodeh, long SumAmountEshterakGhabzEnserafshodeh, int SumEshterakGhabzEbtalshodeh, long SumAmountEshterakGhabzEbtalshodeh, int SumEshterakGhabzAyandehshodeh, long SumAmountEshterakGhabzAyandehshodeh){
        // Each parameter shadows the field of the same name, so the this. prefix is what makes
        // each line assign the field rather than assign the parameter to itself.
        this.MamorId = MamorId;
        this.SumEshterakGhabz = SumEshterakGhabz;
        this.SumAmountEshterakGhabz = SumAmountEshterakGhabz;
        this.SumEshterakGhabzSadershodeh = SumEshterakGhabzSadershodeh;
        this.SumAmountEshterakGhabzSadershodeh = SumAmountEshterakGhabzSadershodeh;
        this.SumEshterakGhabzChapshodeh = SumEshterakGhabzChapshodeh;
        this.SumAmountEshterakGhabzChapshodeh = SumAmountEshterakGhabzChapshodeh;
        this.SumEshterakGhabzPayshodeh = SumEshterakGhabzPayshodeh;
        this.SumAmountEshterakGhabzPayshodeh = SumAmountEshterakGhabzPayshodeh;
        this.SumEshterakGhabzPayshodehPos = SumEshterakGhabzPayshodehPos;
        this.SumAmountEshterakGhabzPayshodehPos = SumAmountEshterakGhabzPayshodehPos;
        this.SumEshterakGhabzPayshodehVariz = SumEshterakGhabzPayshodehVariz;
        this.SumAmountEshterakGhabzPayshodehVariz = SumAmountEshterakGhabzPayshodehVariz;
        this.SumEshterakGhabzPayshodehCheck = SumEshterakGhabzPayshodehCheck;
        this.SumAmountEshterakGhabzPayshodehCheck = SumAmountEshterakGhabzPayshodehCheck;
        this.SumEshterakGhabzEnserafshodeh = SumEshterakGhabzEnserafshodeh;
        this.SumAmountEshterakGhabzEnserafshodeh = SumAmountEshterakGhabzEnserafshodeh;
        this.SumEshterakGhabzEbtalshodeh = SumEshterakGhabzEbtalshodeh;
        this.SumAmountEshterakGhabzEbtalshodeh = SumAmountEshterakGhabzEbtalshodeh;
        this.SumEshterakGhabzAyandehshodeh = SumEshterakGhabzAyandehshodeh;
        this.SumAmountEshterakGhabzAyandehshodeh = SumAmountEshterakGhabzAyandehshodeh;
    }
}
