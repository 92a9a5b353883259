/*
 * Shows an event's summary screen, lets the vendor download that event's summary spreadsheet, then
 * opens it in a viewer. onCreate fills the toolbar from shared preferences and registers a local
 * broadcast receiver. Tapping the download label checks storage permission, writes the "esummary"
 * job keys to preferences and starts DownloadService. When a broadcast on MESSAGE_PROGRESS carries
 * progress 100, the receiver rebuilds the file path and launches a viewer; it stays registered
 * until onDestroy.
 */
package com.sellatra.tricevendor.events;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.beans.CommunityBean;
import com.sellatra.tricevendor.beans.StoreFrontBean;
import com.sellatra.tricevendor.downloadFile.Download;
import com.sellatra.tricevendor.downloadFile.DownloadService;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class EventConsumersActivity extends AppCompatActivity {

    private LinearLayout myStoreLayout, createStoreLayout, com_layout, empty_layout;
    private CardView createEventCard, create_event_card1;
    private RecyclerView createStoreRecyler, homemadeTypeRecycler;
    private TextView com_name, download_summary;
    private BottomSheetDialog bottomDialog;
    private AlertDialog dialog;
    private String catId, userId,userName, type, catServiceId, name, image, userType, eAppId, eId;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private SkeletonScreen skeletonScreen;
    private List<CommunityBean> comList = new ArrayList<>();
    private SwipeRefreshLayout swipe_refresh_layout;
    private List<StoreFrontBean> eventsList;
    private EventsActivity.SubListAdapter listAdapter;
    /**
     * Must equal the action DownloadService.sendIntent uses for status "esummary", or completion
     * never arrives here.
     */
    public static final String MESSAGE_PROGRESS = "message_progress_event";
    /**
     * Request code passed with the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int ALARM_REQUEST_CODE = 133;
    private static final int READ_CONTACTS_PERMISSIONS_REQUEST = 1;
    private PendingIntent pendingIntent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so inflating this activity's views passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_consumers);

        preferences = getSharedPreferences("trice_vendor_0.1", MODE_PRIVATE);
        editor = preferences.edit();
        userId = preferences.getString("userId",null);
        userName = preferences.getString("userName", null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden; the toolbar's own TextView shows the event name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Read once here; startDownload later writes them back as the service's inputs.
        name = preferences.getString("eName", null);
        eAppId = preferences.getString("eAppId", null);
        eId = preferences.getString("eId", null);

        TextView mTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        download_summary = (TextView)toolbar.findViewById(R.id.download_summary);
        mTitle.setText(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView item_icon = (ImageView)toolbar.findViewById(R.id.item_icon);
        TextView community_name = (TextView)toolbar.findViewById(R.id.community_name);
        community_name.setText(preferences.getString("appName", null));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registered before the click listener is set, so even the first download's broadcasts
        // reach this activity.
        registerReceiver();

        download_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If WRITE_EXTERNAL_STORAGE is not granted, a tap only asks for it and starts
                // nothing.
                if (checkPermission()) {
                    startDownload(name,eId);
                }else {
                    requestPermission();
                }
            }
        });
    }

    /**
     * The Handler given to the constructor sets the thread for onReceiveResult. startDownload runs
     * on the main thread, so its new Handler() binds to the main looper.
     */
    private class DownloadReceiver extends ResultReceiver {

        public DownloadReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            if (resultCode == DownloadService.UPDATE_PROGRESS) {
                int totalFileSize = resultData.getInt("progress");
            }
        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(EventConsumersActivity.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Each value is committed synchronously before startService, so onHandleIntent reads these
     * values. The service builds the file name and broadcast extras from eName and the stored
     * userId; eAppId is the value loaded in onCreate.
     */
    private void startDownload(String fName, String eId) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("receiver", new DownloadReceiver(new Handler()));

        editor.putString("inStatus", "esummary").commit();
        editor.putString("eName", fName).commit();
        editor.putString("eAppId", eAppId).commit();
        editor.putString("eId", eId).commit();

        startService(intent);
    }

    /**
     * LocalBroadcastManager delivers on the main thread and passes its application context as
     * context, which is why the viewer intent below adds FLAG_ACTIVITY_NEW_TASK.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(MESSAGE_PROGRESS)) {

                Download download = intent.getParcelableExtra("download");
                String fName = intent.getExtras().getString("fName");
                String inVoiceNo = intent.getExtras().getString("inVoiceNo");
                // Per-second broadcasts carry the running percentage. One that fires on the chunk
                // that completes the file also carries 100, so this branch can run for it as well
                // as for the completion broadcast.
                if (download.getProgress() == 100) {

                    Toast.makeText(EventConsumersActivity.this,"File downloaded in Downloads folder",Toast.LENGTH_LONG).show();

                    // Mirrors the service's "esummary" name, fName + " " + inVoiceNo + "
                    // EventsSummary.xls"; changing either side stops the file from opening.
                    File file = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS),fName+" "+inVoiceNo+" "+"EventsSummary.xls");

                    Uri uri = Uri.fromFile(file);
                    String type = "";
                    if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        //If scheme is a content
                        type = getContentResolver().getType(uri);
                    } else {
                        //If scheme is a File
                        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

                        //Now we need to get the mime type from the file extension.
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

                    }


                    Uri filepath = null;
                    // Before API 24 a file URI can be handed to another app. From API 24 that
                    // throws FileUriExposedException, so a FileProvider content URI is used, with
                    // authority packageName + ".provider", matching a provider declared under that
                    // authority.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        filepath = Uri.fromFile(file);
                    } else {
                        filepath  = FileProvider.getUriForFile(EventConsumersActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                    }
                    try {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(filepath, type);
                        // setFlags clears any earlier flags and grants the viewer read access to
                        // the content URI; the later addFlags calls keep that grant.
                        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        target.addFlags ( Intent.FLAG_ACTIVITY_SINGLE_TOP ) ;
                        target.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK ) ;
                        context.startActivity (target);
                    } catch (ActivityNotFoundException e) {
                       Toast.makeText(EventConsumersActivity.this,"File downloaded in " +
                               "Downloads folder. plz install Excel App for display",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    private void registerReceiver(){

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the same instance registered in onCreate, so broadcasts arriving while the
        // activity is stopped but not destroyed are still handled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
