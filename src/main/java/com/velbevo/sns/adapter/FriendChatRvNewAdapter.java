/*
 * Binds one-to-one chat messages to list rows. The constructor maps each numeric item type to a
 * row layout. convert reads the sender avatar and creation time shared by every row. It registers
 * clicks on the avatar and content views, then turns the message data into JSON and parses it back
 * with a TypeToken, so that its info payload comes back as the bean that item type carries: image,
 * burn-after-read, gift, voice, voice chat or video. Image rows size their content view from the
 * reported pixel dimensions before Glide loads a rounded bitmap into it. Voice rows stretch their
 * bar with the duration.
 */
package com.velbevo.sns.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BurnAfterReadBean;
import com.velbevo.sns.bean.GiftSocketBean;
import com.velbevo.sns.bean.MyCustomeChatBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.refoctbean.ImageBean;
import com.velbevo.sns.refoctbean.VideoBean;
import com.velbevo.sns.refoctbean.VoiceBean;
import com.velbevo.sns.refoctbean.VoiceChatBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.TimeUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * description: 好友聊天适配器
 */

public class FriendChatRvNewAdapter extends BaseMultiItemQuickAdapter<MyCustomeChatBean, BaseViewHolder> {

    /**
     * One Gson instance is reused on every bind, both to serialize the message data and to parse
     * it back into the typed MessageInfo for the current branch.
     */
    Gson gson = new Gson();

    private int position;

    /**
     * Used as the Glide request context, for every dp-to-px conversion, and for the Resources that
     * the rounded bitmap drawables are built from.
     */
    private Activity activity;

    /**
     * Each item type number maps to exactly one row layout. In the 23–54 range, odd numbers take
     * the "user" layout and the next even number takes the matching "anchor" layout (for example
     * 23/24 send text, 35/36 receive voice, 53/54 receive video). Types 0, 6–10 and 16–19 use a
     * single layout for both roles. Types 7 and 17 are registered, but convert has no branch for
     * them, so those rows only get the shared time parsing and the two click listeners.
     */
    public FriendChatRvNewAdapter(List<MyCustomeChatBean> listData, Activity activity) {
        super(listData);
        this.activity = activity;

        addItemType(0, R.layout.item_friend_chat_send_picture);
        addItemType(23, R.layout.item_user_friend_chat_send_text);
        addItemType(24, R.layout.item_anchor_friend_chat_send_text);
        addItemType(33, R.layout.item_user_friend_chat_receive_text);
        addItemType(34, R.layout.item_anchor_friend_chat_receive_text);
        addItemType(37, R.layout.item_user_friend_chat_send_voice);
        addItemType(38, R.layout.item_anchor_friend_chat_send_voice);
        addItemType(35, R.layout.item_user_friend_chat_receive_voice);
        addItemType(36, R.layout.item_anchor_friend_chat_receive_voice);
        addItemType(41, R.layout.item_user_friend_chat_voice_chat_result);
        addItemType(42, R.layout.item_anchor_friend_chat_voice_chat_result);
        addItemType(43, R.layout.item_user_friend_chat_receive_chat_result);
        addItemType(44, R.layout.item_anchor_friend_chat_receive_chat_result);
        addItemType(51, R.layout.item_user_friend_chat_send_video_detail);
        addItemType(52, R.layout.item_anchor_friend_chat_send_video_detail);
        addItemType(53, R.layout.item_user_friend_chat_receive_video_detail);
        addItemType(54, R.layout.item_anchor_friend_chat_receive_video_detail);

        addItemType(6, R.layout.item_friend_chat_send_burn_after_read);
        addItemType(7, R.layout.item_friend_chat_send_been_burned_icon);
        addItemType(8, R.layout.item_friend_chat_send_gift);
        addItemType(9, R.layout.item_friend_chat_send_privte_image_picture);
        addItemType(10, R.layout.item_friend_chat_receive_picture);
        addItemType(16, R.layout.item_friend_chat_receive_burn_after_read);
        addItemType(17, R.layout.item_friend_chat_receive_been_burned_icon);
        addItemType(18, R.layout.item_friend_chat_receive_gift);
        addItemType(19, R.layout.item_friend_chat_receive_privte_image);

    }

    /**
     * Called for each row the list binds. Everything in the switch writes into views the holder
     * may already have filled for an earlier message, so any branch that returns or skips a setter
     * leaves those earlier values on screen.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyCustomeChatBean item) {

        // The avatar of every branch below comes from this sender object, so each row shows the
        // avatar of whoever sent that message.
        UserBaseBean myInfo = item.getFromUser();
        // Holds the creation time, the plain text used by the text rows, and the generic info
        // payload that the other branches reparse.
        MyCustomeChatBean.MessageInfo data = item.getData();


        /**
         * 时间戳 共同的布局
         */
        String timeStamp = data.getCreate_at();
        // create_at must be a decimal number string. A null or non-numeric value makes
        // Long.parseLong throw NumberFormatException before any view is touched, and convert has
        // no catch around it.
        String time = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(timeStamp));
        // Serializing once here lets each branch deserialize the same JSON with its own TypeToken,
        // so that getInfo() returns the concrete bean for that item type rather than an untyped
        // structure.
        String json = gson.toJson(data);
        /**
         * 左边布局共同的
         */
        helper.addOnClickListener(R.id.img);
        /**
         * 内容布局共同的
         */
        helper.addOnClickListener(R.id.content);
        // The layout registered for the item type decides which view ids exist. Each branch only
        // uses ids from its own layout, for example rl_distance only in the voice layouts and
        // iv_gift only in the gift layouts.
        switch (item.getItemType()) {
            // Receive-side burn-after-read row, deserialized as MessageInfo of BurnAfterReadBean.
            case 16:
                // 给别人发的阅后即焚消息(对方查看后的状态) 使用人 对方
                Type burningAfterReadingMsgType = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burningAfterReadingMsg2 = gson.fromJson(json, burningAfterReadingMsgType);
                BurnAfterReadBean burnAfterRead = burningAfterReadingMsg2.getInfo();

                ImageView burnImage = helper.getView(R.id.img);
                // The avatar URL gets an image-processing query asking for a resize to a height of
                // 150, so the list loads a small version instead of the full image.
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(burnImage);
                helper.setText(R.id.time, time);

                // A status of exactly "0" shows the content and hides the burn prompt. Any other
                // status, including null (since "0".equals(null) is false), hides the content and
                // shows iv_burn_prompt.
                if ("0".equals(burnAfterRead.getStatus())) {
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_burn_prompt).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.content).setVisibility(View.GONE);
                    helper.getView(R.id.iv_burn_prompt).setVisibility(View.VISIBLE);
                }

                break;


            // Received private image row. Its sizing and rounding steps are the same as in cases
            // 10, 0 and 9.
            case 19:
                // 别人发给自己的私密图片(已经被他人查看) 使用人  自己
                Type sendPrivateImage = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                // The anonymous TypeToken subclass keeps the generic argument ImageBean at
                // runtime, which is what lets Gson build image_width, image_height and image_url
                // as ImageBean fields.
                MyCustomeChatBean.MessageInfo<ImageBean> sendPrivateImageMsg = gson.fromJson(json, sendPrivateImage);
                ImageBean sendPrivteImgBean = sendPrivateImageMsg.getInfo();
                final ImageView sendprivteImage = helper.getView(R.id.content);


                try {

                    String image_width = sendPrivateImageMsg.getInfo().image_width;
                    String image_height = sendPrivateImageMsg.getInfo().image_height;
                    // Sizes are strings in the payload and are trimmed before parsing. A null or
                    // non-numeric size throws inside the try, the empty catch swallows it, and the
                    // view keeps whatever layout size it already had.
                    int width = Integer.parseInt(image_width.trim());
                    int height = Integer.parseInt(image_height.trim());

                    int w;
                    int h;
                    // Landscape and portrait use mirrored rules, while a square image (width ==
                    // height) falls into the else branch. Both ratio tests use integer division,
                    // so the fixed 141x56 or 56x141 dp box only applies once the long side is at
                    // least three times the short side. For example, 1000x300 gives 1000/300 = 3 >
                    // 2, but 800x300 gives 2 and is scaled instead. A zero height or width reaches
                    // a division by zero, which throws ArithmeticException into the same catch.
                    if (width > height) {
                        if (width / height > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 141);
                            h = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            // Height is fixed at 112dp and width keeps the aspect ratio. At
                            // density 2, an 800x600 image gives 224 * 800 = 179200, then 179200 /
                            // 600 = 298.67, which truncates to 298px wide by 224px high.
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    } else {

                        if (height / width > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 56);
                            h = DpPxConversion.getInstance().dp2px(activity, 141);
                        } else {
                            // Same formula as the landscape case, so a portrait image becomes
                            // narrower than 112dp. For example, 600x900 at density 2 gives 224 *
                            // 600 / 900 = 149px wide, 224px high.
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    // The cast requires the content view's parent in this layout to be a
                    // RelativeLayout. A ClassCastException here is inside the try and is swallowed
                    // like a bad size.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendprivteImage.getLayoutParams();
                    layoutParams.width = w;
                    layoutParams.height = h;
                    sendprivteImage.setLayoutParams(layoutParams);

                } catch (Exception e) {

                }

                // A 4dp corner radius, converted to pixels once so the anonymous target below can
                // capture it as an effectively final local.
                int roundCorners = DpPxConversion.getInstance().dp2px(activity, 4);
                // asBitmap makes Glide hand a Bitmap to the target, which
                // RoundedBitmapDrawableFactory needs in order to build the rounded drawable.
                Glide.with(activity).asBitmap().load(sendPrivteImgBean.image_url).into(new BitmapImageViewTarget(sendprivteImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // super.setResource first puts the plain bitmap into the view. The next
                        // lines then replace it with the rounded drawable, so the rounded version
                        // is what stays visible.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(roundCorners);
                        sendprivteImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
                ImageView sendUserPrivteImage = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendUserPrivteImage);
                helper.setText(R.id.time, time);
                break;

            // Gift row on the receive-side layout. The text and icon come from
            // GiftSocketBean.DataBean, just as in case 8.
            case 18:
                // 给别人赠送礼物的消息(自己给别人赠送的礼物) 使用人 对方
                Type receiveGiftType = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> giftMsg2 = gson.fromJson(json, receiveGiftType);
                GiftSocketBean.DataBean receivegiftInfo = giftMsg2.getInfo();

                // The gift name is wrapped in the fixed prefix and brackets. A null name is
                // concatenated as the literal text "null".
                helper.setText(R.id.content, "送出礼物【" + receivegiftInfo.getName() + "】");
                ImageView receivegiftIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receivegiftIcon);
                helper.setText(R.id.time, time);

                ImageView receiveiv_gift = helper.getView(R.id.iv_gift);
                // Unlike case 8, no error drawable is set, so a failed icon load uses whatever
                // Glide does by default for this view.
                Glide.with(activity).load(receivegiftInfo.getIcon()).into(receiveiv_gift);
                break;


            // Received picture row. The sizing, layout-param update and rounded load follow the
            // same steps as case 19.
            case 10:
                // 别人发给自己的图片(已经被他人查看) 使用人 对方
                Type receivePictureType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<ImageBean> pictureMsg2 = gson.fromJson(json, receivePictureType);
                ImageBean receiveImgBean = pictureMsg2.getInfo();
                final ImageView receiveImg = helper.getView(R.id.content);
                // 图片尺寸转换: 长短边比例大于2时为141x56dp, 否则短边方向固定112dp高度、宽度按比例缩放



                try {

                    String image_width = pictureMsg2.getInfo().image_width;
                    String image_height = pictureMsg2.getInfo().image_height;
                    int width = Integer.parseInt(image_width.trim());
                    int height = Integer.parseInt(image_height.trim());
                    int w;
                    int h;
                    if (width > height) {
                        if (width / height > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 141);
                            h = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            // Same proportional rule as case 19. For example, a 1200x900 image at
                            // density 3 gives 336 * 1200 / 900 = 448px wide by 336px high.
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    } else {

                        if (height / width > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 56);
                            h = DpPxConversion.getInstance().dp2px(activity, 141);
                        } else {
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    // Inside the try, so a parse failure or bad cast skips the setLayoutParams
                    // call entirely, and the view keeps its previous size.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) receiveImg.getLayoutParams();
                    layoutParams.width = w;
                    layoutParams.height = h;
                    receiveImg.setLayoutParams(layoutParams);

                } catch (Exception e) {

                }
                int roundCorners1 = DpPxConversion.getInstance().dp2px(activity, 4);
                Glide.with(activity).asBitmap().load(receiveImgBean.image_url).into(new BitmapImageViewTarget(receiveImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(roundCorners1);
                        receiveImg.setImageDrawable(circularBitmapDrawable);
                    }
                });
                ImageView receiveUserPictureIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiveUserPictureIcon);
                helper.setText(R.id.time, time);

                break;

            // Sent picture row. Here the layout params are fetched outside the try and applied
            // after it.
            case 0:
                // 自己发送图片(对方已经查看) 使用人 自己
                Type sendPicType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<ImageBean> pictureMsg = gson.fromJson(json, sendPicType);
                ImageBean imgBean = pictureMsg.getInfo();
                final ImageView sendImg = helper.getView(R.id.content);
                // 图片尺寸转换: 长短边比例大于2时为141x56dp, 否则短边方向固定112dp高度、宽度按比例缩放
                String sendImgWidth = pictureMsg.getInfo().getImage_width();
                String sendImgHeight = pictureMsg.getInfo().getImage_height();
                // This cast sits outside the try, so a parent that is not a RelativeLayout throws
                // out of convert instead of being swallowed.
                RelativeLayout.LayoutParams sendImgParams = (RelativeLayout.LayoutParams) sendImg.getLayoutParams();


                // Java puts all switch cases in one block scope, so w and h declared here are also
                // the variables that case 9 assigns without declaring them. Moving or renaming
                // them here breaks case 9.
                int w;
                int h;
                try {
                    int width = Integer.parseInt(sendImgWidth.trim());
                    int height = Integer.parseInt(sendImgHeight.trim());

                    if (width > height) {
                        if (width / height > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 141);
                            h = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    } else {
                        // Portrait test, which is integer division as in case 19. For example,
                        // 300x1000 gives 1000/300 = 3 > 2, so the view becomes 56x141 dp.
                        if (height / width > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 56);
                            h = DpPxConversion.getInstance().dp2px(activity, 141);
                        } else {
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    sendImgParams.width = w;
                    sendImgParams.height = h;

                } catch (Exception e) {

                }
                // Runs whether or not parsing succeeded. On failure the params object is
                // unchanged, so the view is reapplied at its current size.
                sendImg.setLayoutParams(sendImgParams);

                // Same 4dp rounding as the other image rows, captured for the target below.
                int roundCorners2 = DpPxConversion.getInstance().dp2px(activity, 4);
                Glide.with(activity).asBitmap().load(imgBean.image_url).into(new BitmapImageViewTarget(sendImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(roundCorners2);
                        sendImg.setImageDrawable(circularBitmapDrawable);
                    }
                });
                ImageView sendUserPictureIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendUserPictureIcon);
                helper.setText(R.id.time, time);

                break;

            // Text rows only set the message text, the avatar and the time. They never reparse the
            // JSON, because the text comes straight from data.getMsg().
            case 23:
                // 自己发送文字(对方已经查看) 使用人 自己(用户)
                helper.setText(R.id.content, data.getMsg());
                ImageView sendUserIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendUserIcon);
                helper.setText(R.id.time, time);
                break;

            // Anchor-layout counterpart of 23. The binding is identical, and only the inflated
            // layout differs.
            case 24:
                // 自己发送文字(对方已经查看) 使用人 自己(主播)
                helper.setText(R.id.content, data.getMsg());
                ImageView sendAnchorIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendAnchorIcon);
                helper.setText(R.id.time, time);
                break;

            // Receive-side text row with the user layout.
            case 33:
                // 给别人发送文字(对方已经查看) 使用人 对方(用户)
                helper.setText(R.id.content, data.getMsg());
                ImageView receiveUserIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiveUserIcon);
                helper.setText(R.id.time, time);
                break;

            // Receive-side text row with the anchor layout.
            case 34:
                // 给别人发送文字(对方已经查看) 使用人 对方(主播)
                helper.setText(R.id.content, data.getMsg());
                ImageView receiveAnchorIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiveAnchorIcon);
                helper.setText(R.id.time, time);
                break;

            // Send-side burn-after-read row, deserialized as MessageInfo of BurnAfterReadBean.
            case 6:
                // 给别人发送阅后即焚的消息(未读状态) 使用人 自己
                Type receiveBurnMsgType = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burningAfterReadingMsg3 = gson.fromJson(json, receiveBurnMsgType);
                BurnAfterReadBean userinfoBean = burningAfterReadingMsg3.getInfo();

                // Same visibility rule as case 16: only status "0" keeps the content visible.
                if ("0".equals(userinfoBean.getStatus())) {
                    helper.getView(R.id.content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_burn_prompt).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.content).setVisibility(View.GONE);
                    helper.getView(R.id.iv_burn_prompt).setVisibility(View.VISIBLE);
                }
                ImageView senderIcon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(senderIcon);
                helper.setText(R.id.time, time);

                break;

            // Sent gift row. The icon request below falls back to a bundled drawable if loading
            // fails.
            case 8:
                // 给别人赠送礼物的消息(对方已经查看) 使用人 自己
                Type giftType = new TypeToken<MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> giftMsg = gson.fromJson(json, giftType);
                GiftSocketBean.DataBean giftInfo = giftMsg.getInfo();

                helper.setText(R.id.content, "送出礼物【" + giftInfo.getName() + "】");
                ImageView iv_send_icon = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_send_icon);
                helper.setText(R.id.time, time);

                ImageView iv_gift = helper.getView(R.id.iv_gift);

                // The request builder is kept in a local so that error() can attach gift_sport_car
                // as the image shown when the icon URL fails to load.
                RequestBuilder<Drawable> load = Glide.with(activity).load(giftInfo.getIcon());
                load.error(R.drawable.gift_sport_car).into(iv_gift);
                break;

            // Unviewed sent image row. It reuses w and h from case 0, and the same sizing rules.
            case 9:
                // 自己发送图片(对方未查看) 使用人 自己
                Type sendImageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<ImageBean> imgMsg = gson.fromJson(json, sendImageType);
                ImageBean image = imgMsg.getInfo();
                final ImageView sendImageIcon = helper.getView(R.id.content);
                // 图片尺寸转换: 长短边比例大于2时为141x56dp, 否则短边方向固定112dp高度、宽度按比例缩放
                String image_width = imgMsg.getInfo().getImage_width();
                String image_height = imgMsg.getInfo().getImage_height();
                // The cast is outside the try, as in case 0, so a wrong parent layout type is not
                // caught here.
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sendImageIcon.getLayoutParams();


                try {
                    int width = Integer.parseInt(image_width.trim());
                    int height = Integer.parseInt(image_height.trim());


                    if (width > height) {
                        if (width / height > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 141);
                            h = DpPxConversion.getInstance().dp2px(activity, 56);
                        } else {
                            // Proportional branch. For example, 640x480 at density 2 gives 224 *
                            // 640 / 480 = 298px wide by 224px high.
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    } else {

                        if (height / width > 2) {
                            w = DpPxConversion.getInstance().dp2px(activity, 56);
                            h = DpPxConversion.getInstance().dp2px(activity, 141);
                        } else {
                            w = (int) ((1.0) * (DpPxConversion.getInstance().dp2px(activity, 112) * width) / height);
                            h = DpPxConversion.getInstance().dp2px(activity, 112);
                        }
                    }

                    layoutParams1.width = w;
                    layoutParams1.height = h;

                } catch (Exception e) {

                }
                // Applied even when the try failed, in which case the params hold their earlier
                // values.
                sendImageIcon.setLayoutParams(layoutParams1);


                int roundCorners3 = DpPxConversion.getInstance().dp2px(activity, 4);
                Glide.with(activity).asBitmap().load(image.image_url).into(new BitmapImageViewTarget(sendImageIcon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(roundCorners3);
                        sendImageIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });
                ImageView iv_send_picture = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(iv_send_picture);
                helper.setText(R.id.time, time);

                break;

            // Received voice row with the user layout. The bar width grows with the duration, and
            // the rl_content click is registered only for voice rows.
            case 35:
                // 给别人发送语音(对方已经查看) 使用人 对方(用户)
                Type receiveVoiceType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> sendVoice = gson.fromJson(json, receiveVoiceType);
                VoiceBean voice = sendVoice.getInfo();

                RelativeLayout relativeLayout = helper.getView(R.id.rl_distance);
                // 语音条宽度随时长增加
                String voiceTime = voice.getVoice_time();
                try {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                    int matchLength = DpPxConversion.getInstance().dp2px(activity, 1);
                    // Bar width is 39dp plus 1dp per second of voice_time. For example, 10 seconds
                    // at density 2 gives 78 + 10 * 2 = 98px. The cast requires rl_distance to sit
                    // in a LinearLayout.
                    layoutParams.width = DpPxConversion.getInstance().dp2px(activity, 39) + (Integer.parseInt(voiceTime.trim())) * matchLength;
                    relativeLayout.setLayoutParams(layoutParams);
                    // The duration string is shown as-is, followed by a double-prime seconds mark.
                    helper.setText(R.id.content, sendVoice.getInfo().getVoice_time() + "″");
                    ImageView receiverUserVoiceIcon = helper.getView(R.id.img);
                    Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiverUserVoiceIcon);
                    helper.setText(R.id.time, "" + time);
                    helper.addOnClickListener(R.id.rl_content);

                } catch (NumberFormatException e) {
                    // A non-numeric duration returns from convert here. That skips the text,
                    // avatar, time and rl_content listener for this row. A null duration instead
                    // throws NullPointerException from trim(), which this catch does not handle.
                    return;
                }

                break;

            // Anchor-layout counterpart of 35, with the same width formula and the same early
            // return.
            case 36:
                // 给别人发送语音(对方已经查看) 使用人 对方(主播)
                Type receiveVoiceType1 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> sendVoice1 = gson.fromJson(json, receiveVoiceType1);
                VoiceBean audio1 = sendVoice1.getInfo();

                RelativeLayout relativeLayout1 = helper.getView(R.id.rl_distance);
                // 语音条宽度随时长增加
                String voiceTime1 = audio1.getVoice_time();
                try {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
                    int matchLength = DpPxConversion.getInstance().dp2px(activity, 1);
                    // Same formula as case 35. For example, 60 seconds at density 3 gives 117 + 60
                    // * 3 = 297px.
                    layoutParams.width = DpPxConversion.getInstance().dp2px(activity, 39) + (Integer.parseInt(voiceTime1.trim())) * matchLength;
                    relativeLayout1.setLayoutParams(layoutParams);

                    helper.setText(R.id.content, sendVoice1.getInfo().getVoice_time() + "″");
                    ImageView receiverAnchorVoiceIcon = helper.getView(R.id.img);
                    Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiverAnchorVoiceIcon);
                    helper.setText(R.id.time, "" + time);
                    helper.addOnClickListener(R.id.rl_content);
                } catch (NumberFormatException e) {
                    return;
                }

                break;


            // Sent voice row with the user layout. Unlike 35 and 36 there is no try here, so a
            // non-numeric duration throws NumberFormatException out of convert.
            case 37:
                // 自己发送语音(对方未查看) 使用人 自己(用户)
                Type sendVoiceType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> voiceAudio = gson.fromJson(json, sendVoiceType);

                // 语音条宽度随时长增加
                String getTime = voiceAudio.getInfo().getVoice_time();
                RelativeLayout unreadRl = helper.getView(R.id.rl_distance);
                LinearLayout.LayoutParams layoutUnread = (LinearLayout.LayoutParams) unreadRl.getLayoutParams();
                int match = DpPxConversion.getInstance().dp2px(activity, 1);
                // 39dp plus 1dp per second, as in the receive rows. For example, 5 seconds at
                // density 2 gives 78 + 10 = 88px.
                layoutUnread.width = DpPxConversion.getInstance().dp2px(activity, 39) + (Integer.parseInt(getTime.trim())) * match;
                unreadRl.setLayoutParams(layoutUnread);

                helper.setText(R.id.content, voiceAudio.getInfo().getVoice_time() + "″");
                ImageView senderVoiceIconImg = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(senderVoiceIconImg);
                helper.setText(R.id.time, "" + time);
                // Registering rl_content only in voice rows makes the whole voice bubble, not only
                // the content text, report clicks to the adapter's child click handling.
                helper.addOnClickListener(R.id.rl_content);
                break;

            // Anchor-layout counterpart of 37, with the same unguarded parse of the duration.
            case 38:
                // 自己发送语音(对方未查看) 使用人 自己(主播)
                Type sendVoiceType2 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceBean> sendVoice2 = gson.fromJson(json, sendVoiceType2);

                // 语音条宽度随时长增加
                String voiceTime2 = sendVoice2.getInfo().getVoice_time();
                RelativeLayout relativeLayout3 = helper.getView(R.id.rl_distance);
                LinearLayout.LayoutParams layoutUnread2 = (LinearLayout.LayoutParams) relativeLayout3.getLayoutParams();
                int match2 = DpPxConversion.getInstance().dp2px(activity, 1);
                layoutUnread2.width = DpPxConversion.getInstance().dp2px(activity, 39) + (Integer.parseInt(voiceTime2.trim())) * match2;
                relativeLayout3.setLayoutParams(layoutUnread2);

                helper.setText(R.id.content, sendVoice2.getInfo().getVoice_time() + "″");
                ImageView voiceIconImg = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(voiceIconImg);
                helper.setText(R.id.time, "" + time);
                helper.addOnClickListener(R.id.rl_content);


                break;

            // Voice chat rows (41–44) show the message text from VoiceChatBean instead of
            // data.getMsg(), together with the avatar and time.
            case 41:
                // 自己给别人发送语音聊天 使用人 自己(用户)
                Type voiceChatType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceChatBean> voiceChatMsg = gson.fromJson(json, voiceChatType);
                VoiceChatBean voiceChatInfo = voiceChatMsg.getInfo();
                helper.setText(R.id.content, voiceChatInfo.getMessage());
                ImageView receiveUserVoiceChat = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiveUserVoiceChat);
                helper.setText(R.id.time, time);

                break;

            // Anchor-layout counterpart of 41.
            case 42:
                // 自己给别人发送语音聊天 使用人 自己(主播)
                Type voiceChatType2 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceChatBean> voiceChatMsg2 = gson.fromJson(json, voiceChatType2);
                VoiceChatBean voiceChatInfo2 = voiceChatMsg2.getInfo();
                helper.setText(R.id.content, voiceChatInfo2.getMessage());
                ImageView receiveAnchorVoiceIcon2 = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(receiveAnchorVoiceIcon2);
                helper.setText(R.id.time, time);

                break;

            // Receive-side voice chat row with the user layout.
            case 43:
                // 给别人发送语音聊天 使用人 对方(用户)
                Type voiceChatType3 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceChatBean> voiceChatMsg3 = gson.fromJson(json, voiceChatType3);
                VoiceChatBean voiceChatInfo3 = voiceChatMsg3.getInfo();
                helper.setText(R.id.content, voiceChatInfo3.getMessage());
                ImageView sendUserVoiceChat = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendUserVoiceChat);
                helper.setText(R.id.time, time);

                break;

            // Receive-side voice chat row with the anchor layout. The binding is identical to case
            // 43.
            case 44:
                Type voiceChatType4 = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceChatBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VoiceChatBean> voiceChatMsg4 = gson.fromJson(json, voiceChatType4);
                VoiceChatBean voiceChatInfo4 = voiceChatMsg4.getInfo();
                helper.setText(R.id.content, voiceChatInfo4.getMessage());
                ImageView sendAnchorVoiceChat = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendAnchorVoiceChat);
                helper.setText(R.id.time, time);

                break;


            // Video rows (51–54) parse the info as VideoBean and show only its message text with
            // the avatar and time. No thumbnail or size is set here.
            case 51:

                //自己给别人发送的视频列表聊天 使用人 自己(用户)
                Type videoListType1 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoBean> videoMsg1 = gson.fromJson(json, videoListType1);
                VideoBean videoInfo1 = videoMsg1.getInfo();
                helper.setText(R.id.content, videoInfo1.getMessage());
                ImageView myVideoListIcon1 = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(myVideoListIcon1);
                helper.setText(R.id.time, time);
                break;

            // Anchor-layout counterpart of 51.
            case 52:

                //自己给别人发送的视频列表聊天 使用人 自己(主播)
                Type videoListType2 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoBean>  videoMsg2= gson.fromJson(json, videoListType2);
                VideoBean videoInfo2 = videoMsg2.getInfo();
                helper.setText(R.id.content, videoInfo2.getMessage());
                ImageView myVideoListIcon2 = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(myVideoListIcon2);
                helper.setText(R.id.time, time);
                break;

            // Receive-side video row with the user layout.
            case 53:

                //别人给自己发送的视频列表聊天 使用人 对方(用户)
                Type videoListType3 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoBean>  videoMsg3= gson.fromJson(json, videoListType3);
                VideoBean videoInfo3 = videoMsg3.getInfo();
                helper.setText(R.id.content, videoInfo3.getMessage());
                ImageView sendVideoListIcon1 = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendVideoListIcon1);
                helper.setText(R.id.time, time);
                break;

            // Receive-side video row with the anchor layout. Its binding matches 53.
            case 54:

                //别人给自己发送的视频列表聊天 使用人 对方(主播)
                Type videoListType4 = new TypeToken<MyCustomeChatBean.MessageInfo<VideoBean>>() {
                }.getType();
                MyCustomeChatBean.MessageInfo<VideoBean>  videoMsg4= gson.fromJson(json, videoListType4);
                VideoBean videoInfo4 = videoMsg4.getInfo();
                helper.setText(R.id.content, videoInfo4.getMessage());
                ImageView sendVideoListIcon2 = helper.getView(R.id.img);
                Glide.with(activity).load(myInfo.getAvatar() + "?x-oss-process=image/resize,h_150").into(sendVideoListIcon2);
                helper.setText(R.id.time, time);
                break;


        }
    }


}
