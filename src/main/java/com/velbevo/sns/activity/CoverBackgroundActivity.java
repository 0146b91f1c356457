/*
 * Shows the user's current page cover and lets them replace it. The cover passed in as the
 * user_cover extra is loaded at full size and fitted to the screen width. The photo dialog opens
 * at once, with a square crop as wide as the screen. A chosen image is shown from its local path
 * and uploaded to OSS, and the resulting URL is posted as page_cover. Leaving through the back
 * icon returns the chosen local path under backgroundUrl with RESULT_OK.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.SimpleRxGalleryFinal;
import com.velbevo.sns.view.SelectPhotoDialog;

import java.util.HashMap;

/**
 * 修改头像背景
 */
public class CoverBackgroundActivity extends BaseActivity implements View.OnClickListener{

    @BindView(com.velbevo.sns.R.id.rl)
    RelativeLayout rl;
    @BindView(com.velbevo.sns.R.id.tv_replace_cover)
    TextView tvReplaceCover;
    @BindView(com.velbevo.sns.R.id.iv_cover_background)
    ImageView ivCoverBackground;
    @BindView(com.velbevo.sns.R.id.iv_back)
    ImageView ivBack;

    /**
     * Both are set to the screen width, which makes the crop square.
     */
    private float coverWidth, coverHeight;
    private AliOssUtil ossUtil;
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Holds the path from the photo dialog and is what the back button returns. It stays empty if
     * nothing was chosen.
     */
    private String backgroundUrl = "";
    String pagerCover;

    @Override
    public void initData() {
        super.initData();
        ossUtil = new AliOssUtil();
        pagerCover = getIntent().getStringExtra("user_cover");
        if(!TextUtils.isEmpty(pagerCover)){
            // Loading at SIZE_ORIGINAL gives the full-resolution bitmap instead of one sized to
            // the view.
            Glide.with(this)
                    .asBitmap()
                    .load(pagerCover)
                    .into(new CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int imageheight = resource.getHeight();
                            int imagewidth = resource.getHeight();
                            int toheight = (SystemUtils.getDisplayWidth(CoverBackgroundActivity.this) * imagewidth) / imageheight;
                            // The view's current layout params object is edited in place, with the
                            // width set to the screen width, before the bitmap is applied.
                            ViewGroup.LayoutParams layoutParams = ivCoverBackground.getLayoutParams();
                            layoutParams.height = toheight;
                            layoutParams.width = SystemUtils.getDisplayWidth(CoverBackgroundActivity.this);
                            ivCoverBackground.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

        }
        tvReplaceCover.setOnClickListener(this);//替换头像背景设置监听
        ivBack.setOnClickListener(this);
        coverWidth = SystemUtils.getDisplayWidth(this);
        coverHeight = coverWidth;
        // Runs at the end of initData, so the screen opens straight into picking a photo.
        showSelectPhotoDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to SimpleRxGalleryFinal after the base class has handled
        // it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    private void showSelectPhotoDialog() {
        // The dialog, its crop size and its callback are set up on first use only. Later calls
        // just show the same instance.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setCropSize(coverWidth, coverHeight);
            selectPhotoDialog.setCallBack(new SelectPhotoDialog.CallBack() {
                @Override
                public void callBack(String url) {
                    backgroundUrl = url;
                    // The upload starts and the local image is shown right away. The profile
                    // update follows only after the upload succeeds.
                    UploadOSS(backgroundUrl);
                    Glide.with(CoverBackgroundActivity.this).load(backgroundUrl).into(ivCoverBackground);
                }
            });
        }
        selectPhotoDialog.show();
    }

    private void UploadOSS(String filePath) {
        ossUtil.ossUpload(filePath, new com.velbevo.sns.oss.Callback() {
            @Override
            public void onSuccess(Object request, Object result, String imgName) {
                // Turns the object name into a full URL with the OSS host before sending it.
                // Success gives no on-screen feedback.
                String uploadUrl = ossUtil.appendOssHost(imgName);
                updateUserInformation(uploadUrl);
            }
            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // One of the two exceptions is null; AliOssUtil has logged both. The user is told.
                runOnUiThread(() -> ToastUtils.showToast(CoverBackgroundActivity.this, com.velbevo.sns.R.string.pic_upload_fail));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.velbevo.sns.R.id.iv_back://返回
                // RESULT_OK is set even when no photo was chosen, in which case backgroundUrl is
                // empty.
                Intent intent = new Intent();
                intent.putExtra("backgroundUrl",backgroundUrl);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case com.velbevo.sns.R.id.tv_replace_cover:
                showSelectPhotoDialog();
                break;
        }
    }

    /**
     * Sends only page_cover. Success is silent, a code other than "0" shows the server message,
     * and a request failure shows the network error.
     */
    private void updateUserInformation(String coverUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page_cover",coverUrl);
        NetRequest.getInstance().loadNetData(new CallBack() {

            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                } else {
                    ToastUtils.showToast(CoverBackgroundActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failObj) {
                ToastUtils.showToast(CoverBackgroundActivity.this, com.velbevo.sns.R.string.network_error);
            }
        }, "post", params, "api/User.Info/update");
    }

    @Override
    public int initContentView() {
        return com.velbevo.sns.R.layout.activity_cover_background;
    }
}
