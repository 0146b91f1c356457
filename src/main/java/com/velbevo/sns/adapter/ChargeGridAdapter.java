/*
 * Fills a grid of charge packages using the view-holder pattern. getView inflates
 * charge_package_grid_item only when no recycled view is given, caches its child views in a
 * ViewHolder stored as the view's tag, then writes the package's short tag, coin count, bonus
 * descriptions and price. The list is held by reference and replaced through setList, which
 * refreshes the grid. Selection comes from each bean's isChecked flag and only changes the price
 * text color.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.bean.ChargePackageBean;
import com.velbevo.sns.view.LeanTextView;

import java.util.List;

public class ChargeGridAdapter extends BaseAdapter {
    private Context context;
    private List<ChargePackageBean.ListBean> list;
    private LayoutInflater inflater;

    public ChargeGridAdapter(Context context, List<ChargePackageBean.ListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given reference as is. notifyDataSetChanged makes the grid query getCount and
     * getView again.
     */
    public void setList(List<ChargePackageBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid. getItem and getView assume a non-null list and a
        // position within range.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root means the layout params declared on the item's root
            // element are not applied from the parent.
            convertView = inflater.inflate(R.layout.charge_package_grid_item, null);
            holder = new ViewHolder();
            holder.layoutBg = convertView.findViewById(R.id.bg_layout);
            holder.tvFlag = convertView.findViewById(R.id.flag_tv);
            holder.imgFlag = convertView.findViewById(R.id.flag_img);
            holder.tvGoldNum = convertView.findViewById(R.id.gold_num_tv);
            holder.tvSendGoldNum = convertView.findViewById(R.id.send_gold_num_tv);
            holder.tvVipSendGoldNum = convertView.findViewById(R.id.vip_send_gold_num_tv);
            holder.tvSum = convertView.findViewById(R.id.sum_tv);


            // The holder is kept in the tag so later binds of a recycled view skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargePackageBean.ListBean listBean = list.get(position);

        // A flag appears only when the tag is longer than two characters, and only its first two
        // characters are shown. For example, "HOT" shows "HO", while a one- or two-character tag
        // leaves this empty and hides the flag.
        String tag = "";
        if (!TextUtils.isEmpty(listBean.getTag()) && listBean.getTag().length() > 2) {
            tag = listBean.getTag().substring(0, 2);
        }

        // The flag text and the flag image are shown or hidden together.
        if (TextUtils.isEmpty(tag)) {
            holder.tvFlag.setVisibility(View.GONE);
            holder.imgFlag.setVisibility(View.GONE);
        } else {
            holder.tvFlag.setVisibility(View.VISIBLE);
            holder.imgFlag.setVisibility(View.VISIBLE);
            holder.tvFlag.setText(tag);
        }
        holder.tvGoldNum.setText(listBean.getCoin());
        if (!TextUtils.isEmpty(listBean.getDesc())){
            holder.tvSendGoldNum.setText(listBean.getDesc());
            holder.tvSendGoldNum.setVisibility(View.VISIBLE);
        }else {
            holder.tvSendGoldNum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(listBean.getVip_desc())){
            holder.tvVipSendGoldNum.setText(listBean.getVip_desc());
            holder.tvVipSendGoldNum.setVisibility(View.VISIBLE);
        }else {
            holder.tvVipSendGoldNum.setVisibility(View.GONE);
        }
        // The price is shown with a yuan sign prepended to the money string.
        holder.tvSum.setText("¥"+listBean.getMoney());

        // A checked package's price uses a color resource, and every other package uses a fixed
        // gray.
        if (listBean.isChecked()){
            holder.tvSum.setTextColor(ContextCompat.getColor(context, R.color.cFF4636));
        }else {
            holder.tvSum.setTextColor(Color.parseColor("#A4A4A4"));
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated item and reused on every later bind of
     * that view.
     */
    class ViewHolder {
        RelativeLayout layoutBg;
        LeanTextView tvFlag;
        ImageView imgFlag;
        TextView tvGoldNum;
        TextView tvSendGoldNum;
        TextView tvVipSendGoldNum;
        TextView tvSum;
    }
}
