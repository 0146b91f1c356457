package com.velbevo.sns.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;

import me.shihao.library.XRadioGroup;

/**
 * Home screen: the tab content, the bottom tab bar and the unread red dot.
 */
public class MainActivity extends BaseActivity {

    FrameLayout content;
    XRadioGroup radioGroup;
    RadioButton rbTongcheng;
    RadioButton rbMatch;
    RadioButton rbMessage;
    View redDot;

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }
}
