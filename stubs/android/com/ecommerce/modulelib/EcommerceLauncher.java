/* Stand-in for the e-commerce module's launcher (not served): it starts the module's screen. */
package com.ecommerce.modulelib;

import android.app.Activity;
import android.content.Intent;

public class EcommerceLauncher {
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, EcommerceHome.class));
    }
}
