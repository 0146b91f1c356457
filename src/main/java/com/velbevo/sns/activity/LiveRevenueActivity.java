/*
 * Shows the income summary of a live room. It reads the room id and target user id from the
 * launching intent, posts them to the income-info endpoint, and fills the bound views from the
 * JSON reply. getRevenueInfo reads roomId and toUid, so getBundleData must run before initData, or
 * null values are sent.
 */
package com.velbevo.sns.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.AnchorRevenueBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.TimeUtils;
import com.velbevo.sns.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 获取当前直播间收益信息
 */
public class LiveRevenueActivity extends BaseActivity {

    /**
     * Assigned by LiveRevenueActivity_ViewBinding and set back to null by its unbind.
     */
    ImageView imgBg;
    CircleImageView imgHead;
    TextView tvNickName;
    TextView tvId;
    TextView tvRevenue;
    ImageView imgUnit;
    TextView tvNoRevenuTips;
    TextView tvLiveTime;

    /**
     * Null when the intent lacks the extra; the null is then put into the request map as is.
     */
    private String roomId;
    private String toUid;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_live_revenue;
    }

    @Override
    public void initData() {
        super.initData();
        getRevenueInfo();
    }

    private void getRevenueInfo() {
        // The dialog shown here is hidden in both onFail and onSuccess.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<AnchorRevenueBean>>() {
                }.getType();
                // The reply is a JSON string wrapped in BaseBean; only code "0" updates the views,
                // and any other code just hides the dialog.
                BaseBean<AnchorRevenueBean> bean = gson.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    AnchorRevenueBean data = bean.getData();
                    String commisson = data.getCommission();
                    if (!TextUtils.isEmpty(commisson)) {
                        //收益为0或无法解析时隐藏单位图标
                        try {
                            // For example, "0.00" parses to 0 and hides the unit icon, "12.5"
                            // shows it, and "abc" throws and hides it; the text is set in all
                            // three cases.
                            if (0 == Float.parseFloat(commisson))
                                imgUnit.setVisibility(View.GONE);
                            else
                                imgUnit.setVisibility(View.VISIBLE);
                        } catch (NumberFormatException e) {
                            imgUnit.setVisibility(View.GONE);
                        }


                        // When the commission is empty, the amount text and the icon keep their
                        // layout state.
                        tvRevenue.setText(data.getCommission());
                    }
                    if (!TextUtils.isEmpty(data.getNote())) {
                        tvNoRevenuTips.setVisibility(View.VISIBLE);
                        tvNoRevenuTips.setText(data.getNote());
                    } else {
                        tvNoRevenuTips.setVisibility(View.GONE);
                    }
                    tvNickName.setText(data.getNickname());
                    tvId.setText(getString(R.string.id_number, data.getUid()));
                    // Adds an image-resize query for height 150 to the avatar URL; default_head is
                    // shown if loading fails.
                    Glide.with(LiveRevenueActivity.this).load(data.getAvatar() + "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head).into(imgHead);
                    Glide.with(LiveRevenueActivity.this).load(data.getPage_cover()).into(imgBg);
                    tvLiveTime.setVisibility(View.VISIBLE);
                    // total_time is a string of seconds, for example "3725", parsed to an int
                    // before it is formatted as hours, minutes and seconds.
                    tvLiveTime.setText(getString(R.string.live_time, TimeUtils.getInstance().secondsToHMS(Integer.valueOf(data.getTotal_time()))));
                }
                hideLoadingDialog();
            }
        }, "post", initInfoParams(), "api/Room.Live/getIncomeInfo");
    }

    private HashMap<String, Object> initInfoParams() {
        // The keys room_id and to_uid are the request fields the endpoint reads.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("room_id", roomId);
        map.put("to_uid", toUid);

        return map;
    }

    /**
     * The binding calls this from both the back image and the confirm button.
     */
    public void back() {
        finish();
    }
}
