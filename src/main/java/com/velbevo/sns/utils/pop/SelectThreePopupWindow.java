/*
 * Shows a dimmed popup with up to three action rows and a cancel row, and reports which action row
 * was tapped as a position index. The constructor fixes the mode and the block state, initViews
 * uses them to fill the labels, and onClick maps row ids to positions 0, 1 and 2 for the listener.
 */
package com.velbevo.sns.utils.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.sns.R;

public class SelectThreePopupWindow extends BaseCustomPopupWindow implements View.OnClickListener{

    /**
     * May stay null, in which case taps on the action rows do nothing.
     */
    private OnBasePositionClickListener onBaseItemClickListener;

    public void setOnBasePositionClickListener(OnBasePositionClickListener onBaseItemClickListener) {
        this.onBaseItemClickListener = onBaseItemClickListener;
    }

    /**
     * 0 hides the middle row, so only positions 0 and 2 can be reported; any other value shows all
     * three rows.
     */
    private int mType = 0;
    /**
     * Chooses the unblock label over the block label for the block row.
     */
    private boolean isRelationBlack;

    public SelectThreePopupWindow(Context context, int type,boolean isRelationBlack) {
        super(context);
        mType = type;
        this.isRelationBlack=isRelationBlack;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_select_three,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.7f);
    }

    @Override
    protected void initViews(View view) {
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Mode 0 reads report, hidden row, block, so a tap on block sends 2; in the other mode
        // block sends 1 and view profile sends 2.
        if (mType == 0) {
            tv2.setVisibility(View.GONE);
            tv1.setText("举报");
            tv3.setText(isRelationBlack?"解除拉黑":"拉黑");
        } else {
            tv2.setVisibility(View.VISIBLE);
            tv1.setText("举报");
            tv2.setText(isRelationBlack?"解除拉黑":"拉黑");
            tv3.setText("查看资料");
        }
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Action rows only notify the listener and leave the popup open; here only the cancel row
        // dismisses it.
        switch (v.getId()) {
            case R.id.tv1:
                if (onBaseItemClickListener != null) {
                    onBaseItemClickListener.onClickItem(0);
                }
                break;
            case R.id.tv2:
                if (onBaseItemClickListener != null) {
                    onBaseItemClickListener.onClickItem(1);
                }

                break;
            case R.id.tv3:
                if (onBaseItemClickListener != null) {
                    onBaseItemClickListener.onClickItem(2);
                }

                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
        }
    }
}
