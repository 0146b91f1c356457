/*
 * Lets the user view and replace their profile avatar. initView shows the avatar URL passed in the
 * "user_avator" extra with 5 dp rounded corners. Tapping the replace text opens a photo dialog
 * with a square crop as wide as the display. The picked local file is previewed and uploaded to
 * OSS, and the hosted URL is then posted as "avatar" to the user-info update endpoint. Back
 * finishes with RESULT_OK and the last local file path under "imageUrl". The view fields are
 * filled by PersonImageActivity_ViewBinding.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.ScreenUtil;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.SimpleRxGalleryFinal;
import com.velbevo.sns.view.CornerTransform;
import com.velbevo.sns.view.SelectPhotoDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑头像界面
 */
public class PersonImageActivity extends BaseActivity implements View.OnClickListener {


    ImageView personImagePortrait;

    TextView tvReplacePicture;

    ImageView ivBack;
    /**
     * TextView that is hidden whenever personImagePortrait is made visible, both in initView and
     * in the pick callback.
     */
    TextView ivImageBj;
    RelativeLayout rl;
    /**
     * Local path of the last picked file; it stays empty until a pick, and that empty string is
     * what back returns.
     */
    private String imageUrl = "";
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Crop size for the dialog, set in initView to the display width for both sides, so a 1080 px
     * wide screen gives a 1080 by 1080 crop.
     */
    private float imgWidth;
    private float imgHeight;
    private AliOssUtil ossUtil;
    String strAvatar;

    @Override
    public int initContentView() {
        return R.layout.activity_person_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UploadOSS relies on this instance existing before any pick can happen.
        ossUtil = new AliOssUtil();
    }

    @Override
    public void initView() {
        super.initView();
        strAvatar = getIntent().getStringExtra("user_avator");
        if (!TextUtils.isEmpty(strAvatar)){
            ivImageBj.setVisibility(View.GONE);
            personImagePortrait.setVisibility(View.VISIBLE);
            // dip2px turns the 5 dp corner radius into pixels for the current screen density.
            CornerTransform transformation = new CornerTransform(this, ScreenUtil.dip2px(5));
            Glide.with(this).load(strAvatar).error(R.mipmap.default_head).placeholder(R.mipmap.default_head)
                    .transform(transformation).into(personImagePortrait);
        }
        ivBack.setOnClickListener(this);
        tvReplacePicture.setOnClickListener(this);
        imgWidth = SystemUtils.getDisplayWidth(this);
        imgHeight = imgWidth;
    }

    //上传文件到阿里云
    private void UploadOSS(String imageurl) {
        // On success the returned path is prefixed by appendOssHost, and that full address, not
        // the local path, is what the server stores.
        ossUtil.ossUpload(imageurl, new com.velbevo.sns.oss.Callback() {
            @Override
            public void onSuccess(Object o, Object o2, final String imgurl) {
                Log.i("xiaox", "UploadOSS = " + imgurl);
                String ossHost = ossUtil.appendOssHost(imgurl);
                updateUserInformation(ossHost);

            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException e) {
                // The preview already shows the new image, but the server avatar is not changed,
                // so the user is told.
                Log.i("xiaox", "clientException = " + clientException);
                // The toast is posted with runOnUiThread so that it runs on the main thread.
                runOnUiThread(() -> ToastUtils.showToast(PersonImageActivity.this, R.string.pic_upload_fail));
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the gallery helper can complete a pending camera or gallery
        // pick.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_replace_picture://更换图片
                showSelectPhotoDialog();
                break;
            case R.id.iv_back:
                // Back always reports RESULT_OK, even when nothing was picked.
                Intent intent = new Intent();
                intent.putExtra("imageUrl", imageUrl);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //显示相机或者相册
    private void showSelectPhotoDialog() {
        // The dialog is built once, so its crop size and callback are fixed at the first tap, and
        // later taps reuse it.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(PersonImageActivity.this);
            selectPhotoDialog.setCropSize(imgWidth, imgHeight);
            selectPhotoDialog.setCallBack(new SelectPhotoDialog.CallBack() {
                @Override
                public void callBack(String filePath) {
                    selectPhotoDialog.dismiss();
                    ivImageBj.setVisibility(View.GONE);
                    personImagePortrait.setVisibility(View.VISIBLE);
                    imageUrl = filePath;
                    Log.i("xiaox", "imageUrl = " + imageUrl);
                    // The upload starts before the local preview loads, and each runs
                    // independently of the other.
                    UploadOSS(imageUrl);
                    CornerTransform transformation = new CornerTransform(PersonImageActivity.this, ScreenUtil.dip2px(5));
                    Glide.with(PersonImageActivity.this).load(imageUrl)
                            .error(R.mipmap.default_head).placeholder(R.mipmap.default_head).transform(transformation).into(personImagePortrait);
                }
            });
        }
        selectPhotoDialog.show();
    }

    private void updateUserInformation(String imageUrl) {//更新个人信息
        Map<String, Object> params = new HashMap<>();
        params.put("avatar", imageUrl);

        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object response) {
                Log.i("xiaox", "success = " + response);
                BaseBean baseBean = new Gson().fromJson(response.toString(), BaseBean.class);
                // A code of "0" means success and shows nothing, while any other code shows the
                // server's message.
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(PersonImageActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                Log.i("xiaox", "fail = " + error);
                ToastUtils.showToast(PersonImageActivity.this, R.string.network_error);
            }
        }, "post", params, "api/User.Info/update");
    }

}
