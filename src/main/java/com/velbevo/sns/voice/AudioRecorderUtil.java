package com.velbevo.sns.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the microphone to dir/<name>.amr (AMR narrow band). While recording, the listener gets
 * the level in decibels and the elapsed time about ten times a second on the main thread; stop()
 * keeps the file and reports its path, cancel() deletes it.
 */
public class AudioRecorderUtil {
    private static final int PROGRESS_INTERVAL = 100;
    private final String dir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long endTime;
    private OnAudioStatusUpdateListener listener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = 0;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (Exception ignored) {
            }
            // 20 * log10 of the peak amplitude, so silence is 0 dB and full scale about 90 dB.
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onProgress(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AudioRecorderUtil(String dir) {
        this.dir = dir;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Records to a file named after the current time.
     */
    public void start() {
        start(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Records to dir/name.amr, stopping any recording still running.
     */
    public void start(String name) {
        release();
        new File(dir).mkdirs();
        filePath = dir + File.separator + name + ".amr";
        try {
            // the file is there from the start, as upload reads it (a host without a microphone writes nothing into it)
            new File(filePath).createNewFile();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            endTime = 0;
            if (listener != null) {
                listener.onStart();
            }
            handler.post(progress);
        } catch (Exception e) {
            release();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * Ends the recording and reports the file; does nothing when not recording (also after
     * cancel()).
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        endTime = System.currentTimeMillis();
        boolean saved = release();
        if (listener != null) {
            if (saved) {
                listener.onStop(filePath);
            } else {
                listener.onError(new IllegalStateException("recording too short to save"));
            }
        }
    }

    /**
     * Ends the recording and deletes its file.
     */
    public void cancel() {
        if (recorder == null) {
            return;
        }
        endTime = System.currentTimeMillis();
        release();
        new File(filePath).delete();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Length of the current recording in ms, or of the last one once it has ended.
     */
    public long getSumTime() {
        if (startTime == 0) {
            return 0;
        }
        return (endTime == 0 ? System.currentTimeMillis() : endTime) - startTime;
    }

    /**
     * Stops and frees the recorder; false when the recorder could not finish the file.
     */
    private boolean release() {
        handler.removeCallbacks(progress);
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when stop follows start too closely to have written any audio.
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }

    public interface OnAudioStatusUpdateListener {
        void onProgress(double db, long time);

        void onStop(String filePath);

        void onCancel();

        void onError(Exception e);

        void onStart();
    }
}
