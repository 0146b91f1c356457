/*
 * Shows a full-screen, vertically paged list of videos and keeps one page's controls and per-video
 * server state in step with the page the user lands on. The list starts from a parcelable list in
 * the launching intent, opened at a given position, or else from a first page fetched from the
 * lists endpoint. Pull-down and load-more re-run that request, using request_id as a paging
 * cursor. Each fling that ends on a page stores its video id in video_id, which every per-video
 * request (click, love, attention, share) sends through initParams, and then asks the server for
 * that page's follow, like and comment state. After each layout pass, the view of the page at
 * mItemPosition is captured for play and pause. Lifecycle callbacks and EventBus events pause or
 * resume it, and gift socket events play an SVGA animation looked up in the fetched gift list.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.VideoView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.AnchorDetailAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CityVideoBean;
import com.velbevo.sns.bean.CountBean;
import com.velbevo.sns.bean.GiftBean;
import com.velbevo.sns.bean.GiftSocketBean;
import com.velbevo.sns.constants.Constants;
import com.velbevo.sns.fragment.CommentDialogFragment;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.GiftListUtils;
import com.velbevo.sns.utils.GiftSVGAnimUtils;
import com.velbevo.sns.utils.LogUtil;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;
import com.velbevo.sns.utils.bar.StatusBarUtil;
import com.velbevo.sns.view.FullScreenVideoView;
import com.velbevo.sns.view.MessageDialog;
import com.velbevo.sns.view.ShareDialog;
import com.velbevo.sns.view.TextureVideoView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the adapter, the paging cursor, the current page index and the captured video views as
 * shared fields that the network callbacks read and write on return.
 */
public class AnchorDetailListActivity extends BaseActivity {

    @BindView(R.id.mRecyclerList)
     RecyclerView mRecyclerList;
    @BindView(R.id.svgaImageView)
    SVGAImageView svgaImageView;
    private AnchorDetailAdapter mAdapter;
    /**
     * "0" asks for the list from the top. After each non-empty page it becomes the _request_id of
     * that page's last item, so the next load-more continues after it.
     */
    private String request_id = "0";//最后一个数据请求的id
    /**
     * Decides two things: which cursor getStringHashMap sends, and whether a returned page
     * replaces the adapter data or is appended to it.
     */
    private boolean isRefresh = true; //是否是刷新
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read by initParams for every per-video request. It is set only when a fling ends on a page
     * or when a non-empty page is loaded.
     */
    private String video_id;

    private boolean isFollow;//是否已关注
    private boolean isLove;//是否已点赞

    /**
     * Still 0 before any pull or load-more, so a request from initData finishes neither indicator
     * in finishRefresh.
     */
    private int refreshType = 0;//刷新类型 1：下拉刷新 2：上拉加载
    private String toUid;

    private LinearLayoutManager mLayoutManager;
    private MessageDialog openVipDialog;

    @Override
    public void initView() {
        super.initView();
    }
    private MessageDialog playDialog;
    private MessageDialog goldLackDialog;
    /**
     * Whole-coin balance read from preferences only when a call is refused with code 1004.
     */
    private int mCoin;
    /**
     * Sent as room_type by initCallParams; the video-call button sets it to 0 before calling.
     */
    private int callType;
    private int mCommentsPosition;
    private ShareDialog shareDialog;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String shareLogo;
    private int mSharePosition;
    private CommentDialogFragment mCommentFragment;
    /**
     * The three views below belong to the current page and are overwritten on every global layout
     * pass that finds that page's item view.
     */
    private FullScreenVideoView videoView;
    private TextureVideoView textureVideoView;
    private View imgPlay;
    private View imgThumb;
    private View view;
    /**
     * Mirrors the last start or pause issued here. The thumbnail toggle reads
     * textureVideoView.isPlaying() instead of this field.
     */
    boolean isPlaying = true;

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new AnchorDetailAdapter();
        mAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(mLayoutManager);
        // With no item animator, per-item updates such as like or comment counts redraw without
        // the default change animation.
        mRecyclerList.setItemAnimator(null);

        // Subclassing only to watch the chosen target. The snap result is returned unchanged, so
        // paging behaves like a plain PagerSnapHelper while the activity records where it lands.
        pagerSnapHelper = new PagerSnapHelper(){
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                mItemPosition = targetSnapPosition;
                Log.i("xiaox", "targetSnapPosition = " + targetSnapPosition);
                // Skips targets at or past the end. With 20 items, index 19 is handled but 20 is
                // not.
                if (mAdapter.getData().size() > 0 && targetSnapPosition < mAdapter.getData().size()){
                    video_id = mAdapter.getData().get(targetSnapPosition).getVideo_id();
                    // Per-video state is fetched again on each landing, so follow and like flags
                    // match the page just reached.
                    getSeeVideoChange(targetSnapPosition);
                }
                return targetSnapPosition;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);

        // Defaults to 0, the first page, when the caller passes no position.
        int position = getIntent().getIntExtra("position", 0);
        Log.i("xiaox", "position = " + position);
        Bundle extras = getIntent().getExtras();
        List<CityVideoBean> beanList = null;
        if (null != extras){
            beanList = extras.getParcelableArrayList("beanList");
        }
        if (null != beanList && beanList.size() > 0){
            mAdapter.setNewData(beanList);
            // load-more goes on after the caller's last item
            request_id = beanList.get(beanList.size() - 1).get_request_id();
            // Position 0 needs no scroll because the list starts there and mItemPosition already
            // defaults to 0.
            if (position > 0){
                mItemPosition = position;
                mRecyclerList.scrollToPosition(position);
            }

        }else {
            // With no list passed in, isRefresh is still true, so this first request sends cursor
            // "0" and replaces the empty adapter data.
            initRequest();
        }
        initListener();
        // The gift list must be fetched here, because gift clicks and setGiftMessageList use
        // giftUtil.
        initGiftListUtils();
    }
    /**
     * The charge callback opens ChargeActivity. Dismissing the gift dialog needs no action here.
     */
    private GiftListUtils.GiftEventListener dialogDimissListener = new GiftListUtils.GiftEventListener() {

        @Override
        public void charge() {
            Intent intent = new Intent(AnchorDetailListActivity.this, ChargeActivity.class);
            startActivity(intent);
        }

        @Override
        public void giftDialogDismiss() {

        }
    };
    private GiftListUtils giftUtil;
    private void initListener() {
        // Runs after every layout pass of the list. It turns the adapter position into a child
        // index by subtracting the first visible position: with mItemPosition 5 and first visible
        // 5, it takes child 0.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                View itemView = mLayoutManager.getChildAt(mItemPosition - firstVisibleItem);
                // When the current page has no attached view, the earlier captured views are kept.
                if (itemView != null){
                    textureVideoView = itemView.findViewById(R.id.texture_view);
                    imgPlay = itemView.findViewById(R.id.img_play);
                    imgThumb = itemView.findViewById(R.id.img_thumb);
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles on the view's real playing state, then fades the play icon
                            // in on pause or out on resume.
                            if (textureVideoView.isPlaying()){

                                imgPlay.animate().alpha(1f).start();

                                textureVideoView.pause();
                                isPlaying = false;
                            } else {
                                imgPlay.animate().alpha(0f).start();
                                textureVideoView.start();
                                isPlaying = true;
                            }
                        }
                    });
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on which child view of the item was tapped.
                switch (view.getId()){
                    case R.id.iv_gift: //点击礼物
                        CityVideoBean cityVideoBean1 = (CityVideoBean) adapter.getItem(position);
                        if (cityVideoBean1 == null) return;
                        // The gift dialog is aimed at the tapped item's uid before it is shown.
                        giftUtil.setToUid(cityVideoBean1.getUid());
                        giftUtil.showGiftsDialog(false);
                        giftUtil.setColor(R.color.chat_gift_dialog_color, R.drawable.live_gift_item_white_bg, R.color.white);
                        break;
                    case R.id.head_img: //点击头像
                        // Guards the index before reading the adapter list, so a stale position
                        // cannot index past the end.
                        if (null == mAdapter.getData() || mAdapter.getData().size() <= 0 || mAdapter.getData().size() <= position) return;
                        Intent intent1 = new Intent(AnchorDetailListActivity.this,PersonalCenterActivity.class);
                        intent1.putExtra("toUid",mAdapter.getData().get(position).getUid());
                        startActivity(intent1);
                        break;
                    case R.id.iv_chat: //点击私信
                        CityVideoBean cityVideoBean = (CityVideoBean) adapter.getItem(position);
                        if (cityVideoBean == null) return;
                        Intent intent = new Intent(AnchorDetailListActivity.this,FriendChatActivity.class);
                        intent.putExtra("toUid",cityVideoBean.getUid());
                        intent.putExtra("to_nickname",cityVideoBean.getNickname());
                        startActivity(intent);
                        break;
                    case R.id.tv_call_video:
                        // callType and toUid must both be set before call(), because
                        // initCallParams reads them when the request is built.
                        callType = 0;
                        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0 || mAdapter.getData().size() <= position) return;
                        toUid = mAdapter.getData().get(position).getUid();
                        call();
                        break;
                    default:
                        break;
                }
            }
        });
        // Both indicators route into initRequest; they differ only in the flags set first.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }

    private void initGiftListUtils() {
        // Created with two empty strings. Its gift list is fetched at once so socket gift events
        // can be matched to an SVGA file.
        giftUtil = new GiftListUtils(this, "", "");
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(dialogDimissListener);
    }
    /**
     * Copies the four share fields that shareApp later reads; the share domain is used as the
     * shared link.
     */
    private void parseShareUrl(CityVideoBean userKMessage) {
        shareTitle = userKMessage.getShare_title();
        shareSubTitle = userKMessage.getShare_sub_title();
        shareUrl = userKMessage.getShare_domain();
        shareLogo = userKMessage.getShare_logo();

    }


    /**
     * The dialog is built once and reused. Each chosen platform first asks for storage permission
     * and shares only if it is granted; a refusal does nothing.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareClickListener(media -> {
                PermissionUtils permissionUtils = new PermissionUtils(this);
                permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        shareApp(media);
                    }

                    @Override
                    public void fail() {

                    }
                });
            });
        }
        shareDialog.show();
    }

    /**
     * 分享接口实现
     */
    private UMShareListener umShareListener = new UMShareListener() {

        // A successful share is reported to the server, which returns the new share count for the
        // adapter.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            setShareChange();
            LogUtil.debug("onResult()", "platform" + platform);
            ToastUtils.showToast(AnchorDetailListActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(AnchorDetailListActivity.this, platform + " 分享失败啦");
            LogUtil.debug("onError()", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * 分享app
     */
    final void shareApp(SHARE_MEDIA share_media) {
        // Builds a web card from the share fields, so parseShareUrl must run first or these values
        // are null. The same logo serves as the image and its thumbnail.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        UMImage umImage = new UMImage(this, shareLogo);
        umImage.setThumb(new UMImage(this, shareLogo));
        web.setThumb(umImage);  //缩略图
        web.setDescription(shareSubTitle);//描述
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(umShareListener)
                .share();
    }
    /**
     * 分享接口
     */
    private void setShareChange() {
        // Posts the current video_id. On code "0", the returned share count is written into the
        // adapter at mSharePosition.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    mAdapter.setShareNumChange(mSharePosition,baseBean.getData().getShare_num());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/home.Cityvideo/share");
    }
    /**
     * 发起呼叫
     */
    private void call() {
        // The loading dialog is hidden on both failure and success, so it never stays up after the
        // request returns.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                // Code "0" needs nothing more here. Code 1004 picks a dialog by balance, and any
                // other code shows the server message.
                if (!"0".equals(baseBean.getCode())) {
                    if ("1004".equals(baseBean.getCode())) {
                        // The stored balance may carry decimals and is truncated: "12.9" becomes
                        // 12.
                        mCoin = Double.valueOf(UserPreferenceUtil.getInstance().getString("coinNum", "0")).intValue();
                        // Strict bounds: 50 shows the play-game dialog, while 10 or 100 show the
                        // gold-lack dialog.
                        if (mCoin > 10 && mCoin < 100) {
                            showPlayGameDialog();
                        } else {
                            showGoldLackDialog();
                        }
                    } else {
                        ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * Built on first use and reused afterwards. Its OK button opens ChargeActivity and both
     * buttons dismiss it.
     */
    private void showGoldLackDialog() {
        if (goldLackDialog == null){
            String content = getString(R.string.charge_tips_by_gold_lack);
            goldLackDialog = new MessageDialog(this, content, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.cancel_text));
            goldLackDialog.setOnClickOkListener(v -> {
                Intent intent = new Intent(this, ChargeActivity.class);
                startActivity(intent);
                goldLackDialog.dismiss();
            });
            goldLackDialog.setCancelListener(v -> {
                goldLackDialog.dismiss();
            });
        }

        goldLackDialog.show();
    }

    /**
     * Same lazy build-and-reuse pattern as the gold-lack dialog, with different text.
     */
    private void showPlayGameDialog(){
        if (playDialog == null){
            String content = getString(R.string.charge_to_play_game);
            playDialog = new MessageDialog(this, content, true);
            playDialog.setOkText(getString(R.string.to_charge));
            playDialog.setCancelText(getString(R.string.cancel_text));
            playDialog.setOnClickOkListener(v -> {
                Intent intent = new Intent(this, ChargeActivity.class);
                startActivity(intent);
                playDialog.dismiss();
            });
            playDialog.setCancelListener(v -> {
                playDialog.dismiss();
            });
        }
        playDialog.show();
    }

    /**
     * 呼叫参数
     */
    private HashMap<String, Object> initCallParams() {
        // room_type goes as an int, so this map is typed to Object, unlike initParams.
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", callType);
        map.put("to_uid", toUid);
        return map;
    }
    /**
     * 开通VIP提示
     */
    private void showOpenVipDialog() {
        // Built once and reused. It is shown when the list request returns code 1010, and its
        // button opens OpenVipActivity.
        if (openVipDialog == null) {
            openVipDialog = new MessageDialog(this, getString(R.string.open_vip_toast), false);
            openVipDialog.setOkText("了解会员特权");
            openVipDialog.setOnClickOkListener(v -> {
                Intent intent = new Intent(this, OpenVipActivity.class);
                startActivity(intent);
                openVipDialog.dismiss();
            });
        }
        openVipDialog.show();
    }

    /**
     * 添加点赞数据
     */
    private void addLove(int position) {
        // Sends the current video_id, not the one at position, so video_id must already name that
        // item. On code "0", the like flag and the returned count are written at position.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {

            }

            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    CountBean data = baseBean.getData();
                    data.getLove_num();
                    isLove = true;
                    mAdapter.setLoveChange(position,baseBean.getData().getLove_num(),"1");

                }
            }
        }, "post", initParams(), "api/home.Cityvideo/love");
    }
    /**
     * 取消点赞
     */
    private void cancelLove(int position) {
        // Mirrors addLove: on code "0" it clears the like flag and writes the returned count with
        // state "0".
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    isLove = false;
                    mAdapter.setLoveChange(position,baseBean.getData().getLove_num(),"0");
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/home.Cityvideo/cancellove");
    }
    /**
     * 下拉刷新
     */
    private void refresh() {
        // Cursor "0" plus replace mode reloads the list from the top.
        isRefresh = true;
        refreshType = Constants.REFRESH;
        initRequest();
    }

    /**
     * 上拉加载
     */

    private void loadMore() {
        // Sends the last stored request_id and appends the returned page.
        isRefresh = false;
        refreshType = Constants.LOAD_MORE;
        initRequest();
    }
    /**
     * Stops whichever indicator matches the last trigger. refreshType is not reset afterwards, so
     * a later plain request finishes that same indicator again.
     */
    private void finishRefresh() {
        if (Constants.REFRESH == refreshType) {
            refreshLayout.finishRefresh(Constants.RERRESH_COMPLETED_DELAYED);
        } else if (Constants.LOAD_MORE == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 添加关注
     */
    private void addAttention(int position) {
        // Failure and success both toast. Only code "0" sets isFollow and marks the item followed
        // with "1".
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(MyApplication.getAppContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext(), R.string.add_attention_success);
                    isFollow = true;
                    mAdapter.setAttentionChange(position,"1");
                }else {
                    ToastUtils.showToast(MyApplication.getAppContext(), baseBean.getMsg());
                }
            }
        }, "post", initParams(), "api/home.Cityvideo/attention");
    }
    /**
     * 取消关注
     */
    private void cancelAttention(int position) {
        // A network failure is silent here; only a server answer other than "0" shows the failure
        // toast.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext(), R.string.cancel_attention_success);
                    isFollow = false;
                    mAdapter.setAttentionChange(position,"0");
                } else {
                    ToastUtils.showToast(MyApplication.getAppContext(), R.string.cancel_attention_fail);
                }
            }


            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/home.Cityvideo/cancelattention");
    }

    /**
     * 当前视频的请求参数
     */
    private HashMap<String, String> initParams() {
        // The single parameter used by every per-video endpoint, taken from whichever page was
        // last landed on or loaded.
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", video_id);
        return map;
    }

    /**
     * 点击视频，刷新关注、点赞和评论状态
     *
     * @param i
     */
    private void getSeeVideoChange(int i) {
        // The index i is captured when the request is sent. The reply's attention flag, like count
        // and state, and comment count are all written back at that index.
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CityVideoBean>>() {
                }.getType();
                BaseBean<CityVideoBean> baseBean = gson.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    CityVideoBean data = baseBean.getData();
                    if (data.getIs_attention().equals("1")) {
                        isFollow = true;
                    } else {
                        isFollow = false;
                    }
                    // Any value other than "1" counts as not liked, and the same holds for
                    // attention above.
                    if (data.getIs_love().equals("1")) {//0 未点赞 1 已点赞
                        isLove = true;
                    } else {
                        isLove = false;
                    }
                    mAdapter.setAttentionChange(i,data.getIs_attention());
                    mAdapter.setLoveChange(i,data.getLove_num(),data.getIs_love());
                    mAdapter.setCommentNumChange(i,data.getComment_num());
                }
            }

            @Override
            public void onFail(Object result) {

            }
        }, "post", initParams(), "api/home.Cityvideo/click");
    }

    private void releaseVideo(int index) {
        View itemView = mRecyclerList.getChildAt(index);
        if (itemView != null) {
            VideoView itemVideoView = (VideoView) itemView.findViewById(R.id.video_view);
            ImageView img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            ImageView img_play = (ImageView) itemView.findViewById(R.id.img_play);
            itemVideoView.stopPlayback();
            img_thumb.animate().alpha(1f).start();
            img_play.animate().alpha(0f).start();
        }
    }

    /**
     * 请求视频列表
     */
    private void initRequest() {
        // The params are built before sending, so the cursor reflects isRefresh at call time
        // rather than when the reply arrives.
        HashMap<String, String> params = getStringHashMap();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object error) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object result) {
                Log.i("xiaox", "success = " + result);
                // Indicators are finished before parsing, so they stop even if the reply carries
                // an error code.
                finishRefresh();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> listBaseListBean = gson.fromJson((String) result, type);
                if ("0".equals(listBaseListBean.getCode())) {
                    List<CityVideoBean> list = listBaseListBean.getData().getList();
                    // An empty or missing page changes nothing, and the cursor keeps its old
                    // value.
                    if (null != list && list.size() > 0) {
                        if (isRefresh) {
                            mAdapter.setNewData(list);
                            // After a replace, the current page is back at the top, so the layout
                            // listener binds item 0.
                            mItemPosition = 0;
                        } else {
                            mAdapter.addData(list);
                        }
                        // Only the first and last items matter: for 20 items, request_id comes
                        // from index 19 and video_id from index 0. A one-item page uses the same
                        // item for both.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                CityVideoBean cityVideoBean = list.get(i);
                                request_id = cityVideoBean.get_request_id();
                            }
                            if (i == 0) {
                                CityVideoBean data = list.get(i);
                                if (data.getIs_attention().equals("1")) {
                                    isFollow = true;
                                } else {
                                    isFollow = false;
                                }
                                if (data.getIs_love().equals("1")) {
                                    isLove = true;
                                } else {
                                    isLove = false;
                                }
                                // This runs for every non-empty page, including load-more, so
                                // video_id names that page's first item until the next fling.
                                video_id = data.getVideo_id();
                            }
                        }
                    }
                }
                // Checked separately from "0", so a 1010 reply shows the VIP dialog whether or not
                // a list came back.
                if ("1010".equals(listBaseListBean.getCode())) {
                    showOpenVipDialog();
                }
            }
        }, "post", params, "api/home.Cityvideo/lists");

    }
    /**
     * Sends "0" on refresh or the stored cursor on load-more, always asking for 20 rows.
     */
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", request_id);
        }

        params.put("_rows", "20");
        return params;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the current page and shows its play icon while the activity is not in front.
        setHiddenPause();

    }

    private PagerSnapHelper pagerSnapHelper;
    private int mItemPosition;

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when Constants.MAIN_TAG equals "entertainment_tag". Otherwise the
        // page stays paused after onPause.
        if (Constants.MAIN_TAG.equals("entertainment_tag")){
            if (null != textureVideoView && null != imgPlay){
                textureVideoView.start();
                isPlaying = true;
                imgPlay.animate().alpha(0f).start();
            }
        }
    }

    /**
     * Starts the captured page and hides the play icon; it does nothing until a page view has been
     * captured.
     */
    private void setHiddenStart(){
        if (null != textureVideoView && null != imgPlay){
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0f).start();
        }
    }

    /**
     * Counterpart of setHiddenStart: pauses and shows the play icon, and is a no-op before any
     * page view is captured.
     */
    private void setHiddenPause(){
        if (null != textureVideoView && null != imgPlay){
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1f).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String tag){
        if ("hidden_pause".equals(tag)){
            setHiddenPause();
        }else if ("hidden_onresume".equals(tag)){
            if (Constants.SWITCH_CHANGE.equals(Constants.VIDEO_TAG)){
                setHiddenStart();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setGiftMessageList(GiftSocketBean giftSocketBean) {
        Log.i("xiaox", "setGiftMessageList ++++++++++++++++++++");
        giftUtil.dismissGiftDialog();
        String giftId = String.valueOf(giftSocketBean.getData().getGift_id());
        String giftURL = null;
        for (GiftBean giftBean : giftUtil.getGiftList()) {
            String giftType = giftBean.getGiftType();
            if (!TextUtils.isEmpty(giftType)) {
                if (giftType.equals("1") && giftBean.getRequestId().equals(giftId)) {
                    giftURL = giftBean.getSvga();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(giftURL)) {
            Log.i("xiaox", "giftURL = " + giftURL);
            GiftSVGAnimUtils.setSVGAnim(this, svgaImageView, giftURL);
        }

    }

    @Override
    public int initContentView() {
        return R.layout.activity_anchor_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops only the last captured page view, the only one this activity started.
        if (null != textureVideoView) {
            textureVideoView.stopPlayback();
        }
    }


}
