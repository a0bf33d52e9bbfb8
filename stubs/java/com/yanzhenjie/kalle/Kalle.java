// Stands in for Kalle's entry point (com.yanzhenjie.kalle.Kalle): a small replacement that sends requests through OkHttp.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.simple.SimpleBodyRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class Kalle {

    private static KalleConfig sConfig;

    private Kalle() {
    }

    public static synchronized void setConfig(KalleConfig config) {
        sConfig = config;
    }

    public static synchronized KalleConfig getConfig() {
        return sConfig;
    }

    public static SimpleBodyRequest.Api post(String url) {
        return new SimpleBodyRequest.Api(url);
    }

    /** Cancels every queued or running request sent with this tag. */
    public static void cancel(Object tag) {
        OkHttpClient client = getConfig().getClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
