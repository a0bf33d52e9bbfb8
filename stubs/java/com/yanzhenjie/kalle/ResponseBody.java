// Stands in for Kalle's ResponseBody (com.yanzhenjie.kalle.ResponseBody): the reply's body as text.
package com.yanzhenjie.kalle;

import java.io.IOException;

public interface ResponseBody {
    String string() throws IOException;
}
