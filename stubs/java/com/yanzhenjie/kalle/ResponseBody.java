// Stands in for Kalle's ResponseBody (com.yanzhenjie.kalle.ResponseBody): the reply's body as text, bytes or stream.
package com.yanzhenjie.kalle;

import java.io.IOException;
import java.io.InputStream;

public interface ResponseBody {
    String string() throws IOException;

    byte[] byteArray() throws IOException;

    InputStream stream() throws IOException;
}
