/*
 * Shows two cards, settled earnings and amounts still to be invoiced, with totals fetched once
 * from the server, and swaps a fragment below them to match the selected card. onCreate wires the
 * toolbar and views, selects the settled card through firstSelected, and then requests the totals
 * with getPartnerEarnings. Tapping a card restyles both cards, giving the chosen one a full green
 * background with dark text and the other hint colours. selectFrag then replaces the content of
 * fragment_place with a SettledFragment or a ToBeInvoicedFragment.
 */
package com.sellatra.tricevendor.restaurant;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.EarningResult;
import com.sellatra.tricevendor.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyEarningsActivity extends AppCompatActivity {
    private TextView title, settled_amount, wallet_invoice_amount,settled_txt,wallet_txt;
    private String userId;
    private SharedPreferences preferences;
    private LinearLayout walletCard, settledCard;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the fragment most recently placed by selectFrag; a new instance replaces it on every
     * card tap.
     */
    private Fragment fr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earnings);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        title = toolbar.findViewById(R.id.title);

        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        title.setText("MY EARNINGS");
        title.setTypeface(Utils.getTypeface(this));

        settledCard = findViewById(R.id.food_store_delivery_cardview);
        walletCard = findViewById(R.id.food_store_delivery_cardview_wallet);
        settled_amount = findViewById(R.id.settled_amount);
        wallet_invoice_amount = findViewById(R.id.wallet_invoice_amount);

        settled_txt = findViewById(R.id.settled_txt);
        wallet_txt = findViewById(R.id.wallet_txt);

        // Settled is the default selection, so SettledFragment is shown before any tap.
        firstSelected(settledCard);

        settledCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstSelected(settledCard);
            }
        });

        // The wallet tap applies firstSelected's styling in reverse inline, so colour changes must
        // be made in both places to keep the two cards consistent.
        walletCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settledCard.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
                settled_amount.setTextColor(
                        getResources().getColor(R.color.hint));
                settled_txt.setTextColor(
                        getResources().getColor(R.color.hint));

                walletCard.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_green_full));
                wallet_invoice_amount.setTextColor(
                        getResources().getColor(R.color.colorPrimaryDark));
                wallet_txt.setTextColor(
                        getResources().getColor(R.color.colorPrimaryDark));
                selectFrag(walletCard);
            }
        });
        getPartnerEarnings();
    }

    /**
     * Applies the selected style to the settled card and the hint style to the wallet card, then
     * shows the fragment for the view passed in. Only onCreate and the settled tap call it, both
     * passing settledCard.
     */
    private void firstSelected(View view){
        settledCard.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_green_full));
        settled_amount.setTextColor(
                getResources().getColor(R.color.colorPrimaryDark));
        settled_txt.setTextColor(
                getResources().getColor(R.color.colorPrimaryDark));
        walletCard.setBackground(getResources().getDrawable(R.drawable.bg_parent_rounded_corner_hint));
        wallet_invoice_amount.setTextColor(
                getResources().getColor(R.color.hint));
        wallet_txt.setTextColor(
                getResources().getColor(R.color.hint));
        selectFrag(view);
    }

    /**
     * Chooses the fragment by comparing the view's identity with the two card views. Only those
     * two views are valid arguments, because any other view leaves fr null.
     */
    public void selectFrag(View view) {
        fr = null;

        if (view == findViewById(R.id.food_store_delivery_cardview)) {
            fr = new SettledFragment();
        } else if (view == findViewById(R.id.food_store_delivery_cardview_wallet)) {
            fr = new ToBeInvoicedFragment();
        }

        // Uses the framework fragment manager to match the android.app.Fragment subclasses. Each
        // tap creates a new fragment, so a new SettledFragment, for example, fetches its invoices
        // again in onCreateView.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_place, fr);
        ft.commit();
    }

    /**
     * Fetches both totals in one request keyed by userId and the vendor token. With no network
     * nothing is requested, and the amounts keep the layout's initial text.
     */
    private void getPartnerEarnings() {
        if (Utils.isNetworkAvailable(MyEarningsActivity.this)) {
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<EarningResult> call = apiInterface.getPartnerEarningCounts(userId,
                    preferences.getString("access_token_vendor", null));

            call.enqueue(new Callback<EarningResult>() {
                @Override
                public void onResponse(Call<EarningResult> call, Response<EarningResult> response) {
                    EarningResult result = response.body();
                    // A null body, as Retrofit gives for a non-2xx status, leaves both amounts
                    // unchanged and shows no message.
                    if (result != null) {
                        // Amounts are shown as returned followed by "/-"; for example, a total due
                        // of 1500 shows as 1500/-.
                        wallet_invoice_amount.setText(result.getTotalDue() + "/-");
                        settled_amount.setText(result.getTotalEarning() + "/-");
                    }
                }

                @Override
                public void onFailure(Call<EarningResult> call, Throwable t) {
                    Toast.makeText(MyEarningsActivity.this, "Unable to load earnings. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
