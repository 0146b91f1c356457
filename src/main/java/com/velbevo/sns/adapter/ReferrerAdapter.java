/*
 * Binds recommended users into square cards showing an avatar, an optional grade badge, a nickname
 * and a row of tag labels. The constructor computes the card side once from the screen width.
 * convert stores the item's tags in the shared tags field before setLableCount reads them, so that
 * order must hold. The label background is picked by the row's layout position from six drawables.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.HotRecommendBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.view.GradeView;

import java.util.List;

public class ReferrerAdapter extends BaseQuickAdapter<HotRecommendBean.DataBean.ListBean,BaseViewHolder> {
    private List<String> tags = null;
    /**
     * There is one label background for each layout position from 0 to 5.
     */
    private int[] colors = new int[]{R.drawable.label_bg_shape_01,R.drawable.label_bg_shape_02,R.drawable.label_bg_shape_03,R.drawable.label_bg_shape_04,R.drawable.label_bg_shape_05,R.drawable.label_bg_shape_06};
    private int margin;
    private int displayWidth;

    public ReferrerAdapter(Context mContext, List<HotRecommendBean.DataBean.ListBean> dadta) {
        super(R.layout.hot_lable_item, dadta);
        // margin is in pixels, converted from 6 dp.
        margin = DpPxConversion.getInstance().dp2px(mContext,6);
        int[] deviceWh = SystemUtils.getDeviceWh(mContext);
        displayWidth = deviceWh[0];

    }


    @Override
    protected void convert(BaseViewHolder helper, HotRecommendBean.DataBean.ListBean item) {
        int layoutPosition = helper.getLayoutPosition();
        //给relativeLayout设置高度等于宽度
        RelativeLayout linearLayout = helper.getView(R.id.fl_contain);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Three cards across with four gaps: on a 1080 px wide screen with an 18 px margin, 1080 -
        // 72 = 1008, so each card is 336 by 336 px.
        int i = displayWidth - margin * 4;
        lp.width = i / 3;
        lp.height = i / 3;

        GradeView grade_view = helper.getView(R.id.grade_view);
        // An empty or null level hides the badge; a user type of "2" is passed to setGrade as
        // true.
        if (!TextUtils.isEmpty(item.getLevel())) {
            grade_view.setVisibility(View.VISIBLE);
            grade_view.setGrade("2".equals(item.getUser_type()), item.getLevel());
        } else {
            grade_view.setVisibility(View.GONE);
        }
        Glide.with(MyApplication.getAppContext())
                .load(item.getAvatar())
                .error(R.mipmap.personal_center_head)
                .into((ImageView) helper.getView(R.id.iv_hot_label));
        // Stored in a field because setLableCount reads the tags from here rather than from a
        // parameter.
        tags = item.getTags();
        helper.setText(R.id.tv_title_name,item.getNickname());

        ((FlexboxLayout) helper.getView(R.id.flexbox_layout)).removeAllViews();
        // Only positions 0 through 5 get labels; cards at position 6 or later stay empty after the
        // clear above.
        switch (layoutPosition){
            case 0:
                setLableCount(helper,colors[0]);
                break;
            case 1:
                setLableCount(helper,colors[1]);
                break;
            case 2:
                setLableCount(helper,colors[2]);
                break;
            case 3:
                setLableCount(helper,colors[3]);
                break;
            case 4:
                setLableCount(helper,colors[4]);
                break;
            case 5:
                setLableCount(helper,colors[5]);
                break;
        }
    }

    /**
     * Adds three labels built from the tags at indices 0, 1 and 2, each with drawable resource i
     * as its background; a tag list with fewer than three entries makes tags.get throw.
     */
    private void setLableCount(BaseViewHolder helper,int i){
        for (int j = 0; j < 3; j++) {
            TextView textView = new TextView(MyApplication.getAppContext());
            textView.setBackground(MyApplication.getAppContext().getResources().getDrawable(i));
            textView.setText(tags.get(j));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(30,5,30,5);
            FlexboxLayout flexboxLayout = helper.getView(R.id.flexbox_layout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flexboxLayout.addView(textView,params);
            textView.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.color_F7F7F7));
            // The params are read back after addView because the container may swap in its own
            // params type; only then are the 10 px top and bottom margins applied.
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            if(layoutParams instanceof FlexboxLayout.LayoutParams){
                FlexboxLayout.LayoutParams flexboxLp = (FlexboxLayout.LayoutParams) layoutParams;
                flexboxLp.setMargins(0, 10, 0, 10);
            }
        }
    }
}
