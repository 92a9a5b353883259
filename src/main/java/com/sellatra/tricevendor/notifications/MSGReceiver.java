/*
 * Receives a push broadcast and copies eight of its string extras into a local "Msg" broadcast for
 * listeners inside the app. It then hands the same intent to MSGService. startWakefulService keeps
 * a wake lock until MSGService calls completeWakefulIntent at the end of onHandleIntent.
 */
package com.sellatra.tricevendor.notifications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MSGReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras is dereferenced directly, so the incoming push must carry extras.
        Bundle bundle = intent.getExtras();
        Intent msgIntent = new Intent("Msg");
        msgIntent.putExtra("message", bundle.getString("message"));
        msgIntent.putExtra("image", bundle.getString("image"));
        msgIntent.putExtra("title", bundle.getString("title"));
        msgIntent.putExtra("type", bundle.getString("type"));
        msgIntent.putExtra("body", bundle.getString("body"));
        msgIntent.putExtra("value", bundle.getString("value"));
        msgIntent.putExtra("messageType", bundle.getString("messageType"));
        msgIntent.putExtra("messageFrom", bundle.getString("messageFrom"));

        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);

        ComponentName comp = new ComponentName(context.getPackageName(),
                MSGService.class.getName());
        try {
            // The original intent is redirected by setting its component, so MSGService sees every
            // extra of the push, not only the eight copied ones; a failed start is only printed.
            startWakefulService(context, (intent.setComponent(comp)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setResultCode(Activity.RESULT_OK);
    }

}
