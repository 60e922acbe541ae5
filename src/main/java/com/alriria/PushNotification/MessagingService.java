package com.alriria.PushNotification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.norvalia.BasePage;
import com.norvalia.model.SessionData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alriria.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives push messages, takes any balance found in the notification body, stores it in
 * SessionData on the main thread and shows the notification.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Optional space after "BAL:", then a number, an optional "|" and a second number. For "(BAL:
     * 150.50|20)" the stored text is "150.50|20" after stripping and trimming. For "(BAL:150)" it
     * is "150".
     */
    static String BALANCE_PATTERN = "\\(BAL:\\s?(([0-9]+)(\\.\\d+)?)\\|?([0-9]+)(\\.\\d+)?\\)";
    /**
     * This is static and never reset, so a message without a balance applies the balance from the
     * previous message again.
     */
    static String lastBalance = "";
    Pattern pattern;

    // Starts the token registration service
    @Override
    public void k(String s) {
        startService(new Intent(this, TokenRegistrationService.class));
    }


    private void showNotification(String message, String title) {
         Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;
        NotificationCompat.c_2 bigPictureStyle;
        // Both branches build the same notification, so the SDK check does not change the result.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder =
                    new NotificationCompat.Builder(MessagingService.this);
            mBuilder.u(R.drawable.icon);
            mBuilder.o(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon));
            mBuilder.k(title);
            mBuilder.j(message);
            mBuilder.f(true);
            mBuilder.s(1);
            mBuilder.v(alarmSound);
            bigPictureStyle = new NotificationCompat.c_2();

        } else {
            mBuilder =
                    new NotificationCompat.Builder(MessagingService.this);
            mBuilder.u(R.drawable.icon);
            mBuilder.o(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon));
            mBuilder.k(title);
            mBuilder.j(message);
            mBuilder.f(true);
            mBuilder.s(1);
            mBuilder.v(alarmSound);
            bigPictureStyle = new NotificationCompat.c_2();

        }
        bigPictureStyle.h(message);
        mBuilder.w(bigPictureStyle);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 1, so each new notification replaces the one already shown instead of
        // stacking.
        mNotificationManager.notify(1, mBuilder.b());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {

        if (message.b().size() > 0) {
            // Show notification
            showNotification(message.c().a(), message.c().b());
        }

        try {

            if (message.c() != null) {


                pattern = Pattern.compile(BALANCE_PATTERN);
                Matcher matcher = pattern.matcher(message.c().a());
                if (matcher.find()) {


                    // group() is the whole match, brackets included, so the "(BAL:" prefix and ")"
                    // are stripped here.
                    lastBalance = matcher.group().replace("(BAL:", "").replace(")", "");
                }

                if (lastBalance != null && !lastBalance.isEmpty()) {
                    // onMessageReceived runs off the main thread, so SessionData and the balance
                    // refresh are posted to the main looper. lastBalance is read when the message
                    // is handled, so a newer push may already have changed it.
                    Handler mHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message message) {

                            SessionData.getBalance();
                            SessionData.setBalance(lastBalance.trim());
                            SessionData.setBalance(lastBalance.trim());
                            BasePage.refreshBalance(getBaseContext());
                        }
                    };

                    mHandler.sendEmptyMessage(1);
                }

                showNotification(message.c().a(), message.c().b());
            }


        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            com.crashlytics.android.Crashlytics.logException(e);
        }

    }

}
