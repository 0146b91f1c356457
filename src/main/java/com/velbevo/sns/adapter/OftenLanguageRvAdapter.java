/*
 * Binds common-phrase rows. The item's selected flag drives both the check mark and the background
 * color, so selection lives on the bean and a row changes only after it is rebound.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.OftenLanguageBean;

import java.util.List;

/**
 * 常用语界面的列表适配器
 */
public class OftenLanguageRvAdapter extends BaseQuickAdapter<OftenLanguageBean,BaseViewHolder> {

    /**
     * Used only to resolve color resources; the adapter keeps this activity for as long as the
     * adapter itself lives.
     */
    private Activity activity;

    public OftenLanguageRvAdapter(List<OftenLanguageBean> data,Activity activity) {
        super(R.layout.often_language_rv_item,data);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {

        //显示文字
        helper.setText(R.id.content,item.getContent());

        //显示对勾
        helper.getView(R.id.iv_selected).setVisibility(item.isSelected()?View.VISIBLE:View.GONE);

        //显示背景颜色
        View view = helper.getView(R.id.rl_bj);
        // Both branches set a color on every bind, so a recycled row never keeps the highlight
        // from an earlier item.
        view.setBackgroundColor(item.isSelected()?activity.getResources().getColor(R.color.color_FFEFEFEF):activity.getResources().getColor(R.color.color_ffffff));
    }
}
