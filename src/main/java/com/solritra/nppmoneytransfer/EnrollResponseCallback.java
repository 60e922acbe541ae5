/*
 * Handles the server reply to an enrollment sent by RegisterClickListener, closing the shared
 * progress dialog on every outcome. It pulls the JSON out of the SOAP reply and, on status 0,
 * closes the registration dialog. It then either opens the OTP dialog or shows a success dialog
 * whose button logs the new customer in. Any other status shows the server's STMSG; network
 * failures, empty replies and parse failures show the generic error.
 */
package com.solritra.nppmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.norvalia.beans.AppConfig;
import com.androidnetworking.error.ANError;
import com.awesomedialog.blennersilva.awesomedialoglibrary.AwesomeSuccessDialog;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class EnrollResponseCallback implements StringRequestListener {
    final RegisterClickListener listener;
    /**
     * Held here because the registration mobile field is cleared on success, before the success
     * dialog's OK button needs the number.
     */
    final String mobile;

    EnrollResponseCallback(RegisterClickListener listener, String mobile) {
        this.listener = listener;
        this.mobile = mobile;
    }

    @Override
    public void onError(ANError anError) {
        BasePage.closeProgressDialog();
        // A nonzero error code also gets its code and body logged; both branches close nothing
        // more and show the same generic error.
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
                // Keeps the text from the first '{' through the last '}' so the JSON inside the
                // SOAP envelope parses on its own. For a reply like <r>{"MRRESP":{"STCODE":0}}</r>
                // that is {"MRRESP":{"STCODE":0}}. With no braces indexOf gives -1, substring
                // throws, and the catch below shows the generic error.
                String xmlResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonObject = new JSONObject(xmlResponse);
                Log.d(listener.send.logTag, "" + jsonObject);
                JSONObject root = jsonObject.getJSONObject("MRRESP");
                int STCODE = root.getInt("STCODE");

                BasePage.closeProgressDialog();

                if (STCODE == 0) {
                    // check whether an OTP is required
                    int otpRequired = root.getInt("OTPREQ");

                    // otpMode 1 makes the shared OTP dialog's submit and resend take the
                    // customer-verification path rather than the beneficiary-delete one.
                    listener.send.otpMode = 1;
                    listener.send.registerMobile.setText("");
                    listener.send.registerDialog.dismiss();

                    if (otpRequired == 1) {
                        listener.send.otpMode = 1;

                        BottomDialog.Builder builder = new BottomDialog.Builder(listener.send);
                        builder.setTitle("Add Customer OTP");
                        builder.setIcon(AppConfig.getDialogIcon());
                        builder.setCancelable(false);
                        // Reuses the activity's otpDialogView; with otpMode 1 its submit verifies
                        // the number in senderMobileInput, and a success logs that number in.
                        builder.setCustomView(listener.send.otpDialogView);
                        listener.send.otpDialog = builder.build();
                        listener.send.otpDialog.show();
                    } else {
                        // No OTP needed, so the customer can be logged in straight away, which
                        // EnrollDialogCallback does once OK is pressed.
                        listener.send.otpMode = 0;

                        AwesomeSuccessDialog dialog = new AwesomeSuccessDialog(listener.send);
                        dialog.setTitle(AppConfig.getDialogTitle());
                        dialog.setMessage(root.getString("STMSG"));
                        dialog.setColoredCircle(R.color.dialogSuccessBackgroundColor);
                        dialog.setDialogIconAndColor(R.drawable.ic_success, R.color.white);
                        dialog.setCancelable(false);

                        dialog.setPositiveButtonText(listener.send.getString(R.string.dialog_ok_button));
                        dialog.setPositiveButtonbackgroundColor(R.color.dialogSuccessBackgroundColor);
                        dialog.setPositiveButtonTextColor(R.color.white);

                        dialog.setPositiveButtonClick(new EnrollDialogCallback(this));
                        dialog.show();
                    }

                } else {
                    // The server's text is shown as is and the registration dialog stays open with
                    // its entries for correction.
                    listener.send.messagePage.showErrorMessage(listener.send, root.getString("STMSG"));
                }
            } catch (Exception e) {
                // Reached on a missing brace, malformed JSON, or a missing MRRESP, STCODE, OTPREQ
                // or STMSG key.
                BasePage.closeProgressDialog();
                listener.send.messagePage.showErrorMessage(listener.send, listener.send.getResources().getString(R.string.common_error));
                e.printStackTrace();
            }
        } else {
            BasePage.closeProgressDialog();
            listener.send.messagePage.showErrorMessage(listener.send, listener.send.getResources().getString(R.string.common_error));
        }
    }
}
