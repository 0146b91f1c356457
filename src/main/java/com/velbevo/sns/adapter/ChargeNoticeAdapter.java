/*
 * Lists charge notices in a BaseAdapter. Each row shows a nickname, a description and a type label
 * chosen from the notice's type code. Item views are inflated once and reused through a ViewHolder
 * kept in the view's tag.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.bean.ChargeNoticeBean;

import java.util.List;

public class ChargeNoticeAdapter extends BaseAdapter {
    /**
     * Type codes are compared with getType, and only TYPE_VIP selects a different label.
     */
    private static final String TYPE_COIN = "coin";
    private static final String TYPE_VIP = "vip";

    private LayoutInflater layoutInflater;
    private List<ChargeNoticeBean.ListBean> list;

    public ChargeNoticeAdapter(Context context,List<ChargeNoticeBean.ListBean> list){
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view. getItem and getView assume a non-null list.
        return list==null?0:list.size();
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
        if (null == convertView){
            // Inflating with a null root drops the parent-supplied layout params of the item's
            // root element.
            convertView = layoutInflater.inflate(R.layout.charge_notice_item,null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.name_tv);
            holder.tvType = convertView.findViewById(R.id.type_tv);
            holder.tvContent =convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChargeNoticeBean.ListBean item = list.get(position);
        holder.tvName.setText(item.getNickname());
        holder.tvContent.setText(item.getDesc());

        // Any type other than "vip", including "coin", null or an unknown code, gets the second
        // label.
        if (TYPE_VIP.equals(item.getType())){
            holder.tvType.setText("开通");
        }else {
            holder.tvType.setText("充值");
        }


        return convertView;
    }

    class ViewHolder{
        TextView tvName;
        TextView tvType;
        TextView tvContent;


    }
}
