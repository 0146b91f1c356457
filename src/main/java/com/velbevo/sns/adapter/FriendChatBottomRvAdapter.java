/*
 * Binds the items of the chat bottom panel, each an icon with a text label.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.FriendChatBottomRvItemBean;

import java.util.List;

public class FriendChatBottomRvAdapter extends BaseQuickAdapter<FriendChatBottomRvItemBean, BaseViewHolder> {


    public FriendChatBottomRvAdapter(List<FriendChatBottomRvItemBean> data) {
        super(R.layout.friend_chat_bottom_rv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendChatBottomRvItemBean item) {
        ImageView img = helper.getView(R.id.img);
        // imgId holds a drawable resource ID written as a decimal string. It is parsed to an int
        // here, and non-numeric text throws NumberFormatException.
        img.setImageResource(Integer.parseInt(item.getImgId()));
        helper.setText(R.id.tv,item.getText());
    }
}
