/*
 * Shows one video-monitoring anchor profile per list item. Each item has cover and avatar images
 * loaded with Glide, a looping preview video in a TextureVideoView whose cover and play icon fade
 * with playback state, name, signature, per-minute video price, and click targets for avatar,
 * call, gift and chat. A second path, initSurfaceView then initPlayer, plays a video on a
 * SurfaceView through one MediaPlayer held by the adapter and resizes that view to fit the video.
 * The set*Change methods overwrite a field on the item at a position and refresh the rows from
 * there on.
 */
package com.velbevo.sns.adapter;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CityVideoBean;
import com.velbevo.sns.view.TextureVideoView;

/**
 * 视频监测用户详情
 */
public class AnchorDetailAdapter extends BaseQuickAdapter<CityVideoBean, BaseViewHolder> {

    /**
     * A single player held by the adapter: each initPlayer call resets and reuses it, so only the
     * most recently initialised surface plays.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Written in surfaceCreated in portrait terms and read by the video size listener in
     * initPlayer to scale the surface.
     */
    private int surfaceWidth;   //surfaceview的宽度
    private int surfaceHeight;  //surfaceview的高度

    public AnchorDetailAdapter(){
        super(R.layout.item_anchor_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        //主播视频背景图

        Glide.with(mContext)
                .load(item.getImage_url())
                .into((ImageView) helper.getView(R.id.img_thumb));
        //主播头像
        Glide.with(mContext)
                .load(item.getAvatar())
                .into((ImageView) helper.getView(R.id.head_img));

        final TextureVideoView textureVideoView = (TextureVideoView) helper.getView(R.id.texture_view);
        // Sets up the video only when this view is not already playing, so rebinding a playing row
        // does not restart it.
        if (!textureVideoView.isPlaying()) {
            textureVideoView.setVideoURI(Uri.parse(item.getVideo_url()));
            textureVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textureVideoView.start();
                    mp.setLooping(true);
                }
            });
            textureVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Any info event updates the overlay: cover and play icon fade fully in while
                    // the player is stopped and fade out while it plays. Returning false reports
                    // the event as not handled here.
                    if(!mp.isPlaying()){
                        helper.getView(R.id.img_thumb).animate().alpha(1f).start();
                        helper.getView(R.id.img_play).animate().alpha(1f).start();
                    }else {
                        helper.getView(R.id.img_play).animate().alpha(0f).start();
                        helper.getView(R.id.img_thumb).animate().alpha(0f).start();
                    }
                    return false;
                }
            });
        }

        //主播名称
        helper.setText(R.id.tv_name,item.getNickname());
        //主播个性签名
        helper.setText(R.id.tv_signature,item.getText_signature());
        //视频咨询价格
        helper.setText(R.id.tv_call_video,"视频通话("+item.getVideo_coin()+"红豆/分钟)");
        // A value of "1" loads the filled heart icon and any other value the empty one. In both
        // cases the bounds are set to the drawable's minimum size.
        if (item.getIs_love().equals("1")){
            Drawable drawable = MyApplication.getAppContext().getResources().getDrawable(R.mipmap.heart_icon_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            Drawable drawable = MyApplication.getAppContext().getResources().getDrawable(R.mipmap.heart_icon_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Registering these four child ids lets the adapter's item-child click listener tell which
        // view in the row was tapped.
        helper.addOnClickListener(R.id.head_img).addOnClickListener(R.id.tv_call_video).addOnClickListener(R.id.iv_gift).addOnClickListener(R.id.iv_chat);
    }

    private void initSurfaceView(final SurfaceView surfaceView, final BaseViewHolder helper, final String path) {
        //保持屏幕常亮
        surfaceView.getHolder().setKeepScreenOn(true);
        // The player is set up only in surfaceCreated, because setDisplay needs a holder whose
        // surface exists.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //显示
                initPlayer(surfaceView, helper, path);
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In landscape, width and
                // height are swapped so the fields always hold portrait-oriented sizes. For
                // example, a 1080 by 600 landscape surface stores surfaceWidth 600 and
                // surfaceHeight 1080.
                if (MyApplication.getAppContext().getResources().getConfiguration().orientation == 1) {
                    surfaceWidth = surfaceView.getWidth();
                    surfaceHeight = surfaceView.getHeight();
                } else {
                    surfaceWidth = surfaceView.getHeight();
                    surfaceHeight = surfaceView.getWidth();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void initPlayer(final SurfaceView surfaceView, final BaseViewHolder helper, final String path) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // reset returns the reused player to its idle state, so setDataSource is accepted
            // whatever state the previous video left it in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setDisplay(surfaceView.getHolder());
            // Preparation runs asynchronously; playback begins from the prepared listener set
            // below, not here.
            mMediaPlayer.prepareAsync();
            //监听视频播放区域大小，如何调整SurfaceView的大小
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    //视频宽高
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    //视频宽度和surfaceview的比例
                    float wRatio;
                    //竖屏
                    if (MyApplication.getAppContext().getResources().getConfiguration().orientation == 1) {
                        // Takes the larger of the two video-to-surface ratios so the scaled video
                        // fits inside the surface on both axes and keeps its aspect ratio. In
                        // landscape the stored portrait fields are paired the other way round.
                        // Example in portrait: a 1280 by 720 video on a 720 by 1280 surface gives
                        // ratios 1.78 and 0.56, so wRatio is 1.78 and the surface becomes roughly
                        // 720 by 405.
                        wRatio = Math.max((float) videoWidth / surfaceWidth, (float) videoHeight / surfaceHeight);
                    } else {
                        //横屏
                        wRatio = Math.max((float) videoWidth / surfaceHeight, (float) videoHeight / surfaceWidth);
                    }
                    //设置surfaceview的布局参数
                    int sw = (int) Math.ceil((videoWidth / wRatio));
                    // Math.ceil rounds each side up, so the new size is never a pixel short of the
                    // scaled video.
                    int sh = (int) Math.ceil((videoHeight / wRatio));
                    //然后开始设置surfaceview大小
                    surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(sw,sh));

                }
            });
            // 监听装载完毕，如何进行播放
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Uses the adapter's field rather than mp; here both refer to the same player.
                    mMediaPlayer.start();
                    //循环播放
                    mMediaPlayer.setLooping(true);
                }
            });
            //开始播放后隐藏封面图
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Fades out the cover once an info event arrives while playing. Unlike the
                    // TextureVideoView path, nothing fades it back in when playback stops.
                    if(mp.isPlaying()){
                        helper.getView(R.id.img_thumb).animate().alpha(0f);
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注改变
     */
    public void setAttentionChange(int position, String type) {
        // position indexes getData directly and must be in range. The refresh starts at position,
        // with a count equal to the full list size.
        getData().get(position).setIs_attention(type);
        notifyItemRangeChanged(position, getData().size());
    }

    /**
     * 点赞改变
     */
    public void setLoveChange(int position, String type, String type_guanzhushu) {
        // love_num takes the type argument and is_love takes type_guanzhushu, then rows are
        // refreshed from position onward.
        getData().get(position).setLove_num(type);
        getData().get(position).setIs_love(type_guanzhushu);
        notifyItemRangeChanged(position, getData().size());
    }

    /**
     * 评论数量改变
     */
    public void setCommentNumChange(int position, String type) {
        // Stores the new comment count on the item at position and refreshes from there.
        getData().get(position).setComment_num(type);
        notifyItemRangeChanged(position, getData().size());
    }

    /**
     * 分享数量改变
     */
    public void setShareNumChange(int position, String type) {
        // Stores the new share count on the item at position and refreshes from there.
        getData().get(position).setShare_num(type);
        notifyItemRangeChanged(position, getData().size());
    }

}
