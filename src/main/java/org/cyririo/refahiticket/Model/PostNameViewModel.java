/*
 * Pairs an int id with its text, both set by the constructor.
 */
package org.cyririo.refahiticket.Model;

public class PostNameViewModel {
    public int PostNameId;
    public String PostNameText;

    public PostNameViewModel(int PostNameId, String PostNameText){
        this.PostNameId = PostNameId;
        this.PostNameText = PostNameText;
    }
}
