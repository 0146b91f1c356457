/*
 * Shows the summary screen after a live room closes: the room id from the intent is sent to
 * game/Room/info, and the reply fills in the host's avatar, name, id, viewer count and duration.
 * initData starts the request; its success path stores the LiveCloseInfo and anchorId and then
 * calls setView, which adapts the screen to the stored user type and to whether the current user
 * is the anchor. The report action opens ComplainActivity for the anchor, and the share actions
 * ask for storage permission and then pass a web link built from the reply's share data to
 * ShareAction.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.LiveCloseInfo;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.CornerTransform;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 直播关闭界面
 */
public class LiveCloseActivity extends BaseActivity {
    TextView tvReport;
    TextView tvCloseTips;
    ImageView imgHead;
    TextView tvNickName;
    TextView tvIdNum;
    ImageView imgCover;
    RelativeLayout rlClentNum;
    TextView tvClientNum;
    RelativeLayout rlLiveTime;
    TextView tvLiveTime;
    RelativeLayout rlShare;
    ImageView imgCircle;
    ImageView imgQzone;
    ImageView imgQQ;
    ImageView imgWechat;

    private String roomId;//房间ID
    private String anchorId;
    private String userType;
    private String userId;
    /**
     * Null until getLiveCloseInfo succeeds; setView and share both read it.
     */
    private LiveCloseInfo liveCloseInfo;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // The room id arrives as an intent extra and is the only parameter sent to the info
        // request.
        roomId = getIntent().getStringExtra("roomId");
        userType = UserPreferenceUtil.getInstance().getString("userType", "");
        userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
    }

    @Override
    public void initData() {
        super.initData();
        getLiveCloseInfo();
    }

    /**
     * 获取关播页界面信息
     */
    private void getLiveCloseInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                // A failed request only hides the loading dialog; the screen is left without data.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<LiveCloseInfo>>() {
                }.getType();
                BaseBean<LiveCloseInfo> baseBean = gson.fromJson((String) data, type);
                // Only code "0" fills the screen; any other code is ignored without a message.
                if ("0".equals(baseBean.getCode())) {
                    liveCloseInfo = baseBean.getData();
                    // anchorId is set before setView because setView compares it with the current
                    // user id.
                    anchorId = liveCloseInfo.getAnchor_uid();
                    setView();
                }
            }
        }, "post", params, "game/Room/info");
    }

    /**
     * 根据用户类型为view赋值
     */
    private void setView() {
        // The share row is shown only for a stored userType of "1".
        if ("1".equals(userType)) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }

        // userId defaults to an empty string, so this call cannot throw; if anchorId is null the
        // user is treated as a viewer and the report button is shown.
        if (userId.equals(anchorId)) {
            //当前是主播
            tvReport.setVisibility(View.GONE);
            tvCloseTips.setText("当前直播已结束");
        } else {
            tvReport.setVisibility(View.VISIBLE);
            tvCloseTips.setText("当前直播已结束，您可查看其他直播");
        }

        // The viewer-count and duration rows are made visible only here, after data has arrived;
        // the avatar below is loaded with a fixed resize query, while the cover reuses the same
        // avatar at full size with 25-unit rounded corners.
        rlClentNum.setVisibility(View.VISIBLE);
        rlLiveTime.setVisibility(View.VISIBLE);

        //加载头像
        Glide.with(this).load(liveCloseInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(imgHead);
        tvNickName.setText(liveCloseInfo.getNickname());
        // The anchor id is inserted into the id_number format string.
        tvIdNum.setText(getString(R.string.id_number, anchorId));
        //加载封面图
        CornerTransform transform = new CornerTransform(this, 25f);
        Glide.with(this).load(liveCloseInfo.getAvatar()).transform(transform).into(imgCover);

        // The viewer count is inserted into the user_num format string, and the duration text is
        // shown as the server sends it.
        tvClientNum.setText(getString(R.string.user_num, liveCloseInfo.getClient_count()));
        tvLiveTime.setText(liveCloseInfo.getTime());
    }

    public void back() {
        finish();
    }

    public void report() {
        // The complaint screen receives the room id, the anchor as target and a fixed roomType of
        // "1".
        Intent reportIntent = new Intent(this, ComplainActivity.class);
        reportIntent.putExtra("roomId", roomId);
        reportIntent.putExtra("toUid", anchorId);
        reportIntent.putExtra("roomType", "1");
        startActivity(reportIntent);
    }

    public void wechatShare() {
        // Each share method only maps its button to a SHARE_MEDIA platform and delegates to share.
        share(SHARE_MEDIA.WEIXIN);
    }

    public void wxCircleShare() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void qqShare() {
        share(SHARE_MEDIA.QQ);
    }

    public void qqZoneShare() {
        share(SHARE_MEDIA.QZONE);
    }

    private void share(SHARE_MEDIA share_media) {
        LiveCloseInfo.ShareBean shareBean = liveCloseInfo.getShare();
        // Sharing does nothing when the reply has no share data; a denied storage permission also
        // does nothing.
        if (shareBean != null) {
            //检查存储权限
            PermissionUtils permissionUtils = new PermissionUtils(this);
            permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                @Override
                public void success() {
                    shareApp(shareBean, share_media);
                }

                @Override
                public void fail() {
                }
            });
        }
    }

    /**
     * 分享
     *
     * @param shareBean 分享信息
     * @param shareType 分享的平台
     */
    private void shareApp(LiveCloseInfo.ShareBean shareBean, SHARE_MEDIA shareType) {
        // The share link is the domain field, and the logo URL serves as both the image and its
        // thumbnail.
        String url = shareBean.getDomain();
        String title = shareBean.getTitle();
        String desc = shareBean.getSub_title();
        String icon = shareBean.getLogo();
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        UMImage image = new UMImage(this, icon);
        image.setThumb(new UMImage(this, icon));
        web.setThumb(image);  //缩略图
        web.setDescription(desc);//描述
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(shareType)
                .setCallback(umShareListener)
                .share();
    }

    @Override
    public int initContentView() {
        return R.layout.game_live_close;
    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Only the result and error callbacks react, each with a toast naming the platform; start
        // and cancel are ignored.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast(LiveCloseActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(LiveCloseActivity.this, platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
