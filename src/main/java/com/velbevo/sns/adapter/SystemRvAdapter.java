/*
 * Binds system message details into rows showing the content and a friendly time. A row also gets
 * a jump area holding the item's link text, shown only when that text is present.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.R;
import com.velbevo.sns.refoctbean.SystemMessageDetailBean;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.TimeUtils;

import java.util.List;

public class SystemRvAdapter extends BaseQuickAdapter<SystemMessageDetailBean, BaseViewHolder> {

    private Activity activity;

    public SystemRvAdapter(List<SystemMessageDetailBean> systemMessageDetailBeans, Activity activity) {
        super(R.layout.system_rv_item, systemMessageDetailBeans);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageDetailBean item) {
        LogUtil.debug("davi","bean "+item);
        helper.setText(R.id.tv_content,item.content);
        // create_at must hold a numeric timestamp; parseLong throws on anything else, including
        // null.
        helper.setText(R.id.tv_time, TimeUtils.getInstance().getFriendChatTime(Long.parseLong(item.create_at)));
        // An empty or null uri_text hides the jump row. Otherwise the row is shown and registered
        // with addOnClickListener, so taps reach the adapter's item-child click listener.
        if(!TextUtils.isEmpty(item.uri_text)){
            helper.getView(R.id.rl_jump).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_describe,item.uri_text);
            helper.addOnClickListener(R.id.rl_jump);
        }else {
            helper.getView(R.id.rl_jump).setVisibility(View.GONE);
        }
    }

}
