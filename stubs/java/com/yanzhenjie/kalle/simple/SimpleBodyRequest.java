// Stands in for Kalle's SimpleBodyRequest (com.yanzhenjie.kalle.simple.SimpleBodyRequest): a POST sent through OkHttp on its
// worker threads, its reply converted by the configured Converter and reported to the Callback on the main thread.
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.RequestBody;

public final class SimpleBodyRequest {

    private SimpleBodyRequest() {
    }

    public static final class Api {
        private final String mUrl;
        private RequestBody mBody;
        private Object mTag;

        public Api(String url) {
            mUrl = url;
        }

        public Api body(RequestBody body) {
            mBody = body;
            return this;
        }

        public Api tag(Object tag) {
            mTag = tag;
            return this;
        }

        /**
         * Returns nothing in this stub, where Kalle's perform gives back a Canceller; here a
         * request is stopped through Kalle.cancel(tag).
         */
        public <S, F> void perform(final Callback<S, F> callback) {
            final KalleConfig config = Kalle.getConfig();
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
            // A config with no network set throws here, where Kalle treats an unset network as
            // always available.
            if (!config.getNetwork().isAvailable()) {
                deliver(main, callback, null, new ConnectException("The network is not available."), false);
                return;
            }
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(mUrl)
                    .post(mBody)
                    .tag(mTag)
                    .build();
            config.getClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(main, callback, null, e, call.isCanceled());
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    SimpleResponse<S, F> result = null;
                    Exception error = null;
                    try {
                        result = config.getConverter().convert(callback.getSucceed(), callback.getFailed(),
                                Response.from(response), false);
                    } catch (Exception e) {
                        error = e;
                    } finally {
                        response.close();
                    }
                    deliver(main, callback, result, error, call.isCanceled());
                }
            });
        }

        private static <S, F> void deliver(Handler main, final Callback<S, F> callback,
                                           final SimpleResponse<S, F> result, final Exception error,
                                           final boolean cancelled) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        callback.onCancel();
                    } else if (error != null) {
                        callback.onException(error);
                    } else {
                        callback.onResponse(result);
                    }
                    callback.onEnd();
                }
            });
        }
    }
}
