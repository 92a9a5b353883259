package com.sellatra.tricevendor.alaram;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The alarm that AuthService sets before the access token expires: starts AuthService to renew it.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AuthService.class).setAction(AuthService.ACTION_RENEW));
    }
}
