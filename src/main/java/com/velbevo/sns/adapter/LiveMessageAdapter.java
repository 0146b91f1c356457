/*
 * Renders the live-room chat list with one TextView per message, styled by the message's type
 * string. Types "2" and "3" show the raw message in a single colour. Type "6" builds a gift line
 * with a coloured sender, recipient and count, and adds the gift icon once Glide delivers it.
 * Types "0" and "1" show "name：message" with a white name and a message colour for own or other
 * messages. The TextView's tag holds the bound message, so a late icon callback can tell whether
 * the row was reused.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.LiveIMMsg;
import com.velbevo.sns.utils.ScreenUtil;

import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {
    /**
     * The three colour spans are made once and reused for every type "0" and "1" row.
     */
    private ForegroundColorSpan myMsgColorSpan;
    private ForegroundColorSpan oppositeMsgColorSpan;
    private ForegroundColorSpan nameColorSpan;
    private List<LiveIMMsg> messageList;
    private LayoutInflater inflater;
    private Context mContext;

    public LiveMessageAdapter(Context context, List<LiveIMMsg> list){
        this.mContext = context;
        this.messageList = list;
        nameColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        myMsgColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8CCDFF"));
        oppositeMsgColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF87AF"));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount(){
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.live_message_rv_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveIMMsg liveIMMsg = messageList.get(position);
        // Marks which message this view now shows; the icon callback below compares against this
        // tag.
        viewHolder.textView.setTag(liveIMMsg);
        if ("2".equals(liveIMMsg.getType())) {
            viewHolder.textView.setTextColor(Color.parseColor("#FFFF87AF"));
            viewHolder.textView.setText(liveIMMsg.getMessage());
        } else if ("3".equals(liveIMMsg.getType())) {
            viewHolder.textView.setTextColor(Color.parseColor("#FF57F9FF"));
            viewHolder.textView.setText(liveIMMsg.getMessage());
        } else if ("6".equals(liveIMMsg.getType())) {
            String name = liveIMMsg.getName();
            String toName = liveIMMsg.getToName();
            String giftName = liveIMMsg.getGiftName();
            String giftIcon = liveIMMsg.getGiftIcon();
            int giftCount = liveIMMsg.getGiftCount();
            // When the recipient is the anchor, the two colours swap, giving a red sender and a
            // blue recipient.
            boolean isAnchor = liveIMMsg.isAnchorByToName();
            // The span offsets below rely on this exact layout, where the +3 after name.length()
            // skips " 送给". Example: name "A", toName "B", gift "Rose" and count 3 give "A 送给 B
            // Rose   x3", 16 chars long. The sender span covers 0–1, the recipient span 4–6 (the
            // blank before B, and B), and the count span 14–16 ("x3").
            String content = name + " 送给 " + toName + " " + giftName + "   " + "x" + giftCount;
            int nameColor = Color.parseColor("#4777FF");   //蓝色
            int toColor = Color.parseColor("#FF515D");     //红色
            int msgColor = Color.parseColor("#FFCB47");    //黄色
            if(isAnchor){
                toColor = Color.parseColor("#4777FF");
                nameColor = Color.parseColor("#FF515D");

            }
            if (!TextUtils.isEmpty(giftIcon)) {
                // Requests the icon centre-cropped at 20 dp by 20 dp, converted to pixels.
                RequestOptions options = RequestOptions.centerCropTransform()
                        .override(ScreenUtil.dip2px(20), ScreenUtil.dip2px(20));
                // Copied into effectively final locals because the anonymous target reads them
                // after getView has returned.
                int finalNameColor = nameColor;
                int finalToColor = toColor;
                // The plain text shows at once; the spanned text replaces it once the 20 x 20 dp icon arrives.
                viewHolder.textView.setText(content);
                Glide.with(mContext)
                        .asDrawable()
                        .load(giftIcon)
                        .centerCrop()
                        .apply(options)
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                Log.i("xiaox", "onResourceReady +++++++++++++++");
                                // While the icon loaded, the view may have been reused for another
                                // message; a tag mismatch drops the late result instead of
                                // overwriting the new row's text.
                                if (viewHolder.textView.getTag() != liveIMMsg) {
                                    return;
                                }
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                                // An ImageSpan draws its drawable within its bounds, so the bounds
                                // are set to the drawable's intrinsic size first.
                                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                ImageSpan imageSpan = new ImageSpan(resource);
                                // the icon replaces the blank right before "x<count>"
                                spannableStringBuilder.setSpan(imageSpan, content.length() - 4, content.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(finalNameColor), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(finalToColor), name.length()+3, name.length()+3+toName.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(msgColor), content.length() - 1 - String.valueOf(giftCount).length(), content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                viewHolder.textView.setText(spannableStringBuilder);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            } else {
                // Without an icon URL, the coloured text is set at once, and the blanks stay where
                // the picture would go.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(toColor), name.length()+3, name.length()+3+toName.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(msgColor), content.length() - 1 - String.valueOf(giftCount).length(), content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.textView.setText(spannableStringBuilder);
            }
            // White is the base text colour, and the colour spans override it for the sender,
            // recipient and count.
            viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            String name = liveIMMsg.getName();
            String msg = liveIMMsg.getMessage();
            // A full-width colon separates name and message; the name colour covers the colon too,
            // through name.length() + 1.
            SpannableString spannableString = new SpannableString(name + "：" + msg);
            if ("0".equals(liveIMMsg.getType())) {
                spannableString.setSpan(nameColorSpan, 0, name.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(myMsgColorSpan, name.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.textView.setText(spannableString);
            } else if ("1".equals(liveIMMsg.getType())) {
                spannableString.setSpan(nameColorSpan, 0, name.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(oppositeMsgColorSpan, name.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.textView.setText(spannableString);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's single TextView in the row's tag, so reuse skips findViewById.
     */
    class ViewHolder{
        TextView textView;
    }

}
