package com.velbevo.sns.activity;

import com.velbevo.sns.base.BaseActivity;

public class VoiceSignatureRecordActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return 0;
    }
}
