/*
 * Keeps the login session in a private SharedPreferences file: a refresh token, an access token
 * and the time the access token was stored. One shared instance serves the app. validateSession
 * decides from the stored tokens whether a session exists. Both refresh methods send the refresh
 * token as a Bearer header through the no-auth client, then store the new access token with a
 * fresh timestamp; the blocking one returns the token and the async one reports through
 * TokenCallback.
 */
package org.cyririo.refahiticket.Retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import org.cyririo.refahiticket.Retrofit.classes.Responses.AccessTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenManager {

    private static final String PREF_NAME = "auth_prefs";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_REFRESH_TOKEN = "refreshToken";
    private static final String KEY_ACCESS_TOKEN_TIME = "accessTokenTime";

    /**
     * volatile lets the unlocked null check in getInstance see a fully built object.
     */
    private static volatile TokenManager instance;

    private final SharedPreferences prefs;
    private final Context appContext;

    private TokenManager(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity alive.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /* ================= SINGLETON ================= */

    public static TokenManager getInstance(Context context) {
        // The first call builds the instance under the class lock; later calls, whatever context
        // they pass, get that same object.
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager(context);
                }
            }
        }
        return instance;
    }

    /* ================= SESSION ================= */

    public boolean hasRefreshToken() {
        String rt = getRefreshToken();
        return rt != null && !rt.isEmpty();
    }

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; the product fits in an int before it widens to
     * long.
     */
    private static final long ACCESS_TOKEN_VALIDITY = 60 * 60 * 1000;

    public boolean isAccessTokenExpired() {
        long savedTime = prefs.getLong(KEY_ACCESS_TOKEN_TIME, 0);
        // 0 is the default when no time is stored, as after saveRefreshToken or clear, so such a
        // token counts as expired.
        if (savedTime == 0) return true;
        // The test is strictly greater: a token saved at 1,000,000 and checked at 4,600,000 is
        // exactly 3,600,000 old and still valid, while at 4,600,001 it is expired.
        return (System.currentTimeMillis() - savedTime) > ACCESS_TOKEN_VALIDITY;
    }

    public interface SessionCallback {
        void onValid();
        void onInvalid();
    }

    /**
     * Calls exactly one of onValid or onInvalid. The call is immediate when the refresh token is
     * missing or an access token is stored, and otherwise comes later from the async refresh.
     */
    public void validateSession(SessionCallback callback) {

        if (!hasRefreshToken()) {
            callback.onInvalid();
            return;
        }

        String at = getAccessToken();
        // Any stored non-empty access token counts as valid here, and its timestamp is not
        // consulted.
        if (at != null && !at.isEmpty()) {
            callback.onValid();
            return;
        }

        refreshAccessTokenAsync(new TokenCallback() {
            @Override
            public void onSuccess(String token) {
                callback.onValid();
            }

            @Override
            public void onFailure() {
                callback.onInvalid();
            }
        });
    }

    /* ================= REFRESH (BLOCKING) ================= */

    public synchronized String refreshAccessTokenBlocking() throws IOException {

        // The method is synchronized on the instance, so concurrent callers run one at a time.
        // execute() blocks the calling thread, so this must not run on the Android main thread.
        String refreshToken = getRefreshToken();
        if (refreshToken == null) return null;

        try {
            Response<AccessTokenResponse> response =
                    ApiClient.getNoAuthClient()
                            .create(ApiService.class)
                            .accessToken("Bearer " + refreshToken)
                            .execute();

            if (response.isSuccessful() && response.body() != null) {

                String newAccessToken = response.body().getAccessToken();
                if (newAccessToken != null && !newAccessToken.isEmpty()) {
                    saveAccessToken(newAccessToken);
                    return newAccessToken;
                }
            }

        } catch (RuntimeException e) {
            // A network error is thrown on, so it fails the call instead of ending the session.
            e.printStackTrace();
        }

        // Returns null for a missing refresh token, an unsuccessful response, a missing body or an
        // empty token, while an IOException from execute reaches the caller.
        return null;
    }

    /* ================= TOKENS ================= */

    public void saveTokens(String accessToken, String refreshToken) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new tokens.
        prefs.edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putLong(KEY_ACCESS_TOKEN_TIME, System.currentTimeMillis())
                .apply();
    }

    public void saveRefreshToken(String refreshToken) {
        // Dropping the access token and its time makes the next validateSession refresh, and makes
        // isAccessTokenExpired return true.
        prefs.edit()
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_ACCESS_TOKEN_TIME)
                .apply();
    }

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    public String getRefreshToken() {
        return prefs.getString(KEY_REFRESH_TOKEN, null);
    }

    public void saveAccessToken(String accessToken) {
        prefs.edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putLong(KEY_ACCESS_TOKEN_TIME, System.currentTimeMillis())
                .apply();
    }

    public void clear() {
        // Removes every key in this file, so hasRefreshToken turns false and validateSession
        // reports invalid.
        prefs.edit().clear().apply();
    }

    /* ================= REFRESH (ASYNC) ================= */

    public interface TokenCallback {
        void onSuccess(String token);
        void onFailure();
    }

    public void refreshAccessTokenAsync(TokenCallback callback) {

        String refreshToken = getRefreshToken();
        // With no refresh token, the failure is reported synchronously on the caller's thread,
        // before any request is made.
        if (refreshToken == null) {
            callback.onFailure();
            return;
        }

        ApiService api = ApiClient.getNoAuthClient().create(ApiService.class);

        api.accessToken("Bearer " + refreshToken)
                .enqueue(new Callback<AccessTokenResponse>() {
                    @Override
                    public void onResponse(Call<AccessTokenResponse> call, Response<AccessTokenResponse> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            String newAccessToken = response.body().getAccessToken();
                            // The token is saved before onSuccess runs, so the callback already
                            // sees it through getAccessToken.
                            if (newAccessToken != null && !newAccessToken.isEmpty()) {
                                saveAccessToken(newAccessToken);
                                callback.onSuccess(newAccessToken);
                                return;
                            }
                        }

                        callback.onFailure();
                    }

                    @Override
                    public void onFailure(Call<AccessTokenResponse> call, Throwable t) {
                        // Errors raised while sending or reading the call end as a plain failure,
                        // and the Throwable is not passed on.
                        callback.onFailure();
                    }
                });
    }
}
