/*
 * Loads details for one live room and lets the user post a star score and text for it.
 * getBundleData reads the room and user ids from intent extras, and every request and the report
 * screen reuse them. initData starts the info load. The bound views' click handlers call back,
 * complainAndReport and submitEvaluate. Each request shows the loading dialog and hides it on both
 * the success path and the failure path.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.socket_bean.LiveInfo;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.CleanLeakUtils;
import com.velbevo.sns.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class EvaluateActivity extends BaseActivity {
    Button btnSumbit;
    EditText edtEvaluate;
    ImageView imgBack;
    ImageView imgCover;
    ImageView imgHead;
    RatingBar rbEvaluate;
    private String roomId;
    private String toUid;
    TextView tvId;
    TextView tvNickName;
    TextView tvReport;
    TextView tvTime;

    @Override
    public int initContentView() {
        return R.layout.evaluate_layout;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // getStringExtra returns null for a missing extra, and that null is then put into every
        // request map as room_id or to_uid.
        this.roomId = getIntent().getStringExtra("roomId");
        this.toUid = getIntent().getStringExtra("toUid");
    }

    @Override
    public void initData() {
        super.initData();
        getLiveInfo();
    }

    private void getLiveInfo() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object response) {
                EvaluateActivity.this.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                Gson gson = new Gson();
                // The TypeToken keeps the LiveInfo type argument, so Gson fills getData with a
                // LiveInfo instead of a generic map.
                Type type = new TypeToken<BaseBean<LiveInfo>>() {
                }.getType();
                BaseBean<LiveInfo> infoBaseBean = (BaseBean) gson.fromJson((String) response, type);
                // Only code "0" fills the header; any other code leaves the views as laid out and
                // just dismisses the dialog.
                if ("0".equals(infoBaseBean.getCode())) {
                    LiveInfo liveInfo = infoBaseBean.getData();
                    EvaluateActivity.this.tvNickName.setText(liveInfo.getNickname());
                    EvaluateActivity.this.tvId.setText(EvaluateActivity.this.getString(R.string.id_number, new Object[]{liveInfo.getUid()}));
                    // The avatar URL gets an OSS image-processing query that asks for a copy
                    // resized to 150 pixels high; if that load fails, the default head image is
                    // shown.
                    Glide.with(EvaluateActivity.this).load(liveInfo.getAvatar() + "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head).into(EvaluateActivity.this.imgHead);
                    Glide.with(EvaluateActivity.this).load(liveInfo.getPage_cover()).into(EvaluateActivity.this.imgCover);
                    // 0 is View.VISIBLE, so the time row appears only after a successful load.
                    EvaluateActivity.this.tvTime.setVisibility(0);
                    EvaluateActivity.this.tvTime.setText(EvaluateActivity.this.getString(R.string.live_time, new Object[]{liveInfo.getTime()}));
                }
                EvaluateActivity.this.hideLoadingDialog();
            }
        }, "post", initInfoParams(), "api/Room.Live/getInfo");
    }

    private HashMap<String, Object> initInfoParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", this.roomId);
        map.put("to_uid", this.toUid);
        return map;
    }

    public void back() {
        finish();
    }

    public void complainAndReport() {
        Intent intent = new Intent(this, ComplainActivity.class);
        intent.putExtra("roomId", this.roomId);
        intent.putExtra("toUid", this.toUid);
        // roomType is passed as the constant "0", together with the same ids this screen received.
        intent.putExtra("roomType", "0");
        startActivity(intent);
    }

    public void submitEvaluate() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object response) {
                EvaluateActivity.this.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                // The reply is parsed into a plain BaseBean because only its code and msg are
                // read.
                BaseBean baseBean = new Gson().fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(EvaluateActivity.this, R.string.submit_success_toast);
                    EvaluateActivity.this.finish();
                } else {
                    ToastUtils.showToast(EvaluateActivity.this, baseBean.getMsg());
                }
                EvaluateActivity.this.hideLoadingDialog();
            }
        }, "post", initParams(), "api/Room.Live/score");
    }

    private HashMap<String, Object> initParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", this.roomId);
        map.put("to_uid", this.toUid);
        // getRating returns a float and the cast drops the fraction, so a rating of 3.5 is sent as
        // 3.
        map.put("score", (int) this.rbEvaluate.getRating());
        // The content is sent untrimmed, and an empty box sends an empty string.
        map.put("content", this.edtEvaluate.getText().toString());
        return map;
    }

    @Override
    protected void onDestroy() {
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }
}
