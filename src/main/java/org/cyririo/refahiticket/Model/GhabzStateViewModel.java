/*
 * Holds a state id and name from the constructor, plus a selected flag. The flag starts false and
 * changes only through setSelected, and the getters return the public fields unchanged.
 */
package org.cyririo.refahiticket.Model;

public class GhabzStateViewModel {
    public int GhabzStateId;
    public String GhabzStateName;
    private boolean selected;

    public GhabzStateViewModel(int GhabzStateId, String GhabzStateName){
        this.GhabzStateId = GhabzStateId;
        this.GhabzStateName = GhabzStateName;
    }

    public String getGhabzStateName(){
        return GhabzStateName;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getGhabzStateId() {
        return GhabzStateId;
    }
}
