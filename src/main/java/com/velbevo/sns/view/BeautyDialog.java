/*
 * Shows a bottom sheet of three seek bars for beauty, whitening and ruddiness levels, and restores
 * each bar from preferences when the dialog is created. While a change listener is set, each
 * slider move stores the moved value under its preference key and passes all three current levels
 * to the listener. The bars exist only after onCreate has run. setOnBeautyChangeListener works
 * before or after that, because the seek bar callback reads the field when each event arrives.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.velbevo.sns.R;
import com.velbevo.sns.utils.ConfigPreferenceUtil;

public class BeautyDialog extends Dialog {

    /**
     * Fallback levels used when a preference key has not been written yet; all three levels use
     * the same value.
     */
    public static final int DEFAULT_BEAUTY_LEVEL = 5;
    public static final int DEFAULT_RUDDY_LEVEL = 5;
    public static final int DEFAULT_WHITE_LEVEL = 5;

    /**
     * The binding class fills these in during ButterKnife.bind in onCreate, so they are null until
     * then; they are package-private so that class can assign them.
     */
    SeekBar sbBeauty;
    SeekBar sbWhiteSkin;
    SeekBar sbRedSkin;

    /**
     * Last known level of each bar, kept so every callback can report all three even though only
     * one bar moved.
     */
    private int beautyProgress;
    private int whiteSkinProress;
    private int redSkinProgress;

    public BeautyDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_dialog);
        ButterKnife.bind(this);
        sbBeauty.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbWhiteSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbRedSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // These reads happen after the listeners are attached. Any setProgress below that changes
        // a bar's value therefore fires onProgressChanged, which saves the same value again and
        // notifies the listener if one is already set.
        beautyProgress = ConfigPreferenceUtil.getInstance().getInt("beautyLevel", DEFAULT_BEAUTY_LEVEL);
        whiteSkinProress = ConfigPreferenceUtil.getInstance().getInt("whiteLevel", DEFAULT_WHITE_LEVEL);
        redSkinProgress = ConfigPreferenceUtil.getInstance().getInt("ruddyLevel", DEFAULT_RUDDY_LEVEL);
        sbBeauty.setProgress(beautyProgress);
        sbWhiteSkin.setProgress(whiteSkinProress);
        sbRedSkin.setProgress(redSkinProgress);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Removes the dimming behind the sheet and makes it full width with a height set by its
        // content, so it sits as a strip at the bottom.
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setOnBeautyChangeListener(onBeautyChangeListener onBeautyChangeListener) {
        this.onBeautyChangeListener = onBeautyChangeListener;
    }

    /**
     * Receiver of level changes; while it is null, slider moves are neither saved nor reported.
     */
    private onBeautyChangeListener onBeautyChangeListener;

    public interface onBeautyChangeListener {

        void beauty(int beauty, int whiteSkin, int redSkin);
    }

   private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
       @Override
       public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onBeautyChangeListener != null) {
                // The bar's id picks which level and key to update; an unknown id matches no case
                // and only the report below runs.
                switch (seekBar.getId()) {
                    case R.id.beauty_seek_sb:
                        beautyProgress = progress;
                        ConfigPreferenceUtil.getInstance().putInt("beautyLevel", beautyProgress);
                        break;
                    case R.id.white_skin_sb:
                        whiteSkinProress = progress;
                        ConfigPreferenceUtil.getInstance().putInt("whiteLevel", whiteSkinProress);
                        break;
                    case R.id.red_skin_sb:
                        redSkinProgress = progress;
                        ConfigPreferenceUtil.getInstance().putInt("ruddyLevel", redSkinProgress);
                        break;
                }
                // Reports all three levels. For example, moving whitening to 8 while the other two
                // are stored at 5 calls beauty(5, 8, 5).
                onBeautyChangeListener.beauty(beautyProgress,whiteSkinProress,redSkinProgress);
            }
       }

       @Override
       public void onStartTrackingTouch(SeekBar seekBar) {

       }

       @Override
       public void onStopTrackingTouch(SeekBar seekBar) {

       }
   };

    /**
     * Bound to the close view's click by the binding class.
     */
    public void close() {
        dismiss();
    }

}
