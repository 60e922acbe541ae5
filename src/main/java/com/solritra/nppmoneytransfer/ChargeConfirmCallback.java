package com.solritra.nppmoneytransfer;

import c.c.a.a.j.a_2;

class ChargeConfirmCallback implements a_2 {
    final TransactionChargeCallback callback;

    ChargeConfirmCallback(TransactionChargeCallback chargeCallback) {
        this.callback = chargeCallback;
    }

    @Override
    public void a() {
        callback.send.sendMoney(callback.amount, callback.mode);
    }
}
