// Small working replacement for RxGalleryFinal's Logger: debug lines to logcat.
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("RxGalleryFinal", message);
    }
}
