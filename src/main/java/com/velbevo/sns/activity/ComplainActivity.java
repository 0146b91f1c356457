/*
 * Lets a user report a room or another user by picking one complaint type, typing a text and
 * attaching pictures, then posting it all to api/Room.Live/complain. Pictures are kept as local
 * paths in localPicList. On submit, each one is uploaded to OSS, and the upload callback collects
 * the full URLs in ossPicList. Only when ossPicList reaches the size of localPicList is
 * isSummitPic set and the form posted, with the URLs joined by commas. Adding or deleting a
 * picture clears ossPicList and isSummitPic, so the next submit uploads the current pictures
 * again.
 */
package com.velbevo.sns.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.PicAddAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报投诉界面
 */
public class ComplainActivity extends BaseActivity {


    /**
     * Passed to the multi-select picker each time the add cell is used.
     */
    private static final int MAX_SIZE = 3;

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.pornographic_cb)
    CheckBox cbPornographic;
    @BindView(R.id.info_error_cb)
    CheckBox cbInfoError;
    @BindView(R.id.kite_cb)
    CheckBox cbKnite;
    @BindView(R.id.bad_attitude_cb)
    CheckBox cbBadAttitude;
    @BindView(R.id.input_edt)
    EditText edtInput;
    @BindView(R.id.picture_rv)
    GridView picGrid;
    @BindView(R.id.submit_btn)
    Button btnSubmit;

    private String roomType = "";
    private String roomId = "";  //直播间id
    private String toUid = "";  //被举报人id
    private String complainType = "";  //举报类型
    private String complainContent = ""; //举报内容
    private AliOssUtil ossUtil;

    private List<String> localPicList;//本地
    private List<String> ossPicList;//网络
    private PicAddAdapter adpter;
    /**
     * True once every current local picture has an uploaded URL. A retry after a failed post then
     * reuses those URLs instead of uploading again.
     */
    private boolean isSummitPic;

    /**
     * Called once per uploaded file, and each success appends the OSS-host URL. With two pictures,
     * the post fires on the second success, when both sizes are 2. A failure only hides the
     * dialog, and URLs already collected stay until the next submit clears them.
     */
    private com.velbevo.sns.oss.Callback ossCallBack = new com.velbevo.sns.oss.Callback() {
        @Override
        public void onSuccess(Object request, Object result, String imgName) {
            String uploadUrl = ossUtil.appendOssHost(imgName);
            ossPicList.add(uploadUrl);
            if (ossPicList.size() == localPicList.size()) {
                isSummitPic = true;
                submitFeedbackToServer();
            }
        }

        @Override
        public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
            runOnUiThread(() -> ToastUtils.showToast(ComplainActivity.this, R.string.pic_upload_fail));
            hideLoadingDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtil = new AliOssUtil();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Any of these extras may be absent and come back null. initParams skips an empty room id
        // or room type but puts to_uid as it is.
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
        roomType = getIntent().getStringExtra("roomType");
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("举报投诉");

        localPicList = new ArrayList<>();
        ossPicList = new ArrayList<>();
        adpter = new PicAddAdapter(this, localPicList);
        adpter.setClickListener(adapterClickListener);

        picGrid.setAdapter(adpter);
    }

    @Override
    public int initContentView() {
        return R.layout.complain_report_activity;
    }

    @OnTextChanged(R.id.input_edt)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        complainContent = s.toString();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }


    // 举报类型单选
    @OnCheckedChanged({R.id.pornographic_cb, R.id.info_error_cb, R.id.kite_cb, R.id.bad_attitude_cb})
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Clears all four boxes, then re-checks the one that was just turned on, so at most one is
        // checked. Tapping the already checked box leaves none checked. Clearing another box
        // re-enters this method with false, which only clears again.
        cbPornographic.setChecked(false);
        cbInfoError.setChecked(false);
        cbKnite.setChecked(false);
        cbBadAttitude.setChecked(false);
        if (b) {
            compoundButton.setChecked(true);
        }

    }

    //提交按钮
    @OnClick(R.id.submit_btn)
    public void submitComplain() {

        //上传后台
        if (localPicList == null || localPicList.isEmpty() || isSummitPic) {
            // With no pictures, or with all of them already uploaded, the form is posted straight
            // away with whatever ossPicList holds.
            submitFeedbackToServer();
            return;
        }

        showLoadingDialog();
        // Starts from an empty URL list so that URLs from a partly failed earlier round do not
        // count toward the size match.
        ossPicList.clear();
        for (String filePath : localPicList) {
            ossUtil.ossUpload(filePath, ossCallBack);
        }
    }


    /**
     * 把举报提交到服务器
     */
    private void submitFeedbackToServer() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object failObj) {
                ToastUtils.showToast(ComplainActivity.this, R.string.submit_fail_toast);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                // The reply is parsed as BaseBean. Code "0" means accepted and closes the screen,
                // and any other code shows the server's msg.
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(ComplainActivity.this, R.string.submit_success_toast);
                    finish();
                } else {
                    ToastUtils.showToast(ComplainActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initParams(), "api/Room.Live/complain");
    }

    /**
     * Takes the text of the checked box as the title. The checks run in order and the last checked
     * box wins. If none is checked, the value from an earlier call is sent, which is empty at
     * first.
     */
    private HashMap<String, String> initParams() {
        if (cbPornographic.isChecked()) {
            complainType = cbPornographic.getText().toString();
        }
        if (cbInfoError.isChecked()) {
            complainType = cbInfoError.getText().toString();
        }
        if (cbKnite.isChecked()) {
            complainType = cbKnite.getText().toString();
        }
        if (cbBadAttitude.isChecked()) {
            complainType = cbBadAttitude.getText().toString();
        }
        HashMap<String, String> map = new HashMap<>();

        //上传服务器
        if (!TextUtils.isEmpty(roomId)) map.put("room_id", roomId);
        if (!TextUtils.isEmpty(roomType)) map.put("room_type", roomType);
        map.put("to_uid", toUid);
        map.put("title", complainType);
        map.put("content", complainContent);
        map.put("images", getImgIds());
        return map;
    }

    /**
     * Joins the uploaded URLs with commas and no trailing comma, so [a, b, c] gives "a,b,c". An
     * empty or null list gives an empty string.
     */
    private String getImgIds() {
        String imgIds = "";
        if (ossPicList != null && !ossPicList.isEmpty()) {
            for (int i = 0; i < ossPicList.size(); i++) {
                if (i == ossPicList.size() - 1) {
                    imgIds += ossPicList.get(i);
                } else {
                    imgIds += ossPicList.get(i) + ",";
                }
            }
        }
        return imgIds;
    }


    //删除 添加图片
    private PicAddAdapter.OnClickListener adapterClickListener = new PicAddAdapter.OnClickListener() {
        @Override
        public void delete(int position) {
            // position indexes localPicList. The uploaded list no longer matches it, so the next
            // submit uploads again.
            localPicList.remove(position);
            isSummitPic = false;
            ossPicList.clear();
            adpter.notifyDataSetChanged();
        }

        @Override
        public void add() {
            // Opens the picker with MAX_SIZE, and its result arrives in picAddCallBack.
            PicAndVideoUtils.getInstatce().customMultiSelectPic(ComplainActivity.this, MAX_SIZE, picAddCallBack);
        }
    };

    /**
     * 添加图片的返回结果
     */
    private PicAndVideoUtils.MultiCallBack picAddCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(ImageMultipleResultEvent imageMultipleResultEvent) {
            for (MediaBean mediaBean : imageMultipleResultEvent.getResult()) {
                // The small thumbnail path of each chosen item is stored, and that file is what
                // submit uploads. New items are appended after the pictures already listed.
                localPicList.add(mediaBean.getThumbnailSmallPath());
            }
            // New pictures invalidate any earlier upload, so the next submit uploads the whole
            // list.
            isSummitPic = false;
            ossPicList.clear();
            adpter.notifyDataSetChanged();
        }
    };

}
