/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which the registry does not serve.
 * Only the members the app calls; requests go over real HTTP through OkHttp and the listener is
 * called on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
