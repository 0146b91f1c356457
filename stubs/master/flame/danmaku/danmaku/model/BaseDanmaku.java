// Small working replacement for DanmakuFlameMaster BaseDanmaku: one comment item (text, style,
// start time, measured size and tags).
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public Object tag;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize = -1;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public float paintWidth = -1;
    public float paintHeight = -1;
    private final int type;
    private long time;
    private final SparseArray<Object> tags = new SparseArray<>();

    /**
     * Any int type is accepted and stored as is, whereas the library's BaseDanmaku is abstract,
     * with each type being its own subclass.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(int key) {
        return tags.get(key);
    }
}
