/*
 * Fills each row of an account balance history list from an AccounDetailVo: note, creation time
 * and coin amount. A positive amount uses the charge format string and a highlight colour. Zero or
 * negative amounts use the plain format and dark grey.
 */
package com.velbevo.sns.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.AccounDetailVo;

/**
 * 用户余额详情的Adapter
 */
public class AccountDetailAdapter extends BaseQuickAdapter<AccounDetailVo, BaseViewHolder> {
    public AccountDetailAdapter() {
        super(R.layout.account_detail_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccounDetailVo item) {
        try {
            helper.setText(R.id.cost_way_tv, item.getNote());
            helper.setText(R.id.cost_time_tv, item.getCreateTime());
            // The coin string is parsed only to choose the format and colour; the string itself is
            // what is displayed. For example, "0" parses to 0, which is not above zero, so it
            // takes the grey branch. A value that fails to parse is caught below, after the note
            // and time have already been set.
            float coins = Float.valueOf(item.getCoin());
            if (coins > 0) {
                helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_charge,item.getCoin()));
                ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FFFFA200"));
            } else {
                helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum,item.getCoin()));
                ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FF3C3C3C"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
