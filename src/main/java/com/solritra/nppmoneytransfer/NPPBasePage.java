/*
 * Shows messages through BasePage.showMessage with this module's error or success drawable. It
 * holds no state, so callers create a new instance wherever they need one.
 */
package com.solritra.nppmoneytransfer;

import android.app.Activity;

import com.norvalia.BasePage;

/** The module's success and error messages. */
public class NPPBasePage {
    public void showErrorMessage(Activity activity, String message) {
        BasePage.showMessage(activity, message, R.drawable.error);
    }

    public void showSuccessMessage(Activity activity, String message) {
        BasePage.showMessage(activity, message, R.drawable.success);
    }
}
