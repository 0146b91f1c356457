/*
 * Plays a matched user's video full screen and shows that user's avatar, nickname, id, grade and a
 * follow button. getBundleData reads the serialized match from the intent into string fields, and
 * initView relies on those fields having been filled first. initView then creates the MediaPlayer,
 * binds it to the surface once the surface exists, and prepares the stream asynchronously. When
 * the stream is prepared, playback starts and a coupon-use request is posted; when playback
 * completes, the activity finishes. Finishing or destruction releases the player through one
 * null-guarded method.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AddAttentionEvent;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.MatchVideoBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.GradeView;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchVideoActivity extends BaseActivity {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.head_img)
    CircleImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.grade_view)
    GradeView gradeView;
    @BindView(R.id.follow_btn)
    TextView tvFollow;
    @BindView(R.id.close_img)
    ImageView imgClose;
    /**
     * Created in initView and set back to null on release, so release runs at most once across
     * finish and onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private MatchVideoBean matchVideoBean;
    private String videoUrl;
    private String toUid;
    private String avatar;
    private String level;
    private String nickName;
    /**
     * The value "1" means the viewer already follows the matched user; any other value, including
     * null, shows the follow button.
     */
    private String isAddAttention;

    @Override
    public int initContentView() {
        return R.layout.activity_match_video;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent intent = getIntent();
        // These fields stay null when toUser or data is missing, and initView then leaves the
        // matching views as the layout defines them.
        matchVideoBean = (MatchVideoBean) intent.getSerializableExtra("matchInfo");
        UserBaseBean userBaseBean = matchVideoBean.getToUser();
        if (userBaseBean != null) {
            toUid = userBaseBean.getUid();
            avatar = userBaseBean.getAvatar();
            level = userBaseBean.getLevel();
            nickName = userBaseBean.getNickname();
        }
        if (null != matchVideoBean.getData()) {
            videoUrl = matchVideoBean.getData().getVideo_url();
            isAddAttention = matchVideoBean.getData().getRelation_attention();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // A fixed resize query is appended to the avatar URL; default_head is shown while the
        // image loads and if the load fails.
        Glide.with(MatchVideoActivity.this)
                .load(avatar + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(imgHead);
        if (!TextUtils.isEmpty(level)) {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setGrade(true, level);
        }
        if (!TextUtils.isEmpty(nickName)) {
            tvNickName.setText(nickName);
        }
        if (!TextUtils.isEmpty(toUid)) {
            tvId.setText(getString(R.string.id_number, toUid));
        }
        // Calling "1".equals keeps a null flag from throwing and treats it as not followed.
        if ("1".equals(isAddAttention)) {
            //关注了
            tvFollow.setVisibility(View.GONE);
        } else {
            //没关注
            tvFollow.setVisibility(View.VISIBLE);
        }
        /**初始化MediaPlayer*/
        mediaPlayer = new MediaPlayer();
        // The player can only draw once the surface exists, so the display is bound in
        // surfaceCreated rather than right after construction.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        // With no video URL the player is never prepared, so nothing plays and the activity stays
        // open until it is closed.
        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                // Both the playback start and the coupon request wait for preparation, so the
                // coupon call is sent only when the video can actually play.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        setCouponUsed();
                    }
                });
                // Finishing here also releases the player through the finish override.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        finish();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts an empty parameter map to the coupon endpoint; both callbacks ignore the result, so
     * neither success nor failure changes the screen.
     */
    private void setCouponUsed() {
        HashMap<String, String> params = new HashMap<>();
        NetRequest netRequest = NetRequest.getInstance();
        CallBack couponCallBack = new CallBack() {
            @Override
            public void onSuccess(Object requstCode) {

            }

            @Override
            public void onFail(Object requestCode) {

            }
        };
        netRequest.loadNetData(couponCallBack, "post", params, "api/Home.Novice/useCoupon");
    }

    @OnClick(R.id.follow_btn)
    public void addAttention() {
        CallBack followCallback = new CallBack() {
            @Override
            public void onSuccess(final Object requstCode) {
                // The response object is cast to String and parsed as a BaseBean; code "0" counts
                // as success and hides the button, and any other code shows the server's msg
                // instead.
                final BaseBean data = new Gson().fromJson((String) requstCode, BaseBean.class);
                if ("0".equals(data.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    tvFollow.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(getApplicationContext(), data.getMsg());
                }
            }

            @Override
            public void onFail(Object requestCode) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        };
        NetRequest.getInstance().loadNetData(followCallback, "post", initAttentionParams(), "api/User.Attention/add");
    }

    //开始头像的onClick点击
    @OnClick(R.id.head_img)
    public void onHeadClick() {
        // Opens the matched user's profile; toUid is null if the match carried no toUser.
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(R.id.close_img)
    public void exit() {
        finish();
    }


    /**
     * Releasing here covers the close button, the end of the video and any other finish call.
     */
    @Override
    public void finish() {
        releaseMediaPlayer();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        releaseMediaPlayer();
        super.onDestroy();
    }

    /**
     * Nulling the field makes a second call, such as finish followed by onDestroy, do nothing.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /***
     * 初始化关注参数
     **/
    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        // to_uid is the only parameter sent, and it is null when the match carried no toUser.
        params.put("to_uid", toUid);
        return params;
    }

    /***
     * 更改关注状态的监听
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent addAttentionEvent) {
        if (addAttentionEvent.isHasAttention()) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }
}
