package com.velbevo.sns.listener;

/**
 * Paging callbacks: layout finished, a page selected, and a page released.
 */
public interface OnViewPagerListener {
    //初始化完成
    void onLayoutComplete();

    /**
     * 页面选中
     *
     * @param position
     * @param isBottom
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 页面释放
     *
     * @param isNext
     * @param position
     */
    void onPageRelease(boolean isNext, int position);
}
