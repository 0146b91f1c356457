/*
 * Sets up a danmaku view for live broadcast banners and feeds it one danmaku per broadcast. The
 * constructor builds a DanmakuContext that draws through BroadCastCacheStuffer, prepares the view
 * with an empty parser and starts it once prepared. Each addDanmu stores the broadcast in the
 * danmaku's tag and loads the needed images into tag slots 1 to 3. Only when those slots are
 * filled does it hand the danmaku to startAddDanmaku, which schedules it one second ahead; the
 * proxy clears the tag and slots when the library releases a danmaku.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbevo.sns.bean.LotteryBroadCast;
import com.velbevo.sns.bean.VideoCallBroadCast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.IOUtils;

public class BroadCastDanmuControl {
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanmakuContext;
    private Context mContext;
    /**
     * Cache-stuffer proxy: releaseResource drops the broadcast and bitmap references so a released
     * danmaku stops holding them; prepareDrawing does nothing, as the images are already in place
     * before a danmaku is added.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            try {
                danmaku.tag = null;
                danmaku.setTag(1, null);
                danmaku.setTag(2, null);
                danmaku.setTag(3, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    public BroadCastDanmuControl(Context context, IDanmakuView danmakuView) {
        this.mContext = context;
        this.mDanmakuView = danmakuView;
        initDanmuConfig();
    }

    private void initDanmuConfig() {
        final HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
        // 设置是否禁止重叠
        final HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(5, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext
                .setDanmakuStyle(0)// 无描边样式
                .setDuplicateMergingEnabled(false)// 设置是否去重
                .setScrollSpeedFactor(1f)// 弹幕滚动速度
                .setScaleTextSize(1.2f)// 弹幕相对于文本大小
                .setCacheStuffer(new BroadCastCacheStuffer(mContext), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (mDanmakuView != null) {
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
        }
        // The parser returns an empty Danmakus, so the view starts with no items and everything
        // shown comes from addDanmu.
        mDanmakuView.prepare(new BaseDanmakuParser() {

            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        }, mDanmakuContext);

        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    /**
     * The load runs on a pool thread; if any download or decode throws, loadSuccess is never
     * reached and the danmaku is never shown.
     */
    public void addDanmu(VideoCallBroadCast broadCast) {
        final BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        try {
            danmaku.tag = broadCast;

            // The query asks the image host for a copy resized to 150 pixels high, keeping avatar
            // downloads small.
            String fromUrl = broadCast.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            String toUrl = broadCast.getToUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            final String type = broadCast.getData().getBroadcast_type();
            final String giftUrl = broadCast.getData().getGift_icon();

            ThreadPoolUtils.getInstant().execute(new Runnable() {
                InputStream inputStream;
                @Override
                public void run() {
                    try {
                        // Avatars decode as RGB_565 at half size in each dimension, so a
                        // 150-pixel-high image becomes 75 high at 2 bytes per pixel; the gift icon
                        // decode below uses default options instead.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inSampleSize = 2;
                        inputStream = new URL(fromUrl).openConnection().getInputStream();
                        Bitmap fromBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream), null, options);
                        danmaku.setTag(1, fromBitmap);
                        // Each stream is closed before the field is reassigned; the last one
                        // opened, whether the receiver avatar or the gift icon, is closed in
                        // finally.
                        IOUtils.closeQuietly(inputStream);

                        inputStream = new URL(toUrl).openConnection().getInputStream();
                        Bitmap toBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream), null, options);
                        danmaku.setTag(2, toBitmap);

                        if ("2".equals(type)) {
                            IOUtils.closeQuietly(inputStream);
                            inputStream = new URL(giftUrl).openConnection().getInputStream();
                            Bitmap giftBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                            danmaku.setTag(3, giftBitmap);
                        }

                        // decodeStream can return null, so loadSuccess rechecks the slots rather
                        // than assuming the downloads produced bitmaps.
                        loadSuccess(type, danmaku);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(inputStream);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addDanmu(LotteryBroadCast broadCast) {
        final BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        try {
            danmaku.tag = broadCast;
            String avatarUrl = broadCast.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            // No failure callback is overridden, so only a successful load reaches onResourceReady
            // and adds the danmaku.
            Glide.with(mContext).asBitmap()
                    .load(avatarUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            danmaku.setTag(1, resource);
                            loadSuccess(danmaku);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "2" needs the gift icon in slot 3 as well as both avatars; other types need only slots
     * 1 and 2, matching what BroadCastCacheStuffer binds.
     */
    private void loadSuccess(String type, BaseDanmaku danmaku) {
        if ("2".equals(type)) {
            if (danmaku.getTag(1) != null
                    && danmaku.getTag(2) != null
                    && danmaku.getTag(3) != null) {
                startAddDanmaku(danmaku);
            }
        } else {
            if (danmaku.getTag(1) != null
                    && danmaku.getTag(2) != null) {
                startAddDanmaku(danmaku);
            }
        }
    }

    private void loadSuccess(BaseDanmaku danmaku) {
        startAddDanmaku(danmaku);
    }

    private void startAddDanmaku(BaseDanmaku danmaku) {
        // Text is empty and textSize 0 because the cache stuffer sizes and paints the item from
        // its inflated layout rather than from text.
        danmaku.text = "";
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = true;
        danmaku.textShadowColor = Color.TRANSPARENT;
        // Scheduled 1000 ms after the view's current time, so a danmaku added now appears one
        // second later.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1000);
        danmaku.textSize = 0;
        mDanmakuView.addDanmaku(danmaku);
    }
}
