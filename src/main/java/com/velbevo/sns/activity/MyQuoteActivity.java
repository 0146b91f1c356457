/*
 * Shows the user's video and voice call prices and lets them pick and submit new ones. initView
 * fills the title and loads the saved prices and the allowed ranges from preferences. A tap on a
 * price first checks the user's status. If it passes, a QuoteSelectDialog built from the range and
 * coin ratio opens. Confirming the dialog sets the shared type and quote fields and calls
 * submitQuote. On a success code, the price the server returns is shown and saved. The two dialogs
 * share type and quote, so each confirm sets both of them just before it submits.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.VideoCoinBean;
import com.velbevo.sns.bean.VoiceCoinBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.MessageDialog;
import com.velbevo.sns.view.QuoteSelectDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Description:我的报价
 */

public class MyQuoteActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;//返回
    @BindView(R.id.title_tv)
    TextView tvTitle;//标题
    @BindView(R.id.video_price_tv)
    TextView tvViedoPrice;//视频价格
    @BindView(R.id.voice_price_tv)
    TextView tvVoicePrice;//语音价格
    /**
     * The value "0" blocks both price dialogs with a toast.
     */
    private String userType;//判断用户是否认证
    /**
     * The value "1" blocks only the video price and offers to upload a video instead.
     */
    private String anchorType;
    private MessageDialog authorityLimitDialog;
    private QuoteSelectDialog voiceQuoteDialog;
    private QuoteSelectDialog videoQuoteDialog;

    /**
     * 视频报价
     */
    private String videoQuote;
    /**
     * 语音报价
     */
    private String voiceQuote;

    /**
     * 视频可选价格范围
     */
    private String videoQuoteRange;

    /**
     * 语音可选价格范围
     */
    private String voiceQuoteRange;

    /**
     * 金币换算比例
     */
    private String coinRatio;

    @Override
    public void initData() {
        super.initData();
        // If nothing is stored, both values default to "2", which passes both checks.
        userType = UserPreferenceUtil.getInstance().getString("userType", "2");
        anchorType = UserPreferenceUtil.getInstance().getString("anchorType", "2");

    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的报价");
        getLocalData();
        // setFlags replaces the paint's whole flag set, so underline becomes its only flag.
        tvViedoPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvVoicePrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        // Shows an empty string if no quote has been saved yet.
        tvViedoPrice.setText(videoQuote);
        tvVoicePrice.setText(voiceQuote);
    }

    private void getLocalData() {
        // Read once per screen. saveQuoteAndShow later updates the preferences and the text views
        // but not these fields. The range and ratio strings are only parsed when a dialog is first
        // built.
        videoQuote = UserPreferenceUtil.getInstance().getString("videoQuote", "");
        voiceQuote = UserPreferenceUtil.getInstance().getString("voiceQuote", "");
        videoQuoteRange = ConfigPreferenceUtil.getInstance().getString("callVideoRange", "");
        voiceQuoteRange = ConfigPreferenceUtil.getInstance().getString("callVoiceRange", "");
        coinRatio = ConfigPreferenceUtil.getInstance().getString("coinRatio", "");
    }

    @Override
    public int initContentView() {
        return R.layout.my_quote_activity;
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Set by the dialog that is confirmed; submitQuote and its response handling read it to pick
     * the request type and the response bean.
     */
    private int type;//0 视频，1语音

    @OnClick(R.id.video_price_tv)
    public void onVideoQuoteClick() {
        // The userType check comes first. For example, userType "0" with anchorType "1" shows the
        // toast, not the upload dialog.
        if ("0".equals(userType)) {
            ToastUtils.showToast(MyQuoteActivity.this, R.string.unauth_user_authority_limit_tips);
        } else if ("1".equals(anchorType)) {
            showAuthLimitDialog();
        } else {
            showVideoPriceDialog();
        }
    }

    /**
     * 权限限制弹窗
     */
    private void showAuthLimitDialog() {
        // Built on first use and reused, so the message and the OK action are set only once.
        if (authorityLimitDialog == null) {
            authorityLimitDialog = new MessageDialog(this, getString(R.string.auth_limit_please_upload_video), true);
            authorityLimitDialog.setOkText("上传");
            authorityLimitDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens MyVideoActivity and then closes the dialog.
                    uploadVideo();
                    authorityLimitDialog.dismiss();
                }
            });
        }
        authorityLimitDialog.show();
    }

    private void uploadVideo() {
        Intent intent = new Intent(MyQuoteActivity.this, MyVideoActivity.class);
        startActivity(intent);
    }

    private void showVideoPriceDialog() {
        try {
            if (videoQuoteDialog == null) {
                // The range has the form "start-end", so "20-100" gives 20 and 100, and
                // videoSelectQuote starts as "20" until the dialog reports a choice. An empty or malformed range or
                // ratio throws here. The catch only logs it, no dialog shows, and since the field
                // stays null the next tap tries again.
                String[] data = videoQuoteRange.split("-");
                int qibuPrice = Integer.parseInt(data[0]);
                int floatPrice = Integer.parseInt(data[1]);

                videoSelectQuote = String.valueOf(qibuPrice);
                // The coin ratio is passed unchanged to the dialog together with the two ends of
                // the range.
                int sameRatio = Integer.parseInt(coinRatio);

                videoQuoteDialog = new QuoteSelectDialog(this,
                        R.style.MyDialogStyle, qibuPrice, floatPrice, sameRatio);
                videoQuoteDialog.setOnDialogOperateListener(new QuoteSelectDialog.OnDialogOperateListener() {
                    @Override
                    public void onQuoteSelect(String quote) {
                        // Keeps the latest pick so that onConfirm can submit it.
                        videoSelectQuote = quote;
                    }

                    @Override
                    public void onConfirm() {
                        // type and quote must be set before submitQuote, because the request and
                        // its response handler read these fields.
                        type = 0;
                        quote = videoSelectQuote;
                        submitQuote();
                    }
                });
            }
            videoQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.voice_price_tv)
    public void onVoiceQuoteClick() {
        // Unlike the video price, the voice price has no anchorType check.
        if ("0".equals(userType)) {
            ToastUtils.showToast(MyQuoteActivity.this, R.string.unauth_user_authority_limit_tips);
        } else {
            showVoicePriceSelectDialog();
        }
    }

    private void showVoicePriceSelectDialog() {
        try {
            if (voiceQuoteDialog == null) {
                // Same "start-end" parsing as for video. A bad range or ratio is caught below and
                // only logged, and no dialog shows.
                String[] data = voiceQuoteRange.split("-");
                int sqibuPrice = Integer.parseInt(data[0]);
                int sfloatPrice = Integer.parseInt(data[1]);
                int ssameRatio = Integer.parseInt(coinRatio);

                voiceSelectQuote = String.valueOf(sqibuPrice);
                voiceQuoteDialog = new QuoteSelectDialog(this,
                        R.style.MyDialogStyle, sqibuPrice, sfloatPrice, ssameRatio);
                voiceQuoteDialog.setOnDialogOperateListener(new QuoteSelectDialog.OnDialogOperateListener() {
                    @Override
                    public void onQuoteSelect(String quote) {
                        voiceSelectQuote = quote;
                    }

                    @Override
                    public void onConfirm() {
                        type = 1;
                        quote = voiceSelectQuote;
                        submitQuote();
                    }
                });
            }

            voiceQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This field is shared by both dialogs. It holds the value of the dialog last confirmed,
     * and submitQuote sends it as "coin".
     */
    private String quote;
    /**
     * Each one starts as the lower end of its range when its dialog is built, so confirming
     * without a pick submits that value.
     */
    private String videoSelectQuote;
    private String voiceSelectQuote;

    private void submitQuote() {
        // The loading dialog is hidden in both onSuccess and onFail.
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // For example, confirming 30 in the video dialog sends type "0" and coin "30".
        params.put("type", String.valueOf(type));
        params.put("coin", quote);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (null != object) {
                    Gson gson = new Gson();
                    Type token;
                    // The token picks the bean class that matches type, so getData returns the
                    // VideoCoinBean or VoiceCoinBean that saveQuoteAndShow then casts to.
                    if (type == 0) {//视频
                        token = new TypeToken<BaseBean<VideoCoinBean>>() {
                        }.getType();
                    } else {
                        token = new TypeToken<BaseBean<VoiceCoinBean>>() {
                        }.getType();
                    }
                    // The response is cast to a String; a null response produces no toast and no
                    // update.
                    BaseBean coinBean = gson.fromJson((String) object, token);
                    // Code "0" means success; any other code shows the server's message, and
                    // nothing is saved.
                    if ("0".equals(coinBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "设置报价成功");
                        saveQuoteAndShow(coinBean);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), coinBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object object) {
                // A failed request only hides the loading dialog; no message is shown and the old
                // price stays.
                hideLoadingDialog();
            }
        }, "post", params, "api/User.Anchor/setPrice");
    }

    private void saveQuoteAndShow(BaseBean coinBean) {
        // The price the server returns, not the one submitted, goes to the view and to
        // preferences, where getLocalData reads it on the next launch.
        if (type == 0) {
            VideoCoinBean videoCoinBean = (VideoCoinBean) coinBean.getData();
            String video_coin = videoCoinBean.getVideo_coin();
            tvViedoPrice.setText(video_coin);
            UserPreferenceUtil.getInstance().putString("videoQuote", video_coin);
        } else {
            VoiceCoinBean voiceCoinBean = (VoiceCoinBean) coinBean.getData();
            String video_coin = voiceCoinBean.getVoice_coin();
            tvVoicePrice.setText(video_coin);
            UserPreferenceUtil.getInstance().putString("voiceQuote", video_coin);
        }
    }


}
