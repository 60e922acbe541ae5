/*
 * Stand-in for BottomDialogs (com.github.javiersantos.bottomdialogs), not served: a bottom sheet
 * (Material's BottomSheetDialog) with a title, an icon and the caller's view. A view that sat in
 * an earlier dialog is moved into the new one.
 */
package com.github.javiersantos.bottomdialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Builder keeps title, icon, cancelability and a view; the constructor puts them into a vertical
 * layout in a BottomSheetDialog, with the icon drawn left of the title.
 */
public class BottomDialog {
    private final BottomSheetDialog dialog;

    BottomDialog(Builder builder) {
        dialog = new BottomSheetDialog(builder.activity);
        dialog.setCancelable(builder.cancelable);
        LinearLayout content = new LinearLayout(builder.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(builder.activity);
        title.setText(builder.title);
        title.setCompoundDrawablesWithIntrinsicBounds(builder.icon, 0, 0, 0);
        content.addView(title);
        if (builder.customView != null) {
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            content.addView(builder.customView);
        }
        dialog.setContentView(content);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        final Activity activity;
        CharSequence title;
        int icon;
        boolean cancelable = true;
        View customView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
