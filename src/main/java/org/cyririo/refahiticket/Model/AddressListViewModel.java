/*
 * Holds a name and an address string, set by the constructor and left as public fields.
 */
package org.cyririo.refahiticket.Model;

public class AddressListViewModel {
    public String AddressName;
    public String Address;

    public AddressListViewModel(String addressName, String address){
        this.AddressName = addressName;
        this.Address = address;
    }
}
