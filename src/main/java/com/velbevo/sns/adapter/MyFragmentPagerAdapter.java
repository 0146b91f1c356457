/*
 * Feeds a ViewPager from a list of title/fragment pairs. getItem returns the second half of a pair
 * and getPageTitle returns the first, while getCount is the list size, so a page and its title
 * always share one index. The list is kept by reference from the constructor, so the caller's list
 * is the single source for pages and titles.
 */
package com.velbevo.sns.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;

import java.util.List;

/**
 * 我的页面，多个fragment适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Pair<String, Fragment>> mFragmentPair;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragment) {
        super(fm);
        mFragmentPair = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentPair.get(position).second;
    }

    @Override
    public int getCount() {
        return mFragmentPair.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentPair.get(position).first;
    }

    /**
     * Returning the position as the id makes FragmentPagerAdapter tag fragments by slot, so it
     * reuses an existing fragment found under that tag instead of calling getItem again; putting a
     * different fragment at the same index would still show the earlier one.
     */
    @Override
    public long getItemId(int position) {
        // 获取当前的id
        return position;
    }

}
