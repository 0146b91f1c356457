/*
 * Shows the gift list as a bottom-anchored dialog, split into pages of eight on a ViewPager, where
 * each page is a GridView with its own GiftsItemAdapter over the shared gift list. The
 * constructors call initView and then initWindow: initView binds views, builds the pages and works
 * out dialogHeight, which initWindow then uses to size the window. A grid click marks one gift as
 * checked and stores its index in currentItem. sendGift and sendSmallGift pass that index to the
 * listener. In game mode, sending a gift of type "0" fans out the quantity buttons and starts a
 * 3.1 s countdown, and the animation is cleared when the countdown finishes or a new gift is
 * picked.
 */
package com.velbevo.sns.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velbevo.sns.R;
import com.velbevo.sns.adapter.GiftsItemAdapter;
import com.velbevo.sns.adapter.ViewPagerAdapter;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物Dialog
 */
public class GiftsDialog extends Dialog {

    /**
     * These view fields are filled by ButterKnife.bind in initView from the dialog layout, so they
     * are null until that call.
     */
    RelativeLayout rlBg;
    ViewPager viewPager;
    TextView tvGoldNum;
    TextView tvCharge;
    TextView tvSend;
    TextView tvShowGift;
    RelativeLayout rlDoubleHit;
    TextView tvTime30;
    TextView tvTime99;
    TextView tvTime520;
    TextView tvTime999;
    TextView tvTime1314;

    /**
     * Holds one GridView per page, in page order, and is handed to ViewPagerAdapter.
     */
    private List<View> viewList;
    /**
     * Holds one adapter per page, so notifyDataSetChanged and setGiftItemBg can reach every page,
     * not only the visible one.
     */
    private List<GiftsItemAdapter> adapters = new ArrayList<>();
    /**
     * Height in pixels, set by setViewPagerHeight and read by initWindow and getDialogHeight.
     */
    private int dialogHeight;
    private static final int ANIMATOR_TIME = 250;
    private AnimatorSet animatorSet1, animatorSet2, animatorSet3;
    private CountDownTimer countDownTimer;
    private ValueAnimator valueAnimator1;
    private ValueAnimator valueAnimator2;
    private ValueAnimator valueAnimator3;
    private ValueAnimator valueAnimator4;
    private ValueAnimator valueAnimator5;
    private ValueAnimator valueAnimator6;
    private ValueAnimator valueAnimator7;
    /**
     * Index into giftList of the last clicked gift. It stays 0 until a click, so sending before
     * any selection uses the first gift.
     */
    private int currentItem;
    private int page;
    private Context context;
    private List<GiftBean> giftList;
    private GiftBean currentSelectGift;
    private LayoutInflater inflater;
    private boolean isOnlyForShow;
    /**
     * Page size: both the page count in initView and the index mapping in the click listener
     * divide or multiply by this value.
     */
    private static final int NUM_PER_PAGE = 8;
    private int pageCount;
    private boolean isGame;
    /**
     * True from startAnimation until clearAnimation; the click listener checks it to stop a
     * running animation.
     */
    private boolean isAnimatonStart;

    //交互回调接口
    private OnGiftClickListener onGiftClickListener;

    /**
     * Leaves isGame false. initView must run before initWindow because the window height comes
     * from dialogHeight, which initView computes.
     */
    public GiftsDialog(Context context, int themeResId, List<GiftBean> giftList) {
        super(context, themeResId);
        this.context = context;
        this.giftList = giftList;
        inflater = LayoutInflater.from(context);
        initView();
        initWindow();
    }

    /**
     * isGame is assigned before initView so that every page adapter receives the game flag through
     * setGame.
     */
    public GiftsDialog(Context context, int themeResId, List<GiftBean> giftList, boolean isGame) {
        super(context, themeResId);
        this.context = context;
        this.giftList = giftList;
        this.isGame = isGame;
        inflater = LayoutInflater.from(context);
        initView();
        initWindow();
    }

    /**
     * Only logs the scroll position; page selection changes no dialog state.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i("xiaox", "page position = " + position);
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initView() {
        setContentView(R.layout.gifts_dialog_layout);
        // Must come before any use of the bound fields such as tvGoldNum and viewPager, which are
        // null until this call.
        ButterKnife.bind(this);
        // Rounds up so a partial last page still gets a page, e.g. 17 gifts gives 17 / 8 = 2.125,
        // which becomes 3 pages. An empty list gives 0 pages.
        pageCount = (int) Math.ceil(giftList.size() * 1.0 / NUM_PER_PAGE);
        viewList = new ArrayList<>();
        // Reads the stored coin count, shown as an empty string when nothing is stored under
        // "coinNum".
        String coinNum = UserPreferenceUtil.getInstance().getString("coinNum", "");
        tvGoldNum.setText(coinNum);

        for (int i = 0; i < pageCount; i++) {
            page = i;
            View pageView = inflater.inflate(R.layout.gift_grid_view, null);
            GridView gridView = (GridView) pageView.findViewById(R.id.grid_view);
            // Each adapter gets the whole list plus its page index i.
            GiftsItemAdapter itemAdapter = new GiftsItemAdapter(context, giftList, i);
            itemAdapter.setGame(isGame);
            adapters.add(itemAdapter);
            gridView.setAdapter(itemAdapter);
            // All grids share one listener, which gets a position within the page and turns it
            // into a list index.
            gridView.setOnItemClickListener(itemClickListener);
            viewList.add(gridView);

            //添加图标
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            margin.leftMargin = 10;
            margin.rightMargin = 10;
            // Indicator dot is a 6 dp square converted to pixels; the first page starts with the
            // red drawable.
            margin.height = DpPxConversion.getInstance().dp2px(context, 6);
            margin.width = DpPxConversion.getInstance().dp2px(context, 6);
            if (i == 0) {
                img.setBackgroundResource(R.drawable.banner_indicator_select_red);
            } else {
                img.setBackgroundResource(R.drawable.banner_indicator_select);
            }

        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(context, viewList);
        //确定viewPager的高度，然后dialog高度也就可以确定
        setViewPagerHeight();

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        //初始化动画
        initAnimation();

        // Runs for 3100 ms with a 100 ms tick, and each tick shows the remaining time in tenths of
        // a second, e.g. 3000 ms left shows 30. Reaching the end calls clearAnimation.
        countDownTimer = new CountDownTimer(3100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                int s = (int) (millisUntilFinished / 100);
                tvTime30.setText(String.valueOf(s));
            }

            @Override
            public void onFinish() {
                clearAnimation();
            }
        };
    }

    /**
     * 确定viewPager的高度和dialog位置
     */
    private void setViewPagerHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager spans the device width (index 0 of getDeviceWh) and is two 115 dp rows tall.
        params.width = SystemUtils.getDeviceWh(context)[0];
        params.height = DpPxConversion.getInstance().dp2px(context, 115) * 2;
        viewPager.setLayoutParams(params);
        // Adds a 45 dp strip for the rest of the dialog. At a density of 2 this gives 460 + 90 =
        // 550 px.
        dialogHeight =  params.height + DpPxConversion.getInstance().dp2px(context, 45);
    }

    private void initWindow() {
        Window window = getWindow();
        // Pins the window to the bottom of the screen at full width and at the computed height,
        // with no dimming of what lies behind it.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = dialogHeight;
        window.setAttributes(params);
        window.setDimAmount(0);//去除背景变暗效果
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Offsets are in dp, converted to pixels. Negative X moves a button left and negative Y
        // moves it up. tvTime30 gets no animator, so it stays in place while the others fan out
        // from it.
        int db99TranslateX = DpPxConversion.getInstance().dp2px(context, -83);
        int db520TranslateX = DpPxConversion.getInstance().dp2px(context, -73);
        int db999TranslateX = DpPxConversion.getInstance().dp2px(context, -42);
        int db1314TranslateX = DpPxConversion.getInstance().dp2px(context, 7);
        int db520TranslateY = DpPxConversion.getInstance().dp2px(context, -48);
        int db999TranslateY = DpPxConversion.getInstance().dp2px(context, -83);
        int db1314TranslateY = DpPxConversion.getInstance().dp2px(context, -89);
        // The 99 button moves only sideways, so one animator with its own decelerate interpolator
        // is enough.
        valueAnimator1 = ValueAnimator.ofFloat(0, db99TranslateX).setDuration(ANIMATOR_TIME);
        valueAnimator1.setInterpolator(new DecelerateInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime99.setTranslationX(evaluatedValue);
            }
        });
        /********** 520弧线 **********/
        valueAnimator2 = ValueAnimator.ofFloat(0, db520TranslateX).setDuration(ANIMATOR_TIME);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime520.setTranslationX(evaluatedValue);
            }
        });

        valueAnimator3 = ValueAnimator.ofFloat(0, db999TranslateX).setDuration(ANIMATOR_TIME);
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime999.setTranslationX(evaluatedValue);
            }
        });

        valueAnimator4 = ValueAnimator.ofFloat(0, db1314TranslateX).setDuration(ANIMATOR_TIME);
        valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime1314.setTranslationX(evaluatedValue);
            }
        });

        valueAnimator5 = ValueAnimator.ofFloat(0, db520TranslateY).setDuration(ANIMATOR_TIME);
        valueAnimator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime520.setTranslationY(evaluatedValue);
            }
        });

        valueAnimator6 = ValueAnimator.ofFloat(0, db999TranslateY).setDuration(ANIMATOR_TIME);
        valueAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime999.setTranslationY(evaluatedValue);
            }
        });

        valueAnimator7 = ValueAnimator.ofFloat(0, db1314TranslateY).setDuration(ANIMATOR_TIME);
        valueAnimator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float evaluatedValue = (Float) animation.getAnimatedValue();
                tvTime1314.setTranslationY(evaluatedValue);
            }
        });

        // Each set pairs the X and Y animators of one button so that it moves on both axes at
        // once: set 1 moves 520, set 2 moves 999 and set 3 moves 1314.
        animatorSet1 = new AnimatorSet();
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.playTogether(valueAnimator5, valueAnimator2);

        animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.playTogether(valueAnimator6, valueAnimator3);

        animatorSet3 = new AnimatorSet();
        animatorSet3.setInterpolator(new DecelerateInterpolator());
        animatorSet3.playTogether(valueAnimator7, valueAnimator4);
    }

    /**
     * Swaps the send button for the quantity layout, starts all four movements together and starts
     * the countdown whose finish undoes this.
     */
    public void startAnimation() {
        tvSend.setVisibility(View.GONE);
        rlDoubleHit.setVisibility(View.VISIBLE);
        isAnimatonStart = true;
        valueAnimator1.start();
        animatorSet1.start();
        animatorSet2.start();
        animatorSet3.start();
        countDownTimer.start();
    }

    /**
     * cancel stops the views where they are. Because each animator runs from 0, the next start
     * puts them back at the origin first.
     */
    public void clearAnimation() {
        isAnimatonStart = false;
        valueAnimator1.cancel();
        animatorSet1.cancel();
        animatorSet2.cancel();
        animatorSet3.cancel();
        tvSend.setVisibility(View.VISIBLE);
        rlDoubleHit.setVisibility(View.GONE);
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {
            // In show-only mode clicks change nothing, so no gift can be selected.
            if (isOnlyForShow) {
                return;
            }
            //取消上一个选中的礼物
            for (GiftBean giftBean : giftList) {
                if (giftBean.isChecked()){
                    giftBean.setChecked(false);
                    break;
                }
            }

            // Maps the page and in-page position to a list index, e.g. page 1, position 3 gives 1
            // * 8 + 3 = 11.
            currentItem = viewPager.getCurrentItem() * NUM_PER_PAGE + position;
            currentSelectGift = giftList.get(currentItem);
            currentSelectGift.setChecked(true);
            // Refreshes every page, because the gift that was checked before may be on a page
            // other than the one clicked.
            notifyDataSetChanged();
            tvSend.setEnabled(true);
            // Picking another gift stops the quantity animation and brings the send button back.
            if (isAnimatonStart) {
                clearAnimation();
            }

        }
    };



    private void notifyDataSetChanged() {
        for (GiftsItemAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The argument is passed to ContextCompat.getDrawable, so it must be a drawable resource id,
     * not a colour value.
     */
    public void setDialogBg(int color) {
        rlBg.setBackground(ContextCompat.getDrawable(context, color));
    }

    public void setGiftTextColor(int color) {
    }

    public void setGiftItemBg(int drawableId) {
        for (GiftsItemAdapter adapter : adapters) {
            adapter.setGiftItemDefaultBg(drawableId);
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    /**
     * Reports the index to the listener first. Only in game mode, and only for a gift whose type
     * is "0", does it then show the quantity buttons.
     */
    public void sendGift(){

        if (onGiftClickListener != null) {
            onGiftClickListener.onGiftClick(currentItem);
        }

        String giftType = giftList.get(currentItem).getGiftType();
        if (isGame && "0".equals(giftType)) {

            startAnimation();
        }

    }

    /**
     * 发送一些小礼物
     * @param v
     */
    public void sendSmallGift(View v) {

        // Defaults to 1, so time_30 and any id not listed both send a count of 1.
        int num = 1;
        switch (v.getId()) {
            case R.id.time_30:
                num = 1;
                break;
            case R.id.time_99:
                num = 99;
                break;
            case R.id.time_520:
                num = 520;
                break;
            case R.id.time_999:
                num = 999;
                break;
            case R.id.time_1314:
                num = 1314;
                break;
        }

        if (onGiftClickListener != null) {
            onGiftClickListener.onSmallGiftsSend(currentItem, num);
        }

        // Starts the countdown again after a quantity tap, so the quantity buttons are cleared
        // when it finishes.
        countDownTimer.start();
    }

    public void charge(){
        if (onGiftClickListener != null) {
            onGiftClickListener.onChargeTvClick();
        }
    }

    /**
     * Shows the given text as is, whereas updateGoldNum reads the value stored under "coinNum".
     */
    public void setGoldNum(String num){
        tvGoldNum.setText(num);
    }

    public void updateGoldNum(){
        String coinNum = UserPreferenceUtil.getInstance().getString("coinNum", "");
        tvGoldNum.setText(coinNum);
    }

    /**
     * In show-only mode the charge button, send button and coin count become INVISIBLE, so they
     * keep their space in the layout. The show label is GONE otherwise. The click listener also
     * checks this flag.
     */
    public void setOnlyForShow(boolean onlyForShow) {
        isOnlyForShow = onlyForShow;
        if (isOnlyForShow) {
            tvShowGift.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.INVISIBLE);
            tvSend.setVisibility(View.INVISIBLE);
            tvGoldNum.setVisibility(View.INVISIBLE);
        } else {
            tvShowGift.setVisibility(View.GONE);
            tvCharge.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.VISIBLE);
            tvGoldNum.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the pixel height worked out in setViewPagerHeight.
     */
    public int getDialogHeight() {
        return dialogHeight;
    }

    /**
     * Each position passed here is an index into the full gift list, not a position within a page.
     * The num passed to onSmallGiftsSend is 1, 99, 520, 999 or 1314.
     */
    public interface OnGiftClickListener{
        //点击大图片礼物
        void onGiftClick(int position);
        void onSmallGiftsSend(int position, int num);
        void onChargeTvClick();
    }

}
