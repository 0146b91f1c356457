/*
 * Shows the app's installed version under a back button.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.utils.Util;

/**
 * About page: the app name and its installed version.
 */
public class AboutUSActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty version leaves the label blank; otherwise "1.2.0" shows as "V1.2.0".
        String version = Util.getInstance().getLocalVersion(this);
        ((TextView) findViewById(R.id.tv_version)).setText(version.isEmpty() ? "" : "V" + version);
    }
}
