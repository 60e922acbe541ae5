package com.alriria;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.norvalia.beans.SessionData;

/** The redeem tile's dialog over the home screen: the member's outstanding to redeem against. */
public class RedeemDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.redeem)
                .setMessage("O/S: \u20b9 " + SessionData.getOutstanding())
                .setPositiveButton(R.string.dialog_ok_button, null).create();
    }
}
