/*
 * Gives every screen shared static helpers and one request pipeline. postRequest wraps an MRREQ
 * XML body in a SOAP envelope, posts it with AndroidNetworking, cuts the JSON object out of the
 * reply, and records its status and message in SessionData before handing off. A caller passes an
 * optional ReplyHandler, which runs only for status "0", and a ResponseCallback, which gets the
 * final status on both the reply path and the error path. ServiceCall and sendToken are thin
 * wrappers over postRequest. One progress dialog is shared across screens through a static field.
 */
package com.norvalia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.HelperLib.SessionManage;
import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;
import com.norvalia.beans.State;
import com.alriria.R;
import com.norvalia.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The library's base screen: messages, the progress dialog, the network check and the web-service
 * requests every screen uses. While a screen shows, it takes the "token_send" broadcast and sends
 * the token to the service.
 */
public class BasePage extends AppCompatActivity {
    /**
     * The action HomePage listens for; refreshBalance sends it.
     */
    public static final String ACTION_REFRESH_BALANCE = "refresh_balance";
    static Context appContext;
    /**
     * Static, so one screen or callback can close a dialog another screen opened; only one dialog
     * is tracked at a time.
     */
    private static ProgressDialog progressDialog;

    private final BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to false, so a bare "token_send" broadcast sends the token with
            // no progress dialog and no result dialog.
            sendToken(BasePage.this, new SessionManage(BasePage.this),
                    intent.getBooleanExtra("success_dialog", false), intent.getBooleanExtra("progressNeed", false));
        }
    };

    /** What a successful reply's MRRESP carries, stored before the callback runs. */
    public interface ReplyHandler {
        /**
         * Runs inside postRequest's try block, so a JSONException thrown here turns the status
         * into "-1" with the invalid-reply message.
         */
        void onReply(JSONObject reply) throws JSONException;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is resumed, so token broadcasts reach the screen in
        // front and not the ones behind it.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver, new IntentFilter("token_send"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
        super.onPause();
    }

    public void setActivityTitle(String title) {
        setTitle(title);
    }

    public static void showMessage(Context context, String message, int icon) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(AppConfig.getDialogTitle())
                .setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showProgressDialog(Context context) {
        // Closes any earlier dialog first so none is left showing untracked.
        closeProgressDialog();
        // Indeterminate and not cancelable, so the user cannot dismiss it; only
        // closeProgressDialog removes it.
        progressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                // its window went away with its screen
            }
        }
        // Cleared whether or not it was showing, so a second call does nothing.
        progressDialog = null;
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null array skips the check and returns true, as does an empty array.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                // Stops at the first permission that is not granted.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Null when the bytes are not an image; throws IllegalArgumentException on bad base64. */
    public static Bitmap decodeBase64Image(String data) {
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Tells the home screen, shown or covered, that SessionData's balance changed. */
    public static void refreshBalance(Context context) {
        // A local broadcast, so it stays within this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REFRESH_BALANCE));
    }

    /** The SOAP 1.2 envelope that carries an MRREQ to the service's method. */
    public String buildSoapRequest(String xml, String action) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + action + " xmlns=\"http://tempuri.org/\"><strXML>" + RequestBuilder.escape(xml)
                + "</strXML></" + action + "></soap12:Body></soap12:Envelope>";
    }

    /**
     * Posts an MRREQ to the service file, stores the reply's status and message in SessionData,
     * hands a successful reply to the handler, then calls the callback with the status ("-1" when
     * no reply could be read).
     */
    public static void postRequest(Context context, String service, final String action, String xml, boolean progress,
                            final ReplyHandler handler, final ResponseCallback callback) {
        // Shown before the post and not cancelable, so the user waits until a reply or error
        // closes it.
        if (progress) {
            showProgressDialog(context);
        }
        // The service file is appended to AppConfig's base URL, e.g. "OtherService.asmx"; the
        // action also serves as the request's tag.
        AndroidNetworking.post(AppConfig.getBaseUrl() + service)
                .setContentType("application/soap+xml")
                .addByteBody(new BasePage().buildSoapRequest(xml, action).getBytes())
                .setTag(action)
                .setPriority(Priority.HIGH)
                .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // Closed first so every path below, parse failures included, leaves no
                        // dialog open.
                        closeProgressDialog();
                        String status;
                        try {
                            // Keeps the text from the first "{" to the last "}", dropping whatever
                            // surrounds the JSON. With no braces, indexOf gives -1, substring(-1,
                            // 0) throws StringIndexOutOfBoundsException, and the catch below
                            // handles it.
                            JSONObject reply = new JSONObject(response.substring(response.indexOf("{"),
                                    response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                            // A missing STCODE throws JSONException and ends as status "-1".
                            status = reply.getString("STCODE");
                            // opt does not throw when STMSG is absent; an array or object there is
                            // stored as an empty message.
                            Object message = reply.opt("STMSG");
                            SessionData.setResponseMessage(message instanceof String ? (String) message : "");
                            // The handler runs before the callback, so the data it stores is ready
                            // when the callback acts on "0"; a null handler is allowed.
                            if (status.equals("0") && handler != null) {
                                handler.onReply(reply);
                            }
                        } catch (JSONException | StringIndexOutOfBoundsException ex) {
                            // Replaces whatever status was parsed, including a "0" whose handler
                            // then failed.
                            status = "-1";
                            SessionData.setResponseMessage("Invalid reply from the service");
                        }
                        // Stored after any handler has run, so SessionData's status matches what
                        // the callback receives.
                        SessionData.setResponseStatus(status);
                        callback.onResponse(status);
                    }

                    @Override
                    public void onError(ANError error) {
                        closeProgressDialog();
                        // A network error reports "-1", the same as an unreadable reply; only the
                        // stored message, which names the action, tells the two apart.
                        SessionData.setResponseStatus("-1");
                        SessionData.setResponseMessage(action + ": the service could not be reached");
                        callback.onResponse("-1");
                    }
                });
    }

    /** A call of one of the member's OtherService methods, the member's credentials its only values. */
    public static class ServiceCall {
        private final Context context;
        private final ResponseCallback callback;

        protected ServiceCall(Context context, ResponseCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * The method name serves as both REQTYPE and the SOAP action, and progress is always
         * shown. For example, post("GetX", h) sends <MRREQ><REQTYPE>GetX</REQTYPE>…</MRREQ> to
         * OtherService.asmx as action GetX.
         */
        protected void post(String method, ReplyHandler handler) {
            String xml = "<MRREQ><REQTYPE>" + method + "</REQTYPE>" + RequestBuilder.member() + "</MRREQ>";
            postRequest(context, "OtherService.asmx", method, xml, true, handler, callback);
        }
    }

    /** Sends the token kept in SessionManage to the service and marks it sent when accepted. */
    public void sendToken(final Context context, final SessionManage session, final boolean successDialog, boolean progressNeed) {
        // Unlike ServiceCall, the REQTYPE here (RTKN) differs from the SOAP action
        // (RegisterToken).
        String xml = "<MRREQ><REQTYPE>RTKN</REQTYPE>" + RequestBuilder.member()
                + "<TOKEN>" + RequestBuilder.escape(session.getToken()) + "</TOKEN></MRREQ>";
        postRequest(context, "OtherService.asmx", "RegisterToken", xml, progressNeed, null, result -> {
            // Stores false for any status but "0", network errors included.
            session.setTokenSent(result.equals("0"));
            if (successDialog) {
                // Shows the message postRequest stored for this very reply.
                showMessage(context, SessionData.getResponseMessage(), result.equals("0") ? R.drawable.success : R.drawable.error);
            }
        });
    }

    public ArrayList<State> getStateList(Context context, String table) {
        ArrayList<State> states = new ArrayList<>();
        // A fresh helper for each call, closed below after its cursor.
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getAllRows(table);
        // Rows come in table order; the table passed must have StateId and StateName columns,
        // since getColumnIndex otherwise gives -1.
        while (cursor.moveToNext()) {
            states.add(new State(cursor.getInt(cursor.getColumnIndex("StateId")), cursor.getString(cursor.getColumnIndex("StateName"))));
        }
        // Both are closed before returning, because the list holds values read out of the cursor.
        cursor.close();
        db.close();
        return states;
    }
}
