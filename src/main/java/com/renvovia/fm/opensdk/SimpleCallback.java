package com.renvovia.fm.opensdk;

import android.content.Context;

import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Kalle callback for CommonRequest: callers write only onResponse. The success type is the type
 * argument of the anonymous subclass (new SimpleCallback<AlbumWrapper>(ctx) {...} asks for
 * AlbumWrapper); the failure is a message string. A request that fails without a usable reply (no
 * network, timeout, unreadable body) reaches onResponse as failed with code 0 and the exception's
 * message, which MainListActivity retries.
 */
public abstract class SimpleCallback<T> extends Callback<T, String> {

    /**
     * The context is not needed by this callback; the constructor keeps the form CommonRequest
     * calls.
     */
    public SimpleCallback(Context context) {
    }

    @Override
    public Type getSucceed() {
        Type superType = getClass().getGenericSuperclass();
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    @Override
    public Type getFailed() {
        return String.class;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onException(Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        onResponse(SimpleResponse.<T, String>newBuilder()
                .code(0)
                .failed(message)
                .build());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }
}
