/*
 * Binds conversation list rows: avatar, level grade, name, last message, update time, an
 * unread-count badge and a VIP flag. Each TalkPeopleBean carries its own Badge object. On every
 * bind, that badge is attached to the row's number view and styled again before its count is set.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.refoctbean.TalkPeopleBean;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.view.GradeView;

import java.util.List;

import q.rorbin.badgeview.Badge;

public class FriendTalkRvAdapter extends BaseQuickAdapter<TalkPeopleBean, BaseViewHolder> {

    private boolean isAnchor;
    private Activity activity;

    public FriendTalkRvAdapter(List<TalkPeopleBean> data, Activity activity) {
        super(R.layout.friend_talk_rv_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkPeopleBean item) {
        LogUtil.debug("davi", "bean " + item);
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Image loading is tied to the Activity passed to the constructor rather than to the
        // adapter's context.
        Glide.with(activity).load(item.avatar).into(ivImg);
        GradeView gradeView = helper.getView(R.id.grade_view);
        if (!TextUtils.isEmpty(item.level)) {
            gradeView.setVisibility(View.VISIBLE);
            gradeView.setGrade("2".equals(item.user_type), item.level);
        } else {
            gradeView.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_message, item.last_msg);
        helper.setText(R.id.tv_time, item.update_at);

        Badge bindTarget = item.badge;
        LogUtil.debug("davi", "bean.msg_count " + item.msg_count);
        // The badge belongs to the bean, not to the row view, so it is rebound to the current
        // row's tv_number each time the row is bound.
        bindTarget.bindTarget(helper.getView(R.id.tv_number))
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgePadding(3, true)
                .setGravityOffset(0, 0, true)
                .setBadgeTextSize(11, true)
                .setShowShadow(false);

        // Only the exact string "0" hides the badge. Any other value is parsed as the count, and a
        // null, empty or non-numeric msg_count throws NumberFormatException.
        if ("0".equals(item.msg_count)) {
            bindTarget.hide(false);
        } else {
            bindTarget.setBadgeNumber(Integer.parseInt(item.msg_count));
        }

        //  VIP标识
        ImageView vipFlagImg = helper.getView(R.id.vip_flag_img);
        // Super VIP takes precedence over VIP, and the flag is hidden when neither field is "1".
        if ("1".equals(item.is_svip)) {
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg.setImageResource(R.mipmap.super_vip_flag);
        } else {
            if ("1".equals(item.is_vip)) {   //普通VIP
                vipFlagImg.setVisibility(View.VISIBLE);
                vipFlagImg.setImageResource(R.mipmap.vip_flag);
            } else {
                vipFlagImg.setVisibility(View.GONE);
            }
        }
    }

}
