/*
 * Binds selectable game cards. Each card is set to 85% of the screen width and shows the game
 * content and coin amount, a rule line only when game_type is "0", and a selection mark that
 * follows isSelect.
 */
package com.velbevo.sns.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GameBean;
import com.velbevo.sns.utils.SystemUtils;

public class GameAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> {

    public GameAdapter() {
        super(R.layout.game_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        RelativeLayout rootView = (RelativeLayout) helper.getView(R.id.root_view);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        int[] deviceWh = SystemUtils.getDeviceWh(mContext);
        int width = deviceWh[0];
        // The double product is truncated by the cast, so a 1080 px screen gives 918 px.
        layoutParams.width = (int) ((double) width * 0.85);
        rootView.setLayoutParams(layoutParams);

        helper.setText(R.id.content_tv, item.getContent());
        TextView ruleTv = (TextView) helper.getView(R.id.rule_tv);
        if ("0".equals(item.getGame_type())) {
            ruleTv.setVisibility(View.VISIBLE);
            // The rule value is inserted into the R.string.rule format string instead of being
            // shown raw.
            ruleTv.setText(mContext.getString(R.string.rule, item.getRule()));
        } else {
            ruleTv.setVisibility(View.GONE);
        }
        helper.setText(R.id.sum_tv, item.getCoin());
        // Both branches set the visibility because a reused row may still show the mark from a
        // previously selected game.
        if (item.isSelect()) {
            helper.getView(R.id.select_flag_img).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.select_flag_img).setVisibility(View.GONE);
        }
    }
}
