/*
 * Shows the user's blacklist in a RecyclerView, loads it from "api/User.Black/lists" and removes
 * an entry through "api/User.Black/del" after a confirmation dialog. blackListList is the list the
 * adapter is built on, so both network callbacks change it in place and then notify the adapter.
 * The uid field carries the id picked in the item click handler to removeBlackList, so it must be
 * set before the dialog is confirmed. After every response, setEmptyView shows either a network
 * error with a retry button or a no-users message when the list is empty.
 */
package com.velbevo.sns.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.BlackListRvAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.BlackListBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.SystemUtils;
import com.velbevo.sns.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.black_list_rv)
    RecyclerView blackListRv;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    /**
     * Handed to BlackListRvAdapter in initBlackListRv; callbacks add to or remove from this list
     * and then call notifyDataSetChanged, and the click handler indexes it by adapter position.
     */
    List<BlackListBean> blackListList = new ArrayList<>();

    BlackListRvAdapter blackListRvAdapter;
    /**
     * Id of the entry chosen for removal; written by the item click handler and read later by
     * removeBlackList and its success callback.
     */
    String uid;

    /**
     * Stays "0" in this class, so every call to initBlackListData asks for the first page.
     */
    String requestId = "0";//分页id
    String rows = "20";//每页条数

    Gson gson = new Gson();

    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;


    @Override
    public void initView() {
        super.initView();
        // Built here so the tips text and retry button exist before any response calls
        // setEmptyView.
        initEmptyView();
    }

    @Override
    public void initData() {
        super.initData();
        // The request is started before the adapter is created, so its callbacks rely on
        // blackListRvAdapter being set by the time they run.
        initBlackListData();
        initBlackListRv();
        ivBack.setOnClickListener(this);
    }

    /**
     * 空布局：
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求：
                showLoadingDialog();
                // Results are appended to blackListList; the retry button is only shown while the
                // adapter has no data, so a retry does not duplicate entries.
                initBlackListData();
            }
        });
    }

    /**
     * 没有数据时调用
     */
    private void setEmptyView() {
        // The null check covers a response arriving before initBlackListRv; when the list still
        // has items nothing changes here.
        if (blackListRvAdapter != null) {
            if (blackListRvAdapter.getData().size() == 0) {
                // Offline means the empty list may be a failed load, so retry is offered; online
                // means the user really has no blacklisted users.
                if (!SystemUtils.isConnect(this)) {
                    btnRetry.setVisibility(View.VISIBLE);
                    tvTips.setText(R.string.network_error);
                } else {
                    btnRetry.setVisibility(View.GONE);
                    tvTips.setText(R.string.no_black_user_tips);
                }
                blackListRvAdapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //移除黑名单
    private void removeBlackList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                // Code "0" means success; only then is the local entry dropped, matched by id
                // against uid.
                if ("0".equals(baseBean.getCode())) {
                    for (int i = 0; i < blackListList.size(); i++) {
                        BlackListBean blackBean = blackListList.get(i);
                        if (uid.equals(blackBean.getId())) {
                            blackListList.remove(blackBean);
                            // Stops at the first match, so only one entry is removed and the loop
                            // never continues over a list it has just changed.
                            break;
                        }
                    }
                    blackListRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(BlackListActivity.this, baseBean.getMsg());
                }
                // Runs on both branches so removing the last entry switches the screen to the
                // no-users message.
                setEmptyView();
            }

            @Override
            public void onFail(Object error) {
                setEmptyView();
            }
        }, "post", params, "api/User.Black/del");
    }

    //获取黑名单数据：
    private void initBlackListData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", rows);
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object result) {
                // Hides the dialog shown by the retry button; the first load from initData shows
                // none.
                hideLoadingDialog();
                // The anonymous TypeToken keeps the generic argument, so Gson builds BlackListBean
                // items instead of plain maps.
                Type type = new TypeToken<BaseListBean<BlackListBean>>() {
                }.getType();
                BaseListBean<BlackListBean> baseBean = gson.fromJson(result.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    List<BlackListBean> blackList = baseBean.getData().getList();
                    // Appends the page rather than replacing the list.
                    blackListList.addAll(blackList);
                    blackListRvAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(BlackListActivity.this, baseBean.getMsg());
                }
                setEmptyView();
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                setEmptyView();
            }
        }, "post", params, "api/User.Black/lists");
    }

    /**
     * 初始化黑名单适配器
     */
    private void initBlackListRv() {
        blackListRv.setLayoutManager(new LinearLayoutManager(this));
        blackListRvAdapter = new BlackListRvAdapter(blackListList,this);
        blackListRv.setAdapter(blackListRvAdapter);
        blackListRvAdapter.setOnItemChildClickListener(blackListItmeChildClick);
    }

    //item中子控件的点击事件：
    BaseQuickAdapter.OnItemChildClickListener blackListItmeChildClick = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is used on blackListList directly because it is the same list the
            // adapter shows.
            BlackListBean blackListBean = blackListList.get(position);
            int i = view.getId();
            // The remove icon only records the id and asks for confirmation; a tap on the row
            // opens that user's profile instead.
            if (i == R.id.iv_remove) {
                //移出该黑名单：弹出dialog提示
                uid = blackListBean.getId();
                popupDialog();

            } else if (i == R.id.rl_item) {
                //点击黑名单中的item
                Intent intent = new Intent(BlackListActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", blackListBean.getId());
                startActivity(intent);
            }
        }
    };

    /**
     * 弹出提示dialog：
     */
    private void popupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_title_double_button, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        TextView determineTv = (TextView) view.findViewById(R.id.tv_determine);
        builder.setView(view);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bj));
        dialog.show();
        // Each layout pass re-applies the view's measured size as FrameLayout parameters.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = v.getWidth();
                int height = v.getHeight();
                view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            }
        });
        // The window is fixed at 314 by 115 dp, converted to pixels for the current screen, and
        // set after show().
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DpPxConversion.getInstance().dp2px(BlackListActivity.this, 314);
        params.height = DpPxConversion.getInstance().dp2px(BlackListActivity.this, 115);
        dialog.getWindow().setAttributes(params);


        //确定和取消的监听：
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        determineTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeBlackList reads uid at this moment; the dialog closes at once and the
                // result arrives later through the request callback.
                removeBlackList();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is registered with this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_black_list;
    }
}
