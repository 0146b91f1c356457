/*
 * Shows a settings page whose logout button sends a POST request to the account logout endpoint
 * through NetRequest. The layout id comes from initContentView. initView attaches the click
 * listener. Both the success callback and the failure callback are empty, so nothing on screen
 * changes after the request.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;

import java.util.HashMap;

/**
 * 设置的页面
 */
public class SettingPageActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.log_out)
    Button btnLogout;
    @Override
    public int initContentView() {
        return R.layout.activity_setting_page;
    }

    @Override
    public void initView() {
        super.initView();
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the logout button is matched; any other id falls to default and does nothing.
            case R.id.log_out:
                logOut();
                break;

            default:
                break;
        }
    }

    private void logOut() {
        // The map stays empty, so the request carries only the method and the endpoint path.
        HashMap<String,Object> params = new HashMap<>();
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onSuccess(Object json) {

            }

            @Override
            public void onFail(Object error) {

            }
        },"post",params,"api/User.Account/logout");


    }


}
