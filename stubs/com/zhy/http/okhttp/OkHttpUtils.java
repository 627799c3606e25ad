// Stand-in for OkHttpUtils of com.zhy:okhttputils, which no registry here serves: own code, only what this app calls.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Asynchronous GET through okhttp3: get().url(url).build().execute(callback), the callback run on the main thread.
public class OkHttpUtils {

    private static final OkHttpClient client = new OkHttpClient();

    public static RequestCall get() {
        return new RequestCall();
    }

    // Holds the url of one GET; build() is kept for the caller's chain.
    public static class RequestCall {

        private String url;

        public RequestCall url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return this;
        }

        public void execute(final StringCallback callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id is always 0 here; the library passes the id set on the
                            // request.
                            callback.onError(call, e, 0);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code " + response.code());
                        }
                        final String body = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
