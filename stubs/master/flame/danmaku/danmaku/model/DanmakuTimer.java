// Small working replacement for DanmakuFlameMaster DanmakuTimer: the view's current play time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
