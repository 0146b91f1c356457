/*
 * Source-retained int constants for placing a popup vertically, centered or relative to an anchor.
 */
package com.velbevo.sns.utils.pop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {
    //居中
    int CENTER = 0;
    //对齐锚点上方
    int ABOVE = 1;
    //对齐锚点下方
    int BELOW = 2;
    //对齐锚点顶部
    int ALIGN_TOP = 3;
    //对齐锚点底部
    int ALIGN_BOTTOM = 4;
}
