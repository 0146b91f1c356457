/*
 * Supplies game cards as ViewPager pages. Each page is inflated from the same layout that
 * GameAdapter uses, filled from gameList at that position, and added to the container. The page
 * view itself serves as the key object, and destroyItem removes it again when the page is
 * discarded.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.bean.GameBean;

import java.util.List;

/**
 * 小游戏viewPagerAdapter
 */

public class GameViewPagerAdapter extends ViewPagerAdapter {
    private LayoutInflater layoutInflater;
    private List<GameBean> gameList;
    private Context context;

    public GameViewPagerAdapter(Context context, List<GameBean> gameList) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.gameList = gameList;
    }

    @Override
    public int getCount() {
        return gameList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every existing page as stale, so a data refresh rebuilds
        // all pages from gameList instead of keeping old views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key that instantiateItem returns, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.game_item_layout, null);
        ImageView selectFlagImg = (ImageView) itemView.findViewById(R.id.select_flag_img);
        TextView contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        TextView ruleTv = (TextView) itemView.findViewById(R.id.rule_tv);
        TextView sumTv = (TextView) itemView.findViewById(R.id.sum_tv);

        GameBean gameBean = gameList.get(position);
        contentTv.setText(gameBean.getContent());
        // The rule text is set as-is for every game type, without the format string or the
        // visibility check that GameAdapter applies.
        ruleTv.setText(gameBean.getRule());
        sumTv.setText(gameBean.getCoin());

        if (gameBean.isSelect()) {
            selectFlagImg.setVisibility(View.VISIBLE);
        } else {
            selectFlagImg.setVisibility(View.GONE);
        }

        container.addView(itemView);
        return itemView;
    }
}
