// Small working replacement for DanmakuFlameMaster DanmakuView: keeps added danmaku on a play
// clock, measures each when its time comes, draws it once into a cache bitmap (through the
// context's cache stuffer, or as plain text), and moves it right to left across the view in
// onDraw, one free line per item.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long SCROLL_DURATION = 3800;
    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final List<Item> shown = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final AndroidDisplayer.DisplayerConfig displayerConfig = new AndroidDisplayer.DisplayerConfig();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseTime;
    private long pausedAt;

    private static class Item {
        BaseDanmaku danmaku;
        Bitmap cache;
        long startAt;
        float y;
        int line;
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Items are loaded and prepared() is reported before this returns, on the caller's thread. The
     * library instead prepares on its own handler thread and calls back later.
     */
    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        parser.setDisplayer(new AndroidDisplayer(getResources().getDisplayMetrics().density));
        if (parser.getDanmakus() != null) {
            synchronized (pending) {
                pending.addAll(parser.getDanmakus().getCollection());
            }
        }
        prepared = true;
        if (callback != null) {
            callback.prepared();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void start() {
        baseTime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        postInvalidateOnAnimation();
    }

    public void pause() {
        if (started && !paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        if (paused) {
            baseTime = SystemClock.uptimeMillis() - pausedAt;
            paused = false;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        // Every item is always drawn once into its own bitmap, so there is nothing to switch.
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        synchronized (pending) {
            pending.add(item);
        }
        postInvalidate();
    }

    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        for (Item item : shown) {
            if (item.danmaku == danmaku) {
                if (remeasure) {
                    measureDanmaku(danmaku);
                }
                item.cache = drawCache(danmaku, item.cache);
            }
        }
        postInvalidate();
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        synchronized (pending) {
            pending.clear();
        }
        if (isClearDanmakusOnScreen) {
            for (Item item : shown) {
                releaseItem(item);
            }
            shown.clear();
        }
        invalidate();
    }

    public void release() {
        removeAllDanmakus(true);
        started = false;
        prepared = false;
        if (config != null && config.cacheStuffer != null) {
            config.cacheStuffer.clearCaches();
        }
    }

    private TextPaint paintFor(BaseDanmaku danmaku) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        float size = danmaku.textSize > 0 ? danmaku.textSize : 25 * getResources().getDisplayMetrics().density;
        paint.setTextSize(size * config.scaleTextSize);
        paint.setColor(danmaku.textColor);
        paint.setTypeface(config.isTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (danmaku.textShadowColor != 0) {
            paint.setShadowLayer(3, 0, 0, danmaku.textShadowColor);
        }
        return paint;
    }

    private void measureDanmaku(BaseDanmaku danmaku) {
        TextPaint paint = paintFor(danmaku);
        if (config.cacheStuffer != null) {
            config.cacheStuffer.measure(danmaku, paint, false);
        } else {
            CharSequence text = danmaku.text == null ? "" : danmaku.text;
            danmaku.paintWidth = paint.measureText(text, 0, text.length()) + 2 * danmaku.padding;
            danmaku.paintHeight = paint.getFontSpacing() + 2 * danmaku.padding;
        }
    }

    private Bitmap drawCache(BaseDanmaku danmaku, Bitmap old) {
        if (old != null) {
            old.recycle();
        }
        int w = (int) Math.ceil(danmaku.paintWidth), h = (int) Math.ceil(danmaku.paintHeight);
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (config.cacheStufferProxy != null) {
            config.cacheStufferProxy.prepareDrawing(danmaku, false);
        }
        if (config.cacheStuffer != null) {
            config.cacheStuffer.drawDanmaku(danmaku, canvas, 0, 0, false, displayerConfig);
        } else if (danmaku.text != null) {
            TextPaint paint = paintFor(danmaku);
            canvas.drawText(danmaku.text, 0, danmaku.text.length(), danmaku.padding, danmaku.padding - paint.ascent(), paint);
        }
        return bitmap;
    }

    private void releaseItem(Item item) {
        if (item.cache != null) {
            item.cache.recycle();
        }
        if (config.cacheStufferProxy != null) {
            config.cacheStufferProxy.releaseResource(item.danmaku);
        }
        if (config.cacheStuffer != null) {
            config.cacheStuffer.releaseResource(item.danmaku);
        }
    }

    private long duration() {
        Duration duration = new Duration(SCROLL_DURATION);
        duration.setFactor(config.scrollSpeedFactor);
        return duration.getDuration();
    }

    private float x(Item item, long now) {
        return getWidth() - (now - item.startAt) * (getWidth() + item.danmaku.paintWidth) / duration();
    }

    /** Picks a line whose last item has fully entered the screen, or -1 if none is free. */
    private int freeLine(long now, float height) {
        Integer max = config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int lines = Math.max(1, (int) (getHeight() / Math.max(1f, height)));
        if (max != null && max > 0) {
            lines = Math.min(lines, max);
        }
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (Item item : shown) {
                if (item.line == line && x(item, now) + item.danmaku.paintWidth > getWidth()) {
                    free = false;
                }
            }
            if (free) {
                return line;
            }
        }
        return Boolean.TRUE.equals(config.preventOverlapping.get(BaseDanmaku.TYPE_SCROLL_RL)) ? -1 : 0;
    }

    /**
     * All timing and drawing happen here on the UI thread, and every item is laid out as a
     * right-to-left scroller whatever its type. The library draws from its own handler thread and
     * also places top, bottom, left-to-right and special danmaku.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || config == null || getWidth() == 0) {
            return;
        }
        long now = getCurrentTime();
        synchronized (pending) {
            Iterator<BaseDanmaku> it = pending.iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                if (danmaku.getTime() > now) {
                    continue;
                }
                if (config.maximumVisibleSize > 0 && shown.size() >= config.maximumVisibleSize) {
                    break;
                }
                measureDanmaku(danmaku);
                int line = freeLine(now, danmaku.paintHeight);
                if (line < 0) {
                    break;
                }
                it.remove();
                Item item = new Item();
                item.danmaku = danmaku;
                item.startAt = now;
                item.line = line;
                item.y = line * danmaku.paintHeight;
                item.cache = drawCache(danmaku, null);
                shown.add(item);
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
        }
        Iterator<Item> it = shown.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            float x = x(item, now);
            if (x + item.danmaku.paintWidth < 0 || item.cache == null) {
                releaseItem(item);
                it.remove();
            } else if (config.r2lVisible) {
                canvas.drawBitmap(item.cache, x, item.y, null);
            }
        }
        timer.currMillisecond = now;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean more;
        synchronized (pending) {
            more = !pending.isEmpty();
        }
        if (!paused && (more || !shown.isEmpty())) {
            postInvalidateOnAnimation();
        } else if (callback != null && shown.isEmpty()) {
            callback.drawingFinished();
        }
    }
}
