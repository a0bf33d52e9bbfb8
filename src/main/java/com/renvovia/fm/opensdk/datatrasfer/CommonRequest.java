/*
 * Sends the SDK's JSON requests and hands the parsed replies to IDataCallBack listeners. Each
 * request method follows one path: optionally add shared fields via setBaseMap, serialize the
 * caller's map with Gson, log the body, post it with Kalle to one TransferConstants endpoint
 * tagged with mContext, and route the SimpleResponse to onSuccess or onError. init must run first,
 * because mContext feeds the request tag, every SimpleCallback and the channel lookup. destory
 * cancels requests through that same tag. getAlreadyBuyAlbum is the exception: it gets a JSON
 * string from Charge and parses it with fastjson on the calling thread.
 */
package com.renvovia.fm.opensdk.datatrasfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jx.chargelib.Charge;
import com.renvovia.fm.BaseApplication;
import com.renvovia.fm.opensdk.HttpEntity;
import com.renvovia.fm.opensdk.SimpleCallback;
import com.renvovia.fm.opensdk.constants.TransferConstants;
import com.renvovia.fm.opensdk.entity.AlbumData;
import com.renvovia.fm.opensdk.entity.AlbumWrapper;
import com.renvovia.fm.opensdk.entity.AlreadyBuyData;
import com.renvovia.fm.opensdk.entity.BuyAppData;
import com.renvovia.fm.opensdk.entity.CategoryWrapper;
import com.renvovia.fm.opensdk.entity.CheckBuyData;
import com.renvovia.fm.opensdk.entity.CustomCategoryWrapper;
import com.renvovia.fm.opensdk.entity.TrackData;
import com.renvovia.fm.opensdk.entity.TrackWrapper;
import com.renvovia.fm.opensdk.entity.UpLoadWrapper;
import com.renvovia.fm.opensdk.entity.UserData;
import com.renvovia.fm.opensdk.entity.VideoData;
import com.renvovia.fm.opensdk.entity.VideoWrapper;
import com.renvovia.fm.utils.ManifestMetaData;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.Map;

public class CommonRequest {
    /**
     * Shared by every request and set only by init, so it stays null until init runs. If init is
     * called again with another context, later requests carry a different tag, and cancelling with
     * the old context no longer reaches them.
     */
    private static Context mContext;
    public static void init(Context context) {
        mContext=context;
    }
    public static void destory(Context context){
            // Kalle cancels by tag, and every request here is tagged with mContext. Passing the
            // same context that was given to init therefore stops all requests still in flight.
            // The argument is used as given, even if it differs from mContext.
            Kalle.cancel(context);
    }

    private static void setBaseMap(Map<String,Object> map){
        if(map!=null){
            // Writes into the caller's own map, so the added keys stay there after the call and
            // overwrite any existing "channel" or "watchuid" entries. The channel value is read
            // from manifest meta-data through mContext.
            map.put("channel", ManifestMetaData.getString(mContext, "UMENG_CHANNEL"));
            UserData userData=BaseApplication.getApplication().getUserData();
           if(userData!=null){
               // watchuid is added only when the application already holds user data, so requests
               // made before that point go out without it.
               map.put("watchuid",userData.getWatch_userid());
           }
        }
    }

    /**
     * 获取分类
     * @param params
     * @param callback
     */
    public static void getCategories(Map<String,Object> params, final IDataCallBack<CategoryWrapper> callback) {
        // getCategories skips setBaseMap, so the body holds only the caller's keys. With a null
        // map, Gson serializes the literal null.
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // tag(mContext) is what lets destory cancel this request later.
        SimpleBodyRequest.Api cateList = Kalle.post(TransferConstants.CATEGORY_LIST).body(new JsonBody(body)).tag(mContext);
        cateList.perform(new SimpleCallback<CategoryWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<CategoryWrapper, String> response) {
                 // isSucceed picks the branch. On failure the callback gets the response code and
                 // the failure string, and with a null callback the result is simply dropped.
                 if(response.isSucceed()){
                     if(callback!=null){
                         callback.onSuccess(response.succeed());
                     }
                 }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                 }
            }
        });
    }

    /**
     * 获取专辑列表
     * @param params 参数
     * @param callback
     */
    public static void getAlbumList(Map<String,Object> params, final IDataCallBack<AlbumWrapper> callback) {
        // setBaseMap must run before toJson, because the body string is fixed at that point and
        // fields added afterwards would not be sent.
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.ALBUMS_LIST).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<AlbumWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<AlbumWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取track列表
     * @param params 参数
     * @param callback
     */
    public static void getTracks(Map<String,Object> params, final IDataCallBack<TrackWrapper> callback) {
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.TRACK_LIST).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<TrackWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<TrackWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取专辑详细信息
     * @param params
     * @param callback
     */
    public static void getAlbum(Map<String,Object> params, final IDataCallBack<AlbumData> callback) {
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // The result type here is AlbumData, a single album, unlike the AlbumWrapper that the
        // list, search, recommend and custom-album methods receive.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.ALBUM_INFO).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<AlbumData>(mContext) {
            @Override
            public void onResponse(SimpleResponse<AlbumData, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取单条track
     * @param params 参数
     * @param callback
     */
    public static void getTrackOne(Map<String,Object> params, final IDataCallBack<TrackData> callback) {
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // Decodes into TrackData for one track, whereas getTracks decodes TrackWrapper.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.TRACK_ONE).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<TrackData>(mContext) {
            @Override
            public void onResponse(SimpleResponse<TrackData, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取专辑搜索列表
     * @param params 参数
     * @param callback
     */
    public static void getSearchAlbumList(Map<String,Object> params, final IDataCallBack<AlbumWrapper> callback){
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // The search reply decodes into the same AlbumWrapper type as getAlbumList, so a single
        // IDataCallBack<AlbumWrapper> can be passed to either method.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.SEARCH_ALBUM).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<AlbumWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<AlbumWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 查询用户信息
     * @param params
     * @param callback
     */
    public static void getWatchUserinfo(Map<String,Object> params,final IDataCallBack<UserData> callback){
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // Posts to the account endpoint group that the purchase calls also use. Because setBaseMap
        // reads the stored user data, this request goes without watchuid until user data exists.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.GET_WATCH_USER_URL).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<UserData>(mContext) {
            @Override
            public void onResponse(SimpleResponse<UserData, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取AlbumRecommond
     * @param params
     * @param callback
     */
    public static void getRecommondAlbum(Map<String,Object> params,final IDataCallBack<AlbumWrapper> callback){
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // getRecommondAlbum and getCustomAlbum also decode into AlbumWrapper, and only their
        // endpoint differs from the album list call.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.GET_RECOMMOND).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<AlbumWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<AlbumWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取定制专辑
     * @param params
     * @param callback
     */
    public static void getCustomAlbum(Map<String,Object> params,final IDataCallBack<AlbumWrapper> callback){
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.GET_CUSTOM_ALBUM).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<AlbumWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<AlbumWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 获取定制专辑分类
     * @param params
     * @param callback
     */
    public static void getCustomAlbumCategory(Map<String,Object> params,final IDataCallBack<CustomCategoryWrapper> callback){
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // Decodes into CustomCategoryWrapper, not the CategoryWrapper of getCategories. Unlike
        // getCategories, it also adds channel and watchuid.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.GET_CUSTOM_ALBUM_CATEGORY).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<CustomCategoryWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<CustomCategoryWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 查询用户是否已开通付费
     * @param params 参数
     * @param callback
     */
    public static void getCheckBuyApp(Map<String,Object> params, final IDataCallBack<CheckBuyData> callback) {
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // The CheckBuyData result is passed through without inspection, so deciding whether a
        // purchase exists is left to the callback.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.GET_CHECK_BUY).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<CheckBuyData>(mContext) {
            @Override
            public void onResponse(SimpleResponse<CheckBuyData, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }

    /**
     * 购买请求接口
     * @param params 参数
     * @param callback
     */
    public static void getBuyApp(Map<String,Object> params, final IDataCallBack<BuyAppData> callback) {
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // No purchase-kind field is added here. A code from TransferConstants.BuyType has to be in
        // params already if the endpoint needs one.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.BUY).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<BuyAppData>(mContext) {
            @Override
            public void onResponse(SimpleResponse<BuyAppData, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }
     /**
     * 视频列表
     * @param params 参数
     * @param callback
     */
    public static void getVideoList(Map<String,Object> params, final IDataCallBack<VideoWrapper> callback) {
        // Like getCategories, the video methods getVideoList, getVideo and UploadMediaData skip
        // setBaseMap. Channel and watchuid are sent only if the caller put them in params.
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.VIDEO_LIST).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<VideoWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<VideoWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }
    /**
     * 视频详情
     * @param params 参数
     * @param callback
     */
    public static void getVideo(Map<String,Object> params, final IDataCallBack<VideoData> callback) {
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // Returns a single VideoData from VIDEO_INFO, whereas getVideoList decodes a VideoWrapper.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.VIDEO_INFO).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<VideoData>(mContext) {
            @Override
            public void onResponse(SimpleResponse<VideoData, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }


    /**
     * 上传视频观看记录
     * @param params 参数
     * @param callback
     */
    public static void UploadMediaData(Map<String,Object> params, final IDataCallBack<UpLoadWrapper> callback) {
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        // Posts to the video upload endpoint and, unlike UpdateLoad, reports the outcome through
        // the callback.
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.UPLOAD_MEDIADATA).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<UpLoadWrapper>(mContext) {
            @Override
            public void onResponse(SimpleResponse<UpLoadWrapper, String> response) {
                if(response.isSucceed()){
                    if(callback!=null){
                        callback.onSuccess(response.succeed());
                    }
                }else{
                    if(callback!=null){
                        callback.onError(response.code(),response.failed());
                    }
                }
            }
        });
    }


    /**
     * 上传专辑观看记录
     */
    public static void UpdateLoad(Map<String,Object> params){
        // Album watch records are sent fire-and-forget: there is no callback parameter, and the
        // reply is decoded as HttpEntity only to satisfy SimpleCallback.
        setBaseMap(params);
        String body = new Gson().toJson(params);
        Log.d("jx","body:"+body);
        SimpleBodyRequest.Api albumList = Kalle.post(TransferConstants.UPDATELOAD).body(new JsonBody(body)).tag(mContext);
        albumList.perform(new SimpleCallback<HttpEntity>(mContext) {
            @Override
            public void onResponse(SimpleResponse<HttpEntity, String> response) {
                // The success flag is read and discarded, so failures are neither reported nor
                // retried.
                response.isSucceed();
            }
        });
    }

    /**
     * 历史购买查询
     * @param params
     * @param back
     */
    public static void getAlreadyBuyAlbum(Map<String,Object> params,IDataCallBack<AlreadyBuyData> back){
        // params must hold Integers under watch_userid and page_index and a String under package.
        // A missing key fails unboxing with NullPointerException and a wrong type throws
        // ClassCastException; both reach the caller because they happen before the try block.
        int userId= (int) params.get("watch_userid");
        int page_index=(int)params.get("page_index");
        String pkg= (String) params.get("package");
        // Charge returns the purchase history as JSON text. Since the result is handled right
        // here, any callback fires before this method returns.
        String json= Charge.getInstance().getUserBuyHistory(userId,page_index,pkg);
        // An empty or null string ends the call with no callback at all, and so does a parse that
        // yields null.
        if(!TextUtils.isEmpty(json)){
            try {
                AlreadyBuyData data= JSON.parseObject(json,AlreadyBuyData.class);
                if(data!=null){
                    Log.d("zf","CheckBuyData:"+data.toString());
                    // A result of 1 means success. Any other value, for example 0, goes to onError
                    // as the error code, with err_msg as the message.
                    if(data.getResult()==1){//成功
                        if(back!=null)
                            back.onSuccess(data);
                    }else {//失败
                        if(back!=null)
                            back.onError(data.getResult(),data.getErr_msg());
                    }
                }

            }catch (Exception e){
                if(back!=null){
                    // -1000 marks a local failure, separate from the result codes carried in the
                    // history JSON. Exceptions thrown by onSuccess or onError inside the try are
                    // also caught and turned into this onError call.
                    back.onError(-1000,e.getMessage());
                }
            }
        }
    }


}
