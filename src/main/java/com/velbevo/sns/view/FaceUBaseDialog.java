/*
 * A bottom panel with three sliders for blur, whitening and redness levels. It saves each change
 * through ConfigPreferenceUtil and reports all three current values to an onBeautyChangeListener.
 * initView binds the views, sets the slider ranges, restores the saved values into the sliders,
 * and pins the window full-width at the bottom with no dim. Blur is stored as a whole step from 0
 * to 6. Whitening and redness are stored as fractions from 0 to 1 and shown on 0 to 100 sliders.
 * Changes are neither saved nor reported until a listener is set.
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbevo.sns.R;
import com.velbevo.sns.utils.ConfigPreferenceUtil;

public class FaceUBaseDialog extends Dialog {
    private onBeautyChangeListener onBeautyChangeListener;
    private float blurLevel;
    private float whiteSkin;
    private float redLevel;
    /**
     * Top of the blur slider, so blur steps run from 0 to 6.
     */
    public static final int MAX_BLUR_LEVEL = 6;
    public static final float DEFAULT_BLUR_LEVEL = 4;//磨皮
    public static final float DEFAUT_WHITE_LEVEL = 0.2f;//美白
    public static final float DEFAUT_RED_LEVEL = 0.5f;//红润
    ImageView imgClose;
    View viewClose;
    LinearLayout llDialog;
    TextView tvBlur;
    SeekBar sbBlur;
    SeekBar sbWhiteSkin;
    SeekBar sbRedSkin;

    public FaceUBaseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void initView() {
        setContentView(R.layout.beauty_dialog);
        // Must follow setContentView, because the binding searches the inflated layout for the
        // slider and close views.
        ButterKnife.bind(this);
        tvBlur.setText("磨皮");
        sbBlur.setMax(MAX_BLUR_LEVEL);
        // One listener serves all three sliders and tells them apart by view id.
        sbBlur.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbWhiteSkin.setMax(100);
        sbWhiteSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbRedSkin.setMax(100);
        sbRedSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Saved values are restored after the listeners are attached, so setProgress here fires
        // onProgressChanged. That call returns early because no listener can be set yet inside the
        // constructor, so nothing is rewritten.
        blurLevel = ConfigPreferenceUtil.getInstance().getFloat("blur_level", DEFAULT_BLUR_LEVEL);
        sbBlur.setProgress((int) blurLevel);//磨皮
        whiteSkin = ConfigPreferenceUtil.getInstance().getFloat("color_level", DEFAUT_WHITE_LEVEL);
        // Converts the fraction to a slider position: the default 0.2 becomes 20. The cast
        // truncates, so a stored 0.555 lands on 55.
        sbWhiteSkin.setProgress((int) (whiteSkin * 100));//美白
        redLevel = ConfigPreferenceUtil.getInstance().getFloat("red_level", DEFAUT_RED_LEVEL);
        sbRedSkin.setProgress((int) (redLevel * 100));//红润
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0f;//去背景遮盖层
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    public void close() {
        dismiss();
    }


    public interface onBeautyChangeListener {
        void beauty(float blurLevel, float whiteSkin, float redLevel);
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Without a listener nothing is stored either, so slider moves made before
            // setOnBeautyChangeListener are not saved.
            if (FaceUBaseDialog.this.onBeautyChangeListener == null) return;
            switch (seekBar.getId()) {
                case R.id.beauty_seek_sb :
                    blurLevel = progress;
                    ConfigPreferenceUtil.getInstance().putFloat("blur_level", blurLevel);
                    break;
                case R.id.white_skin_sb:
                    // Float division keeps the fraction: progress 35 gives 0.35, whereas integer
                    // division would give 0.
                    whiteSkin = (float)progress / 100;
                    ConfigPreferenceUtil.getInstance().putFloat("color_level", whiteSkin);
                    break;
                case R.id.red_skin_sb:
                    redLevel = (float)progress / 100;
                    ConfigPreferenceUtil.getInstance().putFloat("red_level", redLevel);
                    break;
            }
            // Reports all three values every time, using the stored fields for the sliders that
            // did not move. An unknown id skips saving but still reports.
            onBeautyChangeListener.beauty(blurLevel, whiteSkin, redLevel);
                
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    public void setOnBeautyChangeListener(onBeautyChangeListener onBeautyChangeListener) {
        this.onBeautyChangeListener = onBeautyChangeListener;
    }

    public void setBackground(int background) {
        llDialog.setBackgroundResource(background);

    }

    /**
     * Shows the close icon and hides the close view. Both call close when clicked, through the
     * binding.
     */
    public void showCloseImg() {
        imgClose.setVisibility(View.VISIBLE);
        viewClose.setVisibility(View.INVISIBLE);

    }
}
