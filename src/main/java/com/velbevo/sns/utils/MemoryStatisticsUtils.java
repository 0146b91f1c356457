package com.velbevo.sns.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Reports the device's and this app's memory use, with the room it happened in, as an analytics
 * event.
 */
public class MemoryStatisticsUtils {
    private static final String TAG = "MemoryStatisticsUtils";
    private final Context context;

    public MemoryStatisticsUtils(Context context) {
        this.context = context;
    }

    /**
     * Sizes are in MB. Example: event "join" in room 12 sends avail_mem, total_mem, app_pss and
     * low_memory with event=join and room_id=12.
     */
    public void memoryAStatistics(String event, String roomId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("room_id", roomId);
        map.put("avail_mem", String.valueOf(info.availMem >> 20));
        map.put("total_mem", String.valueOf(info.totalMem >> 20));
        map.put("app_pss", String.valueOf(Debug.getPss() >> 10));
        map.put("low_memory", String.valueOf(info.lowMemory));
        LogUtil.debug(TAG, map.toString());
        MobclickAgent.onEvent(context, "memory_statistics", map);
    }
}
