/*
 * Screen with two buttons that each send a fixed request to the user-info API through the shared
 * NetRequest singleton. initView makes this activity the click listener for both buttons. onClick
 * routes by view id either to a read of one user's info or to an update that uses constant profile
 * values.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.Button;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.http.NetRequest;
import com.velbevo.sns.listener.CallBack;

import java.util.HashMap;

public class EditProfilePageActivity extends BaseActivity implements View.OnClickListener {
    Button btnGet;
    Button btnUpdate;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_profile_page;
    }

    @Override
    public void initView() {
        super.initView();
        // Relies on btnGet and btnUpdate having been set by the view binding before initView runs.
        this.btnGet.setOnClickListener(this);
        this.btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.btn_get:
                getUserInformation();
                return;
            case R.id.btn_update:
                updateUserInformation();
                return;
            default:
                return;
        }
    }

    private void getUserInformation() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for the profile of the fixed id sent as to_uid; the request is a POST to the
        // getInfo path.
        map.put("to_uid", "890");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object obj) {
            }

            @Override
            public void onSuccess(Object result) {
            }
        }, "post", map, "api/User.Info/getInfo");
    }

    private void updateUserInformation() {
        // Every value is a string constant, including empty avatar and handheld_photo entries, and
        // all are sent in one POST to the update path.
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", "哈哈");
        map.put("avatar", "");
        map.put("handheld_photo", "");
        map.put("sex", "1");
        map.put("birthday", "1990-01-01");
        map.put("profession", "医生");
        map.put("province", "广东");
        map.put("city", "深圳");
        NetRequest.getInstance().loadNetData(new CallBack() {
            @Override
            public void onFail(Object obj) {
            }

            @Override
            public void onSuccess(Object result) {
            }
        }, "post", map, "api/User.Info/update");
    }
}
