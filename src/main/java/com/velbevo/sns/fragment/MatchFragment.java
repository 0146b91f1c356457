/*
 * Runs the video match screen. It reads the user type and per-minute match prices from preferences
 * and shows the prices for the chosen region. It loops a pulse-and-shake animation on the match
 * button and loads avatar lists, tips, notices or the waiting count from the server. A video click
 * first obtains permissions, then applies for a match; the response code decides between opening
 * MatchingActivity and showing a recharge, VIP or toast message. State shared across these steps:
 * matchAnchorType (set by the region radio group), the avatar and tip lists (filled by network
 * callbacks, bundled into the match intent) and matchNum (set by the count request and by EventBus
 * events).
 */
package com.velbevo.sns.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.ChargeActivity;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.MatchingActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.base.BaseFragment;
import com.velbevo.sns.bean.ApplyMatchResultBean;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.MatchCountBean;
import com.velbevo.sns.bean.MatchTipsList;
import com.velbevo.sns.bean.MatchUserBean;
import com.velbevo.sns.bean.NoticeBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.ConfigInfoUtils;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.view.MatchLayout;
import com.velbevo.sns.view.MessageDialog;
import com.velbevo.sns.view.NoticeViewFlipperLayout;
import com.velbevo.sns.view.WaveView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开启匹配界面
 */

public class MatchFragment extends BaseFragment {

    /**
     * Compared with the can_cancel value of the apply-match result; only the exact string "1"
     * makes canCancel true, and any other value, including null, gives false.
     */
    private static final String CANCEL = "1";
    RadioGroup rgMatch;

    WaveView waveView;

    MatchLayout matchLayout;

    TextView tvMatchTitle;

    TextView tvMatchPrice;

    TextView tvVipMatchPrice;

    NoticeViewFlipperLayout viewFlipperLayout;

    ImageView imgVideoMatch;

    /**
     * The same 0/1 values select the region both in matchLayout.setType and in the "type"
     * parameter of the avatar list request.
     */
    private static final int TYPE_CHINA = 0;

    private static final int TYPE_FOREIGN = 1;

    /**
     * Loops by restarting itself from its end listener; onDestroy sets this to null before
     * cancelling so the listener stops restarting it.
     */
    private AnimatorSet animatorSet;

    /**
     * Replaced, not appended to, on each successful avatar response; applyMatch merges both lists
     * into the intent for MatchingActivity.
     */
    private List<MatchUserBean> chinaMatchList = new ArrayList<>();

    private List<MatchUserBean> foreignMatchList = new ArrayList<>();

    /**
     * Last waiting count shown in tvMatchTitle; updateMatchCount compares against it to skip
     * unchanged values.
     */
    private String matchNum;

    private String userType;

    private String isOverseaAnchor; // 1 国外主播

    /**
     * Sent as overseas_anchors in applyMatch and passed on as the isOverseaAnchor extra, so it
     * reflects the selected region, not the user's own flag.
     */
    private String matchAnchorType; // 0 匹配中国大陆主播 1 匹配国外主播

    /**
     * Sent as room_type and mapped to the roomType extra; applyPermission sets it to 0 before each
     * match request.
     */
    private int type; // 0 视频

    private View view;

    private List<String> tipsList;

    /**
     * Keeps its previous value when an apply-match response carries no data, so the last known
     * value is what gets passed on.
     */
    private boolean canCancel;

    /**
     * Per-minute prices read as strings from config preferences and inserted into the price labels
     * unparsed.
     */
    private String internalVideoCoin;

    private String internalVipVideoCoin;

    private String foreignVideoCoin;

    private String foreignVipVideoCoin;

    private OnGameListListener onGameListListener;

    private MessageDialog playDialog;

    private MessageDialog goldLackDialog;

    private int mCoin;

    private PermissionUtils permissionUtils;

    /**
     * Host activity, cast in onCreate; the fragment must sit in MainActivity or the cast throws
     * ClassCastException.
     */
    private MainActivity activity;

    /**
     * Callback a host can register through setOnGameListListener.
     */
    public interface OnGameListListener {
        void onStartFragment();
    }

    private MessageDialog openVipDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

        permissionUtils = new PermissionUtils(activity);
        // Registration lets updateMatchCount receive MatchCountBean events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // A missing userType defaults to "1", so such users take the avatar/tips path in initData
        // and see the underlined VIP price.
        userType = UserPreferenceUtil.getInstance().getString("userType", "1");
        isOverseaAnchor = UserPreferenceUtil.getInstance().getString("isOverseaAnchor", "");
        // Each default applies only when the config key is absent, e.g. 150 coins per minute for a
        // regular domestic match.
        internalVideoCoin = ConfigPreferenceUtil.getInstance().getString("internalVideoMatchCoin", "150");
        internalVipVideoCoin = ConfigPreferenceUtil.getInstance().getString("internalVideoVipMatchCoin", "100");
        foreignVideoCoin = ConfigPreferenceUtil.getInstance().getString("foreignVideoMatchCoin", "300");
        foreignVipVideoCoin = ConfigPreferenceUtil.getInstance().getString("foreignVideoVipMatchCoin", "200");
        // Starts on the domestic region, which matches the internal prices bindView shows for
        // users who are not oversea anchors.
        matchAnchorType = "0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Copy the reference and clear the field first: cancel() also fires onAnimationEnd, and
        // the null field keeps that listener from starting the set again.
        if (animatorSet != null) {
            AnimatorSet set = animatorSet;
            animatorSet = null;
            set.cancel();
        }
        if (matchLayout != null) {
            matchLayout.destory();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Split into resume()/pause() so the animations can also be started and stopped outside
        // the lifecycle callbacks.
        resume();
    }


    /**
     * Requires the view fields to be non-null; calling it before the views exist throws
     * NullPointerException.
     */
    public void resume() {
        matchLayout.start();
        waveView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();

    }

    /**
     * Stops the wave and the avatar layout while the fragment is not visible; resume() restarts
     * them.
     */
    public void pause() {
        waveView.stop();
        matchLayout.stop();
    }

    @Override
    protected View initView() {
        // Inflated without a parent; the reference is kept because initData looks up
        // grab_container through it.
        view = View.inflate(getActivity(), R.layout.match_fragment, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void bindView() {
        super.bindView();

        // The underline is applied to the VIP price only for userType "1"; other users get plain
        // text.
        if ("1".equals(userType)) {
            tvVipMatchPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvVipMatchPrice.getPaint().setAntiAlias(true);//抗锯齿
        }


        // Oversea anchors always see the foreign prices; everyone else sees the internal ones, and
        // for userType "1" in review mode both labels are made invisible, though their text is
        // still set.
        if ("1".equals(isOverseaAnchor)) {
            tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, foreignVideoCoin));
            tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, foreignVipVideoCoin));
        } else {
            if ("1".equals(userType) && ConfigInfoUtils.isInReview()) {
                tvMatchPrice.setVisibility(View.INVISIBLE);
                tvVipMatchPrice.setVisibility(View.INVISIBLE);
            }
            tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, internalVideoCoin));
            tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, internalVipVideoCoin));
        }


        // From here on, switching region rewrites the price labels set above.
        rgMatch.setOnCheckedChangeListener(checkedChangeListener);

        // A 4000 ms wave whose radius stops at the screen height minus 172 dp, converted to
        // pixels.
        waveView.setDuration(4000);
        waveView.setMaxRadius(SystemUtils.getDisplayHeight(getActivity())
                - DpPxConversion.getInstance().dp2px(getActivity(), 172));

        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#80FFD6DC"));
        waveView.setInterpolator(new DecelerateInterpolator());

        // First stage: grows the match icon from 80% to 100% scale over the default 300 ms.
        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0.8f, 1.0f);
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
                imgVideoMatch.setScaleX(value);
                imgVideoMatch.setScaleY(value);
            }
        });

        // Rotation keyframes in degrees: tilt right, swing left, return upright.
        ValueAnimator shakeAnimator = ValueAnimator.ofFloat(0, 10, -10, 0);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
                imgVideoMatch.setRotation(value);
            }
        });
        // With REVERSE and 5 repeats the shake plays 6 times, alternating direction; at the
        // default 300 ms each that is about 1800 ms.
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.setRepeatCount(5);

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.0f, 0.8f);
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                imgVideoMatch.setScaleType(ImageView.ScaleType.CENTER);
                imgVideoMatch.setScaleX(value);
                imgVideoMatch.setScaleY(value);
            }
        });

        // One loop is 300 ms grow + 1800 ms shake + 300 ms shrink = 2400 ms, plus the 400 ms start
        // delay applied again on every restart, giving about 2800 ms per cycle.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator1, shakeAnimator, valueAnimator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Animator.cancel() also ends the animation, so this method runs on cancel too; the
            // null check is what stops the loop after onDestroy.
            @Override
            public void onAnimationEnd(Animator animation) {
                // restart to loop the animation until it is cancelled
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The delay belongs to the set, so every restart from onAnimationEnd pauses 400 ms before
        // growing again.
        animatorSet.setStartDelay(400);
        animatorSet.start();
    }


    /**
     * Switching region updates the state applyMatch sends (matchAnchorType), the avatar layout
     * mode, the wave colour and both price labels; it does not change label visibility set in
     * bindView.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.rb_china:
                    matchAnchorType = "0";
                    // Any open popup from the avatar layout is closed before the layout switches
                    // to the other list.
                    matchLayout.dismissPopupWindow();
                    matchLayout.setType(TYPE_CHINA);
                    waveView.setColor(Color.parseColor("#FF73D3FF"));
                    tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, internalVideoCoin));
                    tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, internalVipVideoCoin));
                    break;
                case R.id.rb_foreign:
                    matchAnchorType = "1";
                    matchLayout.dismissPopupWindow();
                    matchLayout.setType(TYPE_FOREIGN);
                    waveView.setColor(Color.parseColor("#8095ff"));

                    tvMatchPrice.setText(getString(R.string.video_match_coin_per_minute, foreignVideoCoin));
                    tvVipMatchPrice.setText(getString(R.string.video_vip_match_coin_per_minute, foreignVipVideoCoin));

                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        // Avatar lists and tips are loaded only for userType "1". Other users (anchors) load the
        // match count and get the grab list. The notice list is loaded for everyone.
        if ("1".equals(userType)) {
            getChinaMatchList();
            getForeignMatchList();
            getMatchTips();
        } else {
            getMatchCount();
            // Non-"1" users get the grab-order list as a child fragment inside grab_container,
            // which is revealed first.
            view.findViewById(R.id.grab_container).setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().add(R.id.grab_container, new GrabOrderFragment()).commit();
        }
        getNoticeList();
    }


    /**
     * Public entry for the video match button; permission is obtained before any request is sent.
     */
    public void onVideoClick() {
        applyPermission();
    }


    private void applyPermission() {

        // On success the room type is fixed at 0 (video) and the match request starts; on failure
        // nothing is shown and no request is sent.
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                type = 0;
                applyMatch();
            }

            @Override
            public void fail() {

            }
        });

    }


    /**
     * Requests up to 20 notices; on code "0" with data, an empty or null list hides the flipper
     * and otherwise the list is shown, with can_off "1" passed as true.
     */
    private void getNoticeList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("cate", "0");
        parameters.put("_request_id", "0");
        parameters.put("_rows", 20);
        final Type type = new TypeToken<BaseBean<NoticeBean>>() {
        }.getType();
        NetRequest.getInstance().loadNetData(
                new CallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        Gson gson = new Gson();
                        BaseBean<NoticeBean> baseBean = gson.fromJson((String) data, type);
                        NoticeBean noticeBean = baseBean.getData();
                        String code = baseBean.getCode();

                        // Non-zero codes and missing data return early and leave the flipper's
                        // visibility as it was.
                        if (!"0".equals(code)) {
                            return;
                        }

                        if (noticeBean == null) {
                            return;
                        }

                        List<NoticeBean.ItemBean> list = noticeBean.getList();
                        String canOff = noticeBean.getCan_off();


                        if (list == null || list.isEmpty()) {
                            viewFlipperLayout.setVisibility(View.GONE);
                        } else {
                            viewFlipperLayout.setData(list,"1".equals(canOff));
                            viewFlipperLayout.setVisibility(View.VISIBLE);
                        }


                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post",
                parameters, "api/Home.notice/lists");

    }

    /**
     * Loads domestic avatars (type 0); on code "0" the list replaces chinaMatchList and is given
     * to matchLayout, while other codes and failures keep the initial empty list.
     */
    private void getChinaMatchList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("_request_id", "0");
        parameters.put("_rows", "20");
        parameters.put("type", TYPE_CHINA);
        final Type type = new TypeToken<BaseListBean<MatchUserBean>>() {
        }.getType();
        NetRequest.getInstance().loadNetData(
                new CallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        Gson gson = new Gson();
                        BaseListBean<MatchUserBean> baseListBean = gson.fromJson((String) data, type);
                        String code = baseListBean.getCode();
                        if ("0".equals(code)) {
                            chinaMatchList = baseListBean.getData().getList();
                            matchLayout.addChinaList(chinaMatchList);
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post",
                parameters, "api/Home.Avatar/lists");


    }

    /**
     * Fetches the number of waiting users for room_type "0" and shows it in the title.
     */
    private void getMatchCount() {

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("room_type", "0");
        final Type type = new TypeToken<BaseBean<MatchCountBean>>() {
        }.getType();
        NetRequest.getInstance().loadNetData(
                new CallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        Gson gson = new Gson();
                        BaseBean<MatchCountBean> baseBean = gson.fromJson((String) data, type);
                        String code = baseBean.getCode();

                        if ("0".equals(code)) {
                            matchNum = baseBean.getData().getMatch_num();

                            if (TextUtils.isEmpty(matchNum)) {
                            }
                            // The count is inserted into the match_waiting_count string as
                            // returned, without parsing.
                            tvMatchTitle.setText(getString(R.string.match_waiting_count, matchNum));
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post",
                parameters, "api/Room.Live/matchCount");
    }

    /**
     * Same request as getChinaMatchList with type 1; the result fills foreignMatchList and the
     * layout's oversea list.
     */
    private void getForeignMatchList() {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("_request_id", "0");
        parameters.put("_rows", "20");
        parameters.put("type", TYPE_FOREIGN);
        final Type type = new TypeToken<BaseListBean<MatchUserBean>>() {
        }.getType();
        NetRequest.getInstance().loadNetData(
                new CallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        Gson gson = new Gson();
                        BaseListBean<MatchUserBean> baseListBean = gson.fromJson((String) data, type);
                        String code = baseListBean.getCode();
                        if ("0".equals(code)) {

                            foreignMatchList = baseListBean.getData().getList();
                            matchLayout.addOverSeaList(foreignMatchList);
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post",
                parameters, "api/Home.Avatar/lists");
    }

    /**
     * Loads tip strings with no parameters; tipsList stays null until this succeeds, and only
     * userType "1" calls it.
     */
    private void getMatchTips() {
        HashMap<String, Object> parameters = new HashMap<>();
        final Type type = new TypeToken<BaseBean<MatchTipsList>>() {
        }.getType();
        NetRequest.getInstance().loadNetData(
                new CallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        Gson gson = new Gson();
                        BaseBean<MatchTipsList> baseBean = gson.fromJson((String) data, type);
                        String code = baseBean.getCode();
                        if ("0".equals(code)) {
                            tipsList = baseBean.getData().getTips();
                            matchLayout.setTipsList(tipsList);
                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post",

                parameters, "api/Home.avatar/tips");
    }

    //开启匹配
    private void applyMatch() {
        // The loading dialog is hidden in both onSuccess and onFail, so every request outcome
        // clears it.
        activity.showLoadingDialog();
        HashMap<String, Object> parameters = new HashMap<>();
        // The local Type variable is declared further down, so "type" here still means the int
        // field (0 for video).
        parameters.put("room_type", String.valueOf(type));
        parameters.put("overseas_anchors", matchAnchorType);
        // From here on the local Type shadows the int field, which is why the callback reads
        // MatchFragment.this.type.
        final Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
        }.getType();
        NetRequest.getInstance().loadNetData(
                new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        activity.hideLoadingDialog();


                        Gson gson = new Gson();
                        BaseBean<ApplyMatchResultBean> baseBean = gson.fromJson((String) data, type);
                        String code = baseBean.getCode();

                        if ("0".equals(code)) {
                            Intent intent = new Intent(getActivity(), MatchingActivity.class);
                            // Field value 0 maps to roomType 0; any other value is sent as 1.
                            if (MatchFragment.this.type == 0) {
                                intent.putExtra("roomType", 0);
                            } else {
                                intent.putExtra("roomType", 1);
                            }

                            if (baseBean.getData() != null) {
                                canCancel = CANCEL.equals(baseBean.getData().getCan_cancel()) ? true : false;
                            }
                            // The extra named isOverseaAnchor carries the selected region from the
                            // radio group.
                            intent.putExtra("isOverseaAnchor", matchAnchorType);
                            intent.putExtra("canCancel", canCancel);

                            Bundle bundle = new Bundle();

                            // Domestic avatars come first, then foreign ones; empty or null lists
                            // add nothing.
                            List<MatchUserBean> list = new ArrayList<MatchUserBean>();

                            if (chinaMatchList != null && chinaMatchList.size() > 0) {
                                list.addAll(chinaMatchList);
                            }

                            if (foreignMatchList != null && foreignMatchList.size() > 0) {
                                list.addAll(foreignMatchList);
                            }
                            bundle.putParcelableArrayList("match_list", (ArrayList<? extends Parcelable>) list);
                            // tipsList is null if tips were never loaded, and then a null list is
                            // stored under match_tips.
                            bundle.putStringArrayList("match_tips", (ArrayList<String>) tipsList);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if ("1004".equals(code)) {
                            mCoin = Double.valueOf(UserPreferenceUtil.getInstance().getString("coinNum", "0")).intValue();
                            if (mCoin > 10 && mCoin < 100) {
                                showPlayGameDialog();
                            } else {
                                showGoldLackDialog();
                            }
                        } else if ("1010".equals(code)) {
                            // Code 1010 shows the VIP dialog with the server's message; any other
                            // non-zero code is shown as a toast.
                            showOpenVipDialog(baseBean.getMsg());

                        } else {
                            ToastUtils.showToast(getActivity(), baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object error) {
                        // A failed request only removes the loading dialog; no message is shown.
                        activity.hideLoadingDialog();
                    }
                }, "post",
                parameters, "api/Room.Live/applyMatch");
    }


    /**
     * Built on first use and reused; OK opens ChargeActivity and dismisses, Cancel only dismisses.
     */
    private void showPlayGameDialog() {

        String message;
        if (playDialog == null) {
            message = getString(R.string.charge_to_play_game);

            playDialog = new MessageDialog(getActivity(), message, true);
            playDialog.setOkText(getString(R.string.to_charge));
            playDialog.setCancelText(getString(R.string.cancel_text));
            playDialog.setOnClickOkListener(view -> {
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                playDialog.dismiss();
            });
            playDialog.setCancelListener(view -> {
                playDialog.dismiss();
            });
        }

        playDialog.show();
    }

    /**
     * Same lazy, reusable pattern as showPlayGameDialog, with the gold-shortage text.
     */
    private void showGoldLackDialog() {
        String message;
        if (goldLackDialog == null) {
            message = getString(R.string.charge_tips_by_gold_lack);

            goldLackDialog = new MessageDialog(getActivity(), message, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.cancel_text));
            goldLackDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                    goldLackDialog.dismiss();
                }
            });
            goldLackDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    goldLackDialog.dismiss();
                }
            });

        }
        goldLackDialog.show();
    }

    /**
     * The dialog keeps the message from its first creation; later calls show it again without
     * setting the new message.
     */
    private void showOpenVipDialog(String message) {
        if (openVipDialog == null) {
            openVipDialog = new MessageDialog(getActivity(), message, true);
            openVipDialog.setOkText("去开通");
            openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                    startActivity(intent);
                    openVipDialog.dismiss();
                }
            });
        }
        openVipDialog.show();
    }

    /**
     * Delivered on the main thread because the event is registered with ThreadMode.MAIN; empty or
     * unchanged counts are ignored, and since matchNum starts null the first non-empty count is
     * always shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean bean) {
        String count = bean.getMatch_num();
        if (TextUtils.isEmpty(count)) {
            return;
        }
        if (count.equals(matchNum)) {
            return;
        }
        matchNum = count;
        tvMatchTitle.setText(getString(R.string.match_waiting_count, matchNum));
    }


    /**
     * Stores the host's callback in onGameListListener, replacing any earlier one.
     */
    public void setOnGameListListener(OnGameListListener onGameListListener) {
        this.onGameListListener = onGameListListener;
    }


    /**
     * Opens the VIP purchase screen directly, without any request or check.
     */
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
        startActivity(intent);
    }

}
