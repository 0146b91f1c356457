/*
 * Renders the viewer's video grid with two kinds of rows, covers and an add tile; only cover rows
 * are bound. Each cover cell shows a mm:ss duration and a selection overlay, and it is sized to a
 * square one third of the usable screen width. An unlocked cover (status "1") shows a play icon
 * unless delete mode is on. A locked cover shows a lock icon and rounded corners instead. For the
 * owner's own videos an audit badge marks a failed or a passed review.
 */
package com.velbevo.sns.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MyVideoItemBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.CornerTransform;

import java.util.List;

public class MyVideoRvAdapter extends BaseMultiItemQuickAdapter<MyVideoItemBean, BaseViewHolder> {

    public static final int TYPE_PIC = 0;

    public static final int TYPE_ADD = 1;

    /**
     * Only hides the play icon on unlocked covers; setDeleteMode changes it and redraws every row.
     */
    private boolean isDeleteMode;

    public static final String UNAUTH = "2";

    private boolean isMine;

    public MyVideoRvAdapter(List<MyVideoItemBean> data,boolean isMine) {
        super(data);

        this.isMine = isMine;
        // The add tile reuses the photo adapter's add layout; getItemType must return TYPE_PIC or
        // TYPE_ADD.
        addItemType(TYPE_PIC, R.layout.item_my_video_image);

        addItemType(TYPE_ADD, R.layout.item_my_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        if (item.getItemType() == MyVideoRvAdapter.TYPE_PIC) {

            //视频时间
            helper.setText(R.id.tv_time, secondsToMmSs(item.getVideoTime()));

            //如果是编辑模式 选中图片时展示这张rlLayout
            RelativeLayout rlSelect = helper.getView(R.id.rl_select);
            rlSelect.setVisibility(item.isSelect()? View.VISIBLE : View.GONE);

            CircleImageView imageView = helper.getView(R.id.iv_image);

            //将layout布局以及imageview 设置为一样长宽，根据屏幕宽度进行计算
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Same square sizing as the photo grid, for example (1080 - 120) / 3 = 320 px on a
            // 1080 px screen at density 3.
            layoutParams.width = (SystemUtils.getDeviceWh(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 40)) / 3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);

            //设置视频封面
            if ("1".equals(item.getVideoStatus())){

                Glide.with(mContext).load(item.getImageUrl()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(imageView);

                // The play icon appears only when the cover is unlocked and delete mode is off.
                if (isDeleteMode){

                    helper.getView(R.id.play_img).setVisibility(View.GONE);

                }else {

                    helper.getView(R.id.play_img).setVisibility(View.VISIBLE);

                }

                helper.getView(R.id.lock_img).setVisibility(View.GONE);
            } else {

                // A locked cover always hides the play icon, whatever the delete mode.
                helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);

                helper.getView(R.id.play_img).setVisibility(View.GONE);

                Glide.with(mContext).load(item.getImageUrl()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).transform(new CornerTransform(mContext, 25)).into((ImageView) helper.getView(R.id.iv_image));

            }

            // Both badges are set on each branch so recycled rows do not keep stale visibility;
            // only check status "2" counts as failed.
            if (isMine){

                //审核失败
                if (UNAUTH.equals(item.getCheckStatus())){

                    helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);

                    helper.getView(R.id.un_auth_tv).setVisibility(View.VISIBLE);

                } else {

                    helper.getView(R.id.auth_success_tv).setVisibility(View.VISIBLE);

                    helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);

                }

            } else {

                helper.getView(R.id.auth_success_tv).setVisibility(View.GONE);

                helper.getView(R.id.un_auth_tv).setVisibility(View.GONE);

            }

        }
    }

    /**
     * 视频时间
     */
    private String secondsToMmSs(String seconds) {
        // Example: 754 seconds gives 12 minutes and 34 seconds, so "12:34"; 65 gives "01:05".
        // Minutes are not wrapped into hours, so 3700 gives "61:40".
        int s = Integer.parseInt(seconds);
        int m = s / 60;
        int ss = s % 60;

        String m_s = String.valueOf(m);
        if (m < 10) {
            m_s = "0" + m_s;
        }

        String ss_s = String.valueOf(ss);
        if (ss < 10) {
            ss_s = "0" + ss_s;
        }

        return m_s + ":" + ss_s;

    }

    public void setDeleteMode(boolean isDeleteMode) {

        this.isDeleteMode = isDeleteMode;

        // Rebinds all rows so every visible unlocked cover picks up the new play icon state at
        // once.
        notifyDataSetChanged();
    }
}
