/*
 * Pairs an int id with its text, both set by the constructor.
 */
package org.cyririo.refahiticket.Model;

public class PreNameViewModel {
    public int PreNameId;
    public String PreNameText;

    public PreNameViewModel(int PreNameId, String PreNameText){
        this.PreNameId = PreNameId;
        this.PreNameText = PreNameText;
    }
}
