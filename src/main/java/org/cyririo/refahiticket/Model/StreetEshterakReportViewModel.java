/*
 * One report row per GhabzTypeId, with an int count and a long total, both taken from the
 * constructor unchanged. Nothing checks the count against the sum.
 */
package org.cyririo.refahiticket.Model;

public class StreetEshterakReportViewModel {
    public int GhabzTypeId;
    public String GhabzTypeName;
    public int EshterakCount;
    public long SumAmount;

    public StreetEshterakReportViewModel(int GhabzTypeId, String GhabzTypeName, int EshterakCount, long SumAmount){
        this.GhabzTypeId = GhabzTypeId;
        this.GhabzTypeName = GhabzTypeName;
        this.EshterakCount = EshterakCount;
        this.SumAmount = SumAmount;
    }
}
