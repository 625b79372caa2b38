/*
 * Holds a phone number and a code, whose arguments are stored under the field names mobile and
 * activeCode.
 */
package org.cyririo.refahiticket.Retrofit.classes.Requests;

public class RefreshTokenRequest {
    private String mobile;
    private String activeCode;

    public RefreshTokenRequest(String phoneNumber, String otp) {
        this.mobile = phoneNumber;
        this.activeCode = otp;
    }
}
