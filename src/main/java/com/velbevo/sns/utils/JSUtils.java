package com.velbevo.sns.utils;

import android.content.Context;

/**
 * The object the app's web pages reach as window.meiliao. The pages this app opens call none of
 * its methods, so it exposes no @JavascriptInterface method.
 */
public class JSUtils {
    private final Context context;

    public JSUtils(Context context) {
        this.context = context;
    }
}
