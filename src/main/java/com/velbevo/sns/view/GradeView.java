/*
 * Shows a grade as text in a custom font beside a small square icon on a tinted background, all
 * inflated from grade_layout into this LinearLayout. Both constructors find the three child views,
 * size the icon and set the text size. The XML constructor takes both sizes from GradeView
 * attributes, with the same 9dp and 12dp defaults as the code constructor. Callers then call
 * setGrade, which writes the text and picks one of five icon and background pairs from the numeric
 * grade, with one set for anchors and one for users.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.utils.DpPxConversion;

/**
 * 积分等级view
 */
public class GradeView extends LinearLayout {

    private ImageView imgGrade;

    private TextView tvGrade;

    private LinearLayout layoutGrade;

    /**
     * Icon width and height in pixels; the icon is kept square.
     */
    private int imgSize;

    private int textSize;

    public GradeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.grade_layout, this);

        layoutGrade = (LinearLayout) findViewById(R.id.grade_layout);
        imgGrade = (ImageView) findViewById(R.id.grade_img);
        tvGrade = (TextView) findViewById(R.id.grade_tv);

        // Defaults for views built in code: a 9dp icon and 12dp text, both turned into pixels for
        // this device.
        imgSize = DpPxConversion.getInstance().dp2px(context, 9);
        textSize = DpPxConversion.getInstance().dp2px(context, 12);

        // 初始化view尺寸
        LayoutParams imgParams = (LayoutParams) imgGrade.getLayoutParams();
        // The inflated icon's params are cast to LinearLayout.LayoutParams, so its parent in
        // grade_layout must be a LinearLayout.
        imgParams.width = imgSize;
        imgParams.height = imgSize;
        imgGrade.setLayoutParams(imgParams);

        // setTextSize(float) takes scaled-pixel units, so the pixel size is turned back into a dp
        // number; 12dp goes to pixels and then back to 12.
        tvGrade.setTextSize(DpPxConversion.getInstance().px2dp(context, textSize));

        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/font_grade.otf");
        tvGrade.setTypeface(face);
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.grade_layout, this);

        layoutGrade = (LinearLayout) findViewById(R.id.grade_layout);
        imgGrade = (ImageView) findViewById(R.id.grade_img);
        tvGrade = (TextView) findViewById(R.id.grade_tv);

        // An attribute left unset falls back to the same default as the other constructor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradeView);
        // 0: 图标尺寸, 1: 文字尺寸
        imgSize = typedArray.getDimensionPixelSize(0,
                DpPxConversion.getInstance().dp2px(context, 9));
        textSize = typedArray.getDimensionPixelSize(1,
                DpPxConversion.getInstance().dp2px(context, 12));

        // 初始化view尺寸
        LayoutParams imgParams = (LayoutParams) imgGrade.getLayoutParams();
        imgParams.width = imgSize;
        imgParams.height = imgSize;
        imgGrade.setLayoutParams(imgParams);

        tvGrade.setTextSize(DpPxConversion.getInstance().px2dp(context, textSize));
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/font_grade.otf");
        tvGrade.setTypeface(face);

        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * 设置文字跟颜色
     *
     * @param isAnchor 是否是主播
     * @param grade
     */
    public void setGrade(boolean isAnchor, String grade) {
        // The text is set before parsing, so a grade that is not a number still shows, while the
        // icon and background keep their earlier state.
        tvGrade.setText(grade);

        try {
            int gradeInteger = Integer.parseInt(grade);
            // Tiers of twenty: 1–20, 21–40, 41–60 and 61–80 map to sets 1 to 4; for example, "35"
            // selects set 2.
            if (gradeInteger >= 1 && gradeInteger <= 20) {
                if (isAnchor) {
                    imgGrade.setImageResource(R.mipmap.anchor_grade_1);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_1);
                } else {
                    imgGrade.setImageResource(R.mipmap.user_grade_1);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_1);
                }
            } else if (gradeInteger >= 21 && gradeInteger <= 40) {
                if (isAnchor) {
                    imgGrade.setImageResource(R.mipmap.anchor_grade_2);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_2);
                } else {
                    imgGrade.setImageResource(R.mipmap.user_grade_2);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_2);
                }
            } else if (gradeInteger >= 41 && gradeInteger <= 60) {
                if (isAnchor) {
                    imgGrade.setImageResource(R.mipmap.anchor_grade_3);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_3);
                } else {
                    imgGrade.setImageResource(R.mipmap.user_grade_3);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_3);
                }
            } else if (gradeInteger >= 61 && gradeInteger <= 80) {
                if (isAnchor) {
                    imgGrade.setImageResource(R.mipmap.anchor_grade_4);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_4);
                } else {
                    imgGrade.setImageResource(R.mipmap.user_grade_4);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_4);
                }
            } else {
                // Every other number lands here, both above 80 and zero or below, and gets set 5.
                if (isAnchor) {
                    imgGrade.setImageResource(R.mipmap.anchor_grade_5);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_5);
                } else {
                    imgGrade.setImageResource(R.mipmap.user_grade_5);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_5);
                }
            }
        } catch (Exception e) {
            // A null or non-numeric grade makes parseInt throw; the error is only printed and the
            // method returns normally.
            e.printStackTrace();
        }
    }

}
