/*
 * Shows a vendor's earnings screen with three selectable cards (settled, pending, wallet). Each
 * card swaps a matching invoice fragment into one container. onCreate reads the stored user id and
 * token from shared preferences and the intent extras, then fires two independent asynchronous
 * Retrofit requests that fill in the card amounts. It also picks the first highlighted card from
 * the "status" extra. Selecting a card recolours all three cards and the heading label, then calls
 * selectFrag, which compares the view it is given with the three card views by identity to choose
 * the fragment.
 */
package com.sellatra.tricevendor.invoice;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.FoodResult;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoicesActivity extends AppCompatActivity {

    /**
     * image and status come from the launching intent's extras; userId and userName come from
     * shared preferences.
     */
    private String userId, userName, status, image;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private TextView text_type, toolbarTitle, settled_amount, pending_amount, wallet_invoice_amount;
    /**
     * Count passed in by the caller, shown in the toolbar title only after the settled-invoice
     * request succeeds.
     */
    private String earnCnt;
    private TextView settled_txt, pending_txt, wallet_txt;

    private CardView settledCard, pendingCard, walletCard;
    /**
     * Holds the fragment most recently placed in R.id.fragment_place; it is replaced on every card
     * selection.
     */
    private Fragment currentFragment;

    /**
     * Pattern "#.##" keeps at most two decimals and drops trailing zeros, e.g. 12.0 becomes "12"
     * and 3.456 becomes "3.46".
     */
    DecimalFormat amountFormat;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity go through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoices);
        // userId and userName are null if never stored, and they are passed as-is to the invoice
        // and wallet requests.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own TextViews (toolbar_title,
        // community_name) carry the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        amountFormat = new DecimalFormat("#.##");
        // getExtras() is dereferenced directly, so the launching intent must carry extras, even if
        // these three keys are absent.
        image = getIntent().getExtras().getString("catImage");
        status = getIntent().getExtras().getString("status");
        earnCnt = getIntent().getExtras().getString("earnCount");


        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        settledCard = findViewById(R.id.food_store_delivery_cardview);
        pendingCard = findViewById(R.id.food_store_delivery_cardview_pending);
        walletCard = findViewById(R.id.food_store_delivery_cardview_wallet);

        settled_amount = findViewById(R.id.settled_amount);
        pending_amount = findViewById(R.id.pending_amount);
        wallet_invoice_amount = findViewById(R.id.wallet_invoice_amount);

        settled_txt = findViewById(R.id.settled_txt);
        pending_txt = findViewById(R.id.pending_txt);
        wallet_txt = findViewById(R.id.wallet_txt);
        text_type = findViewById(R.id.text_type);


        ImageView item_icon = (ImageView) toolbar.findViewById(R.id.item_icon);
        // The icon is shown only when a "catImage" extra was passed; otherwise it is removed from
        // the layout.
        if (image != null) {
            item_icon.setVisibility(View.VISIBLE);
            // Both disk and memory caches are skipped, so the image is fetched again each time the
            // screen opens; profile_ico shows while it loads.
            Glide.with(getApplicationContext()).load(image).apply(new RequestOptions().
                    diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.profile_ico)).into(item_icon);
        } else {
            item_icon.setVisibility(View.GONE);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = toolbar.findViewById(R.id.community_name);
        toolbar_title.setText(preferences.getString("appName", null));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Both requests are started before any card is selected, and their callbacks write into
        // the amount views assigned above, so those lookups must stay ahead of these calls. The
        // two responses may arrive in either order.
        getSettledInvoiceHistory();
        getCheffWalletAmount();

        // Calling equalsIgnoreCase on the literal means a missing status extra (null) falls to the
        // settled branch instead of throwing.
        if ("due".equalsIgnoreCase(status)) {
            settledCard.setCardBackgroundColor(getResources().getColor(R.color.white));
            settled_amount.setTextColor(getResources().getColor(R.color.block));
            settled_txt.setTextColor(getResources().getColor(R.color.glass));

            pendingCard.setCardBackgroundColor(getResources().getColor(R.color.material_deep_teal_50));
            pending_amount.setTextColor(getResources().getColor(R.color.white));
            pending_txt.setTextColor(getResources().getColor(R.color.white));
            text_type.setTextColor(getResources().getColor(R.color.material_deep_teal_50));
            text_type.setText("Pending Invoice");

            walletCard.setCardBackgroundColor(getResources().getColor(R.color.white));
            wallet_invoice_amount.setTextColor(getResources().getColor(R.color.block));
            wallet_txt.setTextColor(getResources().getColor(R.color.glass));

            // Same styling as the pending card's click listener, applied here so a "due" launch
            // opens directly on pending invoices.
            selectFrag(pendingCard);
        } else {
            firstSelected(settledCard);
        }
        // Each listener restyles all three cards, so exactly one card is highlighted after any
        // tap.
        settledCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstSelected(settledCard);
            }
        });
        pendingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settledCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                settled_amount.setTextColor(getResources().getColor(R.color.block));
                settled_txt.setTextColor(getResources().getColor(R.color.glass));

                pendingCard.setCardBackgroundColor(getResources().getColor(R.color.material_deep_teal_50));
                pending_amount.setTextColor(getResources().getColor(R.color.white));
                pending_txt.setTextColor(getResources().getColor(R.color.white));
                text_type.setTextColor(getResources().getColor(R.color.material_deep_teal_50));
                text_type.setText("Pending Invoice");

                walletCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                wallet_invoice_amount.setTextColor(getResources().getColor(R.color.block));
                wallet_txt.setTextColor(getResources().getColor(R.color.glass));

                selectFrag(pendingCard);
            }
        });
        walletCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settledCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                settled_amount.setTextColor(getResources().getColor(R.color.block));
                settled_txt.setTextColor(getResources().getColor(R.color.glass));

                pendingCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                pending_amount.setTextColor(getResources().getColor(R.color.block));
                pending_txt.setTextColor(getResources().getColor(R.color.glass));

                walletCard.setCardBackgroundColor(getResources().getColor(R.color.red));
                wallet_invoice_amount.setTextColor(getResources().getColor(R.color.white));
                wallet_txt.setTextColor(getResources().getColor(R.color.white));
                text_type.setTextColor(getResources().getColor(R.color.red));
                text_type.setText("Wallet Invoice");

                selectFrag(walletCard);
            }
        });

    }

    /**
     * Highlights the settled card in blue and resets the other two to white; the passed view is
     * only forwarded to selectFrag, so callers pass settledCard.
     */
    private void firstSelected(View view) {

        settledCard.setCardBackgroundColor(getResources().getColor(R.color.blue));
        settled_amount.setTextColor(getResources().getColor(R.color.white));
        settled_txt.setTextColor(getResources().getColor(R.color.white));
        text_type.setTextColor(getResources().getColor(R.color.blue));
        text_type.setText("Settled Invoice");

        pendingCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        pending_amount.setTextColor(getResources().getColor(R.color.block));
        pending_txt.setTextColor(getResources().getColor(R.color.glass));

        walletCard.setCardBackgroundColor(getResources().getColor(R.color.white));
        wallet_invoice_amount.setTextColor(getResources().getColor(R.color.block));
        wallet_txt.setTextColor(getResources().getColor(R.color.glass));
        selectFrag(view);
    }

    /**
     * Requests invoices with status "Paid" using the stored vendor access token. A single response
     * fills both the pending and settled amounts. The busy dialog is dismissed on both success and
     * failure. When offline, only a toast is shown and no request or dialog is made.
     */
    private void getSettledInvoiceHistory() {
        if (Utils.isNetworkAvailable(InvoicesActivity.this)) {
            BusyDialog busyDialog = new BusyDialog(InvoicesActivity.this, true, false);
            busyDialog.show();

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            retrofit2.Call<FoodResult> call = apiInterface.getChefPaymentInvoices(userId, "Paid", preferences.getString("access_token_vendor", null));
            call.enqueue(new retrofit2.Callback<FoodResult>() {
                @Override
                public void onResponse(retrofit2.Call<FoodResult> call, retrofit2.Response<FoodResult> response) {
                    busyDialog.dismis();
                    FoodResult foodResult = response.body();
                    // A null body or any response code other than "200" leaves the amounts and
                    // toolbar title as the layout set them.
                    if (foodResult != null && foodResult.getResponceCode().equals("200")) {
                        // The amounts are shown as returned with a " /-" suffix, without
                        // amountFormat, e.g. 450 becomes "450 /-".
                        pending_amount.setText(foodResult.getPendingAmount() + " /-");
                        settled_amount.setText(foodResult.getPaidAmount() + " /-");
                        toolbarTitle.setText("EARNINGS & INVOICE's ( " + earnCnt + " )");
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<FoodResult> call, Throwable t) {
                    busyDialog.dismis();
                }
            });

        } else {
            Toast.makeText(InvoicesActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the wallet balance with the same user id and token, without a busy dialog. A failed
     * call changes nothing on screen.
     */
    public void getCheffWalletAmount() {
        if (Utils.isNetworkAvailable(InvoicesActivity.this)) {
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiInterface.getChefWalletAmount(userId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    Result result = response.body();
                    if (result != null && result.getStatusCode().equals("200")) {
                        // Formatted through amountFormat with a "/-" suffix and no space, e.g.
                        // 1250.5 becomes "1250.5/-".
                        wallet_invoice_amount.setText(amountFormat.format(result.getAmount()) + "/-");
                    }


                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {

                }
            });


        } else {
            // This toast uses a fixed English message rather than the R.string.no_internet
            // resource used by the settled request.
            Toast.makeText(InvoicesActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Picks a fragment by comparing the given view with the card views by reference. Any view that
     * is neither the settled nor the pending card, walletCard included, selects the wallet
     * fragment and hides the heading label.
     */
    public void selectFrag(View view) {
        Fragment fr;
        currentFragment = null;

        if (view == findViewById(R.id.food_store_delivery_cardview)) {
            text_type.setVisibility(View.VISIBLE);
            // A new fragment instance is created on every selection, so tapping the same card
            // again reloads it.
            fr = new ChefSettledInvoiceFrag();
        } else if (view == findViewById(R.id.food_store_delivery_cardview_pending)) {
            text_type.setVisibility(View.VISIBLE);
            fr = new ChefPendingInvoiceFrag();
        } else {
            text_type.setVisibility(View.GONE);
            fr = new ChefWalletInvoiceFrag();
        }

        currentFragment = fr;

        // Uses the platform FragmentManager, matching the android.app.Fragment type of the three
        // invoice fragments.
        FragmentTransaction fragmentTransaction = getFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment_place, currentFragment);
        // The transaction is not added to the back stack, so the back button leaves the activity
        // instead of returning to the previous card.
        fragmentTransaction.commit();
    }


}
