/*
 * Shows the vendor's drop point users as a list loaded from the server, and lets the vendor add,
 * edit, mail or phone them. onCreate reads the user id, access token and category image from
 * shared preferences and sets up the toolbar. getDropUsersList then requests the users and, on a
 * "200" status with a non-empty list, installs a new UsersListAdapter. That load runs on create,
 * on every resume and on each swipe. The adapter binds each UserBean into a usersListHolder row.
 * Edit stores the chosen user as JSON under "userDetails" before opening AddDropPointUserActivity
 * with "edit"; the add button opens the same screen with "new".
 */
package com.sellatra.tricevendor.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.clans.fab.FloatingActionButton;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DropPointUsersActivity extends AppCompatActivity {


    private RecyclerView usersListRecycler;
    private FloatingActionButton addUserFab;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private LinearLayout noList;
    /**
     * Filled once in onCreate from shared preferences; any of these is null when its key has never
     * been stored.
     */
    private String userId, catId, type, image, userName;
    private SwipeRefreshLayout swipe_refresh_layout;
    private static final int REQUEST = 112;
    private SweetAlertDialog sweetAlertDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_point_users);

        // The userId and "access_token_vendor" values from this file are what getDropUsersList
        // sends with its request.
        preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
        editor = preferences.edit();

        userId = preferences.getString("userId", null);
        userName = preferences.getString("userName", null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        type = preferences.getString("key", null);
        catId = preferences.getString("catId", null);
        image = preferences.getString("catImage", null);

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Users");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView itemIcon = toolbar.findViewById(R.id.item_icon);
        TextView communityName = toolbar.findViewById(R.id.community_name);
        communityName.setVisibility(View.GONE);
        communityName.setText(preferences.getString("appName", null));
        // The category image is loaded with both disk and memory caching off, so each screen start
        // fetches it again; the profile icon shows until it arrives.
        if (image != null) {
            itemIcon.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load(image)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.profile_ico))
                    .into(itemIcon);
        } else {
            itemIcon.setVisibility(View.GONE);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        usersListRecycler = findViewById(R.id.users_list);
        addUserFab = findViewById(R.id.add_drop_point_user);
        noList = findViewById(R.id.users_list_null);
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout);
        getDropUsersList();


        addUserFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itemIntent = new Intent(DropPointUsersActivity.this, AddDropPointUserActivity.class);
                itemIntent.putExtra("foodEditOrNew", "new");
                startActivity(itemIntent);
            }
        });

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because getDropUsersList shows its own
                // BusyDialog while the request runs.
                swipe_refresh_layout.setRefreshing(false);
                getDropUsersList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this follows onCreate's call, and it runs again each time the vendor
        // returns, for example from AddDropPointUserActivity, so added or edited users appear.
        getDropUsersList();
    }

    /**
     * When offline, only a toast is shown and no request is made. Otherwise a busy dialog covers
     * the asynchronous call and is dismissed on both success and failure. A null body or a
     * non-"200" status changes nothing on screen, and an empty list only makes noList visible.
     */
    private void getDropUsersList() {
        if (Utils.isNetworkAvailable(DropPointUsersActivity.this)) {
            final BusyDialog busyDialog = new BusyDialog(DropPointUsersActivity.this, true, false);
            busyDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<Result> call = apiService.getVendorUsers(userId, preferences.getString("access_token_vendor", null));
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, retrofit2.Response<Result> response) {
                    busyDialog.dismis();
                    Result results = response.body();
                    if (results != null) {
                        List<UserBean> usersList = results.getUsersList();
                        // The status code arrives as a string, so it is compared as text rather
                        // than as a number.
                        if ("200".equalsIgnoreCase(results.getStatusCode())) {
                            if (usersList != null && usersList.size() > 0) {
                                noList.setVisibility(View.GONE);
                                // Each successful reload builds a fresh adapter and layout manager
                                // over the new list instead of updating the old adapter.
                                UsersListAdapter adapter = new UsersListAdapter(DropPointUsersActivity.this, usersList);
                                usersListRecycler.setAdapter(adapter);
                                usersListRecycler.setHasFixedSize(true);
                                LinearLayoutManager manager = new LinearLayoutManager(DropPointUsersActivity.this);
                                usersListRecycler.setLayoutManager(manager);

                            } else {
                                noList.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    busyDialog.dismis();
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Binds the list it was given by reference; row positions index straight into that list.
     */
    public class UsersListAdapter extends RecyclerView.Adapter<usersListHolder> {

        LayoutInflater inflater;
        List<UserBean> users;

        public UsersListAdapter(Context ctx, List<UserBean> users) {
            this.users = users;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getItemCount() {
            // The caller only builds this adapter with a non-null, non-empty list, so size() is
            // safe here.
            return users.size();
        }

        @Override
        public void onBindViewHolder(final usersListHolder holder, final int position) {
            final UserBean item = users.get(position);
            // leave room below the last item for the floating action button
            if (position + 1 == getItemCount()) {
                // 72 dp is converted to pixels with the system density; at density 2.0 the last
                // row gets 144 px below it. The else branch resets the margin to 0, because
                // recycled holders would otherwise keep a margin from when they held the last row.
                setBottomMargin(holder.itemView, (int) (72 * Resources.getSystem().getDisplayMetrics().density));
            } else {
                setBottomMargin(holder.itemView, 0);
            }
            // OR-ing the underline flag keeps the existing paint flags, and binding the same
            // holder again leaves them unchanged.
            holder.emailText.setPaintFlags(holder.emailText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mobileText.setPaintFlags(holder.mobileText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Plain string concatenation, so a null first or user name is shown as the text
            // "null".
            holder.nameText.setText(item.getFirstName() + " " + item.getUserName());
            holder.mobileText.setText(item.getMobileNumber());
            // Only the exact string "Active" turns the status green; any other value is red, and a
            // null status throws here.
            if (item.getStatus().equals("Active")) {
                holder.statusText.setTextColor(getResources().getColor(R.color.green_plus));
            } else {
                holder.statusText.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
            }
            holder.statusText.setText(item.getStatus());
            holder.emailText.setText(item.getEmail());

            holder.roleText.setText(item.getRole());

            holder.emailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed when the row is bound, so the click reads the user at that
                    // index of the adapter's list.
                    final UserBean item = users.get(position);
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{item.getEmail()});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "From Trice Vendor");
                    // If no app can handle the mailto intent, the tap does nothing instead of
                    // crashing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            });

            holder.mobileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserBean item = users.get(position);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Opens the dialer with the number filled in; ACTION_DIAL does not place the
                    // call, so no call permission is needed.
                    intent.setData(Uri.parse("tel:" + item.getMobileNumber()));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on the device: the tap does nothing.
                    }
                }
            });

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserBean item = users.get(position);
                }
            });

            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserBean item = users.get(position);
                    Intent intent = new Intent(DropPointUsersActivity.this, AddDropPointUserActivity.class);
                    // commit writes synchronously, so the user's JSON is already in preferences
                    // when the edit screen is started.
                    editor.putString("userDetails", Utils.getJson(item)).commit();
                    intent.putExtra("foodEditOrNew", "edit");
                    startActivity(intent);

                }
            });
        }

        @Override
        public usersListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent still
            // supplies the layout params the margin code depends on.
            View view = inflater.inflate(R.layout.drop_users_list_item, parent, false);
            usersListHolder holder = new usersListHolder(view);
            return holder;
        }
    }

    /**
     * Looks up each row's views once, so binding only sets text, colours and listeners.
     */
    class usersListHolder extends RecyclerView.ViewHolder {
        TextView nameText, emailText, statusText, mobileText, roleText;
        ImageView deleteIcon, editIcon;

        usersListHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.drop_user_name);
            mobileText = v.findViewById(R.id.drop_user_mobile);
            emailText = v.findViewById(R.id.drop_user_mail);
            statusText = v.findViewById(R.id.drop_user_status);
            roleText = v.findViewById(R.id.user_type_txt);
            deleteIcon = v.findViewById(R.id.delete_drop_user);
            editIcon = v.findViewById(R.id.edit_drop_user);
            CardView cardView = v.findViewById(R.id.drop_user_card_item);
        }
    }

    /**
     * Changes only the bottom margin and keeps the other three. Views whose layout params are not
     * MarginLayoutParams are left untouched; requestLayout makes the new margin take effect.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }
}
