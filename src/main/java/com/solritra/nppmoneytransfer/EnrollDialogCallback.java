package com.solritra.nppmoneytransfer;

import c.c.a.a.j.a_2;

class EnrollDialogCallback implements a_2 {
    final EnrollResponseCallback response;

    EnrollDialogCallback(EnrollResponseCallback response) {
        this.response = response;
    }

    @Override
    public void a() {
        response.listener.send.submitButton.R();
        response.listener.send.senderMobileInput.setText(response.mobile);
        response.listener.send.customerLogin(response.mobile);
    }
}
