/*
 * Sends a withdrawal request with no parameters when the single submit button is pressed. After a
 * local reachability check, the request is queued through ApiClient. Only a 2xx response whose
 * body reports success counts as accepted; it shows a confirmation and closes the screen two
 * seconds later. Any other response or a transport failure shows a short toast and leaves the
 * screen open for another try.
 */
package org.cyririo.refahiticket.Activiy;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.classes.Responses.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawalReqActivity extends BaseActivity {
    public RelativeLayout LytBack;
    public RelativeLayout MainLayout;
    public Button BtnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_request);
        MainLayout = findViewById(R.id.layout_a_withdrawalReq_main);
        BtnSubmit = findViewById(R.id.btn_submit);
        LytBack = findViewById(R.id.layout_back);
        LytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendWithdrawalRequest();
            }
        });
    }
    private void SendWithdrawalRequest(){
        // Checks connectivity first so no request is queued while offline.
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiClient.getClient(this)
                .create(ApiService.class)
                .withdrawalRequest()
                .enqueue(new Callback<BaseResponse>() {

                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

                        // All three conditions must hold; an HTTP 200 whose body says success is
                        // false still takes the error branch.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            Lib.bottomInfoMessage(MainLayout, "درخواست برداشت با موفقیت ثبت شد");
                            // The delay lets the confirmation be seen before finish closes the
                            // screen.
                            new Handler().postDelayed(() -> {
                                finish();
                            }, 2000);

                        } else {
                            Toast.makeText(WithdrawalReqActivity.this, "خطا در ثبت درخواست",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // Reached when no HTTP response was received, such as on a timeout; a
                        // non-2xx status goes to onResponse instead.
                        Toast.makeText(WithdrawalReqActivity.this, "خطا در ارتباط با سرور",
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
