/*
 * Validates the registration dialog's fields in NPPMTSend and sends the enrollment request,
 * handing the reply to EnrollResponseCallback. The checks run top to bottom and stop at the first
 * empty or invalid field, which gets the focus and an error message. The state goes by name, taken
 * from the state list at the spinner's position. The progress dialog opened here is closed by the
 * callback.
 */
package com.solritra.nppmoneytransfer;

import android.view.View;

import com.norvalia.BasePage;
import com.norvalia.RequestBuilder;
import com.norvalia.beans.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

class RegisterClickListener implements View.OnClickListener {
    /**
     * The activity whose registration fields, state list, helper BasePage and message page this
     * listener reads.
     */
    final NPPMTSend send;

    RegisterClickListener(NPPMTSend activity) {
        this.send = activity;
    }

    @Override
    public void onClick(View view) {
        String senderMobile = send.registerMobile.getText().toString();
        String senderFName = send.registerFirstName.getText().toString();
        String senderLName = send.registerLastName.getText().toString();
        String senderAddr1 = send.registerAddress1.getText().toString();
        String senderAddr2 = send.registerAddress2.getText().toString();
        String senderAddr3 = send.registerAddress3.getText().toString();
        String senderPincode = send.registerPincode.getText().toString();
        String senderCity = send.registerCity.getText().toString();

        if (senderMobile.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Mobile No.");
            send.registerMobile.requestFocus();
            return;
        } else if (senderMobile.length() != 10) {
            send.messagePage.showErrorMessage(send, "Kindly Provide 10 Digit Sender Mobile No.");
            send.registerMobile.requestFocus();
            return;
        } else if (senderFName.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Name");
            send.registerFirstName.requestFocus();
            return;
        } else if (senderLName.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Name");
            send.registerLastName.requestFocus();
            return;
        } else if (senderAddr1.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Address");
            send.registerAddress1.requestFocus();
            return;
        } else if (senderAddr2.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Address");
            send.registerAddress2.requestFocus();
            return;
        } else if (senderAddr3.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Address");
            send.registerAddress3.requestFocus();
            return;
        } else if (senderPincode.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender Pincode");
            send.registerPincode.requestFocus();
            return;
        } else if (senderCity.isEmpty()) {
            send.messagePage.showErrorMessage(send, "Kindly Provide Sender City");
            send.registerCity.requestFocus();
            return;
        } else if (send.stateSpinner.getSelectedItemPosition() < 0) {
            send.messagePage.showErrorMessage(send, "Kindly Select Sender State");
            send.stateSpinner.requestFocus();
            return;
        }

        // getSelectedItemPosition is -1 when nothing is selected, which the last check above
        // rejects before this lookup; the state is sent as its name from stateList, not as an id.
        String registerCustomerXML = RequestBuilder.buildEnrollRequest("NCENR", senderMobile, senderFName, senderLName,
                senderAddr1, senderAddr2, senderAddr3, senderPincode, senderCity, send.stateList.get(send.stateSpinner.getSelectedItemPosition()).getStateName());
        String regCustomerString = send.basePage.buildSoapRequest(registerCustomerXML, "NPP_CustomerEnroll");

        // Shown before the request is queued; every path in EnrollResponseCallback closes it.
        BasePage.showProgressDialog(send);

        ANRequest.PostRequestBuilder regRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        regRequest.setContentType("application/soap+xml");
        regRequest.addByteBody(regCustomerString.getBytes());
        regRequest.setTag("NPP_CustomerEnroll");
        regRequest.setPriority(Priority.HIGH);
        // The mobile is handed over so the callback can still log this customer in after the
        // form's mobile field is cleared.
        regRequest.build().getAsString(new EnrollResponseCallback(this, senderMobile));

    }
}
