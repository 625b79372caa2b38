/*
 * Builds the Retrofit instances through which the app calls its endpoints. getClient creates one
 * shared instance on first use. Its OkHttp chain runs AuthInterceptor, then a step that drops the
 * Accept-Encoding header, then header logging, so the log shows the final outgoing headers with
 * Authorization masked. getNoAuthClient builds a fresh instance on every call from a bare OkHttp
 * client, so it attaches no token and logs nothing. Both pass Retrofit callbacks to
 * Master.HANDLER's post method and parse bodies with Gson.
 */
package org.cyririo.refahiticket.Retrofit;

import android.content.Context;
import android.util.Log;

import org.cyririo.refahiticket.Master;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final String BASE_URL = Master.API_HOST_NAME + "/";
    /**
     * Set by the first getClient call and returned unchanged afterwards, so only the first
     * caller's context reaches TokenManager.
     */
    private static Retrofit retrofit = null;

        public static Retrofit getClient(Context context) {
            if (retrofit == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // HEADERS level logs request and response headers but no bodies, and redactHeader
                // masks the Authorization value in that output.
                logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                logging.redactHeader("Authorization");

                TokenManager tokenManager = TokenManager.getInstance(context);

                OkHttpClient client = new OkHttpClient.Builder()
                        // authentication
                        .addInterceptor(new AuthInterceptor(tokenManager))

                        // Strips Accept-Encoding, logging the headers before and after
                        .addInterceptor(chain -> {
                            Request original = chain.request();

                            Log.d("HEADERS_BEFORE", "=== Headers Before Remove ===");
                            // The headers are logged by hand here, so each loop swaps the
                            // Authorization value for a mask before printing.
                            for (int i = 0; i < original.headers().size(); i++) {
                                Log.d("HEADERS_BEFORE",
                                        original.headers().name(i) + ": "
                                                + ("Authorization".equalsIgnoreCase(original.headers().name(i))
                                                        ? "██" : original.headers().value(i)));
                            }

                            Request request = original.newBuilder()
                                    .removeHeader("Accept-Encoding")
                                    .build();

                            Log.d("HEADERS_AFTER", "=== Headers After Remove ===");
                            for (int i = 0; i < request.headers().size(); i++) {
                                Log.d("HEADERS_AFTER",
                                        request.headers().name(i) + ": "
                                                + ("Authorization".equalsIgnoreCase(request.headers().name(i))
                                                        ? "██" : request.headers().value(i)));
                            }

                            return chain.proceed(request);
                        })

                        .addInterceptor(logging)
                        .build();

                // Callbacks go to Master.HANDLER's post method instead of Retrofit's default
                // executor, so they run wherever that handler delivers.
                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .callbackExecutor(Master.HANDLER::post)
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }
            return retrofit;
        }


        // For API calls that don't need authentication
        public static Retrofit getNoAuthClient() {
            // A new client and Retrofit are built on every call, and the result is not cached, so
            // a caller should keep the returned object to reuse it.
            OkHttpClient client = new OkHttpClient.Builder().build();

            return new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callbackExecutor(Master.HANDLER::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
}
