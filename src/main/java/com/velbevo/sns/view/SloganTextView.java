/*
 * Draws the text once, centred, with a four-colour horizontal gradient spanning the full view
 * width, in place of the normal TextView drawing.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 描述：标语
 */

public class SloganTextView extends AppCompatTextView {
    private Paint mPaint;
    private LinearGradient mLinearGradient;
    private int mViewWidth = 0;
    private Rect mTextBound = new Rect();

    public SloganTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width and the gradient are recomputed on every draw, so a resize or new text takes
        // effect on the next draw.
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        //新建一个线性渐变，前两个参数是渐变开始的点坐标，第三第四个参数是渐变结束的点的坐标。连接这2个点就拉出一条渐变线了，
        //第五个参数是个colors数组，这里定义了一个4个颜色的渐变数组。第六个参数position是关键
        //，为null的话颜色是均匀渐变的。否则可以按照你提供的数组来渐变
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0, new int[]{
                0xffe44291, 0xffbc56a5, 0xff6780cf, 0xff3698e7
        }, null, Shader.TileMode.REPEAT);
        //设置画笔染色器为刚才新建的线性渐变
        mPaint.setShader(mLinearGradient);
        // The base onDraw is not called, so only this text is drawn. Example: width 400, height 80
        // and text bounds of 100 by 30 give x 150 and baseline y 55, using integer division.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }
}
