package com.velbevo.sns.utils.pop;

/**
 * Reports which row of a popup list was tapped, counting from 0.
 */
public interface OnBasePositionClickListener {
    void onClickItem(int position);
}
