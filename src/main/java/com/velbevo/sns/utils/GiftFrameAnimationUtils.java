/*
 * Plays a queue of frame-by-frame gift animations on a GiftSurfaceView using two threads.
 * startAnimation appends a gift and, when nothing is playing, loads the head gift's frame files in
 * sorted order and derives a per-frame interval; startDraw then starts a looper-based draw thread
 * and a decode thread. The decode thread decodes one frame at a time into mBitmapCache, reusing
 * the previous bitmap's memory through inBitmap, and posts the frame index to the draw thread's
 * handler. That handler paints the cached bitmap scaled to the surface rect and then drops it.
 * setSurfaceView must be called first, because it creates the decode options and the holder that
 * every other step uses.
 */
package com.velbevo.sns.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.view.GiftSurfaceView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义礼物帧动画
 * 使用SurfaceView以及多线程，优化了内存的开辟和回收
 */

public class GiftFrameAnimationUtils {

    private static final String TAG = "GiftFrameAnimationUtils";

    /**
     * Fallback frame interval in milliseconds when a gift has no duration, and also the decode
     * thread's polling delay while it waits for work.
     */
    public static final int DURATION_PER_FRAME = 40;

    private SurfaceHolder mSurfaceHolder;
    private File[] files;            //帧动画文件的数组
    private int mTotalCount;          //总共帧数
    private long mFrameInterval;            //帧间隔

    /**
     * Set when a gift's frames are loaded and cleared when its last frame has been decoded or on
     * release; startAnimation starts playback only while it is false.
     */
    private volatile boolean isPlaying;                 //是否正在播放动画
    private int duration;

    /**
     * Keeps the decode loop running; release clears it and startDraw sets it again before it
     * starts a new decode thread.
     */
    private volatile boolean isDrawing = true;

    private DrawThread drawThread;
    private volatile DecodeThread decodeThread;
    private int cacheCount = 5;          //缓存解码过的图片数量
    private BitmapFactory.Options mOptions;
    private boolean mSupportInBitmap = true; //是否开启位图复用

    private Bitmap currentBitmap;        //解码当前的位图

    /**
     * Index of the next frame to decode, advanced by the decode thread and reset to 0 at the end
     * of a gift and by startDraw.
     */
    private int position;             //第几帧

    private Canvas mCanvas;

    private GiftSurfaceView surfaceView;

    private long decodeInterval;        //解码时长
    private long drawInterval;         //绘制时长
    /**
     * Each frame sleeps for mFrameInterval minus decodeInterval minus drawInterval, so decoding
     * and drawing time count toward the frame's slot.
     */
    private long sleepTime;            //睡眠时长

    private List<GiftBean> giftList;

    /**
     * Destination area for every frame, sized to the surface by surfaceChanged; each frame is
     * stretched to fill it.
     */
    private Rect rect = new Rect();

    /**
     * Created by the draw thread once its looper is prepared; it is null until then and after
     * release, and the decode loop checks for null before posting.
     */
    private volatile Handler handler;

    /**
     * Decoded frames keyed by frame index, written by the decode thread and removed by the draw
     * thread once the frame is posted.
     */
    private Map<Integer, Bitmap> mBitmapCache = Collections.synchronizedMap(new HashMap<>());

    public GiftFrameAnimationUtils() {
        giftList = new ArrayList<>();
    }

    //设置显示surfaceView
    public void setSurfaceView(GiftSurfaceView surfaceView) {
        this.surfaceView = surfaceView;

        surfaceView.setSurfaceCallBack(new GiftSurfaceView.SurfaceCallBack() {
            @Override
            public void surfaceDestroyed() {
                release();
            }

            @Override
            public void surfaceChanged(int width, int height) {
                rect.set(0, 0, width, height);
            }
        });

        mSurfaceHolder = surfaceView.getHolder();

        // The mutable RGB_565 options let each decode write into the previous frame's bitmap
        // through inBitmap, at two bytes per pixel.
        if (mSupportInBitmap) {
            mOptions = new BitmapFactory.Options();
            mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            mOptions.inMutable = true;
            mOptions.inSampleSize = 1;
        }
    }

    /**
     * 开始动画
     *
     * @param giftBean 自定义JSON 数据
     */
    public synchronized void startAnimation(GiftBean giftBean) {

        // The head of giftList is always the gift currently playing. Gifts added while one plays
        // wait here until the decode thread finishes the head and starts the next; after a
        // release the head starts again.
        giftList.add(giftBean);

        if (!isPlaying) playAnimation(giftList.get(0));

    }

    /**
     * 开始动画
     */
    private void playAnimation(GiftBean giftBean) {

        try {

            getFiles(giftBean);

            isPlaying = true;

            startDraw();

        } catch (Exception e) {
            e.printStackTrace();
            // A gift that can't be read has no frames, so the decode thread drops it as finished.
            files = new File[0];
            isPlaying = true;
            startDraw();
        }

    }

    private void getFiles(GiftBean giftBean) {
        // The gift time is read as whole seconds. A non-numeric value throws, and playAnimation
        // catches it and drops the gift.
        duration = Integer.parseInt(giftBean.getGiftTime());

        // getSubFoldPath then descends from this folder to the one that holds the frame files.
        String filePath = FileUtil.getFileFoldByDownloadUrl(giftBean.getRequestId(), giftBean.getGiftData());

        String absFold = getSubFoldPath(new File(filePath));

        File fold = new File(absFold);

        files = fold.listFiles();


        if (duration != 0) {
            // Spreads the duration over the gaps between frames: 2 seconds over 51 files gives
            // 2000 / 50 = 40 ms per frame. If the folder can't be listed or holds one file, the
            // length access or the division throws, and playAnimation drops the gift.
            mFrameInterval = 1000 * duration / (files.length - 1);
        } else {
            mFrameInterval = DURATION_PER_FRAME;
        }

        // FileComparator fixes the play order, because listFiles guarantees no order.
        Arrays.sort(files, new FileComparator());

        // This gift's frames may be larger than the last gift's, so its first frame gets a new
        // bitmap to reuse.
        mOptions.inBitmap = null;

    }

    private void startDraw() {
        mTotalCount = files.length;

        // Each thread is created only when absent, so when one gift follows another the running
        // threads carry on and only files and mTotalCount change.
        if (drawThread == null) {
            drawThread = new DrawThread();

            drawThread.start();

        }

        if (decodeThread == null) {
            // After a release the new decode thread runs again, from the first frame.
            isDrawing = true;
            position = 0;
            decodeThread = new DecodeThread();

            decodeThread.start();
        }


    }

    /**
     * Returns this folder's path if any entry in it is a plain file. Otherwise it returns the
     * result for the last subdirectory in listing order, or "" when the folder is empty or can't
     * be listed. Example: root holding only dir a, and a holding 0.png, gives a's path.
     */
    protected String getSubFoldPath(File foldFile) {
        String filePath = "";
        File[] files = foldFile.listFiles();

        if (files != null) {
            for (File file : files) {

                if (!file.isDirectory()) return foldFile.getAbsolutePath();

                else filePath = getSubFoldPath(file);

            }
        }

        return filePath;
    }

    /**
     * Wipes the surface to transparent once the queue is empty, so the last frame does not stay on
     * screen.
     */
    private void clearSurface() {

        try {
            mCanvas = mSurfaceHolder.lockCanvas();

            if (mCanvas != null){
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mCanvas != null)
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
        }

    }


    /**
     * Decodes one frame with the shared options and then stores the result as inBitmap, so the
     * next frame is decoded into the same memory instead of a new allocation. Returns null if the
     * file can't be read.
     */
    private Bitmap decodeBitmapReal(String filePath) {
        Bitmap bitmap = null;

        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath))) {

            bitmap = BitmapFactory.decodeStream(in, null, mOptions);

            if (mSupportInBitmap)
                mOptions.inBitmap = bitmap;


        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Runs when the surface is destroyed. The decode loop stops via isDrawing, and quitSafely lets
     * already-due draw messages finish first. The next gift starts both threads again.
     */
    public void release() {

        if (decodeThread != null) {
            isDrawing = false;
            decodeThread = null;
        }

        if (drawThread != null) {
            drawThread.quit();
            drawThread = null;

        }
        isPlaying = false;
        handler = null;

        if (mOptions.inBitmap != null) {
            mOptions.inBitmap.recycle();
            mOptions.inBitmap = null;
        }

        mSurfaceHolder.removeCallback(surfaceView);
    }

    /**
     * Looper thread that owns the handler; each message's what field is the index of a frame to
     * paint.
     */
    private class DrawThread extends Thread {

        private Looper mLooper;

        @Override
        public void run() {
            Looper.prepare();

            mLooper = Looper.myLooper();

            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    int position = msg.what;

                    super.handleMessage(msg);

                    long startTime = System.currentTimeMillis();

                    drawBitmap(position);

                    long endTime = System.currentTimeMillis();

                    // This total includes locking and posting the canvas, overwrites the value set
                    // inside drawBitmap, and feeds the decode thread's sleep calculation.
                    drawInterval = (endTime - startTime);

                }
            };


            Looper.loop();

        }

        /**
         * mLooper stays null until run has prepared the looper, so a quit before then does
         * nothing.
         */
        public void quit() {

            if (mLooper != null)
                mLooper.quitSafely();

        }

        //把当前位置的图片画出来
        private void drawBitmap(int position) {


            try {

                mCanvas = mSurfaceHolder.lockCanvas();

                if (mCanvas != null) {

                    long startTime = System.currentTimeMillis();

                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // The decode thread stores this frame in the cache before it posts the frame's
                    // index.
                    final Bitmap bitmap = mBitmapCache.get(position);

                    mCanvas.drawBitmap(bitmap, null, rect, null);

                    long endTime = System.currentTimeMillis();

                    drawInterval = (endTime - startTime);

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCanvas != null) {

                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);

                    // Each frame is removed once posted, so the cache holds only frames that have
                    // been decoded but not yet drawn.
                    mBitmapCache.remove(position);

                }
            }

        }

    }


    /**
     * Paces playback: it decodes the frame at position, posts its index, then sleeps for the rest
     * of the frame interval.
     */
    private class DecodeThread extends Thread {

        @Override
        public void run() {
            super.run();


            // The identity check ends a thread that release has replaced with null, even after a
            // newer thread has set isDrawing back to true.
            while (isDrawing && decodeThread == this) {

                // While the queue is empty, or the draw thread has not yet made its handler, the
                // loop waits one frame interval and looks again.
                if (giftList.isEmpty() || handler == null) {
                    try {
                        sleep(DURATION_PER_FRAME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }


                if (position < mTotalCount) {

                    long decodeStartTime = System.currentTimeMillis();

                    final String picPath = files[position].getAbsolutePath();

                    //缓存解码后的图片
                    mBitmapCache.put(position, decodeBitmapReal(picPath));

                    long decodeEndTime = System.currentTimeMillis();

                    decodeInterval = (decodeEndTime - decodeStartTime);

                    // Example: a 40 ms interval with 12 ms of decoding and 8 ms for the last draw
                    // leaves 40 − 12 − 8 = 20 ms of sleep; a zero or negative value skips the
                    // sleep.
                    sleepTime = mFrameInterval - decodeInterval - drawInterval;

                    handler.sendEmptyMessage(position);

                    LogUtil.error(TAG, mFrameInterval + "/" + decodeInterval + "/" + drawInterval + "/" + sleepTime + "/position:" + position);

                    try {
                        if (sleepTime > 0)
                            sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    position++;

                } else {

                    // End of a gift: reset to frame 0, drop the finished head, then play the next
                    // gift or clear the surface, while startAnimation waits.
                    synchronized (GiftFrameAnimationUtils.this) {
                        // Frames of the finished gift that were decoded but not yet drawn are
                        // discarded.
                        mBitmapCache.clear();

                        position = 0;

                        isPlaying = false;

                        giftList.remove(0);

                        if (giftList.isEmpty()) clearSurface();

                        else {

                            playAnimation(giftList.get(0));

                        }
                    }

                }

            }


        }
    }


}
