// Stands in for Kalle's Response (com.yanzhenjie.kalle.Response): code, headers and the whole body of an OkHttp reply, read into memory.
package com.yanzhenjie.kalle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class Response {

    private final int mCode;
    private final Headers mHeaders;
    private final ResponseBody mBody;

    private Response(int code, Headers headers, ResponseBody body) {
        mCode = code;
        mHeaders = headers;
        mBody = body;
    }

    /** Reads the OkHttp reply's body fully; the caller closes the reply. */
    public static Response from(okhttp3.Response response) throws IOException {
        okhttp3.ResponseBody raw = response.body();
        final byte[] bytes = raw == null ? new byte[0] : raw.bytes();
        MediaType type = raw == null ? null : raw.contentType();
        final Charset charset = type == null ? Charset.forName("UTF-8") : type.charset(Charset.forName("UTF-8"));
        ResponseBody body = new ResponseBody() {
            @Override
            public String string() {
                return new String(bytes, charset);
            }

            @Override
            public byte[] byteArray() {
                return bytes;
            }

            @Override
            public InputStream stream() {
                return new ByteArrayInputStream(bytes);
            }
        };
        return new Response(response.code(), Headers.from(response.headers()), body);
    }

    public int code() {
        return mCode;
    }

    public Headers headers() {
        return mHeaders;
    }

    public ResponseBody body() {
        return mBody;
    }
}
