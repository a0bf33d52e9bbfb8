// Stands in for Kalle's OkHttp connection factory (com.yanzhenjie.kalle.OkHttpConnectFactory): holds the OkHttpClient requests go through.
package com.yanzhenjie.kalle;

import okhttp3.OkHttpClient;

public final class OkHttpConnectFactory {

    private final OkHttpClient mClient;

    private OkHttpConnectFactory(OkHttpClient client) {
        mClient = client;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public static final class Builder {
        private Builder() {
        }

        public OkHttpConnectFactory build() {
            return new OkHttpConnectFactory(new OkHttpClient());
        }
    }
}
