/*
 * Loads the device's knob encoder from /system/etc/knob2.dex and forwards three static entry
 * points by reflection to a helper class inside that dex. Each call builds a DexClassLoader, looks
 * up the target static method once and caches it in a static field, then invokes it with the
 * caller's argument. Any failure falls back to a result: a missing dex, a missing class or a wrong
 * return type gives a no-op DummyKnobEncoder, false or null.
 */
package com.jx.knobencoder.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.jx.knobencoder.KnobEventEncoder;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class KnobEventEncoderHelper {
    private static final  String  TAG="KnobEventEncoderHelper";
    /**
     * Cached reflective handles; once set, they are reused, and the loader built on each call is
     * not consulted again.
     */
    private static Method getEncoderMethod;
    private static Method isCanScrollViewMethod;
    private static Method getFirstScrollViewMethod;
    /**
     * 加载系统中旋钮编码器实现所在的dex，失败时返回null
     */
    private static DexClassLoader getDexClassLoader(Context ctx){
        try {
            // The app's class loader is the parent, so KnobEventEncoder resolves to the app's own
            // interface and the returned object can be cast to it; optimised dex output goes to
            // the app's files directory.
            return new DexClassLoader("/system/etc/knob2.dex",ctx.getFilesDir().getAbsolutePath(),null,ctx.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }


    public static KnobEventEncoder getEncoder(Activity ctx){
        if(ctx==null){
            Log.w(TAG,"getEncoder() param activity is null!!!");
            return new DummyKnobEncoder();
        }
        try {
            DexClassLoader dexClassLoader=getDexClassLoader (ctx);
            // If the loader could not be built it is null here, so loadClass throws
            // NullPointerException and the catch below returns the dummy.
            if(getEncoderMethod==null) {
                final Class<?> helper = dexClassLoader
                        .loadClass ("com.jx.knobencoder.KnobEventEncoderHelper");
                Log.d(TAG,"load helper class success!!!!!");
                getEncoderMethod = helper.getMethod("getEncoder", Activity.class);
            }
            // The receiver is null because the target method is static; a result of another type
            // fails the cast and also ends in the dummy.
            Object retobj=getEncoderMethod.invoke(null,ctx);
            if(retobj!=null){
                Log.d(TAG,"get knob encoder object="+retobj.getClass().getName());
                return (KnobEventEncoder)retobj;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new DummyKnobEncoder();
    }

    /**
     * 检查该View是否可以旋钮摇杆事件分发至该View
     */
    public static boolean isCanScrollView(View view){
        if(view==null){
            return false;
        }
        try {
            DexClassLoader dexClassLoader=getDexClassLoader (view.getContext());
            if(isCanScrollViewMethod==null) {
                final Class<?> helper = dexClassLoader
                        .loadClass ("com.jx.knobencoder.KnobEventEncoderHelper");
                Log.d(TAG,"load helper class success!!!!!");
                isCanScrollViewMethod = helper.getMethod("isCanScrollView", View.class);
            }
            // A null result or any exception gives false, so the caller treats the view as not
            // scrollable.
            Object retobj=isCanScrollViewMethod.invoke(null,view);
            if(retobj!=null){
                Log.d(TAG,"this view scroll check="+retobj);
                return ((Boolean)retobj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    public static View getFirstScrollView(View view){
        if(view==null){
            return null;
        }
        try {
            DexClassLoader dexClassLoader=getDexClassLoader (view.getContext());
            if(getFirstScrollViewMethod==null) {
                final Class<?> helper = dexClassLoader
                        .loadClass ("com.jx.knobencoder.KnobEventEncoderHelper");
                Log.d(TAG,"load helper class success!!!!!");
                getFirstScrollViewMethod = helper.getMethod("getFirstScrollView", View.class);
            }
            // Returns null when the view is null, when the lookup fails or when the implementation
            // finds no view.
            Object retobj=getFirstScrollViewMethod.invoke(null,view);
            if(retobj!=null){
                Log.d(TAG,"get first scroll view="+retobj.getClass().getName());
                return ((View)retobj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Fallback with no behaviour: getMode and getType report TOUCH_MODE_NONE, getScrollView gives
     * null, speed is 0, and setMode returns null instead of the encoder.
     */
    static class DummyKnobEncoder implements KnobEventEncoder{
        @Override
        public void setEventListener(KnobEventListener listener) {

        }

        @Override
        public void setScrollView(View view) {

        }
        @Override
        public View getScrollView() {
            return null;
        }

        @Override
        public KnobEventEncoder setMode(int mode) {
            return null;
        }

        @Override
        public int getMode() {
            return TOUCH_MODE_NONE;
        }

        @Override
        public int getType() {
            return TOUCH_MODE_NONE;
        }

        @Override
        public void setScrollSpeed(double speed) {

        }

        @Override
        public double getScrollSpeed() {
            return 0d;
        }

        @Override
        public void dispatchKeyEvent(KeyEvent event) {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onDestroy() {

        }
    }


}
