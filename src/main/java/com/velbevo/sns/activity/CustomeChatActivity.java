/*
 * Runs a customer-service chat screen. On data init it reads the service user id from preferences,
 * loads the newest page of history, sends a FAQ request, reports messages as read over the
 * websocket and posts an unread-count event. History lives in messageList with the newest item at
 * the end; each pull-down prepends an older page, using requestId taken from the previous page's
 * first item. Text goes out as an HTTP request, while images are first uploaded to OSS and their
 * URL is then posted. Sending never adds to the list itself: items are appended only in
 * updateChatMessage when the event bus delivers a socket message.
 */
package com.velbevo.sns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.CustomeChatAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CustomMessageHasReadBean;
import com.velbevo.sns.bean.CustomeChatBean;
import com.velbevo.sns.bean.MessageSocketBean;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.bean.UnReadMsgUpdateEvent;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.AliOssUtil;
import com.velbevo.sns.utils.ConfigPreferenceUtil;
import com.velbevo.sns.utils.GlideUtils;
import com.velbevo.sns.utils.PermissionUtils;
import com.velbevo.sns.utils.SoftKeyBoardListener;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomeChatActivity extends BaseActivity {
    /**
     * Set true in onCreate and false in onDestroy, so other classes can read it to tell whether
     * this chat page is alive.
     */
    public static boolean isCustomeChatPage=false;
    ImageView imgBack;
    TextView tvTitle;
    RecyclerView recyclerView;
    EditText editChat;
    SmartRefreshLayout swipeRefreshLayout;

    private CustomeChatAdapter adapter;
    private List<CustomeChatBean> messageList;
    /**
     * Paging cursor: empty on the first lists request, then replaced by the _request_id of the
     * first item of each non-empty page and sent back with the next request.
     */
    private String requestId = "";
    /**
     * Set true on the first pull-down and never reset; it only selects how the list scrolls after
     * a page arrives.
     */
    private boolean isLoadMore;
    private String customeServiceId;
    private AliOssUtil ossUtil;
    private PermissionUtils permissionUtils;
    /**
     * Image dimensions sent with an image message: taken from the gallery result, or from the
     * screen size for a camera shot.
     */
    private int picWidth, picHeight;
    /**
     * Full image URL produced by the upload callback; it must be set before sendPicture because
     * initPicMessageParams reads it.
     */
    private String ossPath;

    @Override
    public int initContentView() {
        return R.layout.custome_chat_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtil = new AliOssUtil();
        isCustomeChatPage=true;
        permissionUtils =new PermissionUtils(this);
    }
    //通知更新未读消息数字
    private void notifyUpdateMsgCount() {
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        // The event carries no data; it only tells subscribers to recount unread messages.
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

    //聊天消息已读向socket服务器发送已读消息
    private void chatMessageReadToSocket(String customeId) {
        // Builds {"type":"message.read","data":{"from_uid":id}}. A JSONException is only printed,
        // so a partly built object would still be sent.
        JSONObject outerObject = new JSONObject();
        JSONObject innerObject = new JSONObject();
        try {
            outerObject.put("type", "message.read");
            innerObject.put("from_uid", customeId);
            outerObject.put("data", innerObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(outerObject.toString());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCustomeChatPage=false;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("客服");
        messageList = new ArrayList<>();
        adapter = new CustomeChatAdapter(messageList);
        adapter.setOnPicClickListener(new CustomeChatAdapter.OnPicClickListener() {
            @Override
            public void onPictureClick(String url) {
                Intent intent = new Intent(CustomeChatActivity.this, BigPictureActivity.class);
                // Looks the clicked URL up in the map built by setImagesListChange; if it is
                // absent, no PICTURE_POSITION extra is added.
                for (Map.Entry<String, Integer> urlUseMap : GlideUtils.getInstance().getUrlLinkedHashMap().entrySet()) {
                    if (urlUseMap.getKey().equals(url))
                        intent.putExtra("PICTURE_POSITION", urlUseMap.getValue());
                }
                intent.putExtra("picture_type", 0);
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        editChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled, and returning false leaves default handling in
                // place. The trimmed text is kept in a field because initSendTextMessageParams
                // reads it; blank input shows a toast instead of sending.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    inputMessage = editChat.getText().toString().trim();
                    if (TextUtils.isEmpty(inputMessage)) {
                        ToastUtils.showToast(CustomeChatActivity.this, R.string.input_is_empty_toast);
                    } else {
                        sendTextMessage();
                    }
                }
                return false;
            }
        });
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // Bottom load-more is off, and the top pull-down is reused to fetch older history.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        isLoadMore = true;
        adapter.setEnableLoadMore(false);
        getMessageList();
    }


    @Override
    public void initData() {
        super.initData();
        // Defaults to "" when nothing is stored. It is the to_uid of every request and the filter
        // in updateChatMessage, so it must be read before getMessageList builds its params.
        customeServiceId = ConfigPreferenceUtil.getInstance().getString("customeService", "");
        showLoadingDialog();
        getMessageList();
        getCustomeMessage();
        chatMessageReadToSocket(customeServiceId);
        notifyUpdateMsgCount();
    }

    private void getCustomeMessage() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object response) {
                // Both outcomes close the refresh header after a 1000 ms delay.
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object response) {
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", new HashMap<String, String>(), "api/Room.Message/sendFaq");
    }

    /**
     * Collects the URLs of image messages in list order, then maps each URL to the index of its
     * first occurrence among images only. Example: images a, b, a give {a:0, b:1}. The index
     * counts images, not all messages.
     */
    private void setImagesListChange() {
        LinkedHashMap<String, Integer> urlUseMap = new LinkedHashMap<>();
        List<String> urlList = new ArrayList<>();
        for (CustomeChatBean socketBaseBean : messageList) {
            String url = socketBaseBean.getData().getInfo().getImage_url();
            if (socketBaseBean.getData().getType().equals("image") && url != null)
                urlList.add(url);
        }

        if (urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                if (!urlUseMap.containsKey(urlList.get(i)))
                    urlUseMap.put(urlList.get(i), i);
            }
        }
        GlideUtils.getInstance().setUrlImageLinkedHashMap(urlUseMap);
    }
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {

        }
    };
    private String inputMessage;


    public void back() {
        finish();
    }

    public void takePicture() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(CustomeChatActivity.this);
            }

            @Override
            public void fail() {

            }
        });

    }

    public void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                goSelectPhoto();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Uses the original file when the user picked original, otherwise the large thumbnail, and
     * records the result's size. The upload callback then continues with sendPicture.
     */
    private void goSelectPhoto() {
        PicAndVideoUtils.getInstatce().openImageSingleSelect(CustomeChatActivity.this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(ImageRadioResultEvent selectImgBean) {
                String cropPath;
                if (selectImgBean.isOriginPhoto()) {
                    cropPath = selectImgBean.getResult().getOriginalPath();
                } else {
                    cropPath = selectImgBean.getResult().getThumbnailBigPath();
                }
                picWidth = selectImgBean.getResult().getWidth();
                picHeight = selectImgBean.getResult().getHeight();
                showLoadingDialog();
                ossUtil.ossUpload(cropPath, callback);
            }

            @Override
            public void crop(Object selectImgBean) {

            }
        },2);
    }


    private void sendPicture() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                // A failure code shows the server message. On success nothing is added to the list
                // here.
                BaseListBean<SocketBaseBean<CustomeChatBean>> baseBean = gson.fromJson((String) response, type);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(CustomeChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initPicMessageParams(), "api/Room.message/sendImage");
    }

    private HashMap<String, String> initPicMessageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_height", String.valueOf(picHeight));
        params.put("image_width", String.valueOf(picWidth));
        params.put("image_url", ossPath);
        params.put("to_uid", customeServiceId);
        return params;
    }


    private void getMessageList() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> baseBean = gson.fromJson((String) response, type);
                // Code "0" is success; any other code shows the server's message.
                if ("0".equals(baseBean.getCode())) {
                    List<SocketBaseBean<CustomeChatBean>> list = baseBean.getData().getList();
                    if (null != list && !list.isEmpty()) {
                        List<CustomeChatBean> value = new ArrayList<>();
                        // The first item of each page is its oldest, so its id becomes the cursor
                        // for the next older page.
                        requestId = list.get(0).get_request_id();

                        for (SocketBaseBean<CustomeChatBean> temp : list) {
                            value.add(temp.getData());
                        }
                        // Prepending at index 0 keeps the list in time order as older pages
                        // arrive.
                        messageList.addAll(0, value);
                        adapter.notifyDataSetChanged();
                        // Example with 20 items: on the first load, scrollToPosition(19) shows the
                        // newest message. On a later pull-down, scrollToPositionWithOffset(19, 0)
                        // puts the last item of the newly prepended older page at the top, so the
                        // view stays near where the user was reading.
                        if (isLoadMore) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            linearLayoutManager.scrollToPositionWithOffset(value.size() - 1, 0);
                        } else {
                            recyclerView.scrollToPosition(value.size() - 1);
                        }

                    }
                    // Runs even for an empty page, so the image map and read event are still
                    // refreshed.
                    setImagesListChange();
                    EventBus.getDefault().post(new CustomMessageHasReadBean());
                } else {
                    ToastUtils.showToast(CustomeChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initMessageListParams(), "api/Room.message/lists");
    }

    private HashMap<String, String> initMessageListParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        // Page size of 20 messages per lists request.
        params.put("_rows", "20");
        params.put("to_uid", customeServiceId);
        return params;
    }

    private void sendTextMessage() {
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object response) {

            }

            @Override
            public void onSuccess(Object response) {
                Logger.d("onSuccess() --- ");
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // Success only clears the input; the sent message shows up when it comes back
                    // through updateChatMessage.
                    editChat.setText("");
                } else {
                    ToastUtils.showToast(CustomeChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initSendTextMessageParams(), "api/Room.message/sendText");
    }

    private HashMap<String, String> initSendTextMessageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("message", inputMessage);
        params.put("to_uid", customeServiceId);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        // The read receipt is sent for every socket message before the filter below, including
        // messages from other conversations.
        chatMessageReadToSocket(customeServiceId);
        MessageSocketBean messageSocketBean = socketBaseBean.getData();
        // Messages are kept only when the service id is the sender or the receiver.
        if (!customeServiceId.equals(messageSocketBean.getFromUser().getUid())&&!customeServiceId.equals(messageSocketBean.getToUser().getUid()))
            return;
        Gson gson = new Gson();

        // Non-text types are serialised and read back as CustomeChatBean, which relies on matching
        // field names. The text branch copies fields by hand instead. The custom_faq branch and
        // the final branch do the same thing.
        String  value = gson.toJson(messageSocketBean);
        String type = messageSocketBean.getData().getType();

        if ("text".equals(type)) {
            CustomeChatBean temp = new CustomeChatBean();
            temp.setFromUser(messageSocketBean.getFromUser());
            temp.setToUser(messageSocketBean.getToUser());
            CustomeChatBean.MessageInfo info = new CustomeChatBean.MessageInfo();
            info.setMsg(messageSocketBean.getData().getMsg());
            info.setCreate_at(messageSocketBean.getData().getCreate_at());
            info.setType(messageSocketBean.getData().getType());
            temp.setData(info);
            messageList.add(temp);

        } else if("custom_faq".equals(type)){
            CustomeChatBean temp = gson.fromJson(value, new TypeToken<CustomeChatBean>() {
            }.getType());
            messageList.add(temp);
            setImagesListChange();
        }else {
            CustomeChatBean temp = gson.fromJson(value, new TypeToken<CustomeChatBean>() {
            }.getType());
            messageList.add(temp);
            setImagesListChange();
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newly appended, newest item.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }


    /**
     * Shared by the gallery and camera paths. On success the returned key is turned into a full
     * URL and sendPicture is called; on failure only the loading dialog is hidden.
     */
    private com.velbevo.sns.oss.Callback callback = new com.velbevo.sns.oss.Callback() {
        @Override
        public void onSuccess(Object o, Object o2, String s) {
            ossPath = ossUtil.appendOssHost(s);
            sendPicture();
        }

        @Override
        public void onFailure(Object o, ClientException e, ServiceException e1) {
            hideLoadingDialog();

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19001: camera capture request code
        if (resultCode==RESULT_OK&&requestCode==19001){
            // The camera writes to RxGalleryFinalApi.fileImagePath. Its size is not read here, so
            // screen dimensions are sent instead. A compressed copy goes to a cache file named
            // with the current time in ms, and that copy is uploaded.
            String picturePath = RxGalleryFinalApi.fileImagePath.getAbsolutePath();
            picWidth = SystemUtils.getDisplayWidth(this);
            picHeight = SystemUtils.getDisplayHeight(this);

            String path = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
            PicAndVideoUtils.getInstatce().sizeCompress(picturePath, path, picWidth, picHeight);
            showLoadingDialog();
            ossUtil.ossUpload(path, callback);
        }

    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (null != im) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    0);
        }

    }
}
