/*
 * A non-cancellable, full-width dialog that shows the limits_hint text with four tappable link
 * ranges, each opening WebViewActivity on a protocol page. The constructor sets the window layout
 * and builds the views, and onStart applies the same layout again. The cancel button runs the
 * listener given to setCancelListener, or dismisses if none was set. The OK button does nothing
 * until setOnClickOkListener attaches a listener.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.utils.ConfigPreferenceUtil;

public class LoginLimitsDialog extends Dialog {

    private TextView tvOk;

    public LoginLimitsDialog(Context context) {
        super(context, R.style.custom_dialog);

        // The back key and outside touches cannot close the dialog; only the button handlers can.
        setCancelable(false);

        // The width matches the screen minus 30 pixels of decor padding on each side, and the
        // height wraps the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(30, 0, 30, 0);
        getWindow().setAttributes(layoutParams);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Repeats the constructor's window layout each time the dialog starts.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(30, 0, 30, 0);
        getWindow().setAttributes(lp);
    }

    /**
     * Optional; when it is null the cancel button just dismisses.
     */
    private View.OnClickListener cancelListener;

    private void initView() {
        setContentView(R.layout.dialog_login_limits);

        tvOk = (TextView) findViewById(R.id.tv_ok);

        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            } else {
                dismiss();
            }
        });

        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        tvMessage.setGravity(Gravity.LEFT);


        // The span offsets below are fixed character positions in this string. limits_hint must
        // therefore be at least 21 characters long and keep its link words at those places, or
        // setSpan throws IndexOutOfBoundsException.
        String content = getContext().getResources().getString(R.string.limits_hint);;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // 设置超链接文字颜色
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // The base domain comes from the stored webImBackUpDomain setting, with a built-in
                // fallback, and the register page path is appended to it.
                String protocolurl = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example")
                        + "/protocol/register.html";
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", protocolurl);
                intent.putExtra("title", getContext().getResources().getString(R.string.user_registration_protocol_text));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 下划线
                ds.setColor(Color.parseColor("#FF4636"));
                // Links keep the fixed link color but drop the default underline.
                ds.setUnderlineText(false);
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Like the first link at characters 8 to 13, this one covers 15 to 20 (the end index is
        // exclusive) and opens the index page with the privacy title.
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                String privacyProtocolUrl = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example")
                        + "/protocol/index.html";
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", privacyProtocolUrl);
                intent.putExtra("title", getContext().getResources().getString(R.string.privacy_protocal));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 下划线
                ds.setColor(Color.parseColor("#FF4636"));
                ds.setUnderlineText(false);
            }
        }, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last two links are counted from the end: in a 60-character text they cover 40 to 45
        // and 47 to 52. Both open the index page with the login registration title.
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                String privacyProtocolUrl = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example")
                        + "/protocol/index.html";
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", privacyProtocolUrl);
                intent.putExtra("title", getContext().getResources().getString(R.string.login_registration_protocol_text));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 下划线
                ds.setColor(Color.parseColor("#FF4636"));
                ds.setUnderlineText(false);
            }
        }, content.length() - 20, content.length() - 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                String privacyProtocolUrl = ConfigPreferenceUtil.getInstance().getString("webImBackUpDomain", "http://web.app.example")
                        + "/protocol/index.html";
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", privacyProtocolUrl);
                intent.putExtra("title", getContext().getResources().getString(R.string.login_registration_protocol_text));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 下划线
                ds.setColor(Color.parseColor("#FF4636"));
                ds.setUnderlineText(false);
            }
        }, content.length() - 13, content.length() - 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文本可链接
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // The movement method set just above delivers taps to the ClickableSpans; without it the
        // links would only show as colored text.
        tvMessage.setText(spannableStringBuilder);
    }

    public void setOnClickOkListener(View.OnClickListener listener) {
        // tvOk is assigned in initView during construction, so this works any time after the
        // dialog is created.
        tvOk.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
