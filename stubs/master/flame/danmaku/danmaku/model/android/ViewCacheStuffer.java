// Small working replacement for DanmakuFlameMaster ViewCacheStuffer: measures and draws a danmaku
// through a bound view holder (one holder per danmaku type).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> extends BaseCacheStuffer {
    private final SparseArray<VH> holders = new SparseArray<>();

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    private VH bind(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        int type = danmaku.getType();
        VH holder = holders.get(type);
        if (holder == null) {
            holder = onCreateViewHolder(type);
            holders.put(type, holder);
        }
        onBindViewHolder(type, holder, danmaku, config, paint);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.measure(spec, spec);
        holder.layout(0, 0, holder.getMeasureWidth(), holder.getMeasureHeight());
        return holder;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        VH holder = bind(danmaku, null, paint);
        danmaku.paintWidth = holder.getMeasureWidth();
        danmaku.paintHeight = holder.getMeasureHeight();
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {
        // A drawing bind gets a new TextPaint rather than the displayer's paint, so nothing set on
        // the paint during measure carries over; the library hands the paint from the displayer
        // config.
        VH holder = bind(danmaku, displayerConfig, new TextPaint());
        canvas.save();
        canvas.translate(left, top);
        holder.draw(canvas);
        canvas.restore();
    }

    @Override
    public void clearCaches() {
        holders.clear();
    }

    public static abstract class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        public int getMeasureWidth() {
            return itemView.getMeasuredWidth();
        }

        public int getMeasureHeight() {
            return itemView.getMeasuredHeight();
        }

        public void layout(int l, int t, int r, int b) {
            itemView.layout(l, t, r, b);
        }

        public void draw(Canvas canvas) {
            itemView.draw(canvas);
        }
    }
}
