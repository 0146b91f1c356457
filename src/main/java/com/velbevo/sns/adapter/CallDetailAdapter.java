/*
 * Fills one row of a call history list, worded for the anchor side or the caller side according to
 * isAnchor. It shows the other user's avatar and nickname, start and end times, duration and the
 * video amount. It then sums the gift amounts into a gift total and nests a CallGiftDetailAdapter
 * for the individual gifts. The grand total adds the gift sum to the video amount: anchors see
 * positive 玫瑰 amounts with two decimals, callers see negative 红豆 amounts rounded to whole units.
 */
package com.velbevo.sns.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CallDetailBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.List;

//通话详情的 adapter
public class CallDetailAdapter extends BaseQuickAdapter<CallDetailBean, BaseViewHolder> {
    //是否为主播端
    private boolean isAnchor;

    public CallDetailAdapter(boolean isAnchor) {
        super(R.layout.call_detail_list_item, null);
        this.isAnchor = isAnchor;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallDetailBean item) {

        //用户信息
        UserBaseBean user = item.getUser();
        //头像
        ImageView headIv = (ImageView) helper.getView(R.id.head_img);
        //昵称
        TextView nicknameTv = (TextView) helper.getView(R.id.tv_nickname);
        // With no user, the default head image and an empty name are shown, so a recycled row does
        // not keep a previous user's details.
        if (user != null) {
            Glide.with(mContext)
                    .load(user.getAvatar())
                    .into(headIv);
            nicknameTv.setText(user.getNickname());
        } else {
            headIv.setImageResource(R.mipmap.anchor_default_head);
            nicknameTv.setText("");
        }
        //视频收益/视频消费
        String videoMoneyStr;
        // Anchors see their commission and callers the total coin spent. The chosen string is also
        // the base of the grand total below.
        if (isAnchor) {
            //玫瑰
            videoMoneyStr = item.getCommission();
        } else {
            //红豆
            videoMoneyStr = item.getTotal_coin();
        }

        // Start and end arrive in seconds and are scaled to milliseconds. The 1000L literal forces
        // long arithmetic, so for example 3,000,000 seconds becomes 3,000,000,000 ms without
        // wrapping as an int would.
        helper
                //发起通话时间
                .setText(R.id.tv_start_call_time, TimeUtils.getInstance().gettime(item.getStart_at() * 1000L, "yyyy-MM-dd HH:mm:ss"))
                //结束通话时间
                .setText(R.id.tv_end_call_time, TimeUtils.getInstance().gettime(item.getEnd_at() * 1000L, "yyyy-MM-dd HH:mm:ss"))
                //通话时长
                .setText(R.id.tv_call_duration, TimeUtils.getInstance().secondsToHMS(item.getTotal_time()))
                //视频收益/视频消费
                .setText(R.id.tv_video_desc, isAnchor ? "视频收益" : "视频消费")
                //金额
                .setText(R.id.tv_video_money, isAnchor ? "+" + videoMoneyStr + "玫瑰" : "-" + videoMoneyStr + "红豆");

        //礼物视图
        //礼物标题
        TextView giftDescTv = (TextView) helper.getView(R.id.tv_gift_desc);
        //礼物收益总和
        TextView giftIncomeTv = (TextView) helper.getView(R.id.tv_gift_income);
        //礼物列表
        RecyclerView giftRv = (RecyclerView) helper.getView(R.id.rv_gift_list);
        List<GiftBean> giftList = item.getGift();
        //礼物的收益/消费
        double allGiftFee = 0;
        // The gift section is shown only for a non-empty list; otherwise all three gift views are
        // set to GONE, which also resets recycled rows.
        if (giftList != null && giftList.size() > 0) {
            //显示礼物部分
            giftDescTv.setVisibility(View.VISIBLE);
            giftDescTv.setText(isAnchor ? "礼物总收益" : "礼物总消费");
            giftIncomeTv.setVisibility(View.VISIBLE);
            //统计礼物总和
            for (GiftBean giftBean : giftList) {
                String goldTotalStr;
                if (isAnchor) {
                    //玫瑰
                    goldTotalStr = String.valueOf(giftBean.getCommission());
                } else {
                    goldTotalStr = giftBean.getCoin();
                }
                // Null or empty amounts are skipped and add nothing to the sum.
                if (!TextUtils.isEmpty(goldTotalStr)) {
                    allGiftFee += Double.parseDouble(goldTotalStr);
                }
            }
            // Rounding mode 4 is ROUND_HALF_UP; anchors keep two decimals and callers none.
            // Example: anchor commissions 0.1 and 0.2 sum to the double 0.30000000000000004, which
            // displays as 0.30.
            BigDecimal giftFeeTotal = new BigDecimal(allGiftFee).setScale(isAnchor?2:0, 4);
            String giftFeeTotalStr = giftFeeTotal.toString();
            giftIncomeTv.setText(isAnchor ? "+" + giftFeeTotalStr + "玫瑰" : "-" + giftFeeTotalStr + "红豆");
            //礼物Rv
            giftRv.setVisibility(View.VISIBLE);
            giftRv.setLayoutManager(new LinearLayoutManager(mContext));
            // A new nested adapter is created on every bind and given the same gift list and
            // isAnchor flag.
            CallGiftDetailAdapter giftDetailAdapter = new CallGiftDetailAdapter(isAnchor, giftList);
            giftRv.setAdapter(giftDetailAdapter);
        } else {
            giftDescTv.setVisibility(View.GONE);
            giftIncomeTv.setVisibility(View.GONE);
            giftRv.setVisibility(View.GONE);
        }
        //总文本（包含礼物费/总费用）
        BigDecimal videoMoneyTotal = new BigDecimal(videoMoneyStr);
        // Example: a caller with video 30 and gifts summing to 12.6 gets 42.6, rounded half up to
        // 43, and sees -43红豆. An anchor with 3.5 and 1.25 sees +4.75玫瑰.
        BigDecimal allIncomeTotal = new BigDecimal(allGiftFee).add(videoMoneyTotal).setScale(isAnchor?2:0, 4);
        TextView totalMoneyTv = (TextView) helper.getView(R.id.tv_total_money);
        totalMoneyTv.setText(isAnchor ? "+" + allIncomeTotal.toString() + "玫瑰" : "-" + allIncomeTotal.toString() + "红豆");
        // Lets the list's child-click handler react to the video icon in this row.
        helper.addOnClickListener(R.id.iv_video);
    }
}
