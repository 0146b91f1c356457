/*
 * Callers share one instance. Both version getters go through packageInfo, which turns a failed
 * lookup into null, so they fall back to "" or 0. Cache sizing and clearing cover the internal
 * cache dir, plus the external cache dir only while external storage is mounted. folderSize and
 * deleteContents recurse through subfolders.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * App version and the size and clearing of the app's caches.
 */
public class Util {

    private static final Util INSTANCE = new Util();

    private Util() {
    }

    public static Util getInstance() {
        return INSTANCE;
    }

    /**
     * The versionName, such as "1.2.0"; "" when it cannot be read.
     */
    public String getLocalVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Any exception from the package manager, such as the package not being found, yields null
     * instead of propagating.
     */
    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Internal plus external cache size, formatted, such as "0K", "512.0K" or "1.25MB".
     */
    public String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * A null or missing path counts as 0. A folder whose listFiles returns null adds nothing for
     * its contents, so unreadable folders lower the total rather than failing.
     */
    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties dir but keeps dir itself. Subfolders are emptied before their own delete because
     * File.delete cannot remove a non-empty folder, and delete failures are ignored.
     */
    private void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Example: 1,310,720 bytes is 1280 KB; that is at least 1024, so one division gives 1.25 with
     * unit MB, printed as "1.25MB". Anything under 1024 bytes gives "0K".
     */
    private String formatSize(long bytes) {
        double kb = bytes / 1024d;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "MB", "GB", "TB"};
        int unit = 0;
        // The unit bound keeps the index inside the array, so sizes beyond 1024 TB stay in TB with
        // a value above 1024.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // new BigDecimal(kb) takes the exact binary value, rounds half up to two places, then
        // drops trailing zeros. For example, 512.0 becomes "512" and 1.50 becomes "1.5".
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
