package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for JieCao's video player (the served 5.5.4 has no setUp(url,
 * Object...) as the app calls it): a FrameLayout around a VideoView; start() plays the url set
 * by setUp, release() stops it, releaseAllVideos() stops every player.
 */
public abstract class JCVideoPlayer extends FrameLayout {

    private static final List<JCVideoPlayer> PLAYERS = new ArrayList<>();
    protected final VideoView videoView;
    protected String url;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        PLAYERS.add(this);
    }

    /** The objects (a title) are not shown. */
    public boolean setUp(String url, Object... objects) {
        this.url = url;
        return true;
    }

    protected void start() {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public static void releaseAllVideos() {
        for (JCVideoPlayer player : PLAYERS) {
            player.release();
        }
    }
}
