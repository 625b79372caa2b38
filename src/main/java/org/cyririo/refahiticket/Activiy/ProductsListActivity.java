/*
 * Shows a vertical list of shop products fetched from the server. onCreate binds the views and
 * installs an adapter with an empty list. It then starts one asynchronous fetch, which shows a
 * progress bar and an indefinite Snackbar and hides the list while it runs. The Retrofit callbacks
 * restore the list, dismiss the loading Snackbar, and either hand a copy of the returned products
 * to the nested adapter or report a problem through showError. The adapter draws each product as a
 * numbered row with its prices and seven weekday markers.
 */
package org.cyririo.refahiticket.Activiy;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetShopProductResponse.ProductInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsListActivity extends BaseActivity {

    public RelativeLayout LytBack;
    public RecyclerView RecyclerProductsList;
    public ProgressBar prgBar_loading;
    public LinearLayout MainLayout;
    private AdapterProductsListActivity adapter;
    /**
     * Kept as a field so the response and failure callbacks can dismiss the indefinite bar that
     * fetchProductsList showed.
     */
    private Snackbar loadingSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);

        MainLayout = findViewById(R.id.linear_layout_a_productslist_main);
        LytBack = findViewById(R.id.layout_back);
        RecyclerProductsList = findViewById(R.id.recyclerView_a_productsList);
        prgBar_loading = findViewById(R.id.prgBar_loading);

        // setupRecycler runs first so the RecyclerView has a layout manager and an empty adapter
        // before any data arrives.
        setupRecycler();
        fetchProductsList();

        LytBack.setOnClickListener(v -> onBackPressed());
    }

    private void setupRecycler() {
        // Vertical and not reversed, so row 1 sits at the top.
        RecyclerProductsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts empty, so getItemCount returns 0 until setItems supplies the server list.
        adapter = new AdapterProductsListActivity(this, new ArrayList<>());
        RecyclerProductsList.setAdapter(adapter);
    }


    private void fetchProductsList() {
        // Sets the loading state: progress visible, list gone. The response path and most of the
        // failure path reverse this.
        prgBar_loading.setVisibility(View.VISIBLE);
        RecyclerProductsList.setVisibility(View.GONE);


        // LENGTH_INDEFINITE keeps the bar up until a callback dismisses it explicitly.
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات...", Snackbar.LENGTH_INDEFINITE);
        loadingSnackbar.getView().setBackgroundColor(Color.parseColor("#FF5E13"));
        loadingSnackbar.show();

        // enqueue runs the request off the main thread, and on Android Retrofit delivers
        // onResponse and onFailure on the main thread, so the callbacks can touch views directly.
        ApiClient.getClient(this)
                .create(ApiService.class)
                .getShopProducts()
                .enqueue(new Callback<List<ProductInfo>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ProductInfo>> call,
                                           @NonNull Response<List<ProductInfo>> response) {

                        prgBar_loading.setVisibility(View.GONE);
                        RecyclerProductsList.setVisibility(View.VISIBLE);

                        if (loadingSnackbar != null) {
                            loadingSnackbar.dismiss();
                        }

                        // Success needs a 2xx status and a parsed body. A 2xx with a null body
                        // falls to the final else, so a 204 shows the generic message with code
                        // 204.
                        if (response.isSuccessful() && response.body() != null) {
                            // Copies the body into an ArrayList because setItems takes an
                            // ArrayList.
                            ArrayList<ProductInfo> productsList = new ArrayList<>(response.body());
                            // An empty list does not call setItems, so the adapter keeps whatever
                            // rows it had and only a message is shown.
                            if (productsList.isEmpty()) {
                                showError("اطلاعاتی یافت نشد");
                            } else {
                                adapter.setItems(productsList);
                            }
                        } else if (response.code() == 401) {
                            showError("دسترسی غیر مجاز. لطفاً مجدداً وارد شوید.");
                        } else {
                            showError("خطا در دریافت اطلاعات (کد: " + response.code() + ")");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ProductInfo>> call, @NonNull Throwable t) {
                        // Logs the throwable's class, message, cause message and each stack frame
                        // under one tag before deciding how to react.
                        Log.e("PRODUCTS_FAILURE", "=== onFailure Called ===");
                        Log.e("PRODUCTS_FAILURE", "Exception Type: " + t.getClass().getName());
                        Log.e("PRODUCTS_FAILURE", "Message: " + t.getMessage());
                        Log.e("PRODUCTS_FAILURE", "Cause: " + (t.getCause() != null ? t.getCause().getMessage() : "null"));
                        for (StackTraceElement element : t.getStackTrace()) {
                            Log.e("PRODUCTS_FAILURE", "  at " + element.toString());
                        }

                        // اگر Session Expired هست، احتمالاً توسط AuthInterceptor شاید
                        if (t.getMessage() != null && t.getMessage().contains("Session expired")) {
                            // When the message contains "Session expired", the method returns
                            // after logging. The progress bar, the hidden list and the loading
                            // Snackbar are left as they are, and no error is shown.
                            Log.e("PRODUCTS_FAILURE", ">>> REASON: Session expired from AuthInterceptor");
                            return;
                        }
                        prgBar_loading.setVisibility(View.GONE);
                        RecyclerProductsList.setVisibility(View.VISIBLE);

                        if (loadingSnackbar != null) {
                            loadingSnackbar.dismiss();
                        }
                        // Otherwise the loading UI is undone and the throwable's own message
                        // becomes the error text.
                        showError(t.getMessage());
                    }
                });
    }

    /**
     * Shows a long Snackbar with a red background and white, right-to-left text, anchored to the
     * activity's content view rather than MainLayout.
     */
    private void showError(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_LONG);

        View view = snackbar.getView();
        view.setBackgroundColor(Color.rgb(186, 0, 0));

        // R.id.snackbar_text is the Material library's id for the Snackbar's message view, so the
        // text can be restyled after make.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbar.show();
    }

    /**
     * Renders ProductInfo rows; the whole list is replaced at once by setItems.
     */
    public static class AdapterProductsListActivity extends RecyclerView.Adapter<AdapterProductsListActivity.ViewHolder> {
        private ProductsListActivity activity;


        private ArrayList<ProductInfo> productsList;

        public AdapterProductsListActivity(ProductsListActivity activity, ArrayList<ProductInfo> productInfoList) {
            this.productsList = productInfoList;
            this.activity = activity;
        }

        /**
         * Replaces the list reference rather than copying it, then redraws every row. The caller's
         * list becomes the adapter's backing list.
         */
        public void setItems(ArrayList<ProductInfo> items) {
            this.productsList = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView attaches the row itself; the parent is passed
            // only so layout params are resolved.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_a_productslist, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final ProductInfo data = productsList.get(position);

            // The row number is 1-based from the adapter position, so position 0 shows "1".
            holder.TxtNumRadif.setText(String.valueOf(position + 1));
            holder.TxtProductId.setText(String.valueOf(data.getProductId()));
            holder.TxtProductName.setText(data.getProductName());

            // A true isDarsadOrPrice picks the first discount-type label and false picks the
            // second.
            if (data.isDarsadOrPrice())
                holder.TxtDiscountTypeName.setText("تخفیف درصدی");
            else
                holder.TxtDiscountTypeName.setText("مبلغ مشخص");

            holder.TxtGenderTypeName.setText(data.getGenderTypeName());
            // Both prices are turned into strings, passed through Lib.formatAmount, and get the
            // currency suffix appended.
            holder.TxtProductPrice.setText(Lib.formatAmount(String.valueOf(data.getProductPrice())) + " ریال ");
            holder.TxtRefahiPrice.setText(Lib.formatAmount(String.valueOf(data.getProductOffPrice())) + " ریال ");

            // All seven weekday views are restyled on every bind, since recycled rows keep the
            // colors of the product they showed before.
            setDayStatus(holder.txtSat, data.isSaturday());
            setDayStatus(holder.txtSun, data.isSunday());
            setDayStatus(holder.txtMon, data.isMonday());
            setDayStatus(holder.txtTue, data.isTuesday());
            setDayStatus(holder.txtWed, data.isWednesday());
            setDayStatus(holder.txtThu, data.isThursday());
            setDayStatus(holder.txtFri, data.isFriday());
        }

        /**
         * Uses two fixed color pairs, one background/text pair for an active day and another for
         * an inactive day.
         */
        private void setDayStatus(TextView textView, boolean isActive) {
            if (isActive) {
                textView.setBackgroundColor(Color.parseColor("#C8E6C9"));
                textView.setTextColor(Color.parseColor("#2E7D32"));
            } else {
                textView.setBackgroundColor(Color.parseColor("#FFCDD2"));
                textView.setTextColor(Color.parseColor("#C62828"));
            }
        }

        @Override
        public int getItemCount() {
            // Null-safe count: a null list reads as zero rows.
            return productsList != null ? productsList.size() : 0;
        }

        /**
         * Looks up the row's text views once per inflated row so onBindViewHolder does not search
         * the layout on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView
                    TxtProductId,
                    TxtProductName,
                    TxtGenderTypeName,
                    TxtDiscountTypeName,
                    TxtProductPrice,
                    TxtRefahiPrice,
                    TxtNumRadif,
                    txtSat, txtSun, txtMon, txtTue, txtWed, txtThu, txtFri;

            public ViewHolder(View view) {
                super(view);

                TxtProductId = view.findViewById(R.id.txt_productId);
                TxtProductName = view.findViewById(R.id.txt_productName);
                TxtGenderTypeName = view.findViewById(R.id.txt_genderTypeName);
                TxtDiscountTypeName = view.findViewById(R.id.txt_discount);
                TxtProductPrice = view.findViewById(R.id.txt_productPrice);
                TxtRefahiPrice = view.findViewById(R.id.txt_refahiPrice);
                TxtNumRadif = view.findViewById(R.id.txt_num_radif);

                txtSat = view.findViewById(R.id.txt_saturday);
                txtSun = view.findViewById(R.id.txt_sunday);
                txtMon = view.findViewById(R.id.txt_monday);
                txtTue = view.findViewById(R.id.txt_tuesday);
                txtWed = view.findViewById(R.id.txt_wednesday);
                txtThu = view.findViewById(R.id.txt_thursday);
                txtFri = view.findViewById(R.id.txt_friday);
            }
        }
    }
}
