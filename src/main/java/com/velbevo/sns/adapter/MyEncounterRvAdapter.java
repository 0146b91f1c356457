/*
 * Binds each encounter entry to a recycler row that shows only an avatar, using the visitor row
 * layout. On every bind the avatar URL is logged, then Glide loads it with a query string appended
 * that asks the image host for a 150-pixel-high resize. The default head image shows while the
 * avatar loads and again if loading fails.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.EncounterBean;

/**
 * 我的邂逅adapter
 */
public class MyEncounterRvAdapter extends BaseQuickAdapter<EncounterBean.ListBean,BaseViewHolder> {

    public MyEncounterRvAdapter() {
        super(R.layout.my_visitor_rv_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncounterBean.ListBean item) {
        Logger.d("MyEncounterRvAdapter.convert() bean.getAvatar()=" + item.getAvatar());
        Glide.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head).placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.image_view));
    }
}
