package com.sellatra.tricevendor.alaram;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import com.sellatra.tricevendor.beans.TokenInfo;
import com.sellatra.tricevendor.rest.ApiClient;
import com.sellatra.tricevendor.rest.ApiInterface;
import com.sellatra.tricevendor.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the vendor's access token alive. Started after login, it sets an alarm for shortly before
 * the token's countDown (expires_in, seconds) runs out; the alarm (AlarmManagerBroadcastReceiver)
 * starts it again with ACTION_RENEW, and it then trades the refresh token for a new pair through
 * renewAccessToken, stores both tokens and the new countDown, and sets the next alarm.
 */
public class AuthService extends Service {

    public static final String ACTION_RENEW = "com.sellatra.tricevendor.alaram.RENEW";
    private static final int ALARM_REQUEST_CODE = 133;
    // seconds before expiry at which the token is renewed; also the retry delay after a failure
    private static final int MARGIN = 60;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences(Constants.SHARED_PREF_KEY, MODE_PRIVATE);
        // logged out (logout clears the preferences): nothing to renew
        if (preferences.getString(Constants.REFRESH_TOKEN, null) == null) {
            stopSelf(startId);
        } else if (intent != null && ACTION_RENEW.equals(intent.getAction())) {
            renew(preferences, startId);
        } else {
            schedule(preferences.getInt(Constants.COUNT_DOWN, 0));
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void renew(final SharedPreferences preferences, final int startId) {
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setUserId(preferences.getString(Constants.SHARED_PREF_USER_ID, null));
        tokenInfo.setRefresh_token(preferences.getString(Constants.REFRESH_TOKEN, null));
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.renewAccessToken(tokenInfo).enqueue(new Callback<TokenInfo>() {
            @Override
            public void onResponse(Call<TokenInfo> call, Response<TokenInfo> response) {
                TokenInfo result = response.body();
                if (result != null && result.getAccess_token() != null) {
                    preferences.edit()
                            .putString(Constants.TOKEN, "Bearer " + result.getAccess_token())
                            .putString(Constants.REFRESH_TOKEN, result.getRefresh_token())
                            .putInt(Constants.COUNT_DOWN, result.getExpires_in())
                            .commit();
                    schedule(result.getExpires_in());
                } else if (response.isSuccessful() || response.code() >= 500) {
                    // an empty answer or a server error: try again a little later (a refused refresh
                    // token stays refused, so a 4xx sets no alarm)
                    schedule(MARGIN + MARGIN);
                }
                stopSelf(startId);
            }

            @Override
            public void onFailure(Call<TokenInfo> call, Throwable t) {
                // try again a little later, while the old token may still be valid
                schedule(MARGIN + MARGIN);
                stopSelf(startId);
            }
        });
    }

    private void schedule(int expiresIn) {
        long delay = Math.max(expiresIn - MARGIN, 1) * 1000L;
        Intent intent = new Intent(this, AlarmManagerBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
