// Stands in for Kalle's Headers (com.yanzhenjie.kalle.Headers): the reply's header names (any case) and their values.
package com.yanzhenjie.kalle;

import java.util.List;
import java.util.TreeMap;

public class Headers extends TreeMap<String, List<String>> {

    public Headers() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    public static Headers from(okhttp3.Headers headers) {
        Headers result = new Headers();
        for (String name : headers.names()) {
            result.put(name, headers.values(name));
        }
        return result;
    }
}
