/*
 * Base OkGo callback that tags each request with an encrypt-version header and turns a 200
 * response body into an object of T with Gson. Subclasses supply onSuccess, and cached hits are
 * routed to that same handler.
 */
package com.evletix.zmappupdate;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class BaseCallBack<T> extends AbsCallback<T> {
    /**
     * Each constructor sets only one of these two fields.
     */
    private Class<T> clazz;
    private Type type;

    public BaseCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    public BaseCallBack(Type type) {
        this.type = type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        request.headers("encrypt-version", "2.0");
        super.onStart(request);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (response.code() == -201) {
            throw new IllegalStateException("网络存在异常！");
        }
        // Any code other than 200 becomes an exception carrying the response message, which OkGo
        // then reports through onError.
        if (response.code() != 200) {
            throw new IllegalStateException(response.message());
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        T data = null;
        String result = body.string();
        // With the Type constructor clazz is null, so type is re-read from the runtime subclass's
        // first generic argument, replacing the value passed in; this needs an anonymous subclass
        // such as new BaseCallBack<Foo>(...){}.
        if (clazz == null) {
            //没有传入Class时，从父类的泛型参数解析类型
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        Gson gson = new Gson();
        if (type != null) {
            data = gson.fromJson(result, type);
        }
        if (clazz != null) {
            data = gson.fromJson(result, clazz);
        }
        return data;
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        onSuccess(response);
    }
}
