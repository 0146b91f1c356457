/*
 * Binds online-member cells. Glide loads the avatar at a 150-pixel height asked for through a
 * query string, with the default head as placeholder and error image. A flag image marks SVIP or
 * VIP members and is hidden for everyone else.
 */
package com.velbevo.sns.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.OnlinUserBean;

/**
 * 在线会员
 */
public class OnlineLiveUserAdapter extends BaseQuickAdapter<OnlinUserBean, BaseViewHolder> {
    public OnlineLiveUserAdapter() {
        super(R.layout.live_online_user_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlinUserBean item) {
        Glide.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into((ImageView) helper.getView(R.id.head_img));

        ImageView vipFlagImg = helper.getView(R.id.vip_flag_img);

        // SVIP is checked first, so a user flagged as both shows only the SVIP badge. Any value
        // other than "1" counts as not set.
        if ("1".equals(item.getIs_svip())){
            //是svip
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg.setImageResource(R.mipmap.online_user_svip_flag);
        }else if ("1".equals(item.getIs_vip())){
            //是vip
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg.setImageResource(R.mipmap.online_user_vip_flag);
        }else {
            //无
            helper.getView(R.id.vip_flag_img).setVisibility(View.GONE);
        }

    }
}
