/*
 * Shows a photo album as a three-column grid, either the user's own album or, when a toUid extra
 * is given, another user's. myPhotoList is the adapter's backing list. For the user's own album,
 * its last element is an add tile (item type 1) everywhere except in delete mode. onResume loads
 * the list from api/User.Album/lists the first time and again after a visit to the VIP page.
 * Picked images are uploaded to OSS one by one and then registered through api/User.Album/add.
 * Delete mode hides the add tile, lets the user toggle selections, and sends the selected ids to
 * api/User.Album/del.
 */
package com.velbevo.sns.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.MyPhotoRvAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.MyPhotoItemBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GridSpacingItemDecoration;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.PicAndVideoUtils;
import com.velbevo.sns.view.MessageDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @desc 我的相册
 */
public class MyPhotoActivity extends BaseActivity {
    ImageView imgBack;
    TextView tvTitle;
    TextView tvCancel;
    TextView tvDelete;
    LinearLayout ll;
    RecyclerView rvPhoto;
    TextView tvStatus;
    /**
     * Handed by reference to the adapter, so every change here is followed by
     * notifyDataSetChanged. The code that inserts before the add tile, previews photos and enters
     * delete mode relies on that tile being the last element.
     */
    ArrayList<MyPhotoItemBean> myPhotoList = new ArrayList<>();
    private MyPhotoRvAdapter adapter;
    /**
     * When true, taps toggle selection instead of opening photos, and the add tile has been
     * removed from the list.
     */
    private boolean isDeleteMode;
    /**
     * Makes onResume load the list only once, unless isGoToOpenVip asks for another load.
     */
    private boolean isFirstGetPhotoList = true;
    private String toUid;
    /**
     * True when no toUid was supplied, meaning the album is the current user's own.
     */
    private boolean isMyPhoto;
    private AliOssUtil ossUtils;
    private boolean isFirstUploadPhoto;
    private PermissionUtils permissionUtils;

    /**
     * 是否是从开通会员页面过来 如果是则刷新数据
     */
    private boolean isGoToOpenVip;

    private MessageDialog openVipDialog;
    private String strStatus;

    /**
     * 添加了多图回调
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {

        @Override
        public void callBack(ImageMultipleResultEvent imageMultipleResultEvent) {
            List<MediaBean> multiResult = imageMultipleResultEvent.getResult();
            showLoadingDialog();
            final boolean isOriginPhoto = imageMultipleResultEvent.isOriginPhoto();
            for (MediaBean mediaBean : multiResult) {
                String imgPath;
                // The full original file is used only when the picker reports original-photo mode;
                // otherwise the large thumbnail is uploaded.
                if (isOriginPhoto) {
                    imgPath = mediaBean.getOriginalPath();
                } else {
                    imgPath = mediaBean.getThumbnailBigPath();
                }


                ossUtils.ossUpload(imgPath, new com.velbevo.sns.oss.Callback() {
                    @Override
                    public void onSuccess(Object request, Object result, String url) {
                        // The OSS callback returns a path without the host; appendOssHost turns it
                        // into the full URL that is sent to the server.
                        String ossImgUrl = ossUtils.appendOssHost(url);
                        addPicToServer(ossImgUrl);
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        hideLoadingDialog();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because the upload callback and selectPhoto both depend on these helpers.
        ossUtils = new AliOssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        toUid = getIntent().getStringExtra("toUid");
        isMyPhoto = TextUtils.isEmpty(toUid) ? true : false;
        strStatus = getIntent().getStringExtra("upload_my_photo");

    }

    @Override
    public void initView() {
        if (isMyPhoto) {
            tvTitle.setText(getString(R.string.edit_album_text));
        } else {
            tvTitle.setText(getString(R.string.browse_album_text));
        }

        // The upload hint appears only when the "upload_my_photo" extra carries that same string.
        if (!TextUtils.isEmpty(strStatus) && strStatus.equals("upload_my_photo")) {
            tvStatus.setVisibility(View.VISIBLE);
        }

        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives isMyPhoto along with the list; the grid uses 3 columns with 10dp
        // spacing, including the edges.
        adapter = new MyPhotoRvAdapter(myPhotoList, isMyPhoto);
        rvPhoto.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), true));
        adapter.bindToRecyclerView(rvPhoto);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are routed by tile type first, then by mode, then by album_status.
                MyPhotoItemBean myPhotoItemBean = (MyPhotoItemBean) adapter.getItem(position);
                // 选择了添加照片
                if (1 == myPhotoItemBean.getItemType()) {
                    selectPhoto();
                } else {
                    if (isDeleteMode) {// 删除模式
                        seletDeleteItem(adapter, myPhotoItemBean);
                    } else {// 普通模式
                        if ("1".equals(myPhotoItemBean.getAlbum_status())) {// 大图预览
                            browserPhoto(position);
                        } else {
                            showOpenVipDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * 选择要删除的item
     *
     * @param adapter
     * @param myPhotoItemBean
     */
    private void seletDeleteItem(BaseQuickAdapter adapter, MyPhotoItemBean myPhotoItemBean) {
        // Toggles the tapped item, then scans the whole list so the delete button is enabled
        // exactly while at least one item is selected; deselecting the only selected item disables
        // it again.
        myPhotoItemBean.setSelect(!myPhotoItemBean.isSelect());
        adapter.notifyDataSetChanged();
        boolean isSelect = false;
        for (MyPhotoItemBean itemBean : myPhotoList) {
            if (itemBean.isSelect()) {
                isSelect = true;
                tvDelete.setEnabled(true);
                break;
            }
        }

        if (!isSelect) {
            tvDelete.setEnabled(false);
        }
    }

    private void selectPhoto() {
        // The multi-image picker opens only after storage permission is granted; if it is denied,
        // nothing happens.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openImageMultiSelect(MyPhotoActivity.this, callBack, 1);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * 提示开通会员的弹框
     */
    private void showOpenVipDialog() {
        // Built once, on first use, and reused for later taps.
        if (openVipDialog == null) {
            openVipDialog = new MessageDialog(this, getString(R.string.open_vip_toast), false);
            openVipDialog.setOkText(getString(R.string.vip_privilege_text));
            openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openVip();
                    openVipDialog.dismiss();
                }
            });
        }

        openVipDialog.show();
    }

    private void openVip() {
        startActivity(new Intent(this, OpenVipActivity.class));
        // Setting this flag makes the next onResume reload the list, so photos that the new
        // membership unlocks show up.
        isGoToOpenVip = true;
    }

    /**
     * 浏览图片
     *
     * @param position
     */
    private void browserPhoto(int position) {
        // For the user's own album, every item except the last (the add tile) goes to the viewer,
        // and the tapped position is still valid. For another user's album, only items with
        // album_status "1" are sent and the position is remapped: with statuses [1,0,1], tapping
        // position 2 gives a list of two with previewPosition 1.
        Intent intent = new Intent(this, PhotoViewActivity.class);
        ArrayList<MyPhotoItemBean> urlList = new ArrayList<>();
        int previewPosition = position;
        if (isMyPhoto) {
            for (int i = 0; i < myPhotoList.size() - 1; i++) {
                urlList.add(myPhotoList.get(i));
            }
        } else {
            for (int i = 0; i < myPhotoList.size(); i++) {
                MyPhotoItemBean itemBean = myPhotoList.get(i);
                if ("1".equals(itemBean.getAlbum_status())) {
                    if (i == position) {
                        previewPosition = urlList.size();
                    }
                    urlList.add(itemBean);
                }
            }
        }
        intent.putExtra("urls", urlList);
        intent.putExtra("position", previewPosition);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared after the request, so later resumes do not reload.
        if (isFirstGetPhotoList || isGoToOpenVip) {
            getPhotoList();
            isFirstGetPhotoList = false;
            isGoToOpenVip = false;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my_photo;
    }

    private void addPicAddItem() {
        // Idempotent: if the last element is already an add tile, nothing is added, so cancel and
        // the reply handlers can call it freely. An empty list receives just the tile.
        if (!myPhotoList.isEmpty() && 1 == myPhotoList.get(myPhotoList.size() - 1).getItemType()) {
            return;
        }
        MyPhotoItemBean addPhotoItem = new MyPhotoItemBean();
        addPhotoItem.setItemType(1);
        myPhotoList.add(myPhotoList.size(), addPhotoItem);
    }

    /**
     * Always fetches the first 20 photos from _request_id "0"; there is no paging.
     */
    private void getPhotoList() {
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                hideLoadingDialog();
                // Even when loading fails, the user's own album gets an add tile so uploading is
                // still possible.
                if (isMyPhoto) {
                    addPicAddItem();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> baseBean = gson.fromJson((String) s, type);
                if ("0".equals(baseBean.getCode())) {
                    // Clearing also removes the old add tile; it is added back after the reply is
                    // handled. A non-zero code leaves the list untouched.
                    myPhotoList.clear();
                    if (baseBean.getData() != null && baseBean.getData().getList() != null) {
                        myPhotoList.addAll(0, baseBean.getData().getList());
                    }

                    // Checked before the add tile is appended, so it counts real photos only: the
                    // delete button shows for the user's own album when it has at least one photo.
                    if (isMyPhoto && myPhotoList != null && myPhotoList.size() > 0) {// 是我的照片才显示删除按钮
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, baseBean.getMsg());
                }

                if (isMyPhoto) {
                    addPicAddItem();
                }

                adapter.notifyDataSetChanged();
            }
        }, "post", initParams(), "api/User.Album/lists");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(toUid)) {
            params.put("to_uid", toUid);
        }
        // Parameters built here: to_uid only when viewing another user, and always the first page
        // of 20.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * On code "0", the server returns the new album entry. It is marked viewable (album_status
     * "1") with checkStatus "2" and inserted at size()-1, just before the add tile: [p1, add]
     * becomes [p1, new, add]. RESULT_OK tells the calling screen the album changed.
     */
    private void addPicToServer(String ossImgUrl) {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> baseBean = gson.fromJson((String) s, type);
                if ("0".equals(baseBean.getCode())) {
                    MyPhotoItemBean addPhotoItem = baseBean.getData();
                    addPhotoItem.setAlbum_status("1");
                    addPhotoItem.setCheckStatus("2");
                    myPhotoList.add(myPhotoList.size() - 1, addPhotoItem);
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    adapter.notifyDataSetChanged();
                }
            }
        }, "post", initAddParams(ossImgUrl), "api/User.Album/add");
    }

    private HashMap<String, String> initAddParams(String ossImgUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", ossImgUrl);
        return params;
    }

    public void back() {
        finish();
    }

    /**
     * 取消删除模式
     */
    public void cancel() {
        tvDelete.setEnabled(true);
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        isDeleteMode = false;
        for (MyPhotoItemBean itemBean : myPhotoList) {
            itemBean.setSelect(false);
        }
        addPicAddItem();
        adapter.notifyDataSetChanged();
    }

    /**
     * 开始删除模式
     */
    public void delete() {
        // The first tap enters delete mode and removes the last element, which is the add tile for
        // the user's own album. The delete button stays disabled until an item is selected. A tap
        // while already in delete mode sends the deletion.
        if (!isDeleteMode) {
            tvDelete.setEnabled(false);
            imgBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            isDeleteMode = true;
            myPhotoList.remove(myPhotoList.size() - 1);
            adapter.notifyDataSetChanged();
        } else {
            deletePhoto();
        }
    }

    /**
     * 删除图片
     */
    private void deletePhoto() {
        // Success needs code "0" and non-null data. Selected items are then removed through the
        // iterator, so the list is changed safely while it is being walked. RESULT_OK is set, and
        // cancel() leaves delete mode and brings back the add tile.
        showLoadingDialog();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                hideLoadingDialog();
                ToastUtils.showToast(MyPhotoActivity.this, R.string.delete_fail);
            }

            @Override
            public void onSuccess(Object s) {
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) s, BaseBean.class);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    Iterator<MyPhotoItemBean> iterator = myPhotoList.iterator();
                    while (iterator.hasNext()) {
                        MyPhotoItemBean myPhotoItemBean = iterator.next();
                        if (myPhotoItemBean.isSelect()) {
                            iterator.remove();
                        }
                    }

                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyPhotoActivity.this, R.string.delete_success);
                    cancel();
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initDeleteParams(), "api/User.Album/del");
    }

    /**
     * Rebuilt from scratch on each delete request.
     */
    private String deleteIds;

    /**
     * Joins the ids of selected items with commas and trims the trailing one: ids 5 and 9 give
     * "5,9," and then "5,9". This needs at least one selected item, which is when seletDeleteItem
     * keeps the delete button enabled.
     */
    private HashMap<String, String> initDeleteParams() {
        deleteIds = "";
        for (MyPhotoItemBean myPhotoItemBean : myPhotoList) {
            if (myPhotoItemBean.isSelect()) {
                deleteIds = deleteIds + myPhotoItemBean.getId() + ",";
            }
        }

        String ids = deleteIds.substring(0, deleteIds.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        return params;
    }
}
