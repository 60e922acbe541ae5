/*
 * Posts the login XML to LoginService.asmx through BasePage.postRequest, which also receives the
 * caller's callback. The reply handler loads the reply's STMSG object into SessionData. It then
 * records userId in the user-detail table unless a row with that MobileNumber already exists.
 */
package com.norvalia;

import android.content.Context;
import android.database.Cursor;

import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.beans.SessionData;
import com.norvalia.callback.ResponseCallback;

/** Sends the login request; a successful reply fills SessionData and remembers this device. */
public class WebServiceClient {
    private final Context context;

    public WebServiceClient(Context context) {
        this.context = context;
    }

    public void sendRequest(String requestCode, String method, final String userId, String password, String xml,
                            ResponseCallback callback) {
        BasePage.postRequest(context, "LoginService.asmx", method, xml, true, reply -> {
            SessionData.load(reply.getJSONObject("STMSG"));
            DatabaseHelper db = new DatabaseHelper(context);
            // The check before inserting keeps at most one row per user id. The cursor and
            // database are closed afterwards in both cases.
            Cursor known = db.getRowsWhere(DatabaseHelper.TBL_USERDETAIL, "MobileNumber", userId);
            if (known.getCount() == 0) {
                db.insertUserDetail(userId);
            }
            known.close();
            db.close();
        }, callback);
    }
}
