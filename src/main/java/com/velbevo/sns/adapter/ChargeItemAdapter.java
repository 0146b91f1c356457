/*
 * Binds charge packages in a recycler list: the coin count, a formatted price, two optional bonus
 * lines, a rounded background that gains an outline when selected, and an optional remote icon.
 * The background drawable is built anew on each bind from dp sizes converted to pixels through
 * DpPxConversion.
 */
package com.velbevo.sns.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.ChargePackageBean;
import com.velbevo.sns.utils.DpPxConversion;

public class ChargeItemAdapter extends BaseQuickAdapter<ChargePackageBean.ListBean,BaseViewHolder> {

    public ChargeItemAdapter(){
        super(R.layout.charge_list_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        // The price text is produced by the gold_money string resource, with the money value as
        // its format argument.
        helper.setText(R.id.gold_num_tv,item.getCoin())
                .setText(R.id.sum_tv,mContext.getString(R.string.gold_money,item.getMoney()));

        if (!TextUtils.isEmpty(item.getDesc())) {
            helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.send_gold_num_tv,item.getDesc());
        }else{
            helper.getView(R.id.send_gold_num_tv).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getVip_desc())) {
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.vip_send_gold_num_tv,item.getVip_desc());
        }else {
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
        }

        // Runs after the two branches above and overrides the VIP line's GONE with INVISIBLE, so
        // the line still takes its space. For example, when both descriptions are empty the bonus
        // line is GONE and the VIP line is INVISIBLE.
        if (TextUtils.isEmpty(item.getDesc()) && TextUtils.isEmpty(item.getVip_desc())){
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.INVISIBLE);
        }

        if (item.isChecked()){
            // A selected package gets 8dp corners, a white fill and a 0.5dp stroke. An unselected
            // one gets the same corners and fill with no stroke.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DpPxConversion.getInstance().dp2px(mContext, 8))
                    .setSolidColor(Color.parseColor("#ffFFFfff"))
                    .setStrokeColor(Color.parseColor("#FFFF4636"))
                    .setStrokeWidth(DpPxConversion.getInstance().dp2px(mContext, 0.5f))
                    .build();
            helper.getView(R.id.bg_layout).setBackground(drawable);
        }else {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(DpPxConversion.getInstance().dp2px(mContext, 8))
                    .setSolidColor(Color.parseColor("#ffFFFFFF"))
                    .build();
            helper.getView(R.id.bg_layout).setBackground(drawable);
        }

        // The icon view is hidden when the URL is empty and loaded through Glide otherwise.
        if (!TextUtils.isEmpty(item.getIcon_url())){
            helper.getView(R.id.recommend_flag_iv).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getIcon_url()).into((ImageView) helper.getView(R.id.recommend_flag_iv));
        }else {
            helper.getView(R.id.recommend_flag_iv).setVisibility(View.GONE);
        }

    }
}
