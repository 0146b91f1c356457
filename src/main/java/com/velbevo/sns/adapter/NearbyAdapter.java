/*
 * Binds nearby-user rows. Glide loads the avatar with a centered crop and small rounded corners,
 * caching it on disk, and shows the anchor default head while loading and on failure. The nickname
 * is copied as is. The signature and distance fall back to fixed "no signature" and "unknown"
 * texts when they are empty.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.NearbyBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.view.CornerTransform;

/**
 * 附近的人列表适配器
 */

public class NearbyAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {
    private static final int MARGIN = 7;
    private int symbolTextSize;
    private int numTextSize;
    private int unitTextSize;

    public NearbyAdapter(Context context) {
        super(R.layout.nearby_anchor_list_item);
        symbolTextSize = DpPxConversion.getInstance().dp2px(context,12);
        numTextSize = DpPxConversion.getInstance().dp2px(context,14);
        unitTextSize = DpPxConversion.getInstance().dp2px(context,12);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {

        // A new transform with radius 4 is built on each bind; it runs after centerCrop, so the
        // image is first cropped to the view and then given rounded corners. DiskCacheStrategy.ALL
        // stores both the source and the transformed image on disk.
        CornerTransform cornerTransform = new CornerTransform(mContext, 4);

        //头像
        Glide.with(mContext).load(item.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.anchor_default_head).placeholder(R.mipmap.anchor_default_head)
                .centerCrop()
                .transform(cornerTransform)
                .into((ImageView) helper.getView(R.id.head_img));
        //昵称
        helper.setText(R.id.nick_name_tv, item.getNickname());

        String text_signature = item.getText_signature();
        TextView signatureTv = helper.getView(R.id.signature_tv);
        // TextUtils.isEmpty treats null and "" the same, so either one shows the placeholder text,
        // while a signature of only spaces is shown as it is.
        if (TextUtils.isEmpty(text_signature)) {
            signatureTv.setText("暂无签名");
        } else {
            signatureTv.setText(text_signature);
        }

        //距离
        String distance = item.getDistance();
        TextView distanceTv = helper.getView(R.id.distance_tv);
        // The distance text is shown exactly as received with no unit added; null or empty falls
        // back to the unknown text.
        if (!TextUtils.isEmpty(distance)){
            distanceTv.setText(distance);
        }else {
            distanceTv.setText("未知");
        }
    }

}
