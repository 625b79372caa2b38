/*
 * Opens the dashboard, products, support and withdrawal screens the way the main menu does, and
 * checks what each shows from the server's data and how each reacts when the device is offline or
 * the server is stopped. open() clicks a menu entry, takes the intent that MainActivity started
 * and builds that activity with it, so each screen gets the extras the menu passes. Counts,
 * product rows and weekday colors are read back as short strings, so each can be compared in one
 * assertion. later() moves the main looper's clock on wherever a screen closes after a delay.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.cyririo.refahiticket.Activiy.MainActivity;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;

/** The dashboard, products, support and withdrawal request screens, each opened from the main menu. */
public class ShopScreensTest extends AppTest {
    /**
     * Dashboard count views in the order counts() joins them: services, reservations, today's
     * orders and all orders.
     */
    private static final int[] COUNT_VIEWS = {R.id.txt_services, R.id.txt_reservations, R.id.txt_todayOrders, R.id.txt_totalOrders};

    /** Taps the main menu's entry and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private static Activity open(int entry) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started class is loaded by name from the intent's component, so any menu entry can
        // be opened this way.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String counts(Activity a) {
        StringBuilder b = new StringBuilder();
        for (int id : COUNT_VIEWS) b.append(text(a.getWindow().getDecorView(), id)).append(' ');
        // Four values joined by single spaces; a count still showing "-" means its load has not
        // ended or has failed.
        return b.toString().trim();
    }

    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row's weekday cells, Saturday to Friday, as 1 (green) or 0 (red). */
    private static String days(View row) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[] {R.id.txt_saturday, R.id.txt_sunday, R.id.txt_monday, R.id.txt_tuesday,
                R.id.txt_wednesday, R.id.txt_thursday, R.id.txt_friday}) {
            int color = ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
            // Any other background color is written as "?", so a wrong color fails the comparison.
            b.append(color == Color.parseColor("#C8E6C9") ? '1' : color == Color.parseColor("#FFCDD2") ? '0' : '?');
        }
        return b.toString();
    }

    @Test
    public void dashboardShowsTheFourCounts() throws Exception {
        signIn("09120000001");
        Activity a = open(R.id.btn_main_dashboard);
        waitFor(() -> !counts(a).contains("-"));
        // 4 services, 33 reservations, 4 orders today and 12 orders in all.
        assertEquals("4 33 4 12", counts(a));
    }

    @Test
    public void dashboardCountsFollowTheStandInsData() throws Exception {
        signIn("09120000001");
        // a reservation of today accepted: one reservation less, one order more today and in all
        ApiService api = ApiClient.getClient(Master.getAppContext()).create(ApiService.class);
        assertTrue(api.submitOrder(41190).execute().body().isSuccess());
        Activity a = open(R.id.btn_main_dashboard);
        waitFor(() -> !counts(a).contains("-"));
        // Reservation 41190 was submitted, so 33 becomes 32, 4 becomes 5 and 12 becomes 13.
        assertEquals("4 32 5 13", counts(a));
    }

    @Test
    public void productsListShowsTheShopsProducts() throws Exception {
        signIn("09120000001");
        Activity a = open(R.id.btn_main_products);
        RecyclerView list = a.findViewById(R.id.recyclerView_a_productsList);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The list is measured and laid out by hand so that its child views exist; a height of
        // 4000 px leaves room for all four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.prgBar_loading).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("1 101 بلیت استخر آقایان", text(first, R.id.txt_num_radif) + " " + text(first, R.id.txt_productId)
                + " " + text(first, R.id.txt_productName) + " " + text(first, R.id.txt_genderTypeName));
        // Prices are grouped by thousands, with a trailing space after the unit.
        assertEquals("500,000 ریال ", text(first, R.id.txt_productPrice));
        assertEquals("400,000 ریال ", text(first, R.id.txt_refahiPrice));
        assertEquals("1,200,000 ریال ", text(list.getChildAt(2), R.id.txt_productPrice));
        String[] kinds = {"مبلغ مشخص", "مبلغ مشخص", "مبلغ مشخص", "تخفیف درصدی"};
        // These strings follow days(): Saturday first, with 1 for green and 0 for red.
        String[] weekdays = {"1111110", "0101011", "1010100", "1111111"};
        for (int i = 0; i < 4; i++) {
            assertEquals(kinds[i], text(list.getChildAt(i), R.id.txt_discount));
            assertEquals(weekdays[i], days(list.getChildAt(i)));
        }
    }

    @Test
    public void supportDialsAndRequestsWithdrawal() throws Exception {
        signIn("09120000001");
        Activity a = open(R.id.btn_main_support);
        int[] buttons = {R.id.callBtn1, R.id.callBtn2, R.id.callBtn3};
        // Each call button starts ACTION_DIAL with its own number, which only opens the dialer.
        String[] numbers = {"tel:+989000000001", "tel:+989000000002", "tel:+982100000003"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
        }
        a.findViewById(R.id.btn_submit).performClick();
        // The request's reply opens a dialog; closing it finishes the screen after 500 ms of
        // looper time.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closeBtn).performClick();
        assertFalse(dialog.isShowing());
        later(500);
        assertTrue(a.isFinishing());
    }

    @Test
    public void supportLeftBeforeTheRequestEndsShowsNoDialog() throws Exception {
        signIn("09120000001");
        Activity a = open(R.id.btn_main_support);
        a.findViewById(R.id.btn_submit).performClick();
        // Back is pressed before the reply arrives; once calls have ended, no dialog may have been
        // shown for the finished screen.
        a.onBackPressed();
        callsEnded();
        assertTrue(a.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawalRequestIsSentAndTheScreenCloses() throws Exception {
        signIn("09120000001");
        Activity a = open(R.id.btn_main_withdrawal);
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> snackbarTexts(a).contains("درخواست برداشت با موفقیت ثبت شد"));
        // The success snackbar comes first, and the screen closes only after 2000 ms.
        assertFalse(a.isFinishing());
        later(2000);
        assertTrue(a.isFinishing());
        // the stand-in recorded it: every settled order is in that request, none is left for another
        ApiService api = ApiClient.getClient(a).create(ApiService.class);
        // A second request made through ApiService reports an amount of 0.
        assertEquals("درخواست تسویه به مبلغ 0 ریال ثبت شد", api.withdrawalRequest().execute().body().getMessage());
    }

    @Test
    public void offlineOrUnreachableServerShowsTheScreensMessages() throws Exception {
        signIn("09120000001");
        ConnectivityManager cm = (ConnectivityManager) Master.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the screens see being offline; the earlier info is kept so
        // it can be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity support = open(R.id.btn_main_support), withdrawal = open(R.id.btn_main_withdrawal);
        for (Activity a : new Activity[] {support, withdrawal}) {
            a.findViewById(R.id.btn_submit).performClick();
            // Support and withdrawal show a toast as soon as submit is pressed while offline.
            assertEquals("از اتصال خود به اینترنت اطمینان حاصل کنید.", lastToast());
        }
        Activity dashboard = open(R.id.btn_main_dashboard);
        // The dashboard's offline message is a snackbar whose text has a space before the period,
        // unlike the toast's.
        waitFor(() -> snackbarTexts(dashboard).contains("از اتصال خود به اینترنت اطمینان حاصل کنید ."));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back but the server stopped, the screens meet connection failures
        // instead of the offline messages.
        server.stop();
        Activity dashboard2 = open(R.id.btn_main_dashboard);
        waitFor(() -> snackbarTexts(dashboard2).stream().anyMatch(s -> s.startsWith("عدم دسترسی به سرور: ")));
        assertEquals("- - - -", counts(dashboard2));
        Activity products = open(R.id.btn_main_products);
        // The products screen's message includes the address it failed to reach, and its loading
        // bar is hidden again.
        waitFor(() -> snackbarTexts(products).stream().anyMatch(s -> s.contains("127.0.0.1")));
        assertEquals(View.GONE, products.findViewById(R.id.prgBar_loading).getVisibility());
        for (int entry : new int[] {R.id.btn_main_support, R.id.btn_main_withdrawal}) {
            Activity a = open(entry);
            a.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> "خطا در ارتباط با سرور".equals(lastToast()));
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(a.isFinishing());
            // Toasts are reset so that the next screen's check is not met by this screen's toast.
            ShadowToast.reset();
        }
    }
}
