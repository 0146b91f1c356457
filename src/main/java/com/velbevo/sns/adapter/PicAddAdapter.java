/*
 * Feeds a list view of up to maxCount picture cells from a list of image paths, and adds one "add"
 * cell while the list is below that limit. getView reuses rows through ViewHolder and shows either
 * the add button or a picture with its delete button. It also records each row's position in its
 * holder. Clicks reach the outside through the single OnClickListener passed to setClickListener;
 * maxCount starts at 3 and setMaxCount changes it.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;

import java.util.List;

public class PicAddAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private LayoutInflater inflater;

    private int maxCount = 3;

    public PicAddAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // With maxCount 3, a list of 2 paths gives 3 cells (two pictures plus add). A list of 3 or
        // more gives exactly 3 cells and no add cell, so paths past maxCount are not shown.
        if (list != null && list.size() < maxCount) {
            return list.size() + 1;
        } else if (list != null && list.size() >= maxCount) {
            return maxCount;
        } else {
            return 0;
        }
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

        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.pic_add_rv_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is stored on every bind; otherwise a recycled row's holder would report the
        // position it had when first shown.
        viewHolder.setPosition(position);
        // The count exceeds the list size only when an add cell exists, and that cell is the last
        // position. For example, 2 paths with maxCount 3 make position 2 the add button.
        if (getCount() > list.size() && position == getCount() - 1) {//刚进来的时候，添加按钮就在最后面
            //添加按钮
            viewHolder.imgAdd.setVisibility(View.VISIBLE);
            viewHolder.imgDelete.setVisibility(View.GONE);
            viewHolder.imgPic.setVisibility(View.GONE);
        } else {

            //图片
            viewHolder.imgAdd.setVisibility(View.GONE);
            viewHolder.imgDelete.setVisibility(View.VISIBLE);
            viewHolder.imgPic.setVisibility(View.VISIBLE);
            // Glide loads the path at this position into the picture view, replacing whatever
            // image a recycled row still showed.
            Glide.with(context).load(list.get(position)).into(viewHolder.imgPic);

        }

        return convertView;
    }

    /**
     * The constructor's ButterKnife.bind call fills these fields and wires delete_img and add_img
     * clicks to delete() and add().
     */
    class ViewHolder {

        @BindView(R.id.pic_img)
        ImageView imgPic;
        @BindView(R.id.delete_img)
        ImageView imgDelete;
        @BindView(R.id.add_img)
        ImageView imgAdd;

        private int position;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.delete_img)
        public void delete() {
            // A click with no listener set does nothing.
            if (clickListener != null) {
                clickListener.delete(position);
            }
        }

        @OnClick(R.id.add_img)
        public void add() {
            if (clickListener != null) {
                clickListener.add();
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * One listener is shared by every row; holders read this field at click time, so a later
     * setClickListener call applies to all existing rows.
     */
    private OnClickListener clickListener;

    public interface OnClickListener {

        void delete(int position);

        void add();
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
