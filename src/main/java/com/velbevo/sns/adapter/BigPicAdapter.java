/*
 * Shows one large picture per item by loading the BigPicBean's URL with Glide into the item's
 * image view, with no placeholder or error image set.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BigPicBean;

/**
 * 查看大图adapter
 */

public class BigPicAdapter extends BaseQuickAdapter<BigPicBean, BaseViewHolder> {
    public BigPicAdapter() {
        super(R.layout.big_pic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BigPicBean item) {
        // Glide.with(mContext) ties the load to the lifecycle of the adapter's context.
        Glide.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv));
    }
}
