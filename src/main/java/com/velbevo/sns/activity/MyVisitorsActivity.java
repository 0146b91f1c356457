/*
 * Shows the current user's visitors in a three-column grid. initView sets the title and layout,
 * and initData sends one POST to the visitor list endpoint. A successful response builds a new
 * adapter and shows the visitor count. The matching ViewBinding class fills the view fields and
 * routes the back click to back().
 */
package com.velbevo.sns.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.MyVisitorAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseListBean;
import com.velbevo.sns.bean.MyVisitorBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;
import com.velbevo.sns.utils.DpPxConversion;
import com.velbevo.sns.utils.GridSpacingItemDecoration;
import com.velbevo.sns.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MyVisitorsActivity extends BaseActivity {
    ImageView imgBack;
    TextView tvTitle;
    TextView tvVisitorNum;
    RecyclerView recyclerView;
    private MyVisitorAdapter adapter;
    private List<MyVisitorBean> list;

    @Override
    public int initContentView() {
        return R.layout.my_visitors;
    }

    @Override
    public void initView() {
        super.initView();
        // Fixed title text.
        tvTitle.setText("我的访客");

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing is 10dp converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), false));
    }

    @Override
    public void initData() {
        super.initData();
        getVisitorList();
    }

    public void back() {
        finish();
    }

    /**
     * 获取访客列表
     */
    private void getVisitorList() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed request values, as in the video list request; one request per screen.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object object) {
                // A null response is ignored.
                if (object != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<MyVisitorBean>>() {
                    }.getType();
                    BaseListBean<MyVisitorBean> baseListBean = gson.fromJson((String) object, type);
                    if ("0".equals(baseListBean.getCode())) {
                        // The adapter is created per successful response rather than in initView,
                        // and the count shown is the size of this returned list.
                        list = baseListBean.getData().getList();
                        adapter = new MyVisitorAdapter(list);
                        recyclerView.setAdapter(adapter);
                        tvVisitorNum.setText(getString(R.string.visitor_num_total, list.size()));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                    }
                }

            }

            // Failure shows nothing.
            @Override
            public void onFail(Object object) {

            }
        }, "post", params, "api/User.Visitor/lists");
    }
}
