/*
 * Checks the intents the app sends to the card terminal's app for a sale, a receipt print and
 * status queries, and how the broadcast that comes back sets Master.LastTransactionRRN. It also
 * checks the custom input and info controls and StreetIdStorage. Started activities and services
 * are read from Robolectric's shadows in the order they were issued, so each getNext call pairs
 * with one earlier NEWPOS_Util call.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import org.cyririo.refahiticket.Activiy.LoginActivity;
import org.cyririo.refahiticket.CustomView.CustomInfo1;
import org.cyririo.refahiticket.CustomView.CustomInput1;
import org.cyririo.refahiticket.CustomView.CustomInput2;
import org.cyririo.refahiticket.NewPOS.NEWPOS_BroadCast;
import org.cyririo.refahiticket.NewPOS.NEWPOS_TAG;
import org.cyririo.refahiticket.NewPOS.NEWPOS_Util;
import org.cyririo.refahiticket.Storage.StreetIdStorage;

/** What the POS terminal's app is asked and how its answer sets the RRN; the custom controls. */
public class PosAndControlsTest extends AppTest {
    /**
     * Component that each print and query intent targets.
     */
    private static final ComponentName PEC_SERVICE = new ComponentName("com.pec.smartpos", "com.pec.smartpos.cpsdk.PecService");

    @Test
    public void posTerminalIsAskedAndItsAnswerSetsTheRrn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A sale starts an activity rather than a service, with the id, the amount and the company
        // name as string extras.
        NEWPOS_Util.sendTransaction(screen, "77", "150000");
        Intent sale = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.pec.smartpos.cpsdk", sale.getAction());
        assertEquals("Sale", sale.getStringExtra("transactionType"));
        assertEquals("77", sale.getStringExtra("ID"));
        assertEquals("150000", sale.getStringExtra("AM"));
        assertEquals(NEWPOS_TAG.CompanyName_Value, sale.getStringExtra("CompanyName"));

        // each receipt is drawn and saved over pic0.bmp; the shop address from the preferences sets its height
        File receipt = new File(Environment.getExternalStorageDirectory(), "pic0.bmp");
        int[] heights = new int[2];
        for (int i = 0; i < 2; i++) {
            // commit() stores the address at once, before the receipt is drawn; the second address
            // has three lines.
            Master.PREFERENCES.edit().putString("address", i == 0 ? "تهران" : "تهران\nخیابان یک\nپلاک ۲").commit();
            NEWPOS_Util.printGhabzPaymentBill("1", "12", "77", "3", "علی", i == 0 ? "480000" : "1250000", "شهریه", null, false);
            Intent print = shadow.getNextStartedService();
            assertEquals(PEC_SERVICE, print.getComponent());
            assertEquals("receiptBitMap", print.getStringExtra("printType"));
            // One bitmap goes with each print request; the file is read back from external storage
            // to measure it.
            assertEquals(1, print.getIntExtra("NumOfBitMap", 0));
            BufferedImage image = ImageIO.read(receipt);
            assertEquals(500, image.getWidth());
            heights[i] = image.getHeight();
        }
        // The three-line address makes the second receipt taller than the first, at the same width
        // of 500 pixels.
        assertTrue(heights[1] > heights[0]);

        NEWPOS_Util.getLastTransactionSuccessful(app);
        NEWPOS_Util.getLastTransactionFailed(app);
        NEWPOS_Util.checkPaper(app);
        // Queries are started in the order they were asked, each with one marker extra: the two
        // last-sale queries hold "true" and the paper check holds its own name.
        for (String[] ask : new String[][]{{"getLastSaleSuccessfulTrx", "true"}, {"getLastSaleFailedTrx", "true"}, {"checkPaper", "checkPaper"}}) {
            Intent query = shadow.getNextStartedService();
            assertEquals(PEC_SERVICE, query.getComponent());
            assertEquals(NEWPOS_TAG.CompanyName_Value, query.getStringExtra("CompanyName"));
            assertEquals(ask[1], query.getStringExtra(ask[0]));
        }

        // An explicit broadcast to the app's receiver with response code 00 stores the RRN it
        // carries.
        Intent answer = new Intent().setComponent(new ComponentName(app, NEWPOS_BroadCast.class))
                .putExtra("CompanyName", NEWPOS_TAG.CompanyName_Value).putExtra("ResponseCode", "00").putExtra("RRN", "612345678901");
        app.sendBroadcast(answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("612345678901", Master.LastTransactionRRN);
        // The same intent with code 51 replaces only the response code; the RRN extra is still
        // present, yet -1 is stored.
        app.sendBroadcast(answer.putExtra("ResponseCode", "51"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", Master.LastTransactionRRN);
    }

    @Test
    public void controlsShowTheirTextAndNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CustomInput1 mobile = login.findViewById(R.id.customInput1_a_identify_mobile);
        // The mobile field's hint and light text color are set through the login layout.
        assertEquals("تلفن همراه", mobile.EdtInput.getHint().toString());
        assertEquals(Color.parseColor("#fafafa"), mobile.EdtInput.getCurrentTextColor());
        mobile.setText("09120000001");
        assertEquals("09120000001", mobile.getText());

        CustomInput2 name = new CustomInput2(login);
        // initProperties sets the hint and its color on a control built in code.
        name.initProperties("نام", Color.RED, login.getResources().getDrawable(R.drawable.ic_mobile_white));
        name.setText("رضا");
        assertEquals("رضا", name.getText());
        assertEquals("نام", name.EdtInput.getHint().toString());
        assertEquals(Color.RED, name.EdtInput.getCurrentHintTextColor());

        CustomInfo1 card = new CustomInfo1(login);
        card.setNumber("1250");
        // The number appears after 400 ms of looper time, written in Persian digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("۱۲۵۰", card.getValue());
        card.clearNumber();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("", card.getValue());

        // StreetIdStorage is used through static calls, so it is cleared first; the repeated 5 is
        // not added again, and the ids keep the order in which they were first added.
        StreetIdStorage.clear();
        StreetIdStorage.addStreetId(5);
        StreetIdStorage.addStreetId(7);
        StreetIdStorage.addStreetId(5);
        assertEquals(Arrays.asList(5, 7), StreetIdStorage.getStreetIdList());
    }
}
