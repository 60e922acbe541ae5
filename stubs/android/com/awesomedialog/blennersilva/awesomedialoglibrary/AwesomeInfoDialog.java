/* Stand-in for AwesomeDialog's info dialog (not served): a positive and a negative button. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Info dialog builder mapping its positive and negative setters onto the shared fields that show()
 * turns into buttons.
 */
public class AwesomeInfoDialog extends AwesomeDialogBuilder<AwesomeInfoDialog> {
    public AwesomeInfoDialog(Context context) {
        super(context);
    }

    public AwesomeInfoDialog setPositiveButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonbackgroundColor(int color) {
        positiveBackground = color;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonTextColor(int color) {
        positiveTextColor = color;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonText(String text) {
        negativeText = text;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonbackgroundColor(int color) {
        negativeBackground = color;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonTextColor(int color) {
        negativeTextColor = color;
        return this;
    }

    public AwesomeInfoDialog setPositiveButtonClick(Closure closure) {
        positiveClick = closure;
        return this;
    }

    public AwesomeInfoDialog setNegativeButtonClick(Closure closure) {
        negativeClick = closure;
        return this;
    }
}
