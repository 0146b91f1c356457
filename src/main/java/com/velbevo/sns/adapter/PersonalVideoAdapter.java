/*
 * Binds video covers on the personal detail screen, reusing the photo album item layout, so that
 * layout must also contain the play icon. A playable video (status "1") shows the play icon and
 * hides the lock. Any other status shows the lock, hides play and rounds the corners. The
 * placeholder is the default picture, while a failed load shows the default head.
 */
package com.velbevo.sns.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MyVideoItemBean;
import com.velbevo.sns.view.CornerTransform;

/**
 * 个人详情界面的视频适配器
 */
public class PersonalVideoAdapter extends BaseQuickAdapter<MyVideoItemBean, BaseViewHolder> {

    public PersonalVideoAdapter() {
        super(R.layout.rv_personal_photo_album_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {

        // Both icons get a visibility on each branch because cells are recycled; null or any value
        // other than "1" counts as locked.
        if ("1".equals(item.getVideoStatus())) {
            //可以播放
            helper.getView(R.id.play_img).setVisibility(View.VISIBLE);
            //没有锁
            helper.getView(R.id.lock_img).setVisibility(View.GONE);

            Glide.with(mContext).load(item.getImageUrl())
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_head)
                    .into((ImageView) helper.getView(R.id.iv));

        } else {

            //不可以播放
            helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);
            //没有播放按钮
            helper.getView(R.id.play_img).setVisibility(View.GONE);

            // Radius 25 matches the corner rounding used for locked photos in
            // PersonalPhotoAdapter.
            Glide.with(mContext).load(item.getImageUrl())
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_head)
                    .transform(new CornerTransform(mContext, 25))
                    .into((ImageView) helper.getView(R.id.iv));
        }
    }
}
