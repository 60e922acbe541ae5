/*
 * Runs on the IntentService worker thread after MessagingService starts it on a token change. It
 * announces the change with a local broadcast whose action is "token_send", with both extras set
 * to false. A failure is printed and reported to Crashlytics.
 */
package com.alriria.PushNotification;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.HelperLib.SessionManage;
import com.crashlytics.android.Crashlytics;

public class TokenRegistrationService extends IntentService {

    SessionManage sessionManage;

    public TokenRegistrationService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Intent tokenSend = new Intent("token_send");
            tokenSend.putExtra("success_dialog", false);
            tokenSend.putExtra("progressNeed", false);
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(tokenSend);


        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            sessionManage.setTokenSent(false);
        }
    }




}
