/*
 * Connects a room's gift UI to the server and to the animation views. The gift list is fetched,
 * parsed with Gson and handed to DownloadGiftsZipUtils, and the same list backs a GiftsDialog that
 * is built on first use. The dialog's click callbacks post a send request to one of two endpoints
 * and push the returned coin balance to preferences, the dialog and an optional callback. Incoming
 * gifts are routed by type: type "1" goes to GiftFrameAnimationUtils on the bound surface, others
 * go to a GiftItemView, and game gifts are spread over two item views. The three-argument
 * constructor and a bindGiftView call must come before any animation.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CoinBean;
import com.velbevo.sns.bean.GameGiftSocketBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.ListBean;
import com.velbevo.sns.bean.UserBaseBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.view.GiftItemView;
import com.velbevo.sns.view.GiftSurfaceView;
import com.velbevo.sns.view.GiftsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GiftListUtils {

    /**
     * Holds at most the last small gift shown, so a repeat of that gift can be told apart from a
     * new one.
     */
    private List<GiftBean> sendGiftList;
    private Context context;
    private String roomId;   //房间号
    /**
     * Replaced by the server's list after a successful fetch; the dialog is built from this list.
     */
    private List<GiftBean> giftList;
    private GiftsDialog giftsDialog;
    private OnCoinUpdateCallBack coinUpdateCallBack;
    private GiftItemView giftItemView;
    private GiftItemView giftItemViewNext;
    private List<GameGiftSocketBean> gameGiftList = new ArrayList<>();   //大厅礼物动画列表
    private GiftFrameAnimationUtils animationUtils;
    /**
     * Selects the game endpoint for plain dialog clicks and is passed to the dialog when it is
     * built.
     */
    private boolean isGameGift;

    private GiftEventListener giftEventListener;

    /**
     * Gift count sent with the next request: reset to 1 on a plain click, set from the dialog for
     * a multi-send, and read by initSendGiftParams.
     */
    private int gitNum = 1;

    /**
     * Does nothing; the three-argument bindGiftView sets it on both item views.
     */
    private GiftItemView.OnDismissListener dismissListener = new GiftItemView.OnDismissListener() {
        @Override
        public void dismiss() {
        }
    };

    /**
     * Leaves context, sendGiftList and animationUtils null, so binding, animation and sending need
     * the other constructor.
     */
    public GiftListUtils() {
        giftList = new ArrayList<>();
        gameGiftList = new ArrayList<>();
    }

    private String toUid;

    public GiftListUtils(Context context, String roomId, String toUid) {

        this.context = context;
        sendGiftList = new ArrayList<>();
        giftList = new ArrayList<>();
        this.roomId = roomId;
        this.toUid = toUid;

        animationUtils = new GiftFrameAnimationUtils();

    }

    public void setToUid(String mToUid) {
        this.toUid = mToUid;
    }

    public void setGameGift(boolean isGameGift) {
        this.isGameGift = isGameGift;
    }

    /**
     * Leaves giftItemViewNext unset, so startGameSmallGiftAnimation needs the three-argument form.
     */
    public void bindGiftView(GiftItemView giftItemView, GiftSurfaceView surfaceView) {

        this.giftItemView = giftItemView;

        this.animationUtils.setSurfaceView(surfaceView);
    }

    public void bindGiftView(GiftItemView giftItemView, GiftItemView giftItemViewNext, GiftSurfaceView surfaceView) {

        this.giftItemView = giftItemView;
        this.giftItemViewNext = giftItemViewNext;

        giftItemView.setDismissListener(dismissListener);
        this.giftItemViewNext.setDismissListener(dismissListener);

        this.animationUtils.setSurfaceView(surfaceView);

    }


    /**
     * 从服务器获取礼物列表
     */
    public void getGiftListFromServer() {

        // The reply arrives through CallBack; a failed request is ignored and the current list
        // stays as it was.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.i("gift_dev", "success gift = " + o);
                String s = (String) o;

                pareGiftsData(s);

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", intGetGiftsParams(), "api/Room.gift/lists");
    }

    /**
     * Only a reply with code "0" and a data object replaces giftList. A null or empty list is kept
     * but starts no downloads; a non-empty one starts downloading the gift archives.
     */
    private void pareGiftsData(String dataStr) {

        Gson gson = new Gson();

        Type type = new TypeToken<BaseListBean<GiftBean>>() {
        }.getType();

        BaseListBean<GiftBean> giftsData = gson.fromJson(dataStr, type);

        if (null != giftsData && "0".equals(giftsData.getCode())) {
            ListBean<GiftBean> listBean = giftsData.getData();

            if (listBean != null) {
                giftList = listBean.getList();
            } else {
                return;
            }

            if (null != giftList && !giftList.isEmpty())
                DownloadGiftsZipUtils.getInstance(context, giftList).downLoadGiftZip();

        }


    }

    /**
     * Fixed parameters, the same on every list request.
     */
    private HashMap<String, String> intGetGiftsParams() {

        HashMap<String, String> map = new HashMap<>();

        map.put("_request_id", "0");

        map.put("_rows", "20");

        return map;
    }

    /**
     * Type "1" gifts play as frame animations on the bound surface; every other type, including a
     * null type, shows in the single item view.
     */
    public void startGiftAnimation(GiftBean giftBean, UserBaseBean userBaseBean) {

        if ("1".equals(giftBean.getGiftType())){
            startLargeGiftAnimation(giftBean);

        }else {
            startSmallGiftAimation(giftBean, userBaseBean);

        }

    }

    /**
     * Sends any gift to the frame animation, whatever its type.
     */
    public void startGiftSvgAnim(GiftBean giftBean){
        startLargeGiftAnimation(giftBean);
    }

    //显示播放小礼物的动画
    private void startSmallGiftAimation(GiftBean giftBean, UserBaseBean userBaseBean) {

        // contains relies on GiftBean equality. A repeat of the last gift adds one to the shown
        // count; any other gift replaces it and restarts the count at 1. For example, gifts A, A,
        // B show A×1, then A×2, then B×1.
        if (!sendGiftList.contains(giftBean)) {

            sendGiftList.clear();

            sendGiftList.add(giftBean);

            giftItemView.setGiftAndUser(giftBean, userBaseBean);

            giftItemView.setGiftNum(1);

        }else {

            giftItemView.addNum(1);

        }


        giftItemView.show();


    }

    /**
     * 显示发送游戏礼物的动画
     */
    public void startGameSmallGiftAnimation(GameGiftSocketBean bean){

        // A gift matches a view when both its gift id and its sender uid equal those the view is
        // showing. A match updates that view; otherwise the new gift goes to a free view, or to
        // the first view when both are busy.
        if (giftItemView.isShow() && (giftItemViewNext.isShow())){

            //两条动画显示在屏幕上了，判断新的礼物随机应该放在那个动画控件上
            //根据礼物id和发送者uid来判断是否已经存在于礼物动画中

            if (bean.getGift_id().equals(giftItemView.getGameGift().getGift_id()) && bean.getFrom_uid().equals(giftItemView.getGameGift().getFrom_uid())){
                //已经存在于第一个控件中
                giftItemView.updateGameGift(bean);

            }else if (bean.getGift_id().equals(giftItemViewNext.getGameGift().getGift_id()) && bean.getFrom_uid().equals(giftItemViewNext.getGameGift().getFrom_uid())){

                //已经存在于第二个控件中
                giftItemViewNext.updateGameGift(bean);

            }else {

                //控件中的动画都不是当前的礼物动画，那么用第一个控件来显示新的礼物动画
                giftItemView.setGameGift(bean);

            }


        }else if (giftItemView.isShow() && (!giftItemViewNext.isShow())){

            if (bean.getGift_id().equals(giftItemView.getGameGift().getGift_id()) && bean.getFrom_uid().equals(giftItemView.getGameGift().getFrom_uid())){
                //已经存在于第一个控件中
                giftItemView.updateGameGift(bean);

            }else {

                // The second view is free, so the new gift goes there instead of replacing the one
                // on the first view.
                giftItemViewNext.setGameGift(bean);

            }

        }else if ((!giftItemView.isShow()) && (giftItemViewNext.isShow())){

            if (bean.getGift_id().equals(giftItemViewNext.getGameGift().getGift_id()) && bean.getFrom_uid().equals(giftItemViewNext.getGameGift().getFrom_uid())){

                //已经存在于第二个控件中
                giftItemViewNext.updateGameGift(bean);

            }else {

                giftItemView.setGameGift(bean);

            }

        }else {

            //都没有显示，那么以第一个控件为主
            giftItemView.setGameGift(bean);

        }

    }

    //显示播放大礼物的动画
    public void startLargeGiftAnimation(GiftBean giftBean) {

        // Queued behind any gift that is already playing.
        animationUtils.startAnimation(giftBean);

    }

    /**
     * The dialog is built once, with the list and mode current at that moment; later fetches or
     * setGameGift calls do not rebuild it. With no list yet, the call only starts a fetch and
     * shows nothing.
     */
    public void showGiftsDialog(boolean isUpdateColdNum) {

        if (null != giftList && !giftList.isEmpty()) {

            if (giftsDialog == null) {
                giftsDialog = new GiftsDialog(context, R.style.MyDialogStyle, giftList, isGameGift);

                giftsDialog.setOnGiftClickListener(new GiftsDialog.OnGiftClickListener() {
                    @Override
                    public void onGiftClick(int index) {

                        // A plain click always sends one gift.
                        gitNum = 1;

                        GiftBean giftBean = giftList.get(index);

                        if (isGameGift) {

                            sendGiftByGameLive(giftBean);

                        } else {

                            sendGiftByCall(giftBean);

                        }

                    }

                    @Override
                    public void onChargeTvClick() {

                        if (giftEventListener != null)
                            giftEventListener.charge();

                    }

                    @Override
                    public void onSmallGiftsSend(int index, int giftNum) {

                        // Multi-sends always use the game endpoint, whatever isGameGift holds.
                        gitNum = giftNum;
                        GiftBean giftBean = giftList.get(index);

                        sendGiftByGameLive(giftBean);

                    }
                });

                giftsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        if (null != giftEventListener) giftEventListener.giftDialogDismiss();

                    }
                });
            }

            giftsDialog.setOnlyForShow(false);

            if (!giftsDialog.isShowing())

                giftsDialog.show();


        } else {

            getGiftListFromServer();

        }


    }

    public void dismissGiftDialog(){

        if (giftsDialog != null) {
            giftsDialog.dismiss();

        }

    }

    /**
     * Has an effect only once the dialog exists.
     */
    public void setColor(int dialogColor, int coinTvColor, int giftTvColor) {

        if (giftsDialog != null) {

            giftsDialog.setDialogBg(dialogColor);

            giftsDialog.setGiftTextColor(giftTvColor);
        }

    }

    /**
     * 请求服务器送礼物
     *
     * @param giftBean 被选中的礼物
     */
    private void sendGiftByCall(GiftBean giftBean) {

        // A non-empty coin in the reply is saved, shown and passed on even when the code is not
        // "0". A code other than "0" also shows the server's message, and network failures are
        // ignored.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;

                Gson gson = new Gson();

                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();

                BaseBean<CoinBean> baseBean = gson.fromJson(data, type);

                if (baseBean != null && baseBean.getData() != null) {
                    CoinBean coinBean = baseBean.getData();

                    String coin = coinBean.getCoin();

                    if (!TextUtils.isEmpty(coin)) {
                        UserPreferenceUtil.getInstance().putString("coinNum", coin);

                        updateGoldNum(coin);

                        if (coinUpdateCallBack != null)

                            coinUpdateCallBack.updateCoin(coin);

                    }
                }

                if (baseBean != null && !"0".equals(baseBean.getCode())) {

                    ToastUtils.showToast(context, baseBean.getMsg());

                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initSendGiftParams(giftBean.getRequestId()), "api/Room.gift/sendGift");


    }


    /**
     * 游戏直播礼物发送
     */
    private void sendGiftByGameLive(GiftBean giftBean) {

        // With code "0" the new balance is saved, shown in the dialog and passed to the callback.
        // Otherwise only a non-empty coin is saved and the server's message is shown.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;

                Gson gson = new Gson();

                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();

                BaseBean<CoinBean> baseBean = gson.fromJson(data, type);

                if ("0".equals(baseBean.getCode())) {

                    CoinBean coinBean = baseBean.getData();

                    String coin = coinBean.getCoin();

                    UserPreferenceUtil.getInstance().putString("coinNum", coin);

                    updateGoldNum(coin);

                    if (coinUpdateCallBack != null) coinUpdateCallBack.updateCoin(coin);

                } else {

                    if (baseBean.getData() != null && !TextUtils.isEmpty(baseBean.getData().getCoin())) {
                        UserPreferenceUtil.getInstance().putString("coinNum", baseBean.getData().getCoin());
                    }

                    ToastUtils.showToast(context, baseBean.getMsg());

                }


            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initSendGiftParams(giftBean.getRequestId()), "game/Room/sendGift");

    }

    /**
     * room_id is left out when roomId is empty. gift_id carries the gift's request id, and
     * gift_num is whatever gitNum holds at the time of the call. Example: after a multi-send of 5,
     * gift_num stays "5" until the next plain click resets it.
     */
    private HashMap<String, String> initSendGiftParams(String giftId) {

        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(roomId))
            params.put("room_id", roomId);

        params.put("gift_id", giftId);

        params.put("gift_num", String.valueOf(gitNum));

        params.put("to_uid", toUid);

        return params;
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    //更新金币数量
    public void updateGoldNum(String coinNum) {

        // Expects the dialog to exist; in this class only the send callbacks call it, and those
        // start from the dialog's listeners.
        giftsDialog.setGoldNum(coinNum);


    }

    public void setGiftEventListener(GiftEventListener giftEventListener) {
        this.giftEventListener = giftEventListener;
    }

    public void updateColdNum() {
        if (giftsDialog != null) {
            giftsDialog.updateGoldNum();
        }
    }

    /**
     * Returns 0 until the dialog has been built.
     */
    public int getGiftDialogHeight(){

        if (giftsDialog != null)
            return giftsDialog.getDialogHeight();
        else return 0;

    }

    /**
     * charge runs when the dialog's charge text is tapped, and giftDialogDismiss runs when the
     * dialog closes.
     */
    public interface GiftEventListener {

        void charge();

        void giftDialogDismiss();

    }


    public void setCoinUpdateCallBack(OnCoinUpdateCallBack coinUpdateCallBack) {
        this.coinUpdateCallBack = coinUpdateCallBack;
    }

    /**
     * Receives the new coin balance after a send.
     */
    public interface OnCoinUpdateCallBack {

        void updateCoin(String coinNum);

    }
}
