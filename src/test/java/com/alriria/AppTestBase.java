package com.alriria;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.norvalia.BasePage;
import com.norvalia.RequestBuilder;
import com.norvalia.WebServiceClient;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.WebServiceStub;

/** Starts the web-service replacement on a free port and points the app at it, as LoginActivity does. */
public abstract class AppTestBase {
    public static final String MEMBER = "9812345678", PASSWORD = "secret12";
    protected WebServiceStub server;
    protected Context context;

    @Before
    public void startService() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = WebServiceStub.start(0, WebServiceStub.load("stubs/webservice/seed.properties"));
        BaseActivity.BASE_URL = server.baseUrl();
        AppConfig.setBaseUrl(server.baseUrl());
        AppConfig.setAppName(context.getString(R.string.app_name));
        SessionData.clear();
        // LocalBroadcastManager is a static singleton: receivers of earlier tests' screens go with it
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // a device with its shared storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what Android does for the providers the manifest declares
        Robolectric.setupContentProvider(PicassoProvider.class, "com.alriria.com.squareup.picasso");
        if (FirebaseApp.getApps(context).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.alriria.firebaseinitprovider");
        }
    }

    @After
    public void stopService() {
        BasePage.closeProgressDialog();
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a message dialog newer than the one shown before and returns its text. */
    public static String nextDialogMessage(AlertDialog before) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Sends the login request as LoginActivity does and returns the reply's status. */
    protected String login(String member, String password, int newDevice) {
        final String[] status = {null};
        new WebServiceClient(context).sendRequest("121", "DoLogin", member, password,
                RequestBuilder.buildLogin(member, password, "Robolectric", "15", 25, newDevice, "", ""), result -> status[0] = result);
        waitFor(() -> status[0] != null);
        return status[0];
    }

    /** Signs the member in, filling SessionData from the reply. */
    protected void signIn(String member, String password) {
        if (!login(member, password, 1).equals("0")) {
            throw new AssertionError("login refused: " + SessionData.getResponseMessage());
        }
    }
}
