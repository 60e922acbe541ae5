package com.norvalia.tasks;

import android.content.Context;

import com.norvalia.BasePage;
import com.norvalia.callback.ResponseCallback;

/** Calls one of the member's OtherService methods; the two values are not sent (the callers pass none). */
public class WebServiceCall extends BasePage.ServiceCall {
    public WebServiceCall(Context context, ResponseCallback callback, String firstValue, String secondValue) {
        super(context, callback);
    }

    public void callMethod(String method) {
        post(method, null);
    }
}
