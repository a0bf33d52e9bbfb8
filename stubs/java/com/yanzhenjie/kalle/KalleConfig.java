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
        // A null connectFactory or cookieStore throws here, while Kalle falls back to its own
        // default factory and cookie store.
        mClient = builder.mConnectFactory.getClient().newBuilder()
                .cookieJar(builder.mCookieJar)
                .readTimeout(builder.mReadTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.mConnectTimeout, TimeUnit.MILLISECONDS)
                .build();
        mNetwork = builder.mNetwork;
        mConverter = builder.mConverter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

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
        private long mReadTimeout;
        private long mConnectTimeout;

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
