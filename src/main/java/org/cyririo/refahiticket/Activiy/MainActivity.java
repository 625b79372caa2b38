/*
 * Builds the main menu. Each of the nine buttons in ENTRIES opens the activity at the same index
 * in SCREENS. Once the layout is set, a snackbar reports a newer version when the name that
 * SplashActivity read differs from the running VersionName. The two static fields are written
 * outside this class, and onCreate only reads them.
 */
package org.cyririo.refahiticket.Activiy;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.R;

/**
 * The main menu: one entry for each of the shop's screens.
 */
public class MainActivity extends BaseActivity {
    /** Set by SplashActivity once the version check has started. */
    public static boolean IsChecked = false;
    /** The latest version name, as SplashActivity read it; null until then. */
    public static String LatestVersion;

    /**
     * ENTRIES and SCREENS are parallel arrays: button i opens screen i. An entry added to one must
     * go into the other at the same index, because a shorter SCREENS makes onCreate throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ENTRIES = {R.id.btn_main_dashboard, R.id.btn_main_newOrder,
            R.id.btn_main_orderWithCode, R.id.btn_main_products, R.id.btn_main_reservedOrders,
            R.id.btn_main_confirmedOrders, R.id.btn_main_cashCollection, R.id.btn_main_support,
            R.id.btn_main_withdrawal};
    private static final Class<?>[] SCREENS = {DashboardActivity.class, NewOrderActivity.class,
            OrderWithCodeActivity.class, ProductsListActivity.class, ReservedOrdersActivity.class,
            ConfirmedOrdersActivity.class, CashCollectionActivity.class, ContactSupportActivity.class,
            WithdrawalReqActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This runs after setContentView, because setLightFont walks only the views already in the
        // window.
        Lib.setLightFont((ViewGroup) getWindow().getDecorView());

        for (int i = 0; i < ENTRIES.length; i++) {
            // The class is copied into a local so the lambda captures one fixed value for this
            // button; the loop variable i cannot be captured.
            Class<?> screen = SCREENS[i];
            findViewById(ENTRIES[i]).setOnClickListener(v -> startActivity(new Intent(this, screen)));
        }

        // A null LatestVersion shows nothing. Trimming keeps stray whitespace from making equal
        // versions look different. The comparison is made only when the menu is created.
        if (LatestVersion != null && !LatestVersion.trim().equals(SplashActivity.VersionName)) {
            Lib.bottomInfoMessage(findViewById(R.id.main_layout), "نسخه جدید برنامه (" + LatestVersion.trim() + ") منتشر شده است");
        }
    }
}
