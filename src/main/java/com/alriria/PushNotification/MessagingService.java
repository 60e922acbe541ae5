/*
 * Handles Firebase Cloud Messaging callbacks. A new registration token is saved through
 * SessionManage and handed to TokenRegistrationService. Each incoming push that has a notification
 * part is shown as a system notification. When the notification body carries a balance tag, the
 * balance text is extracted with BALANCE_PATTERN and posted to the main thread, where SessionData
 * is updated and BasePage refreshes the on-screen balance. The pattern field is compiled again on
 * each message that has a notification.
 */
package com.alriria.PushNotification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.norvalia.BasePage;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.beans.SessionData;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alriria.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Matches a tag such as "(BAL: 120.50)" or "(BAL:100|25)". The tag is a literal "(BAL:", one
     * optional whitespace character, a number with optional decimals, an optional "|" and a second
     * run of digits, then ")". Only the first match in a body is used.
     */
    static String BALANCE_PATTERN = "\\(BAL:\\s?(([0-9]+)(\\.\\d+)?)\\|?([0-9]+)(\\.\\d+)?\\)";
    Pattern pattern;

    // Keeps the new token and starts the token registration service, which has it sent
    @Override
    public void onNewToken(String token) {
        new SessionManage(this).setToken(token);
        startService(new Intent(this, TokenRegistrationService.class));
    }


    /**
     * Builds one auto-cancelling, high-priority notification with the app icon and the default
     * notification sound. The big-text style lets a long body expand instead of being cut to one
     * line.
     */
    private void showNotification(String message, String title) {
         Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;
        NotificationCompat.BigTextStyle bigTextStyle;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder =
                    new NotificationCompat.Builder(MessagingService.this);
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon));
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setSound(alarmSound);
            bigTextStyle = new NotificationCompat.BigTextStyle();

        } else {
            mBuilder =
                    new NotificationCompat.Builder(MessagingService.this);
            mBuilder.setSmallIcon(R.drawable.icon);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon));
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setSound(alarmSound);
            bigTextStyle = new NotificationCompat.BigTextStyle();

        }
        bigTextStyle.bigText(message);
        mBuilder.setStyle(bigTextStyle);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new push replaces the notification already on screen instead
        // of stacking beside it.
        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // A data-only push carries no notification part, so there is nothing to show for it.
        if (message.getData().size() > 0 && message.getNotification() != null) {
            // Show notification
            showNotification(message.getNotification().getBody(), message.getNotification().getTitle());
        }

        // Only IndexOutOfBoundsException is caught here, printed and reported to Crashlytics; any
        // other exception leaves the method.
        try {

            if (message.getNotification() != null) {


                pattern = Pattern.compile(BALANCE_PATTERN);
                Matcher matcher = pattern.matcher(message.getNotification().getBody());
                // Only this message's balance is applied: one without a balance leaves it as it is.
                String lastBalance = "";
                if (matcher.find()) {


                    // group() is the whole matched tag, and stripping "(BAL:" and ")" leaves the
                    // numbers. For example, "(BAL: 120.50)" becomes " 120.50" and the trim below
                    // gives "120.50"; "(BAL:100|25)" gives "100|25", with the pipe kept.
                    lastBalance = matcher.group().replace("(BAL:", "").replace(")", "");
                }
                final String newBalance = lastBalance.trim();

                if (!newBalance.isEmpty()) {
                    // onMessageReceived runs off the main thread, so SessionData and the balance
                    // refresh are posted to the main looper.
                    Handler mHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message message) {

                            SessionData.getBalances();
                            SessionData.setBalance(newBalance);
                            SessionData.setBalance(newBalance);
                            // The refresh runs after the new value is stored, so the displayed
                            // balance reads the updated SessionData.
                            BasePage.refreshBalance(getBaseContext());
                        }
                    };

                    // handleMessage never looks at the code 1; sending any message is what
                    // triggers the update.
                    mHandler.sendEmptyMessage(1);
                }

                // The notification is shown after the balance update has been queued, whether or
                // not a tag was found.
                showNotification(message.getNotification().getBody(), message.getNotification().getTitle());
            }


        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

    }

}
