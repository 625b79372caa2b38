/*
 * Loads four counters for a shop dashboard from the server and writes each into its own TextView.
 * GetDashboardInfoFromServer is the entry point and is called once from onCreate. After a
 * connectivity check it shows an indefinite loading snackbar and fires four independent
 * asynchronous requests, which may complete in any order. Each callback stores its value in the
 * matching Integer field and updates its text, while errors show a red snackbar. The loading
 * snackbar is shared state: any failing request dismisses it, and so does a successful
 * total-orders reply, but the other three successes leave it showing.
 */
package org.cyririo.refahiticket.Activiy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardActivity extends BaseActivity {

    public LinearLayout MainLayout;
    public RelativeLayout LytBack;
    public TextView ShopName, TxtServices, TxtReservations, TxtTodayOrders, TxtTotalOrders;
    /**
     * Each holds the last value received and stays null until its request succeeds. Within this
     * class they are only written and read inside their own callback.
     */
    public Integer ServicesNum, ReservedNum, TodayOrdersNum, TotalOrdersNum;
    /**
     * Kept in a field so a repeat load can dismiss the previous indefinite snackbar, and so the
     * callbacks can end the loading state.
     */
    public Snackbar loadingSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        MainLayout = findViewById(R.id.linear_layout_a_dashboard);
        LytBack = findViewById(R.id.layout_back);
        ShopName = findViewById(R.id.txt_shopName);
        TxtServices = findViewById(R.id.txt_services);
        TxtReservations = findViewById(R.id.txt_reservations);
        TxtTodayOrders = findViewById(R.id.txt_todayOrders);
        TxtTotalOrders = findViewById(R.id.txt_totalOrders);

        LytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        GetDashboardInfoFromServer();
    }

    /**
     * Anchored on the window's content view rather than MainLayout. Snackbars show one at a time,
     * so showing this error replaces a loading snackbar that is still on screen.
     */
    private void showError(@NonNull String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View snackbar_view = snackbar.getView();

        snackbar_view.setBackgroundColor(Color.rgb(186, 0, 0));
        // snackbar_text is the Material library's id for the message TextView inside a snackbar.
        // Setting RTL direction lays out the right-to-left message text correctly.
        TextView textView = snackbar_view.findViewById(R.id.snackbar_text);

        textView.setTextColor(Color.WHITE);
        textView.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        textView.setTypeface(Master.MAIN_FONT_LIGHT);
        snackbar.show();
    }

    public void GetDashboardInfoFromServer() {
        if (!Lib.isNetworkReachable(this)) {
            showError("از اتصال خود به اینترنت اطمینان حاصل کنید .");
        } else {
            // Without this dismiss, a second call would leave the earlier indefinite snackbar on
            // screen with no reference left to close it.
            if (loadingSnackbar != null) {
                loadingSnackbar.dismiss();
            }
            loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
            View snackbarView = loadingSnackbar.getView();
            snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            textView.setTypeface(Master.MAIN_FONT_LIGHT);
            loadingSnackbar.show();
            // The four calls are enqueued back to back without waiting for each other, so they run
            // concurrently and their callbacks arrive in any order.
            GetServicesNum();
            GetReservedNum();
            GetTodayOrdersNum();
            GetTotalOrdersNum();
        }
    }

    /**
     * Builds its own ApiService from ApiClient and enqueues a single call whose body converts to
     * an Integer. The other three Get methods follow the same pattern.
     */
    public void GetServicesNum() {
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        Call<Integer> call = apiService.servicesNum();
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                // A non-2xx status or a null body goes to the error snackbar, and this branch
                // leaves the loading snackbar alone.
                if (response.isSuccessful() && response.body() != null) {
                    ServicesNum = response.body();
                    TxtServices.setText(String.valueOf(ServicesNum));
                } else {
                    showError("خطای سرور یا پاسخ نامعتبر");
                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                // Concatenating a throwable with no message yields the text "null" after the
                // prefix. Dismissing here ends loading even while sibling requests are still
                // pending.
                t.printStackTrace();
                showError("عدم دسترسی به سرور: " + t.getMessage());
                if (loadingSnackbar != null)
                    loadingSnackbar.dismiss();
            }
        });
    }

    /**
     * Same shape as GetServicesNum, but it fills ReservedNum and TxtReservations.
     */
    public void GetReservedNum() {
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        Call<Integer> call = apiService.reservedNum();
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ReservedNum = response.body();
                    TxtReservations.setText(String.valueOf(ReservedNum));
                } else {
                    showError("خطای سرور یا پاسخ نامعتبر");
                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                t.printStackTrace();
                showError("عدم دسترسی به سرور: " + t.getMessage());
                if (loadingSnackbar != null)
                loadingSnackbar.dismiss();
            }
        });
    }


    /**
     * Same shape as GetServicesNum, but it fills TodayOrdersNum and TxtTodayOrders.
     */
    public void GetTodayOrdersNum() {
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        Call<Integer> call = apiService.todayOrdersNum();
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TodayOrdersNum = response.body();
                    TxtTodayOrders.setText(String.valueOf(TodayOrdersNum));
                } else {
                    showError("خطای سرور یا پاسخ نامعتبر");
                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                t.printStackTrace();
                showError("عدم دسترسی به سرور: " + t.getMessage());
                if (loadingSnackbar != null)
                loadingSnackbar.dismiss();
            }
        });
    }

    /**
     * Only this request's success dismisses the loading snackbar.
     */
    public void GetTotalOrdersNum() {
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        Call<Integer> call = apiService.totalOrdersNum();
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (response.isSuccessful() && response.body() != null) {
                    TotalOrdersNum = response.body();
                    TxtTotalOrders.setText(String.valueOf(TotalOrdersNum));
                    // If this reply arrives first, loading disappears while other counters may
                    // still be blank.
                    if (loadingSnackbar != null)
                    loadingSnackbar.dismiss();
                } else {
                    showError("خطای سرور یا پاسخ نامعتبر");
                }
            }
            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                t.printStackTrace();
                showError("عدم دسترسی به سرور: " + t.getMessage());
                if (loadingSnackbar != null)
                loadingSnackbar.dismiss();
            }
        });
    }
}
