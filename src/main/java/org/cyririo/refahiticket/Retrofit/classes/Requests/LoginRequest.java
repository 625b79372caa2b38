/*
 * Holds a single phone number, set once by the constructor, with no accessors.
 */
package org.cyririo.refahiticket.Retrofit.classes.Requests;

public class LoginRequest {
    private String phoneNumber;


    public LoginRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;

    }
}
