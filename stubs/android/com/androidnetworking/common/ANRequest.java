/*
 * Stand-in for Fast Android Networking's request (com.androidnetworking.common.ANRequest): a POST
 * with a byte body, sent through OkHttp; the reply body or the failure reaches the listener on the
 * main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PostRequestBuilder builder;

    ANRequest(PostRequestBuilder builder) {
        this.builder = builder;
    }

    public void getAsString(final StringRequestListener listener) {
        OkHttpClient client = builder.client != null ? builder.client : DEFAULT_CLIENT;
        MediaType type = builder.contentType == null ? null : MediaType.parse(builder.contentType);
        Request request = new Request.Builder().url(builder.url).tag(builder.tag)
                .post(RequestBody.create(type, builder.body)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final ANError error = new ANError(0, null, "connectionError: " + e.getMessage());
                MAIN.post(() -> listener.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (response.isSuccessful()) {
                    MAIN.post(() -> listener.onResponse(body));
                } else {
                    final ANError error = new ANError(code, body, "responseFromServerError");
                    MAIN.post(() -> listener.onError(error));
                }
            }
        });
    }

    public static class PostRequestBuilder {
        final String url;
        String contentType;
        byte[] body = new byte[0];
        Object tag;
        Priority priority;
        OkHttpClient client;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder addByteBody(byte[] body) {
            this.body = body;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is stored but never read, so it has no effect on when a request runs. The
         * library, by contrast, schedules queued requests by priority.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
