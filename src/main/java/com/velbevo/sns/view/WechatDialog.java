/*
 * Builds a centred, rounded white card entirely in code: an avatar cropped to a circle, a message
 * line, a WeChat id line that starts hidden, and one pay button. The button does one of two
 * things, depending on the paid flag that setPaySuccess sets. Before payment it calls the caller's
 * listener. After payment it dismisses the dialog. The state setters only change the button's
 * enabled state and text and the id line, so the caller must call them in order as its request
 * progresses. All sizes go through dp(), so the layout scales with screen density.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velbevo.sns.R;
import com.velbevo.sns.utils.DpPxConversion;

/**
 * Offer to unlock the other user's WeChat id for a price in coins: their avatar, a message and a
 * pay button. The caller drives the states: setPaying() while the request runs, setPayFail() to
 * offer the button again, setPaySuccess(wx) to show the id (the button then closes the dialog).
 */
public class WechatDialog extends Dialog {
    private final TextView tvMessage;
    private final TextView tvWechat;
    private final TextView btnPay;
    /**
     * Kept so that setPayFail can put back the original label. The label is the coin string
     * followed by a fixed suffix, so coin "300" gives "300红豆解锁".
     */
    private final String payText;
    private OnClickListener onClickListener;
    /**
     * Becomes true only in setPaySuccess and never goes back to false, so from then on the button
     * only closes the dialog.
     */
    private boolean paid;

    /**
     * The coin is joined as text and is never parsed, so any string, including one that is not a
     * number, ends up in the label as it is.
     */
    public WechatDialog(Context context, String avatarUrl, String coin) {
        super(context, R.style.MyDialogStyle);
        payText = coin + "红豆解锁";
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(12));
        root.setBackground(bg);

        ImageView imgHead = new ImageView(context);
        root.addView(imgHead, new LinearLayout.LayoutParams(dp(64), dp(64)));
        // The default head image stands in for the avatar while Glide loads it and after a failed
        // load.
        Glide.with(context).load(avatarUrl).apply(RequestOptions.circleCropTransform()
                .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)).into(imgHead);
        tvMessage = text(context, 15, 0xff333333);
        root.addView(tvMessage);
        tvWechat = text(context, 17, 0xff09bb07);
        tvWechat.setVisibility(View.GONE);
        root.addView(tvWechat);
        btnPay = text(context, 16, Color.WHITE);
        GradientDrawable btnBg = new GradientDrawable();
        btnBg.setColor(0xffff4636);
        btnBg.setCornerRadius(dp(22));
        btnPay.setBackground(btnBg);
        btnPay.setText(payText);
        root.addView(btnPay, new LinearLayout.LayoutParams(dp(220), dp(44)));
        // Tapping the button does not disable it. To stop a second pay request, the caller must
        // call setPaying() from pay(). If no listener is set, a tap before payment does nothing.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paid) {
                    dismiss();
                } else if (onClickListener != null) {
                    onClickListener.pay();
                }
            }
        });
        // The card is 290 dp wide and as tall as its content, whatever the window's own layout is.
        setContentView(root, new LinearLayout.LayoutParams(dp(290), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * Disabling the button blocks further taps until setPayFail or setPaySuccess enables it again.
     */
    public void setPaying() {
        btnPay.setEnabled(false);
        btnPay.setText("解锁中…");
    }

    public void setPayFail() {
        btnPay.setEnabled(true);
        btnPay.setText(payText);
    }

    /**
     * The button is enabled again here so that the user can close the dialog, because once paid is
     * true a tap dismisses instead of paying.
     */
    public void setPaySuccess(String wx) {
        paid = true;
        tvWechat.setText("微信号：" + wx);
        tvWechat.setVisibility(View.VISIBLE);
        btnPay.setEnabled(true);
        btnPay.setText("知道了");
    }

    /**
     * Every label shares this setup: centred text, size in scaled pixels, and 8 dp of padding
     * above and below.
     */
    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setPadding(0, dp(8), 0, dp(8));
        return tv;
    }

    private int dp(float dp) {
        return DpPxConversion.getInstance().dp2px(getContext(), dp);
    }

    /**
     * This nested type hides the OnClickListener that Dialog inherits from DialogInterface, so
     * inside this class the name refers to this one-method interface.
     */
    public interface OnClickListener {
        void pay();
    }
}
