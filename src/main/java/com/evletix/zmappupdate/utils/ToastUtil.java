/*
 * Shows short toasts from one static method, so callers need no Context of their own.
 */
package com.evletix.zmappupdate.utils;

import android.widget.Toast;

import com.evletix.zmappupdate.EvletixUpdateUtil;

public class ToastUtil {

    /**
     * 用 EvletixUpdateUtil.init 传入的 Context 弹出提示
     */
    public static void showMessage(String message) {
        Toast.makeText(EvletixUpdateUtil.getInstance().mContext, message, Toast.LENGTH_SHORT).show();
    }
}
