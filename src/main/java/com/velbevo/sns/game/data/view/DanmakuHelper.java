/*
 * Wraps a DanmakuView so callers can push single right-to-left scrolling comments built from
 * DanmakuItem objects. The constructor configures a DanmakuContext, registers a callback that
 * starts playback once the view is prepared, and prepares the view with a parser that yields no
 * items, so every comment arrives through addDanmaku. Custom layouts plug in through DanmakuCache,
 * which forwards binding to a BaseDanmakuViewHolder subclass. onPause and onResume follow the host
 * lifecycle, while onDestroy or onBackPressed release the view and drop the reference, after which
 * addDanmaku does nothing.
 */
package com.velbevo.sns.game.data.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕帮助类.
 *
 */

public final class DanmakuHelper<T> {
    //弹幕帮助类的UI
    private DanmakuView danmakuView;
    //弹幕帮助类的解析器
    private final DanmakuParser danmakuPreser;
    //弹幕的相关的上下文
    private final DanmakuContext danmakuContext;

    /**
     * Delegates with the default line limit and overlap settings built by the two helpers below.
     */
    public DanmakuHelper(DanmakuView danmakuView, DanmakuCache danmakuCache) {
        this(danmakuView, danmakuCache, createDefaultMaxline(), createDefaultOver());
    }

    /**
     * maxlineMap and overMap are keyed by danmaku type and go straight to setMaximumLines and
     * preventOverlapping.
     */
    public DanmakuHelper(final DanmakuView danmakuView, DanmakuCache danmakuCache, Map<Integer, Integer> maxlineMap, Map<Integer, Boolean> overMap) {
        this.danmakuView = danmakuView;
        danmakuPreser = new DanmakuParser();
        danmakuContext = DanmakuContext.create();

        // Duplicate merging is off, so identical texts each get their own comment, and items are
        // drawn through the caller's danmakuCache view holders.
        danmakuContext.setDanmakuBold(true)
                .setDanmakuStyle(1, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(danmakuCache, null)
                .setMaximumLines(maxlineMap)
                .setR2LDanmakuVisibility(true)
                .setMaximumVisibleSizeInScreen(1)
                .preventOverlapping(overMap);

        // The callback is set before prepare so the prepared notification finds it and starts
        // playback; without the start call nothing would be shown.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
        danmakuView.prepare(danmakuPreser, danmakuContext);
        danmakuView.enableDanmakuDrawingCache(false);
    }

    /**
     * Turns overlap prevention on for the right-to-left type and for type key 5.
     */
    private static Map<Integer, Boolean> createDefaultOver() {
        Map<Integer, Boolean> overMap = new HashMap<>();
        overMap.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overMap.put(5, true);
        return overMap;
    }

    /**
     * Only the right-to-left type gets a cap, of 8 lines.
     */
    private static Map<Integer, Integer> createDefaultMaxline() {
        Map<Integer, Integer> maxlineMap = new HashMap<>();
        maxlineMap.put(BaseDanmaku.TYPE_SCROLL_RL, 8);
        return maxlineMap;
    }

    /**
     * 视图缓存的抽象类
     * 该类提供了弹幕的测量和绘制弹幕的相关功能
     */
    public static abstract class BaseDanmakuViewHolder extends ViewCacheStuffer.ViewHolder {
        /**
         * Inflates the layout without a parent, so the XML root's layout params are not resolved
         * against a container.
         */
        public BaseDanmakuViewHolder(Context context, @LayoutRes int resources) {
            super(BaseDanmakuViewHolder.getItemView(context, resources));
        }

        public static View getItemView(Context context, @LayoutRes int resources) {
            return LayoutInflater.from(context).inflate(resources, null, false);
        }

        /**
         * 对视图进行测量
         *
         * @param widthSpec
         * @param heightSpec
         */
        @Override
        public void measure(int widthSpec, int heightSpec) {
            // Any exception while measuring is swallowed so one failing layout does not stop
            // drawing.
            try {
                super.measure(widthSpec, heightSpec);
            } catch (Exception e) {
                //测量失败时忽略异常
            }
        }

        /**
         * Subclasses fill their inflated views from the BaseDanmaku here; DanmakuCache calls it on
         * each bind with the same arguments.
         */
        public abstract void onBindViewHolder(int damakuType, BaseDanmaku baseDanmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint textPaint);
    }

    /**
     * 自定义布局的弹幕就需要继承这个类
     * 并且指定恰当的ViewHolder
     */
    public static abstract class DanmakuCache extends ViewCacheStuffer<BaseDanmakuViewHolder> {
        /**
         * 对相关的视图的数据进行绑定
         *
         * @param damakuType
         * @param baseDanmakuViewHolder
         * @param baseDanmaku
         * @param displayerConfig
         * @param textPaint
         */
        @Override
        public void onBindViewHolder(int damakuType, BaseDanmakuViewHolder baseDanmakuViewHolder, BaseDanmaku baseDanmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint textPaint) {
            baseDanmakuViewHolder.onBindViewHolder(damakuType, baseDanmaku, displayerConfig, textPaint);
        }

        /**
         * 对相关的数据进行清理而已
         * 最后一定要去调用父类的方法
         *
         * @param danmaku
         */
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Clears the tag so the object set through DanmakuItem.setTag is no longer held by the
            // released comment, then lets the parent free its resources.
            danmaku.setTag(null);
            super.releaseResource(danmaku);
        }
    }

    private class DanmakuParser extends BaseDanmakuParser {
        /**
         * 直接返回一个空的弹幕集合就可以了
         *
         * @return
         */
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    }

    /**
     * 添加对象到弹幕解析器中
     *
     * @param danmakuItem
     */
    public void addDanmaku(DanmakuItem<? extends T> danmakuItem) {
        // A fresh comment comes from the context's factory on each call; if none is made, or the
        // view was released by onDestroy or onBackPressed, the item is dropped silently.
        BaseDanmaku tempDanmaku = getDanmaku();
        if (tempDanmaku == null || danmakuView == null) {
            return;
        }
        tempDanmaku.text = danmakuItem.text;
        tempDanmaku.setTag(danmakuItem.tag);
        tempDanmaku.padding = 5;
        tempDanmaku.priority = danmakuItem.priority;
        tempDanmaku.isLive = danmakuItem.isLive;
        // Start time is relative to the view's clock: at a current time of 5000 with the default
        // showTime of 1200, the comment is scheduled at 6200.
        tempDanmaku.setTime(danmakuView.getCurrentTime() + danmakuItem.showTime);
        // Without an item size, size follows screen density: a density of 3.0 gives (3.0 - 0.6) * 10 = 24.
        tempDanmaku.textSize = danmakuItem.textSize > 0 ? danmakuItem.textSize : (danmakuPreser.getDisplayer().getDensity() - 0.6f) * 10.0f;
        tempDanmaku.textColor = danmakuItem.textColor;
        // The item carries no shadow colour; it is always set to 0 here, while underline comes
        // from the item and is 0 unless set.
        tempDanmaku.textShadowColor = 0;
        tempDanmaku.underlineColor = danmakuItem.underlineColor;
        //将相关的属性全部设计完成之后进行传值
        addSpaceDanmaku(tempDanmaku);
    }

    /**
     * 添加弹幕
     *
     * @param tempDanmaku
     */
    private void addSpaceDanmaku(BaseDanmaku tempDanmaku) {
        danmakuView.addDanmaku(tempDanmaku);
    }

    /**
     * 创建一个弹幕的数据样式对象
     *
     * @return 弹幕的数据的样式
     */
    private BaseDanmaku getDanmaku() {
        // Every comment is created as TYPE_SCROLL_RL, so the line cap and overlap entries for that
        // type apply to all of them.
        return danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
    }

    public void onPause() {
        // Pausing is skipped before the view is prepared and after release, when the reference is
        // null.
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    public void onResume() {
        // Resumes only a prepared view that is actually paused, so a call without an earlier
        // onPause has no effect.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * Releases the view and nulls it so later addDanmaku, onPause and onResume calls return early;
     * the parser is released as well.
     */
    public void onDestroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (danmakuPreser != null) {
            danmakuPreser.release();
        }
    }

    /**
     * Performs the same release as onDestroy; on a second call the view part is skipped because
     * the reference is already null.
     */
    public void onBackPressed() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        if (danmakuPreser != null) {
            danmakuPreser.release();
        }
    }

    /**
     * Has no null check, so it needs a live view and must be called before onDestroy or
     * onBackPressed.
     */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        danmakuView.invalidateDanmaku(danmaku, remeasure);
    }

    //自定义弹幕时间的对象
    private static class DanmaKuDuration extends Duration {

        public DanmaKuDuration(long value) {
            super(value);
        }

        @Override
        public void setValue(long value) {
            super.setValue(value);
        }

        @Override
        public void setFactor(float factor) {
            super.setFactor(factor);
        }
    }

    //添加到弹幕解析器的对象
    public static class DanmakuItem<T> {
        public byte priority;
        private long showTime;
        private boolean isLive;
        private int textSize;
        private String text;
        private int textColor;
        private int underlineColor;
        private T tag;
        public int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public DanmakuItem(String text) {
            this.text = text;
            this.isLive = true;
            this.showTime = 1200;
            this.textColor = Color.WHITE;
            this.priority = 1;
        }

        /**
         * Each setter returns this for chaining, for example new
         * DanmakuItem<String>("hi").setTextColor(c).setShowTime(0).
         */
        public DanmakuItem setPriority(byte priority) {
            this.priority = priority;
            return this;
        }

        public DanmakuItem setTag(T tag) {
            this.tag = tag;
            return this;
        }

        public DanmakuItem setLive(boolean live) {
            isLive = live;
            return this;
        }

        public DanmakuItem setShowTime(long showTime) {
            this.showTime = showTime;
            return this;
        }

        public DanmakuItem setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public DanmakuItem setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public DanmakuItem setUnderlineColor(int underlineColor) {
            this.underlineColor = underlineColor;
            return this;
        }

        /**
         * Builds a separate item with the given text and constructor defaults; nothing set on this
         * instance is copied.
         */
        public DanmakuItem create(String s) {
            return new DanmakuItem(s);
        }
    }
}
