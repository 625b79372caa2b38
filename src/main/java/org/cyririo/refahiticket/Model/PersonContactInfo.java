/*
 * Nine contact strings with no constructor, so each stays null until a caller assigns it.
 */
package org.cyririo.refahiticket.Model;

public class PersonContactInfo {
    public String Tell;
    public String Mobile;
    public String Mobile2;
    public String HomeTell;
    public String OfficeTell;
    public String Fax;
    public String Address;
    public String HomeAddr;
    public String OfficeAddr;
}
