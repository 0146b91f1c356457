/*
 * Shows toasts through ToastCompat using two separately cached instances. showToast keeps one
 * centred toast in toast and reuses it, calling setText only when the message differs from the
 * last changed one. showShortToast keeps mToast at its default position and always replaces the
 * text. Both create their toast from the application context on first use.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import me.drakeet.support.toast.ToastCompat;

/**
 * Toast工具类
 */

public class ToastUtils {
   public static ToastCompat mToast;
   private static  Toast mTrantToast;
    private static String oldMsg;
    /**
     * Centred toast that every showToast call reuses once it has been created.
     */
    protected static ToastCompat toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param msg     toast内容
     */
    public static void showToast(Context context, String msg) {
        // An empty or null message, or a null context, shows nothing.
        if (!TextUtils.isEmpty(msg) && context != null) {
            if (toast == null) {
                // oldMsg is not set on creation, so the next call with the same text still takes
                // the changed-text branch and calls setText.
                toast = ToastCompat.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                // A message equal to the last changed one only re-shows the existing toast without
                // touching its text.
                if (msg.equals(oldMsg)) {
                    if (twoTime - oneTime > 0L) {
                        toast.show();
                    }
                } else {
                    oldMsg = msg;
                    toast.setText(msg);
                    toast.show();
                }
            }
        }
        oneTime = twoTime;
    }

    /**
     * 显示Toast
     *
     * @param context 上下文
     * @param resId   Toast文字内容的资源id
     */
    public static void showToast(Context context, int resId) {
        // The string is resolved through context before the String overload runs, so context must
        // be non-null here even though that overload accepts null.
        ToastUtils.showToast(context, context.getString(resId));
    }


    /**
     * 显示短暂的Toast
     *
     * @param mContext
     * @param message
     */
    public static void showShortToast(Context mContext, String message) {
        // The first call creates the toast; later calls replace its text and reset its duration to
        // short before showing it.
        if (mToast == null) {
            mToast = ToastCompat.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }else{
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
