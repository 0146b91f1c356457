/*
 * Binds encounter grid cells. Each cell is resized to a square whose side is derived from the
 * screen width, then gets the user's avatar, cropped and transformed through a CornerTransform,
 * plus the nickname and city. The cell size is recomputed on every bind from the current device
 * width.
 */
package com.velbevo.sns.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.EncounterBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.view.CornerTransform;

/**
 * 偶遇列表适配器
 */

public class EncounterAdapter extends BaseQuickAdapter<EncounterBean.ListBean, BaseViewHolder> {
    private String userType;
    /**
     * Given in dp and converted to pixels on every bind, so the spacing scales with screen
     * density.
     */
    private static final int MARGIN = 6;  // 控件之间的间距

    public EncounterAdapter() {
        super(R.layout.anchor_encount_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncounterBean.ListBean item) {
        RelativeLayout rl = (RelativeLayout) helper.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        // 计算宽高
        int[] deviceWh = SystemUtils.getDeviceWh(mContext);
        // 减去控件边距  计算每个控件的宽
        int dp2px = DpPxConversion.getInstance().dp2px(mContext, MARGIN);
        // Screen width minus three margins, halved, so two cells with a margin on each outer edge
        // and one between them fill the width. For example, on a 1080 px screen where dp2px gives
        // 18 px, the result is (1080 − 54) / 2 = 513 px.
        int i = (deviceWh[0] - 3 * dp2px) / 2;
        layoutParams.width = i;
        // Using the width for the height as well keeps every cell square.
        layoutParams.height = i;
        rl.setLayoutParams(layoutParams);

        CornerTransform transform = new CornerTransform(mContext, 4);
        // The avatar is cached on disk in all forms and falls back to the anchor default head when
        // loading fails.
        Glide.with(mContext)
                .load(item.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.anchor_default_head)
                .centerCrop()
                .transform(transform)
                .into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.city_tv, item.getCity());
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
