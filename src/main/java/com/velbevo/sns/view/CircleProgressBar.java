/*
 * Custom view that draws a filled disc, a progress arc that starts at the top, a dot and an
 * optional centred label. Colours, the bold flag and the stroke width come from the
 * CircleProgressBar styled attributes read in init. setProgress turns a value up to 100 into a
 * sweep angle that onDraw uses. The setters only store values and do not request a redraw. Both
 * centre coordinates come from the width, and the height is never read.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.velbevo.sns.R;

public class CircleProgressBar extends View {


    /**
     * Progress value that maps to a full 360° sweep.
     */
    private static float MAX_PROGRESS = 100;
    //圆的半径
    private int    radius;
    //圆环宽度
    private int    roundWidth;
    //小圆点的半径
    private int    pointRadius;
    //圆环背景色
    private int    rounColor;
    //进度条颜色
    private int    progressBarColor;
    //angle     角度
    private float  mAngle;

    /**
     * A single paint is reused for every shape, so each drawing step sets the style, colour and
     * stroke it needs.
     */
    private Paint mPaint;
    private Context mContext;

    private int textColor;        //文字颜色
    private float textSize;

    private String mText;
    //当前进度值
    private float mProgress = 0;
    private boolean isBold;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        init(attrs);
    }

    /**
     * Reads attributes by index into the styleable array. The fallbacks are white for the disc,
     * the cFF4636 colour for the arc and the text, not bold, and pixel sizes 4 and 5.
     */
    public void init(AttributeSet attrs) {
        mPaint = new Paint();

        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        rounColor = a.getColor(0, getResources().getColor(R.color.color_ffffff));
        progressBarColor = a.getColor(3, getResources()
                .getColor(R.color.cFF4636));
        isBold = a.getBoolean(4, false);
        textColor = a.getColor(5, getResources().getColor(R.color.cFF4636));
        roundWidth = a.getDimensionPixelOffset(1, 4);
        pointRadius = a.getDimensionPixelOffset(1, 5);
        // The TypedArray must be recycled once reading is done.
        a.recycle();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆
        int width = getWidth();
        int defaultRadius = width / 2;
        // Insets the radius from half the width so the stroke and dot stay inside. For example,
        // width 200, roundWidth 4 and pointRadius 5 give 100 - 2 - 2 = 96.
        radius = defaultRadius - roundWidth / 2 - pointRadius / 2;
        mPaint.setColor(rounColor);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(defaultRadius, defaultRadius, radius, mPaint);
        //绘制进度条
        mPaint.setColor(progressBarColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // Sweeps mAngle degrees from -90°, which is 12 o'clock; positive angles run clockwise, and
        // the arc is drawn as a stroke only.
        canvas.drawArc(new RectF(defaultRadius - radius, defaultRadius - radius, defaultRadius +
                radius, defaultRadius + radius), -90, mAngle, false, mPaint);
        //绘制小圆点
        drawPoint(canvas);

        //绘制文字
        canvas.save();
        // Moves the origin to the centre so the text can be placed relative to it.
        canvas.translate(defaultRadius, defaultRadius);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(textColor);
        if (isBold) {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            mPaint.setTypeface(Typeface.DEFAULT);
        }

        if (!TextUtils.isEmpty(mText)) {
            // Font size shrinks with label length: radius 96 and "50%" (3 characters) give 32 px.
            // The local textSize holds the measured width and centres the text horizontally, while
            // this.textSize is the font size, and half of it below the centre roughly centres the
            // text vertically.
            textSize = radius / (float) mText.length();
            mPaint.setTextSize(textSize);
            float textSize = mPaint.measureText(mText);
            canvas.drawText(mText, -textSize / 2f, this.textSize / 2f, mPaint);
        }

    }

    /**
     * 绘制小圆点
     *
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // Places the dot on a circle of that radius at mAngle measured clockwise from the top: sin
        // gives the rightward offset and cos the upward offset. At 90° the dot sits radius to the
        // right of (radius + pointRadius, radius + pointRadius).
        float x = (float) ((radius + pointRadius) + Math.sin(mAngle * Math.PI / 180) * radius);
        float y = (float) (radius + pointRadius - Math.cos(mAngle * Math.PI / 180) * radius);
        canvas.drawCircle(x, y, pointRadius, mPaint);
    }

    /**
     * 设置进度值
     */
    public void setProgress(float progress) {
        // Values above 100 are clamped to a full circle, and all others pass through unchanged.
        // For example, 25 gives 360*25/100 = 90°.
        if (progress > MAX_PROGRESS) {
            mProgress = MAX_PROGRESS;
            mAngle = 360;
        } else {
            mProgress = progress;
            mAngle = 360 * mProgress / MAX_PROGRESS;
        }
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        // With null or empty text, onDraw draws no label.
        mText = text;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }


}
