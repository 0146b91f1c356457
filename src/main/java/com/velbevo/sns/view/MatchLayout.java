/*
 * Shows avatars that pop up at random free spots, scale in and fade out, drawn from one of two
 * user pools chosen by setType. addChinaList and addOverSeaList inflate one view per user on a
 * background thread and post each to the handler, which binds it, adds it hidden and files it in
 * its pool. start() runs a self-reposting runnable that, every 0 to 299 ms, picks a random
 * position from bounds set in onLayout. A spot is rejected if it hits the bottom click area or a
 * showing avatar; otherwise a random hidden view is shown there. Tapping a shown avatar opens a
 * popup with the next tip, which the handler later dismisses.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.MatchUserBean;
import com.velbevo.sns.utils.DpPxConversion;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatchLayout extends RelativeLayout {

    /**
     * What value of the message that closes the tip popup; onViewClick sends it with a 3700 ms
     * delay after first removing any pending one.
     */
    private static final int MESSAGE_DIMISS_POPUP = 0x11;

    /**
     * Sizes in dp, converted to px through DpPxConversion: VIEW_SIZE is the avatar side used for
     * spacing and bounds, and the click-area pair marks a band centered at the bottom of the
     * layout where avatars may not appear (see onLayout).
     */
    private static final int VIEW_SIZE = 90;
    private static final int CLICK_AREA_WIDTH = 137;
    private static final int CLICK_AREA_HEIGHT = 106;

    /**
     * Used both by setType and as the pool tag passed to MyThread; any value other than
     * TAPE_INLAND selects the overseas pool.
     */
    public static final int TAPE_INLAND = 0;
    public static final int TAPE_OVERSEA = 1;

    /**
     * 内地的view集合
     */
    private List<View> inlandViews = new ArrayList<>();
    /**
     * 海外的view集合
     */
    private List<View> overSeaViews = new ArrayList<>();
    /**
     * 正在显示的view的集合
     */
    private List<View> showViews = new ArrayList<>();
    /**
     * 当前的类型，是显示海外还是国内的用户
     */
    private int currentType;

    /**
     * 爱心view的宽度和高度px，这里是爱心图片的size
     */
    private int viewSize;
    /**
     * 定义的布局的宽度
     */
    private int layoutWidth;
    /**
     * 定义的布局的高度
     */
    private int layoutHeight;

    //随机数
    private Random random;

    /**
     * 点击按钮处的距离左边的边距
     */
    private int clickAreaMarginLeft;
    /**
     * 点击按钮处距离顶部的边距
     */
    private int clickAreaMarginTop;
    /**
     * 设置头像可以在布局的范围,解决头像超出边界的问题
     */
    private int margin;

    /**
     * The avatar that last opened the popup; a repeat tap on it while the popup is showing does
     * not re-show the popup.
     */
    private View clickView;
    private Context context;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * this view; MyThread posts AddViewRunnable here so that views are added on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DIMISS_POPUP:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    // 运行中时显示一个头像，并在随机延时后再次执行
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                showHeadView();
                // nextInt(300) gives a delay of 0 to 299 ms, so the next attempt may fire almost
                // at once.
                handler.postDelayed(this, random.nextInt(300));
            }
        }
    };
    /**
     * 当前显示的是第几个提示信息
     */
    private int currentTipsPosition;
    /**
     * The popup's measured size and the avatar's screen position, refreshed on each tap that shows
     * a tip; leftOffset and topOffset are small 3 dp and 2 dp nudges applied when the popup is
     * placed.
     */
    private PopupWindow popupWindow;
    private int popupWindowHeight;
    private int popupWindowWidth;
    private TextView tvTips;
    private LinearLayout llPopupBg;
    private List<String> tipsList;
    private int locationX;
    private int locationY;
    private int leftOffset;
    private int topOffset;

    public MatchLayout(Context context) {
        super(context);
        init(context);
    }

    public MatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 开始匹配。在调用此方法之前，至少应该调用过一次addChinaList()方法或addOverSeaList()
     */
    public void start() {
        // The guard keeps repeated start() calls from launching a second posting chain, which
        // would double the rate.
        if (!isRunning) {
            isRunning = true;
            runnable.run();
        }
    }

    /**
     * 停止匹配，如果要重新开始必须使用start()方法，而不能单独使用run()方法
     */
    public void stop() {
        // The pending runnable is removed, so a later start() begins a single posting chain.
        isRunning = false;
        handler.removeCallbacks(runnable);
        popupWindow.dismiss();
    }

    private boolean isRunning;
    /**
     * isFinish, set by destory, is read by MyThread and AddViewRunnable so that no more views are
     * inflated or added; it does not stop the runnable, which stop() does.
     */
    private boolean isFinish;

    public void destory() {
        isFinish = true;
    }

    private void init(Context context) {
        this.context = context;
        viewSize = DpPxConversion.getInstance().dp2px(context, VIEW_SIZE);
        random = new Random();
        // margin is 25 dp and is added to the layout width in onViewClick's right-space check.
        margin = DpPxConversion.getInstance().dp2px(context, LAYOUT_MAGIN);
        initPopWindow();
    }

    private void initPopWindow() {
        // Inflated with a null parent; tvTips and llPopupBg are kept so each tap can change the
        // text and the arrow background.
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null);
        llPopupBg = (LinearLayout) view.findViewById(R.id.bg_layout);
        tvTips = (TextView) view.findViewById(R.id.text_view);
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftOffset = DpPxConversion.getInstance().dp2px(context, 3);
        topOffset = DpPxConversion.getInstance().dp2px(context, 2);
        // headImgSize is the 50 dp image width used to line the popup up with the image's left or
        // right edge.
        headImgSize = DpPxConversion.getInstance().dp2px(context, 50);
    }

    private void measurePopupWindow() {
        View contentView = popupWindow.getContentView();
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size for the
        // current tip text; it must run after setText.
        contentView.measure(0, 0);
        popupWindowHeight = contentView.getMeasuredHeight();
        popupWindowWidth = contentView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showHeadView() {
        // Any type other than TAPE_INLAND draws from the overseas pool.
        if (currentType == TAPE_INLAND) {
            showHeadView(inlandViews);
        } else {
            showHeadView(overSeaViews);
        }
    }

    private int leftMarginArea;
    private int topMarginArea;

    private void showHeadView(List<View> views) {
        try {
            if (!views.isEmpty()) {
                // The bounds are the layout size minus viewSize so the avatar stays inside; e.g.
                // 1080 px wide with a 270 px view gives left in 0..809. Before the first onLayout
                // both bounds are 0, nextInt throws, and the catch below absorbs it, so the
                // posting chain continues.
                int left = random.nextInt(leftMarginArea);
                int top = random.nextInt(topMarginArea);
                // A rejected spot is not retried; this tick shows nothing.
                if (!isCoverByClickArea(left, top) && !isOverlay(left, top)) {
                    int index = random.nextInt(views.size());
                    View v = views.get(index);
                    // isShown is false for GONE views, so picking an avatar already on screen
                    // counts as a miss rather than moving it.
                    if (!v.isShown()) {
                        // Added before animating so that isOverlay sees this spot on later picks;
                        // the animation end listener removes it again.
                        showViews.add(v);
                        v.setClickable(true);
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
                        v.setVisibility(View.VISIBLE);
                        v.setAlpha(1.0f);
                        // Position is set through margins; the cast above holds because addView
                        // gave the view RelativeLayout params.
                        layoutParams.setMargins(left, top, 0, 0);
                        v.setLayoutParams(layoutParams);
                        startAnimaiton(v);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales from 0.5 to 1.0 around the center over 600 ms, holds until 3500 ms, then fades over
     * 370 ms, so each avatar stays about 3.87 s. setFillAfter keeps it faded until the listener
     * hides it, and setAnimation starts it on the view's next drawn frame.
     */
    private void startAnimaiton(final View v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(370);
        animation.setStartOffset(3500);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(animation);
        animationSet.setFillAfter(true);
        v.setAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view and dropping it from showViews make it pickable again and free
                // its spot.
                v.setVisibility(GONE);
                v.setClickable(false);
                showViews.remove(v);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 判断本次显示的View是否和已经显示的View有重合；true：有；false：没有
     *
     * @param left 本次显示的View的左边距
     * @param top  本次显示的View的上边距
     * @return true：有重合；false：没有重合
     */
    private boolean isOverlay(int left, int top) {
        for (View v : showViews) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            int left1 = layoutParams.leftMargin;
            int top1 = layoutParams.topMargin;
            // Two squares of side viewSize overlap when both offsets differ by less than viewSize;
            // e.g. with viewSize 270 and an avatar at (100, 100), any new left and top both
            // strictly between -170 and 370 are rejected.
            if (left > left1 - viewSize && left < left1 + viewSize && top > top1 - viewSize && top < top1 + viewSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * 本次头像是否包含按钮所在区域，true：在；false：不在
     *
     * @param x 本次显示的View的左边距
     * @param y 本次显示的View的上边距
     * @return true：在；false：不在
     */
    private boolean isCoverByClickArea(int x, int y) {
        // xIn widens the band by viewSize on each side, and yIn has no upper bound because the
        // band reaches the layout bottom. E.g. a 1080x1920 px layout, viewSize 270 and a 411x318
        // px band give clickAreaMarginLeft 334 and clickAreaMarginTop 1602, so spots with left
        // 64..1015 and top of 1332 or more are rejected.
        boolean xIn = x >= clickAreaMarginLeft - viewSize && x <= clickAreaMarginLeft + DpPxConversion
                .getInstance().dp2px(context, CLICK_AREA_WIDTH) + viewSize;
        boolean yIn = y >= clickAreaMarginTop - viewSize;
        return xIn && yIn;
    }

    /**
     * 国内用户列表，只需添加一次，剩下的由此方法控制显示
     *
     * @param list 国内用户
     */
    public void addChinaList(List<MatchUserBean> list) {
        // Null or empty lists are ignored; each call starts a new thread that appends to the pool,
        // so a second call adds a second set of views.
        if (list != null && !list.isEmpty()) {
            MyThread thread = new MyThread();
            // Tag 0 equals TAPE_INLAND, and 1 below equals TAPE_OVERSEA.
            thread.setTag(0);
            thread.setList(list);
            thread.start();
        }
    }

    /**
     * 海外用户列表，只需添加一次，剩下的由此方法控制显示
     *
     * @param list 海外用户
     */
    public void addOverSeaList(List<MatchUserBean> list) {
        if (list != null && !list.isEmpty()) {
            MyThread thread = new MyThread();
            thread.setTag(1);
            thread.setList(list);
            thread.start();
        }
    }


    /**
     * 设置匹配的类型，立即生效
     *
     * @param type 国内TAPE_INLAND、海外TAPE_OVERSEA
     */
    public void setType(int type) {
        currentType = type;
        // The tip index restarts so the new type begins at the first tip.
        currentTipsPosition = 0;
        // Cancels running fades and hides the views at once, so the previous type's avatars don't
        // linger. Clearing showViews frees every spot. A cleared animation reports its end, whose
        // listener removes the view from showViews, so the loop runs over a copy.
        for (View v : new ArrayList<>(showViews)) {
            v.clearAnimation();
            v.setVisibility(GONE);
        }
        showViews.clear();
    }

    /**
     * 设置提示信息列表
     *
     * @param tips 提示信息列表
     */
    public void setTipsList(List<String> tips) {
        // The list is kept by reference and read on each tap.
        tipsList = tips;
    }

    private static final int LAYOUT_MAGIN = 25;

    /**
     * Runs on the handler's thread: it binds one user's image through Glide and the city text,
     * wires the tap, adds the view hidden, and files it in the pool named by tag.
     */
    class AddViewRunnable implements Runnable {
        private MatchUserBean user;
        private int tag;
        private View view;
        public AddViewRunnable(MatchUserBean user, View view, int tag) {
            this.user = user;
            this.view = view;
            this.tag = tag;
        }

        @Override
        public void run() {
            // Posts queued before destory are dropped here.
            if (isFinish) {
                return;
            }
            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.image_view);
            TextView tvCity = (TextView) view.findViewById(R.id.city_tv);
            Glide.with(context).load(user.getUrl()).into(imageView);
            tvCity.setText(user.getCity());
            // A shown head answers a tap with the next tip (onViewClick).
            view.setOnClickListener(v -> onViewClick(imageView));
            // Hidden and not clickable until showHeadView picks it.
            view.setVisibility(GONE);
            view.setClickable(false);
            if (!isFinish) {
                // addView without params gives the child RelativeLayout.LayoutParams from
                // generateDefaultLayoutParams, which showHeadView and isOverlay cast and read.
                addView(view);
            }
            if (tag == TAPE_INLAND) {
                inlandViews.add(view);
            } else {
                overSeaViews.add(view);
            }


        }

        private void onViewClick(final CircleImageView imageView) {
            // A tip is shown only when the list is non-empty, the entry at currentTipsPosition is
            // non-empty and the avatar is visible.
            boolean hasTips = tipsList != null && !tipsList.isEmpty()
                    && !TextUtils.isEmpty(tipsList.get(currentTipsPosition));
            final int visibility = view.getVisibility();
            if (hasTips && visibility == VISIBLE) {
                // A repeat tap on the same avatar while its popup is up keeps the popup and tip
                // index, but still restarts the fade and the dismiss timer below.
                if (clickView != view || !popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    tvTips.setText(tipsList.get(currentTipsPosition));
                    measurePopupWindow();
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                    // How far a popup aligned to the image's left edge reaches past the image's
                    // right edge.
                    int canMarginRight = popupWindowWidth - headImgSize;
                    int[] location = new int[2];
                    imageView.getLocationOnScreen(location);
                    locationX = location[0];
                    locationY = location[1];
                    // The popup goes above the avatar when its top margin leaves room for the
                    // popup's height; otherwise it drops below with showAsDropDown.
                    if (layoutParams.topMargin > popupWindowHeight) {
                        // Room right of the image must exceed canMarginRight for a left-aligned
                        // popup, otherwise it is right-aligned. E.g. layoutWidth 1080, margin 75,
                        // image at x 900, headImgSize 150, popup 400 wide: room 105 is under 250,
                        // so it opens at x 900 + 9 + 150 - 400 = 659.
                        if (layoutWidth + margin - locationX - headImgSize > canMarginRight) {
                            llPopupBg.setBackgroundResource(R.drawable.popup_top_left);
                            popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, locationX - leftOffset,
                                    locationY - popupWindowHeight - topOffset);
                        } else {
                            llPopupBg.setBackgroundResource(R.drawable.popup_top_right);
                            popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, locationX + leftOffset + headImgSize - popupWindowWidth,
                                    locationY - popupWindowHeight - topOffset);
                        }
                    } else {
                        if (layoutWidth + margin - locationX - headImgSize > canMarginRight) {
                            llPopupBg.setBackgroundResource(R.drawable.popup_bottom_left);
                            popupWindow.showAsDropDown(imageView, -leftOffset, topOffset);
                        } else {
                            llPopupBg.setBackgroundResource(R.drawable.popup_bottom_right);
                            popupWindow.showAsDropDown(imageView, -popupWindowWidth + headImgSize + leftOffset, topOffset);
                        }
                    }
                    // The index advances and wraps, so tips cycle across taps on any avatar; with
                    // 3 tips it goes 0, 1, 2, 0.
                    currentTipsPosition++;
                    if (currentTipsPosition >= tipsList.size()) {
                        currentTipsPosition = 0;
                    }
                }
                // Replaces the animation from showHeadView; the new fade also waits 3500 ms then
                // runs 370 ms, counted from this tap, so a tap extends the avatar's time on
                // screen.
                final Animation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(370);
                animation.setStartOffset(3500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(GONE);
                        showViews.remove(view);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);

                handler.removeMessages(MESSAGE_DIMISS_POPUP);
                // Removing earlier messages first keeps an older tap from closing a newer popup.
                handler.sendEmptyMessageDelayed(MESSAGE_DIMISS_POPUP, 3700);
                clickView = view;
            }
        }
    }

    /**
     * Inflates one item view per user off the handler thread and posts each to the handler, which
     * binds and adds it.
     */
    private class MyThread extends Thread {
        private List<MatchUserBean> list;
        private int tag;

        public void setList(List<MatchUserBean> list) {
            this.list = list;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            for (int i = 0; i < list.size(); i++) {
                // Stops early once destory has been called; views already posted still check
                // isFinish when they run.
                if (isFinish) {
                    return;
                }
                MatchUserBean user = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.match_info_layout, null);
                AddViewRunnable r = new AddViewRunnable(user, view, tag);
                handler.post(r);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // All bounds are recomputed on each layout pass from the final size, so the spawn area
        // follows size changes.
        layoutWidth = r - l;
        layoutHeight = b - t;
        clickAreaMarginLeft = (layoutWidth - DpPxConversion.getInstance().dp2px(context, CLICK_AREA_WIDTH)) / 2;
        clickAreaMarginTop = layoutHeight - DpPxConversion.getInstance().dp2px(context, CLICK_AREA_HEIGHT);
        leftMarginArea = layoutWidth - viewSize;
        topMarginArea = layoutHeight - viewSize;
    }

    private View view;
    private int headImgSize;

    /**
     * Hides the tip popup without stopping the avatars.
     */
    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }
}
