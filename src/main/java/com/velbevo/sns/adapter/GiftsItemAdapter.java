/*
 * Backs one page of a paged gift grid. The full gift list is shared by all pages, and this adapter
 * exposes only the slice for page curIndex, at most pageCount (8) gifts. getView inflates or
 * reuses a cell and sizes it to a quarter of the screen width less padding. It highlights the
 * checked gift and pulses it with a shared, repeating scale animation, then fills in the price,
 * name and icon, plus a lucky flag in game mode. setGame must be called before the cells are drawn
 * for the flag to take effect.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;

import java.util.List;

public class GiftsItemAdapter extends BaseAdapter {

    private static final int PADDING = 10;
    private LayoutInflater inflater;
    private List<GiftBean> list;
    /**
     * Zero-based page index; this page's slice starts at list index curIndex * pageCount.
     */
    private int curIndex;
    private int pageCount = 8;
    private ScaleAnimation scaleAnimation;
    private int pageSize;
    private int textColor;
    private int bgDrawable;
    private boolean isGame;
    private Context mContext;

    public void setGame(boolean game) {
        isGame = game;
    }

    public GiftsItemAdapter(Context context, List<GiftBean> list, int curIndex) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.curIndex = curIndex;
        this.mContext = context;
        // Shrinks to 80% width and 60% height around the centre, then reverses, 500 ms each way,
        // forever; every checked cell on the page uses this one instance.
        scaleAnimation = new ScaleAnimation(1.0f, 0.80f, 1.0f, 0.60f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setFillAfter(false);
        // four items per row, separated by five paddings
        pageSize = (SystemUtils.getDeviceWh(context)[0] - DpPxConversion.getInstance().dp2px(context, PADDING) * 5) / 4;

    }

    @Override
    public int getCount() {
        // Full pages report pageCount and the last page reports the remainder. Example: with 19
        // gifts, page 2 gives 19 <= 24, so 19 - 16 = 3 items; page 0 gives 19 > 8, so 8 items.
        return list.size() <= (curIndex + 1) * pageCount ? list.size() - curIndex * pageCount : pageCount;
    }

    @Override
    public GiftBean getItem(int position) {
        // Maps the in-page position to the shared list; position 2 on page 1 reads list index 10.
        return list.get(position + curIndex * pageCount);
    }

    @Override
    public long getItemId(int i) {
        // The id is the absolute list index, so ids stay distinct across pages.
        return i + curIndex * pageCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GiftBean beans = getItem(position);
        ViewGroup.LayoutParams params = viewHolder.bgLayout.getLayoutParams();
        // Size is set on every bind because a reused cell keeps its earlier params; width is the
        // computed quarter width and height is 90 dp.
        params.width = pageSize;
        params.height = DpPxConversion.getInstance().dp2px(mContext, 90);
        viewHolder.bgLayout.setLayoutParams(params);
        // Both branches set the animation and the background, so a reused cell never keeps the
        // previous gift's highlight or pulse.
        if (beans.isChecked()) {
            viewHolder.imgGift.setAnimation(scaleAnimation);
            viewHolder.imgGift.startAnimation(scaleAnimation);
            viewHolder.bgLayout.setBackgroundResource(R.drawable.live_gift_select_bg);
        } else {
            viewHolder.imgGift.clearAnimation();
            viewHolder.bgLayout.setBackgroundResource(R.color.transparent);
        }

        viewHolder.ivGiftGold.setText(beans.getCoin() + "红豆");
        viewHolder.tvGiftName.setText(beans.getName());
        Glide.with(MyApplication.getAppContext()).load(beans.getIcon()).into(viewHolder.imgGift);
        // The flag shows only in game mode and only when gift_lucky is exactly "1"; in every other
        // case it is hidden, including on reused cells.
        if (isGame && "1".equals(beans.getGift_lucky())) {
            viewHolder.tvFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setGiftItemDefaultBg(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public void setGiftTextColor(int textColor) {
        this.textColor = textColor;
    }


    /**
     * Holds the five cell views, filled by ButterKnife.bind through the generated binding class,
     * and is stored in the cell's tag for reuse.
     */
    class ViewHolder {
        @BindView(R.id.bg_layout)
        RelativeLayout bgLayout;
        @BindView(R.id.flag_tv)
        TextView tvFlag;
        @BindView(R.id.gift_img)
        ImageView imgGift;
        @BindView(R.id.gift_gold_tv)
        TextView ivGiftGold;
        @BindView(R.id.gift_name)
        TextView tvGiftName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
