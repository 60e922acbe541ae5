/*
 * Builds an alert whose title comes from AppConfig and whose message comes from SessionData, and
 * starts HomePage with a "backpage" extra of "home".
 */
package com.alriria;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import com.norvalia.beans.AppConfig;
import com.norvalia.beans.SessionData;

/** The login reply's message; OK goes on to HomePage. */
public class MessageDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both texts are read when the dialog is built, so SessionData's message must be set
        // before the dialog is shown.
        return new AlertDialog.Builder(getActivity()).setTitle(AppConfig.getDialogTitle())
                .setMessage(SessionData.getDialogMessage())
                .setPositiveButton(R.string.dialog_ok_button, (dialog, which) -> {
                    Intent in = new Intent(getActivity(), HomePage.class);
                    in.putExtra("backpage", "home");
                    startActivity(in);
                }).create();
    }
}
