/*
 * Renders each anchor in a list as a cover image and nickname. The cover is loaded with Glide and
 * cached on disk with DiskCacheStrategy.ALL. A placeholder image shows while loading and also on
 * error. The image is center-cropped and then passed through a CornerTransform built with the
 * value 12.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CityVideoBean;
import com.velbevo.sns.view.CornerTransform;

public class AnchorListAdapter extends BaseQuickAdapter<CityVideoBean, BaseViewHolder> {

    public AnchorListAdapter() {
        super(R.layout.item_anchor_list, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, CityVideoBean item) {
        // A new transform object is created each time a row is bound.
        CornerTransform transformation = new CornerTransform(mContext, 12);
        Glide.with(mContext)
                .load(item.getImage_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.anchor_default_head)
                .placeholder(R.mipmap.anchor_default_head)
                .centerCrop()
                .transform(transformation)
                .into((ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_nickname, item.getNickname());
    }
}
