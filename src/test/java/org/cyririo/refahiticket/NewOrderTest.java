/*
 * Drives NewOrderActivity end to end against the local HTTP server that AppTest starts. Each test
 * signs in as the shop, opens the screen and searches a person by mobile number. It then fills the
 * spinners, submits, enters the code texted to that mobile, and finally pays or deletes the order.
 * The helpers wait until the screen's layouts become visible, so the server's answers have arrived
 * before anything is asserted. Names, prices and shares are the data the server holds for each
 * test mobile number.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.cyririo.refahiticket.Activiy.NewOrderActivity;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;

public class NewOrderTest extends AppTest {
    /**
     * The screen under test, set by open() at the start of each test.
     */
    private NewOrderActivity a;

    @Test
    public void memberOrderIsCreatedAndPaidWithTheRestInCash() throws IOException {
        find("09123333333");
        assertEquals("حسن کریمی", a.TxtFullName.getText().toString());
        assertEquals("آموزش و پرورش - معلمان", a.TxtOrganizationName.getText().toString());
        select(R.id.spinner_Count, 2);
        submit();
        assertEquals("حسن کریمی - آموزش و پرورش", a.TxtPreOrderFullName.getText().toString());
        assertEquals("بلیت استخر - آقایان - 2", a.TxtPreOrderServiceName.getText().toString());
        // Count 2 gives 1,000,000, which is 500,000 each; theCountComesFromTheSpinner checks 3 ×
        // 500,000 = 1,500,000 with the same product.
        assertEquals("1,000,000 ریال ", a.TxtPreOrderPrice.getText().toString());
        invoice("09123333333");
        // The remaining 480,000 is what the confirm dialog must quote before the shop pays.
        assertEquals("480,000", a.TxtFinalRemainPrice.getText().toString());
        a.BtnPay.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString().contains("480,000"));
        dialog.findViewById(R.id.btn_positive).performClick();
        // Idling one second lets the screen's delayed close run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        // The order number is read after finishing, while its view still holds the text.
        int orderId = Integer.parseInt(a.TxtFinalOrderNumber.getText().toString());
        // The server's confirmed list (page 1, up to 100 orders) must now contain the paid order.
        assertTrue(api().getConfirmedOrders(null, null, null, null, null, 1, 100).execute().body()
                .stream().anyMatch(o -> o.getOrderId() == orderId));
    }

    @Test
    public void emptyMobileAndWrongCodesAreRefusedAndNothingToPayShowsTheMessageAndCloses() throws IOException {
        open();
        // Searching with an empty mobile only shows a snackbar; the search itself never runs.
        a.LytSearch.performClick();
        waitFor(() -> "شماره همراه را وارد کنید".equals(snackbar()));
        search("09122222222");
        select(R.id.spinner_Count, 1);
        submit();
        enterCode("");
        // An empty code is refused before any call. "12" goes to the server and is rejected, so
        // the invoice layout stays GONE.
        waitFor(() -> "کد تایید را وارد کنید".equals(snackbar()));
        enterCode("12");
        waitFor(() -> "کد تایید وارد شده اشتباه است".equals(snackbar()));
        assertEquals(View.GONE, a.LytFinalFactor.getVisibility());
        invoice("09122222222");
        assertEquals("0", a.TxtFinalRemainPrice.getText().toString());
        a.BtnPay.performClick();
        waitFor(() -> "سفارش با موفقیت پرداخت شد".equals(snackbar()));
        // With nothing left to pay, no confirm dialog opens, and the screen closes within the four
        // idle seconds after the success message.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(a.isFinishing());
    }

    /** On a Persian-language device, as the shops' are; the typed amount keeps Latin digits and commas. */
    @Test
    @Config(qualifiers = "fa")
    public void familyMemberAmountProductThenDelete() throws IOException {
        find("09126666666");
        assertEquals("زهرا رضایی", a.TxtFullName.getText().toString());
        select(R.id.spinner_services, 3);
        assertEquals(View.GONE, a.LytCount.getVisibility());
        // Appending one digit at a time, as typing does, lets the field regroup its text with
        // commas after each digit.
        for (char c : "1500000".toCharArray()) a.EdtPrice.append(String.valueOf(c));
        assertEquals("1,500,000", a.EdtPrice.getText().toString());
        submit();
        // digits() removes the grouping and any Persian digits that the fa locale may show, so the
        // check holds whatever format the view uses.
        assertEquals("1500000", digits(a.TxtPreOrderPrice));
        invoice("09126666666");
        // On 1,500,000 the invoice shows 225,000 under TxtFinalOffPrice and 337,500 still to pay.
        assertEquals("225000", digits(a.TxtFinalOffPrice));
        assertEquals("337500", digits(a.TxtFinalRemainPrice));
        a.BtnDelete.performClick();
        waitFor(() -> "سفارش حذف شد".equals(snackbar()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        // After the delete, paying the same order id returns status false.
        assertFalse(api().payOrder(Integer.parseInt(digits(a.TxtFinalOrderNumber))).execute().body().isStatus());
    }

    @Test
    public void theCountComesFromTheSpinner() throws IOException {
        find("09121111111");
        // Submitting before a count is chosen must only show the count-required snackbar.
        a.BtnSubmit.performClick();
        waitFor(() -> "تعداد را وارد کنید".equals(snackbar()));
        select(R.id.spinner_Count, 3);
        // Switching to the amount product and back to position 0 must keep count 3, so the price
        // is 3 × 500,000 = 1,500,000.
        select(R.id.spinner_services, 3);
        select(R.id.spinner_services, 0);
        submit();
        assertEquals("بلیت استخر - آقایان - 3", a.TxtPreOrderServiceName.getText().toString());
        assertEquals("1,500,000 ریال ", a.TxtPreOrderPrice.getText().toString());
    }

    private void find(String mobile) throws IOException {
        open();
        search(mobile);
    }

    private void open() throws IOException {
        signIn("09120000001");
        a = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        // The services spinner gets its adapter only when the product list arrives from the
        // server.
        waitFor(() -> ((Spinner) a.findViewById(R.id.spinner_services)).getAdapter() != null);
    }

    private void search(String mobile) {
        a.EdtPhoneNumber.setText(mobile);
        a.LytSearch.performClick();
        waitFor(() -> a.LytPersonInfo.getVisibility() == View.VISIBLE);
    }

    private void select(int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // The condition is always true, but waitFor still idles the main looper once, which runs
        // the spinner's selection listener.
        waitFor(() -> true);
    }

    private void submit() {
        a.BtnSubmit.performClick();
        waitFor(() -> a.LytSubmitCode.getVisibility() == View.VISIBLE);
    }

    private void enterCode(String code) {
        a.EdtConfirmCode.setText(code);
        a.BtnSubmitCode.performClick();
        waitFor(() -> true);
    }

    /** Enters the code texted to the mobile and waits for the invoice. */
    private void invoice(String mobile) {
        // The code is the last SMS the server recorded for this mobile number, so it only matches
        // after submit has asked for one.
        enterCode(server.lastSms(mobile));
        waitFor(() -> a.LytFinalFactor.getVisibility() == View.VISIBLE && a.LytPay.getVisibility() == View.VISIBLE);
    }

    private ApiService api() {
        return ApiClient.getClient(a).create(ApiService.class);
    }

    private static String digits(TextView view) {
        // englishNumber runs first, so Persian digits survive the removal of every non-digit
        // character.
        return Lib.englishNumber(view.getText().toString()).replaceAll("\\D", "");
    }

    private String snackbar() {
        return lastSnackbar(a);
    }
}
