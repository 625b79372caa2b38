package org.cyririo.refahiticket.Retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.cyririo.refahiticket.Master;

/**
 * Attaches the bearer token. It refreshes the token ahead of time when it has expired and once
 * more after a 401. If that refresh fails, it logs out.
 */
public class AuthInterceptor implements Interceptor {
    private final TokenManager tokenManager;

    public AuthInterceptor(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Proactively refresh the access token if it has expired
        String token = tokenManager.getAccessToken();

        // With no stored token, no refresh is attempted and the request goes out without a header.
        if (token != null && !token.isEmpty()) {
            if (tokenManager.isAccessTokenExpired()) {
                Log.d("AUTH_INTERCEPTOR", "Token is old (Time-based). Attempting proactive refresh...");
                // The class-wide lock makes refreshes run one at a time. The second expiry check
                // lets threads that waited reuse a token another thread just fetched.
                synchronized (AuthInterceptor.class) {
                    // Double check locking to avoid multiple refreshes
                    if (tokenManager.isAccessTokenExpired()) {
                        String newToken = tokenManager.refreshAccessTokenBlocking();
                        // If the refresh returns null, the expired token is still sent and the
                        // server's answer decides what happens.
                        if (newToken != null) {
                            Log.d("AUTH_INTERCEPTOR", "Proactive refresh successful");
                            token = newToken;
                        }
                    } else {
                        // Updated by another thread
                        token = tokenManager.getAccessToken();
                    }
                }
            }
        }
        Log.d("AUTH_INTERCEPTOR", "Request URL: " + original.url());
        Log.d("AUTH_INTERCEPTOR", "Access Token: " + (token != null ? "[REDACTED]" : "NULL"));

        // اگر توکن خالی است، درخواست را بدون هدر ارسال کن
        if (token == null || token.isEmpty()) {
            Log.w("AUTH_INTERCEPTOR", "No token - proceeding without auth header");
            return chain.proceed(original);
        }

        // اضافه کردن هدر توکن
        Request newRequest = original.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build();

        Response response = chain.proceed(newRequest);
        Log.d("AUTH_INTERCEPTOR", "Response Code: " + response.code());

        // Only a 401 means the token was refused; any other status (a 500 included) is returned as
        // is, so a call the server may have carried out is never sent twice.
        if (response.code() == 401) {
            Log.w("AUTH_INTERCEPTOR", ">>> 401 Received - Trying to refresh token");
            // Closing the response frees its connection before the retry.
            response.close();

            synchronized (AuthInterceptor.class) {
                String updatedToken = tokenManager.getAccessToken();
                // If the stored token changed after this request was sent, another request has
                // already refreshed it, so retry with that token.
                if (token != null && !token.equals(updatedToken)) {
                    Log.d("AUTH_INTERCEPTOR", ">>> Token already refreshed by another request");
                    Request retryRequest = original.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", "Bearer " + updatedToken)
                            .build();
                    // The retry's response is returned as is; no further refresh is attempted.
                    return chain.proceed(retryRequest);
                }

                String newToken = tokenManager.refreshAccessTokenBlocking();
                if (newToken != null) {
                    Log.d("AUTH_INTERCEPTOR", ">>> Token refreshed successfully");
                    Request retryRequest = original.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", "Bearer " + newToken)
                            .build();
                    return chain.proceed(retryRequest);
                }
            }

            // Reached only when the refresh returns null. The session is cleared and the call
            // fails.
            Log.e("AUTH_INTERCEPTOR", ">>> Token refresh FAILED - Logging out");
            SessionManager.logout(Master.getAppContext());
            throw new IOException("Session expired");
        }

        Log.d("AUTH_INTERCEPTOR", ">>> Response returned normally with code: " + response.code());
        return response;
    }
}
