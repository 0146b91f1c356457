/*
 * Opens the beauty dialog as soon as the screen is ready. The dialog's changes are echoed into a
 * text label that also reopens it. The dialog is dismissed before the activity goes away.
 */
package com.velbevo.sns.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.view.FaceUBaseDialog;

/**
 * Beauty settings: hosts the FaceUBaseDialog sliders, which save blur_level, color_level and
 * red_level where VideoLiveWithFaceUActivity reads them at the next call.
 */
public class BeautySetActivity extends BaseActivity {

    private TextView tvBeauty;
    private FaceUBaseDialog beautyDialog;

    @Override
    public int initContentView() {
        return R.layout.activity_beauty_set;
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
        tvBeauty = findViewById(R.id.tv_beauty);
        tvBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // beautyDialog is assigned later in this method, but before any tap can arrive.
                beautyDialog.show();
            }
        });
        beautyDialog = new FaceUBaseDialog(this);
        // The dialog saves a slider's value only while a listener is set.
        beautyDialog.setOnBeautyChangeListener(new FaceUBaseDialog.onBeautyChangeListener() {
            @Override
            public void beauty(float blurLevel, float whiteSkin, float redLevel) {
                // The first value is truncated to an int and the others become rounded
                // percentages. For example, 4.7, 0.5 and 0.304 show as "Smooth 4  Whiten 50  Rosy
                // 30".
                tvBeauty.setText("Smooth " + (int) blurLevel + "  Whiten " + Math.round(whiteSkin * 100)
                        + "  Rosy " + Math.round(redLevel * 100));
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Waits until onPostCreate, so the activity window exists before the dialog is shown over
        // it.
        beautyDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving its activity.
        beautyDialog.dismiss();
        super.onDestroy();
    }
}
