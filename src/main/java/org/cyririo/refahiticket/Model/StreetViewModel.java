/*
 * Holds a street id, a name and an Active flag, all passed to the constructor and kept as public
 * fields.
 */
package org.cyririo.refahiticket.Model;

public class StreetViewModel {
    public int StreetId;
    public String StreetName;
    public boolean Active;

    public StreetViewModel(int StreetId, String StreetName, boolean Active){
        this.StreetId = StreetId;
        this.StreetName = StreetName;
        this.Active = Active;
    }
}
