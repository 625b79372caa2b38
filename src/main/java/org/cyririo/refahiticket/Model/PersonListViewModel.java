/*
 * Person data for a list, filled by one constructor that copies each argument into the field of
 * the same name.
 */
package org.cyririo.refahiticket.Model;

public class PersonListViewModel {
    public long PersonId;
    public String Name;
    public String Family;
    public String NationalCode;
    public String FatherName;
    public String Job;
    public String Tell;
    public String Mobile;
    public String Mobile2;
    public String HomeTell;
    public String OfficeTell;
    public String Fax;
    public String Address;
    public String HomeAddr;
    public String OfficeAddr;

    /**
     * Fourteen String parameters follow PersonId in a fixed order. Swapping two of them, for
     * instance Tell and Mobile, compiles and quietly stores each value in the other's field.
     */
    public PersonListViewModel(long PersonId, String Name, String Family, String NationalCode, String FatherName, String Job, String Tell, String Mobile, String Mobile2, String HomeTell, String OfficeTell, String Fax, String Address, String HomeAddr, String OfficeAddr){
        this.PersonId = PersonId;
        this.Name = Name;
        this.Family = Family;
        this.NationalCode = NationalCode;
        this.FatherName = FatherName;
        this.Job = Job;
        this.Tell = Tell;
        this.Mobile = Mobile;
        this.Mobile2 = Mobile2;
        this.HomeTell = HomeTell;
        this.OfficeTell = OfficeTell;
        this.Fax = Fax;
        this.Address = Address;
        this.HomeAddr = HomeAddr;
        this.OfficeAddr = OfficeAddr;
    }
}
