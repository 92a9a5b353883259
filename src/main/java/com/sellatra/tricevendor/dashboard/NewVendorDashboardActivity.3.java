package com.sellatra.tricevendor.dashboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.ViewIds;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.Result;
import com.sellatra.tricevendor.beans.ServiceBean;
import com.sellatra.tricevendor.beans.SlotOrdersBean;
import com.sellatra.tricevendor.beans.UserBean;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.restaurant.bean.FoodyResult;
import com.sellatra.tricevendor.restaurant.bean.KitchenInfoBean;
import com.sellatra.tricevendor.utils.BusyDialog;
import com.sellatra.tricevendor.utils.Utils;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vendor dashboard. It loads the vendor's services, store orders, restaurant orders and profile
 * from the API, and it is also the navigation drawer's item listener.
 */
public class NewVendorDashboardActivity extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {
	private RecyclerView listRecycler, store_orders_recycler, store_orders_up_recycler, restaurant_orders_recycler;
	private TextView today_store_orders_cnt, up_store_orders_cnt, today_rest_orders_cnt, store_empty_menu_txt,
			order_summary;
	private LinearLayout rest_empty_layout, store_empty_layout;

	private SubListAdapter adapter;
	private LinearLayout dishes_layout;
	private UserBean userBean;
	private String profImg;
	private String userType;
	private String userName;
	private SharedPreferences.Editor editor;
	SharedPreferences preferences;
	String userId;
	private int i = 0;
	private TextView cumulation;
	private TextView headerName, headerAppartment, headerMobile;
	private ImageView profilePic;
	private NavigationView navigationView;
	private View seperator_view;
	private CardView storeOrdersCard, foodOrdersCard, restaurant_orders_card;

	/**
	 * Saves the restaurant id under "kitchenId". Failures and empty bodies leave any earlier value
	 * in place.
	 */
	private void getMyRestaurantDetails() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<KitchenInfoBean> call = apiService.getMyRestaurantDetails(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<KitchenInfoBean>() {
				@Override
				public void onResponse(Call<KitchenInfoBean> call, Response<KitchenInfoBean> response) {
					KitchenInfoBean kitchenInfoBean = response.body();
					if (kitchenInfoBean != null) {
						// commit() writes synchronously, so the id is on disk before this callback
						// returns.
						editor.putString("kitchenId", kitchenInfoBean.getRestaurantId()).commit();
					}
				}

				@Override
				public void onFailure(Call<KitchenInfoBean> call, Throwable t) {

				}
			});
		} else {
			Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Unlike the other loaders, this one does nothing when offline.
	 */
	private void getPanDetails() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<GenericBean> call = apiService.getPanNumber(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<GenericBean>() {
				@Override
				public void onResponse(Call<GenericBean> call, Response<GenericBean> response) {
					GenericBean bean = response.body();
					// The PAN dialog opens only for a non-empty body whose value is null. A failed
					// call or an empty body never prompts.
					if (bean != null && bean.getValue()==null) {
						viewPanDialog();
					}
				}

				@Override
				public void onFailure(Call<GenericBean> call, Throwable t) {

				}
			});
		}
	}

	private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
		Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
		// With no cursor, the URI's own path is returned as the path.
		if (cursor == null) {
			return contentURI.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			return cursor.getString(idx);
		}
	}

	private void getServices() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			final BusyDialog busyDialog = new BusyDialog(NewVendorDashboardActivity.this, true, false);
			busyDialog.show();
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<Result> call = apiService.getServices(userId, preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<Result>() {
				@Override
				public void onResponse(Call<Result> call, Response<Result> response) {

					// Dismissed before the body is checked, so it closes on any HTTP response,
					// including error responses with no body.
					busyDialog.dismis();
					Result result = response.body();
					if (result != null) {
						List<ServiceBean> serviceBean = result.getServiceList();
						// The size check guarantees at least one service, so the grid span below
						// is never zero. GridLayoutManager rejects a span count below 1.
						if (serviceBean != null && serviceBean.size() > 0) {
							// Only the first service decides whether the dish and restaurant views
							// show. A "1" in any later position is ignored.
							if ("1".equalsIgnoreCase(serviceBean.get(0).getServiceId())) {
								dishes_layout.setVisibility(View.VISIBLE);
								foodOrdersCard.setVisibility(View.GONE);
								restaurant_orders_card.setVisibility(View.VISIBLE);
								seperator_view.setVisibility(View.VISIBLE);
							} else {
								dishes_layout.setVisibility(View.GONE);
								foodOrdersCard.setVisibility(View.GONE);
								restaurant_orders_card.setVisibility(View.GONE);
								seperator_view.setVisibility(View.GONE);
							}
							// The store card shows when "3" is the first or second service. The
							// size check guards get(1) on a one-item list.
							if ("3".equalsIgnoreCase(serviceBean.get(0).getServiceId()) ||
									(serviceBean.size() > 1 &&
											"3".equalsIgnoreCase(serviceBean.get(1).getServiceId()))) {
								storeOrdersCard.setVisibility(View.VISIBLE);
							} else {
								storeOrdersCard.setVisibility(View.GONE);
							}

							// Only the first six services go into the grid
							int i = 0;
							List<ServiceBean> newServicesList = new ArrayList<>();
							for (ServiceBean obj : serviceBean) {
								if ("7".equalsIgnoreCase(obj.getServiceId())) {
									// A service id is either "7" or "6", never both, so at most
									// one menu item is revealed per service.
									navigationView = findViewById(ViewIds.nav_view);
									Menu nav_Menu = navigationView.getMenu();
									nav_Menu.findItem(ViewIds.nav_users).setVisible(true);
								}else if ("6".equalsIgnoreCase(obj.getServiceId())) {
									navigationView = findViewById(ViewIds.nav_view);
									Menu nav_Menu = navigationView.getMenu();
									nav_Menu.findItem(ViewIds.nav_invoice).setVisible(true);
								}
								// Indices 0 to 5 pass, so a list of 8 services fills the grid with
								// the first 6.
								if (i <= 5) {
									newServicesList.add(obj);
								}
								i = i + 1;
							}

							adapter = new SubListAdapter(NewVendorDashboardActivity.this, newServicesList);
							listRecycler.setAdapter(adapter);
							listRecycler.setHasFixedSize(true);
							// One column per service keeps all of them on a single row. For
							// example, 4 services give a span of 4.
							GridLayoutManager gridLayoutManager = new GridLayoutManager(NewVendorDashboardActivity.this,
									newServicesList.size());
							listRecycler.setLayoutManager(gridLayoutManager);
							// Reached only after a non-empty service list has loaded.
							gotoStore("4");
						}
					}
				}

				@Override
				public void onFailure(Call<Result> call, Throwable t) {

				}
			});
		} else {
			Toast.makeText(NewVendorDashboardActivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Latest slot lists from the last successful store-order response.
	 */
	private List<SlotOrdersBean> storeSlotTodayOrders, storeSlotUpOrders;

	private void getStoreOrders(final String type) {
		if (Utils.isNetworkAvailable(this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<com.sellatra.tricevendor.beans.Result> call = apiService.getVendorOrders(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<com.sellatra.tricevendor.beans.Result>() {
				@Override
				public void onResponse(Call<Result> call, Response<Result> response) {
					com.sellatra.tricevendor.beans.Result result = response.body();
					if (result != null) {
						// This is the response code in the body, compared as a string, not the
						// HTTP status.
						if ("200".equalsIgnoreCase(result.getResponseCode())) {
							storeSlotTodayOrders = result.getSlotWiseorders();
							storeSlotUpOrders = result.getSlotWiseupcommingOrders();
							if (storeSlotTodayOrders != null && storeSlotTodayOrders.size() > 0) {
								int tempCnt = 0;
								// The total is the sum of orders across slots. Slots holding 2 and
								// 3 orders show "5".
								for (SlotOrdersBean bean : storeSlotTodayOrders) {
									tempCnt += bean.getOrders().size();
								}
								today_store_orders_cnt.setText(String.valueOf(tempCnt));
								// The highlight color is set only here. The "0" branch keeps
								// whatever color the view already has.
								today_store_orders_cnt.setTextColor(getResources().getColor(R.color.colorPrimary));
							}else{
								today_store_orders_cnt.setText("0");
							}
							if (storeSlotUpOrders != null && storeSlotUpOrders.size() > 0) {
								int tempCnt = 0;
								for (SlotOrdersBean bean : storeSlotUpOrders) {
									tempCnt += bean.getOrders().size();
								}
								up_store_orders_cnt.setText(String.valueOf(tempCnt));
								up_store_orders_cnt.setTextColor(getResources().getColor(R.color.colorPrimary));
							}else{
								up_store_orders_cnt.setText("0");
							}

							// Both counts are refreshed on every call. The type only picks which
							// list is displayed, and any value other than "today" (case ignored)
							// shows upcoming orders.
							if ("today".equalsIgnoreCase(type)) {
								storeSlotTodayOrders = result.getSlotWiseorders();
								if (storeSlotTodayOrders != null && storeSlotTodayOrders.size() > 0) {
									cumulation.setVisibility(View.VISIBLE);
									order_summary.setVisibility(View.VISIBLE);
									store_empty_layout.setVisibility(View.GONE);

									store_orders_recycler.setVisibility(View.VISIBLE);
									store_orders_up_recycler.setVisibility(View.GONE);
									NewStoreOrderAdapter adapter = new NewStoreOrderAdapter(
											NewVendorDashboardActivity.this, storeSlotTodayOrders,"today");
									store_orders_recycler.setAdapter(adapter);
									store_orders_recycler.setHasFixedSize(true);
									store_orders_recycler.setLayoutManager(
											new LinearLayoutManager(NewVendorDashboardActivity.this));
								} else {
									cumulation.setVisibility(View.GONE);
									order_summary.setVisibility(View.GONE);
									store_empty_layout.setVisibility(View.VISIBLE);
									store_empty_menu_txt.setText("No store orders for Today..!");
									store_orders_recycler.setVisibility(View.GONE);
									store_orders_up_recycler.setVisibility(View.GONE);
								}
							} else {
								storeSlotUpOrders = result.getSlotWiseupcommingOrders();
								if (storeSlotUpOrders != null && storeSlotUpOrders.size() > 0) {
									store_empty_layout.setVisibility(View.GONE);

									store_orders_recycler.setVisibility(View.GONE);
									store_orders_up_recycler.setVisibility(View.VISIBLE);

									NewStoreOrderAdapter adapter = new NewStoreOrderAdapter(
											NewVendorDashboardActivity.this, storeSlotUpOrders,"upcoming");
									store_orders_up_recycler.setAdapter(adapter);
									store_orders_up_recycler.setHasFixedSize(true);
									store_orders_up_recycler.setLayoutManager(
											new LinearLayoutManager(NewVendorDashboardActivity.this));
								} else {
									store_empty_layout.setVisibility(View.VISIBLE);
									store_orders_recycler.setVisibility(View.GONE);
									store_empty_menu_txt.setText("No Upcoming Store Orders..!");

									store_orders_up_recycler.setVisibility(View.GONE);
								}
							}
						}
					}
				}

				@Override
				public void onFailure(Call<Result> call, Throwable t) {

				}
			});
		} else {
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}

	}

	final void getTodayRestaurantOrders() {
		if (Utils.isNetworkAvailable(NewVendorDashboardActivity.this)) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<FoodyResult> call = apiService.getRestaurantOrders(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<FoodyResult>() {

				@Override
				public void onFailure(Call<FoodyResult> call, Throwable t) {
					// Only a transport failure hides the list. An empty body leaves the views
					// unchanged.
					restaurant_orders_recycler.setVisibility(View.GONE);
				}

				@Override
				public void onResponse(Call<FoodyResult> call, Response<FoodyResult> response) {
					FoodyResult result = response.body();
					if (result != null) {
						List menuCards = result.getMenuCard();
						if (menuCards != null && menuCards.size() > 0) {
							rest_empty_layout.setVisibility(View.GONE);
							restaurant_orders_recycler.setVisibility(View.VISIBLE);
							// The count is the number of menu-card entries returned.
							today_rest_orders_cnt.setText(menuCards.size() + "");

							TodayRestOrderHeaderAdapter todayRestaurantOrderAdapter;
							todayRestaurantOrderAdapter = new TodayRestOrderHeaderAdapter(menuCards);
							restaurant_orders_recycler.setAdapter(todayRestaurantOrderAdapter);
							restaurant_orders_recycler.setHasFixedSize(true);
							restaurant_orders_recycler.setLayoutManager(
									new LinearLayoutManager(NewVendorDashboardActivity.this));
						} else {
							today_rest_orders_cnt.setText("0");
							rest_empty_layout.setVisibility(View.VISIBLE);
							restaurant_orders_recycler.setVisibility(View.GONE);
						}
					}
				}
			});
		}
	}

	private void getUserDetails() {
		if (Utils.isNetworkAvailable(getApplicationContext())) {
			ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
			Call<UserBean> call = apiService.getVendorDetails(userId,
					preferences.getString("access_token_vendor", null));
			call.enqueue(new Callback<UserBean>() {
				@Override
				public void onResponse(Call<UserBean> call, Response<UserBean> response) {
					// The field is overwritten even when the body is empty, so it can become null
					// here.
					userBean = response.body();
					if (userBean != null) {
						profImg = userBean.getImageUrl();
						userType = userBean.getUserType();
						// Each commit is a separate synchronous write. "appName" is filled from
						// the apartment value.
						editor.putString("userType", userBean.getUserType()).commit();
						editor.putString("appName", userBean.getApartment()).commit();

						editor.putString("userName", userBean.getFirstName()).commit();

						// The header joins the first name with the user name, separated by a
						// space.
						headerName.setText(userBean.getFirstName() + " " + userBean.getUserName());
						userName = userBean.getFirstName();
						goodTextChangeMethod(userName);

						// A null apartment hides the row instead of showing empty text.
						if (userBean.getApartment() != null)
							headerAppartment.setText(userBean.getApartment());
						else
							headerAppartment.setVisibility(View.GONE);

						headerMobile.setText(userBean.getMobileNumber());
						// Both caches are skipped, so a new image served at the same URL is
						// fetched on every load. The application context keeps the request from
						// being tied to this activity's lifecycle.
						Glide.with(getApplicationContext())
								.load(profImg)
								.apply(new RequestOptions()
										.diskCacheStrategy(DiskCacheStrategy.NONE)
										.skipMemoryCache(true)
										.placeholder(R.drawable.profile_ico))
								.into(profilePic);
					}

				}

				@Override
				public void onFailure(Call<UserBean> call, Throwable t) {

				}
			});
		}
	}

}
