/*
 * The createWave runnable reposts itself every duration / WAVES ms while running and records the
 * start time of each new circle. onDraw() turns each start time into a radius and an alpha, drops
 * circles older than the duration, and redraws every 16 ms while any circle is left. The list of
 * start times is the only animation state, which is why circles keep growing after stop().
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles from the view's centre. While running, a new circle starts every quarter of
 * the duration; each grows from 0 to the maximum radius over the duration, fading out as it
 * grows.
 */
public class WaveView extends View {
    private static final int WAVES = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waveStarts = new ArrayList<>();
    private long duration = 2000;
    private float maxRadius;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastWaveStart;

    private final Runnable createWave = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // Skips a wave when the last one is too recent: with a 2000 ms duration (500 ms
                // spacing), stopping and restarting 200 ms after a wave adds no circle until the
                // next tick.
                if (now - lastWaveStart >= duration / WAVES) {
                    waveStarts.add(now);
                    lastWaveStart = now;
                    invalidate();
                }
                postDelayed(this, duration / WAVES);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(long duration) {
        // At least WAVES ms, so duration / WAVES is at least 1 and the runnable never reposts with
        // a zero delay.
        this.duration = Math.max(WAVES, duration);
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            createWave.run();
        }
    }

    /**
     * Starts no more circles; those already growing finish.
     */
    public void stop() {
        running = false;
        removeCallbacks(createWave);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no maximum radius set, circles grow to half the shorter side: a 300 x 200 view
        // gives 100.
        float radiusLimit = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = paint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> it = waveStarts.iterator();
        while (it.hasNext()) {
            float fraction = (now - it.next()) / (float) duration;
            if (fraction >= 1) {
                it.remove();
                continue;
            }
            float progress = interpolator.getInterpolation(fraction);
            // Alpha fades from the colour's own alpha to zero: a base of 255 at progress 0.25
            // gives 191.
            paint.setAlpha((int) (baseAlpha * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radiusLimit * progress, paint);
        }
        // Restored so the next frame starts again from the colour's alpha.
        paint.setAlpha(baseAlpha);
        if (!waveStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
