package com.velbevo.sns.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.FriendGreetBean;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.view.GradeView;

import java.util.List;

/**
 * 打招呼list适配器
 */
public class GreetListAdapter extends BaseQuickAdapter<FriendGreetBean, BaseViewHolder> {

    private Activity activity;

    public GreetListAdapter(List<FriendGreetBean> data, Activity activity) {
        super(R.layout.friend_rv_item, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendGreetBean item) {
        LogUtil.debug("davi", "bean " + item);

        // 头像
        ImageView ivImg = helper.getView(R.id.iv_img);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // The query string asks the image service to scale the avatar to 150 px high before
            // download.
            Glide.with(activity).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").into(ivImg);
        }
        // vip标签
        ImageView vipFlag = helper.getView(R.id.vip_flag_img);
        // SVIP wins over VIP. Only the exact string "1" counts, so null or any other value hides
        // the badge.
        if ("1".equals(item.getIs_svip())) {   //1是超级vip  其他是普通用户
            vipFlag.setVisibility(View.VISIBLE);
            vipFlag.setImageResource(R.mipmap.super_vip_flag);
        } else if ("1".equals(item.getIs_vip())) {  // 1是普通vip 其他是普通用户
            vipFlag.setVisibility(View.VISIBLE);
            vipFlag.setImageResource(R.mipmap.vip_flag);
        } else {
            vipFlag.setVisibility(View.GONE);
        }
        // 等级标签
        GradeView memGradeView = helper.getView(R.id.grade_view);
        if (!TextUtils.isEmpty(item.getLevel())) {
            memGradeView.setVisibility(View.VISIBLE);
            // The first argument is true only when user_type is "2".
            memGradeView.setGrade("2".equals(item.getUser_type()), item.getLevel());
        } else {
            memGradeView.setVisibility(View.GONE);
        }
        //名字
        if (!TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_name, item.getNickname());
        }

        // 最后一条信息
        if (!TextUtils.isEmpty(item.getLast_msg())) {
            helper.setText(R.id.tv_message, item.getLast_msg());
        }
        // 时间
        if (!TextUtils.isEmpty(item.getUpdate_at())) {
            helper.setText(R.id.tv_time, item.getUpdate_at());
        }

        TextView tvNumber = helper.getView(R.id.tv_number);
        String msgCount = item.getMsg_count();
        // Empty or "0" counts hide the badge and clear its text. Any other string, even a
        // non-numeric one, is shown as is.
        if (!TextUtils.isEmpty(msgCount) && !"0".equals(item.getMsg_count())) {
            tvNumber.setText(msgCount);
            Log.i("xiaox", "msgCount = " + msgCount);
            tvNumber.setVisibility(View.VISIBLE);
        } else {
            tvNumber.setVisibility(View.GONE);
            tvNumber.setText("");
        }
    }
}
