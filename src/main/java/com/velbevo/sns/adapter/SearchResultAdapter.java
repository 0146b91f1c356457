/*
 * Binds user search results into rows showing the avatar, the nickname and the formatted id.
 */
package com.velbevo.sns.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.FansBean;

public class SearchResultAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.search_result_rv_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {
        // The query suffix asks the image host for a copy resized to 150 px high; if loading
        // fails, the default head is shown.
        Glide.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").error(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.nick_name_tv,item.getNickname());
        // The id is formatted through the id_number string resource.
        helper.setText(R.id.id_tv,mContext.getString(R.string.id_number,item.getId()));
    }
}
