/*
 * Feeds an endlessly scrolling notice strip. It reports Integer.MAX_VALUE items and maps each
 * adapter position onto the notice list by modulo, so the notices repeat in order. Each row shows
 * a notice's content. Tapping an H5-type notice with a non-empty URL opens WebViewActivity on that
 * URL with the common request parameters appended.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.activity.WebViewActivity;
import com.velbevo.sns.bean.NoticeBean;
import com.velbevo.sns.http.RetrofitFactory;

import java.util.List;

public class LoopNoticeAdapter extends RecyclerView.Adapter<LoopNoticeAdapter.MyViewHolder> {
    /**
     * Banner type codes matched against getBanner_type(); only TYPE_H5 acts on a tap.
     */
    public static final String TYPE_NONE = "0";
    public static final String TYPE_H5 = "1";
    public static final String TYPE_NATIVE = "2";

    private final Context mContext;
    private final List<NoticeBean.ItemBean> mData;

    public LoopNoticeAdapter(Context context, List<NoticeBean.ItemBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // An empty list binds nothing, which also avoids a modulo by zero below.
        if (mData.isEmpty()) {
            return;
        }
        // Example: with 3 notices, positions 0, 3 and 6 all show the first notice.
        int realPosition = position % mData.size();
        NoticeBean.ItemBean itemBean = mData.get(realPosition);
        String content = itemBean.getContent();
        holder.tv.setText(content);
        holder.tv.setClickable(true);
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the index from the captured position at tap time, so it reads the
                // list as it is when clicked.
                NoticeBean.ItemBean itemBean2 = mData.get(position % mData.size());
                String type = itemBean2.getBanner_type();
                if (TYPE_H5.equals(type)) {
                    //h5页面
                    if (!TextUtils.isEmpty(itemBean2.getUrl())) {
                        // Common params join the URL's own query with "&", or start one with "?".
                        String s = itemBean2.getUrl() + (itemBean2.getUrl().contains("?") ? "&" : "?") + RetrofitFactory.getCommonParamsString();
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", s);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A huge count means scrolling never reaches an end; the real item comes from the modulo
        // in onBindViewHolder.
        return Integer.MAX_VALUE;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
