/*
 * Takes a mobile number and asks the server to text a one-time code, allowing at most one accepted
 * submit every 10 seconds. The submit click checks connectivity, emptiness and a minimum length of
 * 11, records the attempt time, shows the progress bar and calls SendData. SendData shows an
 * indefinite loading snackbar and enqueues the login call. Only a trimmed reply equal to one fixed
 * confirmation text opens VerificationCodeActivity, carrying the number in the MOBILE extra and
 * animating the logo as a shared element. Every reply or failure hides the progress bar and
 * dismisses the snackbar.
 */
package org.cyririo.refahiticket.Activiy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import com.google.android.material.snackbar.Snackbar;

import org.cyririo.refahiticket.CustomView.CustomInput1;
import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    private ImageView ImgCharityLogo;
    private ProgressBar PrgLoading;
    private RelativeLayout MainLayout;
    private CustomInput1 CIMobile;
    private Button BtnSubmit;
    private Snackbar loadingSnackbar;
    /**
     * Holds the epoch-millisecond time of the last accepted submit. The value 0 means no submit
     * has been accepted yet, and in that state the 10-second wait is skipped.
     */
    private long timeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Lib.setLightFont((ViewGroup) getWindow().getDecorView());

        MainLayout = findViewById(R.id.main_layout);
        CIMobile = findViewById(R.id.customInput1_a_identify_mobile);
        BtnSubmit = findViewById(R.id.btn_a_login_submit);
        ImgCharityLogo = findViewById(R.id.img_a_login_charity_logo);
        PrgLoading = findViewById(R.id.prgBar_loading);

        CIMobile.initProperties("تلفن همراه", Color.parseColor("#fafafa"), getResources().getDrawable(R.drawable.ic_mobile_white));

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = CIMobile.getText();
                if (!Lib.isNetworkReachable(LoginActivity.this)) {
                    Toast.makeText(LoginActivity.this, "خطا در برقراری ارتباط با اینترنت", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only a length below 11 is rejected, so longer input passes through unchanged.
                if (str.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "تلفن همراه وارد نشده است", Toast.LENGTH_LONG).show();
                } else if (str.length() < 11) {
                    Toast.makeText(LoginActivity.this, "شماره موبایل باید 11 کاراکتر باشد", Toast.LENGTH_LONG).show();
                } else if (timeMillis != 0 && System.currentTimeMillis() <= timeMillis + 10000) {
                    Toast.makeText(LoginActivity.this, "عملیات هر 10 ثانیه امکان پذیر میباشد. لطفا صبر کنید", Toast.LENGTH_LONG).show();
                } else {
                    // The time is recorded before sending, so a second tap during the request is
                    // already blocked.
                    timeMillis = System.currentTimeMillis();
                    PrgLoading.setVisibility(View.VISIBLE);
                    SendData(str);
                }
            }
        });
    }

    private void SendData(String str) {
        if (!Lib.isNetworkReachable(LoginActivity.this)) {
            Toast.makeText(LoginActivity.this, "از اتصال خود به اینترنت اطمینان حاصل کنید .", Toast.LENGTH_SHORT).show();
        } else {
            if (loadingSnackbar != null) {
                loadingSnackbar.dismiss();
            }
            // The snackbar is anchored on MainLayout, and each previous loading snackbar is
            // dismissed first so only one stays referenced.
            loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
            View snackbarView = loadingSnackbar.getView();
            snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            textView.setTypeface(Master.MAIN_FONT_LIGHT);
            loadingSnackbar.show();
            ApiService apiService = ApiClient.getClient(LoginActivity.this).create(ApiService.class);
            // The raw input is sent here, while the converted form from Lib.englishNumber is what
            // goes to the next screen.
            Call<String> call = apiService.login(str);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (loadingSnackbar != null) {
                        loadingSnackbar.dismiss();
                    }
                    PrgLoading.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful() && response.body() != null) {
                        // trim drops surrounding whitespace such as a trailing newline. Apart from
                        // that the match is exact, so any other wording counts as a failed send.
                        String responseBody = response.body().trim();
                        String expectedMessage = "کد یکبار مصرف به شماره شما پیامک شد";

                        if (expectedMessage.equals(responseBody)) {
                            Intent intent = new Intent(LoginActivity.this, VerificationCodeActivity.class);
                            // Links the logo to the next screen under the transition name
                            // transition_a_login_logo. The matching view there needs the same name
                            // for the animation to connect.
                            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(LoginActivity.this, ImgCharityLogo, "transition_a_login_logo");
                            intent.putExtra("MOBILE", Lib.englishNumber(str));
                            // This activity is not finished, so pressing back from verification
                            // returns to the login form.
                            startActivity(intent, activityOptions.toBundle());
                        } else {
                            if (loadingSnackbar != null) {
                                loadingSnackbar.dismiss();
                            }
                            Toast.makeText(LoginActivity.this, "خطا در ارسال پیام", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (loadingSnackbar != null) {
                            loadingSnackbar.dismiss();
                        }
                        PrgLoading.setVisibility(View.INVISIBLE);
                        Toast.makeText(LoginActivity.this, "خطای سرور یا پاسخ نامعتبر", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    if (loadingSnackbar != null) {
                        loadingSnackbar.dismiss();
                    }
                    t.printStackTrace();
                    PrgLoading.setVisibility(View.INVISIBLE);
                    Toast.makeText(LoginActivity.this, "عدم دسترسی به سرور: " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
