/*
 * Image view that sizes itself from the incoming measure specs rather than from its image. Very
 * wide boxes become a fixed wide strip that is cropped to fill, and very tall ones a fixed tall
 * strip. Anything in between is scaled to a fixed height of 112 dp with the width kept in
 * proportion.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.LogUtil;

public class ChatPicture extends AppCompatImageView {
    public ChatPicture(Context context) {
        super(context);
    }

    public ChatPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the spec sizes are used, not the spec mode or the drawable's size, so the ratio
        // compared below is that of the space the parent offers.
        int  measureWidth  = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int actualWidth;
        int actualHeight;
        LogUtil.debug("davi","width "+measureWidth+" height "+measureHeight);
        // Equal sides take the else branch and end up in its normal case.
        if(measureWidth>measureHeight){
            // At least three times as wide, the same as integer division "above 2". 300×100 gives 3
            // and the 141×56 dp box; 250×100 gives 2 and the normal branch.
            if (measureWidth >= 3L * measureHeight){
                this.setScaleType(ScaleType.CENTER_CROP);
                LogUtil.debug("davi","超宽图");
                actualWidth = DpPxConversion.getInstance().dp2px(getContext(), 141);
                actualHeight = DpPxConversion.getInstance().dp2px(getContext(), 56);
            }else {
                this.setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi","1正常图");
                int fixHeight =  DpPxConversion.getInstance().dp2px(getContext(), 112);
                LogUtil.debug("davi","actualHeight "+ fixHeight);
                // Width follows the offered aspect at 112 dp height. For example, a 400×200 spec
                // with 112 dp = 336 px gives 400*336/200 = 672 px wide.
                actualWidth =  (int) (measureWidth*fixHeight*1.0/measureHeight);
                actualHeight = DpPxConversion.getInstance().dp2px(getContext(), 112);
            }
        }else{
            // Mirrors the wide case: a box at least three times as tall as it is wide gets a
            // 56×141 dp size, fitted rather than cropped.
            if (measureHeight >= 3L * measureWidth){
                this.setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi","超长图");
                actualWidth = DpPxConversion.getInstance().dp2px(getContext(), 56);
                actualHeight = DpPxConversion.getInstance().dp2px(getContext(), 141);
            }else{
                this.setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi","2正常图");
                int fixHeight =  DpPxConversion.getInstance().dp2px(getContext(), 112);
                actualWidth =  (int) (measureWidth*fixHeight*1.0/measureHeight);
                actualHeight = DpPxConversion.getInstance().dp2px(getContext(), 112);
                LogUtil.debug("davi","actualHeight "+ fixHeight);
            }
        }
        LogUtil.debug("davi","实际width "+actualWidth+" height "+ actualHeight);
        // Replaces the size that super.onMeasure just set, so the computed box is used whatever
        // the spec mode.
        setMeasuredDimension(actualWidth, actualHeight);
    }
}
