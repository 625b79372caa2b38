/*
 * Exercises the screen that looks up a reservation by its code and accepts it, reading the
 * activity's public views directly. open() signs in and builds the activity into the field a.
 * search() types a code and presses the search layout, and each test then waits for the snackbar
 * or the view change that its case produces.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import org.cyririo.refahiticket.Activiy.OrderWithCodeActivity;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;

public class OrderWithCodeTest extends AppTest {
    private OrderWithCodeActivity a;

    @Test
    public void reservationIsFoundAndAccepted() throws IOException {
        open();
        search("41190");
        // A found code shows the submit layout, with the member, service and price filled in.
        waitFor(() -> a.LytSubmit.getVisibility() == View.VISIBLE);
        assertEquals("علی رضایی - شرکت ملی نفت", a.TxtFullNameAndOrg.getText().toString());
        assertEquals("بلیت استخر - جنسیت :آقایان - تعداد : 1", a.TxtServiceName.getText().toString());
        assertEquals("400,000ریال", a.TxtFinalPrice.getText().toString());
        a.BtnSubmit.performClick();
        waitFor(() -> "پذیرش با موفقیت انجام شد".equals(snackbar()));
        // The screen finishes two seconds of looper time after the success message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        ApiService api = ApiClient.getClient(a).create(ApiService.class);
        // Once accepted, the reservation becomes confirmed order 5001, which is looked for on the
        // first page of 100 with every filter set to null.
        assertTrue(api.getConfirmedOrders(null, null, null, null, null, 1, 100).execute().body()
                .stream().anyMatch(o -> o.getOrderId() == 5001));
    }

    /** An unknown code after a found one: the found order is dropped, and nothing is accepted. */
    @Test
    public void emptyAndUnknownCodesAreRefused() throws IOException {
        open();
        search("");
        waitFor(() -> "کد رزرو را وارد کنید".equals(snackbar()));
        search("41190");
        waitFor(() -> a.LytSubmit.getVisibility() == View.VISIBLE);
        search("99999");
        waitFor(() -> "خطای سرور یا پاسخ نامعتبر".equals(snackbar()));
        // The unknown code hides the order found before it, and pressing submit with nothing
        // loaded is refused.
        assertEquals(View.GONE, a.LytOrderInfo.getVisibility());
        assertEquals(View.GONE, a.LytSubmit.getVisibility());
        a.BtnSubmit.performClick();
        waitFor(() -> "خطایی در اطلاعات وجود دارد".equals(snackbar()));
    }

    @Test
    public void anErrorPageInsteadOfJsonIsAServerError() throws IOException {
        open();
        // Every later request gets a 502 HTML page, and the screen reports it with the same
        // message as an unknown code.
        answerEveryRequest(502, "text/html", "<html><body><h1>502 Bad Gateway</h1></body></html>");
        search("41190");
        waitFor(() -> "خطای سرور یا پاسخ نامعتبر".equals(snackbar()));
        assertEquals(View.GONE, a.LytSubmit.getVisibility());
    }

    private void open() throws IOException {
        signIn("09120000001");
        a = Robolectric.buildActivity(OrderWithCodeActivity.class).setup().get();
    }

    private void search(String code) {
        a.EdtReservedCode.setText(code);
        a.LytSearch.performClick();
        waitFor(() -> true);
    }

    private String snackbar() {
        return lastSnackbar(a);
    }
}
