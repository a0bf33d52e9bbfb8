package com.renvovia.fm.opensdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.yanzhenjie.kalle.Response;
import com.yanzhenjie.kalle.simple.Converter;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.Type;

/**
 * Kalle's converter for every CommonRequest call. A 2xx reply's body is parsed with fastjson into
 * the type the callback asks for. Any other reply is failed, with its HTTP code and a message (the
 * body, or "HTTP <code>" when it is empty), which CommonRequest passes to IDataCallBack.onError. A
 * body that cannot be read or parsed throws, so Kalle reports it through the callback's
 * onException.
 */
public class JsonConverter implements Converter {

    /**
     * The context is not needed to convert; the constructor keeps the form BaseApplication calls.
     */
    public JsonConverter(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception {
        int code = response.code();
        String body = response.body().string();
        SimpleResponse.Builder<S, F> builder = SimpleResponse.<S, F>newBuilder()
                .code(code);
        if (code >= 200 && code < 300) {
            // The wrappers keep their @JSONField names on private fields (mDataList for "list").
            S data = JSON.parseObject(body, succeed, Feature.SupportNonPublicField);
            builder.succeed(data);
        } else {
            String message = TextUtils.isEmpty(body) ? "HTTP " + code : body;
            builder.failed((F) message);
        }
        return builder.build();
    }
}
