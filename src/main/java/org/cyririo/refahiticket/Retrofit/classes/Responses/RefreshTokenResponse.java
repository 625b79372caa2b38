/*
 * Holds a refresh token and its expire value as Gson parses them; expire stays a raw string for
 * callers to interpret.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

    @SerializedName("refreshToken")
    private String refreshToken;

    public String getRefreshToken() { return refreshToken; }
    public String getExpire() { return expire; }

    @SerializedName("expire")
    private String expire;

}
