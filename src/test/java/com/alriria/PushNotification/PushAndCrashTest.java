/*
 * Tests MessagingService, TokenRegistrationService and CrashHandler, using Robolectric and the
 * stub web service. A push whose text carries a balance updates SessionData and the home screen
 * behind it and posts a notification. A new token is passed to the registration service, which
 * sends it to the stub. The crash handler closes the progress dialog and then hands the exception
 * to the default handler.
 */
package com.alriria.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.alriria.AppTestBase;
import com.alriria.HomePage;
import com.alriria.R;
import com.alriria.crash.CrashHandler;
import com.google.firebase.messaging.RemoteMessage;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.beans.SessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushAndCrashTest extends AppTestBase {

    /**
     * The message is built from "gcm.n." keys, the keys RemoteMessage reads a notification's title
     * and body from, with gcm.n.e set to "1".
     */
    private static RemoteMessage push(String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Alriria");
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushWithBalanceUpdatesTheSessionAndTheCoveredHomeScreen() {
        signIn(MEMBER, PASSWORD);
        ActivityController<HomePage> shown = Robolectric.buildActivity(HomePage.class).setup();
        // The home screen is paused and stopped before the push arrives, so the update has to
        // reach a screen that is covered.
        HomePage home = shown.pause().stop().get();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(push("Wallet credited (BAL: 1800.00|320.50)"));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen comes back to the front before its balance label is read.
        shown.restart().resume();
        assertEquals("1800.00|320.50", SessionData.getBalances());
        assertEquals("1800.00", ((TextView) home.findViewById(R.id.txt_bal)).getText().toString());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is also shown to the user as notification id 1.
        assertNotNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void pushWithoutBalanceLeavesItAsItIs() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(push("(BAL:900.00|10.00)"));
        shadowOf(Looper.getMainLooper()).idle();
        // The balance is set only after the first push has been handled, so whatever that push did
        // is overwritten. The assertion depends only on the two pushes that follow.
        SessionData.setBalance("850.00|10.00");
        service.onMessageReceived(push("Offer: cashback on recharges"));
        Bundle dataOnly = new Bundle();
        dataOnly.putString("offer", "cashback");
        // This bundle has no "gcm.n." keys and so carries data but no notification. It must leave
        // the balance as it is, just as the plain-text offer above does.
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // Any work the service posted to the main looper runs before the balance is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("850.00|10.00", SessionData.getBalances());
    }

    @Test
    public void newTokenReachesTheService() {
        signIn(MEMBER, PASSWORD);
        Robolectric.buildActivity(HomePage.class).setup();
        MessagingService messaging = Robolectric.buildService(MessagingService.class).create().get();
        messaging.onNewToken("token-abc");
        // onNewToken only starts TokenRegistrationService. Robolectric does not run started
        // services, so the test runs the captured intent itself.
        Intent start = shadowOf(messaging).getNextStartedService();
        assertEquals(TokenRegistrationService.class.getName(), start.getComponent().getClassName());
        TokenRegistrationService registration = Robolectric.buildService(TokenRegistrationService.class).create().get();
        registration.onHandleIntent(start);
        SessionManage session = new SessionManage(context);
        // Registration completes on a network thread, so the test waits for the stored-token flag
        // before reading the token the stub recorded for the member.
        waitFor(session::isTokenStored);
        assertEquals("token-abc", server.member(MEMBER).token);
    }

    @Test
    public void crashHandlerHandlesThenPassesTheExceptionOn() {
        final Throwable[] passed = {null};
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is replaced by one that captures the throwable. It is restored in
        // finally so that later tests keep their own handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passed[0] = ex);
        try {
            HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
            BasePage.showProgressDialog(home);
            ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(progress.isShowing());
            RuntimeException crash = new RuntimeException("boom");
            // Handling the crash must close the progress dialog and pass the same throwable on to
            // the handler installed above.
            new CrashHandler(home).uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, passed[0]);
            assertFalse(progress.isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
