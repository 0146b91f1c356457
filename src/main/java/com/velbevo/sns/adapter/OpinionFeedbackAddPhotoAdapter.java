/*
 * Binds the feedback photo picker with two raw item types. Type 0 is an image cell with a delete
 * button, and type 1 is the add button. Taps are registered through addOnClickListener, so they
 * reach the screen's child-click listener, which decides what delete and add do.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.OpinionFeedbackAddPhotoBean;
import com.velbevo.sns.utils.LogUtil;

import java.util.List;

/**
 * 反馈建议界面的图片添加界面的适配器
 */
public class OpinionFeedbackAddPhotoAdapter extends BaseMultiItemQuickAdapter<OpinionFeedbackAddPhotoBean, BaseViewHolder> {

    private int position;

    private Activity activity;

    public OpinionFeedbackAddPhotoAdapter(List<OpinionFeedbackAddPhotoBean> data,Activity activity) {
        super(data);

        this.activity = activity;

        // The bean's getItemType must return 0 or 1, matching these layouts and the cases in
        // convert.
        addItemType(0, R.layout.item_add_photo_image);
        addItemType(1, R.layout.item_add_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpinionFeedbackAddPhotoBean item) {
        switch (item.getItemType()) {
            //图片
            case 0:
                helper.addOnClickListener(R.id.iv_delete);

                ImageView imageView = helper.getView(R.id.iv_image);

                // getImageId must hold a drawable resource id as a decimal string; it is parsed
                // twice, once for the log and once for the image. A null or non-numeric value
                // throws NumberFormatException.
                LogUtil.debug("dev","Integer.parseInt(bean.getImageId()) "+Integer.parseInt(item.getImageId()));
                imageView.setImageResource(Integer.parseInt(item.getImageId()));

                break;

            //添加按钮
            case 1:
                // Only the add tile's click is registered; the tile has no data to bind.
                helper.addOnClickListener(R.id.iv_add);

                ImageView imageView1 = helper.getView(R.id.iv_add);

                break;
        }
    }
}
