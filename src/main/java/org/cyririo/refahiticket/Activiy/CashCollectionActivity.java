/*
 * Shows a paged list of cash-collection transactions fetched from the server, with a bottom-sheet
 * filter by date range, organization, order id and person family name. onCreate wires the views,
 * and fetchTransactionsList then sends the current filter fields and page number through
 * ApiService. On a reply it builds a fresh adapter for that page and recomputes the page count.
 * The filter sheet writes straight into the activity's private filter fields and currentPage and
 * then calls fetchTransactionsList, so the activity holds all query state. The server reports no
 * total, so the page count is inferred from whether each page comes back full.
 */
package org.cyririo.refahiticket.Activiy;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.cyririo.refahiticket.Lib;
import org.cyririo.refahiticket.Master;
import org.cyririo.refahiticket.Other.CustomSpinner;
import org.cyririo.refahiticket.R;
import org.cyririo.refahiticket.Retrofit.ApiClient;
import org.cyririo.refahiticket.Retrofit.ApiService;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetAllOrganizationsResponse;
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetCashCollectionResponse;
import org.cyririo.refahiticket.Util.ShamsiDateUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashCollectionActivity extends BaseActivity {

    public LinearLayout MainLayout;
    public RelativeLayout LytBack;
    public TextView TxtShowFilter;
    private ProgressBar prgBar_loading;
    
    private RecyclerView RecyclerTransactions;
    
    // Pagination UI
    private LinearLayout layout_pagination;
    public TextView txt_currentpage, txt_totalpages, txt_page_info;
    public LinearLayout btn_prevPage, btn_nextPage;
    private Snackbar loadingSnackbar;
    private AdapterCashCollectionActivity adapter;
    /**
     * The most recent request; both callbacks compare their own call against it and drop replies
     * to any older request, so a slow earlier page cannot overwrite a newer one.
     */
    private Call<List<GetCashCollectionResponse>> lastCall;
    
    /**
     * Sent as the page size, used to number rows across pages, and used to guess whether another
     * page exists after the current one.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number sent with each request; the pager buttons step it by one, and the
     * filter sheet resets it to 1 whenever the filters change.
     */
    private int currentPage = 1;
    /**
     * Only what is known so far, not a server total: when the current page came back full, it is
     * one more than currentPage; otherwise it equals currentPage. Example: page 3 returning 10
     * rows gives 4.
     */
    private int totalPages = 1;
    
    /**
     * Each filter uses an empty string for "no filter", and fetchTransactionsList turns empty into
     * null. The dates use the year/month/day form built by buildDate in the filter sheet.
     */
    private String filterDateFrom = "";
    private String filterDateTo = "";
    /**
     * The organization spinner in the filter sheet writes this as soon as an item is picked,
     * before the Filter button is pressed, so the next fetch of any kind uses it.
     */
    private String filterSazmanId = "";
    private String filterOrderId = "";
    private String filterPersonFamily = "";
    
    private List<GetAllOrganizationsResponse> organizationsList = new ArrayList<>();
    private Button btn_filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_collection);
        // Must run before the setup calls below, which attach listeners and adapters to the views
        // found here.
        initViews();
        
        // Installs an empty adapter so the list has one before the first reply arrives; each
        // successful fetch replaces it.
        setupRecyclerView();
        setupPagination();
        setupFilterButton();
        
        // First load runs with all filters empty and currentPage at 1.
        fetchTransactionsList();
        
        LytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        MainLayout = findViewById(R.id.linear_layout_a_cashCollection_main);
        LytBack = findViewById(R.id.layout_back);
        TxtShowFilter = findViewById(R.id.txt_showFilter);
        prgBar_loading = findViewById(R.id.prgBar_loading);
        RecyclerTransactions = findViewById(R.id.recyclerView_a_cashCollection);
        
        layout_pagination = findViewById(R.id.layout_pagination);
        txt_currentpage = findViewById(R.id.txt_currentpage);
        txt_totalpages = findViewById(R.id.txt_totalpages);
        btn_prevPage = findViewById(R.id.layout_previousPage);
        btn_nextPage = findViewById(R.id.layout_nextPage);
    }

    private void setupRecyclerView() {
        RecyclerTransactions.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterCashCollectionActivity(this, new ArrayList<>(), 1, PAGE_SIZE);
        RecyclerTransactions.setAdapter(adapter);
    }
    
    private void setupPagination() {
        // Previous is ignored on page 1 and Next at totalPages; each only moves currentPage and
        // refetches with the unchanged filters.
        btn_prevPage.setOnClickListener(v -> {
            if (currentPage > 1) {
                currentPage--;
                fetchTransactionsList();
            }
        });
        
        btn_nextPage.setOnClickListener(v -> {
            if (currentPage < totalPages) {
                currentPage++;
                fetchTransactionsList();
            }
        });
    }

    private void setupFilterButton() {
        TxtShowFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterCashCollectionBottomSheet filterCashCollectionBottomSheet = FilterCashCollectionBottomSheet.newInstance(CashCollectionActivity.this);
                filterCashCollectionBottomSheet.show(getSupportFragmentManager(), "CashCollectionActivity_Filter");
            }
        });
    }

    /**
     * Hides the list and pager, shows the progress bar and a loading snackbar, then enqueues the
     * request for currentPage with the current filters. Paging and both filter buttons all end
     * here.
     */
    private void fetchTransactionsList() {
        prgBar_loading.setVisibility(View.VISIBLE);
        RecyclerTransactions.setVisibility(View.GONE);
        layout_pagination.setVisibility(View.GONE);
        
        // A snackbar left from an earlier, still pending request is dismissed, so only one loading
        // snackbar is on screen at a time.
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }
        // Indefinite so it stays up until a callback for the latest call dismisses it.
        loadingSnackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackBarView = loadingSnackbar.getView();
        snackBarView.setBackgroundColor(Color.rgb(255, 94, 19));
        
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setTypeface(Master.MAIN_FONT_LIGHT);
        
        loadingSnackbar.show();

        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        // Empty filter strings are passed as null. The two nulls after the organization id are
        // arguments this screen never fills, and page number and size come last.
        Call<List<GetCashCollectionResponse>> call = apiService.getCashCollections(
                filterDateFrom.isEmpty() ? null : filterDateFrom,
                filterDateTo.isEmpty() ? null : filterDateTo,
                filterPersonFamily.isEmpty() ? null : filterPersonFamily,
                filterOrderId.isEmpty() ? null : filterOrderId,
                filterSazmanId.isEmpty() ? null : filterSazmanId,
                null,
                null,
                currentPage, PAGE_SIZE
        );

        // The callback runs on the main thread, so it touches the views directly. If the user
        // pages or filters again before a reply arrives, a second request is queued, and only the
        // last request's reply is shown.
        lastCall = call;
        call.enqueue(new Callback<List<GetCashCollectionResponse>>() {
            @Override
            public void onResponse(Call<List<GetCashCollectionResponse>> call, Response<List<GetCashCollectionResponse>> response) {
                if (call != lastCall) return; // a later page or filter has been asked for since
                prgBar_loading.setVisibility(View.GONE);
                if (loadingSnackbar != null) loadingSnackbar.dismiss();
                
                // A successful status with a null body falls through to the last branch and is
                // shown as an error with its status code.
                if (response.isSuccessful() && response.body() != null) {
                    List<GetCashCollectionResponse> list = response.body();
                    
                    // An empty page hides the list and pager first; the block below may bring back
                    // the previous page.
                    if (list.isEmpty()) {
                        RecyclerTransactions.setVisibility(View.GONE);
                        layout_pagination.setVisibility(View.GONE);
                        // The page number steps back, and that page, still in the adapter, is
                        // shown again as the last one.
                        if (currentPage > 1) { // اگر صفحه‌ای برای عرض نیست، به صفحه قبل برگرد
                            // Example: moving from page 3 to page 4 and getting no rows sets
                            // currentPage and totalPages to 3, so Next is disabled and the pager
                            // reads 3 of 3.
                            currentPage--;
                            totalPages = currentPage;
                            RecyclerTransactions.setVisibility(View.VISIBLE);
                            updatePaginationUI();
                        }
                        showError("اطلاعاتی برای نمایش یافت نشد");
                        return;
                    }

                    // محاسبه ساده امکان صفحه بعدی
                    if (list.size() < PAGE_SIZE) {
                        // Fewer than PAGE_SIZE rows means no later page, so page 2 with 7 rows
                        // gives 2 pages. A full page only hints at one more, so a final page of
                        // exactly 10 rows leads to one empty fetch, which the branch above
                        // handles.
                        totalPages = currentPage;
                    } else {
                        totalPages = currentPage + 1;
                    }
                    
                    // A new adapter gets a copy of the rows and the page number, so row numbering
                    // continues across pages, for example from 11 on page 2.
                    adapter = new AdapterCashCollectionActivity(CashCollectionActivity.this, new ArrayList<>(list), currentPage, PAGE_SIZE);
                    RecyclerTransactions.setAdapter(adapter);
                    RecyclerTransactions.setVisibility(View.VISIBLE);
                    
                    updatePaginationUI();
                    
                } else if (response.code() == 401) {
                    // A 401 is reported with its own message; other failing codes fall to the
                    // generic message below, which includes the code.
                    showError("دسترسی غیر مجاز. لطفاً مجدداً وارد شوید.");
                } else {
                    showError("خطا در دریافت اطلاعات (کد: " + response.code() + ")");
                }
            }

            @Override
            public void onFailure(Call<List<GetCashCollectionResponse>> call, Throwable t) {
                if (call != lastCall) return; // a later page or filter has been asked for since
                // A failure whose message contains this text returns before any view is changed,
                // leaving that case to the interceptor named in the log line.
                if (t.getMessage() != null && t.getMessage().contains("Session expired")) {
                    Log.w("Transactions", "Session expired — handled by AuthInterceptor");
                    return; // سشن منقضی شده، AuthInterceptor کار خودش را کرده
                }
                prgBar_loading.setVisibility(View.GONE);
                if (loadingSnackbar != null) loadingSnackbar.dismiss();
                showError("خطا در ارتباط با سرور: " + t.getMessage());
                Log.e("Transactions", "onFailure: " + t.getMessage(), t);
            }
        });
    }

    /**
     * The pager appears only when more than one page is known. Each button is dimmed to 0.4 alpha
     * and disabled at its end of the range, so the click guards in setupPagination and the enabled
     * state agree.
     */
    private void updatePaginationUI() {
        if (totalPages > 1) {
            layout_pagination.setVisibility(View.VISIBLE);
        } else {
            layout_pagination.setVisibility(View.GONE);
        }
        
        txt_currentpage.setText(String.valueOf(currentPage));
        txt_totalpages.setText(String.valueOf(totalPages));
        
        btn_prevPage.setAlpha(currentPage > 1 ? 1.0f : 0.4f);
        btn_prevPage.setEnabled(currentPage > 1);
        
        btn_nextPage.setAlpha(currentPage >= totalPages ? 0.4f : 1.0f);
        btn_nextPage.setEnabled(currentPage < totalPages);
    }

    /**
     * Long red snackbar on the activity's content view, with white right-to-left text.
     */
    private void showError(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(Color.rgb(186, 0, 0));
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbar.show();
    }

    /**
     * Shows one page of transactions. Row numbers are offset by the page so they continue across
     * pages. The list and page number are fixed at construction, which is why the activity builds
     * a new adapter for every page.
     */
    public static class AdapterCashCollectionActivity extends RecyclerView.Adapter<AdapterCashCollectionActivity.ViewHolder> {

        private final ArrayList<GetCashCollectionResponse> cashCollectionsList;
        private final CashCollectionActivity activity;
        private final int currentPage;
        private final int pageSize;

        public AdapterCashCollectionActivity(CashCollectionActivity cashCollectionActivity, ArrayList<GetCashCollectionResponse> CashCollectionsList, int currentPage, int pageSize) {
            this.activity = cashCollectionActivity;
            this.cashCollectionsList = CashCollectionsList;
            this.currentPage = currentPage;
            this.pageSize = pageSize;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_a_cashcollection, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GetCashCollectionResponse item = cashCollectionsList.get(position);

            // محاسبه ردیف بر اساس صفحه جاری
            int num = (currentPage - 1) * pageSize + position + 1;

            // Example: page 3, page size 10, position 0 gives row 21. Text fields below show a
            // dash when the server sent null.
            holder.TxtNumRadif.setText(String.valueOf(num));
            // شناسه تراکنش
            holder.TxtTransActionID.setText(String.valueOf(item.getTransactionId()));

            // نام کارمند
            holder.TxtStaffName.setText(item.getPersonFullName() != null
                    ? item.getPersonFullName()
                    : "—");

            // نام سازمان
            holder.TxtOrganizationName.setText(item.getSazmanName() != null
                    ? item.getSazmanName()
                    : "—");

            // تاریخ شمسی
            holder.TxtTransDate.setText(item.getShamsiDate() != null
                    ? item.getShamsiDate()
                    : "—");

            // زمان
            holder.TxtTransTime.setText(item.getTime() != null
                    ? item.getTime()
                    : "—");

            // جزئیات (توضیحات)
            holder.TxtDetails.setText(item.getTransactionCmnt() != null
                    ? item.getTransactionCmnt()
                    : "—");

            // مبلغ
            String amount = String.valueOf(item.getAmount());
            // The amount is turned into a string and passed through Lib.formatAmount before the
            // currency word is appended.
            String formattedPrice = Lib.formatAmount(amount);
            holder.TxtTransPrice.setText(formattedPrice + " ریال ");
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, not as an error.
            return cashCollectionsList == null ? 0 : cashCollectionsList.size();
        }

        /**
         * Looks up each row's text views once when the row is inflated; onBindViewHolder then only
         * sets their text.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView TxtNumRadif, TxtTransActionID, TxtStaffName, TxtOrganizationName, TxtTransDate, TxtTransTime, TxtDetails, TxtTransPrice;

            @SuppressLint("WrongViewCast")
            public ViewHolder(@NonNull View itemview) {
                super(itemview);

                // شناسه تراکنش
                TxtTransActionID = itemview.findViewById(R.id.txt_transactionID);
                TxtNumRadif = itemview.findViewById(R.id.txt_num_radif);

                // نام کارمند
                TxtStaffName = itemview.findViewById(R.id.txt_staffName);

                // نام سازمان
                TxtOrganizationName = itemview.findViewById(R.id.txt_orgName);

                // تاریخ شمسی
                TxtTransDate = itemview.findViewById(R.id.txt_transDate);

                // زمان
                TxtTransTime = itemview.findViewById(R.id.txt_transtime);
                TxtDetails = itemview.findViewById(R.id.txt_detail);

                // مبلغ
                TxtTransPrice = itemview.findViewById(R.id.txt_transPrice);

            }
        }
    }

    /**
     * Full-height filter sheet for the activity. Dates, order id and family name are read only
     * when Filter is pressed, and then written into the activity along with a reset to page 1 and
     * a refetch. The organization spinner instead writes its choice into the activity at once.
     */
    public static class FilterCashCollectionBottomSheet extends BottomSheetDialogFragment {

        Button BtnTodaysDate, BtnDeleteDate, BtnFilter, BtnClearFilter;
        EditText EdtDateFromYear, EdtDateFromMonth, EdtDateFromDay, EdtDateToYear, EdtDateToMonth, EdtDateToDay , EdtStaffFamily, EdtOrderId;
        CustomSpinner SpinnerOrganizations;
        ImageView ImgOrganizationsDropDown;
        private int Year;
        private CashCollectionActivity activity;
        public Dialog BtsDialog;

        /**
         * The activity is kept in a plain field, not in the fragment arguments; onCreate sets it
         * again from the host when the sheet is recreated (after a rotation, say).
         */
        public static FilterCashCollectionBottomSheet newInstance(CashCollectionActivity activity) {
            FilterCashCollectionBottomSheet fragment = new FilterCashCollectionBottomSheet();
            fragment.activity = activity;
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requireActivity throws if the fragment is detached, and the cast requires the sheet
            // to be hosted by CashCollectionActivity.
            activity = (CashCollectionActivity) requireActivity();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The dialog from the superclass is a BottomSheetDialog; its content is replaced by
            // the inflated filter layout before the view setup below runs.
            BtsDialog = super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(), R.layout.bottomsheet_a_cash_collection_filter, null);
            EdtStaffFamily = view.findViewById(R.id.bts_edt_staffFamily);
            EdtOrderId = view.findViewById(R.id.bts_edt_orderId);

            EdtDateFromYear = view.findViewById(R.id.edt_bts_cashCollectionDateFrom_year);
            EdtDateFromMonth = view.findViewById(R.id.edt_bts_cashCollectionDateFrom_month);
            EdtDateFromDay = view.findViewById(R.id.edt_bts_cashCollectionDateFrom_day);
            EdtDateToYear = view.findViewById(R.id.edt_bts_cashCollectionDateTo_year);
            EdtDateToMonth = view.findViewById(R.id.edt_bts_cashCollectionDateTo_month);
            EdtDateToDay = view.findViewById(R.id.edt_bts_cashCollectionDateTo_day);
            
            SpinnerOrganizations = view.findViewById(R.id.spinner_bts_organizations);
            ImgOrganizationsDropDown = view.findViewById(R.id.img_bts_a_vosooli_filter_ghabzType_dropDown);
            
            BtnTodaysDate = view.findViewById(R.id.todays_date);
            BtnDeleteDate = view.findViewById(R.id.delete_date);
            BtnFilter = view.findViewById(R.id.btn_bts_filter);
            BtnClearFilter = view.findViewById(R.id.btn_bts_clear_filter);

            Year = ShamsiDateUtil.GetCurrentShamsiYear();

            BtsDialog.setContentView(view);
            setupInputFilters();
            setupSpinner();
            setupButtons();
            // This only registers a show listener; the resizing happens later, once the dialog is
            // actually shown.
            expandBottomSheet();

            return BtsDialog;
        }

        /**
         * Limits day fields to whole numbers 1 to 31 and month fields to 1 to 12 while typing;
         * years are not limited.
         */
        private void setupInputFilters() {
            InputFilter[] inputFilterDay = new InputFilter[] {
                (source, start, end, spanned, dstart, dend) -> {
                    try {
                        // Builds the text as it would read after the edit and accepts the edit
                        // only if the whole text parses into range. Anything else, non-digits
                        // included, is replaced by "". Example: with "3" in a day field, typing
                        // "5" gives 35 and is dropped. A leading zero such as "05" parses to 5 and
                        // passes.
                        String newVal = "" + spanned.subSequence(0, dstart) + source.subSequence(start, end) + spanned.subSequence(dend, spanned.length());
                        int input = Integer.parseInt(newVal);
                        if (input >= 1 && input <= 31) {
                            return null;
                        }
                    } catch (NumberFormatException e) {
                        // Ignore
                    }
                    return "";
                }
            };
            EdtDateFromDay.setFilters(inputFilterDay);
            EdtDateToDay.setFilters(inputFilterDay);

            InputFilter[] inputFilterMonth = new InputFilter[] {
                (source, start, end, spanned, dstart, dend) -> {
                    try {
                        String newVal = "" + spanned.subSequence(0, dstart) + source.subSequence(start, end) + spanned.subSequence(dend, spanned.length());
                        int input = Integer.parseInt(newVal);
                        // Same check as the day filter, with the range 1 to 12.
                        if (input >= 1 && input <= 12) {
                            return null;
                        }
                    } catch (NumberFormatException e) {
                        // Ignore
                    }
                    return "";
                }
            };
            EdtDateFromMonth.setFilters(inputFilterMonth);
            EdtDateToMonth.setFilters(inputFilterMonth);
        }

        /**
         * Rotates the drop-down arrow half a turn when the spinner opens and back when it closes,
         * then loads the organization list from the server to fill the spinner.
         */
        private void setupSpinner() {
            SpinnerOrganizations.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
                @Override
                public void onSpinnerOpened(Spinner spin) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                        FilterCashCollectionBottomSheet.this.ImgOrganizationsDropDown, 
                        "Rotation", 
                        0f, 180f
                    );
                    animator.setDuration(300);
                    animator.start();
                }

                @Override
                public void onSpinnerClosed(Spinner spin) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                        FilterCashCollectionBottomSheet.this.ImgOrganizationsDropDown, 
                        "Rotation", 
                        180f, 0f
                    );
                    animator.setDuration(300);
                    animator.start();
                }
            });

            // The API client is built with the activity as context, because this runs from
            // onCreateDialog, after onCreate has set the activity field.
            ApiService apiService = ApiClient.getClient(activity).create(ApiService.class);
            Call<List<GetAllOrganizationsResponse>> call = apiService.getAllOrganizations();

            call.enqueue(new Callback<List<GetAllOrganizationsResponse>>() {
                @Override
                public void onResponse(Call<List<GetAllOrganizationsResponse>> call, Response<List<GetAllOrganizationsResponse>> response) {
                    // The sheet may have been closed while the list was on its way.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        List<GetAllOrganizationsResponse> organizations = response.body();
                        
                        // A placeholder entry is inserted at index 0; the loop below starts at 1,
                        // so only a real organization can be restored as the selection.
                        GetAllOrganizationsResponse allOption = new GetAllOrganizationsResponse();
                        allOption.setId(-1);
                        allOption.setName("انتخاب کنید");
                        organizations.add(0, allOption);

                        // The loop that follows compares each entry's id, as text, with the
                        // activity's current organization filter, so a reopened sheet shows the
                        // organization already in use.
                        OrganizationSpinnerAdapter adapter = new OrganizationSpinnerAdapter(requireContext(), organizations);
                        SpinnerOrganizations.setAdapter(adapter);
                        // The spinner opens on the organization already filtered on, if any.
                        for (int i = 1; i < organizations.size(); i++)
                            if (String.valueOf(adapter.getSelectedId(i)).equals(activity.filterSazmanId)) SpinnerOrganizations.setSelection(i);
                        // Each selection is written straight into the activity's organization
                        // filter, without waiting for the Filter button; picking an entry whose id
                        // is -1 clears it.
                        SpinnerOrganizations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                if (activity != null) {
                                    int selectedId = adapter.getSelectedId(position);
                                    activity.filterSazmanId = selectedId == -1 ? "" : String.valueOf(selectedId);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                                if (activity != null) activity.filterSazmanId = "";
                            }
                        });
                    } else {
                        // The error snackbar is anchored on this sheet's dialog; see showError
                        // below.
                        showError("خطا در دریافت لیست سازمان‌ها");
                    }
                }

                @Override
                public void onFailure(Call<List<GetAllOrganizationsResponse>> call, Throwable t) {
                    if (!isAdded()) return;
                    showError("خطا در ارتباط با سرور");
                }
            });
        }

        /**
         * Today fills both dates with the current date, Delete empties all six date fields, Filter
         * copies the inputs into the activity and refetches, and Clear resets every filter and
         * refetches.
         */
        public void setupButtons() {
            BtnTodaysDate.setOnClickListener(v -> {
                // Splitting on "/" relies on the date string having at least year, month and day
                // as its first three parts. Setting the text runs the input filters above, which
                // accept zero-padded values.
                String today = ShamsiDateUtil.getCurrentShamsiDate();
                String[] parts = today.split("/");
                EdtDateFromYear.setText(parts[0]);
                EdtDateFromMonth.setText(parts[1]);
                EdtDateFromDay.setText(parts[2]);
                EdtDateToYear.setText(parts[0]);
                EdtDateToMonth.setText(parts[1]);
                EdtDateToDay.setText(parts[2]);
            });

            BtnDeleteDate.setOnClickListener(v -> {
                EdtDateFromYear.setText("");
                EdtDateFromMonth.setText("");
                EdtDateFromDay.setText("");
                EdtDateToYear.setText("");
                EdtDateToMonth.setText("");
                EdtDateToDay.setText("");
            });

            BtnFilter.setOnClickListener(v -> {
                String dateFrom = buildDate(EdtDateFromYear, EdtDateFromMonth, EdtDateFromDay);
                String dateTo = buildDate(EdtDateToYear, EdtDateToMonth, EdtDateToDay);

                // null from buildDate means a date was only partly filled. A date left fully empty
                // gives "", which passes here and means no limit on that side.
                if (dateFrom == null || dateTo == null) {
                    showError("لطفا تاریخ را به صورت کامل وارد کنید");
                    return;
                }

                // خواندن OrderId و StaffFamily
                activity.filterOrderId = EdtOrderId.getText().toString();
                // Order id and family name are copied untrimmed; an empty field clears that
                // filter.
                activity.filterPersonFamily = EdtStaffFamily.getText().toString();

                activity.filterDateFrom = dateFrom;
                activity.filterDateTo = dateTo;
                // Back to page 1, since the new filter can yield fewer pages than the page being
                // viewed.
                activity.currentPage = 1;
                activity.fetchTransactionsList();
                BtsDialog.dismiss();
            });

            // Resets all five filter fields, including the organization the spinner may have set,
            // then returns to page 1 and refetches.
            BtnClearFilter.setOnClickListener(v -> {
                activity.filterDateFrom = "";
                activity.filterDateTo = "";
                activity.filterSazmanId = "";
                activity.filterPersonFamily = "";
                activity.filterOrderId = "";
                activity.currentPage = 1;
                activity.fetchTransactionsList();
                BtsDialog.dismiss();
            });
        }

        /**
         * Returns "" when all three fields are empty, null when only some are, and otherwise
         * year/month/day with month and day padded to two digits. Example: 1402, 7, 3 gives
         * "1402/07/03". The year is used as typed.
         */
        private String buildDate(EditText year, EditText month, EditText day) {
            String y = year.getText().toString().trim();
            String m = month.getText().toString().trim();
            String d = day.getText().toString().trim();

            if (y.isEmpty() && m.isEmpty() && d.isEmpty()) return "";

            if (y.isEmpty() || m.isEmpty() || d.isEmpty()) return null;

            if (m.length() == 1) m = "0" + m;
            if (d.length() == 1) d = "0" + d;
            
            return y + "/" + m + "/" + d;
        }

        public void showError(String message) {
            // The snackbar is anchored on the dialog's decor view so it appears over the sheet.
            // getDialog is only non-null while the dialog exists, which is why the network
            // callbacks check isAdded before calling this.
            Snackbar snackbar = Snackbar.make(getDialog().getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(Color.rgb(186, 0, 0));
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            snackbar.show();
        }

        /**
         * When the dialog is shown, the Material sheet container is stretched to the full display
         * height and set to expanded, so the whole filter form shows at once rather than a peeking
         * part.
         */
        private void expandBottomSheet() {
            BtsDialog.setOnShowListener(dialog -> {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                FrameLayout sheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(sheet);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;

                ViewGroup.LayoutParams layoutParams = sheet.getLayoutParams();
                layoutParams.height = height;
                sheet.setLayoutParams(layoutParams);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }
    }

    /**
     * Spinner adapter for organizations. The closed spinner and the drop-down share one plain text
     * row showing the organization name in black.
     */
    public static class OrganizationSpinnerAdapter extends ArrayAdapter<GetAllOrganizationsResponse> {
        private final Context context;
        private final List<GetAllOrganizationsResponse> organizations;

        public OrganizationSpinnerAdapter(Context context, List<GetAllOrganizationsResponse> organizations) {
            super(context, 0, organizations);
            this.context = context;
            this.organizations = organizations;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        private View createView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused as is; only its text and color are reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(organizations.get(position).getSazmanName());
            textView.setTextColor(Color.BLACK);
            return convertView;
        }

        /**
         * Maps a spinner position to the organization id the activity stores as its filter.
         */
        public int getSelectedId(int position) {
            return organizations.get(position).getSazmanId();
        }
    }
}
