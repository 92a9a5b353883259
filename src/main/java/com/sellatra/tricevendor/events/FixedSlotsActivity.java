/*
 * Sets up a fixed-slots screen for one store. onCreate opens two private preference files, reads
 * the signed-in user's id and name from one of them, and reads the store id and name from the
 * launching intent's extras. It then installs the layout's toolbar as the action bar, hides the
 * default title, and writes the store name followed by "Fixed Slots" into the toolbar's own title
 * view, with the stored app name in a second view. The toolbar's up arrow leaves the screen
 * through onBackPressed.
 */
package com.sellatra.tricevendor.events;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CustomTimeSlotBean;
import com.sellatra.tricevendor.beans.CutoffBean;
import com.sellatra.tricevendor.beans.GenericBean;
import com.sellatra.tricevendor.beans.MenuDetailsBean;
import com.sellatra.tricevendor.beans.ServiceDetailsBean;
import com.sellatra.tricevendor.beans.StoreMenu;

import java.util.List;

public class FixedSlotsActivity extends AppCompatActivity {

    private SwipeRefreshLayout swipe_refresh_layout;
    private String userId,userName, storeId,storeTitle,cutOffString="SELECT",weekId,storeImg,flagStr="one";
    private Spinner cutOffSpinner;
    private static final String SELECT_CUT_OFF="Cutoff (Opt)";
    private TextView toolbarTitle;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private ServiceDetailsBean serviceDetailsBean;
    private List<StoreMenu> storeMenuList;
    private List<MenuDetailsBean> menuDetailsBeans;
    private RecyclerView slotsDayRecycler;
    private List<GenericBean> oneHourSlotList,twoHourSlotList;
    private RecyclerView oneHourSlotRecycler;
    private List<CustomTimeSlotBean> customTimeSlotBeans,finalCustList;
    private List<String> HourSelectedList;
    private CustomTimeSlotBean genericBean;
    private BottomSheetDialog dialog;
    private Button cancelbtn;
    private TextView cutoff_txt;
    private CutoffBean cutoffBean;
    private List<CutoffBean> cutOffList;
    private Button submitSlotsBtn;
    private RelativeLayout cut_off_layout;
    private TextView one_hour_slot_btn,two_hour_slot_btn;
    private SharedPreferences timePrefs;
       private SharedPreferences.Editor timePrefEditor;
       private String serviceId,image;
    private SweetAlertDialog sweetAlertDialog;


    private ImageView toolbarImg,storeImage,approvalImg;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_slots);
        // Same file name that AllFoodsActivity reads its user id and access token from, so values
        // written by either screen are visible to both.
        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        // A separate "times" file with its own editor; onCreate reads nothing from it.
        timePrefs = getSharedPreferences("times", MODE_PRIVATE);
        timePrefEditor = timePrefs.edit();
        editor = preferences.edit();
        // Both values are null if nothing has been stored under these keys yet.
        userId=preferences.getString("userId",null);
        userName=preferences.getString("userName",null);
        // Precondition: the launching intent must carry extras, since getExtras() returns null for
        // an intent without them and this call then throws. A missing key alone only gives null,
        // which the title shows as text, e.g. "null Fixed Slots".
        storeId=getIntent().getExtras().getString("storeId");
        storeTitle=getIntent().getExtras().getString("storeName");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With the built-in title off, the custom toolbar_title view is the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle= (TextView) toolbar.findViewById(R.id.toolbar_title);
        TextView toolbarAppTitle= (TextView) toolbar.findViewById(R.id.community_name);
        toolbarTitle.setText(storeTitle+" "+"Fixed Slots");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow ends the screen the same way as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String appName=preferences.getString("appName",null);
        // A null app name leaves this view empty, because TextView shows null text as empty.
        toolbarAppTitle.setText(appName);

    }
}
