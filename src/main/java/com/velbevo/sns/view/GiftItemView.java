/*
 * Shows one gift message row with the sender's avatar and name, the gift icon, a count that pops
 * from double size, and an optional lucky-award line. A socket gift arrives through setGameGift,
 * and repeats of it arrive through updateGameGift. A local gift is set through setGiftAndUser and
 * its count is raised with addNum. setGameGift and updateGameGift call show, which makes the row
 * visible and restarts a three-second timer on a shared Handler. When the timer fires, the row
 * hides, the count and current game gift are cleared, and the dismiss listener runs.
 */
package com.velbevo.sns.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.GameGiftSocketBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.UserBaseBean;

public class GiftItemView extends LinearLayout {

    private ImageView avatar;
    private ImageView giftIv;
    private TextView name;
    private TextView giftName;
    private TextView giftNumTv;
    /**
     * Running count used by addNum. It is reset to 0 when the hide timer fires.
     */
    private int giftNum = 0;
    private GiftBean gift;
    private UserBaseBean user;
    /**
     * True from show until the hide timer fires, matching the visibility those two set.
     */
    private boolean isShow = false;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the view, and
     * it both posts and removes the hide runnable.
     */
    private Handler handler = new Handler();
    private TextView tvLargeAward;
    private ImageView imgLargeAward;
    private TextView tvSmallAward;
    private RelativeLayout rlAward;
    /**
     * Gift currently displayed through setGameGift or updateGameGift. It is null after the row
     * hides.
     */
    private GameGiftSocketBean gameGift;

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the count, and the label changes on the next addNum. For example, setGiftNum(4)
     * then addNum(1) shows x5.
     */
    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public GameGiftSocketBean getGameGift() {
        return gameGift;
    }

    public void setGameGift(GameGiftSocketBean gameGift) {
        // Without a context it returns before storing anything, so the previous gift and views
        // stay as they were.
        if (getContext() == null) {
            return;
        }
        this.gameGift = gameGift;
        ((RequestBuilder) Glide.with(getContext()).load(gameGift.getAvatar() + "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head)).into(avatar);
        name.setText(gameGift.getNickname());
        giftName.setText("赠送了" + gameGift.getGift_name());
        giftNumTv.setText("x" + gameGift.getGift_num());
        ((RequestBuilder) Glide.with(getContext()).load(gameGift.getGift_icon()).error(R.mipmap.default_flower)).into(giftIv);
        scaleView(giftNumTv, 200);
        showAward(gameGift);
        show();
    }

    /**
     * Repeat path for a gift already shown: it keeps the avatar, name and icon from setGameGift
     * and refreshes only the count, the award line and the hide timer.
     */
    public void updateGameGift(GameGiftSocketBean gameGift) {
        if (getContext() == null) {
            return;
        }
        this.gameGift = gameGift;
        giftNumTv.setText("x" + gameGift.getGift_num());
        scaleView(giftNumTv, 200);
        showAward(gameGift);
        show();
    }

    /**
     * lucky_type "2" shows the large award image and text with gift_times, and "1" shows only the
     * small tip. Any other value, including null since equals is called on the constant, hides all
     * three. INVISIBLE keeps their space in the layout.
     */
    private void showAward(GameGiftSocketBean bean) {
        if ("2".equals(bean.getLucky_type())) {
            imgLargeAward.setVisibility(VISIBLE);
            tvLargeAward.setVisibility(VISIBLE);
            tvLargeAward.setText(getContext().getString(R.string.str_times, bean.getGift_times()));
            tvSmallAward.setVisibility(INVISIBLE);
        } else if ("1".equals(bean.getLucky_type())) {
            tvSmallAward.setVisibility(VISIBLE);
            tvSmallAward.setText(getContext().getString(R.string.get_award_tips, bean.getGift_times()));
            tvLargeAward.setVisibility(INVISIBLE);
            imgLargeAward.setVisibility(INVISIBLE);
        } else {
            tvSmallAward.setVisibility(INVISIBLE);
            tvLargeAward.setVisibility(INVISIBLE);
            imgLargeAward.setVisibility(INVISIBLE);
        }
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Starts hidden; show makes it visible.
        setVisibility(INVISIBLE);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Inflated without a parent and then added, so addView gives it this vertical
        // LinearLayout's default params instead of the XML root's.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gift_message, null, false);
        avatar = view.findViewById(R.id.avatar);
        giftIv = view.findViewById(R.id.gift_type);
        name = view.findViewById(R.id.name);
        giftName = view.findViewById(R.id.gift_name);
        giftNumTv = view.findViewById(R.id.gift_num);
        rlAward = view.findViewById(R.id.award_layout);
        tvLargeAward = view.findViewById(R.id.large_award_tv);
        imgLargeAward = view.findViewById(R.id.large_award_img);
        tvSmallAward = view.findViewById(R.id.small_award);
        addView(view);
    }

    public void setGiftAndUser(GiftBean gift, UserBaseBean user) {
        this.gift = gift;
        this.user = user;
        refreshView();
    }

    /**
     * Nothing in this class hides the award layout again, so once shown it stays visible.
     */
    public void showAwardView() {
        rlAward.setVisibility(VISIBLE);
    }

    /**
     * Both scales run from 2 to 1 together at a linear rate, so the view starts at double size and
     * shrinks back. With time 200 this takes a fifth of a second.
     */
    public void scaleView(View target, long time) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(target, "scaleX", 2, 1);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(target, "scaleY", 2, 1);
        animatorSet.setDuration(time);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(oa2).with(oa1);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    public void refreshView() {
        // Does nothing until a gift is set. user is read without a check, so it must be set by
        // then as well.
        if (gift == null) return;
        ((RequestBuilder) Glide.with(getContext()).load(user.getAvatar() + "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head)).into(avatar);
        name.setText(user.getNickname());
        giftName.setText("赠送了" + gift.getName());
        // Always shows x1 whatever giftNum holds; higher counts come from addNum.
        giftNumTv.setText("x1");
        ((RequestBuilder) Glide.with(getContext()).load(gift.getIcon()).error(R.mipmap.default_flower)).into(giftIv);
        scaleView(giftNumTv, 200);
    }

    /**
     * For example, giftNum 3 and addNum(2) shows x5. This does not restart the hide timer.
     */
    public void addNum(int num) {
        giftNum += num;
        giftNumTv.setText("x" + giftNum);
        scaleView(giftNumTv, 200);
    }

    public void show() {
        // Removing before posting keeps only one pending hide, so each call moves the hide to 3 s
        // later: calls at 0 s and 2 s hide the row at 5 s.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000);
        if (!isShow()) {
            isShow = true;
            setVisibility(VISIBLE);
        }
    }

    /**
     * Runs when the timer expires and returns the row to its idle state, ready for the next gift.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isShow = false;
            giftNum = 0;
            setVisibility(INVISIBLE);
            if (gameGift != null) {
                gameGift = null;
            }
            // Called after the row is hidden and reset, so the listener sees isShow return false.
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
        }
    };

    public interface OnDismissListener {
        void dismiss();
    }

    private OnDismissListener dismissListener;

    public boolean isShow() {
        return isShow;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


}
