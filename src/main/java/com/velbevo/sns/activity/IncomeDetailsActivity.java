/*
 * Shows share-income details. On start it requests records from
 * api/wallet.withdraw/shareIncomeRecord and fills in the invite count, today's commission, the
 * total invite commission and the income list. initView() must create the adapter before the
 * response arrives, because onSuccess() writes into it directly. Only one request is made, always
 * with cursor "0" and 20 rows, so the screen has no paging or refresh.
 */
package com.velbevo.sns.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbevo.sns.R;
import com.velbevo.sns.adapter.IncomeDetailsAdapter;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.BaseBean;
import com.velbevo.sns.bean.ShareIncomeBean;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IncomeDetailsActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;//左侧图片
    @BindView(R.id.right_img)
    ImageView rightImg;//右侧图片
    @BindView(R.id.right_tv)
    TextView rightTv;//右侧文字
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.divider)
    ImageView divider;
    @BindView(R.id.invite_num)
    TextView inviteNum;
    @BindView(R.id.sumTodayPick)
    TextView sumTodayPick;
    @BindView(R.id.commission_amount_tv)
    TextView commissionAmountTv;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    private IncomeDetailsAdapter adapter;
    /**
     * Sent as _rows; because the cursor is fixed at "0", only the first 20 records are requested.
     */
    private int pageNum = 20;


    @Override
    public void initView() {
        super.initView();
        //标题
        titleTv.setText(getString(R.string.income_details_title_text));
        //初始化RecyclerView
        adapter = new IncomeDetailsAdapter();
        // The list stays empty until the response supplies data.
        adapter.setNewData(null);
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(adapter);


    }

    @Override
    public void initData() {
        super.initData();
        NetRequest.getInstance().
                loadNetData(new CallBack() {
                                @Override
                                public void onSuccess(Object t) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<BaseBean<ShareIncomeBean>>() {
                                    }.getType();
                                    BaseBean<ShareIncomeBean>
                                            baseBean = gson.fromJson((String) t, type);
                                    // A code other than "0" leaves the screen as it was set up,
                                    // and no message is shown.
                                    if ("0".equals(baseBean.getCode())) {
                                        List<ShareIncomeBean.IncomeBean> incomeBeanList =
                                                baseBean.getData().getList();
                                        // String.format fills the invite_num_text and
                                        // today_pick_text resource patterns with the server
                                        // values. Each value must suit its pattern's placeholder,
                                        // or format throws.
                                        String string = String.format(getString(R.string.invite_num_text), baseBean.getData().getInvite_num());
                                        inviteNum.setText(string);
                                        String pick = String.format(getString(R.string.today_pick_text), baseBean.getData().getToday_commission());
                                        sumTodayPick.setText(pick);
                                        // The total commission is shown as returned, without a
                                        // resource pattern.
                                        commissionAmountTv.setText(baseBean.getData().getInvite_commission());
                                        adapter.setNewData(incomeBeanList);
                                    }
                                }

                                @Override
                                public void onFail(Object e) {

                                }
                            }, "post",
                        initParams(),
                        "api/wallet.withdraw/shareIncomeRecord");
    }

    /**
     * Uses a fixed cursor "0" and page size with no stored cursor, so every call asks for the
     * first page.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", String.valueOf(pageNum));
        return params;


    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields, and the back-image click to onViewClicked(), after
        // super.onCreate() has run.
        ButterKnife.bind(this);

    }

    @Override
    public int initContentView() {
        return R.layout.activity_income_details;
    }
}
