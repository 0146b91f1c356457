/*
 * Provides a transparent SurfaceView drawn above the rest of the window, and relays size changes
 * and destruction of its surface to a registered SurfaceCallBack. The view registers itself as its
 * holder's callback in the constructor, so these events arrive without further setup.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "GiftSurfaceView";
    private SurfaceHolder mSurfaceHolder;
    private SurfaceCallBack surfaceCallBack;

    public GiftSurfaceView(Context context) {
        this(context, null);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registers this view on its own holder so the surface lifecycle events reach the methods
        // below.
        mSurfaceHolder = getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);// 设置背景透明
        mSurfaceHolder.addCallback(this);
        // Done in the constructor so it takes effect before the view's window is attached.
        setZOrderOnTop(true);// 置于窗口最上层

    }

    public void startAnimation(){
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Events that arrive before setSurfaceCallBack is called are dropped, including the first
        // size report after the surface is created.
        if (surfaceCallBack != null) {
            surfaceCallBack.surfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceCallBack != null) {
            surfaceCallBack.surfaceDestroyed();
        }
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setSurfaceCallBack(SurfaceCallBack surfaceCallBack) {
        this.surfaceCallBack = surfaceCallBack;
    }

    public interface SurfaceCallBack {
        void surfaceDestroyed();

        void surfaceChanged(int width, int height);
    }

}
