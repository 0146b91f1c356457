// Small working replacement for DanmakuFlameMaster BaseDanmakuParser: supplies the starting
// danmaku set and the displayer the view prepared it with.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;

public abstract class BaseDanmakuParser {
    private AndroidDisplayer displayer;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        return parse();
    }

    public BaseDanmakuParser setDisplayer(AndroidDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public AndroidDisplayer getDisplayer() {
        return displayer;
    }

    public void release() {
    }
}
