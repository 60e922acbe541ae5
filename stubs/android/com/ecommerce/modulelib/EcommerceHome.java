/* Stand-in for the e-commerce module's screen (not served): a plain screen with its title. */
package com.ecommerce.modulelib;

import android.app.Activity;
import android.os.Bundle;

public class EcommerceHome extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("E-Commerce");
    }
}
