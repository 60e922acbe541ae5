package com.norvalia.HelperLib;

import android.content.Context;
import android.content.SharedPreferences;

/** The push token this device holds and whether the service has it. */
public class SessionManage {
    private final SharedPreferences preferences;

    public SessionManage(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** Empty, never null, when no token was stored. */
    public String getToken() {
        String token = preferences.getString("token", "");
        return token == null ? "" : token;
    }

    /** A new token is not yet sent. */
    public void setToken(String token) {
        preferences.edit().putString("token", token).putBoolean("token_sent", false).apply();
    }

    public boolean isTokenStored() {
        return preferences.getBoolean("token_sent", false);
    }

    public void setTokenSent(boolean sent) {
        preferences.edit().putBoolean("token_sent", sent).apply();
    }
}
