/*
 * Shows one received gift as a cell in the inner grid, with the gift's icon image and its count as
 * text.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GiftReceivedBean;

public class GiftReceivedItemAdapter extends BaseQuickAdapter<GiftReceivedBean.GiftItemBean, BaseViewHolder> {

    public GiftReceivedItemAdapter() {
        super(R.layout.my_gifts_received_rv_item_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftReceivedBean.GiftItemBean item) {

        // If the icon URL fails to load, Glide shows the default picture in its place, so a cell
        // never stays blank because of a bad URL.
        RequestOptions options = new RequestOptions().error(R.mipmap.default_pic);
        Glide.with(mContext).load(item.getIcon()).apply(options).into((ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.num_tv, item.getNum());
    }
}
