/*
 * Caps the list's height by replacing its vertical measure spec with AT_MOST listViewHeight, so
 * the list grows with its rows up to that height.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/*
 * 主要用来解决GridView和ListView只能显示一行的问题，调用之前要设置setListViewHeight()方法。
 */
public class MaxListView extends ListView {

    private int listViewHeight;

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    public MaxListView(Context context) {
        super(context);
    }

    public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int listViewSpec = heightMeasureSpec;
        // The default of 0 also passes this check and caps the height at 0 px; only a negative
        // value keeps the parent's spec.
        if (listViewHeight > -1) {
            listViewSpec = View.MeasureSpec.makeMeasureSpec(listViewHeight,
                    View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, listViewSpec);
    }
}
