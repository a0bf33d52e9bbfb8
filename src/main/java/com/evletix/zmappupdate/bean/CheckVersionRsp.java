/*
 * Holds the update-check answer that Gson fills in: a result code, a url and a tips text, read
 * through getters. toString prints all three for logging.
 */
package com.evletix.zmappupdate.bean;

/**
 * 检查更新的应答（Gson 解析）：result 0 不升级，1 升级，2 强制升级
 */
public class CheckVersionRsp {
    private int result;
    private String url;
    private String updateTips;

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    @Override
    public String toString() {
        return "CheckVersionRsp{" +
                "result=" + result +
                ", url='" + url + '\'' +
                ", updateTips='" + updateTips + '\'' +
                '}';
    }
}
