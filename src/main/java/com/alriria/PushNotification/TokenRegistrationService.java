package com.alriria.PushNotification;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.HelperLib.SessionManage;

/**
 * Runs on the IntentService worker thread and only broadcasts "token_send" locally, with both
 * flags false.
 */
public class TokenRegistrationService extends IntentService {

    SessionManage sessionManage;

    public TokenRegistrationService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Intent intent1 = new Intent("token_send");
            intent1.putExtra("success_dialog", false);
            intent1.putExtra("progressNeed", false);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);


        } catch (Exception e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
            sessionManage.setTokenSent(false);
        }
    }




}
