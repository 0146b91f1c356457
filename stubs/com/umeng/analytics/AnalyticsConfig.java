// Stand-in for UMeng AnalyticsConfig: no channel is configured here, so getChannel answers "".
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    public static String getChannel(Context context) {
        return "";
    }
}
