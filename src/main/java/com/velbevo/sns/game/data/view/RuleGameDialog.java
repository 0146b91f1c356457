/*
 * Shows the game rule title and text in a dialog, reading them from preferences first and asking
 * the server only when either is empty. A reply with code "0" and both fields non-empty fills the
 * two text views and caches the values, so later dialogs skip the request; a failed request leaves
 * the views as the layout set them.
 */
package com.velbevo.sns.game.data.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.game.data.bean.RuleBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RuleGameDialog extends AppCompatDialog {

    @BindView(R.id.tv_close)
    ImageView tvClose;
    @BindView(R.id.tv_game_hints)
    TextView tvGameHints;
    @BindView(R.id.tv_game_rule)
    TextView tvGameRule;
    private String mTitle;
    private String mContent;

    public RuleGameDialog(Context context) {
        // Binding must follow setContentView so the views exist, and precede initData, which
        // writes to them.
        super(context, R.style.MultpleDialog_No_Full);
        setContentView(R.layout.live_game_play_rule);
        ButterKnife.bind(this);
        //规则不用实时更新,没有就刷新
        initData();
    }

    private void initData() {
        mTitle = ConfigPreferenceUtil.getInstance().getString("rule_title", "");
        mContent = ConfigPreferenceUtil.getInstance().getString("rule_content", "");
        // Both cached strings must be non-empty; a saved title alone still triggers a request.
        if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mContent)) {
            tvGameHints.setText(mTitle);
            tvGameRule.setText(mContent);
        } else {
       initRequest();
        }
    }

    private void initRequest() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<RuleBean>>() {
                }.getType();

                // The reply is cast to String, so the callback expects raw JSON text.
                BaseBean<RuleBean> baseBean = gson.fromJson((String) o, type);
                LogUtil.debug("onSuccess()", "baseBean.getCode()=" + baseBean.getCode());
                if ("0".equals(baseBean.getCode())) {
                    String title = baseBean.getData().getTitle();
                    String content = baseBean.getData().getContent();
                    LogUtil.debug("onSuccess()", "title=" + title);
                    LogUtil.debug("onSuccess()", "content=" + content);
                // Values are cached only when both are non-empty, matching the check in initData,
                // so an incomplete rule is never stored and the next dialog asks again.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    tvGameHints.setText(title);
                    tvGameRule.setText(content);
                    ConfigPreferenceUtil.getInstance().putString("rule_title", title);
                    ConfigPreferenceUtil.getInstance().putString("rule_content", content);
                }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", new HashMap<String, String>(), "game/room/gameRule");
    }


    /**
     * Wired up by RuleGameDialog_ViewBinding with a debounced click listener.
     */
    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        dismiss();
    }
}
