/*
 * Binds visitor grid cells with the nickname, an avatar Glide loads at a 150-pixel height asked
 * for through a query string, and an online or offline label.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MyVisitorBean;

import java.util.List;

/**
 * 我的 访客列表适配器
 */
public class MyVisitorAdapter extends BaseQuickAdapter<MyVisitorBean, BaseViewHolder> {

    public MyVisitorAdapter(List<MyVisitorBean> data) {
        super(R.layout.my_visitor_grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVisitorBean item) {

        helper.setText(R.id.name_tv, item.getNickname());

        Glide.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").into((ImageView) helper.getView(R.id.head_img));

        // The string resource overload of setText is used; only status "1" reads as online, and
        // any other value, null included, reads as offline.
        helper.setText(R.id.status_tv, "1".equals(item.getOnlineStatus())?R.string.str_online: R.string.str_offline);

    }
}
