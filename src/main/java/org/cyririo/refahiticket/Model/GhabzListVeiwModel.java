/*
 * Row data for a Ghabz list, set in full by an eighteen-argument constructor and kept in public
 * fields.
 */
package org.cyririo.refahiticket.Model;

public class GhabzListVeiwModel {
    public long EshterakGhabzId;
    public long EshterakId;
    public long PersonId;
    public int Radif;
    public String GhabzTypeName;
    public String MonthTypeName;
    public int EshterakGhabzStateId;
    public String GhabzStateName;
    public String Ehdakonandeh;
    public long Amount;
    public int StreetId;
    /**
     * A boxed Double, so it can hold null; reading it into a plain double while it is null throws
     * a NullPointerException.
     */
    public Double StreetRadif;
    public String Tell;
    public String Mobile;
    public String Address;
    public String Babat;
    public int Year;
    public int GhabzRadif;

    /**
     * The first three parameters are all long, and Radif, EshterakGhabzStateId, StreetId, Year and
     * GhabzRadif are all int. Arguments swapped within either group still compile and land in the
     * wrong field. Each parameter shares its field's name, hence the this. prefixes.
     */
    public GhabzListVeiwModel(long EshterakGhabzId, long EshterakId, long PersonId, int Radif, String GhabzTypeName, String MonthTypeName, int EshterakGhabzStateId, String GhabzStateName, String Ehdakonandeh, long Amount, int StreetId, Double StreetRadif, String Tell, String Mobile, String Address, String Babat, int Year, int GhabzRadif)
    {
        this.EshterakGhabzId = EshterakGhabzId;
        this.EshterakId = EshterakId;
        this.PersonId = PersonId;
        this.Radif = Radif;
        this.GhabzTypeName = GhabzTypeName;
        this.MonthTypeName = MonthTypeName;
        this.EshterakGhabzStateId = EshterakGhabzStateId;
        this.GhabzStateName = GhabzStateName;
        this.Ehdakonandeh = Ehdakonandeh;
        this.Amount = Amount;
        this.StreetId = StreetId;
        this.StreetRadif = StreetRadif;
        this.Tell = Tell;
        this.Mobile = Mobile;
        this.Address = Address;
        this.Babat = Babat;
        this.Year = Year;
        this.GhabzRadif = GhabzRadif;
    }
}
