/*
 * Row data for a list, filled in full by one constructor.
 */
package org.cyririo.refahiticket.Model;

public class EshterakListViewModel {
    public long PersonId;
    public long EshterakId;
    public String PersonFullName;
    public String GhabzTypeName;
    public String EhdaKonandeh;
    public String StreetName;
    public int StreetId;
    public Double StreetRadif;
    public String Tell;
    public String Mobile;
    public long Amount;
    public String Address;
    public boolean Hazf;

    /**
     * EshterakId comes first and personId second, the reverse of the field order above, so
     * swapping these two long arguments at a call site still compiles. StreetRadif is a boxed
     * Double and may be null, unlike the primitive fields.
     */
    public EshterakListViewModel(long EshterakId, long personId, String PersonFullName, String GhabzTypeName, String EhdaKonandeh, String StreetName, int StreetId, Double StreetRadif, String Tell, String Mobile, long Amount, String address, boolean Hazf)
    {
        this.PersonId = personId;
        this.EshterakId = EshterakId;
        this.PersonFullName = PersonFullName;
        this.GhabzTypeName = GhabzTypeName;
        this.EhdaKonandeh = EhdaKonandeh;
        this.StreetName = StreetName;
        this.StreetId = StreetId;
        this.StreetRadif = StreetRadif;
        this.Tell = Tell;
        this.Mobile = Mobile;
        this.Amount = Amount;
        this.Address = address;
        this.Hazf = Hazf;
    }
}
