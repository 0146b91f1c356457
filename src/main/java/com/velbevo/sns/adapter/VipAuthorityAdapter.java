/*
 * Binds each VIP privilege to a row of the privilege list, loading its icon with Glide into the
 * row's image view and showing its text beside it.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.VIPPackageBean;

public class VipAuthorityAdapter extends BaseQuickAdapter<VIPPackageBean.VipPrivilegesBean, BaseViewHolder> {

    public VipAuthorityAdapter() {
        super(R.layout.vip_authority_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageBean.VipPrivilegesBean item) {
        // Glide loads the image asynchronously, so the icon can appear after binding has returned.
        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.vip_authority_img));
        helper.setText(R.id.vip_authority_tv,item.getText());
    }
}
