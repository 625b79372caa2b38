/*
 * Links a PersonId to one mobile number and a label for it, all set by the constructor.
 */
package org.cyririo.refahiticket.Model;

public class PersonMobileViewModel {
    public long PersonId;
    public String MobileName;
    public String Mobile;

    public PersonMobileViewModel(long PersonId, String MobileName,String Mobile){
        this.PersonId = PersonId;
        this.MobileName = MobileName;
        this.Mobile = Mobile;
    }
}
