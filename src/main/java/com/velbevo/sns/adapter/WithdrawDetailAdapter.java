/*
 * Binds account-history rows in one of three modes chosen by setType: diamond changes, withdrawal
 * records, or, for any other value including an unset null type, earned commission. Each mode
 * fills the same time, note and amount views but formats the amount and chooses its color and
 * status icon differently. Every bind runs inside a try block, so a failing row prints its stack
 * trace and keeps whatever it had set before the failure.
 */
package com.velbevo.sns.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.WithdrawDetailBean;

public class WithdrawDetailAdapter extends BaseQuickAdapter<WithdrawDetailBean, BaseViewHolder>{

    /**
     * Null until setType is called and read again at every bind, so after changing it the list
     * must be refreshed to redraw existing rows.
     */
    private String type;
    public static final String TYPE_DIAMOND = "1";
    public static final String TYPE_INCOME = "2";
    public static final String TYPE_PICK = "3";

    public WithdrawDetailAdapter() {
        // Passing null starts the adapter with no items.
        super(R.layout.account_detail_list_item, null);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawDetailBean item) {
        try {
            holder.setText(R.id.cost_time_tv, item.getCreateAt());
            if (TYPE_DIAMOND.equals(type)) {
                holder.setVisible(R.id.iv_icon_tv, false);
                holder.setText(R.id.cost_way_tv, item.getNote());
                holder.setText(R.id.cost_time_tv, item.getCreateAt());
                String diamond = item.getDiamond();
                holder.setText(R.id.gold_num, diamond);
                // The diamond string is parsed only to pick the color: "15" is positive and gets
                // the first color, while "0" or "-15" get the second. A null or non-numeric value
                // throws here, after the text is already set.
                if (Float.parseFloat(diamond) > 0) {
                    ((TextView) holder.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FF4636"));
                } else {
                    ((TextView) holder.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
                }
            } else if (TYPE_PICK.equals(type)) {//提现记录
                // "0" and "1" show their icons; any other status hides the icon.
                if (item.getWithdraw_status().equals("0")) {
                    holder.setVisible(R.id.iv_icon_tv, true);
                    holder.setBackgroundRes(R.id.iv_icon_tv, R.mipmap.account_icon_n);
                } else if (item.getWithdraw_status().equals("1")) {
                    holder.setVisible(R.id.iv_icon_tv, true);
                    holder.setBackgroundRes(R.id.iv_icon_tv, R.mipmap.account_icon);
                } else {
                    holder.setVisible(R.id.iv_icon_tv, false);
                }
                holder.setText(R.id.cost_time_tv, item.getCreateAt());
                holder.setText(R.id.cost_way_tv, item.getNote());
                // Withdrawn amounts always get a leading minus, e.g. money "50" is formatted as
                // "-50" inside withdraw_coin_sum.
                holder.setText(R.id.gold_num, mContext.getString(R.string.withdraw_coin_sum, "-" + item.getMoney()));
                ((TextView) holder.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
            } else {
                holder.setVisible(R.id.iv_icon_tv, false);
                holder.setText(R.id.cost_way_tv, item.getNote());
                holder.setText(R.id.cost_time_tv, item.getCreateAt());
                holder.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_earn, item.getCommission()));
                ((TextView) holder.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FF4636"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
