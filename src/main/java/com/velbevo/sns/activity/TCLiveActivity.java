/*
 * Declares an activity whose initContentView returns 0 instead of a layout resource id.
 */
package com.velbevo.sns.activity;

import com.velbevo.sns.base.BaseActivity;

public class TCLiveActivity extends BaseActivity {
    @Override
    public int initContentView() {
        return 0;
    }
}
