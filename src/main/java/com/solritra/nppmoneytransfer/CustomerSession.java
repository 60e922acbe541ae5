/*
 * Keeps the money-transfer customer in a private SharedPreferences file named npp_customer.
 * saveCustomer writes all eight values together, and readers fetch them one at a time with the
 * KEY_ constants. The customer number is stored as a string, so it is read with getString.
 * KEY_IMPS, KEY_NEFT and KEY_LOCATION hold ints and must be read with getInt.
 */
package com.solritra.nppmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

/** The money-transfer customer signed in by NPP_CustomerLogin. */
public class CustomerSession {
    public static final String KEY_CUSTOMER = "customer_no";
    public static final String KEY_MOBILE = "customer_mobile";
    public static final String KEY_NAME = "customer_name";
    public static final String KEY_LIMIT = "customer_limit";
    public static final String KEY_RVC = "customer_rvc";
    public static final String KEY_IMPS = "imps";
    public static final String KEY_NEFT = "neft";
    public static final String KEY_LOCATION = "location";
    private final SharedPreferences preferences;

    public CustomerSession(Context context) {
        preferences = context.getSharedPreferences("npp_customer", Context.MODE_PRIVATE);
    }

    public void saveCustomer(int customerNo, String mobile, String name, String limit, String rvc, int imps, int neft, int location) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // reads right after this see the new customer.
        preferences.edit().putString(KEY_CUSTOMER, String.valueOf(customerNo)).putString(KEY_MOBILE, mobile)
                .putString(KEY_NAME, name).putString(KEY_LIMIT, limit).putString(KEY_RVC, rvc)
                .putInt(KEY_IMPS, imps).putInt(KEY_NEFT, neft).putInt(KEY_LOCATION, location).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
