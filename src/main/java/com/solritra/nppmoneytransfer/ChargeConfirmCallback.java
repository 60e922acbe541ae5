/*
 * Bound to the charge dialog's confirm button, this starts the transfer with the amount and mode
 * held by the TransactionChargeCallback that showed the dialog.
 */
package com.solritra.nppmoneytransfer;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

class ChargeConfirmCallback implements Closure {
    final TransactionChargeCallback callback;

    ChargeConfirmCallback(TransactionChargeCallback chargeCallback) {
        this.callback = chargeCallback;
    }

    @Override
    public void exec() {
        callback.send.sendMoney(callback.amount, callback.mode);
    }
}
