/*
 * Prints the title and BASE_URL, then walks the decor view depth-first. It writes one line per
 * field, switch, button or non-empty text, so the login screen can be read from the console.
 */
package com.alriria;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app's start screen, LoginActivity, under Robolectric
 * against the web-service replacement and prints what the screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + login.getTitle() + " (LoginActivity, service at " + BaseActivity.BASE_URL + ")");
        print(login.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout) {
            System.out.println("[field] " + ((TextInputLayout) view).getHint());
        } else if (view instanceof Switch) {
            System.out.println("[switch " + (((Switch) view).isChecked() ? "on" : "off") + "] " + ((Switch) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof android.widget.Button ? "[button] " : "";
            System.out.println(kind + ((TextView) view).getText());
        }
        // A TextInputLayout has already printed its hint and is not descended into, so its inner
        // EditText is not printed a second time.
        if (view instanceof ViewGroup && !(view instanceof TextInputLayout)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
