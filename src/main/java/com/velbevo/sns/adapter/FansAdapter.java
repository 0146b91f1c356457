/*
 * Binds fan rows: avatar, nickname, ID, a status badge, and a row of five intimacy stars. The
 * badge area shows exactly one of the following in priority order: the super VIP flag, the VIP
 * flag, or a level grade. The stars are coloured from the left, up to the fan's intimacy value
 * capped at five.
 */
package com.velbevo.sns.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.FansBean;
import com.velbevo.sns.view.GradeView;

/**
 * 我的粉丝适配器
 */

public class FansAdapter extends BaseQuickAdapter<FansBean,BaseViewHolder>{


    /**
     * Matches the five star image views, so a larger intimacy value cannot address a star that
     * does not exist.
     */
    private static final int MAX_INTIMACY = 5;

    public FansAdapter() {
        super(R.layout.my_fans_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {
        // Requests a 150-pixel-high avatar variant and shows the default head only when loading
        // fails; no placeholder is shown while it loads.
        Glide.with(mContext)
                .load(item.getAvatar() + "?x-oss-process=image/resize,h_150")
                .error(R.mipmap.default_head)
                .into((ImageView) helper.getView(R.id.head_img));

        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.id_tv, item.getId());

        //  亲密度
        String intimacy = item.getIntimacy();
        //  VIP标识与等级
        ImageView vipFlagImg = helper.getView(R.id.vip_flag_img);
        GradeView gradeView = helper.getView(R.id.grade_view);
        // Super VIP takes precedence over VIP. The grade view appears only when neither flag is
        // "1" and the level is non-empty. A user_type of "2" is passed to setGrade as true.
        if ("1".equals(item.getIs_svip())) {
            gradeView.setVisibility(View.GONE);
            vipFlagImg.setVisibility(View.VISIBLE);
            vipFlagImg.setImageResource(R.mipmap.super_vip_flag);
        } else {
            if ("1".equals(item.getIs_vip())) {
                gradeView.setVisibility(View.GONE);
                vipFlagImg.setVisibility(View.VISIBLE);
                vipFlagImg.setImageResource(R.mipmap.vip_flag);
            } else {
                vipFlagImg.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getLevel())) {
                    gradeView.setVisibility(View.VISIBLE);
                    gradeView.setGrade("2".equals(item.getUser_type()), item.getLevel());
                } else {
                    gradeView.setVisibility(View.GONE);
                }
            }
        }
        //  设置亲密度
        try {
            // Parsing happens before the stars are reset to gray. A non-numeric intimacy throws
            // here and is caught below, which leaves the star images as they were from the row's
            // previous binding.
            int intimacyInt = Integer.parseInt(intimacy);
            // Clamps high values, so "8" shows five coloured stars.
            if (intimacyInt > MAX_INTIMACY) {
                intimacyInt = MAX_INTIMACY;
            }
            // 设置亲密度为灰色
            helper.setImageResource(R.id.star_img_01, R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_02, R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_03, R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_04, R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_05, R.mipmap.intimacy_gray);
            // All five stars were reset to gray first because rows are reused. The loop then
            // colours the first intimacyInt stars, so "3" colours stars 1 to 3 and leaves 4 and 5
            // gray. A value of zero or a negative value leaves every star gray.
            for (int i = 0; i < intimacyInt; i++) {
                switch (i) {
                    case 0:
                        helper.setImageResource(R.id.star_img_01, R.mipmap.intimacy_01);
                        break;
                    case 1:
                        helper.setImageResource(R.id.star_img_02, R.mipmap.intimacy_02);
                        break;
                    case 2:
                        helper.setImageResource(R.id.star_img_03, R.mipmap.intimacy_03);
                        break;
                    case 3:
                        helper.setImageResource(R.id.star_img_04, R.mipmap.intimacy_04);
                        break;
                    case 4:
                        helper.setImageResource(R.id.star_img_05, R.mipmap.intimacy_05);
                        break;
                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
