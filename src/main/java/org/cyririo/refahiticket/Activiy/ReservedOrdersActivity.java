/*
 * Shows a paged list of reserved orders fetched from the server, with a bottom sheet for filtering
 * by date range and organization. fetchReservedOrdersList reads the activity's filter fields and
 * currentPage, sends one request, and its callback works out totalPages, refreshes the pagination
 * bar and installs a fresh row adapter. The filter sheet writes straight into those activity
 * fields, resets currentPage to 1 and calls fetchReservedOrdersList again. The server reports no
 * page count, so it is inferred from how full each page comes back. lastCall keeps a slow reply
 * from overwriting a newer one.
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
import org.cyririo.refahiticket.Retrofit.classes.Responses.GetReservedOrdersResponse;
import org.cyririo.refahiticket.Util.ShamsiDateUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservedOrdersActivity extends BaseActivity {
    public RecyclerView RecyclerReservedOrders;
    public LinearLayout MainLayout;
    public RelativeLayout LytBack;
    public TextView TxtShowFilter;
    public ProgressBar prgBarLoading;
    /**
     * Holds the indefinite loading snackbar from the latest fetch so that fetch's callbacks can
     * dismiss it.
     */
    public Snackbar snackbar;
    public LinearLayout layout_pagination;
    public TextView txt_currentpage, txt_totalpages;
    public LinearLayout btn_prevPage, btn_nextPage;
    private int selectedOrganizationId = -1;
    /**
     * One-based page number sent to the server; the page buttons and the filter sheet change it
     * before each refetch.
     */
    private int currentPage = 1;
    /**
     * Inferred from page fullness and never more than one ahead of currentPage, so the Next button
     * can only step one page beyond what has already been seen.
     */
    private int totalPages = 1;
    /**
     * Sent as the page size and also the threshold that decides whether another page may exist: a
     * page with fewer rows than this is taken as the last one.
     */
    private final int PAGE_SIZE = 30;
    /**
     * Dates built by the filter sheet as year/month/day, or "" when no bound is set; both are sent
     * as they are.
     */
    private String filterDateFrom = "";
    private String filterDateTo = "";
    /**
     * An empty string means all organizations and is turned into null when the request is built.
     */
    private String filterSazmanId = "";
    /**
     * The call most recently enqueued; callbacks compare against it and ignore replies to earlier
     * calls.
     */
    private Call<List<GetReservedOrdersResponse>> lastCall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserved_orders);
        MainLayout = findViewById(R.id.linear_layout_a_reservedOrders_main);
        LytBack = findViewById(R.id.layout_back);
        TxtShowFilter = findViewById(R.id.txt_showFilter);
        RecyclerReservedOrders = findViewById(R.id.recyclerView_a_reservedOrders);
        RecyclerReservedOrders.setLayoutManager(new LinearLayoutManager(this));
        prgBarLoading = findViewById(R.id.prgBar_loading);
        layout_pagination = findViewById(R.id.layout_pagination);
        txt_currentpage = findViewById(R.id.txt_currentpage);
        txt_totalpages = findViewById(R.id.txt_totalpages);
        btn_prevPage = findViewById(R.id.layout_previousPage);
        btn_nextPage = findViewById(R.id.layout_nextPage);
        // Both are hidden until the first reply arrives, and fetchReservedOrdersList then shows
        // the progress bar itself.
        prgBarLoading.setVisibility(View.GONE);
        layout_pagination.setVisibility(View.GONE);
        // The fetch starts before the listeners are attached, which is harmless because its result
        // arrives through an asynchronous callback.
        fetchReservedOrdersList();
        LytBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The currentPage < totalPages check repeats what updatePaginationUI enforces by disabling
        // the button, so a stray click at the last page does nothing.
        btn_nextPage.setOnClickListener(view -> {
            if (currentPage < totalPages) {
                currentPage++;
                fetchReservedOrdersList();
            }
        });
        btn_prevPage.setOnClickListener(view -> {
            if (currentPage > 1) {
                currentPage--;
                fetchReservedOrdersList();
            }
        });
        TxtShowFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet gets this activity so it can set the filter fields and trigger a
                // refetch.
                FilterReservedOrdersBottomSheet.newInstance(ReservedOrdersActivity.this).show(getSupportFragmentManager(), "ReservedOrdersActivity_Filter");
            }
        });
    }

    /**
     * Binds one page of orders to rows. currentPage and pageSize are copied at construction so row
     * numbers continue across pages instead of restarting at 1.
     */
    public static class AdapterReservedOrdersActivity extends RecyclerView.Adapter<AdapterReservedOrdersActivity.ViewHolder> {
        private ArrayList<GetReservedOrdersResponse> ReservedOrdersList;
        private ReservedOrdersActivity activity;
        private int currentPage;
        private int pageSize;

        public AdapterReservedOrdersActivity(ReservedOrdersActivity activity, ArrayList<GetReservedOrdersResponse> ReservedOrdersList, int currentPage, int pageSize) {
            this.ReservedOrdersList = ReservedOrdersList;
            this.activity = activity;
            this.currentPage = currentPage;
            this.pageSize = pageSize;
        }

        /**
         * Replaces the list wholesale; the page number stays as it was at construction, so the
         * numbering still belongs to that page.
         */
        public void setItems(ArrayList<GetReservedOrdersResponse> items) {
            this.ReservedOrdersList = items;
            notifyDataSetChanged();
        }

        @Override
        public AdapterReservedOrdersActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_a_reserved_orders, parent, false);
            return new AdapterReservedOrdersActivity.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final AdapterReservedOrdersActivity.ViewHolder holder, final int position) {
            GetReservedOrdersResponse response = ReservedOrdersList.get(position);
            holder.StaffName.setText(String.valueOf(response.getPersonFullName()));
            holder.TxtOrganizationName.setText(String.valueOf(response.getSazmanName()));
            holder.TxtServiceName.setText(String.valueOf(response.getProductName()));
            holder.TxtGenderTypeName.setText(String.valueOf(response.getGenderTypeName()));
            holder.TxtOrderDate.setText(String.valueOf(response.getOrderShamsiDate()));
            holder.TxtCount.setText(String.valueOf(response.getOrderNumber()));
            holder.TxtProductPrice.setText(Lib.formatAmount(String.valueOf(response.getSumProductPrice())) + " ریال ");
            holder.TxtProviderPrice.setText(Lib.formatAmount(String.valueOf(response.getSumMyPrice())) + " ریال ");
            // Running row number across pages, for example page 3 with a page size of 30 gives
            // position 0 the number 61.
            int commonOrderNum = (currentPage - 1) * pageSize + position + 1;
            holder.TxtNumRadif.setText(String.valueOf(commonOrderNum));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows rather than failing.
            return ReservedOrdersList != null ? ReservedOrdersList.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout MainLayout, ItemListLayout;
            TextView StaffName, TxtOrganizationName, TxtServiceName, TxtOrderDate, TxtCount, TxtProductPrice, TxtProviderPrice, TxtNumRadif, TxtCompanyName, TxtGenderTypeName;

            public ViewHolder(View itemView) {
                super(itemView);
                MainLayout = itemView.findViewById(R.id.layout_list_item_a_reservedOrders_main);
                TxtCompanyName = itemView.findViewById(R.id.comapny_name);
                StaffName = itemView.findViewById(R.id.txt_staffName);
                TxtOrganizationName = itemView.findViewById(R.id.txt_orgName);
                TxtServiceName = itemView.findViewById(R.id.txt_serviceName);
                TxtGenderTypeName = itemView.findViewById(R.id.txt_gender);
                TxtOrderDate = itemView.findViewById(R.id.txt_orderDate);
                TxtCount = itemView.findViewById(R.id.txt_count);
                TxtProductPrice = itemView.findViewById(R.id.txt_price);
                TxtProviderPrice = itemView.findViewById(R.id.txt_providerIncome);
                TxtNumRadif = itemView.findViewById(R.id.txt_num_radif);
            }
        }
    }

    /**
     * Starts a request for currentPage with the current filters. It hides the list and pagination,
     * shows the progress bar and a loading snackbar, and lets the callback restore the views.
     * Every filter or page change goes through here.
     */
    public void fetchReservedOrdersList() {
        Log.d("DEBUG", "fetchReservedOrdersList called");
        // A service is created from ApiClient on every call rather than kept in a field.
        ApiService apiService = ApiClient.getClient(this).create(ApiService.class);
        prgBarLoading.setVisibility(View.VISIBLE);
        RecyclerReservedOrders.setVisibility(View.GONE);
        layout_pagination.setVisibility(View.GONE);
        snackbar = Snackbar.make(MainLayout, "در حال دریافت اطلاعات... لطفا منتظر بمانید", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(255, 94, 19));
        TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.WHITE);
        snackbarTextView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbarTextView.setTypeface(Master.MAIN_FONT_LIGHT);
        snackbar.show();
        // An empty organization id is sent as null, while empty dates are sent as "". The two
        // arguments after the organization id are always null here.
        Call<List<GetReservedOrdersResponse>> call = apiService.getReservedOrders(
                filterDateFrom,
                filterDateTo,
                filterSazmanId.isEmpty() ? null : filterSazmanId,
                null,
                null,
                currentPage,
                PAGE_SIZE
        );
        // Recorded before enqueue, so by the time either callback runs, lastCall already points at
        // the newest call.
        lastCall = call;
        call.enqueue(new Callback<List<GetReservedOrdersResponse>>() {
            @Override
            public void onResponse(Call<List<GetReservedOrdersResponse>> call,
                    Response<List<GetReservedOrdersResponse>> response) {
                if (call != lastCall) return; // a later page or filter has been asked for since
                prgBarLoading.setVisibility(View.GONE);
                if (snackbar != null)
                    snackbar.dismiss();
                // A successful status with a null body is treated the same way as an error status.
                if (response.isSuccessful() && response.body() != null) {
                    List<GetReservedOrdersResponse> orders = response.body();
                    // An empty page beyond the first means the previous full page was the last
                    // one. currentPage steps back so the counter stays on a page that has data,
                    // and that page, still in the adapter, is shown again as the last one.
                    if (orders.isEmpty()) {

                        prgBarLoading.setVisibility(View.GONE);
                        if (snackbar != null)
                            snackbar.dismiss();
                        RecyclerReservedOrders.setVisibility(View.GONE);
                        layout_pagination.setVisibility(View.GONE);
                        if (currentPage > 1) {
                            currentPage--; 
                            totalPages = currentPage;
                            RecyclerReservedOrders.setVisibility(View.VISIBLE);
                            updatePaginationUI();
                            showError("نتیجه‌ای برای این فیلتر یافت نشد");
                        }
                        else {
                            showError("اطلاعاتی یافت نشد");
                        }
                        return;
                    }
                    RecyclerReservedOrders.setVisibility(View.VISIBLE);
                    layout_pagination.setVisibility(View.VISIBLE);
                    // Page fullness stands in for a total count. For example, page 2 returning 30
                    // rows sets totalPages to 3, and page 2 returning 12 rows sets it to 2. An
                    // exactly full final page makes Next lead to an empty page, which the branch
                    // above handles.
                    if (orders.size() < PAGE_SIZE) {
                        totalPages = currentPage;
                    } else {
                        totalPages = currentPage + 1;
                    }
                    updatePaginationUI();
                    // A new adapter is built for every page so it captures this page number for
                    // the row numbering.
                    AdapterReservedOrdersActivity adapter = new AdapterReservedOrdersActivity(ReservedOrdersActivity.this, new ArrayList<>(orders), currentPage, PAGE_SIZE);
                    RecyclerReservedOrders.setAdapter(adapter);
                } else {
                    // The list is hidden, but currentPage is left unchanged, so the next fetch
                    // asks for the same page again.
                    RecyclerReservedOrders.setVisibility(View.GONE);
                    layout_pagination.setVisibility(View.GONE);
                    showError("خطا در دریافت اطلاعات");
                }
            }

            @Override
            public void onFailure(Call<List<GetReservedOrdersResponse>> call, Throwable t) {
                if (call != lastCall) return; // a later page or filter has been asked for since
                prgBarLoading.setVisibility(View.GONE);
                if (snackbar != null)
                    snackbar.dismiss();
                RecyclerReservedOrders.setVisibility(View.GONE);
                layout_pagination.setVisibility(View.GONE);
                // A failure whose message contains "Session expired" clears the loading state
                // without showing the error snackbar.
                if (t.getMessage() != null && t.getMessage().contains("Session expired")) {
                    return;
                }
                showError("خطا در ارتباط با سرور: " + t.getMessage());
            }
        });
    }

    /**
     * Syncs the pagination bar with currentPage and totalPages. The bar is shown only when there
     * is more than one page, and each edge button is dimmed to 0.4 alpha and disabled when it
     * cannot move, for example page 1 of 2 has Previous disabled and Next enabled.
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
        btn_nextPage.setAlpha(currentPage < totalPages ? 1.0f : 0.4f);
        btn_nextPage.setEnabled(currentPage < totalPages);
    }

    private void showError(String message) {
        // Anchored on the window's content view rather than MainLayout, and shown for a fixed long
        // duration in red.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.rgb(186, 0, 0));
        TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(Color.WHITE);
        snackbarTextView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        snackbar.show();
    }

    /**
     * Filter sheet for the reserved-orders list. activity is set through newInstance, and again
     * from the host when the sheet is recreated (after a rotation, say).
     */
    public static class FilterReservedOrdersBottomSheet extends BottomSheetDialogFragment {
        /**
         * The dialog built in onCreateDialog; the filter buttons dismiss it after starting a
         * fetch.
         */
        public Dialog BtsDialog;
        private ReservedOrdersActivity activity;
        EditText EdtDateFromYear, EdtDateFromMonth, EdtDateFromDay;
        EditText EdtDateToYear, EdtDateToMonth, EdtDateToDay;
        CustomSpinner SpinnerOrganizations;
        ImageView ImgOrganizationsDropDown;
        Button BtnTodaysDate, BtnDeleteDate, BtnFilter, BtnClearFilter;
        private int Year;

        /**
         * Sets activity before the fragment is shown so it is available from the start.
         */
        public static FilterReservedOrdersBottomSheet newInstance(ReservedOrdersActivity activity) {
            FilterReservedOrdersBottomSheet fragment = new FilterReservedOrdersBottomSheet();
            fragment.activity = activity;
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The cast requires the host to be a ReservedOrdersActivity.
            activity = (ReservedOrdersActivity) requireActivity();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The views are looked up and the content is set before the setup methods run, because
            // those methods read the view fields.
            BtsDialog = super.onCreateDialog(savedInstanceState);

            View contentView = View.inflate(getContext(), R.layout.bottomsheet_a_reserved_orders_filter, null);

            EdtDateFromYear = contentView.findViewById(R.id.edt_bts_reservedOrdersaDateFrom_year);
            EdtDateFromMonth = contentView.findViewById(R.id.edt_bts_reservedOrdersaDateFrom_month);
            EdtDateFromDay = contentView.findViewById(R.id.edt_bts_reservedOrdersaDateFrom_day);

            EdtDateToYear = contentView.findViewById(R.id.edt_bts_reservedOrdersaDateTo_year);
            EdtDateToMonth = contentView.findViewById(R.id.edt_bts_reservedOrdersaDateTo_month);
            EdtDateToDay = contentView.findViewById(R.id.edt_bts_reservedOrdersaDateTo_day);

            SpinnerOrganizations = contentView.findViewById(R.id.spinner_bts_organizations);
            ImgOrganizationsDropDown = contentView.findViewById(R.id.img_bts_a_vosooli_filter_ghabzType_dropDown);

            BtnTodaysDate = contentView.findViewById(R.id.todays_date);
            BtnDeleteDate = contentView.findViewById(R.id.delete_date);
            BtnFilter = contentView.findViewById(R.id.btn_bts_filter);
            BtnClearFilter = contentView.findViewById(R.id.btn_bts_clear_filter);

            Year = ShamsiDateUtil.GetCurrentShamsiYear();

            BtsDialog.setContentView(contentView);

            setupInputFilters();
            setupSpinner();
            setupButtons();

            // Only registers a show listener, so it must run before the dialog is shown.
            expandBottomSheet();

            return BtsDialog;
        }

        private void setupInputFilters() {
            // Filters check the text as it would be after the edit and reject anything
            // outside 1–31 for days and 1–12 for months. Returning "" drops the input and
            // returning null keeps it. Input that does not parse, such as a lone leading 0, is
            // dropped, so a single-digit value is padded later in buildDate.
            InputFilter[] dayFilter = new InputFilter[] {
                    (source, start, end, dest, dstart, dend) -> {
                        try {
                            // Builds the text as it would be after the edit. For example, with "3"
                            // already in a day field, typing "1" gives 31 and is kept, while
                            // typing "5" gives 35 and is dropped. For a month field, "1" followed
                            // by "3" gives 13 and is dropped.
                            int value = Integer.parseInt("" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                            if (value >= 1 && value <= 31)
                                return null;
                        } catch (NumberFormatException ignored) {
                        }
                        // For a deletion the replacement text is already empty, so returning ""
                        // does not block it. Removing the 1 from 10, for instance, leaves 0 in the
                        // field.
                        return "";
                    }
            };

            EdtDateFromDay.setFilters(dayFilter);
            EdtDateToDay.setFilters(dayFilter);

            InputFilter[] monthFilter = new InputFilter[] {
                    (source, start, end, dest, dstart, dend) -> {
                        try {
                            int value = Integer.parseInt("" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
                            if (value >= 1 && value <= 12)
                                return null;
                        } catch (NumberFormatException ignored) {
                        }
                        return "";
                    }
            };

            EdtDateFromMonth.setFilters(monthFilter);
            EdtDateToMonth.setFilters(monthFilter);
        }

        private void setupSpinner() {
            SpinnerOrganizations.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
                @Override
                public void onSpinnerOpened(Spinner spin) {
                    // The drop-down arrow turns 180° over 300 ms on open and back on close,
                    // tracking the spinner's state.
                    ObjectAnimator.ofFloat(ImgOrganizationsDropDown, "Rotation", 0f, 180f)
                            .setDuration(300).start();
                }

                @Override
                public void onSpinnerClosed(Spinner spin) {
                    ObjectAnimator.ofFloat(ImgOrganizationsDropDown, "Rotation", 180f, 0f)
                            .setDuration(300).start();
                }
            });

            // The organization list is requested each time the sheet's dialog is built, and the
            // spinner stays empty until the reply arrives.
            ApiService apiService = ApiClient.getClient(activity).create(ApiService.class);
            apiService.getAllOrganizations().enqueue(new retrofit2.Callback<List<GetAllOrganizationsResponse>>() {
                @Override
                public void onResponse(Call<List<GetAllOrganizationsResponse>> call,
                        Response<List<GetAllOrganizationsResponse>> response) {
                    // The sheet may have been closed while the list was on its way.
                    if (!isAdded()) return;
                    if (response.isSuccessful() && response.body() != null) {
                        List<GetAllOrganizationsResponse> organizations = response.body();
                        // A placeholder row with id -1 is inserted at position 0 of the response
                        // list, so server entries start at index 1.
                        GetAllOrganizationsResponse allOption = new GetAllOrganizationsResponse();
                        allOption.setId(-1);
                        allOption.setName("انتخاب کنید");
                        organizations.add(0, allOption);
                        OrganizationSpinnerAdapter adapter = new OrganizationSpinnerAdapter(requireContext(),
                                organizations);
                        SpinnerOrganizations.setAdapter(adapter);
                        // The spinner opens on the organization already filtered on, if any.
                        for (int i = 1; i < organizations.size(); i++)
                            if (String.valueOf(adapter.getSelectedId(i)).equals(activity.filterSazmanId)) SpinnerOrganizations.setSelection(i);

                        // Each selection is written straight into the activity, so it applies to
                        // the next fetch whichever button triggers it. A selected id of -1 clears
                        // the organization filter.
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
                                if (activity != null) {
                                    activity.filterSazmanId = "";
                                }
                            }
                        });
                    } else {
                        // Uses the sheet's own showError so the message appears over the dialog.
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

        public void setupButtons() {
            // Fills both the From and To dates with today's date, giving a single-day range once
            // Filter is pressed.
            BtnTodaysDate.setOnClickListener(view -> {
                String todayDate = ShamsiDateUtil.getCurrentShamsiDate();
                String[] parts = todayDate.split("/");
                EdtDateFromYear.setText(parts[0]);
                EdtDateFromMonth.setText(parts[1]);
                EdtDateFromDay.setText(parts[2]);
                EdtDateToYear.setText(parts[0]);
                EdtDateToMonth.setText(parts[1]);
                EdtDateToDay.setText(parts[2]);
            });

            BtnDeleteDate.setOnClickListener(view -> {
                EdtDateFromYear.setText("");
                EdtDateFromMonth.setText("");
                EdtDateFromDay.setText("");
                EdtDateToYear.setText("");
                EdtDateToMonth.setText("");
                EdtDateToDay.setText("");
            });

            BtnFilter.setOnClickListener(view -> {
                // Each date is "" when all three of its fields are empty, a padded date when all
                // are filled, or null when only some are filled.
                String dateFrom = buildDate(EdtDateFromYear, EdtDateFromMonth, EdtDateFromDay);
                String dateTo = buildDate(EdtDateToYear, EdtDateToMonth, EdtDateToDay);

                if (dateFrom == null || dateTo == null) {
                    showError("لطفا تاریخ را به صورت کامل وارد کنید");
                    return;
                }

                // The organization filter is not touched here because the spinner listener has
                // already written it. currentPage returns to 1 because the old page number may not
                // exist under the new filter.
                activity.filterDateFrom = dateFrom;
                activity.filterDateTo = dateTo;
                activity.currentPage = 1;
                activity.fetchReservedOrdersList();
                BtsDialog.dismiss();
            });

            BtnClearFilter.setOnClickListener(view -> {
                // Resets all three filters and the page. The sheet's fields are not cleared, but
                // the sheet is dismissed right after.
                activity.filterDateFrom = "";
                activity.filterDateTo = "";
                activity.filterSazmanId = "";
                activity.currentPage = 1;
                activity.fetchReservedOrdersList();
                BtsDialog.dismiss();
            });
        }

        /**
         * Turns three fields into year/month/day. A fully empty date means no bound, and a partly
         * filled date returns null, which makes the Filter button show an error and keep the sheet
         * open.
         */
        private String buildDate(EditText yearEt, EditText monthEt, EditText dayEt) {
            String year = yearEt.getText().toString().trim();
            String month = monthEt.getText().toString().trim();
            String day = dayEt.getText().toString().trim();

            if (year.isEmpty() && month.isEmpty() && day.isEmpty()) {
                return "";
            }

            if (year.isEmpty() || month.isEmpty() || day.isEmpty()) {
                return null;
            }

            // Month and day are padded to two digits but the year is used as typed, for example
            // 1402, 3 and 7 give 1402/03/07.
            if (month.length() == 1)
                month = "0" + month;
            if (day.length() == 1)
                day = "0" + day;
            return year + "/" + month + "/" + day;
        }

        public void showError(String message) {
            // Anchored on the dialog's decor view so the message shows above the sheet; it needs
            // the dialog to exist.
            Snackbar snackbar = Snackbar.make(getDialog().getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundColor(Color.rgb(186, 0, 0));
            TextView snackbarTextView = snackbarView.findViewById(R.id.snackbar_text);
            snackbarTextView.setTextColor(Color.WHITE);
            snackbarTextView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            snackbarTextView.setTypeface(Master.MAIN_FONT_LIGHT);
            snackbar.show();
        }

        private void expandBottomSheet() {
            // When the dialog shows, the sheet's frame is made full screen height and expanded, so
            // it opens fully rather than at its collapsed peek height.
            BtsDialog.setOnShowListener(dialog -> {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
                // Takes the height of the default display from the host activity.
                lp.height = displayMetrics.heightPixels;
                bottomSheet.setLayoutParams(lp);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });
        }
    }

    /**
     * Shows organizations by name in both the closed spinner and its drop-down, and maps a
     * position back to an organization id for the filter.
     */
    public static class OrganizationSpinnerAdapter extends ArrayAdapter<GetAllOrganizationsResponse> {
        private final Context context;
        private final List<GetAllOrganizationsResponse> organizations;

        public OrganizationSpinnerAdapter(Context context, List<GetAllOrganizationsResponse> organizations) {
            // Passes 0 as the layout resource because both view methods are overridden to inflate
            // their own layout.
            super(context, 0, organizations);
            this.context = context;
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

        private View createView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are, and only the text and color are reset for the
            // new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView textView = convertView.findViewById(android.R.id.text1);
            textView.setText(organizations.get(position).getSazmanName());
            textView.setTextColor(Color.BLACK);
            return convertView;
        }

        /**
         * Looks the id up in the same list the adapter displays, so a position from the spinner
         * maps directly to its entry, placeholder included.
         */
        public int getSelectedId(int position) {
            return organizations.get(position).getSazmanId();
        }
    }

}
