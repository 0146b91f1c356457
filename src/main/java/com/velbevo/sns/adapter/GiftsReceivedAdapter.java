/*
 * Lists received gifts grouped by sender. Each row shows the sender's nickname and a nested
 * RecyclerView laid out as a six-column grid, filled by its own GiftReceivedItemAdapter with that
 * sender's gift list.
 */
package com.velbevo.sns.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GiftReceivedBean;

public class GiftsReceivedAdapter extends BaseQuickAdapter<GiftReceivedBean, BaseViewHolder> {

    public GiftsReceivedAdapter() {
        super(R.layout.my_gifts_received_rv_item_parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftReceivedBean item) {

        helper.setText(R.id.name_tv, item.getNickname());

        RecyclerView rvGiftItem = helper.getView(R.id.gift_rv);

        // A new child adapter and layout manager are made on every bind, so a reused row never
        // shows another sender's gifts.
        GiftReceivedItemAdapter giftReceivedItemAdapter = new GiftReceivedItemAdapter();
        giftReceivedItemAdapter.setNewData(item.getGift());
        rvGiftItem.setLayoutManager(new GridLayoutManager(mContext, 6));
        rvGiftItem.setAdapter(giftReceivedItemAdapter);
    }

}
