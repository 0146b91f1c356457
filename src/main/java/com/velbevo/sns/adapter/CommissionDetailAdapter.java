/*
 * Binds commission history rows: the note, the creation time, an icon shown for one exact note
 * text, and the amount colored by its sign. The amount is parsed as a float only to pick the
 * format string and color. The text shown is always the original string passed to the format
 * resource.
 */
package com.velbevo.sns.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CommissionDetailBean;

public class CommissionDetailAdapter extends BaseQuickAdapter<CommissionDetailBean, BaseViewHolder> {

    public CommissionDetailAdapter() {
        // Passing null data makes BaseQuickAdapter start with its own empty list.
        super(R.layout.account_detail_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionDetailBean item) {
        // A non-numeric commission throws inside this block. The exception is printed and the
        // amount is shown as given in dark text.
        try {
            helper.setText(R.id.cost_way_tv, item.getNote())
                    .setText(R.id.cost_time_tv, item.getCreateAt());

            // Logs the raw time and commission on every bind.
            Logger.d("item.getCreateAt()="+item.getCreateAt());
            Logger.d("item.getCommission()="+item.getCommission());
            // The icon is shown only when the note equals that literal exactly. Any other note,
            // including null, hides it.
            if ("提现".equals(item.getNote())){
                helper.setVisible(R.id.iv_icon_tv,true);
            }else {
                helper.setVisible(R.id.iv_icon_tv,false);
            }
            if (item.getCommission() != null) {
                // For example, "12.5" uses the earn format in red, while "0" or "-3" uses the
                // plain format in dark text.
                if (Float.valueOf(item.getCommission()) > 0) {
                    //如果收益收入了,字体变成红色
                    helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_earn, item.getCommission()));
                    ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FF4636"));
                } else {
                    //如果收益是负数或者为0,字体为黑色
                    helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, item.getCommission()));
                    ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
                }


           }else {
                //如果是null,字体为黑色
                helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, ""));
                ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, item.getCommission()));
            ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
        }


    }
}
