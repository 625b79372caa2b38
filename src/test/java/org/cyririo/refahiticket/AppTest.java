package org.cyririo.refahiticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.TokenManager;
import org.cyririo.refahiticket.Retrofit.classes.Requests.RefreshTokenRequest;

import standin.ApiStandIn;

/**
 * The base of the app's tests: a fresh backend stand-in for each test, on the port that the build
 * points the app at (pom.xml), and the app's cached client and tokens forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiStandIn server;
    private HttpServer errorServer;

    @Before
    public void startStandIn() throws Exception {
        // Robolectric's clock (which the app's ICU calendar reads) starts in 1970; the stand-in's is today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server = ApiStandIn.start(Integer.parseInt(Master.API_HOST_NAME.replaceAll(".*:", "")));
        forget(ApiClient.class, "retrofit");
        forget(TokenManager.class, "instance");
    }

    @After
    public void stopStandIn() {
        server.stop();
        if (errorServer != null) errorServer.stop(0);
    }

    /**
     * Puts a server in the stand-in's place that answers every request with this status and body
     * (as a proxy's error page does), and counts the requests.
     */
    protected AtomicInteger answerEveryRequest(int status, String contentType, String body) throws IOException {
        int port = server.port();
        server.stop();
        AtomicInteger requests = new AtomicInteger();
        errorServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        errorServer.createContext("/", x -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", contentType);
            x.sendResponseHeaders(status, bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        errorServer.start();
        return requests;
    }

    /** Waits until the app's calls have ended, then runs their callbacks. */
    protected static void callsEnded() {
        OkHttpClient client = (OkHttpClient) ApiClient.getClient(Master.getAppContext()).callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void forget(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds, while the app's calls go to the stand-in. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity started last, or null. */
    protected static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the snackbars showing in the activity's window. */
    protected static List<String> snackbarTexts(Activity activity) {
        return snackbarTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the snackbars showing under a window's root view, the latest last. */
    protected static List<String> snackbarTexts(View root) {
        List<String> texts = new ArrayList<>();
        collectSnackbarTexts(root, texts);
        return texts;
    }

    /** The latest snackbar's text in the activity's window, or null. */
    protected static String lastSnackbar(Activity activity) {
        List<String> texts = snackbarTexts(activity);
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    private static void collectSnackbarTexts(View view, List<String> texts) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSnackbarTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Signs the shop user in through the stand-in's endpoints, as VerificationCodeActivity does. */
    protected void signIn(String mobile) throws IOException {
        ApiService api = ApiClient.getNoAuthClient().create(ApiService.class);
        api.login(mobile).execute();
        String refresh = api.refreshToken(new RefreshTokenRequest(mobile, server.lastSms(mobile))).execute().body().getRefreshToken();
        TokenManager tokens = TokenManager.getInstance(Master.getAppContext());
        tokens.saveRefreshToken(refresh);
        tokens.refreshAccessTokenBlocking();
    }
}
