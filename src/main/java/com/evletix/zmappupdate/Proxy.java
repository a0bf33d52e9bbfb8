/*
 * Thin OkGo wrapper around the update endpoint: checkUpdate posts the channel to it and download
 * fetches a given URL into a file callback.
 */
package com.evletix.zmappupdate;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.PostRequest;
import com.evletix.zmappupdate.bean.BaseReq;
import com.evletix.zmappupdate.bean.CheckVersionRsp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Proxy {

    private static final String HOST = "http://updates.example:9700";

    public static final String URL_CHECK_UPDATE = HOST + "/login_manage/second/new_version"; //检查是否需要升级

    public static void checkUpdate(BaseCallBack<CheckVersionRsp> callback, String channel) {
        // The body is the Gson JSON of a BaseReq built from the channel, sent as a UTF-8
        // text/plain body rather than as form fields.
        String json = new Gson().toJson(new BaseReq(channel));
        PostRequest postRequest = OkGo.post(URL_CHECK_UPDATE)
                .upRequestBody(RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), json));
        postRequest.execute(callback);
    }

    public static void download(FileCallback callback, String url) {
        OkGo.get(url)
                .execute(callback);
    }
}
