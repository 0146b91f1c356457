/*
 * A prompt dialog that shows a formatted message with a saved account name highlighted. When
 * onViewClicked runs, it closes and tries to open another app's launcher screen. setTitle must be
 * called to fill in the text: it stores a format string and a suffix length, then initData builds
 * the styled title. A tap outside does not close this dialog.
 */
package com.velbevo.sns.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbevo.sns.R;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.ToastUtils;

public class FollowWechatDialog extends AppCompatDialog {
    TextView tvTitle;

    TextView tvDiss;
    private Context mContet;
    private String mMessage;
    private int mValue;
    private String officialAccounts;

    public FollowWechatDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContet = context;
        setContentView(R.layout.follow_wechat_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    public void setTitle(String s, int value) {
        mMessage = s;
        mValue = value;
        initData();
    }

    private void initData() {
        // If no account is saved, the given default is used. A saved empty string skips the
        // styling and leaves the title as it was.
        officialAccounts = ConfigPreferenceUtil.getInstance().getString("official_accounts", "example_account");
        int enrollmentSP16 = mContet.getResources().getDimensionPixelSize(R.dimen.enrollment_sp16);

        if (!TextUtils.isEmpty(officialAccounts)) {
            // mMessage must contain a format specifier such as %s, which receives the account
            // name.
            String textValue = String.format(mMessage, officialAccounts);
            // Finds where the account name starts in the formatted text. If the format text
            // already contains the same name earlier, the first match is used.
            int indexof = textValue.indexOf(String.valueOf(officialAccounts));
            ColorStateList redColor = ColorStateList.valueOf(0xffff0000);
            // Normal style, a pixel size from the dimen resource, and a red colour.
            TextAppearanceSpan colorChange = new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL, enrollmentSP16, redColor, null);
            SpannableStringBuilder style = new SpannableStringBuilder(textValue);
            // Colours the text from the name's start up to mValue characters before the end, so
            // mValue is the length of trailing text to leave plain. For "Follow %s now" with name
            // "abc", the text is "Follow abc now" (14 chars), the name starts at 7, and mValue 4
            // ends the span at 10, covering "abc". An end before the start makes setSpan throw.
            style.setSpan(colorChange, indexof, textValue.length() - mValue, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitle.setText(style);
        }

    }

    public void onViewClicked() {
        // Dismisses first, so the dialog closes whether or not the launch succeeds.
        dismiss();
        getWechatApi();

    }

    /**
     * An explicit component plus the launcher category opens the target app's main screen.
     * NEW_TASK allows the start from a Context that may not be an Activity. Any exception, such as
     * the one startActivity throws when the app is not installed, becomes a toast.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContet.startActivity(intent);

        } catch (Exception e) {
            ToastUtils.showToast(mContet, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }
}
