/*
 * Binds photo cells on the personal detail screen. An open photo (status "1") is loaded plainly
 * with no lock. Any other status shows a lock icon and loads the picture with rounded corners of
 * radius 25. The default picture is both the placeholder and the error image.
 */
package com.velbevo.sns.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MyPhotoItemBean;
import com.velbevo.sns.view.CornerTransform;

/**
 * 个人详情界面的相册适配器
 */
public class PersonalPhotoAdapter extends BaseQuickAdapter<MyPhotoItemBean,BaseViewHolder> {

    public PersonalPhotoAdapter() {
        super(R.layout.rv_personal_photo_album_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {

        //锁头
        if ("1".equals(item.getAlbum_status())){

            // Lock visibility is set on both branches so recycled cells don't keep the icon from
            // an earlier item.
            helper.getView(R.id.lock_img).setVisibility(View.GONE);

            Glide.with(mContext).load(item.getImage_url())
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic)
                    .into((ImageView) helper.getView(R.id.iv));

        } else {

            // Null or any status other than "1" is treated as locked.
            helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);

            Glide.with(mContext).load(item.getImage_url())
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic)
                    .transform(new CornerTransform(mContext, 25))
                    .into((ImageView) helper.getView(R.id.iv));

        }


    }
}
