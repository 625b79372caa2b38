/*
 * A field-only record for one Ghabz row: ids with matching names, person and mamor names, contact
 * details, dates kept as strings, and an amount. With only the default constructor, every field
 * starts at zero or null until a caller assigns it.
 */
package org.cyririo.refahiticket.Model;

public class EshterakGhabzViewModel {
    public long EshterakGhabzId;
    public long PersonId;
    public long EshterakId;
    public int StreetId;
    public String StreetName;
    public int Radif;
    public int GhabzTypeId;
    public String GhabzTypeName;
    public String Family;
    public String Name;
    public String EbtalDate;
    public String VosoolDate;
    public int Year;
    public int MonthTypeId;
    public String MonthTypeName;
    public int EshterakGhabzStateId;
    public String EshterakGhabzStateName;
    public int PardakhtTypeId;
    public String PardakhtTypeName;
    public long Amount;
    public int MamorId;
    public String MamorFullName;
    public String VosoolKonandeh;
    public String Cmnt;
    public String Mobile;
    public String Tell;
    public String Date;
    public String Babat;
    public String Address;
    public double StreetRadif;
}
