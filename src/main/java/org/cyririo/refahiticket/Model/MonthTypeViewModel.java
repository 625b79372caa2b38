/*
 * Pairs an id and name from the constructor with a public isChecked flag that starts false until a
 * caller sets it.
 */
package org.cyririo.refahiticket.Model;

public class MonthTypeViewModel {
    public int MonthTypeId;
    public String MonthTypeName;
    public boolean isChecked;

    public MonthTypeViewModel(int MonthTypeId, String MonthTypeName){
        this.MonthTypeId = MonthTypeId;
        this.MonthTypeName = MonthTypeName;
    }
}
