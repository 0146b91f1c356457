/*
 * Shows users as rows with an avatar and a nickname. setListAndNotify swaps the backing list and
 * refreshes the view. getView reuses rows through a ViewHolder that caches the two child views
 * found once at inflation.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.view.CircleImageView;

import java.util.List;

public class PkAnchorAdapter extends BaseAdapter {

    private Context context;
    private List<UserBaseBean> list;

    public PkAnchorAdapter(Context context, List<UserBaseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListAndNotify(List<UserBaseBean> list) {
        // The reference is replaced, not copied, so later changes to the passed list appear on the
        // next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty view instead of an exception.
        return null == list ? 0 : list.size();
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

        ViewHolder viewHolder = null;

        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.pk_anchor_list_item, null);

            viewHolder = new ViewHolder();

            viewHolder.imgHead = (CircleImageView) convertView.findViewById(R.id.head_img);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.name_tv);


            // The holder is kept as the row's tag so that recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }

        final UserBaseBean u = list.get(position);


        viewHolder.tvName.setText(u.getNickname());

        // The default head shows while the avatar loads and when it fails, which also covers a
        // recycled row still showing another user's avatar.
        Glide.with(context)
                .load(u.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(viewHolder.imgHead);

        return convertView;
    }


    class ViewHolder {

        CircleImageView imgHead;
        TextView tvName;

    }
}
