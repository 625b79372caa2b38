/*
 * Signs the user in through three calls, each started by the callback of the one before it. First,
 * the typed code (digits made Latin) is posted with the mobile number on the client without auth,
 * and the refresh token it returns is saved. Next, TokenManager trades that token for an access
 * token. Last, the user-info call runs on getClient, and its user id is saved in preferences
 * before the main menu starts a new task. Every failure on the way ends in ShowError, which hides
 * the progress bar so the user can try again.
 */
package org.cyririo.refahiticket.Activiy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.cyririo.refahiticket.CustomView.CustomInput1;
import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.TokenManager;
import org.cyririo.refahiticket.Retrofit.classes.Requests.RefreshTokenRequest;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetUserInfoResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.RefreshTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the code texted to the MOBILE extra and trades it for a refresh token, then an access
 * token and the user's info. The user id is stored as "UserId" and the main menu opens.
 */
public class VerificationCodeActivity extends BaseActivity {

    private ProgressBar PrgLoading;
    private CustomInput1 CICode;
    private Button BtnSubmit;
    private String Mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        Lib.setLightFont((ViewGroup) getWindow().getDecorView());

        // This is null when the MOBILE extra is missing, and it is then sent to the server as
        // null.
        Mobile = getIntent().getStringExtra("MOBILE");
        CICode = findViewById(R.id.customInput1_a_verify_code);
        BtnSubmit = findViewById(R.id.btn_a_verify_submit);
        PrgLoading = findViewById(R.id.prgBar_loading);

        CICode.initProperties("کد تایید", Color.parseColor("#fafafa"), getResources().getDrawable(R.drawable.ic_mobile_white));

        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // englishNumber lets a code typed with Persian or Arabic digits be sent as 0-9.
                // trim runs first, so a code of only spaces counts as empty.
                String code = Lib.englishNumber(CICode.getText().trim());
                // The connection check comes before the empty check, so an offline user sees the
                // connection message even when no code was typed.
                if (!Lib.isNetworkReachable(VerificationCodeActivity.this)) {
                    Toast.makeText(VerificationCodeActivity.this, "خطا در برقراری ارتباط با اینترنت", Toast.LENGTH_LONG).show();
                } else if (code.isEmpty()) {
                    Toast.makeText(VerificationCodeActivity.this, "کد تایید وارد نشده است", Toast.LENGTH_LONG).show();
                } else {
                    // The progress bar stays visible until the main menu opens or ShowError hides
                    // it.
                    PrgLoading.setVisibility(View.VISIBLE);
                    SendCode(code);
                }
            }
        });
    }

    private void SendCode(String code) {
        // No token exists yet at this step; the refresh token is what this call returns.
        ApiService apiService = ApiClient.getNoAuthClient().create(ApiService.class);
        apiService.refreshToken(new RefreshTokenRequest(Mobile, code)).enqueue(new Callback<RefreshTokenResponse>() {
            @Override
            public void onResponse(@NonNull Call<RefreshTokenResponse> call, @NonNull Response<RefreshTokenResponse> response) {
                // A successful status with no body, or a body without a refresh token, is reported
                // as a wrong code, the same as an error status.
                if (response.isSuccessful() && response.body() != null && response.body().getRefreshToken() != null) {
                    TokenManager tokenManager = TokenManager.getInstance(VerificationCodeActivity.this);
                    tokenManager.saveRefreshToken(response.body().getRefreshToken());
                    // The access token passed to onSuccess is not used here. GetUserInfo runs only
                    // after the refresh has succeeded and the tokens are in TokenManager.
                    tokenManager.refreshAccessTokenAsync(new TokenManager.TokenCallback() {
                        @Override
                        public void onSuccess(String token) {
                            GetUserInfo();
                        }

                        @Override
                        public void onFailure() {
                            ShowError("خطای سرور یا پاسخ نامعتبر");
                        }
                    });
                } else {
                    ShowError("کد تایید وارد شده اشتباه است");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RefreshTokenResponse> call, @NonNull Throwable t) {
                ShowError("عدم دسترسی به سرور: " + t.getMessage());
            }
        });
    }

    private void GetUserInfo() {
        // This uses getClient(this), not the client without auth, and runs only after the token
        // step has succeeded.
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        apiService.getUserInfo().enqueue(new Callback<GetUserInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetUserInfoResponse> call, @NonNull Response<GetUserInfoResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // String.valueOf stores the id as text, whatever type getUserId returns;
                    // readers must get it with getString("UserId").
                    Master.PREFERENCES.edit().putString("UserId", String.valueOf(response.body().getUserId())).apply();
                    Intent intent = new Intent(VerificationCodeActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears the task's back stack, so Back from
                    // the menu cannot return to the sign-in screens. finish() also ends this
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    ShowError("خطای سرور یا پاسخ نامعتبر");
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetUserInfoResponse> call, @NonNull Throwable t) {
                ShowError("عدم دسترسی به سرور: " + t.getMessage());
            }
        });
    }

    /**
     * Every failure path ends here, so the loading state is always undone before the message
     * shows.
     */
    private void ShowError(String message) {
        PrgLoading.setVisibility(View.INVISIBLE);
        Toast.makeText(VerificationCodeActivity.this, message, Toast.LENGTH_LONG).show();
    }
}
