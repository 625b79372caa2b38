/*
 * Shows a support screen whose three call buttons open the phone dialer with a fixed number, and
 * whose submit button sends a withdrawal request to the server. The submit path checks
 * connectivity, enqueues the request asynchronously, and shows a confirmation dialog only when the
 * reply body reports success. That dialog's close button dismisses it and then finishes the screen
 * half a second later. Every other outcome ends in a short toast, with no retry.
 */
package org.cyririo.refahiticket.Activiy;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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

public class ContactSupportActivity extends BaseActivity {

    public RelativeLayout MainLayout;
    public RelativeLayout LytBack;
    public View CallBtn1, CallBtn2, CallBtn3;
    public Button BtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_support);

        MainLayout = findViewById(R.id.layout_a_withdrawalReq_main);
        BtnSubmit = findViewById(R.id.btn_submit);
        LytBack = findViewById(R.id.layout_back);
        CallBtn1 = findViewById(R.id.callBtn1);
        CallBtn2 = findViewById(R.id.callBtn2);
        CallBtn3 = findViewById(R.id.callBtn3);

        LytBack.setOnClickListener(v -> onBackPressed());
        BtnSubmit.setOnClickListener(v -> SendWithdrawalRequest());

        CallBtn1.setOnClickListener(v -> makeCall("+989000000001"));
        CallBtn2.setOnClickListener(v -> makeCall("+989000000002"));
        CallBtn3.setOnClickListener(v -> makeCall("+982100000003"));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to place the
     * call, so no call permission is involved.
     */
    private void makeCall(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * When offline it returns before building any request, so nothing is enqueued and no dialog
     * can follow.
     */
    private void SendWithdrawalRequest() {
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);

        Call<BaseResponse> call = apiService.withdrawalRequest();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // All three checks must hold: a 2xx status, a parsed body, and the body's own
                // success flag. A 200 reply whose isSuccess is false still shows the error toast.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    showConfirmationDialog();
                } else {
                    Toast.makeText(ContactSupportActivity.this, "خطا در ثبت درخواست", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(ContactSupportActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showConfirmationDialog() {
        // A screen the user has already left has no window to show the dialog in.
        if (isFinishing() || isDestroyed()) return;
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_withdrawal_confirmation);
        dialog.setCancelable(true);

        // getWindow may return null, so styling is skipped in that case and the dialog still shows
        // with default framing.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.custom_dilog_bg));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Only this button finishes the screen. Because setCancelable is true, back or an outside
        // tap can dismiss the dialog without running this listener, and the screen then stays
        // open.
        dialog.findViewById(R.id.closeBtn).setOnClickListener(v -> {
            dialog.dismiss();
            // The no-argument Handler uses the current thread's looper, here the main thread. The
            // 500 ms delay lets the dismiss finish before the activity closes.
            new Handler().postDelayed(() -> {
                finish();
            }, 500);
        });

        dialog.show();
    }
}
