// Stands in for Kalle's Response (com.yanzhenjie.kalle.Response): code and the whole body of an OkHttp reply, read into memory.
package com.yanzhenjie.kalle;

import java.io.IOException;

public final class Response {

    private final int mCode;
    private final ResponseBody mBody;

    private Response(int code, ResponseBody body) {
        mCode = code;
        mBody = body;
    }

    /** Reads the OkHttp reply's body fully; the caller closes the reply. */
    public static Response from(okhttp3.Response response) throws IOException {
        final String text = response.body().string();
        ResponseBody body = new ResponseBody() {
            @Override
            public String string() {
                return text;
            }
        };
        return new Response(response.code(), body);
    }

    public int code() {
        return mCode;
    }

    public ResponseBody body() {
        return mBody;
    }
}
