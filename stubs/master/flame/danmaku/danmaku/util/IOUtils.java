// Small working replacement for DanmakuFlameMaster IOUtils: quiet stream closing.
package master.flame.danmaku.danmaku.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
