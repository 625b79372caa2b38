/*
 * Shows a paged list of confirmed orders fetched from the server, filtered by a Shamsi date range
 * and an optional organization. The activity keeps the filter and page state in public fields, and
 * `fetchConfirmedOrdersList` sends them as one request per page. Each successful response replaces
 * the list adapter with a fresh one that knows its page, so row numbers continue across pages. The
 * nested bottom sheet reads those fields to pre-fill its inputs, writes new values back, resets
 * the page to 1 and calls the fetch itself. Its organization spinner is filled from a second
 * request through the nested spinner adapter.
 */
package org.cyririo.refahiticket.Activiy;

import android.animation.ObjectAnimator;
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
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetConfirmedOrdersResponse;
import org.cyririo.refahiticket.Util.ShamsiDateUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the view references, the current page and the three filter strings that both the list and
 * the filter sheet read and write.
 */
public class ConfirmedOrdersActivity extends BaseActivity {

    public LinearLayout MainLayout;
    public RelativeLayout LytBack;
    public TextView TxtShowFilter;
    public TextView TxtNoRecord;
    public RecyclerView RecyclerConfirmedOrders;
    public ProgressBar prgBar_loading;
    /**
     * Only one loading bar is kept; each fetch dismisses the previous one before showing a new
     * indefinite one, and the response handlers dismiss it again.
     */
    private Snackbar loadingSnackbar;

    // ── Pagination fields ──
    public LinearLayout layout_pagination;
    public TextView     txt_currentpage;
    public TextView     txt_totalpages;
    public LinearLayout btn_prevPage;
    public LinearLayout btn_nextPage;

    /**
     * Sent to the server as the page size, used to number rows across pages, and compared with the
     * response size to guess whether another page exists.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * 1-based; the previous and next buttons keep it between 1 and `totalPages`, and the filter
     * sheet resets it to 1.
     */
    public int currentPage = 1;
    /**
     * The server sends no total, so this is only a guess: the current page when it came back
     * short, or one more when it came back full.
     */
    public int totalPages  = 1;

    // ── Filter fields ──
    public String filterDateFrom = "";
    /**
     * Kept as Shamsi y/m/d strings; an empty string means the filter is off, and the fetch then
     * sends null for it.
     */
    public String filterDateTo   = "";
    public String filterSazmanId = "";

    // ── Adapter ──
    private AdapterConfirmedOrdersActivity adapter;
    /**
     * Holds the most recent request so callbacks of older requests can tell they are stale and
     * return without touching the views.
     */
    private Call<List<GetConfirmedOrdersResponse>> lastCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmed_orders);

        // The dates must be set before the first fetch so the first page is limited to today, and
        // the filter sheet later pre-fills its fields from these same values.
        defaultDate();
        // Views must be bound first, since the recycler setup, the button wiring and the fetch all
        // use the fields filled here.
        bindViews();
        setupRecycler();
        setupPaginationButtons();
        fetchConfirmedOrdersList();

        LytBack.setOnClickListener(v -> onBackPressed());

        TxtShowFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterConfirmedOrdersBottomSheet.newInstance(ConfirmedOrdersActivity.this)
                        .show(getSupportFragmentManager(),
                                "ConfirmedOrdersActivity_Filter");
            }
        });
    }

    private void bindViews() {
        MainLayout                  = findViewById(R.id.linear_layout_a_confirmedOrders_main);
        LytBack                     = findViewById(R.id.layout_back);
        TxtShowFilter               = findViewById(R.id.txt_showFilter);
        TxtNoRecord                 = findViewById(R.id.txt_noRecord);
        RecyclerConfirmedOrders     = findViewById(R.id.recyclerView_a_confirmedOrders);
        prgBar_loading              = findViewById(R.id.prgBar_loading);
        layout_pagination           = findViewById(R.id.layout_pagination);
        txt_currentpage             = findViewById(R.id.txt_currentpage);
        txt_totalpages              = findViewById(R.id.txt_totalpages);
        btn_prevPage                = findViewById(R.id.layout_previousPage);
        btn_nextPage                = findViewById(R.id.layout_nextPage);
    }

    private void setupRecycler() {
        RecyclerConfirmedOrders.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts empty on page 1 so the list has an adapter before the first response arrives;
        // each successful page replaces it.
        adapter = new AdapterConfirmedOrdersActivity(
                this, new ArrayList<>(), 1, PAGE_SIZE);
        RecyclerConfirmedOrders.setAdapter(adapter);
    }

    private void defaultDate() {
        String today = ShamsiDateUtil.getCurrentShamsiDate();
        filterDateFrom = today;
        filterDateTo   = today;
    }

    /**
     * Each button changes the page by one only inside 1..totalPages and then refetches.
     * `updatePaginationUI` also disables a button at either end.
     */
    private void setupPaginationButtons() {
        btn_prevPage.setOnClickListener(v -> {
            if (currentPage > 1) {
                currentPage--;
                fetchConfirmedOrdersList();
            }
        });

        btn_nextPage.setOnClickListener(v -> {
            if (currentPage < totalPages) {
                currentPage++;
                fetchConfirmedOrdersList();
            }
        });
    }

    /**
     * Hides the bar when there is a single page, and dims and disables a button that would step
     * past either end. For example, on page 1 of 2 only next stays enabled.
     */
    private void updatePaginationUI() {
        if (totalPages > 1) {
            layout_pagination.setVisibility(View.VISIBLE);
        } else {
            layout_pagination.setVisibility(View.GONE);
        }

        txt_currentpage.setText(String.valueOf(currentPage));
        txt_totalpages.setText(String.valueOf(totalPages));

        btn_prevPage.setAlpha(currentPage > 1 ? 1f : 0.4f);
        btn_prevPage.setEnabled(currentPage > 1);

        btn_nextPage.setAlpha(currentPage < totalPages ? 1f : 0.4f);
        btn_nextPage.setEnabled(currentPage < totalPages);
    }

    /**
     * Hides the list, the pager and the empty message and shows the loaders. It then requests
     * `currentPage` with the current filters and records the call in `lastCall`.
     */
    private void fetchConfirmedOrdersList() {
        prgBar_loading.setVisibility(View.VISIBLE);
        RecyclerConfirmedOrders.setVisibility(View.GONE);
        layout_pagination.setVisibility(View.GONE);
        TxtNoRecord.setVisibility(View.GONE);

        // Drops any loading bar left by an earlier fetch whose response never cleared it, so bars
        // do not stack.
        if (loadingSnackbar != null) {
            loadingSnackbar.dismiss();
        }

        loadingSnackbar = Snackbar.make(MainLayout,
                "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View sv = loadingSnackbar.getView();
        sv.setBackgroundColor(Color.rgb(0xff, 0x5e, 0x13));
        TextView tv = sv.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        tv.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        tv.setTypeface(Master.MAIN_FONT_LIGHT);
        loadingSnackbar.show();

        ApiService apiService = ApiClient.getClient(this)
                .create(ApiService.class);

        // An unset filter reaches the service as null rather than as an empty string.
        String dateFrom = filterDateFrom.isEmpty() ? null : filterDateFrom;
        String dateTo   = filterDateTo.isEmpty()   ? null : filterDateTo;
        String sazmanId = filterSazmanId.isEmpty()  ? null : filterSazmanId;

        // The page number and `PAGE_SIZE` go as the last two arguments; the two nulls before them
        // are always passed as null here.
        Call<List<GetConfirmedOrdersResponse>> call =
                apiService.getConfirmedOrders(
                        dateFrom,
                        dateTo,
                        sazmanId,
                        null, null,
                        currentPage,
                        PAGE_SIZE
                );

        // Must be assigned before `enqueue`, so that by the time either callback runs it can
        // compare its own call with the latest one.
        lastCall = call;
        call.enqueue(new Callback<List<GetConfirmedOrdersResponse>>() {
            @Override
            public void onResponse(Call<List<GetConfirmedOrdersResponse>> call,
                                   Response<List<GetConfirmedOrdersResponse>> response) {
                if (call != lastCall) return; // a later page or filter has been asked for since
                prgBar_loading.setVisibility(View.GONE);
                if (loadingSnackbar != null) loadingSnackbar.dismiss();

                // A body of null is treated like an error code and falls through to the branches
                // below.
                if (response.isSuccessful() && response.body() != null) {
                    List<GetConfirmedOrdersResponse> list = response.body();

                    // An empty page can follow a full one, because a full page always promises
                    // another. Stepping currentPage back keeps it on the last page that had rows,
                    // and that page, still in the adapter, is shown again as the last one.
                    if (list.isEmpty()) {
                        RecyclerConfirmedOrders.setVisibility(View.GONE);
                        layout_pagination.setVisibility(View.GONE);
                        // Example: pages 1 and 2 were full, so page 3 was offered; page 3 comes
                        // back empty. `currentPage` drops back to 2, `totalPages` becomes 2, and
                        // the next button is disabled.
                        if (currentPage > 1) {
                            currentPage--;
                            totalPages = currentPage;
                            RecyclerConfirmedOrders.setVisibility(View.VISIBLE);
                            updatePaginationUI();
                        } else {
                            // On page 1 an empty result means the filters match nothing, so only
                            // the no-record text is shown.
                            TxtNoRecord.setVisibility(View.VISIBLE);
                        }
                        showError("اطلاعاتی برای نمایش یافت نشد");
                    } else {
                        // Determine total pages
                        if (list.size() < PAGE_SIZE) {
                            totalPages = currentPage;
                        } else {
                            totalPages = currentPage + 1;
                        }

                        // Recreate adapter with correct global start numbering
                        adapter = new AdapterConfirmedOrdersActivity(
                                ConfirmedOrdersActivity.this,
                                new ArrayList<>(list),
                                currentPage,
                                PAGE_SIZE
                        );
                        // A new adapter is built per page, rather than updating the old one,
                        // because the page number it numbers rows from is final in the adapter.
                        RecyclerConfirmedOrders.setAdapter(adapter);
                        RecyclerConfirmedOrders.setVisibility(View.VISIBLE);
                        updatePaginationUI();
                    }
                } else if (response.code() == 401) {
                    showError("دسترسی غیر مجاز. لطفاً مجدداً وارد شوید.");
                } else {
                    showError("خطا در دریافت اطلاعات (کد: " + response.code() + ")");
                    // On other error codes the list is shown again with whatever page the current
                    // adapter still holds.
                    RecyclerConfirmedOrders.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<GetConfirmedOrdersResponse>> call, Throwable t) {
                if (call != lastCall) return; // a later page or filter has been asked for since
                // Failures whose message contains "Session expired" are only logged; the rest of
                // this handler, including hiding the loaders, is skipped.
                if (t.getMessage() != null && t.getMessage().contains("Session expired")) {
                    Log.w("ConfirmedOrders", "Session expired — handled by AuthInterceptor");
                    return;
                }
                prgBar_loading.setVisibility(View.GONE);
                if (loadingSnackbar != null) loadingSnackbar.dismiss();
                RecyclerConfirmedOrders.setVisibility(View.VISIBLE);
                showError("خطا در ارتباط با سرور: " + t.getMessage());
                Log.e("ConfirmedOrders", "onFailure: " + t.getMessage(), t);
            }
        });
    }

    /**
     * Shows a long, right-to-left message anchored to the activity's content view, so it appears
     * whether or not the list is visible.
     */
    private void showError(String message) {
        Snackbar sb = Snackbar.make(findViewById(android.R.id.content),
                message, Snackbar.LENGTH_LONG);
        View sv = sb.getView();
        sv.setBackgroundColor(Color.rgb(0xba, 0x00, 0x00));
        TextView tv = sv.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        tv.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        sb.show();
    }

    // ══════════════════════════════════════════════════════════
    // RecyclerView Adapter
    // ══════════════════════════════════════════════════════════
    public static class AdapterConfirmedOrdersActivity
            extends RecyclerView.Adapter<AdapterConfirmedOrdersActivity.ViewHolder> {

        /**
         * Each adapter shows one page: the list of that page's rows plus the page number and size
         * it needs for numbering.
         */
        private final ConfirmedOrdersActivity activity;
        private final ArrayList<GetConfirmedOrdersResponse> confirmedOrdersList;
        private final int currentPage;
        private final int pageSize;

        /**
         * Keeps the given list itself; the caller passes a new `ArrayList` copy of the response
         * body for each page.
         */
        public AdapterConfirmedOrdersActivity(ConfirmedOrdersActivity activity,
                                              ArrayList<GetConfirmedOrdersResponse> list,
                                              int currentPage,
                                              int pageSize) {
            this.activity            = activity;
            this.confirmedOrdersList = list;
            this.currentPage         = currentPage;
            this.pageSize            = pageSize;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView TxtNumRadif;
            TextView TxtStaffName;
            TextView TxtOrganizationName;
            TextView TxtServiceName;
            TextView TxtGenderTypeName;
            TextView TxtOrderDate;
            TextView TxtCount;
            TextView TxtFactorPrice;
            TextView TxtProviderIncome;
            TextView TxtPayInShop;
            TextView TxtProviderBalance;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                TxtNumRadif        = itemView.findViewById(R.id.txt_num_radif);
                TxtStaffName       = itemView.findViewById(R.id.txt_staffName);
                TxtOrganizationName= itemView.findViewById(R.id.txt_orgName);
                TxtServiceName     = itemView.findViewById(R.id.txt_serviceName);
                TxtGenderTypeName  = itemView.findViewById(R.id.txt_gender);
                TxtOrderDate       = itemView.findViewById(R.id.txt_orderDate);
                TxtCount           = itemView.findViewById(R.id.txt_count);
                TxtFactorPrice     = itemView.findViewById(R.id.txt_price);
                TxtProviderIncome  = itemView.findViewById(R.id.txt_providerIncome);
                TxtPayInShop       = itemView.findViewById(R.id.txt_COD);
                TxtProviderBalance = itemView.findViewById(R.id.txt_providerBalance);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_a_confirmed_orders, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the recycler shows no rows instead of failing.
            return confirmedOrdersList == null ? 0 : confirmedOrdersList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GetConfirmedOrdersResponse item = confirmedOrdersList.get(position);

            // Global row number across pages
            int globalNum = ((currentPage - 1) * pageSize) + position + 1;
            holder.TxtNumRadif.setText(String.valueOf(globalNum));

            // Text fields that come back null show a dash, so a row never shows the word "null" or
            // stale text from a recycled holder.
            holder.TxtStaffName.setText(
                    item.getPersonFullName() != null ? item.getPersonFullName() : "—");

            holder.TxtOrganizationName.setText(
                    item.getSazmanName() != null ? item.getSazmanName() : "—");

            holder.TxtServiceName.setText(
                    item.getProductName() != null ? item.getProductName() : "—");

            holder.TxtGenderTypeName.setText(
                    item.getGenderTypeName() != null ? item.getGenderTypeName() : "—");

            holder.TxtOrderDate.setText(
                    item.getOrderShamsiDate() != null ? item.getOrderShamsiDate() : "—");

            holder.TxtCount.setText(
                    String.valueOf(item.getOrderNumber()));

            // The four money columns are formatted by `Lib.formatAmount` from the number's string
            // form, and a currency word is appended.
            holder.TxtFactorPrice.setText(
                    Lib.formatAmount(String.valueOf(item.getSumProductPrice())) + " ریال ");

            holder.TxtProviderIncome.setText(
                    Lib.formatAmount(String.valueOf(item.getSumMyPrice())) + " ریال ");

            holder.TxtPayInShop.setText(
                    Lib.formatAmount(String.valueOf(item.getPayInShop())) + " ریال ");

            holder.TxtProviderBalance.setText(
                    Lib.formatAmount(String.valueOf(item.getNotPayInShop())) + " ریال ");
        }
    }

    // ══════════════════════════════════════════════════════════
    // Filter Bottom Sheet
    // ══════════════════════════════════════════════════════════
    public static class FilterConfirmedOrdersBottomSheet extends BottomSheetDialogFragment {

        /**
         * The dialog built in `onCreateDialog`; the buttons dismiss it and `expandBottomSheet`
         * hooks its show event.
         */
        public Dialog BtsDialog;

        // Date from
        EditText EdtDateFromDay, EdtDateFromMonth, EdtDateFromYear;
        // Date to
        EditText EdtDateToYear, EdtDateToMonth, EdtDateToDay;

        CustomSpinner SpinnerOrganizations;
        ImageView     ImgOrganizationsDropDown;
        private int Year;
        Button BtnFilter, BtnClearFilter, BtnTodaysDate, BtnDeleteDate;

        /**
         * The host whose filter fields this sheet reads and writes and whose fetch it triggers.
         */
        private ConfirmedOrdersActivity activity;

        /**
         * The activity is passed through this factory and kept in a plain field, not in arguments;
         * onCreate sets it again from the host when the sheet is recreated (after a rotation, say).
         */
        public static FilterConfirmedOrdersBottomSheet newInstance(ConfirmedOrdersActivity activity) {
            FilterConfirmedOrdersBottomSheet bs = new FilterConfirmedOrdersBottomSheet();
            bs.activity = activity;
            return bs;
        }

        /**
         * The framework can rebuild this fragment without `newInstance`, so the activity is taken
         * from the host here; `onCreate` runs before `onCreateDialog`, which needs it.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = (ConfirmedOrdersActivity) requireActivity();
        }

        /**
         * The views must all be found and placed in the dialog before the setup calls below, which
         * wire them and fill them from the activity's current filter.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            BtsDialog = super.onCreateDialog(savedInstanceState);
            View view = View.inflate(getContext(),
                    R.layout.bottomsheet_a_confirmed_list_filter, null);

            EdtDateFromYear  = view.findViewById(R.id.edt_bts_confirmedOrdersDateFrom_year);
            EdtDateFromMonth = view.findViewById(R.id.edt_bts_confirmedOrdersDateFrom_month);
            EdtDateFromDay   = view.findViewById(R.id.edt_bts_confirmedOrdersDateFrom_day);
            EdtDateToYear    = view.findViewById(R.id.edt_bts_confirmedOrdersDateTo_year);
            EdtDateToMonth   = view.findViewById(R.id.edt_bts_confirmedOrdersDateTo_month);
            EdtDateToDay     = view.findViewById(R.id.edt_bts_confirmedOrdersDateTo_day);
            SpinnerOrganizations     = view.findViewById(R.id.spinner_bts_organizations);
            ImgOrganizationsDropDown = view.findViewById(R.id.img_bts_a_vosooli_filter_ghabzType_dropDown);
            BtnTodaysDate    = view.findViewById(R.id.todays_date);
            BtnDeleteDate    = view.findViewById(R.id.delete_date);
            BtnFilter        = view.findViewById(R.id.btn_bts_filter);
            BtnClearFilter   = view.findViewById(R.id.btn_bts_clear_filter);
            Year = ShamsiDateUtil.GetCurrentShamsiYear();
            BtsDialog.setContentView(view);

            setupInputFilters();
            setupSpinner();
            setupButtons();
            expandBottomSheet();

            return BtsDialog;
        }

        private void setupInputFilters() {
            // Day filter: 1-31
            InputFilter dayFilter = (source, start, end, dest, dstart, dend) -> {
                try {
                    int val = Integer.parseInt(
                            "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                    if (val >= 1 && val <= 31) return null;
                } catch (NumberFormatException ignored) {}
                return "";
            };
            EdtDateFromDay.setFilters(new InputFilter[]{dayFilter});
            EdtDateToDay.setFilters(new InputFilter[]{dayFilter});

            // Month filter: 1-12
            InputFilter monthFilter = (source, start, end, dest, dstart, dend) -> {
                try {
                    int val = Integer.parseInt(
                            "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                    if (val >= 1 && val <= 12) return null;
                } catch (NumberFormatException ignored) {}
                return "";
            };
            EdtDateFromMonth.setFilters(new InputFilter[]{monthFilter});
            EdtDateToMonth.setFilters(new InputFilter[]{monthFilter});

            // Pre-fill the date fields from the activity's current filter
            fillDefaultDates();
        }

        /**
         * Splits each stored date on "/" and fills year, month and day only when there are exactly
         * three parts; an empty or malformed filter leaves the fields blank.
         */
        private void fillDefaultDates() {
            if (activity == null) return;

            // Use the date set by activity (defaultDate() already called today's date)
            if (!activity.filterDateFrom.isEmpty()) {
                String[] parts = activity.filterDateFrom.split("/");
                if (parts.length == 3) {
                    EdtDateFromYear.setText(parts[0]);
                    EdtDateFromMonth.setText(parts[1]);
                    EdtDateFromDay.setText(parts[2]);
                }
            }

            if (!activity.filterDateTo.isEmpty()) {
                String[] parts = activity.filterDateTo.split("/");
                if (parts.length == 3) {
                    EdtDateToYear.setText(parts[0]);
                    EdtDateToMonth.setText(parts[1]);
                    EdtDateToDay.setText(parts[2]);
                }
            }
        }

        /**
         * Spins the dropdown arrow half a turn when the list opens and back when it closes. It
         * then loads the organizations asynchronously, so the spinner stays empty until the
         * response arrives.
         */
        private void setupSpinner() {
            SpinnerOrganizations.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
                @Override
                public void onSpinnerOpened(Spinner spinner) {
                    ObjectAnimator.ofFloat(ImgOrganizationsDropDown, "Rotation",
                            0f, 180f).setDuration(300).start();
                }

                @Override
                public void onSpinnerClosed(Spinner spinner) {
                    ObjectAnimator.ofFloat(ImgOrganizationsDropDown, "Rotation",
                            180f, 0f).setDuration(300).start();
                }
            });

            // Built from the activity's context, which `onCreate` has already set.
            ApiService apiService = ApiClient.getClient(activity)
                    .create(ApiService.class);

            apiService.getAllOrganizations()
                    .enqueue(new Callback<List<GetAllOrganizationsResponse>>() {
                        @Override
                        public void onResponse(Call<List<GetAllOrganizationsResponse>> call,
                                               Response<List<GetAllOrganizationsResponse>> response) {
                            // The sheet may have been closed while the list was on its way.
                            if (!isAdded()) return;
                            if (response.isSuccessful() && response.body() != null) {
                                List<GetAllOrganizationsResponse> organizations = response.body();

                                // A placeholder at index 0 with id -1 lets the user pick no
                                // organization; choosing it clears the filter in the listener
                                // below.
                                GetAllOrganizationsResponse defaultOption =
                                        new GetAllOrganizationsResponse();
                                defaultOption.setId(-1);
                                defaultOption.setName("انتخاب کنید");
                                organizations.add(0, defaultOption);

                                OrganizationSpinnerAdapter adapter =
                                        new OrganizationSpinnerAdapter(requireContext(), organizations);
                                SpinnerOrganizations.setAdapter(adapter);
                                // The spinner opens on the organization already filtered on, if any.
                                for (int i = 1; i < organizations.size(); i++)
                                    if (String.valueOf(adapter.getSelectedId(i)).equals(activity.filterSazmanId)) SpinnerOrganizations.setSelection(i);
                                SpinnerOrganizations.setOnItemSelectedListener(
                                        new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                                                if (activity != null) {
                                                    // Writes straight into the activity as soon as an
                                                    // item is picked, so the organization choice takes
                                                    // effect on the next fetch even though the filter
                                                    // button only writes the dates.
                                                    int selectedId = adapter.getSelectedId(pos);
                                                    activity.filterSazmanId =
                                                            (selectedId == -1) ? "" : String.valueOf(selectedId);
                                                }
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {
                                                if (activity != null) {
                                                    activity.filterSazmanId = "";
                                                }
                                            }
                                        });
                            } else {
                                showError("خطا در دریافت لیست سازمان\u200cها");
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
         * Wires the date shortcuts and the two actions. Both actions write into the activity,
         * reset it to page 1, fetch and close the sheet.
         */
        public void setupButtons() {
            BtnTodaysDate.setOnClickListener(v -> {
                String today = ShamsiDateUtil.getCurrentShamsiDate();
                // Assumes `getCurrentShamsiDate` returns three "/"-separated parts, the same form
                // `fillDefaultDates` and `buildDate` use.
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

            // All-empty date fields give "" from `buildDate`, which turns the date filter off. A
            // partly filled date gives null, which keeps the sheet open with an error.
            BtnFilter.setOnClickListener(v -> {
                String dateFrom = buildDate(EdtDateFromYear, EdtDateFromMonth, EdtDateFromDay);
                String dateTo   = buildDate(EdtDateToYear,   EdtDateToMonth,   EdtDateToDay);

                if (dateFrom == null || dateTo == null) {
                    showError("لطفا تاریخ را به صورت کامل وارد کنید");
                    return;
                }

                activity.filterDateFrom = dateFrom;
                activity.filterDateTo   = dateTo;
                // The filter changed, so the old page number and page count no longer apply; the
                // fetch starts again from page 1.
                activity.currentPage    = 1;
                activity.fetchConfirmedOrdersList();
                BtsDialog.dismiss();
            });

            // Clears all three filters in the activity, including the organization, and reloads
            // page 1 unfiltered.
            BtnClearFilter.setOnClickListener(v -> {
                activity.filterDateFrom = "";
                activity.filterDateTo   = "";
                activity.filterSazmanId = "";
                activity.currentPage    = 1;
                activity.fetchConfirmedOrdersList();
                BtsDialog.dismiss();
            });
        }

        /**
         * Returns "" when all three fields are empty, null when only some are, and otherwise a
         * padded y/m/d string. For example, year Y, month "7" and day "15" give "Y/07/15".
         */
        private String buildDate(EditText year, EditText month, EditText day) {
            String y = year.getText().toString().trim();
            String m = month.getText().toString().trim();
            String d = day.getText().toString().trim();
            if (y.isEmpty() && m.isEmpty() && d.isEmpty()) return "";
            if (y.isEmpty() || m.isEmpty() || d.isEmpty()) return null;
            // Zero-pad month and day if single digit
            if (m.length() == 1) m = "0" + m;
            if (d.length() == 1) d = "0" + d;
            return y + "/" + m + "/" + d;
        }

        /**
         * Anchored to the dialog's window so the message shows above the sheet and not behind it.
         * It needs the dialog to exist, which the `isAdded` checks and button clicks ensure.
         */
        public void showError(String message) {
            Snackbar sb = Snackbar.make(
                    getDialog().getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
            View sv = sb.getView();
            sv.setBackgroundColor(Color.rgb(0xba, 0x00, 0x00));
            TextView tv = sv.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            tv.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            tv.setTypeface(Master.MAIN_FONT_LIGHT);
            sb.show();
        }

        /**
         * When the dialog is shown, the sheet's height is set to the full display height and its
         * state to expanded, so all inputs are visible without dragging.
         */
        private void expandBottomSheet() {
            BtsDialog.setOnShowListener(dialog -> {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior =
                        BottomSheetBehavior.from(bottomSheet);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                params.height = dm.heightPixels;
                bottomSheet.setLayoutParams(params);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }
    }

    // ══════════════════════════════════════════════════════════
    // Organization Spinner Adapter
    // ══════════════════════════════════════════════════════════
    public static class OrganizationSpinnerAdapter
            extends ArrayAdapter<GetAllOrganizationsResponse> {

        /**
         * The list is kept because `createView` and `getSelectedId` index into it directly; the
         * super constructor gets resource 0 since views are built here.
         */
        private final Context context;
        private final List<GetAllOrganizationsResponse> organizations;

        public OrganizationSpinnerAdapter(Context context,
                                          List<GetAllOrganizationsResponse> organizations) {
            super(context, 0, organizations);
            this.context       = context;
            this.organizations = organizations;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createView(position, convertView, parent);
        }

        /**
         * Reuses the recycled row when given, else inflates the platform's simple spinner row. The
         * same view serves both the closed spinner and its open list.
         */
        private View createView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = convertView.findViewById(android.R.id.text1);
            tv.setText(organizations.get(position).getSazmanName());
            tv.setTextColor(Color.BLACK);
            return convertView;
        }

        /**
         * Maps a spinner position to the id that goes into `filterSazmanId`; position 0 is the
         * placeholder whose value the listener checks against -1.
         */
        public int getSelectedId(int position) {
            return organizations.get(position).getSazmanId();
        }
    }
}
