// Stands in for OkGo's Progress model (com.lzy.okgo.model.Progress): how far a download is, 0 to 1.
package com.lzy.okgo.model;

public class Progress {
    public float fraction;
}
