/*
 * Runs the wait for a match. Intent extras and stored preferences supply the room type, tips and
 * candidate avatars, and Glide loads the avatars asynchronously into shared bitmap fields. A
 * looping Lottie entry animation reads those fields through its image delegate and repeat
 * listener, while applyMatch posts the application and a countdown timer bounds the wait. A
 * MatchSuccessInfo event stops the entry animation, loads the partner's avatar and plays a success
 * animation whose first repeat requests an RTC token and finishes; a MatchVideoBean event hands
 * over to MatchVideoActivity instead. Either cancel view asks the server to withdraw, and
 * onDestroy releases both animations and the timer.
 */
package com.velbevo.sns.activity;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.rtc.RTCRoomActivity;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.ApplyMatchResultBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.MatchSuccessInfo;
import com.velbevo.sns.bean.MatchUserBean;
import com.velbevo.sns.bean.MatchVideoBean;
import com.velbevo.sns.bean.RtcRoomBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.CallRingtoneUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.RecyclableLottieView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Waiting screen for a match. It loops an entry animation that cycles candidate avatars and tips,
 * sends the match application, and gives up after the configured time. On a match event it
 * either plays a success animation and enters an RTC room, or opens MatchVideoActivity.
 */
public class MatchingActivity extends BaseActivity {

    /**
     * Five image slots for the entry animation: indexes 0 to 3 hold bundled asset images and index
     * 4 holds the user's own avatar, which arrives later from Glide. A slot stays null until its
     * load succeeds.
     */
    private Bitmap[] mNativeBitmaps;
    /**
     * Candidate avatars scaled to 80 dp, appended in whatever order their Glide loads complete;
     * the entry animation cycles through them.
     */
    private List<Bitmap> mBitmapList;
    /**
     * Tips shown under the animation, paired with avatars by index; getBundleData replaces this
     * list with the intent's list, so it can end up null.
     */
    private List<String> mContentList;
    /**
     * The user's own avatar at 150 dp for the success animation; null until the own-avatar load
     * finishes or fails.
     */
    private Bitmap mSuccessHeader;

    private int roomType;
    private boolean canCancel;
    /**
     * Position of the next candidate avatar, shared by the entry animation's image delegate (which
     * resets it to 0) and its repeat listener (which advances and wraps it).
     */
    private int mBitmapListIndex;
    /**
     * Created in onCreate, cancelled once the partner's avatar is ready, and cancelled and dropped
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;

    ImageView ivCancel;
    TextView tvContent;
    View viewClose;
    RecyclableLottieView lottieEnterAnim;
    LottieAnimationView lottieSuccessAnim;
    TextView tvMatchSuccessDesc;

    private String userType;
    //是否为境外主播
    private String isOverseaAnchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no match event closes the screen within the configured time (30 s without one),
        // onFinish shows a timeout toast and finishes. onTick is intentionally empty. onDestroy
        // cancels the timer so it cannot fire after the screen is gone.
        long timeout = Long.parseLong(ConfigPreferenceUtil.getInstance().getString(Constants.MATCH_TIME_OUT, "30"));
        // The configured value is in seconds and CountDownTimer takes milliseconds, hence the
        // multiplication by 1000; a configured value that is not a whole number makes
        // Long.parseLong throw before the timer exists.
        countDownTimer = new CountDownTimer(timeout * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // This cancel() is the timer's own method, not the activity's.
                cancel();
                ToastUtils.showShortToast(MatchingActivity.this, "匹配超时，请稍后再试！");
                finish();
            }
        }.start();
    }

    @Override
    public int initContentView() {
        return R.layout.matching_activity;
    }

    @Override
    public void initView() {
        super.initView();
        startEnterAnim();
    }

    @Override
    public void initData() {
        super.initData();
        // The reply to this request only produces a toast on an error code; matching itself is
        // signalled later by events.
        applyMatch();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Without extras, the room type is 0 and cancellation is allowed; isOverseaAnchor stays
        // null and applyMatch sends it as is.
        roomType = getIntent().getIntExtra("roomType", 0);
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        isOverseaAnchor = getIntent().getStringExtra("isOverseaAnchor");
        userType = UserPreferenceUtil.getInstance().getString("userType", "1");
        mBitmapList = new ArrayList<>();
        mContentList = new ArrayList<>();
        // Slots 0 to 3 are filled synchronously below; slot 4 is filled by the own-avatar Glide
        // callback.
        mNativeBitmaps = new Bitmap[5];
        AssetManager assets = getAssets();
        InputStream inputStream = null;
        // Each asset stream is closed before the next one opens, and the finally block closes the
        // last one. An IOException stops the sequence, leaving that slot and every later asset
        // slot null.
        try {
            inputStream = assets.open("images/img_0.png");
            Bitmap bitmap0 = BitmapFactory.decodeStream(inputStream);
            mNativeBitmaps[0] = bitmap0;
            inputStream.close();
            inputStream = assets.open("images/img_3.png");
            Bitmap bitmap3 = BitmapFactory.decodeStream(inputStream);
            mNativeBitmaps[1] = bitmap3;
            inputStream.close();
            inputStream = assets.open("images/img_4.png");
            Bitmap bitmap4 = BitmapFactory.decodeStream(inputStream);
            mNativeBitmaps[2] = bitmap4;
            inputStream.close();
            inputStream = assets.open("images/img_5.png");
            Bitmap bitmap5 = BitmapFactory.decodeStream(inputStream);
            mNativeBitmaps[3] = bitmap5;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //头像
        String headUrl = UserPreferenceUtil.getInstance().getString("user_avator", "");
        Log.e("matchlog", "headUrl + = " + headUrl);
        // On success, the own avatar yields an 80 dp copy for slot 4 and a 150 dp copy for the
        // success header; a failed load falls back to the bundled default head.
        Glide.with(this).asBitmap().load(headUrl).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Bitmap bitmap = Bitmap.createScaledBitmap(resource,
                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 80),
                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 80),
                        false);

                mSuccessHeader = Bitmap.createScaledBitmap(resource,
                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 150),
                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 150),
                        false);

                mNativeBitmaps[4] = bitmap;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The fallback goes into slot 4 at its decoded size, without the 80 dp scaling
                // that the success path applies.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.anchor_default_head);

                mSuccessHeader = Bitmap.createScaledBitmap(bitmap,
                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 150),
                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 150),
                        false);

                mNativeBitmaps[4] = bitmap;

                Log.e("matchlog", "onLoadFailed ++++++++++++++++++++++++++");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        //所有数据
        List<MatchUserBean> listOtherHead = getIntent().getParcelableArrayListExtra("match_list");
        //提示列表
        mContentList = getIntent().getStringArrayListExtra("match_tips");
        // A missing or empty match_list leaves mBitmapList empty. The entry delegate then returns
        // null for every image and the repeat listener does nothing.
        if (listOtherHead != null && listOtherHead.size() > 0) {
            for (MatchUserBean match : listOtherHead) {
                String url = match.getUrl();
                Log.e("matchlog", "url = " + url);
                // One request per candidate; each result, or the default head on failure, is
                // appended, so mBitmapList grows to at most the list size, in completion order.
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Bitmap bitmap = Bitmap.createScaledBitmap(resource,
                                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 80),
                                        DpPxConversion.getInstance().dp2px(MatchingActivity.this, 80),
                                        false);
                                mBitmapList.add(bitmap);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.anchor_default_head);
                                mBitmapList.add(bitmap);
                            }
                        });
            }
        }
    }

    private void startEnterAnim() {
        lottieEnterAnim.setImageAssetsFolder("images/");
        lottieEnterAnim.setAnimation("match_entry_2_new.json");
        lottieEnterAnim.loop(true);//循环播放
        // Until at least one candidate avatar has loaded, this returns null for every asset. After
        // that, image_0, image_3, image_4 and image_5 map to slots 0 to 3 and image_1 maps to slot
        // 4; any other id gets the first candidate and sets the first tip.
        lottieEnterAnim.setImageAssetDelegate(asset -> {
            if (mNativeBitmaps == null || mNativeBitmaps.length <= 0)
                return null;
            if (mBitmapList == null || mBitmapList.size() <= 0)
                return null;
            switch (asset.getId()) {
                case "image_0":
                    return mNativeBitmaps[0];
                case "image_3":
                    return mNativeBitmaps[1];
                case "image_4":
                    return mNativeBitmaps[2];
                case "image_5":
                    return mNativeBitmaps[3];
                case "image_1":
                    return mNativeBitmaps[4];
            }

            Bitmap bitmap = null;
            // This fallback always takes index 0 and leaves the shared index at 1, so the repeat
            // listener continues from the second candidate.
            mBitmapListIndex = 0;
            bitmap = mBitmapList.get(mBitmapListIndex);
            if (mContentList != null && mContentList.size() > 0)
                tvContent.setText(mContentList.get(0));
            mBitmapListIndex++;
            return bitmap;
        });
        lottieEnterAnim.playAnimation();
        lottieEnterAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("matchlog", "动画开始");
                // The tip and both cancel views are visible only while the entry animation runs;
                // end or cancel hides them again.
                tvContent.setVisibility(View.VISIBLE);
                viewClose.setVisibility(View.VISIBLE);
                ivCancel.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("matchlog", "动画结束");
                tvContent.setVisibility(View.GONE);
                viewClose.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("matchlog", "动画取消");
                tvContent.setVisibility(View.GONE);
                viewClose.setVisibility(View.GONE);
                ivCancel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("matchlog", "动画每一次调用执行属性动画");
                // no matched head loaded yet
                if (mBitmapList.isEmpty()) {
                    return;
                }
                // Worked example: with three candidates and two tips, starting at index 1, repeats
                // show candidate 1 with tip 1, then candidate 2 with tip 0 (there is no tip 2),
                // then the index wraps so candidate 0 shows with tip 0.
                if (mBitmapListIndex >= mBitmapList.size()) {
                    mBitmapListIndex = 0;
                }
                Bitmap bitmap = mBitmapList.get(mBitmapListIndex);
                if (mContentList != null && mContentList.size() > 0) {
                    if (mBitmapListIndex >= mContentList.size()) {
                        tvContent.setText(mContentList.get(0));
                    } else {
                        tvContent.setText(mContentList.get(mBitmapListIndex));
                    }
                }
                // Only the image_2 layer is swapped on each repeat; the other layers keep the
                // bitmaps the delegate supplied.
                lottieEnterAnim.updateBitmap("image_2", bitmap);
                mBitmapListIndex++;
            }
        });
    }

    /**
     * Posts the room type and overseas flag. On any reply or failure the screen keeps waiting: an
     * error code shows the server message and a network failure only hides the loading dialog.
     */
    private void applyMatch() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", String.valueOf(roomType));
        params.put("overseas_anchors", isOverseaAnchor);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("matchlog", "applyMatch == " + data);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                }.getType();
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // can fill ApplyMatchResultBean inside BaseBean.
                BaseBean<ApplyMatchResultBean> bean = gson.fromJson((String) data, type);
                if (!"0".equals(bean.getCode()))
                    ToastUtils.showToast(MatchingActivity.this, bean.getMsg());
            }
        }, "post", params, "api/Room.Live/applyMatch");
    }

    /**
     * Both cancel views call this through the view binding. The screen finishes only when the
     * server answers code "0"; otherwise it shows the server message and keeps waiting, and a
     * network failure just hides the dialog.
     */
    public void cancelApplyMatch() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", params, "api/room.Live/cancelMatch");
    }

    /**
     * Runs on the main thread because it touches views. The entry animation and cancel views are
     * torn down at once, even when fromUser or toUser is missing; in that case no success
     * animation starts and the timeout can still finish the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        CallRingtoneUtils.getInstance().playTurnOn();
        UserBaseBean fromUser = matchSuccessInfo.getFromUser();
        UserBaseBean toUser = matchSuccessInfo.getToUser();
        UserPreferenceUtil.getInstance().getString("userType", "");
        if (fromUser != null && toUser != null) {
            //头像
            Glide.with(this).asBitmap().load(toUser.getAvatar() + "?x-oss-process=image/resize,h_150").into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource,
                            DpPxConversion.getInstance().dp2px(MatchingActivity.this, 150),
                            DpPxConversion.getInstance().dp2px(MatchingActivity.this, 150),
                            false);

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    openLottieSuccessAnim(matchSuccessInfo, bitmap);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        // Listeners are removed before the field is nulled, so the repeat listener no longer fires
        // on this view; onDestroy then skips this animation.
        if (lottieEnterAnim != null) {
            lottieEnterAnim.clearAnimation();
            lottieEnterAnim.removeAllAnimatorListeners();
            lottieEnterAnim.setVisibility(View.GONE);
            lottieEnterAnim = null;
        }
        ivCancel.setVisibility(View.GONE);
        viewClose.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
    }

    /**
     * Declared without a thread mode, so EventBus delivers it on the posting thread. It passes the
     * event object on as the matchInfo extra and closes this screen, and onDestroy cancels the
     * timer.
     */
    @Subscribe
    public void matchVideoSuccess(MatchVideoBean matchVideoBean) {
        Log.e("matchlog", "matchVideoSuccess ++++++++++++++++++++++");
        Intent intent = new Intent(MatchingActivity.this, MatchVideoActivity.class);
        intent.putExtra("matchInfo", matchVideoBean);
        startActivity(intent);
        finish();
    }

    private void openLottieSuccessAnim(MatchSuccessInfo matchSuccessInfo, Bitmap bitmap) {
        lottieSuccessAnim.setVisibility(View.VISIBLE);
        lottieSuccessAnim.setImageAssetsFolder("images/");
        lottieSuccessAnim.setAnimation("match_success_2.json");
        lottieSuccessAnim.loop(true);
        // image_0 gets the user's own 150 dp avatar, which is null if that load has not finished;
        // every other image id gets the partner's avatar.
        lottieSuccessAnim.setImageAssetDelegate(asset -> {
            String id = asset.getId();
            if (id.equals("image_0")) { // 本地
                return mSuccessHeader;
            }
            return bitmap;
        });
        lottieSuccessAnim.playAnimation();
        lottieSuccessAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("matchlog", "动画开始2");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("matchlog", "动画结束2");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("matchlog", "动画取消2");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("matchlog", "动画每一次调用执行属性动画2");

                // The first repeat, after one full play, is the hand-off point. Missing data or an
                // empty room id returns early with the listener still attached, so the check runs
                // again on every later loop.
                MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
                if (data == null)
                    return;
                String roomId = data.getRoomId();
                if (TextUtils.isEmpty(roomId))
                    return;
                getRtcToken(matchSuccessInfo, roomId);

                if (lottieSuccessAnim != null) {
                    lottieSuccessAnim.clearAnimation();
                    lottieSuccessAnim.removeAllAnimatorListeners();
                    lottieSuccessAnim = null;
                }
                // finish() follows the token request immediately; getRtcToken's callback handles
                // the response afterwards and starts RTCRoomActivity.
                finish();
            }
        });
    }

    /**
     * Needs the stored user id and returns without a request if there is none. A "0" code with
     * data opens RTCRoomActivity with the token and match info. A "0" code without data does
     * nothing, any other code shows the server message, and a network failure shows a generic
     * error.
     */
    private void getRtcToken(MatchSuccessInfo matchSuccessInfo, String roomId) {
        String userId = UserPreferenceUtil.getInstance().getString("user_uid", "");
        if (TextUtils.isEmpty(userId))
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("room_id", roomId);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), R.string.network_error);
            }

            @Override
            public void onSuccess(Object data) {
                Log.e("matchlog", "getRtcToken == " + data);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<RtcRoomBean>>() {
                }.getType();
                BaseBean<RtcRoomBean> bean = gson.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    RtcRoomBean rtcRoom = bean.getData();
                    if (rtcRoom == null) {
                        return;
                    }
                    String token = rtcRoom.getToken();
                    RTCRoomActivity.startActivity(MatchingActivity.this, token, matchSuccessInfo);
                } else {
                    ToastUtils.showToast(MatchingActivity.this, bean.getMsg());
                }
            }
        }, "post", params, "api/room.Live/rtcToken");
    }

    @Override
    protected void onDestroy() {
        // Each resource is released only if still held, since matchSuccess or the success hand-off
        // may already have nulled it; super.onDestroy runs last.
        if (lottieEnterAnim != null) {
            lottieEnterAnim.clearAnimation();
            lottieEnterAnim.removeAllAnimatorListeners();
            lottieEnterAnim = null;
        }
        if (lottieSuccessAnim != null) {
            lottieSuccessAnim.clearAnimation();
            lottieSuccessAnim.removeAllAnimatorListeners();
            lottieSuccessAnim = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
