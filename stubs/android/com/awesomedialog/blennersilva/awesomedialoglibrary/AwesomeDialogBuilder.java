/*
 * Stand-in for AwesomeDialog (com.awesomedialog.blennersilva.awesomedialoglibrary), not served: the
 * part its three dialogs share. It builds a platform AlertDialog with the title, message, icon and
 * buttons set, and applies the button colours once it shows.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

/**
 * Base of the three dialog builders: setters fill an AlertDialog.Builder or fields; show() adds
 * each button whose text was set, shows the dialog, then colours them.
 */
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {
    final Context context;
    final AlertDialog.Builder builder;
    int circleColor;
    int positiveBackground, positiveTextColor, negativeBackground, negativeTextColor;
    String positiveText, negativeText;
    Closure positiveClick, negativeClick;

    AwesomeDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTitle(String title) {
        builder.setTitle(title);
        return self();
    }

    public T setMessage(String message) {
        builder.setMessage(message);
        return self();
    }

    public T setColoredCircle(int color) {
        circleColor = color;
        return self();
    }

    /**
     * The colour is dropped here, unlike AwesomeDialog, which tints the icon with it.
     */
    public T setDialogIconAndColor(int icon, int color) {
        builder.setIcon(icon);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return self();
    }

    public AlertDialog show() {
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, click(positiveClick));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, click(negativeClick));
        }
        AlertDialog dialog = builder.show();
        paint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveBackground, positiveTextColor);
        paint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeBackground, negativeTextColor);
        return dialog;
    }

    private static DialogInterface.OnClickListener click(final Closure closure) {
        return (dialog, which) -> {
            if (closure != null) {
                closure.exec();
            }
        };
    }

    private void paint(Button button, int background, int text) {
        if (button == null) {
            return;
        }
        if (background != 0) {
            button.setBackgroundColor(context.getResources().getColor(background));
        }
        if (text != 0) {
            button.setTextColor(context.getResources().getColor(text));
        }
    }
}
