/*
 * Binds a list of chat messages in which each item's type, 1 to 5, selects one of the row layouts
 * registered in the constructor. The layouts are sent text, sent picture, received text, received
 * picture, and a received structured message. For each row, convert reads the sender and the
 * message, formats the creation time once, and then fills the content, avatar and time views in
 * the branch for that type. Taps on picture rows go to an optional OnPicClickListener that callers
 * install with setOnPicClickListener. Until a listener is set, those taps do nothing.
 */
package com.velbevo.sns.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.CustomeChatBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomeChatAdapter extends BaseMultiItemQuickAdapter<CustomeChatBean,BaseViewHolder>{

    /**
     * Null until setOnPicClickListener is called. Each click handler reads this field when the tap
     * happens, not when the row is bound, so a listener set after the rows were bound still
     * receives the taps.
     */
    private OnPicClickListener onPicClickListener;

    /**
     * The type keys registered here are the same values that convert switches on. A type without a
     * branch reaches the empty default case and leaves the row unfilled.
     */
    public CustomeChatAdapter(List<CustomeChatBean> data) {
        super(data);
        addItemType(1, R.layout.item_customer_chat_send_text);
        addItemType(2, R.layout.item_friend_chat_send_picture);
        addItemType(3, R.layout.item_customer_chat_receive_text);
        addItemType(4, R.layout.item_friend_chat_receive_picture);
        addItemType(5,R.layout.item_friend_chat_other_receive_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomeChatBean item) {
        UserBaseBean fromUser = item.getFromUser();
        item.getToUser();
        final CustomeChatBean.MessageInfo messageInfo = item.getData();
        /**
         * 发送时间
         */
        String chatTime = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(messageInfo.getCreate_at()));
        /**
         * 发送文本
         */
        String content = messageInfo.getMsg();

        int itemType = item.getItemType();
        switch (itemType) {
            case 2: {   //发送图片
                final CustomeChatBean.MessageInfo.InfoBean info = messageInfo.getInfo();
                // The message picture URL is loaded as given. Only avatar URLs get the resize
                // query appended.
                Glide.with(mContext).load(info.getImage_url()).into((ImageView) holder.getView(R.id.content));
                holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPicClickListener != null){
                            // The URL is read again from messageInfo when the tap happens, so the
                            // listener receives the image_url that the bean holds at that moment.
                            onPicClickListener.onPictureClick(messageInfo.getInfo().getImage_url());
                        }
                    }
                });
                String avatar = fromUser.getAvatar();
                // Appends an image-processing query that asks for a variant 150 pixels high. The
                // default head image is shown while the avatar loads and when loading fails.
                Glide.with(mContext).load(avatar + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(((ImageView) holder.getView(R.id.img)));
                holder.setText(R.id.time, chatTime);
                break;
            }
            case 1: {  //发送文本
                holder.setText(R.id.content, content);
                String avatar2 = fromUser.getAvatar();
                Glide.with(mContext).load(avatar2 + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(((ImageView) holder.getView(R.id.img)));
                holder.setText(R.id.time, chatTime);
                break;
            }
            case 4: {    //接收图片
                final CustomeChatBean.MessageInfo.InfoBean info = messageInfo.getInfo();
                Glide.with(mContext).load(info.getImage_url()).into((ImageView) holder.getView(R.id.content));
                holder.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPicClickListener != null){
                            onPicClickListener.onPictureClick(messageInfo.getInfo().getImage_url());
                        }
                    }
                });
                String avatar3 = fromUser.getAvatar();
                Glide.with(mContext).load(avatar3 + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(((ImageView) holder.getView(R.id.img)));
                holder.setText(R.id.time, chatTime);
                break;
            }
            case 3: {   //接收文本
                holder.setText(R.id.content, content);
                String avatar4 = fromUser.getAvatar();
                Glide.with(mContext).load(avatar4 + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(((ImageView) holder.getView(R.id.img)));
                holder.setText(R.id.time, chatTime);
                break;
            }
            // Structured message: the title and the description are joined without a separator and
            // end with one newline, followed by one "num.title" line per list entry. For example,
            // title "T", desc "D" and entries (1,"A") and (2,"B") give "TD\n1.A\n2.B\n".
            case 5: { //接收其他消息
                CustomeChatBean.MessageInfo.InfoBean info1 = messageInfo.getInfo();
                String title = info1.getTitle();
                String desc = info1.getDesc();

                SpannableStringBuilder spanText = new SpannableStringBuilder();
                spanText.append(title);
                spanText.append(desc+"\n");

                List<CustomeChatBean.MessageInfo.InfoBean.ListItemBean> list = info1.getLists();
                for (CustomeChatBean.MessageInfo.InfoBean.ListItemBean listItemBean : list) {
                    int num = listItemBean.getNum();
                    String title1 = listItemBean.getTitle();
                    String str = num+"."+title1;
                    spanText.append(str+"\n");
                }

                // Colours the text from character offset 34 to the end as it is at this point.
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at that end would also take
                // the colour.
                spanText.setSpan(new ForegroundColorSpan(MyApplication.getAppContext().getResources().getColor(R.color.crimsonColor)), 34, spanText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                int spanStart = spanText.getSpanStart(Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                LogUtil.debug("convert()spanStart= ",spanStart+"");
                holder.setText(R.id.content,spanText);
                String avatar5 = fromUser.getAvatar();
                Glide.with(mContext).load(avatar5 + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(((ImageView) holder.getView(R.id.img)));
                // Unlike the other four branches, this one never sets the time view.
                break;
            }
            default: {
                break;
            }
        }
    }
    /* 将时间戳转换为时间 */
    private String time2date(String time){

        // Treats the input as seconds since the epoch. Integer.parseInt limits it to the int range
        // and throws on non-numeric text. The 1000L factor makes the multiplication long, so "60"
        // becomes 60000 ms with no int overflow. Each call creates a formatter, which uses the
        // device's default zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        int i = Integer.parseInt(time);
        String date = simpleDateFormat.format(new Date(i * 1000L));
        return date;
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener){
        this.onPicClickListener = onPicClickListener;
    }

    /**
     * The url argument is the image_url of the tapped picture message.
     */
    public interface OnPicClickListener{
        void onPictureClick(String url);
    }
}
