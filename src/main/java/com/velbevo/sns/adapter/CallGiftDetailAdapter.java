/*
 * Shows one gift row inside a call's detail: the icon, the name with its count as name x count,
 * and the amount. Anchors see the commission rounded half up to two decimals, with a plus sign and
 * 玫瑰. Callers see the coin string unchanged, with a minus sign and 红豆.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GiftBean;

import java.math.BigDecimal;
import java.util.List;

//通话礼物详情的adapter
public class CallGiftDetailAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    //是否为主播端
    private boolean isAnchor;

    public CallGiftDetailAdapter(boolean isAnchor, List<GiftBean> datas) {
        super(R.layout.call_gift_detail_list_item, datas);
        this.isAnchor = isAnchor;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageView giftIconIv = (ImageView) helper.getView(R.id.iv_gift_icon);
        Glide.with(mContext)
                .load(item.getIcon())
                .into(giftIconIv);
        // setScale(2, 4) rounds half up to two places, so a commission of 2.5 is shown as +2.50玫瑰
        // on the anchor side.
        BigDecimal bigDecimalGold = new BigDecimal(item.getCommission());
        String goldIncomeStr = bigDecimalGold.setScale(2, 4).toString();
        helper
                .setText(R.id.tv_gift_name, item.getName() + "x" + item.getCount())
                .setText(R.id.tv_gift_income, isAnchor ? "+" + goldIncomeStr + "玫瑰" : "-" + item.getCoin() + "红豆");


    }
}
