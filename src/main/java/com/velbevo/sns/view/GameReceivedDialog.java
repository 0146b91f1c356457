/*
 * Bottom dialog presenting a received game or true-words request from a SendGameBean, with the
 * sender's avatar loaded by Glide. setSendGame fills the texts and the rule row from the bean's
 * type and the current userType, so call setUserType first for the title to match. The receive,
 * refuse and close taps hand the stored bean to the registered OnClickListener. Receive and refuse
 * dismiss only when a listener is set, while close always dismisses.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.SendGameBean;

public class GameReceivedDialog extends Dialog {

    @BindView(R.id.img_close)
    ImageView  imgClose;
    @BindView(R.id.img_head)
    CircleImageView  imgHead;
    @BindView(R.id.tv_title)
    TextView         tvTitle;
    @BindView(R.id.tv_content_label)
    TextView         tvContentLabel;
    @BindView(R.id.tv_content)
    TextView         tvContent;
    @BindView(R.id.ll_rule)
    LinearLayout     llRule;
    @BindView(R.id.tv_rule)
    TextView         tvRule;
    @BindView(R.id.tv_tips)
    TextView         tvTips;
    @BindView(R.id.tv_receive)
    TextView         tvReceive;
    @BindView(R.id.tv_refuse)
    TextView  tvRefuse;
    private Context context;
    private String userType;
    private SendGameBean sendGame;

    private OnClickListener onClickListener;

    /**
     * headImg is loaded at once; userType starts at "1" until setUserType changes it.
     */
    public GameReceivedDialog(Context context, String headImg) {
        super(context, R.style.MyDialogStyle);
        this.context =  context;
        userType = "1";
        initView(headImg);
    }

    private void initView(String headImg) {
        setContentView(R.layout.game_received_dialog);
        ButterKnife.bind(this);

        // The default head image shows while loading and stays if loading fails.
        Glide.with(context).load(headImg).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .into(imgHead);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Touches outside the dialog do not close it, so it is closed through its controls.
        setCanceledOnTouchOutside(false);

    }

    /**
     * Closing counts as refusing: the listener, if any, gets refuse with the stored bean, which is
     * null if setSendGame was never called.
     */
    @OnClick(R.id.img_close)
    public void closeDialog() {
        if (null != onClickListener){
            onClickListener.refuse(sendGame);
        }
        dismiss();
    }

    /**
     * bean must be non-null, as its type is read at once. Type "0" is a game: content, rule row
     * and game coin tips; any other type hides the rule row and uses the true-words label and
     * tips.
     */
    public void setSendGame(SendGameBean bean){
        sendGame = bean;
        if ("0".equals(sendGame.getType())){//游戏
            tvContentLabel.setText("游戏内容：");
            tvContent.setText(sendGame.getContent());
            llRule.setVisibility(View.VISIBLE);
            tvRule.setText(context.getString(R.string.game_rule,
                    sendGame.getRule()));
            tvTips.setText(context.getString(R.string.game_coin_tips,
                    sendGame.getCoin()));
        }else {//真心话
            llRule.setVisibility(View.GONE);
            tvContentLabel.setText("真心话：");
            tvContent.setText(sendGame.getContent());
            tvTips.setText(context.getString(R.string.true_words_coin_tips,
                    sendGame.getCoin()));
        }
        // The title uses userType as it is now; a later setUserType does not rewrite it.
        if ("1".equals(userType)){
            tvTitle.setText("“我可以为你表演小游戏哦~”");
        }else {
            if ("0".equals(sendGame.getType())) {//游戏
                tvTitle.setText("对方邀请你表演小游戏");
            }else {//真心话
                tvTitle.setText("对方邀请你回答真心话");
            }

        }
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Without a listener the tap does nothing and the dialog stays open; refuse below follows the
     * same rule.
     */
    @OnClick(R.id.tv_receive)
    public void receive(){
       if (null != onClickListener){
           onClickListener.receive(sendGame);
           dismiss();
       }
    }
    @OnClick(R.id.tv_refuse)
    public void refuse(){
        if (null != onClickListener){
            onClickListener.refuse(sendGame);
            dismiss();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Both callbacks receive the bean last passed to setSendGame.
     */
    public interface OnClickListener{
        void receive(SendGameBean bean);
        void refuse(SendGameBean bean);
    }
}
