package com.norvalia.callback;

/** Called with a reply's STCODE once it has been stored in SessionData. */
public interface ResponseCallback {
    void onResponse(String result);
}
