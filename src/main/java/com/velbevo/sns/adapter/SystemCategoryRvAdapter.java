/*
 * Shows system message categories, each with an icon, title, last message, time and unread-count
 * badge. Each item carries its own Badge, which convert attaches to the row's count text view on
 * every bind.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.refoctbean.SystemMessageBean;

import java.util.List;

import q.rorbin.badgeview.Badge;

public class SystemCategoryRvAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> {

    private Activity activity;

    public SystemCategoryRvAdapter(List<SystemMessageBean> systemMessageBeans, Activity activity) {
        super(R.layout.system_category_rv_item, systemMessageBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_name, item.title);
        Glide.with(activity).load(item.icon).into(iv_img);
        helper.setText(R.id.tv_message, item.last_msg);
        helper.setText(R.id.tv_time, item.create_at);
        Badge badge = item.badge;
        // The badge is rebound to this row's view and reset to 0 before the count is applied, so a
        // recycled row does not keep the previous count.
        badge.bindTarget((TextView) helper.getView(R.id.tv_number))
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(11, true)
                .setShowShadow(false)
                .setBadgeNumber(0);

        // A count of "0" hides the badge without animation. Any other value is parsed as an
        // integer, and a non-numeric count makes parseInt throw.
        if ("0".equals(item.msg_count)) {
            //没有未读消息
            badge.hide(false);
        } else {
            //有未读消息
            badge.setBadgeNumber(Integer.parseInt(item.msg_count));
        }
    }

}
