/*
 * Holds a person code, a prePersonId and a refresh token behind getters. With no @SerializedName,
 * Gson's default naming would use the field names exactly as keys.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

public class ResponseData {

    public int getPerson_Code() {
        return person_Code;
    }

    private int person_Code;
    public int getPrePersonId() {
        return prePersonId;
    }

    private int prePersonId;
    public String getRefreshToken() {
        return refreshToken;
    }

    private String refreshToken;


}
