/*
 * Shows a video's comments in a bottom-anchored dialog that pages through the server's list and
 * lets the user post new ones. Once the view is bound, onViewCreated builds the adapter and starts
 * the first load. Pull-to-refresh and load-more both go through initCommentList, which reads the
 * shared isRefresh, refreshType and mRequest_id fields to build its request and to decide whether
 * results replace or extend the adapter's data. Tapping the input area opens a text dialog whose
 * callback, onTextSend, checks the length and posts the comment, after which the list is reloaded
 * from the top. setParams must be called before the view is created so that the first request
 * carries the video id.
 */
package com.velbevo.sns.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.velbevo.sns.MyApplication;
import com.velbevo.sns.R;
import com.velbevo.sns.activity.MainActivity;
import com.velbevo.sns.activity.OpenVipActivity;
import com.velbevo.sns.adapter.CommentAdapter;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.CommentBean;
import com.velbevo.sns.bean.CountBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.listener.OnRefreshListener;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;
import com.velbevo.sns.view.CommentDelDialog;
import com.velbevo.sns.view.CommentTextMsgDialog;
import com.velbevo.sns.view.MessageDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDialogFragment extends DialogFragment implements CommentTextMsgDialog.OnTextSendListener {
    RecyclerView recyclerList;
    Button btnAite;
    Button btnFace;
    RelativeLayout rlContain;
    TextView tvClose;
    SmartRefreshLayout refreshLayout;
    private View rootView;
    private CommentDelDialog commentDelDialog;
    private String mVideo_id;
    /**
     * Records which gesture started the pending request so finishRefresh can stop the matching
     * spinner; 0 means the initial load, for which nothing is stopped.
     */
    private int refreshType = 0;//1：下拉刷新  2：上拉加载
    /**
     * True when the next response should replace the list and the request should start from "0";
     * false when it should be appended after mRequest_id.
     */
    private boolean isRefresh = true;
    private List<CommentBean> commentBeanList;
    private CommentAdapter commentAdapter;
    /**
     * Paging cursor: after each successful load it holds the _request_id of the last item
     * returned, and a load-more sends it to fetch the following page.
     */
    private String mRequest_id;//最后一个item行id
    /*错误视图*/
    private Button btnRetry;
    private TextView tvTips;
    private View emptyView;
    private MessageDialog openVipDialog;
    private OnRefreshListener mOnRefreshListener;
    private CommentTextMsgDialog mCommentDialog;
    private MainActivity activitys;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置窗体属性
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog takes 65% of the display height, so a 2000-pixel-tall display gives a
        // 1300-pixel dialog, truncated by the int cast.
        lp.height = (int) (SystemUtils.getDisplayHeight(getActivity()) * 0.65);
        dialogWindow.setAttributes(lp);
        //设置背景颜色
        int backgroundColor = ContextCompat.getColor(getActivity(),
                android.R.color.white);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData creates the adapter that initListener registers a listener on, so it has to run
        // first.
        initData();
        initListener();
        initEmptyView();
    }

    private void initListener() {
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        // Resets the cursor so the list starts again from the first page.
        mRequest_id = "0";
        initCommentList();
    }

    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        // Keeps mRequest_id, so the request continues after the last item of the previous page.
        initCommentList();
    }

    /**
     * requestId only reaches the server through a load-more issued before any successful load,
     * because refreshes always send "0" and every successful load overwrites the cursor.
     */
    public void setParams(String videoId, String requestId) {
        mVideo_id = videoId;
        mRequest_id = requestId;
    }


    private void initData() {
        initCommentList();
        commentAdapter = new CommentAdapter();
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; rows arrive in initCommentList's success callback.
        commentAdapter.setNewData(null);
        recyclerList.setAdapter(commentAdapter);
    }

    /**
     * 列表页面的错误展示视图
     */
    private void initEmptyView() {
        // Inflated without a parent; it becomes the adapter's empty view only when setEmptyView
        // finds no data.
        emptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
    }

    /**
     * Fetches one page of comments for mVideo_id. On failure it only stops the spinner and shows
     * the empty view. On a "0" code it replaces the adapter's data when isRefresh is true and
     * appends otherwise, notifies mOnRefreshListener, advances the cursor, and then re-evaluates
     * the empty view; other codes leave the data untouched.
     */
    private void initCommentList() {
        HashMap<String, String> params = getStringHashMap();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                finishRefresh();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object o) {
                finishRefresh();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<CommentBean>>() {
                }.getType();
                // A response whose code is not "0" skips the list update but still reaches
                // setEmptyView below.
                BaseListBean bean = gson.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    commentBeanList = bean.getData().getList();
                    if (isRefresh)
                        commentAdapter.setNewData(commentBeanList);
                    else
                        commentAdapter.addData(commentBeanList);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.refresh();
                    }
                    // Only the last element's id is kept: with three items the loop assigns
                    // mRequest_id only when i is 2. An empty or null page leaves the cursor
                    // unchanged.
                    if (commentBeanList != null) {
                        if (commentBeanList.size() > 0)
                            for (int i = 0; i < commentBeanList.size(); i++) {
                                if (i == commentBeanList.size() - 1) {
                                    mRequest_id = commentBeanList.get(i).get_request_id();
                                }
                            }
                    }

                }
                // Runs after every successful response, including appended pages, but changes
                // nothing unless the adapter ended up empty.
                setEmptyView();
            }
        }, "post", params, "api/home.Cityvideo/commentlist");
    }

    /**
     * init EmptyView
     */
    private void setEmptyView() {
        // With an empty adapter, being offline shows the retry button with a network error text;
        // otherwise the retry button is hidden and a no-comments text is shown.
        if (commentAdapter != null && commentAdapter.getData().size() == 0) {
            if (!SystemUtils.isConnect(getActivity())) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(MyApplication.getAppContext().getResources().getString(R.string.tv_no_comments));
            }
            commentAdapter.setEmptyView(emptyView);
        }
    }

    private void finishRefresh() {
        // A refresh stops after a 1000 ms delay and a load-more stops at once; with refreshType
        // still 0 from the first load, neither is called.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    //评论列表请求参数
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", mVideo_id);
        if (isRefresh)
            params.put("_request_id", "0");
        else
            params.put("_request_id", mRequest_id);
        // The page size is fixed at 20 rows; the cursor is "0" for a refresh and the last seen id
        // for a load-more.
        params.put("_rows", "20");
        return params;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Anchors the dialog at the bottom and lets a tap outside close it.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.comment_dialog_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Click handler shared by the bound input area and two buttons; only the input area has an
     * action, opening the text entry dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_contain:
                showInputMsgDialog();
                break;
        }
    }

    /**
     * 显示输入评论框
     */
    private void showInputMsgDialog() {
        // A new input dialog is created on every tap and the field keeps only the latest one,
        // which sendCommentMsg clears after a successful post and onDestroyView dismisses.
        mCommentDialog = new CommentTextMsgDialog(getContext(), R.style.InputDialog2);
        mCommentDialog.setmOnTextSendListener(this);
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
         WindowManager.LayoutParams layoutParams = mCommentDialog.getWindow().getAttributes();
        // Stretches the input dialog to the full screen width; the soft keyboard is asked to show
        // as the dialog opens.
        layoutParams.width = d.getWidth(); // 宽度设置为屏幕
        mCommentDialog.getWindow().setAttributes(layoutParams);
        mCommentDialog.setCancelable(true);
        // 设置软键盘
        mCommentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mCommentDialog.show();
    }


    @Override
    public void onTextSend(String msg) {
        // Empty text is ignored. Otherwise the length is measured in UTF-8 bytes, not characters:
        // 160 ASCII letters (160 bytes) pass, while 60 Chinese characters at 3 bytes each (180
        // bytes) are rejected with a toast and not sent.
        if (msg.length() == 0) {
            //不发送
        } else {
            int nums = 0;
            try {
                nums = msg.getBytes("utf8").length;
                if (nums > 160) {
                    Toast.makeText(MyApplication.getAppContext().getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the encoding is unavailable, the message is dropped rather than sent
                // unchecked.
                return;
            }
            sendCommentMsg(msg);
        }
    }


    /**
     * Posts the comment. Code "0" publishes the response data on the EventBus, clears the input
     * and reloads the list from the top; code "1010" opens the membership dialog; any other code
     * shows the server's message.
     */
    private void sendCommentMsg(String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", mVideo_id);
        params.put("content", msg);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object e) {
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "发送失败，请重试！");
            }

            @Override
            public void onSuccess(Object o) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean bean = gson.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    EventBus.getDefault().post(bean.getData());
                    mCommentDialog.clearText();
                    // refreshType is left as it was, so the spinner stopped afterwards is
                    // whichever one the last gesture set.
                    isRefresh = true;
                    initCommentList();
                } else if ("1010".equals(bean.getCode())) {
                    showOpenVipDialog();
                } else
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), bean.getMsg());
            }
        }, "post", params, "api/home.Cityvideo/comment");
    }


    /**
     * 显示开通会员弹窗
     */
    private void showOpenVipDialog() {
        // Built once and reused on later calls; its button starts OpenVipActivity and closes the
        // dialog.
        if (null == openVipDialog) {
            openVipDialog = new MessageDialog(getActivity(), getString(R.string.open_vip_toast), false);
            openVipDialog.setOkText("了解会员特权");
            openVipDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                    startActivity(intent);
                    openVipDialog.dismiss();
                }
            });
        }
        openVipDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses whichever of the three dialogs is still showing, so none stays open once the
        // fragment's view is gone.
        if (commentDelDialog != null && commentDelDialog.isShowing())
            commentDelDialog.dismiss();
        if (openVipDialog != null && openVipDialog.isShowing())
            openVipDialog.dismiss();
        if (mCommentDialog != null && mCommentDialog.isShowing())
            mCommentDialog.dismiss();
    }

    /**
     * The listener is called back after each successful page load.
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    /**
     * Bound to the close text; dismissal happens only while the fragment is visible.
     */
    public void onViewClicked() {
        if (isVisible()) {
            dismiss();
        }
    }
}
