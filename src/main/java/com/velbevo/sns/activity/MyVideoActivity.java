/*
 * Shows a three-column grid of videos: the viewer's own when no toUid extra is passed, otherwise
 * another user's. The list is fetched from the video list endpoint on the first resume and again
 * after returning from the VIP screen. Outside delete mode the own list ends with an add tile.
 * Tapping it leads through storage permission, a video picker and VideoCoverActivity; the cover
 * and the video are then uploaded to OSS in parallel, and submitToServer registers them once both
 * URLs are known. The delete button toggles a delete mode that drops the add tile, lets items be
 * selected, and on confirmation posts the selected ids. MyVideoActivity_ViewBinding fills the view
 * fields and routes the back, cancel and delete clicks here.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.MyVideoRvAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.MyVideoItemBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.oss.Callback;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GridSpacingItemDecoration;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.PicAndVideoUtils;
import com.velbevo.sns.view.MessageDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description 我的视频界面
 */
public class MyVideoActivity extends BaseActivity implements PicAndVideoUtils.MultiCallBack {
    /**
     * Matches the VideoCoverActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Doubles as the item type given to the add tile (addPicAddItem sets 1) and as the upload kind
     * for the video file in uploadToOss; TYPE_PIC marks the cover upload.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_PIC = 2;

    ImageView imgBack;
    TextView tvTitle;
    TextView tvTips;
    RecyclerView rvVideo;
    TextView tvCancel;
    TextView tvDelete;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the reference must stay the same.
     */
    List<MyVideoItemBean> myVideoList = new ArrayList<>();
    private MyVideoRvAdapter adapter;
    private String toUid;
    private String strStatus;
    /**
     * True when no toUid extra was given; decides between the own editing page and browsing
     * another user's videos.
     */
    private boolean isMyVideo;
    /**
     * Together with isGoToOpenVip, decides in onResume whether the list is fetched again.
     */
    private boolean isFirstGetVideoList = true;
    private boolean isGoToOpenVip;
    private MessageDialog openVipDialog;
    private PermissionUtils permissionUtils;
    private boolean isDeleteMode;
    private String deleteIds;
    /**
     * selectVideoUrl, selectVideoBean, videoCoverUrl and totalTime carry one upload from the
     * picker through onActivityResult to submitToServer.
     */
    private String selectVideoUrl;
    private MyVideoItemBean selectVideoBean;
    private String videoCoverUrl;
    private AliOssUtil ossUtill;
    /**
     * Filled by the two OSS callbacks and reset to empty before each upload, so submitToServer
     * runs only once both are set.
     */
    private String videoOssUrl;
    private String picOssUrl;
    /**
     * Video length in whole seconds.
     */
    private int totalTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtill = new AliOssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        toUid = getIntent().getStringExtra("toUid");
        strStatus = getIntent().getStringExtra("upload_my_video");
        // An absent or empty toUid means the own page.
        isMyVideo = TextUtils.isEmpty(toUid);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my_video;
    }

    @Override
    public void initView() {
        super.initView();
        if (isMyVideo) {// 自己的视频页面
            tvTips.setVisibility(View.VISIBLE);

            // The tips text is replaced only when the screen was opened with the upload_my_video
            // marker.
            if (!TextUtils.isEmpty(strStatus) && strStatus.equals("upload_my_video")) {
                tvTips.setText(getResources().getString(R.string.up_my_video_text));
            }
            tvTitle.setText(getString(R.string.edit_video_text));// 编辑视频
        } else {
            tvTitle.setText(getString(R.string.browse_video_text));// 浏览视频
            tvTips.setVisibility(View.GONE);
        }
        adapter = new MyVideoRvAdapter(myVideoList, isMyVideo);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyVideoItemBean myVideoItemBean = (MyVideoItemBean) adapter.getItem(position);
                // Type 1 is what addPicAddItem gives the add tile; tapping it asks for storage
                // permission, then opens the video picker, and a refused permission does nothing.
                if (TYPE_VIDEO == myVideoItemBean.getItemType()) {// 添加视频的item
                    permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            PicAndVideoUtils.getInstatce().openVideoMultiSelect(MyVideoActivity.this, 1, MyVideoActivity.this, TYPE_VIDEO);
                        }

                        @Override
                        public void fail() {

                        }
                    });

                } else if (isDeleteMode) {// 当前是删除模式
                    // Flips this item's selection, then scans the whole list so the delete button
                    // is enabled only while at least one item is selected.
                    myVideoItemBean.setSelect(!myVideoItemBean.isSelect());
                    adapter.notifyDataSetChanged();
                    boolean isSelect = false;
                    for (MyVideoItemBean bean : myVideoList) {
                        if (bean.isSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                    tvDelete.setEnabled(isSelect);
                } else {
                    // Outside delete mode, status "1" plays the video and any other status shows
                    // the VIP dialog.
                    if ("1".equals(myVideoItemBean.getVideoStatus())) {
                        playVideo(position);
                    } else {
                        showOpenVipDialog();
                    }
                }
            }
        });
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing is 10dp converted to pixels for the current screen.
        rvVideo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), true));
        rvVideo.setAdapter(adapter);
    }

    /**
     * 查看视频
     *
     * @param position 当前视频位置
     */
    private void playVideo(int position) {
        Intent intent = new Intent(MyVideoActivity.this, VideoPlayActivity.class);
        List<MyVideoItemBean> playVideoList = new ArrayList<>();
        // On the own page the last element is the add tile, so everything before it is passed and
        // the clicked index stays valid unchanged.
        if (isMyVideo){
            for (int i = 0; i < myVideoList.size()-1; i++) {
                playVideoList.add(myVideoList.get(i));
            }
        }else{
            // For another user only status "1" items are passed, and position is remapped into
            // that filtered list; e.g. statuses [1, 0, 1] with position 2 give [A, C] and position
            // 1.
            for (int i = 0; i < myVideoList.size(); i++) {
                MyVideoItemBean mv = myVideoList.get(i);
                if ("1".equals(mv.getVideoStatus())) {
                    if (i == position) {
                        position = playVideoList.size();
                    }
                    playVideoList.add(mv);
                }
            }
        }
        intent.putExtra("urls", (Serializable) playVideoList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void showOpenVipDialog() {
        // Created on first use and reused for later taps.
        if (openVipDialog == null) {
            openVipDialog = new MessageDialog(this, getString(R.string.open_vip_toast), false);
            openVipDialog.setOkText(getString(R.string.vip_privilege_text));
            openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVip();
                    openVipDialog.dismiss();
                }
            });
        }
        openVipDialog.show();
    }

    private void openVip() {
        Intent intent = new Intent(this, OpenVipActivity.class);
        startActivity(intent);
        // Makes onResume fetch the list again on return, so statuses changed by the VIP screen are
        // shown.
        isGoToOpenVip = true;
    }

    /**
     * Appends the add tile as the last element unless it is already there. delete() removes the last element and
     * submitToServer() inserts before it, so it must stay last.
     */
    private void addPicAddItem() {
        // Returns early when the last element already has type 1, so the repeated calls from
        // getVideoList, cancel and onFail never add a second tile.
        if (!myVideoList.isEmpty() && TYPE_VIDEO == myVideoList.get(myVideoList.size() - 1).getItemType()) {
            return;
        }
        MyVideoItemBean addVideoItem = new MyVideoItemBean();
        addVideoItem.setItemType(1);// 1，表示添加视频的item
        myVideoList.add(addVideoItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstGetVideoList || isGoToOpenVip) {
            getVideoList();
            isFirstGetVideoList = false;
            isGoToOpenVip = false;
        }
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<MyVideoItemBean>>() {
                }.getType();
                BaseListBean<MyVideoItemBean> videoListBean = gson.fromJson((String) object, type);
                // Code "0" means success; the list is cleared and refilled, and missing data
                // leaves it empty.
                if ("0".equals(videoListBean.getCode())) {
                    myVideoList.clear();
                    if (videoListBean.getData() != null && videoListBean.getData().getList() != null) {
                        myVideoList.addAll(videoListBean.getData().getList());
                    }
                    // The size is checked before the add tile is appended, so the delete button
                    // shows only when at least one real video exists.
                    if (isMyVideo && myVideoList != null && myVideoList.size() > 0) {//如果当前是自己的视频，但是item列表不为空，则显示删除按钮
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyVideoActivity.this, videoListBean.getMsg());
                }
                // The add tile is ensured at the end after every response on the own page,
                // whatever the code.
                if (isMyVideo) {
                    addPicAddItem();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
                // A failed request still gets the add tile so the user can upload.
                if (isMyVideo) {
                    addPicAddItem();
                }
                adapter.notifyDataSetChanged();
            }
        }, "post", initParams(), "api/User.Video/lists");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // to_uid is sent only when browsing another user.
        if (!TextUtils.isEmpty(toUid)) {
            params.put("to_uid", toUid);
        }
        // Fixed request values; only this one request is made per fetch.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * 上传到oss
     *
     * @param localUrl 本地路径
     */
    private void uploadToOss(String localUrl, final int type) {
        ossUtill.ossUpload(localUrl, new Callback() {
            @Override
            public void onSuccess(Object o, Object o2, String ossUrl) {
                if (TYPE_VIDEO == type) {
                    videoOssUrl = ossUtill.appendOssHost(ossUrl);
                } else {
                    picOssUrl = ossUtill.appendOssHost(ossUrl);
                }
                // Both uploads report here independently, and only the callback that finds both
                // URLs set submits; e.g. cover finishes first and sets picOssUrl, then the video
                // finishes, sees both and calls submitToServer.
                if (!TextUtils.isEmpty(videoOssUrl) && !TextUtils.isEmpty(picOssUrl)) {
                    submitToServer();// 上传到服务器
                }
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException ex) {
                // Either upload failing ends the flow here with a toast.
                hideLoadingDialog();// 上传失败，关闭等待框
                ToastUtils.showToast(MyVideoActivity.this, R.string.upload_fail);
            }
        });
    }

    /**
     * 提交视频到服务器
     */
    private void submitToServer() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<IdBean>>() {
                }.getType();
                BaseBean<IdBean> baseBean = gson.fromJson((String) object, type);
                // On success the returned id is stored and the item is marked with status "1" and
                // check status "2" before it is shown.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    String videoId = baseBean.getData().getId();
                    selectVideoBean.setId(videoId);
                    selectVideoBean.setVideoStatus("1");
                    selectVideoBean.setCheckStatus("2");
                    // Inserts before the last element, the add tile; e.g. [A, B, add] becomes [A,
                    // B, new, add].
                    myVideoList.add(myVideoList.size() - 1, selectVideoBean);
                    Intent intent = new Intent();
                    // RESULT_OK tells the calling screen that the list changed.
                    setResult(RESULT_OK, intent);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyVideoActivity.this, R.string.upload_success);
                } else {
                    ToastUtils.showToast(MyVideoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }
        }, "post", initAddParams(), "api/User.Video/add");
    }

    private HashMap<String, String> initAddParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", picOssUrl);
        params.put("video_url", videoOssUrl);
        // Duration in seconds, as computed in onActivityResult.
        params.put("video_time", String.valueOf(totalTime));
        return params;
    }

    /**
     * 点击删除或确定
     */
    public void delete() {
        if (!isDeleteMode) {// 当前不是删除模式，进入删除模式
            // Stays disabled until the item click handler finds a selection.
            tvDelete.setEnabled(false);// 是否可点击改为false
            imgBack.setVisibility(View.GONE);// 隐藏返回键
            tvCancel.setVisibility(View.VISIBLE);// 显示取消按钮
            isDeleteMode = true;
            adapter.setDeleteMode(isDeleteMode);
            // Drops the last element, the add tile, so it cannot be selected; cancel() puts it
            // back.
            myVideoList.remove(myVideoList.size() - 1);
            adapter.notifyDataSetChanged();
        } else {// 当前是删除模式，删除选中的视频
            // Reached only by tapping tvDelete in delete mode, which the click handler enables
            // only while something is selected.
            deleteVideo();
        }
    }

    /**
     * 点击返回
     */
    public void back() {
        finish();
    }

    /**
     * 点击取消
     */
    public void cancel() {
        tvDelete.setEnabled(true);// 是否可点击改为true
        imgBack.setVisibility(View.VISIBLE);// 显示返回键
        tvCancel.setVisibility(View.GONE);// 隐藏取消按钮
        isDeleteMode = false;
        adapter.setDeleteMode(isDeleteMode);
        // Clears every selection so the next delete mode starts empty, then restores the add tile.
        for (MyVideoItemBean mv : myVideoList) {
            mv.setSelect(false);
        }
        addPicAddItem();
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中的视频
     */
    private void deleteVideo() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                // Parsed as a raw BaseBean because only the code, the presence of data and the
                // message are read.
                BaseBean baseBean = gson.fromJson((String) object, BaseBean.class);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    // Removes selected items through the iterator, since removing inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<MyVideoItemBean> iterator = myVideoList.iterator();
                    while (iterator.hasNext()) {
                        MyVideoItemBean myvideoItem = iterator.next();
                        if (myvideoItem.isSelect()) {
                            iterator.remove();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    // Leaves delete mode and re-adds the add tile.
                    cancel();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }


            }

            // A failed request does nothing and delete mode stays on.
            @Override
            public void onFail(Object object) {

            }
        }, "post", initDeleteParams(), "api/User.Video/del");
    }

    private HashMap<String, String> initDeleteParams() {
        // Joins the selected ids with commas and strips the trailing one; e.g. ids 5 and 9 give
        // "5,9". Needs at least one selected item so a trailing comma exists.
        deleteIds = "";
        for (MyVideoItemBean bean : myVideoList) {
            if (bean.isSelect()) {
                deleteIds += (bean.getId() + ",");
            }
        }
        String ids = deleteIds.substring(0, deleteIds.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        return params;
    }

    /**
     * 选择视频回调(目前只针对视频选择，不能选择照片)
     */
    @Override
    public void callBack(ImageMultipleResultEvent event) {
        // Only the first picked item is used.
        MediaBean mediaBean = event.getResult().get(0);// 只能选择一张视频
        if (mediaBean != null) {
            selectVideoUrl = mediaBean.getOriginalPath();
            // VideoCoverActivity produces a cover for the video and reports back through
            // onActivityResult with REQUEST_CODE.
            Intent intent = new Intent(this, VideoCoverActivity.class);
            intent.putExtra("url", selectVideoUrl);
            startActivityForResult(intent, REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            showLoadingDialog();
            // Cover path and duration in milliseconds come back as extras; e.g. time 65400 gives
            // totalTime 65, since integer division drops the fraction.
            videoCoverUrl = data.getStringExtra("url");// 视频封面地址
            totalTime = data.getIntExtra("time", 0) / 1000;// 视频时间,单位秒
            // Local paths are kept in the bean so the new tile can show and play without a fetch.
            selectVideoBean = new MyVideoItemBean();
            selectVideoBean.setImageUrl(videoCoverUrl);
            selectVideoBean.setVideoUrl(selectVideoUrl);
            selectVideoBean.setVideoTime(String.valueOf(totalTime));
            // Both URLs are cleared first so the check in uploadToOss waits for this pair.
            videoOssUrl = "";
            picOssUrl = "";
            // The loading dialog shown above is hidden by submitToServer or by a failed upload.
            uploadToOss(videoCoverUrl, TYPE_PIC);
            uploadToOss(selectVideoUrl, TYPE_VIDEO);
        }
    }

    /**
     * Shape of the data object in the add response; Gson sets id through reflection.
     */
    class IdBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
