// Stands in for OkGo's base request (com.lzy.okgo.request.base.Request): headers, then execute() sends it through
// OkHttp's worker threads and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    private final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** Gives the method and body of the OkHttp request. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /**
     * Takes any callback: a caller chaining OkGo.get(url).execute(...) leaves T as Object.
     */
    public void execute(AbsCallback<?> callback) {
        send(callback);
    }

    private <X> void send(final AbsCallback<X> callback) {
        // Called on the caller's thread in this stub, where OkGo posts onStart to the main thread.
        callback.onStart((Request<X, ? extends Request>) (Request) this);
        okhttp3.Request request = generateRequest(new okhttp3.Request.Builder().url(url).headers(headers.build()));
        final Handler main = new Handler(Looper.getMainLooper());
        OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(main, callback, Response.<X>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<X> result;
                try {
                    // Every status code reaches convertResponse in this stub, unlike OkGo, which
                    // sends a 404 or 5xx reply to onError without converting it.
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable t) {
                    result = Response.error(t);
                } finally {
                    response.close();
                }
                finish(main, callback, result);
            }
        });
    }

    private static <X> void finish(Handler main, final AbsCallback<X> callback, final Response<X> result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
                callback.onFinish();
            }
        });
    }
}
