// Stands in for Kalle's Canceller (com.yanzhenjie.kalle.Canceller): what perform() returns to stop a request.
package com.yanzhenjie.kalle;

public interface Canceller {
    void cancel();
}
