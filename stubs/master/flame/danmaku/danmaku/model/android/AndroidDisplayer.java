// Small working replacement for DanmakuFlameMaster AndroidDisplayer: the screen density the view
// draws at, and the per-draw config type handed to cache stuffers.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    private final float density;

    public AndroidDisplayer(float density) {
        this.density = density;
    }

    public float getDensity() {
        return density;
    }

    public static class DisplayerConfig {
    }
}
