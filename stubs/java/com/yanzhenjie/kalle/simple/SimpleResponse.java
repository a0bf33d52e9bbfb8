// Stands in for Kalle's SimpleResponse (com.yanzhenjie.kalle.simple.SimpleResponse): a converted reply, succeeded or failed.
package com.yanzhenjie.kalle.simple;


public final class SimpleResponse<S, F> {

    private final int mCode;
    private final S mSucceed;
    private final F mFailed;

    private SimpleResponse(Builder<S, F> builder) {
        mCode = builder.mCode;
        mSucceed = builder.mSucceed;
        mFailed = builder.mFailed;
    }

    public static <S, F> Builder<S, F> newBuilder() {
        return new Builder<>();
    }

    public int code() {
        return mCode;
    }

    /**
     * Only a null failed value counts as success in this stub; Kalle also counts a response that
     * has a succeed value as successful.
     */
    public boolean isSucceed() {
        return mFailed == null;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }

    public static final class Builder<S, F> {
        private int mCode;
        private S mSucceed;
        private F mFailed;

        private Builder() {
        }

        public Builder<S, F> code(int code) {
            mCode = code;
            return this;
        }

        public Builder<S, F> succeed(S succeed) {
            mSucceed = succeed;
            return this;
        }

        public Builder<S, F> failed(F failed) {
            mFailed = failed;
            return this;
        }

        public SimpleResponse<S, F> build() {
            return new SimpleResponse<>(this);
        }
    }
}
