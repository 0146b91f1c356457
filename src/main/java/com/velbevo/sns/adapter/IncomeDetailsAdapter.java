/*
 * Fills each share-income row with five fields from the bean: date, count, recharge coins,
 * recharge VIP and commission, each written as given into its own TextView.
 */
package com.velbevo.sns.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.ShareIncomeBean;

public class IncomeDetailsAdapter extends BaseQuickAdapter<ShareIncomeBean.IncomeBean, BaseViewHolder> {

    public IncomeDetailsAdapter() {
        super(R.layout.income_details_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareIncomeBean.IncomeBean item) {
        helper.setText(R.id.tv_data, item.getDate());
        helper.setText(R.id.tv_num, item.getNum());
        helper.setText(R.id.tv_recharge_coin, item.getRecharge_coin());
        helper.setText(R.id.tv_recharge_vip, item.getRechaege_vip());
        helper.setText(R.id.tv_commission, item.getCommission());
    }
}
