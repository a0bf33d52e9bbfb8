package com.renvovia.fm.opensdk.datatrasfer;

import android.support.annotation.Nullable;

public interface IDataCallBack<T> {
    /**
     * 成功的回调
     * @param object
     */
    void onSuccess(@Nullable T object);

    /**
     * 错误的回调
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);
}
