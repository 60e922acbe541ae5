package com.solritra.nppmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class EnrollResponseCallback implements StringRequestListener {
    final RegisterClickListener listener;
    final String mobile;

    EnrollResponseCallback(RegisterClickListener listener, String mobile) {
        this.listener = listener;
        this.mobile = mobile;
    }

    @Override
    public void onError(ANError anError) {
        BasePage.closeProgressDialog();
        if (anError.getErrorCode() != 0) {
            Log.d(listener.send.logTag, "onError errorCode : " + anError.getErrorCode());
            Log.d(listener.send.logTag, "onError errorBody : " + anError.getErrorBody());
            Log.d(listener.send.logTag, "onError errorDetail : " + anError.getErrorDetail());

            listener.send.messagePage.showErrorMessage(listener.send, listener.send.getResources().getString(R.string.common_error));
        } else {
            Log.d(listener.send.logTag, "onError errorDetail : " + anError.getErrorDetail());
            listener.send.messagePage.showErrorMessage(listener.send, listener.send.getResources().getString(R.string.common_error));
        }
    }

    @Override
    public void onResponse(String response) {
        Log.d(listener.send.logTag, response);

        if (!response.isEmpty()) {
            try {
                String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonObject = new JSONObject(xmlResponse);
                Log.d(listener.send.logTag, "" + jsonObject);
                JSONObject root = jsonObject.getJSONObject("MRRESP");
                int STCODE = root.getInt("STCODE");

                BasePage.closeProgressDialog();

                if (STCODE == 0) {
                    // check whether an OTP is required
                    int otpRequired = root.getInt("OTPREQ");

                    listener.send.otpMode = 1;
                    listener.send.registerMobile.setText("");
                    listener.send.registerDialog.a();

                    if (otpRequired == 1) {
                        listener.send.otpMode = 1;

                        c.e.a.a.a_2.c_2 builder = new c.e.a.a.a_2.c_2(listener.send);
                        builder.e("Add Customer OTP");
                        builder.d(AppConfig.getDialogIcon());
                        builder.b(false);
                        builder.c(listener.send.otpDialogView);
                        listener.send.otpDialog = builder.a();
                        listener.send.otpDialog.c();
                    } else {
                        listener.send.otpMode = 0;

                        c.c.a.a.d_2 dialog = new c.c.a.a.d_2(listener.send);
                        dialog.m(AppConfig.getDialogTitle());
                        dialog.k(root.getString("STMSG"));
                        dialog.h(R.color.dialogSuccessBackgroundColor);
                        dialog.j(R.drawable.ic_success, R.color.white);
                        dialog.g(false);

                        dialog.s(listener.send.getString(R.string.dialog_ok_button));
                        dialog.u(R.color.dialogSuccessBackgroundColor);
                        dialog.t(R.color.white);

                        dialog.r(new EnrollDialogCallback(this));
                        dialog.n();
                    }

                } else {
                    listener.send.messagePage.showErrorMessage(listener.send, root.getString("STMSG"));
                }
            } catch (Exception e) {
                BasePage.closeProgressDialog();
                listener.send.messagePage.showErrorMessage(listener.send, listener.send.getResources().getString(R.string.common_error));
                e.printStackTrace();
            }
        }
    }
}
