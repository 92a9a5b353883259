/*
 * Turns push payloads into system notifications on the IntentService worker thread. onHandleIntent
 * reads the extras into fields shared with the builder methods and then takes one path. An image
 * URL is downloaded by MyAsync and shown by imageNotification, falling back to
 * sendTextNotification; a new ad comment goes to sendCommentNotification; other titles go to
 * sendTextNotification. On Android O and later each path first creates a high-importance channel,
 * and a title of "New Order" selects the raw notification sound instead of other_sound.
 */
package com.sellatra.tricevendor.notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.activities.NotificationsActitvity;
import com.sellatra.tricevendor.beans.NotyObject;
import com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity;
import com.sellatra.tricevendor.post.ViewPostActivity;
import com.sellatra.tricevendor.utils.ConnectivityReceiver;
import com.sellatra.tricevendor.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;


public class MSGService extends IntentService implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Channel id for image notifications and for text notifications whose title is not "New
     * Order".
     */
    public static final String NOTIFICATION_DEFAULT_CHANNEL_ID = "10001" ;
    /**
     * Together with title, this holds the current push; onHandleIntent overwrites both for every
     * intent, and sendCommentNotification reads message directly.
     */
    String message;
    String title;
    SharedPreferences preferences;

    String messageType, messageFrom;
    /**
     * Mutable and shared: sendTextNotification sets it from the title before creating its channel,
     * and sendCommentNotification posts on whatever value it last held, starting at "100001".
     */
    public String NOTIFICATION_CHANNEL_ID = "100001";


    /**
     * The name labels the worker thread that IntentService creates.
     */
    public MSGService() {
        super("MSGService");
    }

    /**
     * Posts a picture notification that opens NotificationsActitvity with id 0, so it replaces any
     * earlier notification of id 0, including text ones posted on Android O and later.
     */
    private void imageNotification(String ltitle, String lmessage, Bitmap bitmap) {
        String decode=null;
        // The body is URL-decoded as UTF-8; a null body becomes an empty string, and a decode
        // failure leaves decode null, so the notification shows no text.
        try {
            if (lmessage!=null) {
                decode = URLDecoder.decode(lmessage, "UTF-8");
            }else {
                decode="";
            }
        }catch (UnsupportedEncodingException | IllegalArgumentException e){

        }

        Intent push = new Intent(this, NotificationsActitvity.class);
        push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri alarmSound;
        // Before Android O the builder's own sound applies; from O on, the channel sound chosen
        // below is used instead.
        if ("New Order".equalsIgnoreCase(ltitle)) {
             alarmSound = Uri.parse(
                    "android.resource://"
                            + getPackageName()
                            + "/raw/notification");
        } else {
             alarmSound = Uri.parse(
                    "android.resource://"
                            + getPackageName()
                            + "/raw/other_sound");
        }

        PendingIntent pending = PendingIntent.getActivity(this, 0, push,
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The later setContentIntent call replaces the earlier one, so a tap fires the
        // PendingIntent created with flags 0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.green_trice_logo)
                .setContentTitle(ltitle)
                .setContentText(decode)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setSound(alarmSound)
                .setContentIntent(
                        PendingIntent.getActivity(this,0,push,
                                0))
                .setStyle(
                        new NotificationCompat.DecoratedCustomViewStyle()
                );

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // Creating a channel whose id already exists keeps the sound and importance the system
            // stored for that id, so the sound picked when 10001 was first created stays with it.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_DEFAULT_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);

            if ("New Order".equalsIgnoreCase(ltitle) ) {
                 alarmSound = Uri.parse(
                        "android.resource://"
                                + getPackageName()
                                + "/raw/notification");
            } else {
                alarmSound = Uri.parse(
                        "android.resource://"
                                + getPackageName()
                                + "/raw/other_sound");
            }
            notificationChannel.setSound(alarmSound, audioAttributes);
            // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 200,
            // wait 300, vibrate 400, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(NOTIFICATION_DEFAULT_CHANNEL_ID);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(0, builder.build());
    }


    /**
     * Posts a comment notification with custom layouts; only an AdComment NotyObject gets a tap
     * action, which opens ViewPostActivity for the ad id with its parent activities below it on
     * the back stack.
     */
    private void sendCommentNotification(String title, String body, NotyObject notyObject) {
        Intent intent = null;
        PendingIntent pending=null;

        // Using RemoteViews to bind custom layouts into Notification
        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.view_expanded_notification);

        RemoteViews expandedView = new RemoteViews(getPackageName(),
                R.layout.view_collapsed_notification);

        
        // Pass some data to the page
        collapsedView.setTextViewText(R.id.notification_message, body);
        collapsedView.setTextViewText(R.id.title, title);
        // The big layout's image slot is hidden; this path never sets an image.
        collapsedView.setViewVisibility(R.id.image_view, View.GONE);

        expandedView.setTextViewText(R.id.timestamp, title);

        if (notyObject != null && "AdComment".equalsIgnoreCase(notyObject.getServiceCode())) {
            intent = new Intent(this, ViewPostActivity.class);
            intent.putExtra("addId", notyObject.getOrderId());
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            // A random request code from 0 to 9998 keeps PendingIntents for different ads apart;
            // FLAG_UPDATE_CURRENT replaces the extras when two codes match.
            pending = stackBuilder.getPendingIntent(new Random().nextInt(9999),
                    PendingIntent.FLAG_UPDATE_CURRENT);


        }


        // collapsedView, built from view_expanded_notification, becomes the big content view, and
        // expandedView, built from view_collapsed_notification, the normal one; the content text
        // reads the field message, which onHandleIntent filled from the same extra passed here as
        // body.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.green_trice_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .setCustomContentView(expandedView)
                .setCustomBigContentView(collapsedView)
                .setStyle(
                        new NotificationCompat.DecoratedCustomViewStyle()
                );

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);

            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A random id from 0 to 99998 lets comment notifications stack instead of replacing each
        // other.
        notificationManager.notify(new Random().nextInt(99999), builder.build());

    }

    /**
     * Posts a plain notification that opens NewVendorDashboardActivity; the notification id
     * depends on the platform version.
     */
    private void sendTextNotification(String title, String body) {
        Intent intent = new Intent(this, NewVendorDashboardActivity.class);
        // The cast keeps only the low 32 bits of the clock, so the value can be negative; it
        // serves as a request code and, before O, as the notification id, so each of those
        // notifications posts separately.
        int m = (int) System.currentTimeMillis();

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pending = PendingIntent.getActivity(this, m, intent,
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // "New Order" posts on channel 100001 with the notification sound, and any other title
            // posts on 10001 with other_sound.
            if ("New Order".equalsIgnoreCase(title)) {
                NOTIFICATION_CHANNEL_ID = "100001";
            } else {
                NOTIFICATION_CHANNEL_ID = NOTIFICATION_DEFAULT_CHANNEL_ID;
            }


            // On this path a tap opens the dashboard through contentIntent, created with request
            // code 0.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

            Notification.Builder builder = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.green_trice_logo) // notification icon
                    .setContentTitle(title) // title for notification
                    .setContentText(body)// message for notification
                    .setAutoCancel(true) // clear notification after click
                    .setContentIntent(contentIntent);

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications",
                    NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();


            Uri alarmSound;
            if ("New Order".equalsIgnoreCase(title)) {
                 alarmSound = Uri.parse(
                        "android.resource://"
                                + getPackageName()
                                + "/raw/notification");
            } else {
                alarmSound = Uri.parse(
                        "android.resource://"
                                + getPackageName()
                                + "/raw/other_sound");
            }

            mChannel.setSound(alarmSound, audioAttributes);

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            // Id 0 is shared with imageNotification, so a newer text or image notification
            // replaces the previous one.
            mNotificationManager.notify(0, builder.build());
        }else {
            Uri alarmSound;
            if ("New Order".equalsIgnoreCase(title)) {
                 alarmSound = Uri.parse(
                        "android.resource://"
                                + getPackageName()
                                + "/raw/notification");
            } else {
                 alarmSound = Uri.parse(
                        "android.resource://"
                                + getPackageName()
                                + "/raw/other_sound");
            }

            // As in imageNotification, the second setContentIntent call replaces pending.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.green_trice_logo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pending)
                    .setContentIntent(
                            PendingIntent.getActivity(this, 0, intent,
                                    0))
                    .setStyle(
                            new NotificationCompat.DecoratedCustomViewStyle()
                    );




            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(m, builder.build());
        }
    }

    /**
     * Runs once per queued intent on the worker thread and ends by releasing the wake lock taken
     * in MSGReceiver.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        // Without a network, the intent is queued to this service again and this pass returns
        // early.
        if (!Utils.isNetworkAvailable(this)) {

            startService(intent);

            return;
        }


        // An intent with empty extras goes straight to releasing the wake lock.
        if (!extras.isEmpty()) {

            message = extras.getString("message");
            title = extras.getString("title");
            messageType = extras.getString("messageType");
            messageFrom = extras.getString("messageFrom");

            final String image = extras.getString("image");


            preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            String codeType = preferences.getString("userId", null);
            // A non-empty image is downloaded only if it is longer than four characters and
            // matches Patterns.WEB_URL; any other non-empty value produces no notification.
            if (!TextUtils.isEmpty(image)) {
                if (image != null && image.length() > 4 && Patterns.WEB_URL.matcher(image).matches()) {

                    // onPostExecute runs on the main thread after the download. It uses the title
                    // and message of this push, and a null bitmap falls back to a text
                    // notification.
                    final String pushTitle = title;
                    final String pushMessage = message;
                    MyAsync getMyTask = new MyAsync(image) {
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            super.onPostExecute(bitmap);
                            if (bitmap != null) {
                                imageNotification(pushTitle, pushMessage, bitmap);

                            } else {
                                sendTextNotification(pushTitle, pushMessage);
                            }
                        }
                    };
                    // The download runs off this thread, and onHandleIntent continues to
                    // completeWakefulIntent without waiting for it.
                    getMyTask.execute();

                }
            } else {
                // Without an image, a null title shows nothing, "New Comment" shows only AdComment
                // types, and any other title gets a text notification.
                if (title != null) {
                    if ("New Comment".equalsIgnoreCase(title)) {
                        if ("AdComment".equalsIgnoreCase(messageType)) {
                            preferences = getSharedPreferences("trice_vendor_0.1", Context.MODE_PRIVATE);
                            String addId = preferences.getString("addId", "");

                            // The stored addId is compared with messageFrom: with both equal to
                            // "42" the comment is suppressed, and with "42" against "7" it is
                            // posted.
                            if (!addId.equalsIgnoreCase(messageFrom)) {
                                NotyObject notyObject = new NotyObject();
                                notyObject.setServiceCode(messageType);
                                notyObject.setOrderId(messageFrom);
                                sendCommentNotification(title, message, notyObject);
                            }

                        }

                    } else {
                        sendTextNotification(title, message);
                    }
                }
            }

        }

        try {
            // Releases the wake lock held since MSGReceiver started this intent; failures are only
            // printed.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Downloads one image for onHandleIntent, whose anonymous subclass overrides onPostExecute to
     * post the notification.
     */
    public class MyAsync extends AsyncTask<Void, Void, Bitmap> {
        String imageUrl;

        MyAsync(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                // Any IOException from opening, connecting or reading yields null, and
                // decodeStream also returns null for data it cannot decode; both lead to the text
                // fallback.
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                    connection.disconnect();
                }
            } catch (IOException e) {
                return null;
            }
        }
    }


}
