/*
 * Runs a staged order screen: look up a customer by phone number, pick a product with either a
 * count or an amount, fetch a pre-order summary, check a code the server returns, then show the
 * final invoice and pay or delete the order. Each stage is an asynchronous Retrofit call whose
 * callback stores ids in fields and changes layout visibility to reveal the next stage, so the
 * steps depend on each other in order. GetUserInfoFromServer fills PersonID, OrganizationGroupId
 * and SubPersonID; GetPreOrderDetails fills ProductID and OrderNumber, then requests the accept
 * code; GetOrderDetails fills OrderID, which PayOrder and DeleteOrder send. FilterProductId,
 * FilterNumber and TotalPrice are shared by the product spinner, the count spinner, the price
 * watcher and the submit button, and a single loadingSnackbar field is reused by every loading
 * request.
 */
package org.cyririo.refahiticket.Activiy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cyririo.refahiticket.AdapterSpinner.AdapterProduct;
import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.Model.ProductViewModel;
import org.cyririo.refahiticket.Other.CustomSpinner;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.classes.Responses.BaseResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetOrderDetailsResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetPersonInfoResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetPersonInfoWrapperResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetPreOrderDetailsResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetShopProductResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetSubPersonInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles one order at a time; the fields below carry values from one server step to the next, and
 * a new lookup or selection overwrites them rather than starting from a clean state.
 */
public class NewOrderActivity extends BaseActivity {
    /**
     * EdtPrice shows the amount with thousands separators added by the watcher in
     * setupPriceEditText, so its text must have the separators removed before it is parsed.
     */
    public EditText EdtPhoneNumber,EdtPrice,EdtConfirmCode;
    public LinearLayout LytPersonInfo,MainLayout, LytPrice,LytCount ,LytSubmit , LytPreOrderInfo ;
    public LinearLayout LytSubmitCode, LytFinalFactor, LytPay;
    public ImageView ImgPersonPic;
    public RelativeLayout LytSearch,LytBack;
    public LinearLayout LytSearchForVisibility;
    public TextView TxtFullName,TxtOrganizationName;
    public TextView TxtPreOrderFullName,TxtPreOrderProviderName,TxtPreOrderServiceName
        ,TxtPreOrderOrderDate,TxtPreOrderPrice;
    public TextView TxtFinalProductName,TxtFinalShopName,TxtFinalOrderDateFinal
        ,TxtFinalProductPrice,TxtFinalTotalPrice,TxtFinalOffPrice,TxtFinalOrderNumber
        ,TxtFinalOrganizationPrice,TxtFinalVamPrice,TxtFinalWalletPrice,TxtFinalRemainPrice;
    public Button BtnSubmit,BtnSubmitCode,BtnPay,BtnDelete;
    /**
     * Set from the phone field when the search button passes its empty check.
     */
    public String PhoneNumber;
    /**
     * ServicesSpinner lists the products returned by GetProducts; OrderCountSpinner holds a
     * placeholder row followed by the counts 1 to 10.
     */
    CustomSpinner ServicesSpinner,OrderCountSpinner;
    public int OrderCount;
    /**
     * PersonID and OrganizationGroupId come from the person lookup, ProductID and OrderNumber from
     * the pre-order response, and OrderID from the order-details response; as int fields they are
     * 0 until those responses arrive.
     */
    int OrderID,ProductID,PersonID,OrderNumber,OrganizationGroupId;
    /**
     * Boxed so that null can mark a normal person; when it is non-null it is sent as a string and
     * selects the sub-person accept-code endpoint, otherwise an empty string is sent.
     */
    Integer SubPersonID;
    /**
     * Filled from the message of a successful accept-code response and compared with the user's
     * entry through an exact, case-sensitive equals.
     */
    String AcceptCodeFromServer;
    /**
     * Product id of the current spinner selection; it stays 0 until the product list has loaded
     * with at least one item.
     */
    int FilterProductId;
    /**
     * -1 means no count has been chosen yet; amount-based products force it to 1, and count-based
     * products take 1 to 10 from the count spinner.
     */
    int FilterNumber = -1;
    /**
     * Updated on each product selection from that product's price.
     */
    long FilterProductPrice = 0 ;
    long ProductPrice;
    /**
     * The entered amount as a plain number without separators; the count path resets it to 0, so
     * count-based orders send 0 as the price.
     */
    long TotalPrice = 0;

    // فلگ جلوگیری از لوپ بی‌نهایت TextWatcher
    private boolean isFormattingPrice = false;

    // متغیر برای کنترل وجود مانده پرداخت
    private boolean hasRemainingPrice = true;

    // متغیر برای مدیریت Snackbar بارگذاری
    private Snackbar loadingSnackbar;

    /**
     * Binds the views first, then builds the count spinner before GetProducts starts, so the count
     * adapter already exists when any product selection reads OrderCountSpinner.getSelectedItem().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);

        // Initialize views
        MainLayout = findViewById(R.id.layout_a_newOrder_main);
        LytPersonInfo = findViewById(R.id.lyt_personInfo);
        LytPrice =  findViewById(R.id.lyt_price);
        LytCount = findViewById(R.id.lyt_count);
        ImgPersonPic = findViewById(R.id.img_personPic);
        LytSearch = findViewById(R.id.layout_search);
        LytSearchForVisibility = findViewById(R.id.lyt_serachForVisibility);
        LytBack = findViewById(R.id.layout_back);
        TxtFullName = findViewById(R.id.txt_fullName);
        TxtOrganizationName = findViewById(R.id.txt_organization_name);
        EdtPhoneNumber = findViewById(R.id.edt_phoneNumber);
        EdtPrice = findViewById(R.id.edt_price);
        LytSubmit = findViewById(R.id.lyt_submit);
        BtnSubmit = findViewById(R.id.btn_submit);
        LytPreOrderInfo = findViewById(R.id.lyt_preOrderInfo);
        TxtPreOrderFullName = findViewById(R.id.txt_finalFullName);
        TxtPreOrderProviderName = findViewById(R.id.txt_finalProvider_name);
        TxtPreOrderServiceName = findViewById(R.id.txt_finalService_name);
        TxtPreOrderOrderDate = findViewById(R.id.txt_finalOrderDate_name);
        TxtPreOrderPrice = findViewById(R.id.txt_finalPrice);
        EdtConfirmCode = findViewById(R.id.edt_otpCode);
        ServicesSpinner = findViewById(R.id.spinner_services);
        OrderCountSpinner =  findViewById(R.id.spinner_Count);
        LytSubmitCode = findViewById(R.id.lyt_submitcode);
        BtnSubmitCode = findViewById(R.id.btn_submitCode);
        LytFinalFactor =  findViewById(R.id.lytfinalfactor);
        TxtFinalProductName = findViewById(R.id.txt_final_productName);
        TxtFinalShopName = findViewById(R.id.txt_final_shopName);
        TxtFinalOrderDateFinal = findViewById(R.id.txt_final_orderDate);
        TxtFinalProductPrice = findViewById(R.id.txt_final_productPrice);
        TxtFinalTotalPrice = findViewById(R.id.txt_final_totalPrice);
        TxtFinalOffPrice = findViewById(R.id.txt_final_offPrice);
        TxtFinalOrderNumber = findViewById(R.id.txt_final_orderNumber);
        TxtFinalOrganizationPrice = findViewById(R.id.txt_final_organizationPrice);
        TxtFinalVamPrice = findViewById(R.id.txt_final_vamPrice);
        TxtFinalWalletPrice = findViewById(R.id.txt_final_walletPrice);
        TxtFinalRemainPrice = findViewById(R.id.txt_final_remainPrice);
        LytPay = findViewById(R.id.lyt_Pay);
        BtnPay = findViewById(R.id.btn_pay);
        BtnDelete =  findViewById(R.id.btn_delete);
        // Setup spinners
        setupOrderCountSpinner();
        // Attaches the formatting watcher once; clearing or setting EdtPrice text later goes
        // through this same watcher.
        setupPriceEditText();
        GetProducts();

        // Setup listeners
        LytBack.setOnClickListener(view -> onBackPressed());
        // Only an empty phone field is rejected here; any other text is sent to the server exactly
        // as typed, without trimming.
        LytSearch.setOnClickListener(view -> {
            if (EdtPhoneNumber.getText().toString().isEmpty())
                Lib.bottomErrorMessage(MainLayout, "شماره همراه را وارد کنید");
            else {
                PhoneNumber = EdtPhoneNumber.getText().toString();
                GetUserInfoFromServer(PhoneNumber);
            }
        });
        // Builds the pre-order request from the current product type. Example: an amount product
        // with "250,000" typed gives TotalPrice 250000 and FilterNumber 1; a count product with 3
        // selected keeps FilterNumber 3 and sends TotalPrice 0.
        BtnSubmit.setOnClickListener(v -> {
            if (EdtPhoneNumber.getText() == null) {
                Lib.bottomErrorMessage(MainLayout, "شماره همراه را وارد کنید");
                return;
            }
            // The price layout is visible only for products whose DarsadOrPrice flag is true, as
            // set by the product spinner callbacks.
            if(LytPrice.getVisibility() == View.VISIBLE){
                if(EdtPrice.getText() == null || EdtPrice.getText().toString().isEmpty()) {
                    Lib.bottomErrorMessage(MainLayout, "مبلغ را وارد کنید");
                    return;
                }
                // تبدیل: استفاده از removeFormatting و Long.valueOf
                TotalPrice = Long.valueOf(Lib.removeFormatting(EdtPrice.getText().toString()));
                // Amount-based orders are always sent with a count of 1.
                FilterNumber = 1;
            }
            if (LytCount.getVisibility()==View.VISIBLE){
                // -1 is the value of the placeholder row, so an order cannot go forward until a
                // real count is picked.
                if (FilterNumber==-1){
                    Lib.bottomErrorMessage(MainLayout , "تعداد را وارد کنید");
                    return;
                }
                // Count-based orders carry no amount, so any value left over from an earlier
                // amount product is cleared.
                TotalPrice = 0;
            }

            // Arguments come from three sources: the person lookup (PersonID,
            // OrganizationGroupId), the product spinner (FilterProductId) and the branches above
            // (FilterNumber, TotalPrice).
            GetPreOrderDetails(PersonID, OrganizationGroupId, FilterProductId, FilterNumber, TotalPrice);
        });
        // The code is checked on the device against the value stored from the server; no request
        // is made. If no code has arrived yet, equals(null) returns false and the wrong-code
        // message is shown.
        BtnSubmitCode.setOnClickListener(view -> {
            String enteredCode = EdtConfirmCode.getText().toString();
            if (enteredCode.isEmpty()) {
                Lib.bottomErrorMessage(MainLayout, "کد تایید را وارد کنید");
            } else if (!enteredCode.equals(AcceptCodeFromServer)) {
                Lib.bottomErrorMessage(MainLayout, "کد تایید وارد شده اشتباه است");
            } else {
                // Only an exact match moves on to creating the order details.
                GetOrderDetails();
            }
        });
        // OrderID comes from GetOrderDetails; before that response arrives it still holds its
        // default 0.
        BtnPay.setOnClickListener(view -> {
            PayOrder(OrderID);
        });
        // DeleteOrder takes a long, so the int OrderID is widened when passed.
        BtnDelete.setOnClickListener(view -> {
            DeleteOrder(OrderID);
        });

    }

    // متد برای قالب‌بندی خودکار مبلغ (جداکننده هزارتایی)
    private void setupPriceEditText() {
        // Formats the amount as the user types, keeping TotalPrice equal to the digits without
        // separators.
        EdtPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // setText below calls afterTextChanged again; this flag makes that nested call
                // return at once instead of formatting without end.
                if (isFormattingPrice) {
                    return;
                }
                isFormattingPrice = true;

                // Removes the commas added by the previous pass so the text can be parsed again as
                // one number.
                String originalString = s.toString().replace(",", "");

                // An empty field sets TotalPrice to 0 and leaves the text as it is, so the field
                // can stay blank.
                if (originalString.isEmpty()) {
                    TotalPrice = 0;
                    isFormattingPrice = false;
                    return;
                }

                try {
                    // Long.parseLong accepts only an optional sign followed by digits within the
                    // long range; any other character, or a value above 9,223,372,036,854,775,807,
                    // goes to the catch block.
                    long longValue = Long.parseLong(originalString);
                    TotalPrice = longValue; // ذخیره عدد خالص در TotalPrice

                    // قالب‌بندی با جداکننده هزارتایی
                    String formatted = String.format(Locale.US, "%,d", longValue);

                    // Replacing the whole text runs this watcher again, which the flag stops.
                    EdtPrice.setText(formatted);
                    // تنظیم مکان‌نما در انتهای متن جدید
                    EdtPrice.setSelection(formatted.length());

                } catch (NumberFormatException e) {
                    // در صورت بروز خطا در تبدیل عدد، مبلغ صفر شود
                    TotalPrice = 0;
                }

                // Cleared only after setText and its nested callback have returned, so the next
                // real edit is formatted.
                isFormattingPrice = false;
            }
        });
    }

    /**
     * Looks up a person by phone number and fills the ids that later steps send. With no network
     * it shows a toast and returns before any loader or request. The response wrapper says whether
     * the match is a sub-person, and each case reads its own data object into the same fields.
     */
    public void GetUserInfoFromServer(String PhoneNumber) {
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید .", Toast.LENGTH_SHORT).show();
            return;
        }

        // نمایش Snackbar در حال بارگذاری
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        // LENGTH_INDEFINITE keeps the loader on screen until a callback dismisses it; any earlier
        // loader was dismissed just above, so one at most is on screen at a time.
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = loadingSnackbar.getView();
        // The same orange background, white right-to-left text and app font are applied by every
        // loading request in this class.
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        // snackbar_text is the id of the message TextView inside the Material Snackbar layout.
        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarText.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        Call<GetPersonInfoWrapperResponse> call = apiService.getPersonInfo(PhoneNumber);

        call.enqueue(new Callback<GetPersonInfoWrapperResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetPersonInfoWrapperResponse> call, @NonNull Response<GetPersonInfoWrapperResponse> response) {
                // Dismissed before any branching, so every response path clears the loader.
                if (loadingSnackbar != null) loadingSnackbar.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    GetPersonInfoWrapperResponse wrapper = response.body();

                    // The wrapper flag decides which data object is read; the object for the other
                    // case is not used.
                    if (!wrapper.isSubPerson()) {
                        // --- CASE 1: NOT SubPerson (Normal Person) ---
                        GetPersonInfoResponse personData = wrapper.getData();

                        // A missing data object shows an error and leaves every id from an earlier
                        // lookup unchanged.
                        if (personData == null) {
                            Toast.makeText(NewOrderActivity.this, "خطای سرور یا پاسخ نامعتبر", Toast.LENGTH_LONG).show();
                            return;
                        }

                        LytPersonInfo.setVisibility(View.VISIBLE);
                        OrganizationGroupId = personData.getSazmanGroupId();
                        PersonID = personData.getPersonId();
                        // Cleared so that an earlier sub-person lookup does not route the later
                        // steps to the sub-person endpoints.
                        SubPersonID = null;

                        // Java string concatenation writes a null name part as the text "null".
                        String fullName = personData.getName() + " " + personData.getFamily();
                        TxtFullName.setText(fullName);
                        loadPersonPic(personData.getPic());

                        String sazmanName = personData.getSazmanName();
                        String groupName = personData.getSazmanGroupName();
                        TxtOrganizationName.setText(sazmanName + " - " + groupName);

                        // The submit area is shown only after a successful lookup has filled the
                        // ids.
                        LytSubmit.setVisibility(View.VISIBLE);

                    } else {
                        // --- CASE 2: IS SubPerson (Sub Person) ---
                        GetSubPersonInfoResponse subPersonData = wrapper.getSubPersonData();

                        if (subPersonData == null) {
                            Toast.makeText(NewOrderActivity.this, "خطای سرور یا پاسخ نامعتبر", Toast.LENGTH_LONG).show();
                            return;
                        }

                        LytPersonInfo.setVisibility(View.VISIBLE);

                        // Map SubPerson specific fields
                        OrganizationGroupId = subPersonData.getSazmanGroupId();
                        PersonID = subPersonData.getPersonId();
                        // PersonID is also kept for a sub-person, so the pre-order and
                        // order-details requests carry both ids.
                        SubPersonID = subPersonData.getSubPersonId();

                        String fullName = subPersonData.getName() + " " + subPersonData.getFamily();
                        TxtFullName.setText(fullName);
                        loadPersonPic(subPersonData.getPic());

                        String sazmanName = subPersonData.getSazmanName();
                        String groupName = subPersonData.getSazmanGroupName();
                        TxtOrganizationName.setText(sazmanName + " - " + groupName);

                        LytSubmit.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Covers non-2xx responses and successful ones with an empty body.
                    Toast.makeText(NewOrderActivity.this, "خطای سرور یا پاسخ نامعتبر", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPersonInfoWrapperResponse> call, @NonNull Throwable t) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss();
                t.printStackTrace();
                Toast.makeText(NewOrderActivity.this, "عدم دسترسی به سرور: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the pre-order summary; the parameters share names with fields and hide them inside
     * this method. On success it stores ProductID and OrderNumber, shows the summary, then
     * requests the accept code for the same person.
     */
    public void GetPreOrderDetails(int PersonID, int OrganizationGroupID, int FilterProductID, int FilterProductCount, long FilterProductPrice) {
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // نمایش Snackbar در حال بارگذاری
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarText.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        // The sub-person id is sent as a string, or as an empty string for a normal person.
        Call<GetPreOrderDetailsResponse> call = api.getPreOrderDetails(
                PersonID,
                OrganizationGroupID,
                FilterProductID,
                FilterProductCount,
                FilterProductPrice,
                SubPersonID != null ? String.valueOf(SubPersonID) : ""
        );

        call.enqueue(new Callback<GetPreOrderDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetPreOrderDetailsResponse> call, @NonNull Response<GetPreOrderDetailsResponse> response) {
                // The loader is dismissed inside each branch here rather than before them; on
                // success the accept-code request then shows a loader of its own.
                if (response.isSuccessful() && response.body() != null) {

                    // استتار Snackbar پس از پاسخ سرور
                    if (loadingSnackbar != null) loadingSnackbar.dismiss();

                    GetPreOrderDetailsResponse body = response.body();

                    // Hides the search area once a pre-order exists.
                    LytSearchForVisibility.setVisibility(View.GONE);

                    String Fullname = body.getPersonFullName();
                    String SazmanName = body.getSazmanName();
                    String ShopName = body.getShopName();
                    String ProductName = body.getProductName();
                    String GenderTypeName = body.getGenderTypeName();
                    String OrderDate = body.getOrderShamsiDate();
                    long pPrice = body.getProductPrice();
                    // ProductID and OrderNumber are stored here so GetOrderDetails can send them
                    // after the code check.
                    ProductID = body.getProductId();
                    OrderNumber = body.getOrderNumber();

                    TxtPreOrderFullName.setText(Fullname + " - " + SazmanName);
                    TxtPreOrderProviderName.setText(ShopName);
                    // The service line shows product name, the gender type name and OrderNumber
                    // joined by " - ".
                    TxtPreOrderServiceName.setText(ProductName + " - " + GenderTypeName + " - " + OrderNumber);
                    TxtPreOrderOrderDate.setText(OrderDate);
                    // Example: a product price of 120000 with OrderNumber 2 gives 240000, shown as
                    // a formatted amount followed by the currency word. The multiplication is done
                    // in long because pPrice is long.
                    long totalProductPrice = pPrice * OrderNumber;
                    TxtPreOrderPrice.setText(Lib.formatAmount(String.valueOf(totalProductPrice)) + " ریال ");
                    // Runs after ProductID and OrderNumber are stored; the presence of a
                    // sub-person id picks which accept-code endpoint is called.
                    if(SubPersonID != null){
                        GetAcceptCodeWithSubPerson(SubPersonID.toString());
                    }else {
                        GetAcceptCode(String.valueOf(PersonID));
                    }

                } else {
                    if (loadingSnackbar != null) loadingSnackbar.dismiss();
                    Toast.makeText(NewOrderActivity.this, "خطای سرور یا پاسخ نامعتبر", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPreOrderDetailsResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (loadingSnackbar != null) loadingSnackbar.dismiss();
                Toast.makeText(NewOrderActivity.this, "عدم دسترسی به سرور: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    // متد برای فراخوانی PayOrder
    public void PayOrder(int OrderId) {
        // Sends the payment request for the given order; unlike the lookups, it shows no loader.
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        Call<BaseResponse> call = api.payOrder(OrderId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse result = response.body();
                    // A true status shows the server message: in a dialog when a remainder is due,
                    // or as a bottom message followed by closing the screen when nothing remains.
                    if (result.isStatus()) {
                        // hasRemainingPrice starts true and is set false only when GetOrderDetails
                        // reports a remainder of 0.
                        if (hasRemainingPrice) {
                            showDialog(result.getMessage());
                        } else {
                            Lib.bottomInfoMessage(MainLayout, result.getMessage());
                            // The screen closes 4000 ms after the message appears; Handler() with
                            // no argument posts to the looper of the thread that creates it.
                            new Handler().postDelayed(NewOrderActivity.this::finish, 4000);
                        }

                    } else {
                        // A false status only shows the server message, so the screen stays open
                        // and payment can be tried again.
                        Toast.makeText(NewOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewOrderActivity.this, "خطای سرور", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                Toast.makeText(NewOrderActivity.this, "عدم دسترسی به سرور: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showDialog(String message) {
        // The theme wrapper gives the inflated layout and the dialog a Material Components theme,
        // so Material widgets in dialog_attention can inflate.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.Theme_MaterialComponents_Light_NoActionBar);
        View dialogView = LayoutInflater.from(wrapper).inflate(R.layout.dialog_attention, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setView(dialogView);
        // The dialog is not cancelable, so only the OK button closes it, and that button also ends
        // the screen.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        MaterialTextView txtDialogMessage = dialogView.findViewById(R.id.txt_dialog_message);
        MaterialButton btnDialogOk = dialogView.findViewById(R.id.btn_positive);

        txtDialogMessage.setText(message);
        btnDialogOk.setOnClickListener(view -> {
            dialog.dismiss();
            // The screen finishes 1000 ms after the dialog is dismissed.
            new Handler().postDelayed(NewOrderActivity.this::finish, 1000);
        });

        dialog.show();
    }

    // متد برای فراخوانی DeleteOrder
    public void DeleteOrder(long OrderId) {
        // Sends the delete request for the given order; it shows no loader.
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        Call<BaseResponse> call = api.deleteOrder(OrderId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse result = response.body();
                    if (result.isStatus()) {
                        // On success the server message is shown through bottomErrorMessage and
                        // the screen closes 2000 ms later.
                        Lib.bottomErrorMessage(MainLayout, result.getMessage());
                        new Handler().postDelayed(NewOrderActivity.this::finish, 2000);

                    } else {
                        // A false status shows the server message and leaves the order screen
                        // open.
                        Toast.makeText(NewOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewOrderActivity.this, "خطای سرور", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                Toast.makeText(NewOrderActivity.this, "عدم دسترسی به سرور: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the order from the stored pre-order values and shows the final invoice. It sends
     * PersonID, ProductID, OrderNumber, the current TotalPrice field and the sub-person id, and on
     * success stores OrderID and whether any amount remains to pay.
     */
    public void GetOrderDetails() {
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // نمایش Snackbar در حال بارگذاری
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarText.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        // An empty string is sent when there is no sub-person.
        String SubPersonIDS = "";
        if(SubPersonID != null){
            SubPersonIDS = String.valueOf(SubPersonID);
        }
        Call<GetOrderDetailsResponse> call = api.getOrderDetails(
                PersonID,
                ProductID,
                OrderNumber,
                TotalPrice,
                SubPersonIDS
        );
        call.enqueue(new Callback<GetOrderDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetOrderDetailsResponse> call, @NonNull Response<GetOrderDetailsResponse> response) {
                // Dismissed first, so every response clears the loader.
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar پس از پاسخ سرور

                if (response.isSuccessful() && response.body() != null) {
                    GetOrderDetailsResponse body = response.body();

                    // Swaps the code panel and the pre-order summary for the invoice and payment
                    // controls.
                    LytSubmitCode.setVisibility(View.GONE);
                    LytPreOrderInfo.setVisibility(View.GONE);
                    LytFinalFactor.setVisibility(View.VISIBLE);
                    LytPay.setVisibility(View.VISIBLE);
                    TxtFinalProductName.setText(body.getProductName());
                    TxtFinalShopName.setText(body.getShopName());
                    TxtFinalOrderDateFinal.setText(body.getOrderShamsiDate());
                    // String.format without a Locale uses the device's default locale for the
                    // grouping separator, unlike the price watcher, which fixes Locale.US.
                    TxtFinalProductPrice.setText(String.format("%,d", body.getProductPrice()));
                    // The order id from the server is what the order-number field shows.
                    TxtFinalOrderNumber.setText(String.valueOf(body.getOrderId()));
                    TxtFinalTotalPrice.setText(String.format("%,d", body.getSumPrice()));
                    TxtFinalOffPrice.setText(String.format("%,d", body.getOffUse()));
                    TxtFinalOrganizationPrice.setText(String.format("%,d", body.getOffPrice()));
                    TxtFinalVamPrice.setText(String.format("%,d", body.getVamPrice()));
                    TxtFinalWalletPrice.setText(String.format("%,d", body.getWalletPrice()));
                    TxtFinalRemainPrice.setText(String.format("%,d", body.getRemainPrice()));
                    // A remainder of 0 sends PayOrder down the path with no dialog, which closes
                    // the screen after a bottom message.
                    if (body.getRemainPrice()==0){
                        hasRemainingPrice = false;
                    }

                    // Stored last; PayOrder and DeleteOrder both send this id.
                    OrderID = body.getOrderId();

                } else {
                    Toast.makeText(NewOrderActivity.this, "خطای سرور", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetOrderDetailsResponse> call, @NonNull Throwable t) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar در صورت خطا
                Toast.makeText(NewOrderActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for a confirmation code for a normal person. A true status reveals the code
     * panel and the pre-order summary and stores the code; a false status only shows the server
     * message.
     */
    public void GetAcceptCode(String personId) {
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // نمایش Snackbar در حال بارگذاری
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarText.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        Call<BaseResponse> call = api.getAcceptCode(personId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar پس از پاسخ سرور

                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse result = response.body();

                    if (result.isStatus()) {
                        LytSubmit.setVisibility(View.GONE);
                        LytPersonInfo.setVisibility(View.GONE);
                        LytSubmitCode.setVisibility(View.VISIBLE);
                        LytPreOrderInfo.setVisibility(View.VISIBLE);
                        // The message field of this response carries the code that BtnSubmitCode
                        // compares against.
                        AcceptCodeFromServer = result.getMessage();
                    } else {
                        Toast.makeText(NewOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewOrderActivity.this, "خطای سرور", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar در صورت خطا
                Toast.makeText(NewOrderActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Same flow as GetAcceptCode, but calls the sub-person endpoint with the sub-person id; a
     * success also stores the code from the message field.
     */
    public void GetAcceptCodeWithSubPerson(String SubPersonId) {
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // نمایش Snackbar در حال بارگذاری
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarText.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        Call<BaseResponse> call = api.getAcceptCodeWithSubPerson(SubPersonId);

        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar پس از پاسخ سرور

                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse result = response.body();

                    if (result.isStatus()) {
                        LytSubmit.setVisibility(View.GONE);
                        LytPersonInfo.setVisibility(View.GONE);
                        LytSubmitCode.setVisibility(View.VISIBLE);
                        LytPreOrderInfo.setVisibility(View.VISIBLE);
                        AcceptCodeFromServer = result.getMessage();
                    } else {
                        Toast.makeText(NewOrderActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewOrderActivity.this, "خطای سرور", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar در صورت خطا
                Toast.makeText(NewOrderActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @brief Load services from server and bind spinner safely
     */
    private void GetProducts() {
        // Loads the product list into ServicesSpinner and sets the layout for the first product;
        // it starts from onCreate before any person lookup.
        if (!Lib.isNetworkReachable(this)) {
            Toast.makeText(this, "از اتصال خود به اینترنت اطمینان حاصل کنید.", Toast.LENGTH_SHORT).show();
            return;
        }

        // نمایش Snackbar در حال بارگذاری
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = loadingSnackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));

        TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);
        snackbarText.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarText.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService api = ApiClient.getClient(this).create(ApiService.class);
        Call<List<GetShopProductResponse.ProductInfo>> call = api.getShopProducts();

        call.enqueue(new Callback<List<GetShopProductResponse.ProductInfo>>() {
            @Override
            public void onResponse(@NonNull Call<List<GetShopProductResponse.ProductInfo>> call,
                                   @NonNull Response<List<GetShopProductResponse.ProductInfo>> response) {
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar پس از پاسخ سرور

                if (response.isSuccessful() && response.body() != null) {
                    List<GetShopProductResponse.ProductInfo> products = response.body();
                    List<ProductViewModel> productListForSpinner = new ArrayList<>();

                    // One view model per product, kept in server order, so spinner positions match
                    // indexes into productListForSpinner.
                    for (GetShopProductResponse.ProductInfo product : products) {
                        productListForSpinner.add(new ProductViewModel(product.getProductId(), product.getProductName(), product.isDarsadOrPrice(), product.getProductPrice()));
                    }

                    AdapterProduct productAdapter = new AdapterProduct(
                            NewOrderActivity.this,
                            R.layout.spinner_item,
                            productListForSpinner
                    );
                    ServicesSpinner.setAdapter(productAdapter);

                    // The first product sets the starting layout and FilterProductId; an empty
                    // list leaves both layouts and FilterProductId unchanged.
                    if (!productListForSpinner.isEmpty()) {
                        ProductViewModel firstProduct = productListForSpinner.get(0);
                        FilterProductId = firstProduct.productId;
                        // A true DarsadOrPrice shows amount entry with a fixed count of 1; false
                        // shows count selection and resets the count to -1.
                        if (firstProduct.DarsadOrPrice) {
                            LytCount.setVisibility(View.GONE);
                            LytPrice.setVisibility(View.VISIBLE);
                            FilterNumber = 1;
                            TotalPrice = 0; // مقداردهی اولیه
                        } else {
                            LytCount.setVisibility(View.VISIBLE);
                            LytPrice.setVisibility(View.GONE);
                            FilterNumber = -1;
                        }
                    }

                    // Attached after the adapter; each selection switches between amount and count
                    // entry for the chosen product.
                    ServicesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the same list given to the adapter, so it always
                            // maps to the shown product.
                            ProductViewModel selected = productListForSpinner.get(position);
                            FilterProductId = selected.productId;
                            FilterProductPrice = selected.ProductPrice;

                            if (selected.DarsadOrPrice) {
                                LytCount.setVisibility(View.GONE);
                                LytPrice.setVisibility(View.VISIBLE);
                                FilterNumber = 1;
                                // Clearing the field also runs the watcher, which sets TotalPrice
                                // to 0 on empty text.
                                EdtPrice.setText(""); // ریست کردن فیلد قیمت
                                TotalPrice = 0;

                            } else {
                                LytCount.setVisibility(View.VISIBLE);
                                LytPrice.setVisibility(View.GONE);
                                // Takes the count already chosen in the count spinner; the
                                // placeholder row gives -1, which the submit button rejects. The
                                // cast relies on the CountViewModel adapter set in
                                // setupOrderCountSpinner.
                                FilterNumber = ((CountViewModel) OrderCountSpinner.getSelectedItem()).count;
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } else {
                    // The loader is dismissed on this path too, so a failed load does not leave it
                    // on screen.
                    Toast.makeText(NewOrderActivity.this, "خطا در دریافت لیست محصولات", Toast.LENGTH_SHORT).show();
                    if (loadingSnackbar != null) loadingSnackbar.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<GetShopProductResponse.ProductInfo>> call,
                                  @NonNull Throwable t) {
                Log.e("API_ERROR", String.valueOf(t.getMessage()));
                if (loadingSnackbar != null) loadingSnackbar.dismiss(); // استتار Snackbar در صورت خطا
                Toast.makeText(NewOrderActivity.this, "خطا در ارتباط با سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @brief Setup order count spinner with all numbers from 1 to 10
     */
    private void setupOrderCountSpinner() {
        // Index 0 is the placeholder with count -1, and indexes 1 to 10 hold counts 1 to 10, so
        // for real entries the position equals the count.
        List<CountViewModel> countList = new ArrayList<>();
        countList.add(new CountViewModel(-1, "انتخاب کنید"));
        for (int i = 1; i <= 10; i++) {
            countList.add(new CountViewModel(i, String.valueOf(i)));
        }

        // Both overrides set displayText on the item view; without them ArrayAdapter would show
        // each item's toString, which CountViewModel does not override.
        ArrayAdapter<CountViewModel> adapter = new ArrayAdapter<CountViewModel>(
                this, R.layout.spinner_item, R.id.txt_spinner_item_itemTitle, countList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.txt_spinner_item_itemTitle);
                textView.setText(countList.get(position).displayText);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView textView = view.findViewById(R.id.txt_spinner_item_itemTitle);
                textView.setText(countList.get(position).displayText);
                return view;
            }
        };
        // The drop-down list reuses the same item layout as the closed spinner.
        adapter.setDropDownViewResource(R.layout.spinner_item);

        OrderCountSpinner.setAdapter(adapter);
        OrderCountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CountViewModel selectedCount = countList.get(position);
                // Selecting the placeholder sets FilterNumber back to -1; any selection also
                // clears TotalPrice, since count-based orders carry no amount.
                FilterNumber = selectedCount.count;
                TotalPrice = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * @brief Load person picture with Glide
     */
    private void loadPersonPic(String picPath) {
        Log.d("PERSON_PIC", "picPath = " + picPath);

        // A null or empty path shows the default profile icon without calling Glide.
        if (picPath == null || picPath.isEmpty()) {
            ImgPersonPic.setImageResource(R.drawable.ic_account_profile);
            return;
        }

        // Glide shows the profile icon while loading and if loading fails, and crops the loaded
        // image to a circle.
        Glide.with(this)
                .load(picPath)
                .placeholder(R.drawable.ic_account_profile)
                .error(R.drawable.ic_account_profile)
                .circleCrop()
                .into(ImgPersonPic);
    }

    /**
     * One row of the count spinner: count is the value sent with the order (-1 for the
     * placeholder), and displayText is the label shown.
     */
    class CountViewModel {
        int count;
        String displayText;

        CountViewModel(int count, String displayText) {
            this.count = count;
            this.displayText = displayText;
        }
    }
}
