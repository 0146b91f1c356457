/*
 * doInBackground runs three stages on the worker thread. It streams the URL into the zip file,
 * unpacks every entry into a sibling ".tmp" folder, and then renames that folder onto the gift
 * folder. The task's result is the rename's success flag. Any exception logs the URL and removes
 * the partial temp folder, returning false. The finally block deletes the zip on every path.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a gift's frame zip to FileUtil's zip path and unpacks it into FileUtil's folder for
 * that gift, then deletes the zip. The folder appears only once unpacking has finished, so
 * FileUtil.isFileFoldExist never sees half a gift.
 */
public class ZipDownLoaderTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "ZipDownLoaderTask";
    private final Context context;
    private final String requestId;
    private final String url;

    public ZipDownLoaderTask(Context context, String requestId, String url) {
        this.context = context;
        this.requestId = requestId;
        this.url = url;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File zip = new File(FileUtil.getZipFileByDownloadUrl(requestId, url));
        File fold = new File(FileUtil.getFileFoldByDownloadUrl(requestId, url));
        // The temp path is the target path plus a suffix, so it shares the target's parent
        // directory and the final rename stays in the same place.
        File temp = new File(fold.getPath() + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The streams close before disconnect runs, because try-with-resources closes them
            // ahead of its finally block. An HTTP error status of 400 or above makes
            // getInputStream throw, which sends control to the outer catch.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                copy(in, out);
            } finally {
                connection.disconnect();
            }
            // Clears leftovers from an earlier failed run, so stale files cannot end up in the
            // renamed folder.
            deleteAll(temp);
            try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zip))) {
                for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                    File target = new File(temp, entry.getName());
                    // Entries that would land outside the folder are skipped.
                    if (!target.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                    } else {
                        // Parent folders are created here too, because a zip may list a file
                        // before its directory entry, or without one.
                        target.getParentFile().mkdirs();
                        try (OutputStream out = new FileOutputStream(target)) {
                            // Reads from zin stop at the end of the current entry, so each file
                            // receives only its own bytes.
                            copy(zin, out);
                        }
                    }
                }
            }
            // A false result here skips the catch, so on that path the temp folder stays on disk
            // until the next run clears it.
            return temp.renameTo(fold);
        } catch (Exception e) {
            LogUtil.error(TAG, "gift zip " + url + " failed: " + e);
            deleteAll(temp);
            return false;
        } finally {
            zip.delete();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Depth-first, children go before the folder itself, since File.delete removes only empty
     * folders. For a plain file or a missing path, listFiles returns null and only the delete
     * runs.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
