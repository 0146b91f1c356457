/*
 * Renders each VIP package as a card showing its description and price, and marks the selected
 * package only through the card background. Both states share an 8dp rounded fill, and only a
 * selected item adds a thin border. The adapter only reads each item's selection flag, so changing
 * the selected package means updating the items and refreshing the list.
 */
package com.velbevo.sns.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.VIPPackageBean;
import com.velbevo.sns.utils.DpPxConversion;

public class VipPackageNewAdapter extends BaseQuickAdapter<VIPPackageBean.ListBean, BaseViewHolder> {

    public VipPackageNewAdapter() {
        super(R.layout.vip_package_list_new_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageBean.ListBean item) {
        helper.setText(R.id.package_name_tv, item.getDesc());
        // The package money value is passed as the format argument of the str_rmb string resource.
        helper.setText(R.id.current_price_tv, mContext.getString(R.string.str_rmb, item.getMoney()));
        if (item.isSelected()) {
            // A new drawable is built on every bind, with dp values converted to pixels through
            // DpPxConversion.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DpPxConversion.getInstance().dp2px(mContext, 8))
                    .setSolidColor(Color.parseColor("#ffFFF3F3"))
                    .setStrokeColor(Color.parseColor("#FFFF4636"))
                    .setStrokeWidth(DpPxConversion.getInstance().dp2px(mContext,.5f))
                    .build();
            helper.getView(R.id.bg_layout).setBackground(drawable);
        } else {
            // The unselected background is set explicitly as well, because a recycled row may
            // still carry the bordered background from a selected item.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DpPxConversion.getInstance().dp2px(mContext, 8))
                    .setSolidColor(Color.parseColor("#ffFFF3F3"))
                    .build();
            helper.getView(R.id.bg_layout).setBackground(drawable);
        }
    }
}
