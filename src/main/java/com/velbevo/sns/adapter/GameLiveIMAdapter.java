/*
 * ListView adapter for the chat inside a live game room, with one TextView per message. Types "3"
 * and "5" show the message alone in a single colour. Types "1" and "4" show the sender name with a
 * leading space, then the message, each coloured by its own span. addImageSpan draws a VIP or
 * grade image over that leading space. The adapter reads the list given to the constructor on
 * every call, so changes to that list appear after the next refresh.
 */
package com.velbevo.sns.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.sns.R;
import com.velbevo.sns.bean.LiveIMMsg;
import com.velbevo.sns.view.CenterAlignImageSpan;
import com.velbevo.sns.view.GradeView;

import java.util.List;

/**
 * 小游戏直播IM适配器
 */

public class GameLiveIMAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<LiveIMMsg> msgList;
    /**
     * The three colour spans are created once and reused for every row instead of being allocated
     * on each getView call.
     */
    private ForegroundColorSpan nameColorSpan;
    private ForegroundColorSpan textMsgColor;
    private ForegroundColorSpan tipsColor;
    /**
     * Stored as a plain colour int because type 5 messages are coloured with setTextColor rather
     * than with a span.
     */
    private int awardColor;

    public GameLiveIMAdapter(Context context, List<LiveIMMsg> msgList) {
        this.context = context;
        this.msgList = msgList;
        layoutInflater = LayoutInflater.from(context);
        nameColorSpan = new ForegroundColorSpan(Color.parseColor("#8CCDFF"));
        textMsgColor = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        tipsColor = new ForegroundColorSpan(Color.parseColor("#57F9FF"));
        awardColor = Color.parseColor("#FFD776");
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so IDs follow list order, not message identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View holder pattern: a new row is inflated without a parent, and its TextView is cached
        // in the tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.game_live_im_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.message_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveIMMsg liveIMMsg = msgList.get(position);
        // The leading space reserves index 0 so that addImageSpan can overlay a badge image on it.
        String name = " " + liveIMMsg.getName();
        String msg = liveIMMsg.getMessage();
        // 判断消息的类型
        if ("3".equals(liveIMMsg.getType())) {
            viewHolder.textView.setText(msg);
            viewHolder.textView.setTextColor(Color.parseColor("#57F9FF"));
        } else if ("1".equals(liveIMMsg.getType())) {
            // The name span covers the name plus the full-width colon after it, and the message
            // span covers the rest. For the name "Bob", " Bob" has length 4, the name span is 0..5
            // (" Bob：") and the message span runs from 5 to the end.
            SpannableString spannableString = new SpannableString(name + '\uff1a' + msg);
            spannableString.setSpan(nameColorSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(textMsgColor, name.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            addImageSpan(liveIMMsg, spannableString);
            viewHolder.textView.setText(spannableString);
        } else if ("4".equals(liveIMMsg.getType())) {
            // Same span arithmetic as type 1, but with a plain space separator and the tips colour
            // for the message.
            SpannableString spannableString = new SpannableString(name + ' ' + msg);
            spannableString.setSpan(nameColorSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(tipsColor, name.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            addImageSpan(liveIMMsg, spannableString);
            viewHolder.textView.setText(spannableString);
        } else if ("5".equals(liveIMMsg.getType())) {   //中奖消息
            viewHolder.textView.setTextColor(awardColor);
            viewHolder.textView.setText(msg);
        }
        return convertView;
    }

    /**
     * Replaces the leading space at index 0 with a badge image: super VIP first, then VIP,
     * otherwise the level grade. When neither flag is set and the level is empty, no span is added
     * and the space stays visible.
     */
    private void addImageSpan(LiveIMMsg liveIMMsg, SpannableString spannableString) {
        if ("1".equals(liveIMMsg.getIs_svip())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.super_vip_flag);
            // Sets bounds to the drawable's minimum size because an image span draws a drawable
            // only within its bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //图片位置
            spannableString.setSpan(new CenterAlignImageSpan(drawable),
                    0, 1, 1);
        } else if ("1".equals(liveIMMsg.getIs_vip())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.vip_flag);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //图片位置
            spannableString.setSpan(new CenterAlignImageSpan(drawable),
                    0, 1, 1);
        } else {  //  普通等级
            if (!TextUtils.isEmpty(liveIMMsg.getLevel())) {
                // A GradeView is created off-screen on every call and rendered into a bitmap,
                // because a view cannot be embedded in text directly.
                GradeView gradeView = new GradeView(context);
                gradeView.setGrade("2".equals(liveIMMsg.getUser_type()), liveIMMsg.getLevel());
                Bitmap bitmap = convertViewToBitmap(gradeView);
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //图片位置
                spannableString.setSpan(new CenterAlignImageSpan(drawable),
                        0, 1, 1);
            }
        }
    }

    class ViewHolder {
        TextView textView;
    }

    public Bitmap convertViewToBitmap(View view) {

        // Measures with UNSPECIFIED in both directions so the detached view takes its preferred
        // size, then lays it out at that size. Without this, the view would have zero size and
        // produce no drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }
}
