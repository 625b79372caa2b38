/*
 * A field-only record with no constructor, so every field keeps its default (zero, false or null)
 * until set. SabtDate is a java.util.Date object, not a string.
 */
package org.cyririo.refahiticket.Model;

import java.util.Date;

public class EshterakViewModel {
    public long EshterakId;
    public long PersonId;
    public int MamorSabtId;
    public String Ehdakonandeh;
    public int GhabzTypeId;
    public String GhabzTypeName;
    public long Amount;
    public int StreetId;
    public float StreetRadif;
    public String Phone;
    public String Mobile;
    public String Address;
    public String Comment;
    public int Year;
    public Date SabtDate;
}
