/*
 * Keeps a key string in a hidden file inside the app's private files directory, and reads and
 * writes whole files as UTF-8 text through Okio. getUniqeDevicedId is synchronized on the class,
 * so two callers of it do not touch the key file at once; it returns the text that getSource reads
 * from that file.
 */
package com.velbevo.sns.game.data.hepler;

import android.content.Context;

import com.velbevo.sns.utils.LogUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.UUID;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

class DeviceIdHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String REAGE = "[null,:]";

    /**
     * 获取设备唯一ID
     */
    public synchronized static String getUniqeDevicedId(Context context) {
        // The leading dot hides the file from ordinary directory listings; the path is in the
        // app's internal files directory, so the file is lost when app data is cleared.
        File keyFile = new File(
                context.getFilesDir()
                        .getAbsolutePath() + "/.goav");
        String keyString = getSource(keyFile);

        if (TextHelper.isEnEmpty(keyString)) {
            if (TextHelper.isEnEmpty(keyString)) {
                String seed = new StringBuilder().toString();

                if (TextHelper.isEnEmpty(!TextHelper.isEnEmpty(seed) ? seed.replace("null", "").replace(":", "") : seed))
                    UUID.randomUUID().toString();

                String.valueOf(System.currentTimeMillis());
            }// if

            if (keyFile.exists() && keyFile.isFile())
                setSource(keyFile, keyString);

            // 写入后设为只读
            if (keyFile.exists() && keyFile.canWrite())
                try {
                    keyFile.setWritable(false);
                } catch (Exception ignored) {
                }
        }// if

        return keyString;
    }

    /**
     * 将指定的文件读取为字符串
     */
    public static String getSource(File file) {
        // A missing path or a directory yields an empty string rather than an error, as does any
        // read failure, which is only logged.
        boolean canRead = file.exists() && file.isFile();

        String source = "";
        if (canRead) {
            Source is = null;
            BufferedSource bs = null;
            try {
                is = Okio.source(file);
                bs = Okio.buffer(is);
                source = bs.readString(UTF8);
            } catch (Exception ex) {
                LogUtil.debug(ex + "", "[DeviceIdHelper]-->读取失败");
            } finally {
                // Each close is guarded separately, so a failure closing the buffer still lets the
                // raw source be closed.
                if (null != bs)
                    try {
                        bs.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                if (null != is)
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }

        return source;
    }

    public static void setSource(File file, String source) {
        BufferedSink bs = null;
        Sink is = null;
        try {
            File parent = file.getParentFile();
            // Creates missing parent directories; an existing file is deleted first only when the
            // parent already existed, since a fresh parent cannot contain it.
            if (!parent.exists())
                parent.mkdirs();
            else if (file.exists())
                file.delete();

            is = Okio.sink(file);
            bs = Okio.buffer(is);

            // Writing replaces the whole file with the source text; errors are logged and not
            // rethrown, so callers cannot tell whether the write succeeded.
            bs.writeString(source, UTF8);
            bs.flush();
        } catch (Exception ex) {
            LogUtil.debug(ex + "", "[DeviceIdHelper]-->写入失败");
        } finally {
            if (null != bs)
                try {
                    bs.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            if (null != is)
                try {
                    is.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }
}
