// Small working replacement for DanmakuFlameMaster Duration: a display duration scaled by a factor.
package master.flame.danmaku.danmaku.model;

public class Duration {
    public long value;
    private float factor = 1f;

    public Duration(long value) {
        this.value = value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public long getDuration() {
        return (long) (value * factor);
    }
}
