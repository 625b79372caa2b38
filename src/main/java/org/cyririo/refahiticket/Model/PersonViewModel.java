/*
 * A field-only person record with no constructor. Until a caller sets them, Sex and Married
 * default to false, the ids to zero, and every String to null.
 */
package org.cyririo.refahiticket.Model;

public class PersonViewModel {
    public long PersonId;
    public String Name;
    public String Family;
    public String FatherName;
    public boolean Sex;
    public String NationalCode;
    public String IdCertNo;
    public String BirthDate;
    public int PreNameId;
    public int PostNameId;
    public boolean Married;
    public String Job;
    public int BranchId;
    public String Tell;
    public String Mobile;
    public String Mobile2;
    public String HomeTell;
    public String OfficeTell;
    public String Fax;
    public String Address;
    public String HomeAddr;
    public String OfficeAddr;      // نشانی محل کار
    public String Comment;
}
