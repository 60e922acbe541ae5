/*
 * Receives the charge quote requested by NPPMTSend.fetchTransactionCharge and, on status 0, asks
 * the user to confirm the transfer. It keeps the server's charge text in the activity's
 * chargeMessage and builds a summary from the selected recipient, the amount and the mode. It then
 * shows a yes/no dialog whose yes starts sendMoney through ChargeConfirmCallback. Every reply path
 * closes the progress dialog; failures show the server message or the generic error, and a nonzero
 * status also clears chargeMessage.
 */
package com.solritra.nppmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.androidnetworking.error.ANError;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeInfoDialog;
import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class TransactionChargeCallback implements StringRequestListener {
    final NPPMTSend send;
    /**
     * 1 for IMPS and 2 for NEFT, as chosen in the send dialog; mode and amount are kept so
     * ChargeConfirmCallback can pass the same values to sendMoney.
     */
    final int mode;
    final String amount;

    TransactionChargeCallback(NPPMTSend activity, int mode, String amount) {
        this.send = activity;
        this.mode = mode;
        this.amount = amount;
    }

    @Override
    public void onError(ANError anError) {
        // Both branches close the progress dialog and show the generic error; a nonzero code also
        // gets its code and body logged.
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
                // Same JSON extraction as elsewhere, from the first '{' through the last '}'; a
                // reply without braces throws into the catch below.
                String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonObject = new JSONObject(xmlResponse);
                Log.d(send.logTag, "" + jsonObject);
                JSONObject root = jsonObject.getJSONObject("MRRESP");
                int STCODE = root.getInt("STCODE");

                // Closed once the status has been read; if parsing fails earlier, the catch closes
                // it instead.
                BasePage.closeProgressDialog();

                // SUCCESS AFTER TRANSACTION CHARGE FETCHED
                if (STCODE == 0) {
                    // Any mode other than 1 is labeled NEFT; mode 2 with amount "500" gives the
                    // lines "Amount : 500" and "TrnMode : NEFT".
                    String trnMode = mode == 1 ? "IMPS" : "NEFT";
                    // The server's STMSG is stored verbatim on the activity as the charge text and
                    // placed last in the summary.
                    send.chargeMessage = root.getString("STMSG");
                    StringBuilder confirmation = new StringBuilder();
                    // Recipient details come from the activity's selectedRecipient, set when the
                    // recipient was tapped to open the send dialog.
                    confirmation.append("Recpient Name : ").append(send.selectedRecipient.getRecipientName()).append("\n")
                            .append("Bank Name : ").append(send.selectedRecipient.getBankName()).append("\n")
                            .append("A/c no : ").append(send.selectedRecipient.getAccountNo()).append("\n")
                            .append("Mobile No : ").append(send.selectedRecipient.getRecipientMobile()).append("\n")
                            .append("Amount : ").append(amount).append("\n")
                            .append("TrnMode : ").append(trnMode).append("\n")
                            .append("Charge : ").append(send.chargeMessage);
                    AwesomeInfoDialog dialog = new AwesomeInfoDialog(send);
                    dialog.setTitle(AppConfig.getDialogTitle());
                    dialog.setMessage(confirmation.toString());
                    dialog.setColoredCircle(R.color.dialogInfoBackgroundColor);
                    dialog.setDialogIconAndColor(R.drawable.ic_dialog_info, R.color.white);
                    // Cancelable, so dismissing it without pressing either button sends nothing.
                    dialog.setCancelable(true);

                    dialog.setPositiveButtonText(send.getString(R.string.dialog_yes_button));
                    dialog.setPositiveButtonbackgroundColor(R.color.dialogInfoBackgroundColor);
                    dialog.setPositiveButtonTextColor(R.color.white);

                    // Set the "no" button text and colors
                    dialog.setNegativeButtonText(send.getString(R.string.dialog_no_button));
                    dialog.setNegativeButtonbackgroundColor(R.color.dialogInfoBackgroundColor);
                    dialog.setNegativeButtonTextColor(R.color.white);

                    // confirming sends the money
                    dialog.setPositiveButtonClick(new ChargeConfirmCallback(this));

                    // Declining does nothing more, and the send dialog stays open with its amount
                    // and PIN so the user can change them and ask again.
                    dialog.setNegativeButtonClick(new Closure() {
                        @Override
                        public void exec() {

                        }
                    });

                    dialog.show();

                } else {
                    send.messagePage.showErrorMessage(send, root.getString("STMSG"));
                    // A failed quote clears the stored charge text so none is left from an earlier
                    // quote.
                    send.chargeMessage = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                BasePage.closeProgressDialog();
                send.messagePage.showErrorMessage(send, send.getResources().getString(R.string.common_error));
            }
        } else {
            BasePage.closeProgressDialog();
            send.messagePage.showErrorMessage(send, send.getResources().getString(R.string.common_error));
        }
    }
}
