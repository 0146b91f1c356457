package com.velbevo.sns.utils;

import android.content.Context;

/**
 * dp and px conversion with the display density of the given context.
 */
public class DpPxConversion {

    private static final DpPxConversion INSTANCE = new DpPxConversion();

    private DpPxConversion() {
    }

    public static DpPxConversion getInstance() {
        return INSTANCE;
    }

    /**
     * Rounded to the nearest pixel: 10dp at density 3 gives 30.
     */
    public int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
