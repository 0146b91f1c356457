/*
 * Binds the rows of the order-grabbing list. Each row shows a rounded, centre-cropped avatar, a
 * VIP or SVIP badge, a level badge, the nickname and a per-minute coin income line. Both
 * per-minute rates are read once from stored config when the adapter is built, defaulting to "150"
 * for plain users and "100" for VIP or SVIP users. Config changed later therefore reaches only
 * adapters created afterwards.
 */
package com.velbevo.sns.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GrabOrderBean;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.view.CornerTransform;
import com.velbevo.sns.view.GradeView;

/**
 * 抢单
 */
public class GrabOrderAdapter extends BaseQuickAdapter<GrabOrderBean.GrabOrderInfo, BaseViewHolder> {
    /**
     * Per-minute rate shown for users who are neither VIP nor SVIP.
     */
    private String internalVideoCoin;
    /**
     * Per-minute rate shared by VIP and SVIP users.
     */
    private String internalVipVideoCoin;

    public GrabOrderAdapter() {
        super(R.layout.item_grab_order, null);
        internalVideoCoin = ConfigPreferenceUtil.getInstance().getString("internalVideoMatchCoin", "150");
        internalVipVideoCoin = ConfigPreferenceUtil.getInstance().getString("internalVideoVipMatchCoin", "100");
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GrabOrderBean.GrabOrderInfo item) {
        CornerTransform transformation = new CornerTransform(mContext, 4);
        // The default head image serves as both placeholder and error image, and Glide caches the
        // loaded avatar on disk in all forms.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存控制策略
                .error(R.mipmap.anchor_default_head)
                .placeholder(R.mipmap.anchor_default_head)
                .centerCrop()
                .transform(transformation);
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(options)
                .into((ImageView) viewHolder.getView(R.id.iv_head));

        ImageView ivVip = (ImageView) viewHolder.getView(R.id.iv_vip);
        String isSvip = item.getIs_svip();
        String isVip = item.getIs_vip();
        String income = "";
        // SVIP is checked first, so a user flagged as both SVIP and VIP gets the SVIP badge; each
        // flag counts only when it is exactly "1".
        if (!TextUtils.isEmpty(isSvip) && isSvip.equals("1")) {
            //svip
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.online_user_svip_flag);
            income = mContext.getString(R.string.video_match_coin_per_minute, internalVipVideoCoin);
        } else if ((!TextUtils.isEmpty(isVip) && isVip.equals("1"))) {
            //vip
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.online_user_vip_flag);
            income = mContext.getString(R.string.video_match_coin_per_minute, internalVipVideoCoin);
        } else {
            //普通用户
            ivVip.setVisibility(View.GONE);
            income = mContext.getString(R.string.video_match_coin_per_minute, internalVideoCoin);
        }

        GradeView ivLevel = (GradeView) viewHolder.getView(R.id.iv_level);
        String level = item.getLevel();
        // A null or empty level hides the grade badge instead of drawing a blank one.
        if (!TextUtils.isEmpty(level)) {
            ivLevel.setVisibility(View.VISIBLE);
            ivLevel.setGrade(false, level);
        } else {
            ivLevel.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_income, income);
    }
}
