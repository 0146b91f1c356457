/*
 * Renders broadcast danmaku by inflating an Android layout instead of drawing text. measure
 * inflates the layout matching the tag type (video call or lottery), fills its texts and
 * visibility flags, and records the measured size on the danmaku. drawDanmaku then binds the
 * avatar and gift bitmaps that BroadCastDanmuControl stored in tag slots 1 to 3, renders the view
 * through its drawing cache and draws that bitmap at the given position. The view and its child
 * references are single shared fields, so a draw uses whatever layout the most recent measure call
 * inflated.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.bean.LotteryBroadCast;
import com.velbevo.sns.bean.VideoCallBroadCast;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.GradeView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

class BroadCastCacheStuffer extends BaseCacheStuffer {
    /**
     * Layout inflated by the latest measure call; drawDanmaku and the child-view fields below all
     * refer to it, so measure must run for a danmaku before it is drawn.
     */
    private View view;
    private TextView tvContent,
            tvUserNickName,
            tvAnchorNickName,
            tvPrize,
            tvNickName,
            tvNote;
    private CircleImageView imgUserHead,
            imgAnchorHead,
            imgHead;

    private ImageView imgGift, imgVipFlag;
    private GradeView userGradeView, anchorGradeView;
    private LayoutInflater layoutInflater;
    private Context context;
    private Handler handler;


    /**
     * new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
     * that has one, such as the main thread.
     */
    public BroadCastCacheStuffer(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        handler = new Handler();
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        try {
            if (danmaku.tag instanceof VideoCallBroadCast) {
                VideoCallBroadCast broadCast = (VideoCallBroadCast) danmaku.tag;
                view = layoutInflater.inflate(R.layout.video_call_broadcast_layout, null);
                imgUserHead = view.findViewById(R.id.user_head_img);
                imgAnchorHead = view.findViewById(R.id.anchor_head_img);
                imgVipFlag = view.findViewById(R.id.vip_flag_img);
                tvUserNickName = view.findViewById(R.id.user_nick_name);
                tvAnchorNickName = view.findViewById(R.id.anchor_nick_name);
                tvContent = view.findViewById(R.id.content_tv);
                imgGift = view.findViewById(R.id.gift_img);
                userGradeView = view.findViewById(R.id.user_grade_view);
                anchorGradeView = view.findViewById(R.id.anchor_grade_view);

                String broadcastType = broadCast.getData().getBroadcast_type();
                String note = broadCast.getData().getNote();

                tvContent.setText(note);

                // Only broadcast type "2" shows the gift image; drawDanmaku repeats this check
                // before binding the slot-3 bitmap.
                if ("2".equals(broadcastType)) {
                    imgGift.setVisibility(View.VISIBLE);
                } else {
                    imgGift.setVisibility(View.GONE);
                }

                String from_isSVip = broadCast.getFromUser().getIs_svip();
                String from_isVip = broadCast.getFromUser().getIs_vip();

                // The super-VIP flag takes precedence over the plain VIP flag; the sender's grade
                // view is only made visible when neither flag is "1" and a level is present,
                // otherwise it keeps its layout default.
                if ("1".equals(from_isSVip)) {
                    imgVipFlag.setVisibility(View.VISIBLE);
                    imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
                } else if ("1".equals(from_isVip)) {
                    imgVipFlag.setVisibility(View.VISIBLE);
                    imgVipFlag.setImageResource(R.mipmap.vip_flag);
                } else {
                    imgVipFlag.setVisibility(View.GONE);
                    String fromUserLevel = broadCast.getFromUser().getLevel();
                    if (!TextUtils.isEmpty(fromUserLevel)) {
                        userGradeView.setVisibility(View.VISIBLE);
                        userGradeView.setGrade(false, broadCast.getFromUser().getLevel());
                    }
                }

                // The anchor's grade is shown whenever the receiving user has a non-empty level,
                // independent of the sender's VIP branch.
                String toUserLevel = broadCast.getToUser().getLevel();
                if (!TextUtils.isEmpty(toUserLevel)) {
                    anchorGradeView.setVisibility(View.VISIBLE);
                    anchorGradeView.setGrade(true, broadCast.getToUser().getLevel());
                }

            } else if (danmaku.tag instanceof LotteryBroadCast) {
                LotteryBroadCast broadCast = (LotteryBroadCast) danmaku.tag;
                view = layoutInflater.inflate(R.layout.lottery_broadcast_layout, null);
                imgHead = view.findViewById(R.id.head_img);
                tvNickName = view.findViewById(R.id.name_tv);
                tvNote = view.findViewById(R.id.note_tv);
                tvPrize = view.findViewById(R.id.prize_tv);

                String userNickName = broadCast.getFromUser().getNickname();
                String note = broadCast.getData().getNote();
                String prize = broadCast.getData().getPrize();

                tvNickName.setText(userNickName);
                tvNote.setText(note);
                tvPrize.setText(prize);

            }
            // MeasureSpec.UNSPECIFIED passed as a whole spec means size 0 in unspecified mode, so
            // the view takes its natural wrap size, which becomes the danmaku's paint size.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            danmaku.paintWidth = view.getMeasuredWidth();
            danmaku.paintHeight = view.getMeasuredHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearCaches() {

    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, AndroidDisplayer.DisplayerConfig config) {
        try {
            if (danmaku.tag instanceof VideoCallBroadCast) {
                VideoCallBroadCast broadCast = (VideoCallBroadCast) danmaku.tag;
                Bitmap userHeadBitmap = (Bitmap) danmaku.getTag(1);
                Bitmap anchorHeadBitmap = (Bitmap) danmaku.getTag(2);
                Bitmap giftBitmap = (Bitmap) danmaku.getTag(3);
                broadCast.getFromUser().getAvatar();
                broadCast.getToUser().getAvatar();

                String nickName = broadCast.getFromUser().getNickname();
                String anchorName = broadCast.getToUser().getNickname();
                String broadcastType = broadCast.getData().getBroadcast_type();
                String note = broadCast.getData().getNote();
                broadCast.getData().getGift_icon();

                if ("2".equals(broadcastType)) {
                    imgGift.setVisibility(View.VISIBLE);
                    imgGift.setImageBitmap(giftBitmap);
                } else {
                    imgGift.setVisibility(View.GONE);
                }

                imgUserHead.setImageBitmap(userHeadBitmap);
                imgAnchorHead.setImageBitmap(anchorHeadBitmap);
                tvUserNickName.setText(nickName);
                tvAnchorNickName.setText(anchorName);
                tvContent.setText(note);

                // The returned bitmap belongs to the view's drawing cache, so it is drawn onto the
                // canvas first and the cache is released afterwards, until the next draw rebuilds
                // it.
                Bitmap drawBitmap = convertViewToBitmap(view);

                canvas.drawBitmap(drawBitmap, left, top, new Paint());

                if (drawBitmap != null) {
                    view.destroyDrawingCache();
                }
            } else if (danmaku.tag instanceof LotteryBroadCast) {
                LotteryBroadCast broadCast = (LotteryBroadCast) danmaku.tag;
                // Lottery broadcasts use only slot 1, the sender avatar loaded by Glide.
                Bitmap userHeadBitmap = (Bitmap) danmaku.getTag(1);
                String userNickName = broadCast.getFromUser().getNickname();
                String note = broadCast.getData().getNote();
                String prize = broadCast.getData().getPrize();

                imgHead.setImageBitmap(userHeadBitmap);
                tvNickName.setText(userNickName);
                tvNote.setText(note);
                tvPrize.setText(prize);

                Bitmap drawBitmap = convertViewToBitmap(view);
                canvas.drawBitmap(drawBitmap, left, top, new Paint());

                if (drawBitmap != null) {
                    view.destroyDrawingCache();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将一个View变为bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        // Measures with no constraints and lays out at the measured size so the drawing cache
        // matches what measure reported; the returned bitmap is owned by the view and is invalid
        // after destroyDrawingCache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

}
