/*
 * Links a PersonId to one phone number and a label for it, all set by the constructor.
 */
package org.cyririo.refahiticket.Model;

public class PersonTellViewModel {
    public long PersonId;
    public String TellName;
    public String Tell;

    public PersonTellViewModel(long PersonId, String TellName,String Tell){
        this.PersonId = PersonId;
        this.TellName = TellName;
        this.Tell = Tell;
    }
}
