/*
 * Signs in once, then builds every listed activity through its full setup with an intent that
 * carries a MOBILE extra, which VerificationCodeActivity reads. A screen passes if its content
 * frame exists, and a failure names the screen's class.
 */
package org.cyririo.refahiticket;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.cyririo.refahiticket.Activiy.CashCollectionActivity;
import org.cyririo.refahiticket.Activiy.ConfirmedOrdersActivity;
import org.cyririo.refahiticket.Activiy.ContactSupportActivity;
import org.cyririo.refahiticket.Activiy.DashboardActivity;
import org.cyririo.refahiticket.Activiy.LoginActivity;
import org.cyririo.refahiticket.Activiy.MainActivity;
import org.cyririo.refahiticket.Activiy.NewOrderActivity;
import org.cyririo.refahiticket.Activiy.OrderWithCodeActivity;
import org.cyririo.refahiticket.Activiy.ProductsListActivity;
import org.cyririo.refahiticket.Activiy.ReservedOrdersActivity;
import org.cyririo.refahiticket.Activiy.SplashActivity;
import org.cyririo.refahiticket.Activiy.VerificationCodeActivity;
import org.cyririo.refahiticket.Activiy.WithdrawalReqActivity;

/** Every screen of the manifest opens with its layout and resources. */
public class OpenEveryScreenTest extends AppTest {
    @Test
    public void everyActivityOpens() throws Exception {
        signIn("09120000001");
        // The list is kept by hand: a screen added to the manifest but not here goes untested.
        // SplashActivity comes first, as the app's opening screen.
        Class<?>[] screens = {SplashActivity.class, LoginActivity.class, VerificationCodeActivity.class,
                MainActivity.class, DashboardActivity.class, ProductsListActivity.class, NewOrderActivity.class,
                OrderWithCodeActivity.class, ReservedOrdersActivity.class, ConfirmedOrdersActivity.class,
                CashCollectionActivity.class, ContactSupportActivity.class, WithdrawalReqActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("MOBILE", "09120000001"))
                    .setup().get();
            assertNotNull(screen.getSimpleName(), activity.getWindow().getDecorView().findViewById(android.R.id.content));
            // Idles the main looper so the callbacks of calls one screen started are delivered
            // before the next screen opens.
            waitFor(() -> true);
        }
    }
}
