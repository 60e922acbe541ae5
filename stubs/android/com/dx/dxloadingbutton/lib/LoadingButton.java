/*
 * Stand-in for DxLoadingButton (com.dx.dxloadingbutton.lib), not served: a button that is
 * disabled while loading and shows whether the load failed or succeeded until it is reset.
 */
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {
    private CharSequence idleText;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public void startLoading() {
        setEnabled(false);
        setText("…");
    }

    public void loadingFailed() {
        finish("✗");
    }

    public void loadingSuccessful() {
        finish("✓");
    }

    public void reset() {
        finish(null);
    }

    private void finish(String mark) {
        setText(mark == null ? idleText : mark + " " + idleText);
        setEnabled(true);
    }
}
