// Stands in for Kalle's configuration (com.yanzhenjie.kalle.KalleConfig): gathers the parts the Kalle replacement sends with into one OkHttpClient.
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.simple.Converter;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class KalleConfig {

    private final OkHttpClient mClient;
    private final BroadcastNetwork mNetwork;
    private final Converter mConverter;

    private KalleConfig(Builder builder) {
        OkHttpConnectFactory factory = builder.mConnectFactory != null
                ? builder.mConnectFactory : OkHttpConnectFactory.newBuilder().build();
        OkHttpClient.Builder client = factory.getClient().newBuilder();
        if (builder.mCookieJar != null) {
            client.cookieJar(builder.mCookieJar);
        }
        if (builder.mReadTimeout >= 0) {
            client.readTimeout(builder.mReadTimeout, TimeUnit.MILLISECONDS);
        }
        if (builder.mConnectTimeout >= 0) {
            client.connectTimeout(builder.mConnectTimeout, TimeUnit.MILLISECONDS);
        }
        mClient = client.build();
        mNetwork = builder.mNetwork;
        mConverter = builder.mConverter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /** May be null: then every request is tried. */
    public BroadcastNetwork getNetwork() {
        return mNetwork;
    }

    public Converter getConverter() {
        return mConverter;
    }

    public static final class Builder {
        private OkHttpConnectFactory mConnectFactory;
        private CookieJar mCookieJar;
        private BroadcastNetwork mNetwork;
        private Converter mConverter;
        private long mReadTimeout = -1;
        private long mConnectTimeout = -1;

        private Builder() {
        }

        public Builder connectFactory(OkHttpConnectFactory factory) {
            mConnectFactory = factory;
            return this;
        }

        public Builder cookieStore(CookieJar cookieStore) {
            mCookieJar = cookieStore;
            return this;
        }

        public Builder network(BroadcastNetwork network) {
            mNetwork = network;
            return this;
        }

        public Builder converter(Converter converter) {
            mConverter = converter;
            return this;
        }

        public Builder readTimeout(int timeout, TimeUnit unit) {
            mReadTimeout = unit.toMillis(timeout);
            return this;
        }

        public Builder connectionTimeout(int timeout, TimeUnit unit) {
            mConnectTimeout = unit.toMillis(timeout);
            return this;
        }

        public KalleConfig build() {
            return new KalleConfig(this);
        }
    }
}
