/*
 * Binds comments in a recycler list: avatar, grade view, VIP badge, nickname, text and time. It
 * also registers the whole item container as a clickable child, so taps reach the adapter's
 * child-click listener.
 */
package com.velbevo.sns.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CommentBean;
import com.velbevo.sns.view.GradeView;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {


    public CommentAdapter() {
        super(R.layout.comment_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Glide is given the application context, so the load follows the application's lifecycle
        // rather than that of the hosting screen.
        Glide.with(MyApplication.getAppContext().getApplicationContext()).load(item.getAvatar()).into(ivImg);
        GradeView gradeView = helper.getView(R.id.grade_view);
        if (!TextUtils.isEmpty(item.getLevel())){
            gradeView.setVisibility(View.VISIBLE);
            // The first argument is true only when the user type is exactly "2".
            gradeView.setGrade("2".equals(item.getUser_type()), item.getLevel());
        }else {
            gradeView.setVisibility(View.GONE);
        }
        ImageView vipStatusImg = helper.getView(R.id.vip_flag_img);
        // Super VIP is tested before VIP, so a user flagged as both shows only the super VIP
        // badge.
        if ("1".equals(item.getIs_svip())){
            vipStatusImg.setVisibility(View.VISIBLE);
            vipStatusImg.setImageResource(R.mipmap.super_vip_flag);
        }else if ("1".equals(item.getIs_vip())){
            vipStatusImg.setVisibility(View.VISIBLE);
            vipStatusImg.setImageResource(R.mipmap.vip_flag);
        }else {
            vipStatusImg.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_message, item.getContent())
                .setText(R.id.tv_time, item.getCreate_at());

        // Clicks on this view are delivered to the OnItemChildClickListener set on the adapter,
        // not to the item click listener.
        helper.addOnClickListener(R.id.rl_comment_item_contain);
    }


}
