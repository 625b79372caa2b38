package org.cyririo.refahiticket;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

/**
 * The application: holds the app-wide context, preferences, font, inflater and main-thread
 * handler that the screens and views read.
 */
public class Master extends Application {
    /** The API's host, without a trailing "/"; the JVM property points a run at another host. */
    public static final String API_HOST_NAME = System.getProperty("refahiticket.host", "https://api.example");
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static Context MASTER_CONTEXT;
    public static SharedPreferences PREFERENCES;
    public static LayoutInflater LAYOUT_INFLATER;
    public static Typeface MAIN_FONT_LIGHT;
    /** The RRN of the POS terminal's last sale, or "-1" when it failed. */
    public static String LastTransactionRRN = "-1";

    @Override
    public void onCreate() {
        super.onCreate();
        MASTER_CONTEXT = getApplicationContext();
        PREFERENCES = getSharedPreferences("refahiticket", MODE_PRIVATE);
        LAYOUT_INFLATER = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        MAIN_FONT_LIGHT = Typeface.createFromAsset(getAssets(), "fonts/IRANSansFaNum_Light.ttf");
    }

    public static Context getAppContext() {
        return MASTER_CONTEXT;
    }
}
