/*
 * Pairs a boolean value with a name, both set by the constructor and left public.
 */
package org.cyririo.refahiticket.Model;

public class EshterakState {
    public boolean Value;
    public String Name;

    public EshterakState(boolean value, String name){
        this.Value = value;
        this.Name = name;
    }
}
