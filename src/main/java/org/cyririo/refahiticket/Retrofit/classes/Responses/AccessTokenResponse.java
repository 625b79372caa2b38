/*
 * Gson model of the token response: the accessToken key fills the capitalised AccessToken field,
 * and expire stays raw text. TokenManager reads getAccessToken.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse {

    @SerializedName("accessToken")
    private String AccessToken;

    @SerializedName("expire")
    private String expire;


    public String getAccessToken() {
        return AccessToken;
    }

    public String getExpire() {
        return expire;
    }

}
