/*
 * The constructor builds the whole sheet in code: a white vertical panel holding the title, the
 * sum and two pay buttons, with the dialog window docked to the bottom at full width. The setters
 * only change the text of the two fields kept from that build, so they may be called before or
 * after show(). Each button carries its own flag and calls whichever listener is set at the moment
 * it is tapped.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.utils.DpPxConversion;

/**
 * Bottom sheet that shows what is being paid for and the sum, and lets the user choose WeChat or
 * Alipay; the choice goes to the OnPayClickListener (true for WeChat).
 */
public class NativePayDialog extends Dialog {
    private final TextView tvTitle;
    private final TextView tvSum;
    private OnPayClickListener onPayClickListener;

    public NativePayDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // GradientDrawable radii come in x, y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners are rounded and the bottom edge sits flush with
        // the screen.
        bg.setCornerRadii(new float[]{dp(12), dp(12), dp(12), dp(12), 0, 0, 0, 0});
        root.setBackground(bg);

        tvTitle = text(context, 17, 0xff333333);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(tvTitle);
        tvSum = text(context, 26, 0xffff4636);
        tvSum.setPadding(0, dp(12), 0, dp(16));
        root.addView(tvSum);
        root.addView(payButton(context, "微信支付", 0xff09bb07, true));
        root.addView(payButton(context, "支付宝支付", 0xff1677ff, false));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width makes the sheet span the screen; this step is skipped when the
            // dialog has no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * The sum in yuan, shown as "¥" followed by it.
     */
    public void setSumText(String sum) {
        tvSum.setText("¥" + sum);
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    private TextView payButton(Context context, String text, int color, final boolean isWeChat) {
        TextView button = text(context, 16, Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(22));
        button.setBackground(bg);
        button.setText(text);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
        // The 10 dp gap above each button separates it from the sum and from the button before it.
        lp.topMargin = dp(10);
        button.setLayoutParams(lp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing, and in neither case does the dialog close
                // itself.
                if (onPayClickListener != null) {
                    onPayClickListener.pay(isWeChat);
                }
            }
        });
        return button;
    }

    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private int dp(float dp) {
        return DpPxConversion.getInstance().dp2px(getContext(), dp);
    }

    public interface OnPayClickListener {
        void pay(boolean isWeChatPay);
    }
}
