/*
 * Binds call-history rows in a recycler list. Each CallRecordBean fills an avatar, a VIP badge, a
 * grade view, the nickname, a call-type label with an icon, a timestamp, an online or offline
 * label, and a row of five intimacy images. The three call-type icons are loaded and sized once in
 * the constructor and shared by every row. The online and offline icons are loaded again on each
 * bind. Most fields arrive as string codes and are compared with string literals through equals,
 * so a null code matches no branch that tests for a value.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CallRecordBean;
import com.velbevo.sns.view.GradeView;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordBean,BaseViewHolder> {
    /**
     * Call-type codes are kept as strings because getCall_type is compared with equals. A null
     * call type matches none of the three.
     */
    private static final String TYPE_DIAL = "0";
    private static final String TYPE_ANSWER = "1";
    private static final String TYPE_MATCH = "2";
    /**
     * Caps the number of filled intimacy images and equals the five star views bound below.
     */
    private static final int MAX_INTIMACY=5;
    private Drawable dialDrawable;
    private Drawable answerDrawable;
    private Drawable matchDrawable;

    public CallRecordAdapter(Context context){
        super(R.layout.call_records_list_item);
        // setBounds is required because setCompoundDrawables draws nothing for a drawable without
        // bounds. Width comes from getMinimumWidth and height from getIntrinsicHeight.
        dialDrawable = context.getResources().getDrawable(R.mipmap.call_record_dial);
        dialDrawable.setBounds(0, 0, dialDrawable.getMinimumWidth(), dialDrawable.getIntrinsicHeight());
        answerDrawable = context.getResources().getDrawable(R.mipmap.call_record_answer);
        answerDrawable.setBounds(0, 0, answerDrawable.getMinimumWidth(), answerDrawable.getIntrinsicHeight());
        matchDrawable = context.getResources().getDrawable(R.mipmap.call_record_match);
        matchDrawable.setBounds(0, 0, matchDrawable.getMinimumWidth(), matchDrawable.getIntrinsicHeight());
    }
    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {
        // Appends a fixed query string to the avatar URL before loading. The default head image is
        // shown both while loading and on error.
        Glide.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").centerCrop()
                .error(R.mipmap.default_head).placeholder(R.mipmap.default_head).into((ImageView)
                helper.getView(R.id.head_img));
        ImageView vipStatusImg = helper.getView(R.id.vip_flag_img);
        // Super VIP is tested first, so a user flagged as both shows only the super VIP badge.
        if ("1".equals(item.getIs_svip())){
            vipStatusImg.setVisibility(View.VISIBLE);
            vipStatusImg.setImageResource(R.mipmap.super_vip_flag);
        }else if ("1".equals(item.getIs_vip())){
            vipStatusImg.setVisibility(View.VISIBLE);
            vipStatusImg.setImageResource(R.mipmap.vip_flag);
        }else {
            helper.getView(R.id.vip_flag_img).setVisibility(View.GONE);
        }
        GradeView gradeView = helper.getView(R.id.grade_view);
        if (!TextUtils.isEmpty(item.getLevel())){
            gradeView.setVisibility(View.VISIBLE);
            // The first argument is true only when the user type is exactly "2".
            gradeView.setGrade("2".equals(item.getUser_type()), item.getLevel());
        }else {
            gradeView.setVisibility(View.GONE);
        }
        helper.setText(R.id.name_tv, item.getNickname());
        TextView typeTV = helper.getView(R.id.record_type_tv);
        if (TYPE_DIAL.equals(item.getCall_type())){
            typeTV.setText("拨打");
            typeTV.setCompoundDrawables(dialDrawable, null, null, null);
        }else if (TYPE_ANSWER.equals(item.getCall_type())){
            typeTV.setText("接听");
            typeTV.setCompoundDrawables(answerDrawable, null, null, null);
        }else if (TYPE_MATCH.equals(item.getCall_type())){
            typeTV.setText("匹配");
            typeTV.setCompoundDrawables(matchDrawable, null, null, null);
        }
        helper.setText(R.id.time_tv, item.getCreateTime());
        TextView onlineStatus = helper.getView(R.id.online_status);
        if ("1".equals(item.getOnlineStatus())){
            onlineStatus.setText(R.string.str_online);
            // Unlike the call-type icons, these drawables are fetched and given bounds on every
            // bind.
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.call_records_online);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            onlineStatus.setCompoundDrawables(drawable, null, null, null);
        }else {
            onlineStatus.setText(R.string.str_offline);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.call_records_offline);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
            onlineStatus.setCompoundDrawables(drawable, null, null, null);
        }
        String in= item.getIntimacy();
        try {
            // A null or non-numeric intimacy makes parseInt throw before any star is reset. The
            // catch below only prints the trace.
            int intimacy = Integer.parseInt(in);
            // Clamps large values. For example, "7" becomes 5 and lights all five stars. Zero or a
            // negative value skips the loop, so every star stays gray.
            if (intimacy>MAX_INTIMACY){
                intimacy = MAX_INTIMACY;
            }
            // All five stars are reset to gray first because row views are recycled. The loop then
            // lights the first intimacy stars in order. For example, "3" sets stars one to three
            // to intimacy_01..03, and stars four and five stay gray.
            helper.setImageResource(R.id.star_img_01,R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_02,R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_03,R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_04,R.mipmap.intimacy_gray);
            helper.setImageResource(R.id.star_img_05,R.mipmap.intimacy_gray);

            for (int i = 0; i < intimacy; i++) {
                // Each index maps to its own star view and its own image resource, so the switch
                // cannot be replaced by one shared resource.
                switch (i){
                    case 0:
                        helper.setImageResource(R.id.star_img_01,R.mipmap.intimacy_01);
                        break;
                    case 1:
                        helper.setImageResource(R.id.star_img_02,R.mipmap.intimacy_02);
                        break;
                    case 2:
                        helper.setImageResource(R.id.star_img_03,R.mipmap.intimacy_03);
                        break;
                    case 3:
                        helper.setImageResource(R.id.star_img_04,R.mipmap.intimacy_04);
                        break;
                    case 4:
                        helper.setImageResource(R.id.star_img_05,R.mipmap.intimacy_05);
                        break;
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
