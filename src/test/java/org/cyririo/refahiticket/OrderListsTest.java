/*
 * Drives the reserved-orders, confirmed-orders and cash-collection screens under Robolectric,
 * signed in before each test, and checks their paging, their filter bottom sheets and the date
 * fields in those sheets. Each test opens a screen with open(), which waits until the loading bar
 * is gone. Later steps use helpers that click a view and then wait again, so every assertion reads
 * a list that has finished loading. Rows are read through cells(), which binds each adapter
 * position into a fresh holder, so no layout pass is needed.
 * lastFullPageStaysWhenTheNextPageIsEmpty first changes the server's data through ApiService, so
 * that each list ends on an exactly full page.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.cyririo.refahiticket.Activiy.CashCollectionActivity;
import org.cyririo.refahiticket.Activiy.ConfirmedOrdersActivity;
import org.cyririo.refahiticket.Activiy.ReservedOrdersActivity;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Util.ShamsiDateUtil;

/** The reserved, confirmed and cash lists, their paging and their filter sheets. */
public class OrderListsTest extends AppTest {
    /**
     * Organization names as the spinner rows and the txt_orgName cells show them; shownSheet
     * expects these two plus the placeholder.
     */
    private static final String NAFT = "شرکت ملی نفت", AMOOZESH = "آموزش و پرورش";
    /**
     * Current Shamsi date, read before each test; the sheets' year, month and day fields and the
     * txt_orderDate cells are compared to it, with the parts joined by slashes as date() joins
     * them.
     */
    private String today;

    /**
     * Each test runs signed in as the same shop user, so every screen loads that shop's orders.
     */
    @Before
    public void shopUser() throws Exception {
        today = ShamsiDateUtil.getCurrentShamsiDate();
        signIn("09120000001");
    }

    @Test
    public void reservedOrdersPageForwardAndBack() {
        ReservedOrdersActivity a = open(ReservedOrdersActivity.class);
        int list = R.id.recyclerView_a_reservedOrders;
        // 33 reservations: a full first page promises a second, whose short page is the last.
        assertEquals(30, rows(a, list));
        // Pages hold 30 rows, so 33 rows make two pages and the second holds rows 31 to 33.
        assertEquals("1/2", pager(a));
        page(a, R.id.layout_nextPage);
        assertEquals(List.of("31", "32", "33"), cells(a, list, R.id.txt_num_radif));
        assertEquals("2/2", pager(a));
        // On the last page, Next is disabled rather than hidden.
        assertFalse(a.findViewById(R.id.layout_nextPage).isEnabled());
        page(a, R.id.layout_previousPage);
        assertEquals(30, rows(a, list));
        assertEquals("1/2", pager(a));
    }

    @Test
    public void confirmedOrdersOpenOnTodayThenAll() {
        // This screen opens filtered on today's date, so only today's four orders show and the
        // pager is hidden.
        ConfirmedOrdersActivity a = open(ConfirmedOrdersActivity.class);
        int list = R.id.recyclerView_a_confirmedOrders;
        assertEquals(List.of(today, today, today, today), cells(a, list, R.id.txt_orderDate));
        assertEquals("", pager(a));
        Dialog d = sheet(a);
        // The from-date fields are prefilled with today, which is why the list opened filtered.
        assertEquals(today, date(d, R.id.edt_bts_confirmedOrdersDateFrom_year, R.id.edt_bts_confirmedOrdersDateFrom_month,
                R.id.edt_bts_confirmedOrdersDateFrom_day));
        // Clearing the dates and filtering again loads every confirmed order: 12 rows, one page.
        d.findViewById(R.id.delete_date).performClick();
        filter(a, d);
        assertEquals(12, rows(a, list));
        d = sheet(a);
        // Filtering on one organization narrows the 12 rows to its 8.
        choose(d, NAFT);
        filter(a, d);
        assertEquals(8, rows(a, list));
        assertTrue(cells(a, list, R.id.txt_orgName).stream().allMatch(NAFT::equals));
        filter(a, sheet(a)); // reopened, the sheet keeps the organization
        assertEquals(8, rows(a, list));
    }

    @Test
    public void cashCollectionsPageForwardAndBack() {
        CashCollectionActivity a = open(CashCollectionActivity.class);
        int list = R.id.recyclerView_a_cashCollection;
        // Cash collections page by 10, so 12 rows make two pages and the second holds rows 11 and
        // 12.
        assertEquals(10, rows(a, list));
        assertEquals("1/2", pager(a));
        page(a, R.id.layout_nextPage);
        assertEquals(List.of("11", "12"), cells(a, list, R.id.txt_num_radif));
        assertEquals("2/2", pager(a));
        page(a, R.id.layout_previousPage);
        // Going back reloads page one, which starts again at row 1.
        assertEquals("1", cells(a, list, R.id.txt_num_radif).get(0));
        assertEquals("1/2", pager(a));
    }

    /** Today's date button, the organization spinner, clearing the dates. */
    @Test
    public void reservedFilterSheetSendsDatesAndOrganization() {
        ReservedOrdersActivity a = open(ReservedOrdersActivity.class);
        int list = R.id.recyclerView_a_reservedOrders;
        Dialog d = sheet(a);
        // todays_date fills the to-date with today; the list then holds only today's 9
        // reservations, which fit on one page, so the pager hides.
        d.findViewById(R.id.todays_date).performClick();
        assertEquals(today, date(d, R.id.edt_bts_reservedOrdersaDateTo_year, R.id.edt_bts_reservedOrdersaDateTo_month,
                R.id.edt_bts_reservedOrdersaDateTo_day));
        filter(a, d);
        assertEquals(9, rows(a, list));
        assertTrue(cells(a, list, R.id.txt_orderDate).stream().allMatch(today::equals));
        assertEquals("", pager(a));

        d = sheet(a);
        d.findViewById(R.id.todays_date).performClick();
        // With today's date set again and this organization chosen, three rows remain, each of
        // that organization.
        choose(d, AMOOZESH);
        filter(a, d);
        assertEquals(List.of(AMOOZESH, AMOOZESH, AMOOZESH), cells(a, list, R.id.txt_orgName));

        d = sheet(a); // the spinner opens on the organization filtered on
        assertEquals(AMOOZESH, selected(d));
        // Choosing the placeholder row and clearing the dates removes both filters, so the
        // unfiltered first page of 30 rows and the 1/2 pager come back.
        choose(d, "انتخاب کنید");
        d.findViewById(R.id.delete_date).performClick();
        filter(a, d);
        assertEquals(30, rows(a, list));
        assertEquals("1/2", pager(a));
    }

    /** The family name (a part of it) and the order id; "clear filters" brings every row back. */
    @Test
    public void cashFilterSheetSendsFamilyAndOrderId() {
        CashCollectionActivity a = open(CashCollectionActivity.class);
        int list = R.id.recyclerView_a_cashCollection;
        Dialog d = sheet(a);
        ((EditText) d.findViewById(R.id.bts_edt_staffFamily)).setText("رضا");
        filter(a, d);
        List<String> names = cells(a, list, R.id.txt_staffName);
        assertEquals(4, names.size());
        assertTrue(names.stream().allMatch(n -> n.contains("رضایی")));
        assertEquals("", pager(a));

        d = sheet(a);
        ((EditText) d.findViewById(R.id.bts_edt_orderId)).setText("4003");
        filter(a, d);
        assertEquals(List.of("پرداخت نقدی سفارش 4003"), cells(a, list, R.id.txt_detail));

        d = sheet(a);
        // The same order id combined with this organization matches no row, and the screen reports
        // that in a snackbar.
        choose(d, NAFT);
        ((EditText) d.findViewById(R.id.bts_edt_orderId)).setText("4003");
        filter(a, d);
        assertEquals("اطلاعاتی برای نمایش یافت نشد", lastSnackbar(a));

        d = sheet(a);
        assertEquals(NAFT, selected(d));
        // Clear filters reloads the list itself, so this waits with loaded() instead of filter();
        // the 1/2 pager shows that all 12 rows are back.
        d.findViewById(R.id.btn_bts_clear_filter).performClick();
        loaded(a);
        assertEquals("1/2", pager(a));
    }

    /** A date missing a part (or with a month the field drops, such as 13) is refused; the list stays. */
    @Test
    public void halfTypedDateIsRefusedInEverySheet() {
        // The date parts used differ per screen: the from-date for reserved orders and the to-date
        // for the other two, with check() applying the same refusal to each.
        check(open(ReservedOrdersActivity.class), R.id.recyclerView_a_reservedOrders, R.id.edt_bts_reservedOrdersaDateFrom_year,
                R.id.edt_bts_reservedOrdersaDateFrom_month, R.id.edt_bts_reservedOrdersaDateFrom_day);
        check(open(ConfirmedOrdersActivity.class), R.id.recyclerView_a_confirmedOrders, R.id.edt_bts_confirmedOrdersDateTo_year,
                R.id.edt_bts_confirmedOrdersDateTo_month, R.id.edt_bts_confirmedOrdersDateTo_day);
        check(open(CashCollectionActivity.class), R.id.recyclerView_a_cashCollection, R.id.edt_bts_cashCollectionDateTo_year,
                R.id.edt_bts_cashCollectionDateTo_month, R.id.edt_bts_cashCollectionDateTo_day);
    }

    /** A full page that was the last: Next finds an empty page, and the full one stays shown. */
    @Test
    public void lastFullPageStaysWhenTheNextPageIsEmpty() throws Exception {
        // These ApiService calls go to the same server the screens read, changing its data before
        // each screen is opened.
        ApiService api = ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiService.class);
        int[] codes = {41190, 721429, 670665, 236758, 58490, 733256, 597081, 756115, 86133, 168711, 735017, 113807,
                71503, 371952, 677539, 345713, 35132, 851984};
        // Accepting three of the 33 reservations leaves 30, exactly one full page; Next stays
        // enabled because a full page suggests that another may follow.
        for (int i = 0; i < 3; i++) api.submitOrder(codes[i]).execute();
        lastPageStays(open(ReservedOrdersActivity.class), R.id.recyclerView_a_reservedOrders, 30, "1");
        // The other 15 codes are accepted too, so confirmed orders grow from 12 to 12 + 3 + 15 =
        // 30, again one full page.
        for (int i = 3; i < codes.length; i++) api.submitOrder(codes[i]).execute();
        ConfirmedOrdersActivity confirmed = open(ConfirmedOrdersActivity.class);
        // The confirmed screen opens filtered on today; clearing the filter puts all 30 orders in
        // the list.
        sheet(confirmed).findViewById(R.id.btn_bts_clear_filter).performClick();
        loaded(confirmed);
        lastPageStays(confirmed, R.id.recyclerView_a_confirmedOrders, 30, "1");
        for (int i = 0; i < 8; i++) // 20 cash takings: orders of a member with no wallet, paid
            api.payOrder(api.getOrderDetails(3, 101, 1, 0, null).execute().body().getOrderId()).execute();
        // The 12 existing cash takings plus the 8 new ones make 20, two full pages of 10; the test
        // moves to page two first so that its Next reaches the empty third page.
        CashCollectionActivity cash = open(CashCollectionActivity.class);
        page(cash, R.id.layout_nextPage);
        lastPageStays(cash, R.id.recyclerView_a_cashCollection, 10, "11");
    }

    /**
     * Shared check: Next is enabled on a full page, pressing it finds nothing, and the same rows
     * stay with Next now disabled; firstRow is the row-number cell of the page that stays.
     */
    private static void lastPageStays(AppCompatActivity a, int list, int rows, String firstRow) {
        assertTrue(a.findViewById(R.id.layout_nextPage).isEnabled());
        page(a, R.id.layout_nextPage);
        assertEquals(rows, rows(a, list));
        assertEquals(firstRow, cells(a, list, R.id.txt_num_radif).get(0));
        assertFalse(a.findViewById(R.id.layout_nextPage).isEnabled());
    }

    /** Typing over a typed digit, or before it, is checked as the text that it gives, in every sheet. */
    @Test
    public void typingWithinATypedDateInEverySheet() {
        type(open(ReservedOrdersActivity.class), R.id.edt_bts_reservedOrdersaDateFrom_month, R.id.edt_bts_reservedOrdersaDateFrom_day);
        type(open(ConfirmedOrdersActivity.class), R.id.edt_bts_confirmedOrdersDateTo_month, R.id.edt_bts_confirmedOrdersDateTo_day);
        type(open(CashCollectionActivity.class), R.id.edt_bts_cashCollectionDateFrom_month, R.id.edt_bts_cashCollectionDateFrom_day);
    }

    /**
     * Edits each field's Editable in place, as a keyboard does, instead of calling setText, so the
     * field's checking sees the edited text: month 2 replaced by 1 gives 1, and day 5 with 1
     * inserted before it gives 15.
     */
    private static void type(AppCompatActivity a, int monthField, int dayField) {
        Dialog d = sheet(a);
        EditText month = d.findViewById(monthField), day = d.findViewById(dayField);
        month.setText("2");
        month.getText().replace(0, 1, "1"); // 2 selected, 1 typed over it
        day.setText("5");
        day.getText().insert(0, "1"); // 1 typed before the 5
        assertEquals("1", month.getText().toString());
        assertEquals("15", day.getText().toString());
    }

    /** A sheet left open when the screen turns is recreated with the new screen, and filters it. */
    @Test
    public void openSheetFiltersTheScreenAfterItTurns() {
        turn(ReservedOrdersActivity.class, R.id.recyclerView_a_reservedOrders);
        turn(ConfirmedOrdersActivity.class, R.id.recyclerView_a_confirmedOrders);
        turn(CashCollectionActivity.class, R.id.recyclerView_a_cashCollection);
    }

    /**
     * Builds the screen with a controller instead of open() so that it can be recreated, as a
     * rotation does, while the sheet is showing.
     */
    private static void turn(Class<? extends AppCompatActivity> type, int list) {
        ActivityController<? extends AppCompatActivity> controller =
                Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
        loaded(controller.get());
        sheet(controller.get());
        controller.recreate();
        // After recreate() the controller holds a new activity, and the sheet is looked up again
        // on that one.
        AppCompatActivity a = controller.get();
        loaded(a);
        Dialog d = shownSheet(a);
        // Clear filters on the recreated sheet must close it and load rows into the new screen's
        // list.
        d.findViewById(R.id.btn_bts_clear_filter).performClick();
        loaded(a);
        assertFalse(d.isShowing());
        assertTrue(rows(a, list) > 0);
    }

    /** A sheet closed before its organization list arrives lets the list go. */
    @Test
    public void sheetClosedBeforeItsListArrives() {
        for (Class<? extends AppCompatActivity> type : List.of(ReservedOrdersActivity.class, ConfirmedOrdersActivity.class,
                CashCollectionActivity.class)) {
            AppCompatActivity a = open(type);
            BottomSheetDialogFragment sheet = null;
            synchronized (server) { // the stand-in answers under this lock: the list waits until the sheet is closed
                a.findViewById(R.id.txt_showFilter).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After idling, the sheet just opened is the attached BottomSheetDialogFragment.
                for (Fragment f : a.getSupportFragmentManager().getFragments())
                    if (f instanceof BottomSheetDialogFragment) sheet = (BottomSheetDialogFragment) f;
                sheet.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The reply comes in only after the dismiss; once calls have ended, the dismissed
            // sheet must still be detached.
            callsEnded();
            assertFalse(sheet.isAdded());
        }
    }

    /**
     * A month of 13 is dropped by the field, which leaves it empty, so pressing filter shows the
     * incomplete-date snackbar in the sheet's own window; the sheet stays open and the row count
     * is unchanged.
     */
    private void check(AppCompatActivity a, int list, int year, int month, int day) {
        int rows = rows(a, list);
        Dialog d = sheet(a);
        // Dates are cleared first because a sheet may open with dates filled in, such as today's
        // from-date on the confirmed screen.
        d.findViewById(R.id.delete_date).performClick();
        ((EditText) d.findViewById(year)).setText("1403");
        ((EditText) d.findViewById(month)).setText("13");
        ((EditText) d.findViewById(day)).setText("5");
        assertEquals("", ((EditText) d.findViewById(month)).getText().toString());
        d.findViewById(R.id.btn_bts_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(snackbarTexts(d.getWindow().getDecorView()).contains("لطفا تاریخ را به صورت کامل وارد کنید"));
        assertTrue(d.isShowing());
        assertEquals(rows, rows(a, list));
    }

    /**
     * Every screen is built with an explicit intent and run through setup(), then waited on until
     * its first load ends.
     */
    private static <T extends AppCompatActivity> T open(Class<T> type) {
        T a = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        loaded(a);
        return a;
    }

    private static void loaded(AppCompatActivity a) {
        // A load counts as finished once the loading bar is GONE; each helper that clicks calls
        // this, so results are read only after the reply.
        waitFor(() -> a.findViewById(R.id.prgBar_loading).getVisibility() == View.GONE);
    }

    private static void page(AppCompatActivity a, int button) {
        a.findViewById(button).performClick();
        loaded(a);
    }

    /** "current/total" as the pager shows them, or "" while it is hidden. */
    private static String pager(AppCompatActivity a) {
        if (a.findViewById(R.id.layout_pagination).getVisibility() != View.VISIBLE) return "";
        return ((TextView) a.findViewById(R.id.txt_currentpage)).getText() + "/" + ((TextView) a.findViewById(R.id.txt_totalpages)).getText();
    }

    /** The number of rows the shown list holds (0 while it is hidden). */
    private static int rows(AppCompatActivity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Counts through the adapter rather than laid-out children, so all rows are counted
        // without a layout pass.
        return rv.getVisibility() == View.VISIBLE ? rv.getAdapter().getItemCount() : 0;
    }

    /** One cell of every row of the shown list, as the list's own adapter binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> cells(AppCompatActivity a, int list, int cell) {
        List<String> texts = new ArrayList<>();
        RecyclerView rv = a.findViewById(list);
        if (rv.getVisibility() != View.VISIBLE) return texts;
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Uses a fresh holder of view type 0 for each position, bound from the adapter's data,
            // so the texts are the ones the adapter would display.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(cell)).getText().toString());
        }
        return texts;
    }

    /** Opens the filter sheet and waits for its organization spinner to be filled. */
    private static Dialog sheet(AppCompatActivity a) {
        a.findViewById(R.id.txt_showFilter).performClick();
        // Idling the main looper lets the click's fragment transaction run, so the sheet is
        // attached before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        return shownSheet(a);
    }

    /** The dialog of the filter sheet that shows, once its organization spinner is filled. */
    private static Dialog shownSheet(AppCompatActivity a) {
        Dialog dialog = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSheetDialogFragment) dialog = ((BottomSheetDialogFragment) f).getDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner_bts_organizations);
        // Waits until the spinner has an adapter, then expects three rows in it.
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount()); // the placeholder and the two organizations
        return dialog;
    }

    /** The organization the sheet's spinner shows. */
    private static String selected(Dialog d) {
        Spinner spinner = d.findViewById(R.id.spinner_bts_organizations);
        // Renders the selected row through the adapter and reads its text1, the text the spinner
        // itself displays.
        View row = spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner);
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    private static void choose(Dialog d, String organization) {
        Spinner spinner = d.findViewById(R.id.spinner_bts_organizations);
        // Every row is compared; on a match the spinner moves to it, and with no match the
        // selection stays as it was.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (((TextView) row.findViewById(android.R.id.text1)).getText().toString().equals(organization)) spinner.setSelection(i);
        }
        // Idling lets the spinner's selection callback run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void filter(AppCompatActivity a, Dialog d) {
        // A successful filter must load the list and close the sheet; a refused filter is tested
        // in check() instead.
        d.findViewById(R.id.btn_bts_filter).performClick();
        loaded(a);
        assertFalse(d.isShowing());
    }

    private static String date(Dialog d, int year, int month, int day) {
        // Joins the raw field texts with slashes, the form that is compared with today.
        return ((EditText) d.findViewById(year)).getText() + "/" + ((EditText) d.findViewById(month)).getText() + "/"
                + ((EditText) d.findViewById(day)).getText();
    }

}
