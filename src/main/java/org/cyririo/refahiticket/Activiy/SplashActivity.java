/*
 * Plays a GIF logo, shows the app version, and after a fixed delay routes the user to the next
 * screen. In parallel, a background task reads the first line of a remote text file into
 * MainActivity.LatestVersion. When the delay ends, a stored UserId of "-1" sends the user to
 * login. Otherwise TokenManager validates the session and opens MainActivity or LoginActivity
 * depending on the result.
 */
package org.cyririo.refahiticket.Activiy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.TokenManager;

public class SplashActivity extends Activity {
    /**
     * Static so other screens can read the installed version name after the splash finishes.
     */
    public static String VersionName;
    private RelativeLayout MainLayout;
    private TextView txtVersionName;
    private ImageView ImgLogo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        txtVersionName = findViewById(R.id.txt_a_splash_versionName);
        MainLayout = findViewById(R.id.main_layout);
        ImgLogo = findViewById(R.id.img_logo);

        // Started before the GIF and version display; the routing delay does not wait for this
        // task to finish.
        new DownloadFileTask().execute();

        Glide.with(this)
                .asGif()
                .load(R.drawable.splash_gif)
                .dontTransform()
                .into(ImgLogo);
        try {
            // Reads the version name for this app's own package from the package manager and shows
            // it with a "V " prefix.
            VersionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            txtVersionName.setText("V " + VersionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Waits 4200 ms before routing, posted on the shared Master.HANDLER.
        Master.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                // "-1" is both the default and the logged-out marker, so a missing key and a
                // stored "-1" both lead to login.
                if (Master.PREFERENCES.getString("UserId", "-1").equals("-1")) {
                    Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // The session check is asynchronous. Each callback starts its target screen
                    // and finishes the splash, so Back does not return here.
                    TokenManager.getInstance(SplashActivity.this).validateSession(new TokenManager.SessionCallback() {
                        @Override
                        public void onValid() {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onInvalid() {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                }
                SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 4200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Clears the Glide request so the GIF stops loading into a view of a destroyed activity.
        // Glide refuses a destroyed activity, so the application's request manager clears it.
        Glide.with(getApplicationContext()).clear(ImgLogo);
    }

    private class DownloadFileTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The flag is set before the download is tried, so it is true even when the read
                // fails.
                MainActivity.IsChecked = true;
                // The "refahiticket.versionUrl" system property can override the address; a
                // built-in default is used otherwise.
                URL url = new URL(System.getProperty("refahiticket.versionUrl", "https://files.vendor.example/app/version.txt"));
                Scanner s = new Scanner(url.openStream(), "UTF-8");
                // Only the first line is kept; an empty file leaves LatestVersion unchanged.
                if (s.hasNextLine()) MainActivity.LatestVersion = s.nextLine();
                s.close();
            } catch (IOException e) {
                // A malformed address or read failure is only printed, and LatestVersion keeps its
                // previous value.
                e.printStackTrace();
            }
            return null;
        }
    }
}
