/*
 * Renders danmaku items as a dark rounded pill holding a white-ringed avatar and two text lines: a
 * nickname above and the message below. measure and drawDanmaku both read the item's tag as a map
 * keyed "name" and "content", and drawDanmaku also reads "bitmap". The width and height that
 * measure sets tell the danmaku engine how much space to reserve before drawDanmaku paints at the
 * given left and top. All sizes are pixel values fixed once in the constructor, and any failure
 * inside either method is printed and swallowed.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

class MyCacheStuffer extends BaseCacheStuffer {

    private int NICK_COLOR = 0xff57f9ff;
    private int TEXT_COLOR = 0xffffe486;
    /**
     * ARGB values: the first two are opaque, while the background's alpha of 0x66 (102 of 255,
     * about 40%) lets what is behind show through the pill.
     */
    private int TEXT_BG_COLOR = 0x66000000;

    private int AVATAR_PADDING;
    private int AVATAR_DIAMETER;
    private int TEXT_LEFT_PADDING;
    private int TEXT_RIGHT_PADDING;
    private int TEXT_SIZE;
    private int TEXT_BG_RADIUS;
    private int TEXT_PADDING;

    /**
     * Converts every dp size to pixels for this context's display once, so measure and drawDanmaku
     * work purely in canvas pixels.
     */
    public MyCacheStuffer(Context context) {
        AVATAR_PADDING = DpPxConversion.getInstance().dp2px(context, 0.5f); //头像间隔
        AVATAR_DIAMETER = DpPxConversion.getInstance().dp2px(context, 42); //头像直径
        TEXT_LEFT_PADDING = DpPxConversion.getInstance().dp2px(context, 5); //文字左间隔
        TEXT_RIGHT_PADDING = DpPxConversion.getInstance().dp2px(context, 20); //文字右间隔
        TEXT_SIZE = DpPxConversion.getInstance().dp2px(context, 14); //文字大小

        TEXT_BG_RADIUS = DpPxConversion.getInstance().dp2px(context, 21); //文本背景圆角半径
        TEXT_PADDING = DpPxConversion.getInstance().dp2px(context, 4); //文本背景内边距

    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        try {
            Map<String, Object> tag = (Map<String, Object>) danmaku.tag;
            String name = (String) tag.get("name"); //昵称
            String content = (String) tag.get("content"); //内容

            // Uses the same text size as drawDanmaku, so the measured text width matches the drawn
            // text.
            paint.setTextSize(TEXT_SIZE);

            // Width is the ringed avatar plus both text gaps plus the wider of the two strings.
            // For example, a diameter of 84 px, padding 1, gaps 10 and 40 and a widest string of
            // 200 px give 84 + 2 + 10 + 40 + 200 = 336. If the tag is not a map or a string is
            // missing, the exception leaves paintWidth and paintHeight unchanged.
            danmaku.paintWidth = AVATAR_DIAMETER + 2 * AVATAR_PADDING + TEXT_LEFT_PADDING + TEXT_RIGHT_PADDING + Math.max(paint.measureText(name), paint.measureText(content));
            danmaku.paintHeight = AVATAR_DIAMETER + 2 * AVATAR_PADDING;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This class caches nothing, so there is nothing to release.
     */
    @Override
    public void clearCaches() {

    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig displayerConfig) {

        try {

            Map<String, Object> tag = (Map<String, Object>) danmaku.tag;
            String name = (String) tag.get("name"); //昵称
            String content = (String) tag.get("content"); //内容
            Bitmap bitmap = (Bitmap) tag.get("bitmap"); //头像资源

            Paint paint = new Paint();
            paint.setTextSize(TEXT_SIZE);
            Rect bounds = new Rect();
            String maxName;
            int length = name.length();
            // Picks whichever string measures wider, taking the nickname on a tie, along with that
            // string's length, because getTextBounds needs an end index belonging to the chosen
            // string. The resulting bounds size both the pill and the text positions.
            if (paint.measureText(content) > paint.measureText(name)) {
                maxName = content;
                length = maxName.length();
            } else {
                maxName = name;
            }
            paint.getTextBounds(maxName, 0, length, bounds);

            //绘制背景色块
            paint.setColor(TEXT_BG_COLOR);
            paint.setAntiAlias(true);
            // The pill runs from the avatar to the end of the wider string's tight glyph bounds.
            // Its corner radius of 21 dp is half the 42 dp avatar diameter, so the ends come out
            // nearly semicircular.
            RectF rectF = new RectF(left, top, left + AVATAR_DIAMETER + 2 * AVATAR_PADDING + TEXT_LEFT_PADDING + bounds.width() + TEXT_RIGHT_PADDING, top + AVATAR_DIAMETER + AVATAR_PADDING);
            canvas.drawRoundRect(rectF, TEXT_BG_RADIUS, TEXT_BG_RADIUS, paint);


            //绘制克边
            paint.setColor(Color.WHITE);
            // Drawn before the bitmap, so a white band AVATAR_PADDING wide shows around the avatar
            // painted over it; the center uses integer division of the diameter.
            canvas.drawCircle(left + AVATAR_DIAMETER / 2 + AVATAR_PADDING, top + AVATAR_DIAMETER / 2 + AVATAR_PADDING, AVATAR_DIAMETER / 2 + AVATAR_PADDING, paint);

            // A null source rectangle scales the whole bitmap into the avatar square.
            canvas.drawBitmap(bitmap, null, new RectF(left + AVATAR_PADDING, top + AVATAR_PADDING, left + AVATAR_PADDING + AVATAR_DIAMETER, top + AVATAR_PADDING + AVATAR_DIAMETER), paint);

            //绘制名字
            paint.setColor(NICK_COLOR);
            // The baseline simplifies to top + AVATAR_PADDING + AVATAR_DIAMETER / 2 - TEXT_PADDING
            // / 2, just above the avatar's middle; with 1, 84 and 8 px it sits 39 px below top.
            canvas.drawText(name, left + AVATAR_DIAMETER + 2 * AVATAR_PADDING + TEXT_LEFT_PADDING, top + bounds.height() + AVATAR_PADDING + (AVATAR_DIAMETER / 2 - bounds.height()) - TEXT_PADDING / 2, paint);

            paint.setColor(TEXT_COLOR);
            // This baseline simplifies to top + AVATAR_DIAMETER / 2 - AVATAR_PADDING + bounds
            // height + TEXT_PADDING / 2, a full text height below center; with 84, 1, a 28 px
            // bound and 8 px padding it sits 73 px below top.
            canvas.drawText(content, left + AVATAR_DIAMETER + 2 * AVATAR_PADDING + TEXT_LEFT_PADDING, top + AVATAR_DIAMETER - AVATAR_PADDING - (AVATAR_DIAMETER / 2 - bounds.height()) + TEXT_PADDING / 2, paint);


        } catch (Exception e) {
            // A missing tag entry or failed cast stops drawing partway and leaves whatever was
            // already painted.
            e.printStackTrace();
        }

    }

}
