package com.solritra.nppmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class TransactionChargeCallback implements StringRequestListener {
    final NPPMTSend send;
    final int mode;
    final String amount;

    TransactionChargeCallback(NPPMTSend activity, int mode, String amount) {
        this.send = activity;
        this.mode = mode;
        this.amount = amount;
    }

    @Override
    public void onError(ANError anError) {
        if (anError.getErrorCode() != 0) {
            Log.d(send.logTag, "onError errorCode : " + anError.getErrorCode());
            Log.d(send.logTag, "onError errorBody : " + anError.getErrorBody());
            Log.d(send.logTag, "onError errorDetail : " + anError.getErrorDetail());

            BasePage.closeProgressDialog();
            send.messagePage.showErrorMessage(send, send.getResources().getString(R.string.common_error));
        } else {
            Log.d(send.logTag, "onError errorDetail : " + anError.getErrorDetail());

            BasePage.closeProgressDialog();
            send.messagePage.showErrorMessage(send, send.getResources().getString(R.string.common_error));
        }
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonObject = new JSONObject(xmlResponse);
                Log.d(send.logTag, "" + jsonObject);
                JSONObject root = jsonObject.getJSONObject("MRRESP");
                int STCODE = root.getInt("STCODE");

                BasePage.closeProgressDialog();

                // SUCCESS AFTER TRANSACTION CHARGE FETCHED
                if (STCODE == 0) {
                    String trnMode = mode == 1 ? "IMPS" : "NEFT";
                    send.chargeMessage = root.getString("STMSG");
                    StringBuilder confirmation = new StringBuilder();
                    confirmation.append("Recpient Name : ").append(send.selectedRecipient.getRecipientName()).append("\n")
                            .append("Bank Name : ").append(send.selectedRecipient.getBankName()).append("\n")
                            .append("A/c no : ").append(send.selectedRecipient.getAccountNo()).append("\n")
                            .append("Mobile No : ").append(send.selectedRecipient.getRecipientMobile()).append("\n")
                            .append("Amount : ").append(amount).append("\n")
                            .append("TrnMode : ").append(trnMode).append("\n")
                            .append("Charge : ").append(send.chargeMessage);
                    c.c.a.a.c_2 dialog = new c.c.a.a.c_2(send);
                    dialog.m(AppConfig.getDialogTitle());
                    dialog.k(confirmation.toString());
                    dialog.h(R.color.dialogInfoBackgroundColor);
                    dialog.j(R.drawable.ic_dialog_info, R.color.white);
                    dialog.g(true);

                    dialog.u(send.getString(R.string.dialog_yes_button));
                    dialog.w(R.color.dialogInfoBackgroundColor);
                    dialog.v(R.color.white);

                    // Set the "no" button text and colors
                    dialog.q(send.getString(R.string.dialog_no_button));
                    dialog.s(R.color.dialogInfoBackgroundColor);
                    dialog.r(R.color.white);

                    // confirming sends the money
                    dialog.t(new ChargeConfirmCallback(this));

                    dialog.p(new c.c.a.a.j.a_2() {
                        @Override
                        public void a() {

                        }
                    });

                    dialog.n();

                } else {
                    send.messagePage.showErrorMessage(send, root.getString("STMSG"));
                    send.chargeMessage = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.closeProgressDialog();
                send.messagePage.showErrorMessage(send, send.getResources().getString(R.string.common_error));
            }
        }
    }
}
