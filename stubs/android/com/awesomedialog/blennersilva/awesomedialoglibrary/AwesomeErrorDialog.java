/* Stand-in for AwesomeDialog's error dialog (not served): one button. */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.content.Context;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Error dialog builder whose one button uses the shared positive slot.
 */
public class AwesomeErrorDialog extends AwesomeDialogBuilder<AwesomeErrorDialog> {
    public AwesomeErrorDialog(Context context) {
        super(context);
    }

    public AwesomeErrorDialog setButtonText(String text) {
        positiveText = text;
        return this;
    }

    public AwesomeErrorDialog setButtonBackgroundColor(int color) {
        positiveBackground = color;
        return this;
    }

    public AwesomeErrorDialog setErrorButtonClick(Closure closure) {
        positiveClick = closure;
        return this;
    }
}
