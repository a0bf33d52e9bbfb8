/*
 * Wraps the Umeng analytics SDK. init configures it with a fixed app key and the phone device
 * type, onResume and onPause report screen sessions, and the profile methods tag sign-in and
 * sign-off. Each onEvent method builds a fresh string map of attributes and sends it under a fixed
 * event ID. The album and VIP events add the device's Android ID from DeviceUtils, while the
 * others send only their arguments.
 */
package com.renvovia.fm.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgentUtil {

    /**
     * Key passed to UMConfigure.init, which identifies the app to the analytics service.
     */
    private static final String appKey = "YOUR_UMENG_APP_KEY";
    private static final int deviceType = UMConfigure.DEVICE_TYPE_PHONE;

    public static void init(Context context){
        // Arguments are context, app key, channel name, device type and push secret, and the push
        // secret is left null.
        UMConfigure.init(context,appKey,"ztos",deviceType,null);
    }

    public static void setScenarioType(Context context){
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void onProfileSignIn(String user){
        // The given string becomes the account ID attached to later statistics until
        // onProfileSignOff.
        MobclickAgent.onProfileSignIn(user);
    }

    public static void onProfileSignOff(){
        MobclickAgent.onProfileSignOff();
    }

    public static void onResume(Context context){
        // Pairs with onPause on the same context so the SDK can measure each session.
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context){
        MobclickAgent.onPause(context);
    }

    /**
     * 收藏专辑
     */
    public static void onEventFavAlbums(Context context,String name){
        // A new map is built per call, so attributes from one event never carry into another, and
        // the Android ID ties the event to this device.
        Map<String, String> map = new HashMap<String, String>();
        map.put("albumname", name);
        map.put("android_id", DeviceUtils.getAndroidId(context));
        MobclickAgent.onEvent(context, "fav_album", map);
    }

    /**
     * 取消收藏专辑
     */
    public static void onEventCancelFavAlbums(Context context,String name){
        Map<String, String> map = new HashMap<String, String>();
        map.put("albumname", name);
        map.put("android_id", DeviceUtils.getAndroidId(context));
        // Uses event ID "c_fav_album", distinct from "fav_album", so favourites and removals are
        // counted apart.
        MobclickAgent.onEvent(context, "c_fav_album", map);
    }

    /**
     * 点击专辑
     */
    public static void onEventClickAlbums(Context context,String name){
        Map<String, String> map = new HashMap<String, String>();
        map.put("albumname", name);
        map.put("android_id", DeviceUtils.getAndroidId(context));
        MobclickAgent.onEvent(context, "album", map);
    }

    /**
     * 购买VIP
     */
    public static void onEventBuyVip(Context context){
        Map<String, String> map = new HashMap<String, String>();
        map.put("android_id", DeviceUtils.getAndroidId(context));
        // Sends no attribute other than the device's Android ID.
        MobclickAgent.onEvent(context, "vip", map);
    }

    /**
     * 下载app
     */
    public static void onEventDownload(Context context,String pkgName ,String name,String type){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkgname", pkgName);
        map.put("name", name);
        map.put("type", type);
        // type is passed through unchanged, and no Android ID is attached to download events.
        MobclickAgent.onEvent(context, "download", map);
    }

    /**
     * 打开app
     */
    public static void onEventStartApp(Context context,String pkgName ,String name){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkgname", pkgName);
        map.put("name", name);
        MobclickAgent.onEvent(context, "startapp", map);
    }

    /**
     * 页面事件
     */
    public static void onEventPage(Context context,String pagename){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pagename", pagename);
        MobclickAgent.onEvent(context, "page", map);
    }

    /**
     * 详情页面事件
     */
    public static void onEventDetail(Context context,String pkgName ,String name){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pkgname", pkgName);
        map.put("name", name);
        // Sends under the same "page" event ID as onEventPage but with pkgname and name keys
        // instead of pagename, so both kinds land in one event's records.
        MobclickAgent.onEvent(context, "page", map);
    }

    /**
     * 页面刷新
     */
    public static void onEventPullDown(Context context,String pagename){
        Map<String, String> map = new HashMap<String, String>();
        map.put("pagename", pagename);
        MobclickAgent.onEvent(context, "pulldown", map);
    }

    /**
     * 汇报错误
     */
    public static void onEventError(Context context,String msg){
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", msg);
        MobclickAgent.onEvent(context, "error", map);
    }

    /**
     * 音乐播放
     */
    public static void onEventTrackPlay(Context context,String track,String album){
        Map<String, String> map = new HashMap<String, String>();
        map.put("album", album);
        map.put("track", track);
        MobclickAgent.onEvent(context, "trackplay", map);
        // Logs the map, for example {album=A, track=T} in HashMap order, under the debug tag "jx".
        Log.d("jx","onEventTrackPlay:"+map.toString());
    }

    /**
     * 音乐播放完成
     */
    public static void onEventTrackPlayComplete(Context context,String track,String album){
        Map<String, String> map = new HashMap<String, String>();
        map.put("album", album);
        map.put("track", track);
        // Differs from onEventTrackPlay only by the "trackplaycomplete" event ID, so starts and
        // completions can be compared per track and album.
        MobclickAgent.onEvent(context, "trackplaycomplete", map);
        Log.d("jx","onEventTrackPlayComplete:"+map.toString());
    }

}
