/*
 * Once an enrollment needs no OTP, pressing OK on the success dialog puts the enrolled mobile into
 * the sender field, starts the submit button loading and logs that customer in.
 */
package com.solritra.nppmoneytransfer;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

class EnrollDialogCallback implements Closure {
    final EnrollResponseCallback response;

    EnrollDialogCallback(EnrollResponseCallback response) {
        this.response = response;
    }

    @Override
    public void exec() {
        response.listener.send.submitButton.startLoading();
        response.listener.send.senderMobileInput.setText(response.mobile);
        response.listener.send.customerLogin(response.mobile);
    }
}
