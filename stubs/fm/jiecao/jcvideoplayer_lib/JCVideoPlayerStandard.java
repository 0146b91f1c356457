/*
 * Lays a cropped thumbnail and a text play glyph over the parent's VideoView, and release() stops
 * playback and shows both again so the player can be started anew; unlike JieCao's standard
 * player, there is no title, progress bar or full-screen control.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Small working replacement for JieCao's standard player: a thumbnail and a start button over
 * the video; the button hides both and plays.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public View startButton;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView button = new TextView(context);
        button.setText("▶");
        button.setTextSize(40);
        button.setTextColor(0xFFFFFFFF);
        startButton = button;
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(v -> {
            thumbImageView.setVisibility(GONE);
            startButton.setVisibility(GONE);
            start();
        });
    }

    @Override
    public void release() {
        super.release();
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
    }
}
