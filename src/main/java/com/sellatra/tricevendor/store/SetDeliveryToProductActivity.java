/*
 * Lets a vendor set a delivery window and an order cutoff for one product, and lists the windows
 * already saved for it. The product arrives as a serialized bean in the launching intent; on
 * create the screen loads the existing slots from the server and shows them in a list. Date
 * pickers and a bottom-sheet cutoff chooser fill the form, and the save button posts the form to
 * the server. Form fields are static so the nested static date-picker fragment can read and write
 * them. Hidden fields hold machine dates in year-month-day form, and paired visible fields show
 * readable dates or the placeholder SELECT.
 */
package com.sellatra.tricevendor.store;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CutoffBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.ProductSlotBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetDeliveryToProductActivity extends AppCompatActivity {

    /**
     * Cutoff entry most recently bound or tapped in the bottom sheet; the cutoff adapter writes it
     * on every bind and on every tap.
     */
    private CutoffBean cutoffBean;
    /**
     * Key of the chosen cutoff that save sends as an integer; it stays null until a cutoff is
     * picked or a saved slot is loaded for editing, and then save omits the cutoff.
     */
    private String cutOffKey;
    private List<CutoffBean> cutOffList;
    /**
     * Current bottom sheet; the cutoff adapter dismisses it after a choice, so it must be assigned
     * before the sheet's rows can be tapped.
     */
    private BottomSheetDialog dialog;
    private RelativeLayout cut_off_layout;
    /**
     * Static so the cutoff row, the date fields below and the static date-picker fragment share
     * one set of views; onDestroy clears them.
     */
    public static EditText cutoff_txt;
    private String appId, serviceId;
    private CardView save_slot;
    private SharedPreferences.Editor editor;
    /**
     * Hidden field holding the start date as year-month-day, which save sends and the date picker
     * parses.
     */
    public static EditText startDateEdtTxt;
    public static EditText endDateEdtTxt;
    public static EditText endDateEdtTxtShow;
    /**
     * Visible start date; its text SELECT means no date was chosen, and save checks for that.
     */
    public static EditText startDateEdtTxtShow;
    private SharedPreferences preferences;
    private String userName, userId, appName;
    private RecyclerView product_slots_recycler;
    private TextView toolbarTitle;
    private MenuDetailsBean menuDetailsBean;
    private String storeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_delivery_to_product);

        // Session values stored elsewhere in the app; only the vendor access token read below is
        // sent with requests.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        appId = preferences.getString("appid", null);
        appName = preferences.getString("appName", null);
        // The intent must carry extras with the product bean as a string under menuDetailsBean,
        // because the title and the id used by both server calls come from it.
        Bundle bundle = getIntent().getExtras();
        String intentString = bundle.getString("menuDetailsBean", null);
        menuDetailsBean = Utils.getObject(intentString, MenuDetailsBean.class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(Utils.getInitCaps(menuDetailsBean.getTitle()));

        product_slots_recycler = findViewById(R.id.product_slots_recycler);

        startDateEdtTxt = (EditText) findViewById(R.id.start_date);
        endDateEdtTxt = (EditText) findViewById(R.id.end_date);
        cut_off_layout = findViewById(R.id.cut_off_layout);
        cutoff_txt = findViewById(R.id.cutoff_txt);
        startDateEdtTxtShow = (EditText) findViewById(R.id.start_date_show);
        endDateEdtTxtShow = (EditText) findViewById(R.id.end_date_show);
        save_slot = findViewById(R.id.save_slot);

        // Hidden fields are seeded with a parseable date so the picker can open on a value, while
        // the visible fields start on the placeholder in hint colour.
        startDateEdtTxt.setText(Utils.getDayAfterTomorrowDate());
        endDateEdtTxt.setText(Utils.getDayAfterTomorrowDate());
        startDateEdtTxtShow.setText("SELECT");
        endDateEdtTxtShow.setText("SELECT");
        cutoff_txt.setText("SELECT");

        startDateEdtTxtShow.setTextColor(getResources().getColor(R.color.hint));
        endDateEdtTxtShow.setTextColor(getResources().getColor(R.color.hint));
        cutoff_txt.setTextColor(getResources().getColor(R.color.hint));

        // Cutoff choices in display order, 29 in all: the placeholder with key 0, thirty minutes
        // with key 30, one hour with key 1, hours 2 to 24 from the loop, then 32, 36 and 48 hours.
        cutOffList = new ArrayList<>();

        CutoffBean cutoffBean = new CutoffBean();
        cutoffBean.setCutoffKey("0");
        cutoffBean.setCutoffValue("SELECT");
        cutOffList.add(cutoffBean);

        CutoffBean cutoffBean1 = new CutoffBean();
        cutoffBean1.setCutoffKey("30");
        cutoffBean1.setCutoffValue("30 Min before");
        cutOffList.add(cutoffBean1);

        CutoffBean cutoffBean2 = new CutoffBean();
        cutoffBean2.setCutoffKey("1");
        cutoffBean2.setCutoffValue("1 hr before");
        cutOffList.add(cutoffBean2);


        // Adds 23 entries whose key is the hour count, for example key 5 with label 5 hrs before.
        for (int i = 2; i <= 24; i++) {
            CutoffBean cutoffBean3 = new CutoffBean();
            cutoffBean3.setCutoffKey(String.valueOf(i));
            cutoffBean3.setCutoffValue(i + " hrs before");
            cutOffList.add(cutoffBean3);
        }

        CutoffBean cutoffBeanTwenty4 = new CutoffBean();
        cutoffBeanTwenty4.setCutoffKey("32");
        cutoffBeanTwenty4.setCutoffValue("32 hrs before");
        cutOffList.add(cutoffBeanTwenty4);

        CutoffBean cutoffBeanThirty2 = new CutoffBean();
        cutoffBeanThirty2.setCutoffKey("36");
        cutoffBeanThirty2.setCutoffValue("36 hrs before");
        cutOffList.add(cutoffBeanThirty2);

        CutoffBean cutoffBeanForty8 = new CutoffBean();
        cutoffBeanForty8.setCutoffKey("48");
        cutoffBeanForty8.setCutoffValue("48 hrs before");
        cutOffList.add(cutoffBeanForty8);


        // The DATE argument tells the fragment which field pair to edit: 1 for start, 2 for end.
        startDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("DATE", 1);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(bundle);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        endDateEdtTxtShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("DATE", 2);
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.setArguments(bundle);
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });

        // Tapping the cutoff field opens the bottom sheet list; the chosen row sets both the label
        // and cutOffKey.
        cutoff_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialog();
            }
        });

        // Save checks the start date, then the end date, before doing anything; with no network it
        // does nothing and shows no message.
        save_slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yCalender = startDateEdtTxt.getText().toString();
                String nCalender = endDateEdtTxt.getText().toString();
                // A visible field still reading SELECT in any case counts as unset; the hidden
                // field value is not checked.
                if (!"SELECT".equalsIgnoreCase(startDateEdtTxtShow.getText().toString())) {
                    if (!"SELECT".equalsIgnoreCase(endDateEdtTxtShow.getText().toString())) {
                        if (Utils.isNetworkAvailable(SetDeliveryToProductActivity.this)) {
                            BusyDialog busyDialog = new BusyDialog(SetDeliveryToProductActivity.this, true, false);
                            busyDialog.show();
                            ApiInterface apiService =
                                    ApiClient.getClient().create(ApiInterface.class);
                            ProductSlotBean productSlotBean = new ProductSlotBean();
                            // The product id comes from the intent bean as text and is converted
                            // to a long, so it must be numeric or this throws.
                            productSlotBean.setProductId(Long.valueOf(menuDetailsBean.getMenuDetailsId()));
                            productSlotBean.setStartDate(yCalender);
                            productSlotBean.setEndDate(nCalender);
                            // Choosing the placeholder sets the key to 0, which parses and is sent
                            // as cutoff 0; a null key leaves the cutoff unset in the request.
                            if (cutOffKey != null) {
                                productSlotBean.setCutoff(Integer.parseInt(cutOffKey));
                            }
                            Utils.getJson(productSlotBean);
                            Call<Result> call = apiService.setProductDeliverySlot(productSlotBean,
                                    preferences.getString("access_token_vendor", null));
                            // Any response with a body counts as success: it shows a toast and
                            // leaves the screen; a response without a body only closes the busy
                            // dialog.
                            call.enqueue(new Callback<Result>() {
                                @Override
                                public void onResponse(Call<Result> call, Response<Result> response) {
                                    busyDialog.dismis();
                                    Result result = response.body();
                                    if (result != null) {
                                        Toast.makeText(SetDeliveryToProductActivity.this, "Product wise delivery " +
                                                "slot updated successfully", Toast.LENGTH_LONG).show();
                                        onBackPressed();
                                    }

                                }

                                @Override
                                public void onFailure(Call<Result> call, Throwable t) {
                                    busyDialog.dismis();
                                    Toast.makeText(SetDeliveryToProductActivity.this, "Unable to save slot, " +
                                            "please try again", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    } else {
                        Toast.makeText(SetDeliveryToProductActivity.this, "Please Select End Date", Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(SetDeliveryToProductActivity.this, "Please Select Start Date", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Loads saved slots once the views and listeners are ready, since the response fills
        // product_slots_recycler.
        getProductDeliverySlot();

    }

    /**
     * Fetches saved slots for this product with the vendor token. The adapter and layout manager
     * are set only when the list has entries, so an empty or missing list leaves the recycler
     * without an adapter.
     */
    private void getProductDeliverySlot() {
        if (Utils.isNetworkAvailable(this)) {
            BusyDialog busyDialog = new BusyDialog(this, true, false);
            busyDialog.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getProductDeliverySlot(menuDetailsBean.
                    getMenuDetailsId(), preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    busyDialog.dismis();
                    Result result = response.body();
                    if (result != null) {
                        List<ProductSlotBean> productSlotBeans = result.getProductSlots();
                        if (productSlotBeans != null && productSlotBeans.size() > 0) {
                            product_slots_recycler.setAdapter(new ProductSlotAdapter(productSlotBeans));
                            product_slots_recycler.setLayoutManager(new LinearLayoutManager(SetDeliveryToProductActivity.this,
                                    LinearLayoutManager.VERTICAL, false));
                            product_slots_recycler.setHasFixedSize(true);

                        }
                    }

                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                    Toast.makeText(SetDeliveryToProductActivity.this, "Unable to load slots, " +
                            "please try again", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static views only when they still point at this activity's views, so
        // destroying an older instance does not wipe fields that a newer instance has set.
        if (startDateEdtTxt == findViewById(R.id.start_date)) {
            cutoff_txt = null;
            startDateEdtTxt = null;
            endDateEdtTxt = null;
            startDateEdtTxtShow = null;
            endDateEdtTxtShow = null;
        }
        super.onDestroy();
    }

    /**
     * Date picker for the static form fields, so it can be shown without a reference to the
     * activity instance.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Which field pair the arguments ask for; it stays 0 when there are no arguments, and then
         * no dialog is built.
         */
        private int mChosenDate;
        /**
         * Copy of the target read in onDateSet to choose which field pair receives the picked
         * date.
         */
        int pickerTarget = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            int year, month, day;
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            Dialog dialog = null;
            Bundle bundle = getArguments();
            if (bundle != null) {
                // A bundle without DATE defaults to the start date.
                mChosenDate = bundle.getInt("DATE", 1);
            }
            switch (mChosenDate) {
                case 1:

                    pickerTarget = 1;
                    // The hidden field must split on dashes into three integers, or parsing
                    // throws.
                    String startCalendar = startDateEdtTxt.getText().toString();

                    // stored dates are in year-month-day form
                    String dates[] = startCalendar.split("-");

                    int year1 = Integer.parseInt(dates[0]);
                    int month2 = Integer.parseInt(dates[1]);
                    int day3 = Integer.parseInt(dates[2]);

                    // The stored month runs from 1 to 12 but the dialog counts from 0, so a stored
                    // 3 opens on the dialog's month index 2.
                    dialog = new DatePickerDialog(getContext(), this, year1,
                            month2 - 1, day3);
                    break;
                case 2:

                    pickerTarget = 2;
                    String startCalendar1 = endDateEdtTxt.getText().toString();

                    String dates1[] = startCalendar1.split("-");

                    int year5 = Integer.parseInt(dates1[0]);
                    int month6 = Integer.parseInt(dates1[1]);
                    int day7 = Integer.parseInt(dates1[2]);

                    dialog = new DatePickerDialog(getContext(), this, year5,
                            month6 - 1, day7);
                    break;
                default:
                    // Any target other than 1 or 2 returns no dialog.
                    return null;
            }
            DatePicker dp = ((DatePickerDialog) dialog).getDatePicker();
            // earliest selectable date is two days from today
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, 2);
            dp.setMinDate(cal.getTimeInMillis());

            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Target 1 writes the start pair and anything else writes the end pair.
            if (pickerTarget == 1) {
                // Month is stored one-based and without zero padding, so day 5 at picker index 2
                // is saved as year-3-5, while the visible text becomes 5-, the month string for 3,
                // then the year and a trailing space.
                startDateEdtTxt.setText(year + "-" + (month + 1) + "-" + day);
                String smonth = Utils.getMonthStr(month + 1);
                startDateEdtTxtShow.setText(day + "-" + smonth + "-" + year + " ");
                startDateEdtTxtShow.setTextColor(getResources().getColor(R.color.black));
            } else {
                endDateEdtTxt.setText(year + "-" + (month + 1) + "-" + day);
                String smonth = Utils.getMonthStr(month + 1);
                endDateEdtTxtShow.setText(day + "-" + smonth + "-" + year + " ");
                endDateEdtTxtShow.setTextColor(getResources().getColor(R.color.black));
            }
        }

    }

    /**
     * Turns a cutoff key into the label shown in list rows: 30 gives 30 min before, 1 gives 1 hr
     * before, 0 or null gives SELECT, and any other value n gives n hrs before, so 48 gives 48 hrs
     * before.
     */
    private String setStringCutOrderCutoff(String cutoff) {
        String cutoffStr = "SELECT";
        if (cutoff != null) {
            if (cutoff.equalsIgnoreCase("30")) {
                cutoffStr = cutoff + " min before";
            } else if (cutoff.equalsIgnoreCase("1")) {
                cutoffStr = cutoff + " hr before";
            } else if (cutoff.equalsIgnoreCase("0")) {
                cutoffStr = "SELECT";
            } else {
                cutoffStr = cutoff + " hrs before";
            }
        }
        return cutoffStr;
    }

    /**
     * Same key-to-label mapping as the method above, but written straight into cutoff_txt, with
     * null also showing SELECT.
     */
    private void setCutOrderCutoff(String cutoff) {
        if (cutoff != null) {
            if (cutoff.equalsIgnoreCase("30")) {
                cutoff_txt.setText(cutoff + " min before");
            } else if (cutoff.equalsIgnoreCase("1")) {
                cutoff_txt.setText(cutoff + " hr before");
            } else if (cutoff.equalsIgnoreCase("0")) {
                cutoff_txt.setText("SELECT");
            } else {
                cutoff_txt.setText(cutoff + " hrs before");
            }
        } else {
            cutoff_txt.setText("SELECT");
        }

    }

    /**
     * Caches one saved-slot row's views: the two dates, the cutoff and the edit icon.
     */
    public class ProductSlotHolder extends RecyclerView.ViewHolder {
        TextView startDateText;
        TextView endDateText;
        TextView cutoffText;
        ImageView editIcon;

        public ProductSlotHolder(@NonNull View itemView) {
            super(itemView);
            startDateText = itemView.findViewById(R.id.start_date);
            cutoffText = itemView.findViewById(R.id.cut_off);
            endDateText = itemView.findViewById(R.id.end_date);
            editIcon = itemView.findViewById(R.id.edit_slot);
        }
    }

    /**
     * Lists saved slots; each row's edit icon copies that slot back into the form so saving sends
     * it again for this product.
     */
    public class ProductSlotAdapter extends RecyclerView.Adapter<ProductSlotHolder> {
        List<ProductSlotBean> slots;
        LayoutInflater inflater;

        public ProductSlotAdapter(List<ProductSlotBean> productSlotBeans) {
            slots = productSlotBeans;
            inflater = LayoutInflater.from(SetDeliveryToProductActivity.this);

        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            if (slots != null) {
                return slots.size();
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ProductSlotHolder holder, int position) {
            ProductSlotBean productSlotBean = slots.get(position);
            // Each date or cutoff line is set only when present; a recycled row with a missing
            // value keeps the text from its earlier binding.
            if (productSlotBean.getStartDate() != null) {
                holder.startDateText.setText(Html.fromHtml("<font color='#000'><b>Start Date: </b></font>" +
                        "<br/>" + Utils.dashdateFormatDMY(productSlotBean.getStartDate())));

            }

            if (productSlotBean.getEndDate() != null) {
                holder.endDateText.setText(Html.fromHtml("<font color='#000'><b>End Date: </b></font>" +
                        "<br/>" + Utils.dashdateFormatDMY(productSlotBean.getEndDate())));

            }
            if (productSlotBean.getCutoff() != null) {
                holder.cutoffText.setText(Html.fromHtml("<font color='#000'><b>Cutoff: </b></font>" +
                        "<br/>" + setStringCutOrderCutoff(String.valueOf(productSlotBean.getCutoff()))));

            }

            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the slot again using the position captured at bind time.
                    ProductSlotBean productSlotBean = slots.get(position);
                    // Hidden fields get the raw server dates that the picker parses and save sends
                    // back, so those dates must be dash-separated year-month-day for the picker to
                    // open.
                    startDateEdtTxt.setText(productSlotBean.getStartDate());
                    endDateEdtTxt.setText(productSlotBean.getEndDate());
                    startDateEdtTxtShow.setText(Utils.dashdateFormatDMY(productSlotBean.getStartDate()));
                    endDateEdtTxtShow.setText(Utils.dashdateFormatDMY(productSlotBean.getEndDate()));
                    // Also sets cutOffKey, so a later save without picking again keeps this slot's
                    // cutoff, or omits it when the slot had none.
                    cutOffKey = productSlotBean.getCutoff() != null ? String.valueOf(productSlotBean.getCutoff()) : null;
                    setCutOrderCutoff(cutOffKey);
                    startDateEdtTxtShow.setTextColor(getResources().getColor(R.color.black));
                    endDateEdtTxtShow.setTextColor(getResources().getColor(R.color.black));
                    cutoff_txt.setTextColor(getResources().getColor(R.color.black));

                }
            });

        }

        @NonNull
        @Override
        public ProductSlotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ProductSlotHolder(inflater.inflate(R.layout.product_slot_item, parent, false));
        }
    }

    /**
     * Builds a new bottom sheet on each tap and stores it in dialog so a row tap can close it; the
     * whole cutoff list is shown each time.
     */
    private void showBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.fragment_bottom_sheet_dialog, null);
        dialog = new BottomSheetDialog(this, R.style.SheetDialog);
        RecyclerView cutoff_recycler = view.findViewById(R.id.cutoff_recycler);
        cutoff_recycler.setAdapter(new CutoffAdapter(this, cutOffList));
        cutoff_recycler.setHasFixedSize(true);
        cutoff_recycler.setLayoutManager(new LinearLayoutManager(this));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Holds the single label view of one cutoff row.
     */
    public class CutoffHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CutoffHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.cutoff_name);
        }
    }

    /**
     * Shows cutoff labels; tapping one closes the sheet and copies its label and key into the
     * form.
     */
    public class CutoffAdapter extends RecyclerView.Adapter<CutoffHolder> {
        List<CutoffBean> cutoffBeanList;
        LayoutInflater mInflater;

        public CutoffAdapter(Context mThis, List<CutoffBean> cutoff) {
            cutoffBeanList = cutoff;
            mInflater = LayoutInflater.from(mThis);
        }

        @Override
        public int getItemCount() {
            return cutoffBeanList.size();
        }

        @Override
        public void onBindViewHolder(CutoffHolder holder, int position) {
            // Overwrites the shared cutoffBean field on each bind, so after scrolling it holds
            // whichever row was bound last.
            cutoffBean = cutoffBeanList.get(position);

            holder.nameText.setText(cutoffBean.getCutoffValue());
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row again by its captured position so the choice matches the
                    // tapped row and not the last bound one.
                    cutoffBean = cutoffBeanList.get(position);
                    dialog.dismiss();
                    // Shows the list label, so key 30 reads 30 Min before here while loaded slots
                    // read 30 min before.
                    cutoff_txt.setText(cutoffBean.getCutoffValue());
                    cutOffKey = cutoffBean.getCutoffKey();
                    cutoff_txt.setTextColor(getResources().getColor(R.color.black));
                }
            });

        }

        @Override
        public CutoffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.cutoff_item, parent, false);
            CutoffHolder holder = new CutoffHolder(view);
            return holder;
        }

    }
}
