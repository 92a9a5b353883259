/*
 * Shows one invoice statement. It reads the invoice summary stored as JSON under the "list"
 * preference, fetches the vendor profile and the invoice totals and line items over Retrofit, and
 * fills the header, totals and a RecyclerView through the inner InvoiceAdapter. Tapping "Download
 * PDF" checks storage permission, writes the invoice details to preferences and starts
 * DownloadService. Progress arrives through a ResultReceiver passed in the service intent and
 * through local broadcasts under MESSAGE_PROGRESS; the broadcast path opens the saved PDF from
 * Downloads once it reports 100. The broadcast receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.sellatra.tricevendor.invoice;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.ChefFoodHistory;
import com.sellatra.tricevendor.beans.InvoiceList;
import com.sellatra.tricevendor.beans.InvoiceOrderItemsBean;
import com.sellatra.tricevendor.beans.OrderFoodBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.downloadFile.Download;
import com.sellatra.tricevendor.downloadFile.DownloadService;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChefInvoiceStatementActivity extends AppCompatActivity {

    /**
     * Page index that currentPage starts from.
     */
    private static final int PAGE_START = 0;
    /**
     * Request code sent with the WRITE_EXTERNAL_STORAGE request made from the download button.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Action that broadcastReceiver filters on; it is public, so a sender outside this class can
     * use the same constant.
     */
    public static final String MESSAGE_PROGRESS = "message_progress_invoice";
    private SharedPreferences preferences;
    /**
     * Editor over the same preferences file; startDownload uses it to leave the invoice data under
     * "inStatus" and "pdf".
     */
    private SharedPreferences.Editor editor;
    private TextView toolbarTitle, invoiceTxt, store_name, address, top_main_address, gst_no,
            invoice_id, generated_on, tot_amount, name, mobile_no, mail_id,
            totAmountTxt, triceAmountTxt, netAmount, charges, gstAmount, store_id, total_amount_gst,
            total_patrner_amount, chef_fav_no_food_message;
    private RecyclerView chefInvoiceRecycler;

    private InvoiceAdapter invoiceAdapter;
    private LinearLayout dontHaveOrdersLayout;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private List<InvoiceOrderItemsBean> invoiceOrderItemsBeans;
    /**
     * paymentId holds the invoice id sent to getInvoiceDetails. paymentStatus starts as the store
     * name and is then turned into "Food" or "Store" by getInvoiceList.
     */
    private String paymentId, paymentStatus, userId, userName;
    private double totalAmount, triceAmount, net, gst, tot, totalGst, tCharge, partnerAmt;
    private InvoiceList chefInvoiceList;
    private UserBean userBean;
    /**
     * addressTxt is built in getUserDetails, either from the full address or from block name and
     * flat number.
     */
    private String addressTxt, fileName = "";
    private SwipeRefreshLayout swipe_refresh_layout;
    private SweetAlertDialog sweetAlertDialog;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 3;
    private int currentPage = PAGE_START;
    private List<OrderFoodBean> foodBeans;
    /**
     * Pattern "#.##" keeps at most two decimals and drops trailing zeros, so 12.0 prints "12" and
     * 3.456 prints "3.46".
     */
    private DecimalFormat format = new DecimalFormat("#.##");

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated for this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_invoice_statement);
        // The same private preferences file supplies the login data, the access token and the
        // selected invoice, and later receives the download hand-off values.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        // userId is the vendor id sent to getVendorDetails and the fallback value for the store ID
        // label.
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Asks for the app's permissions at start; the download button still checks
        // WRITE_EXTERNAL_STORAGE on its own before each start.
        Utils.checkAndRequestPermissions(ChefInvoiceStatementActivity.this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        invoiceTxt = findViewById(R.id.invoice_txt);
        toolbarTitle.setText("INVOICE");
        invoiceTxt.setText("Download PDF");
        dontHaveOrdersLayout = findViewById(R.id.dont_have_orders);
        mProgressBar = findViewById(R.id.progress);
        mProgressText = findViewById(R.id.progress_text);
        top_main_address = findViewById(R.id.top_main_address);
        gst_no = findViewById(R.id.gst_no);
        invoice_id = findViewById(R.id.invoice_id);
        generated_on = findViewById(R.id.generated_on);
        tot_amount = findViewById(R.id.tot_amount);
        name = findViewById(R.id.name);
        mobile_no = findViewById(R.id.mobile_no);
        mail_id = findViewById(R.id.mail_id);
        store_id = findViewById(R.id.store_id);
        totAmountTxt = findViewById(R.id.total_amount_edttxt);
        triceAmountTxt = findViewById(R.id.trice_amount_txt);
        netAmount = findViewById(R.id.net_amount);
        charges = findViewById(R.id.charges);
        gstAmount = findViewById(R.id.gst_amount);
        store_id = findViewById(R.id.store_id);
        store_name = findViewById(R.id.store_name);
        address = findViewById(R.id.address);
        total_amount_gst = findViewById(R.id.total_amount_gst);
        total_patrner_amount = findViewById(R.id.total_patrner_amount);
        chef_fav_no_food_message = findViewById(R.id.chef_fav_no_food_message);

        // The chosen invoice reaches this screen as JSON in preferences, not as intent extras; the
        // labels below, getInvoiceList and startDownload all read from chefInvoiceList.
        String json = preferences.getString("list", null);
        chefInvoiceList = Utils.getObject(json, InvoiceList.class);
        paymentId = chefInvoiceList.getInvoiceId();
        paymentStatus = chefInvoiceList.getStoreName();

        invoice_id.setText(chefInvoiceList.getInvoiceNumber());
        generated_on.setText(chefInvoiceList.getGeneratedOn());
        gst = chefInvoiceList.getGstAmount();
        gst_no.setText("GST No : " + chefInvoiceList.getGstNumber());
        String str;
        // A store ID on the invoice takes priority, otherwise the logged-in userId is shown;
        // Html.fromHtml renders only the value part in black.
        if (chefInvoiceList.getStoreId() != null) {
            str = "ID : <font color='black'>" + chefInvoiceList.getStoreId() + "</font>";
            store_id.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
        } else {
            str = "ID : <font color='black'>" + userId + "</font>";
            store_id.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
        }
        str = "Name : <font color='black'>" + chefInvoiceList.getStoreName() + "</font>";
        store_name.setText(Html.fromHtml(str), TextView.BufferType.SPANNABLE);
        chefInvoiceRecycler = findViewById(R.id.chef_invoice_list_recycler);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // Both network calls start here independently and fill different views, so either may
        // finish first.
        getUserDetails();
        foodBeans = new ArrayList<>();
        getInvoiceList();
        // Registered before the button can start a download, so no progress broadcast arrives
        // before the receiver exists.
        registerReceiver();
        invoiceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only from this tap; when permission is missing the request
                // is shown, and after granting it the user must tap again.
                if (checkPermission()) {
                    startDownload();
                } else {
                    requestPermission();
                }
            }
        });
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Fetches the vendor profile with the stored access token and fills name, phone, email and
     * address. Nothing is requested when offline, and a failed call leaves those views as laid
     * out.
     */
    private void getUserDetails() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getVendorDetails(userId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    userBean = response.body();
                    if (userBean != null) {
                        // The display name is the first name and the user name joined by one
                        // space.
                        name.setText(userBean.getFirstName() + " " + userBean.getUserName());
                        mobile_no.setText(userBean.getMobileNumber());
                        mail_id.setText(userBean.getEmail());
                        // The full address is preferred; otherwise block name and flat number are
                        // joined with "/", e.g. block "B" and flat "204" give "B/204".
                        if (userBean.getAddress() != null) {
                            addressTxt = userBean.getAddress();
                        } else {
                            addressTxt = userBean.getBlockName() + "/" + userBean.getFlatNo();
                        }
                        address.setText(addressTxt);
                    }
                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Builds a ChefFoodHistory from the invoice, stores it as JSON under "pdf" with "inStatus" set
     * to "invoice", then starts DownloadService with a url extra and a DownloadReceiver for
     * progress.
     */
    private void startDownload() {
        ChefFoodHistory chefFoodHistory = new ChefFoodHistory();
        chefFoodHistory.setInvoiceNumber(chefInvoiceList.getInvoiceNumber());
        chefFoodHistory.setPaymentId(chefInvoiceList.getInvoiceId());
        // The store ID is parsed only when present; Long.valueOf throws NumberFormatException on
        // text that is not a whole number.
        if (chefInvoiceList.getStoreId() != null)
            chefFoodHistory.setStoreId(Long.valueOf(chefInvoiceList.getStoreId()));
        chefFoodHistory.setStoreName(chefInvoiceList.getStoreName());
        String pdfVal = Utils.getJson(chefFoodHistory);
        Intent intent = new Intent(this, DownloadService.class);
        String url = "url of the file to download";
        intent.putExtra("url", url);
        // The Handler is created on the main thread, so onReceiveResult runs there and may update
        // mProgressBar directly.
        intent.putExtra("receiver", new DownloadReceiver(new Handler()));
        // commit writes synchronously, so both values are saved before startService is called.
        editor.putString("inStatus", "invoice").commit();
        editor.putString("pdf", pdfVal).commit();
        startService(intent);
    }

    private void registerReceiver() {
        // LocalBroadcastManager only delivers broadcasts sent inside this app process.
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching views of a finished
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Handles progress broadcasts; it expects a Download parcelable under "download" and the
     * strings "fName" and "inVoiceNo" in the extras.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                String fName = intent.getExtras().getString("fName");
                String inVoiceNo = intent.getExtras().getString("inVoiceNo");
                mProgressBar.setProgress(download.getProgress());
                // At 100 percent the file name is rebuilt from the extras, e.g. fName "Store" and
                // inVoiceNo "45" give "Store 45 Invoice.pdf" in the public Downloads folder; it
                // has to match the name the file was saved under.
                if (download.getProgress() == 100) {
                    mProgressText.setText("File Download Complete");
                    Toast.makeText(ChefInvoiceStatementActivity.this, "File downloaded in Downloads folder", Toast.LENGTH_LONG).show();
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fName + " " + inVoiceNo + " Invoice.pdf");
                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    // Takes the text after the last dot, "pdf" here, and looks up its MIME type
                    // for the viewer intent.
                    String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                    String type = map.getMimeTypeFromExtension(ext);
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(file);
                    } else {
                        uri = FileProvider.getUriForFile(ChefInvoiceStatementActivity.this,
                                getApplicationContext().getPackageName() + ".provider", file);
                    }

                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    try {
                        intent1.setDataAndType(uri, type);
                        // Gives the viewing app read access to the content uri for this intent.
                        intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ChefInvoiceStatementActivity.this, "File downloaded in Downloads folder. plz install PDF App for display", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Below 100 the text shows the current and total sizes exactly as Download
                    // reports them, labelled MB.
                    int currentFileSize = download.getCurrentFileSize();
                    int totalFileSize = download.getTotalFileSize();
                    mProgressText.setText(String.format("Downloaded (%d/%d) MB", currentFileSize, totalFileSize));
                }
            }
        }
    };

    /**
     * Fetches totals and line items for paymentId behind a BusyDialog and chooses between the list
     * and the empty layout. Nothing happens when offline.
     */
    public void getInvoiceList() {
        if (Utils.isNetworkAvailable(ChefInvoiceStatementActivity.this)) {
            BusyDialog b = new BusyDialog(this, true, false);
            b.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Only the exact text "Home Made Food" maps to "Food"; any other store name maps to
            // "Store".
            paymentStatus = paymentStatus.equals("Home Made Food") ? "Food" : "Store";
            apiInterface.getInvoiceDetails(paymentId, preferences.getString("access_token_vendor", null)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    // The dialog is dismissed on both success and failure, so the screen never
                    // stays blocked.
                    b.dismis();
                    Result beans = response.body();
                    // Retrofit gives a null body for non-2xx responses, so server errors fall
                    // through to the toast below.
                    if (beans != null) {
                        // Every amount goes through format and most get "/-" appended, e.g. 1250.5
                        // shows as "1250.5/-".
                        tot_amount.setText(format.format(beans.getTriceAmount()) + "/-");
                        totAmountTxt.setText(format.format(beans.getTotalAmount()) + "/-");
                        total_amount_gst.setText("" + format.format(beans.getGstAmount()));
                        triceAmountTxt.setText(format.format(beans.getTriceCharge()) + "/-");
                        total_patrner_amount.setText("" + format.format(beans.getPartnerAmount()));
                        charges.setText(format.format(beans.getTriceCharge()) + "/-");
                        gstAmount.setText(format.format(beans.getTriceChargeGST()) + "/-");
                        netAmount.setText(format.format(beans.getNetPayableAmount()) + "/-");
                        invoiceOrderItemsBeans = beans.getInvoiceItems();
                        if (invoiceOrderItemsBeans != null) {
                            // At 200 or more items the list is hidden and the user is pointed to
                            // the PDF; below 200 the adapter shows every item.
                            if (invoiceOrderItemsBeans.size() >= 200) {
                                chefInvoiceRecycler.setVisibility(View.GONE);
                                dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                                chef_fav_no_food_message.setText("Sorry..! You have 200 more records,Please download PDF");
                                Toast.makeText(ChefInvoiceStatementActivity.this, "You have 200 more records,Please download PDF", Toast.LENGTH_SHORT).show();
                            } else {
                                chefInvoiceRecycler.setVisibility(View.VISIBLE);
                                dontHaveOrdersLayout.setVisibility(View.GONE);
                                // The layout manager is set before the adapter is built because
                                // the adapter constructor reads it from the RecyclerView.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(ChefInvoiceStatementActivity.this);
                                chefInvoiceRecycler.setHasFixedSize(true);
                                chefInvoiceRecycler.setLayoutManager(mLayoutManager);
                                // A new adapter is created for each response, and its constructor
                                // adds another scroll listener to the RecyclerView.
                                invoiceAdapter = new InvoiceAdapter(chefInvoiceRecycler, invoiceOrderItemsBeans, ChefInvoiceStatementActivity.this);
                                chefInvoiceRecycler.setAdapter(invoiceAdapter);
                            }
                        } else {
                            // A missing item list shows the empty layout with its default message.
                            chefInvoiceRecycler.setVisibility(View.GONE);
                            dontHaveOrdersLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(ChefInvoiceStatementActivity.this, getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    b.dismis();
                    Toast.makeText(ChefInvoiceStatementActivity.this, getResources().getString(R.string.server_error_msg), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Binds invoice line items to rows; a null entry in the list becomes a loading row. A scroll
     * listener calls OnLoadMoreListener near the end of the list and then waits for setLoaded
     * before firing again.
     */
    public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        private List<InvoiceOrderItemsBean> contacts;
        /**
         * How many rows before the end the load-more trigger fires.
         */
        private int visibleThreshold = 5;
        private int lastVisibleItem, totalItemCount;
        private boolean isLoading;
        private OnLoadMoreListener onLoadMoreListener;
        private Activity activity;

        public InvoiceAdapter(RecyclerView recyclerView, List<InvoiceOrderItemsBean> contactsList, ChefInvoiceStatementActivity activity) {

            this.contacts = contactsList;
            this.activity = activity;
            // Cast to LinearLayoutManager; the RecyclerView must already have one set or the
            // scroll listener fails.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the end is within visibleThreshold rows, e.g. 20 items with last
                    // visible position 15 gives 20 <= 20. isLoading is set even without a
                    // listener, so the trigger stays off until setLoaded.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null)
                            onLoadMoreListener.onLoadMore();
                        isLoading = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no row is requested.
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries are placeholders for a loading row rather than missing data.
            return contacts.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Loading rows have nothing to bind, so only item holders are filled.
            if (holder instanceof RecyclerHolder) {
                InvoiceOrderItemsBean contact = contacts.get(position);
                RecyclerHolder viewHolder = (RecyclerHolder) holder;

                // Each numeric field passes through the shared two-decimal format; only the order
                // total gets "/-".
                viewHolder.orderNo.setText("# " + contact.getOrderNumber());
                viewHolder.orderDate.setText(contact.getOrderDate());
                viewHolder.orderItem.setText(contact.getProduct());
                viewHolder.orderFor.setText(contact.getSkuLabel());
                viewHolder.orderQty.setText(format.format(contact.getQuantity()));
                viewHolder.orderPrice.setText(format.format(contact.getConsumerPrice()));
                viewHolder.orderTotal.setText(format.format(contact.getTotalAmount()) + "/-");
                viewHolder.orderGstValue.setText(format.format(contact.getGstAmount()));
                viewHolder.orderTriceCharge.setText(format.format(contact.getTriceCharge()));
                viewHolder.partnerCharge.setText(format.format(contact.getVendorPrice()));
                viewHolder.sgstValue.setText(format.format(contact.getSgst()));
                viewHolder.cgstValue.setText(format.format(contact.getCgst()));
            }
        }


        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A viewType other than the two known ones returns null.
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view;
            if (viewType == VIEW_TYPE_ITEM) {
                view = inflater.inflate(R.layout.vendor_list_item, parent, false);
                viewHolder = new RecyclerHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                view = inflater.inflate(R.layout.progressbar_item, parent, false);
                viewHolder = new ProgressViewHolder(view);
            }
            return viewHolder;
        }

        /**
         * Holds the row's text views, looked up once per inflated row and reused on rebinding.
         */
        class RecyclerHolder extends RecyclerView.ViewHolder {
            TextView orderDate, orderNo, orderItem, orderFor, orderQty, orderPrice,
                    orderTotal, orderTriceCharge, orderGstValue, partnerCharge, cgstValue, sgstValue;

            RecyclerHolder(View itemView) {
                super(itemView);
                orderDate = itemView.findViewById(R.id.order_date);
                orderNo = itemView.findViewById(R.id.order_no);
                orderItem = itemView.findViewById(R.id.order_item);
                orderFor = itemView.findViewById(R.id.order_for);
                orderQty = itemView.findViewById(R.id.order_qty);
                orderPrice = itemView.findViewById(R.id.order_price);
                sgstValue = itemView.findViewById(R.id.order_sgst);
                cgstValue = itemView.findViewById(R.id.order_cgst);
                orderTotal = itemView.findViewById(R.id.order_total);
                orderTriceCharge = itemView.findViewById(R.id.order_trice_charge);
                orderGstValue = itemView.findViewById(R.id.order_gst);
                partnerCharge = itemView.findViewById(R.id.order_partner_charge);
            }


        }

        /**
         * Re-arms the load-more trigger after a load finishes.
         */
        public void setLoaded() {
            isLoading = false;
        }

        /**
         * Without a listener the trigger only sets isLoading.
         */
        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        /**
         * Holds the spinner shown for null placeholder entries.
         */
        class ProgressViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar progressBar;

            ProgressViewHolder(View view) {
                super(view);
                progressBar = view.findViewById(R.id.progressBar1);
            }
        }
    }

    /**
     * Receives results from DownloadService on the Handler given in startDownload and moves
     * mProgressBar; only UPDATE_PROGRESS codes are handled.
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Progress update sent by the download service
            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                // The service sends progress as an int under "progress", read here as a percentage
                // for the bar.
                int progress = resultData.getInt("progress");
                ChefInvoiceStatementActivity.this.mProgressBar.setProgress(progress);
                if (progress == 100) {
                    mProgressBar.setProgress(progress);
                }
            }
        }
    }

    /**
     * Copies the response body into file in 4096-byte chunks until read returns -1, then flushes
     * and returns true. Any IOException, including one thrown while closing, returns false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the size is unknown, so the log can show e.g. "file
                // download: 8192 of -1".
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);


                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("File info", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Callback the adapter calls when scrolling nears the end of the list.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
