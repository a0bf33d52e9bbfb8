/*
 * Carries one channel string, the only field of the update-check request body.
 */
package com.evletix.zmappupdate.bean;

/**
 * 检查更新的请求体（Gson 序列化为 {"channel": ...}）
 */
public class BaseReq {
    private String channel;

    public BaseReq(String channel) {
        this.channel = channel;
    }
}
