/*
 * Renders an album grid holding two kinds of rows, pictures and an add tile; only picture rows are
 * bound, because the add tile's layout needs no data. Each picture cell is sized to a square one
 * third of the usable screen width. It gets a selection overlay, and a lock icon with rounded
 * corners whenever the album status is not "1". When the album belongs to the viewer, set once
 * through isMine at construction, an audit badge shows whether the picture passed or failed
 * review.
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
import com.velbevo.sns.bean.MyPhotoItemBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.view.CircleImageView;
import com.velbevo.sns.view.CornerTransform;

import java.util.List;

/**
 * 我的页面点击相册进入相册详情页面使用
 */
public class MyPhotoRvAdapter extends BaseMultiItemQuickAdapter<MyPhotoItemBean, BaseViewHolder> {

    public static final int TYPE_PIC = 0;

    public static final int TYPE_ADD = 1;

    private boolean isMine;

    public static final String UNAUTH = "2";

    public MyPhotoRvAdapter(List<MyPhotoItemBean> data,boolean isMine) {
        super(data);

        // getItemType on each MyPhotoItemBean must return TYPE_PIC or TYPE_ADD so the base adapter
        // can pick one of these two layouts.
        addItemType(TYPE_PIC, R.layout.item_my_photo_image);

        addItemType(TYPE_ADD, R.layout.item_my_photo_add);

        this.isMine = isMine;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        if (item.getItemType() == MyPhotoRvAdapter.TYPE_PIC) {

            //如果是编辑模式 选中图片时展示这张rlLayout，否则展示成原图
            RelativeLayout rlSelect = helper.getView(R.id.rl_select);
            rlSelect.setVisibility(item.isSelect()? View.VISIBLE : View.GONE);

            CircleImageView imageview = helper.getView(R.id.iv_image);

            //将layout布局以及imageview 设置为一样长宽，根据屏幕宽度进行计算
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
            // Example: on a 1080 px wide screen at density 3, 40 dp is 120 px, so the width is
            // (1080 - 120) / 3 = 320 px and the height is also 320. The image view's own params
            // object is changed and then assigned to the outer layout, so both views hold the same
            // values.
            layoutParams.width = (SystemUtils.getDeviceWh(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 40)) / 3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);

            //设置图片
            if ("1".equals(item.getAlbum_status())){

                Glide.with(mContext).load(item.getImage_url()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(imageview);

                helper.getView(R.id.lock_img).setVisibility(View.GONE);

            } else {

                helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);

                Glide.with(mContext).load(item.getImage_url()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).transform(new CornerTransform(mContext, 25)).into((ImageView) helper.getView(R.id.iv_image));

            }

            // Both badges get a visibility on every branch because rows are recycled; leaving one
            // unset would keep the state from whatever item last used the row.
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
}
