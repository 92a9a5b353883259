package com.sellatra.tricevendor.dashboard;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.yarolegovich.lovelydialog.LovelyDialogCompat;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.ContactUsActivity;
import com.sellatra.tricevendor.activities.LoginActivity;
import com.sellatra.tricevendor.activities.PrivacyPolicyActivity;
import com.sellatra.tricevendor.activities.SupportActivity;
import com.sellatra.tricevendor.activities.TermsAndConditions;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.StoreSummaryBean;
import com.sellatra.tricevendor.beans.VendorOrderDetails;
import com.sellatra.tricevendor.invoice.InvoicesActivity;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.RestaurantMenuActivity;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewVendorDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private DrawerLayout drawerLayout;
    private TextView earnCount;
    private CardView food_today_orders_layout;
    private TextView food_today_text;
    private TextView food_up_text;
    private CardView food_upcoming_orders_layout;
    private TextView today_food_orders_cnt;
    private TextView up_food_orders_cnt;
    private DecimalFormat format = new DecimalFormat("#.##");
    private int counter = 0;


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Tapping the item that is already checked only closes the drawer. Returning false leaves
        // the selection display unchanged.
        if (menuItem.isChecked()) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return false;
        }
         if (id == R.id.nav_feedback) {
             Intent i = new Intent(getApplicationContext(), OrderFeedbacksActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_market) {
            openApp();
        } else if (id == R.id.nav_restaurant) {
             Intent i = new Intent(this, RestaurantMenuActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_support) {
             Intent i = new Intent(this, SupportActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_contact) {
             Intent i = new Intent(getApplicationContext(), ContactUsActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_users) {
             Intent i = new Intent(getApplicationContext(), DropPointUsersActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_invoice) {
             Intent i = new Intent(this, InvoicesActivity.class);
             // The extra is the four-letter string "null", not a null value.
             i.putExtra("status", "null");
             i.putExtra("earnCount", earnCount.getText().toString());
             // commit() writes synchronously, so serviceType is stored before the invoice screen
             // starts.
             editor.putString("serviceType", "invoice");
             editor.commit();
             startActivity(i);
        } else if (id == R.id.nav_share) {
             String shareBody = " https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
             Intent sharingIntent = new Intent(Intent.ACTION_SEND);
             sharingIntent.setType("text/plain");
             sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Partner App");
             sharingIntent.putExtra(Intent.EXTRA_TEXT, "Please download and install it :" + shareBody);
             startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (id == R.id.nav_tandc) {
             Intent i = new Intent(getApplicationContext(), TermsAndConditions.class);
             startActivity(i);
        } else if (id == R.id.privacy_policy) {
             Intent i = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
             startActivity(i);
        } else if (id == R.id.nav_logout) {
             new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                     .setTitleText("LOGOUT?")
                     .setCustomImage(getResources().getDrawable(R.drawable.power_logout))
                     .setConfirmText("Ok")
                     .setCancelText("Cancel")
                     .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                         @Override
                         public void onClick(SweetAlertDialog sweetAlertDialog) {
                             Intent intent = new Intent(NewVendorDashboardActivity.this, LoginActivity.class);
                             // All preferences are cleared with a synchronous commit before the
                             // login screen opens. CLEAR_TASK with NEW_TASK removes the dashboard
                             // from the back stack, so Back cannot return to it.
                             preferences.edit().clear().commit();
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                             startActivity(intent);
                             NewVendorDashboardActivity.this.finish();
                         }
                     })
                     .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                         @Override
                         public void onClick(SweetAlertDialog sweetAlertDialog) {
                             sweetAlertDialog.cancel();
                         }
                     })
                     .show();
        }
        // Reached for every item except an already-checked one; the drawer closes even while the
        // logout dialog is showing.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    //contact sharing start
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 11111 are handled here; any other code is ignored.
        if (requestCode == 11111){
            // Starts true and turns false as soon as any entry is not granted. With an empty
            // result array the loop does not run, so allgranted stays true.
            boolean allgranted = true;
            for(int i=0; i < grantResults.length; i++){
                String permission = permissions[i];
                allgranted = allgranted && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    shouldShowRequestPermissionRationale(permission);
                }
            }
            if (allgranted){
                // A missing customerCare key defaults to "Yes", and the comparison ignores case,
                // so "yes" and "YES" also pass.
                if("Yes".equalsIgnoreCase(preferences.getString("customerCare", "Yes"))) {
                    getContact();
                }
            }
        }

    }
    //contact sharing end


    boolean backPressedOnce = false; int currentTab = 0;


    SharedPreferences preferences; private SharedPreferences.Editor editor;
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads user details, statistics, today's orders and the
        // forced-logout status.
        getUserDetails();
        chefStatisticsData();
        getTodayRestaurantOrders();
        todayStoreOrders();
        getUserForcedLogoutStatus();

        // After the reload, the tab styling is reset so "today" looks selected: the today card
        // gets the edged background, white text and a green badge, and the upcoming card goes back
        // to the hint colour.
        food_upcoming_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge_white));
        food_today_orders_layout.setBackground(getResources().getDrawable(R.drawable.card_edge));
        food_up_text.setTextColor(getResources().getColor(R.color.hint));
        food_today_text.setTextColor(getResources().getColor(R.color.white));
        today_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_green));
        up_food_orders_cnt.setBackground(getResources().getDrawable(R.drawable.bage_circle_hint));
        today_food_orders_cnt.setTextColor(getResources().getColor(R.color.green_plus));
        up_food_orders_cnt.setTextColor(getResources().getColor(R.color.hint));
    }

    private AppUpdateManager mAppUpdateManager;

    @Override
    protected void onStart() {
        super.onStart();
        // A new manager is created and the listener registered on every start. onStop unregisters
        // it, so registrations stay paired across start and stop.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        //Register listener
        mAppUpdateManager.registerListener(installStateListener);
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onAppUpdateInfoReceived);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without onStart having run.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateListener);
        }
    }

    public void saveContact(String customerCareNumber, String mail) {
        // Creates a new array of ContentProviderOperation objects.
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // Operation 0 inserts the raw contact, and every Data row below points back to it with
        // withValueBackReference(..., 0), so this insert must stay first in the list. A null
        // account type and name keep the contact on the device rather than in a synced account.
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operationList.add(builder.build());


        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        //Name of the contact
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Acme Customer Care");
        operationList.add(builder.build());
        // A null number skips the phone row. An empty string is not null, so it still adds a phone
        // row with an empty number.
        if(customerCareNumber != null) {
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, customerCareNumber);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            operationList.add(builder.build());
        }

        // A null mail skips the email row. An empty string still adds one.
        if(mail != null){
            builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
            builder.withValue(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            builder.withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, mail);
            builder.withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            operationList.add(builder.build());
        }

        //company
        builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        builder.withValueBackReference(ContactsContract.Contacts.Data.RAW_CONTACT_ID, 0);
        builder.withValue(ContactsContract.Contacts.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "Acme");
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        operationList.add(builder.build());

        Bitmap b = BitmapFactory.decodeResource(getResources(), (R.drawable.tricevendor_launch_icon));
        // The photo row is added only when the launcher drawable decodes to a bitmap.
        if (b != null) {
            ContentProviderOperation.Builder photoBuilder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, toByteArray(b));
            operationList.add(photoBuilder.build());
        }

        try {
            // All rows go in one batch. On any failure the exception message is shown as a short
            // toast and nothing is rethrown.
            getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (Exception e) {
            Toast.makeText(this, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 80. JPEG has no alpha channel, so transparent pixels in the icon do not
        // stay transparent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

    public void updateDownload(AppUpdateInfo result){
        // The dialog cannot be cancelled, so the user can only leave it through the Update button.
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.update_app)
                .setCancelable(false)
                .setButtonsColorRes(R.color.colorPrimaryDark)
                .setTitle("Acme Partner")
                .setMessage("New update is now available on play store. Please update now.\nThanks!")
                .setPositiveButton("Update", LovelyDialogCompat.wrap(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Starts an immediate update flow. The outcome comes back to this
                            // activity under request code 124. A SendIntentException is only
                            // printed, and the user stays on the current version.
                            mAppUpdateManager.startUpdateFlowForResult(result, IMMEDIATE, NewVendorDashboardActivity.this, 124);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }))
                .show();
    }

    public void updateForcedLogoutStatus(String str) {
        // This call does not wait for a result: both the response and any failure are ignored, so
        // the caller is never told whether the status changed.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        final Call<Result> resultCall = apiInterface.updateForcedLogoutStatus(str);
        resultCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
            }
        });
    }

    /**
     * Results are delivered on the thread of the Handler passed in.
     */
    private class DownloadReceiver extends ResultReceiver {
        public DownloadReceiver(Handler handler) {
            super(handler);
        }
 
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // 8344 carries a download progress update
            if (resultCode == 8344) {
                resultData.getInt("progress");
            }
        }
 
    }


    int panCount;

    /**
     * Holds one store block whose order lines are shown in a nested RecyclerView.
     */
    public class SummaryHeaderHolder extends RecyclerView.ViewHolder{
        TextView storeNameText, clusterNameText, orderIdText;
        RecyclerView childRecycler;

        public SummaryHeaderHolder(@NonNull View itemView) {
            super(itemView);
            storeNameText = itemView.findViewById(R.id.store_name);
            clusterNameText = itemView.findViewById(R.id.cluster_name);
            orderIdText = itemView.findViewById(R.id.order_id);
            childRecycler = itemView.findViewById(R.id.childRecycler);
        }
    }

    /**
     * Lists one store's order lines. The community flag decides whether cluster, order id, status
     * and community are shown.
     */
    public class SubSummaryAdapter extends RecyclerView.Adapter<SubSummaryHolder> {
        LayoutInflater inflater; List<VendorOrderDetails> orderDetails; String communityFlag;

        public SubSummaryAdapter(List<VendorOrderDetails> orderDetails, String communityFlag) {
            this.orderDetails = orderDetails; this.communityFlag = communityFlag;
            this.inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }

        @Override
        public int getItemCount() {
            return orderDetails.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SubSummaryHolder holder, int position) {
            VendorOrderDetails orderDetailsBean = orderDetails.get(position);
            // "#.##" prints at most two decimals and drops trailing zeros: 12.5 shows as "₹ 12.5",
            // 3.0 as "₹ 3" and 2.456 as "₹ 2.46".
            holder.priceText.setText("\u20B9 " + format.format(orderDetailsBean.getPrice()));
            // The flag is compared without regard to case. Any value other than "yes", including
            // null, takes the plain layout.
            if("yes".equalsIgnoreCase(communityFlag)){
                holder.clusterNameText.setVisibility(View.VISIBLE);
                holder.clusterNameText.setText("("+orderDetailsBean.getCluster()+")");
                holder.orderIdText.setVisibility(View.VISIBLE);
                holder.orderIdText.setText("# "+orderDetailsBean.getOrderId());
                holder.qtyText.setText(format.format(orderDetailsBean.getQuantity()));
                holder.labelTypeText.setText(orderDetailsBean.getStatus());
                holder.labelTypeText.setVisibility(View.VISIBLE);
                // In community mode the quantity label goes after the product name. In the plain
                // layout it goes after the quantity instead.
                holder.itemNameText.setText(orderDetailsBean.getProduct() + " " + orderDetailsBean.getQuantityLabel());
                holder.communityLayout.setVisibility(View.VISIBLE);
                holder.communityText.setText(orderDetailsBean.getCommunity());
            }else{
                holder.qtyText.setText(format.format(orderDetailsBean.getQuantity()) + " " + orderDetailsBean.getQuantityLabel());
                // Holders are recycled, so each branch must set the visibility of every optional
                // view. Otherwise a row could keep views shown by an earlier community bind.
                holder.clusterNameText.setVisibility(View.GONE);
                holder.orderIdText.setVisibility(View.GONE);
                holder.labelTypeText.setVisibility(View.GONE);
                holder.communityLayout.setVisibility(View.GONE);
                holder.itemNameText.setText(orderDetailsBean.getProduct());
            }

        }

        @NonNull
        @Override
        public SubSummaryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.sub_summary_layout, parent, false);
            return new SubSummaryHolder(v);
        }
    }

    public class SubSummaryHolder extends RecyclerView.ViewHolder{
        TextView itemNameText, priceText, qtyText, clusterNameText, orderIdText, labelTypeText, communityText;
        LinearLayout communityLayout;

        public SubSummaryHolder(@NonNull View itemView) {
            super(itemView);
            itemNameText = itemView.findViewById(R.id.item_name);
            priceText = itemView.findViewById(R.id.price);
            qtyText = itemView.findViewById(R.id.qty);
            clusterNameText = itemView.findViewById(R.id.cluster_name);
            orderIdText = itemView.findViewById(R.id.order_id);
            labelTypeText = itemView.findViewById(R.id.label_type);
            communityText = itemView.findViewById(R.id.community);
            communityLayout = itemView.findViewById(R.id.com_layout);
        }
    }

    public class SummaryHeaderAdapter extends RecyclerView.Adapter<SummaryHeaderHolder>{
        LayoutInflater inflater; List<StoreSummaryBean> storeSummaries; String communityFlag;

        public SummaryHeaderAdapter(List<StoreSummaryBean> storeSummaries, String communityFlag) {
            this.storeSummaries = storeSummaries; this.communityFlag = communityFlag;
            this.inflater = LayoutInflater.from(NewVendorDashboardActivity.this);
        }

        @Override
        public int getItemCount() {
            return storeSummaries.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SummaryHeaderHolder holder, int position) {
            StoreSummaryBean storeSummaryBean = storeSummaries.get(position);
            holder.storeNameText.setText(storeSummaryBean.getStoreName());
            // A new child adapter and layout manager are created on every bind, so a recycled
            // header always shows the current store's order lines.
            holder.childRecycler.setAdapter(new SubSummaryAdapter(storeSummaryBean.getVendorOrderDetails(), communityFlag));
            holder.childRecycler.setHasFixedSize(true);
            holder.childRecycler.setLayoutManager(new LinearLayoutManager(NewVendorDashboardActivity.this));
        }

        @NonNull
        @Override
        public SummaryHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.store_summary_layout, parent, false);
            return new SummaryHeaderHolder(v);
        }
    }
}
