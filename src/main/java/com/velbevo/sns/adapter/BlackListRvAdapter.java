/*
 * Lists blacklisted users. Each row shows an avatar, a nickname and a remove icon. Taps on the
 * remove icon and on the whole row reach the adapter's child-click listener.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BlackListBean;

import java.util.List;

public class BlackListRvAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> {


    /**
     * Passed to Glide so that avatar loads follow this activity's lifecycle.
     */
    private Activity mActivity;


    public BlackListRvAdapter(List<BlackListBean> data, Activity mActivity) {
        super(R.layout.item_black_list_rv, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean item) {
        ImageView ivImage = helper.getView(R.id.iv_image);
        // Appends an image-processing query that asks the image host for a copy resized to 150
        // pixels high, instead of the full-size avatar.
        Glide.with(mActivity).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").into(ivImage);
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView ivRemove = helper.getView(R.id.iv_remove);
        // Both ids are registered; the click handler tells the remove icon and the row apart by
        // the clicked view's id.
        helper.addOnClickListener(R.id.iv_remove);
        helper.addOnClickListener(R.id.rl_item);

    }

}
