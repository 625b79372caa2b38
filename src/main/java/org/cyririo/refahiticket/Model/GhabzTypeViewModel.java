/*
 * Pairs an int id with a name, both set by the constructor and left as public fields.
 */
package org.cyririo.refahiticket.Model;

public class GhabzTypeViewModel {
    public int GhabzTypeId;
    public String GhabzTypeName;

    public GhabzTypeViewModel(int GhabzTypeId, String GhabzTypeName){
        this.GhabzTypeId = GhabzTypeId;
        this.GhabzTypeName = GhabzTypeName;
    }
}
