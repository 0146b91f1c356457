/*
 * Serves a fixed list of ready-made views as pages. It attaches the view for a position when the
 * pager asks for it and detaches that view when the page is destroyed.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<View> viewList;

    /**
     * The list parameter is raw, so entries are cast to View only when read.
     */
    public ViewPagerAdapter(Context mContext, List viewList) {
        this.mContext = mContext;
        this.viewList = viewList;
    }

    /**
     * Leaves viewList null, which getCount reports as zero pages; a subclass using this
     * constructor overrides the page methods.
     */
    public ViewPagerAdapter() {

    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view stored at this position rather than the passed object; the two are the
        // same view when it came from instantiateItem.
        container.removeView(viewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, so it is detached first; removeAllViews drops every
        // child of that old parent, not only this view.
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        if (viewList == null) {
            return 0;
        }
        return viewList.size();
    }
}
