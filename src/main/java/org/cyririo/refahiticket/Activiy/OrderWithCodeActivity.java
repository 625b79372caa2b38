/*
 * Looks up an order by its numeric reservation code, shows its details and then confirms it with
 * the server. A search click stores the code, clears OrderID and hides the order panels, then
 * GetOrderInfoFromServer sends the code through Retrofit. A reply that carries an order fills the
 * text views and picture, sets OrderID and reveals the submit area. A submit click needs a nonzero
 * OrderID and passes the stored ReservedCode to AcceptTicket, which closes the screen two seconds
 * after a success reply. Both requests share loadingSnackbar, so each new request dismisses the
 * previous indicator before creating its own.
 */
package org.cyririo.refahiticket.Activiy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.classes.Responses.BaseResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.CheckTicketResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetOrderInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all of its screen state in public fields, which onCreate fills with views and the two
 * request callbacks update.
 */
public class OrderWithCodeActivity extends BaseActivity {

    public LinearLayout MainLayout;
    public RelativeLayout LytSearch;
    public LinearLayout LytSubmit;
    public RelativeLayout LytBack;
    public LinearLayout LytOrderInfo;
    public EditText EdtReservedCode;
    public TextView TxtFullNameAndOrg;
    public ImageView ImgPersonPic;
    public TextView TxtProviderName;
    public TextView TxtServiceName;
    public TextView TxtOrderDate;
    public TextView TxtProductPrice;
    public TextView TxtFinalPrice;
    public Button BtnSubmit;


    /**
     * Progress bar shared by both requests; it is made with LENGTH_INDEFINITE and never hides on
     * its own, so every callback path dismisses it explicitly.
     */
    public Snackbar loadingSnackbar;

    /**
     * Boxed and null until the first non-empty search. In this class OrderID becomes nonzero only
     * after a search has set this field, so the submit handler never passes a null code to
     * AcceptTicket.
     */
    public Integer ReservedCode;
    /**
     * Zero means no order is loaded; the value only gates the submit button, because the
     * confirmation request sends the reservation code, not this id.
     */
    public int OrderID; // OrderID از CheckTicketResponse.getOrder().getOrderId()

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_order_with_code);

        MainLayout = findViewById(R.id.layout_a_order_withCode_main);
        LytSearch = findViewById(R.id.layout_search);
        LytSubmit = findViewById(R.id.lyt_submit);
        LytBack = findViewById(R.id.layout_back);
        LytOrderInfo = findViewById(R.id.lyt_orderInfo);
        EdtReservedCode = findViewById(R.id.edt_reservedCode);
        TxtFullNameAndOrg = findViewById(R.id.txt_fullNameAndOrganization);
        ImgPersonPic = findViewById(R.id.img_personPic);
        TxtProviderName = findViewById(R.id.txt_provider_name);
        TxtServiceName = findViewById(R.id.txt_service_name);
        TxtOrderDate = findViewById(R.id.txt_orderDate);
        TxtProductPrice = findViewById(R.id.txt_productPrice);
        TxtFinalPrice = findViewById(R.id.txt_finalPrice);
        BtnSubmit = findViewById(R.id.btn_submit);


        LytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the custom back row behave like the system back action.
                onBackPressed();
            }
        });

        LytSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a code made only of spaces counts as empty and is rejected before
                // any request.
                String reservedCode = EdtReservedCode.getText().toString().trim();
                if (reservedCode.isEmpty()) {
                    Lib.bottomErrorMessage(MainLayout, "کد رزرو را وارد کنید");
                    return;
                }

                // ReservedCode is set before the request is made, so it always holds the last code
                // searched, and that is the code the submit button sends. The previous order is
                // dropped, so submit waits until this code's order has been found.
                ReservedCode = Integer.valueOf(reservedCode);
                OrderID = 0;
                LytOrderInfo.setVisibility(View.GONE);
                LytSubmit.setVisibility(View.GONE);

                // اجرای متد دریافت اطلاعات
                GetOrderInfoFromServer(ReservedCode);
            }
        });


        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // بررسی معتبر بودن OrderID
                if (OrderID == 0) {
                    Lib.bottomErrorMessage(MainLayout, "خطایی در اطلاعات وجود دارد");
                    return;
                }

                // ارسال کد رزرو به سرور برای تایید
                AcceptTicket(ReservedCode);
            }
        });

    }




    // متد اصلی دریافت اطلاعات از سرور
    public void GetOrderInfoFromServer(int code) {

        // When there is no network only a warning appears; the fields the search click reset stay
        // reset, so submit remains blocked.
        if (!Lib.isNetworkReachable(this)) {
            Lib.bottomWarningMessage(MainLayout, "از اتصال خود به اینترنت اطمینان حاصل کنید");
            return;
        }

        // نمایش Progress با Snackbar
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }

        // The indefinite length keeps the bar visible until one of the callbacks below dismisses
        // it.
        loadingSnackbar = Snackbar.make(
                MainLayout,
                "در حال دریافت اطلاعات... لطفا منتظر بمانید",
                Snackbar.LENGTH_INDEFINITE
        );

        // تغییر رنگ پس‌زمینه به نارنجی
        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        // تنظیم استایل متن
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // The message is laid out right to left and uses the shared font from Master, matching the
        // rest of the Persian UI.
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setTypeface(Master.MAIN_FONT_LIGHT);

        loadingSnackbar.show();

        // ایجاد سرویس Retrofit
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);

        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so they can touch views directly.
        Call<CheckTicketResponse> call = apiService.getOrderInfo(code);

        call.enqueue(new Callback<CheckTicketResponse>() {
            @Override
            public void onResponse(
                    Call<CheckTicketResponse> call,
                    Response<CheckTicketResponse> response
            ) {

                // بستن Progress
                if (loadingSnackbar != null) {
                    loadingSnackbar.dismiss();
                }

                // تبدیل errorBody به response
                CheckTicketResponse checkResponse = response.body();
                // body() is null for any non-2xx reply, so the error body is parsed with Gson into
                // the same CheckTicketResponse shape; an error reply that still carries an order
                // is then shown like a normal one. If reading or parsing the body throws (an HTML
                // error page, say), checkResponse stays null and the error branch below runs.
                if (checkResponse == null && response.errorBody() != null) {
                    try {
                        String errorString = response.errorBody().string();
                        Gson gson = new Gson();
                        checkResponse = gson.fromJson(errorString,
                                CheckTicketResponse.class);
                    } catch (IOException | RuntimeException ignored) {
                    }
                }

                // Both the reply object and its nested order are required; a reply that has a name
                // but no order falls through to the error branch.
                if (checkResponse != null && checkResponse.getOrder() != null) {

                    GetOrderInfoResponse orderInfo = checkResponse.getOrder();

                    // نمایش نام کامل و سازمان
                    String userName = checkResponse.getFullName();
                    // Name fallback: the top-level full name first, then the sub-person name, then
                    // the person name. For example, if FullName is blank and SubPersonFullName is
                    // null, PersonFullName is shown.
                    if (userName == null || userName.trim().isEmpty()) {
                        if (orderInfo.getSubPersonFullName() != null) {
                            userName = orderInfo.getSubPersonFullName();
                        } else {
                            userName = orderInfo.getPersonFullName();
                        }
                    }
                    String organization = orderInfo.getSazmanName();
                    // A missing organization becomes empty text, so the line reads "Name - "
                    // instead of ending in "null".
                    if (organization == null) organization = "";

                    TxtFullNameAndOrg.setText(userName + " - " + organization);

                    // نمایش عکس پروفایل
                    loadPersonPic(checkResponse.getPic());

                    //  نام خدمت دهنده
                    String providerName = orderInfo.getShopName();
                    TxtProviderName.setText(providerName);

                    //  محصول | جنسیت | تعداد
                    String serviceName = orderInfo.getProductName();
                    String genderName = orderInfo.getGenderTypeName();
                    int quantity = orderInfo.getOrderNumber();
                    // Product, gender and quantity are joined into one line, in the same order as
                    // the comment above.
                    TxtServiceName.setText(serviceName + " - جنسیت :" + genderName + " - تعداد : " + quantity);

                    //  تاریخ و وضعیت
                    String orderDate = orderInfo.getOrderShamsiDate();
                    String orderState = orderInfo.getOrderStateName();
                    TxtOrderDate.setText(orderDate + " - وضعیت : " + orderState);

                    // قیمت محصول
                    long price = orderInfo.getProductPrice();
                    // The price is turned into a string for Lib.formatAmount, and the currency
                    // word is appended with no space.
                    TxtProductPrice.setText(Lib.formatAmount(String.valueOf(price)) + "ریال");

                    // قیمت نهایی
                    long finalPrice = orderInfo.getProductOffPrice();
                    // The discounted product price is what this screen shows as the final amount.
                    TxtFinalPrice.setText(Lib.formatAmount(String.valueOf(finalPrice)) + "ریال");

                    // ذخیره OrderID
                    OrderID = orderInfo.getOrderId();

                    // نمایش لایه اطلاعات و دکمه
                    LytOrderInfo.setVisibility(View.VISIBLE);
                    // The panels become visible only here, after OrderID has been set from this
                    // reply, so the submit button never appears without an order.
                    LytSubmit.setVisibility(View.VISIBLE);

                } else {
                    if (loadingSnackbar != null) {
                        loadingSnackbar.dismiss();
                    }
                    // Covers a null body whose error body could not be parsed, a parse failure,
                    // and a reply without an order.
                    Lib.bottomErrorMessage(MainLayout, "خطای سرور یا پاسخ نامعتبر");
                }
            }

            @Override
            public void onFailure(Call<CheckTicketResponse> call, Throwable t) {

                // بستن Progress
                if (loadingSnackbar != null) {
                    loadingSnackbar.dismiss();
                }

                t.printStackTrace();
                // onFailure means no HTTP reply was received, for example a connection error,
                // timeout or conversion error; the exception text is appended to the message.
                Lib.bottomErrorMessage(MainLayout, "عدم دسترسی به سرور: " + t.getMessage());
            }
        });
    }



    /**
     * Sends the reservation code to submitOrder. Unlike the lookup, this method does not parse
     * error bodies, so any non-2xx reply shows the same generic server error.
     */
    private void AcceptTicket(int code) {
        if (!Lib.isNetworkReachable(this)) {
            Lib.bottomWarningMessage(MainLayout,
                    "از اتصال خود به اینترنت اطمینان حاصل کنید");
            return;
        }

        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }

        loadingSnackbar = Snackbar.make(
                MainLayout,
                "در حال دریافت اطلاعات... لطفا منتظر بمانید",
                Snackbar.LENGTH_INDEFINITE
        );

        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);

        Call<BaseResponse> call = apiService.submitOrder(code);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(
                    Call<BaseResponse> call,
                    Response<BaseResponse> response
            ) {
                if (loadingSnackbar != null) {
                    loadingSnackbar.dismiss();
                }

                // A 2xx status alone is not enough; the body must also be present before its flags
                // are read.
                if (response.isSuccessful() && response.body() != null) {

                    BaseResponse result = response.body();

                    // Either flag counts as success. For example, status false with success true
                    // still shows the message and closes the screen.
                    if (result.isStatus() || result.isSuccess()) {
                        Lib.bottomInfoMessage(MainLayout, result.getMessage() != null ?
                                result.getMessage() : "عملیات با موفقیت انجام شد");

                        // صبر کنید تا پیام نمایش داده شود و سپس بازگردیم
                        new Handler().postDelayed(() -> {
                            // The 2000 ms delay gives the info message time to be seen before the
                            // activity ends. The no-argument Handler uses the current thread's
                            // looper, which is the main thread here.
                            finish();
                        }, 2000);

                    } else {
                        if (loadingSnackbar != null) {
                            loadingSnackbar.dismiss();
                        }
                        Lib.bottomErrorMessage(MainLayout,
                                result.getMessage() != null ? result.getMessage() : "خطا در انجام عملیات");
                    }

                } else {
                    if (loadingSnackbar != null) {
                        loadingSnackbar.dismiss();
                    }
                    Lib.bottomErrorMessage(MainLayout, "خطا در ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (loadingSnackbar != null) {
                    loadingSnackbar.dismiss();
                }
                // A transport failure gets the same message as an unsuccessful HTTP reply, without
                // the exception text.
                Lib.bottomErrorMessage(MainLayout, "خطا در ارتباط با سرور");
            }
        });
    }



    // متد برای بارگذاری عکس پروفایل
    private void loadPersonPic(String picRelativePath) {
        // Lib.getImageUrl builds the address from the relative path the server returns; a null
        // result skips Glide and uses the default icon.
        String imageUrl = Lib.getImageUrl(picRelativePath);

        if (imageUrl != null) {
            // Glide.with(this) ties the load to the activity lifecycle. The default icon serves
            // both as the placeholder while loading and as the image shown on failure, and
            // circleCrop makes the picture round.
            Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_account_profile)
                    .error(R.drawable.ic_account_profile)
                    .circleCrop()
                    .into(ImgPersonPic);
        } else {
            // Used when there is no picture URL, so a picture from an earlier search does not stay
            // on screen.
            ImgPersonPic.setImageResource(R.drawable.ic_account_profile);
        }
    }



}
