/*
 * Drives the app's sign-in through Robolectric against the server held by the base class: splash,
 * mobile entry, code check and main menu. Each test checks what a screen starts, what it stores
 * and which toast it shows. open builds a resumed activity from an intent. started waits for the
 * activity's next intent and takes it from the queue. submit types into a CustomInput1 and clicks,
 * so the screen's own checks run. The token tests call ApiService directly to check refreshing and
 * the end of a session. MainActivity.LatestVersion is static and shared between tests, as are
 * Master.PREFERENCES and the TokenManager instance.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.cyririo.refahiticket.Activiy.LoginActivity;
import org.cyririo.refahiticket.Activiy.MainActivity;
import org.cyririo.refahiticket.Activiy.SplashActivity;
import org.cyririo.refahiticket.Activiy.VerificationCodeActivity;
import org.cyririo.refahiticket.CustomView.CustomInput1;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.TokenManager;

/** The start, the two sign-in steps, the session's tokens and the main menu. */
public class SignInTest extends AppTest {
    /**
     * The sign-in test expects this mobile to sign in as UserId "7", so the server's users must
     * include it.
     */
    private static final String SHOP_MOBILE = "09120000001";

    /**
     * setup() runs create, start and resume, so the returned activity is resumed and its views can
     * be found and clicked.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the activity to start another screen, and returns its intent. */
    private static Intent started(Activity activity) {
        // Peeking leaves the intent queued, so the get below returns and removes that same intent;
        // the wait covers screens that start the next one only after a background reply.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the splash until it opens the next screen; the finished splash is then destroyed. */
    private static Intent splash() {
        // The controller is kept so the finished splash can be destroyed once its next intent has
        // been read.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.txt_a_splash_versionName)).getText().toString());
        // Nothing may be started before time passes; the splash only moves on after its delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Runs main-looper tasks due within the next 4.2 s; a splash delay longer than this would
        // leave no intent to take here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        Intent next = started(splash);
        assertTrue(splash.isFinishing());
        controller.destroy();
        return next;
    }

    /**
     * The button's click handler reads the input, so typing must come before the click.
     */
    private static void submit(Activity activity, int input, int button, String text) {
        ((CustomInput1) activity.findViewById(input)).setText(text);
        activity.findViewById(button).performClick();
    }

    @Test
    public void newUserSignsInFromSplash() {
        Intent next = splash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // LatestVersion is filled in after the splash has moved on, so the test waits for it
        // rather than reading it at once.
        waitFor(() -> MainActivity.LatestVersion != null);
        assertEquals("1.0", MainActivity.LatestVersion);

        LoginActivity login = open(LoginActivity.class, next);
        submit(login, R.id.customInput1_a_identify_mobile, R.id.btn_a_login_submit, SHOP_MOBILE);
        next = started(login);
        assertEquals(VerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        // The verification screen gets the mobile only through this MOBILE extra.
        assertEquals(SHOP_MOBILE, next.getStringExtra("MOBILE"));

        VerificationCodeActivity verify = open(VerificationCodeActivity.class, next);
        // The code is read back from the server's last SMS to this mobile, so no fixed code is
        // needed.
        submit(verify, R.id.customInput1_a_verify_code, R.id.btn_a_verify_submit, server.lastSms(SHOP_MOBILE));
        assertEquals(MainActivity.class.getName(), started(verify).getComponent().getClassName());
        // The stored UserId and a refresh token are what later splash runs rely on to skip the
        // login screen.
        assertEquals("7", Master.PREFERENCES.getString("UserId", "-1"));
        assertTrue(TokenManager.getInstance(verify).hasRefreshToken());
    }

    @Test
    public void returningUserGoesToTheMenuAndAnEndedSessionToLogin() throws IOException {
        signIn(SHOP_MOBILE);
        Master.PREFERENCES.edit().putString("UserId", "7").apply();
        // A stored UserId together with signIn's tokens sends the splash to the menu.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());

        // With the tokens cleared but UserId still "7", the splash goes to login, so the token
        // decides, not the stored id alone.
        TokenManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void loginRefusesBadInputAndUnknownMobiles() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // An empty mobile and a 7-digit one are both refused before any request is sent.
        submit(login, R.id.customInput1_a_identify_mobile, R.id.btn_a_login_submit, "");
        assertEquals("تلفن همراه وارد نشده است", lastToast());
        submit(login, R.id.customInput1_a_identify_mobile, R.id.btn_a_login_submit, "0912000");
        assertEquals("شماره موبایل باید 11 کاراکتر باشد", lastToast());

        // A mobile with no user reaches the server, so the toast appears only after the reply, and
        // no screen is started.
        submit(login, R.id.customInput1_a_identify_mobile, R.id.btn_a_login_submit, "09129999999");
        waitFor(() -> "خطا در ارسال پیام".equals(lastToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Comes straight after the previous request with no looper time idled, so even a valid
        // mobile falls inside the 10-second wait.
        submit(login, R.id.customInput1_a_identify_mobile, R.id.btn_a_login_submit, SHOP_MOBILE);
        assertEquals("عملیات هر 10 ثانیه امکان پذیر میباشد. لطفا صبر کنید", lastToast());

        // With no active network the screen refuses before sending, so the mobile is valid and
        // only the connection check fails.
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(login, R.id.customInput1_a_identify_mobile, R.id.btn_a_login_submit, SHOP_MOBILE);
        assertEquals("خطا در برقراری ارتباط با اینترنت", lastToast());
    }

    @Test
    public void verificationRefusesAnEmptyOrWrongCode() {
        Intent intent = new Intent().putExtra("MOBILE", SHOP_MOBILE);
        VerificationCodeActivity verify = open(VerificationCodeActivity.class, intent);
        submit(verify, R.id.customInput1_a_verify_code, R.id.btn_a_verify_submit, "");
        assertEquals("کد تایید وارد نشده است", lastToast());

        // A wrong code starts nothing and leaves UserId at its default of -1.
        submit(verify, R.id.customInput1_a_verify_code, R.id.btn_a_verify_submit, "000000");
        waitFor(() -> "کد تایید وارد شده اشتباه است".equals(lastToast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        assertEquals("-1", Master.PREFERENCES.getString("UserId", "-1"));
    }

    @Test
    public void tokensAreRefreshedWhenOldOrRefusedAndTheSessionEndsWhenRefreshFails() throws IOException {
        signIn(SHOP_MOBILE);
        TokenManager tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
        ApiService api = ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class);

        String first = tokens.getAccessToken();
        // Setting the stored token time two hours back makes the access token count as old, so the
        // next call must fetch a new token first.
        RuntimeEnvironment.getApplication().getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
                .edit().putLong("accessTokenTime", System.currentTimeMillis() - 2 * 60 * 60 * 1000).apply();
        assertEquals(Integer.valueOf(4), api.servicesNum().execute().body());
        assertNotEquals(first, tokens.getAccessToken());
        // The fresh token is saved with a new time, so it no longer counts as expired.
        assertTrue(!tokens.isAccessTokenExpired());

        String second = tokens.getAccessToken();
        // The server now refuses the current token with 401 even though it is still young on the
        // device, so this checks refreshing on a refused call followed by a resend.
        server.expireAccessTokens();
        assertEquals(Integer.valueOf(4), api.servicesNum().execute().body());
        assertNotEquals(second, tokens.getAccessToken());

        server.expireAccessTokens();
        // With the access token refused and the refresh token broken, refreshing fails. The call
        // must then throw "Session expired", drop the refresh token and start the login screen
        // from the application context.
        tokens.saveTokens(tokens.getAccessToken(), "not-a-refresh-token");
        try {
            api.servicesNum().execute();
            fail("the call should fail once the session has ended");
        } catch (IOException expected) {
            assertEquals("Session expired", expected.getMessage());
        }
        assertTrue(!tokens.hasRefreshToken());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** A server error is no refused token: the call is not sent again and the session stays. */
    @Test
    public void aServerErrorIsReturnedOnceAndKeepsTheSession() throws IOException {
        signIn(SHOP_MOBILE);
        TokenManager tokens = TokenManager.getInstance(RuntimeEnvironment.getApplication());
        ApiService api = ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class);
        // Every request now gets this 500 reply and is counted. One request means the call was
        // neither resent nor followed by a token refresh.
        AtomicInteger requests = answerEveryRequest(500, "application/json", "{\"status\":false,\"success\":false,\"message\":\"خطای داخلی\"}");
        assertEquals(500, api.withdrawalRequest().execute().code());
        assertEquals(1, requests.get());
        assertTrue(tokens.hasRefreshToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void menuOpensEveryScreenAndTellsOfANewVersion() throws IOException {
        signIn(SHOP_MOBILE);
        // The version is set before the menu opens, because the menu shows the new-version
        // snackbar as it starts; it is reset at the end since the field is static.
        MainActivity.LatestVersion = "2.0";
        MainActivity menu = open(MainActivity.class, new Intent());
        assertTrue(snackbarTexts(menu).contains("نسخه جدید برنامه (2.0) منتشر شده است"));

        // The entries and screens arrays are paired by index, so clicking entries[i] must start
        // screens[i].
        int[] entries = {R.id.btn_main_dashboard, R.id.btn_main_newOrder, R.id.btn_main_orderWithCode,
                R.id.btn_main_products, R.id.btn_main_reservedOrders, R.id.btn_main_confirmedOrders,
                R.id.btn_main_cashCollection, R.id.btn_main_support, R.id.btn_main_withdrawal};
        String[] screens = {"DashboardActivity", "NewOrderActivity", "OrderWithCodeActivity", "ProductsListActivity",
                "ReservedOrdersActivity", "ConfirmedOrdersActivity", "CashCollectionActivity",
                "ContactSupportActivity", "WithdrawalReqActivity"};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            // Taking the intent removes it from the queue, so each pass sees only the intent
            // started by its own click.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals("org.cyririo.refahiticket.Activiy." + screens[i], next.getComponent().getClassName());
            // Opening each started screen with its intent checks that it sets up without throwing.
            open(screenClass(next), next);
        }
        MainActivity.LatestVersion = null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
