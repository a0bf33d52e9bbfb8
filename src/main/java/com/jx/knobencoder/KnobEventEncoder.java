/*
 * Contract for knob and joystick input from a remote. setMode chooses scroll-view scrolling or raw
 * data, dispatchKeyEvent takes the remote's key events, and raw data reaches a KnobEventListener.
 * The host forwards its lifecycle to onCreate, onResume, onPause and onDestroy.
 */
package com.jx.knobencoder;

import android.view.KeyEvent;
import android.view.View;

public interface KnobEventEncoder {
    /**
     * The fallback encoder in KnobEventEncoderHelper returns this for both mode and type.
     */
    int TOUCH_MODE_NONE=-1;

    /**
     * scrollview滑动模式
     */
    int TOUCH_MODE_SCROLL=0;
    /**
     * 旋钮摇杆原始数据模式
     */
    int TOUCH_MODE_RAW=1;

    /**
     * 滑动方向静止时为0，上滑为1，下滑为2
     */
    int MOTION_DIRECTION_UP=1;
    int MOTION_DIRECTION_DOWN=2;

    //设置监听事件
    void setEventListener(KnobEventListener listener);
    //设置要接收编码旋钮滑动的scrollview
    void setScrollView(View view);
    //获取需要接收编码旋钮滑动的scrollview
    View getScrollView();
    //设置编码旋钮的触摸模式
    KnobEventEncoder setMode(int mode);
    //获取编码旋钮的触摸模式
    int getMode();
    //获取当前的rom对应的旋钮摇杆是有传感器还是按键
    int getType();
    //设置周期3-5s的滑动速度
    void setScrollSpeed(double speed);
    //获取滑动速度
    double getScrollSpeed();
    //分发有遥控器传过来的摇杆按键事件
    void dispatchKeyEvent(KeyEvent event);
    void onResume();
    void onPause();
    void onCreate();
    void onDestroy();

    interface KnobEventListener{
        //返回事件类型数据
        void dispatchEvent(int flage, long timestamp, float[] values);
    }

}
