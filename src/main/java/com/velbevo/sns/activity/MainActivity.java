package com.velbevo.sns.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.bean.LiveCallBean;
import com.velbevo.sns.bean.SocketBaseBean;
import com.velbevo.sns.fragment.FindFragment;
import com.velbevo.sns.fragment.MatchFragment;
import com.velbevo.sns.fragment.MessageListFragment;
import com.velbevo.sns.fragment.MyFragment;
import com.velbevo.sns.fragment.NearbyFragment;
import com.velbevo.sns.socket.RxWebSocketUtils;
import com.velbevo.sns.utils.UserPreferenceUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.shihao.library.XRadioGroup;

/**
 * Home screen: the bottom tabs switch the home fragments in content (nearby; match, which holds
 * the grab orders for anchors, userType "2"; find; messages; me). It connects the websocket for
 * the logged-in user, and the red dot on the message tab marks a chat message that came in while
 * another tab was open. The match tab's animations run only while it is shown. A live.call
 * opens the caller's waiting screen or the callee's answer screen.
 */
public class MainActivity extends BaseActivity {

    FrameLayout content;
    XRadioGroup radioGroup;
    RadioButton rbTongcheng;
    RadioButton rbMatch;
    RadioButton rbMessage;
    View redDot;

    private final SparseArray<Fragment> tabs = new SparseArray<>();
    private Fragment current;

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        showTab(R.id.tongcheng_rb);
        RxWebSocketUtils.getInstance().register(this);
    }

    private void showTab(int id) {
        Fragment fragment = tabs.get(id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current instanceof MatchFragment) {
            ((MatchFragment) current).pause();
        }
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment instanceof MatchFragment) {
            ((MatchFragment) fragment).resume();
        }
        if (fragment == null) {
            fragment = newTab(id);
            tabs.put(id, fragment);
            transaction.add(R.id.content, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        current = fragment;
        if (id == R.id.message_rb) {
            redDot.setVisibility(View.GONE);
        }
    }

    private Fragment newTab(int id) {
        if (id == R.id.match_rb) {
            return new MatchFragment();
        } else if (id == R.id.find_rb) {
            return new FindFragment();
        } else if (id == R.id.message_rb) {
            return new MessageListFragment();
        } else if (id == R.id.my_rb) {
            return new MyFragment();
        }
        return new NearbyFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(SocketBaseBean message) {
        if ("message.send".equals(message.getType()) && !rbMessage.isChecked()) {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCall(LiveCallBean call) {
        boolean mine = UserPreferenceUtil.getInstance().getString("user_uid", "").equals(call.getFromUser().getUid());
        Intent intent = new Intent(this, mine ? InviteCallActivity.class : LiveCallAnswerActivity.class);
        intent.putExtra("liveCallBean", call);
        startActivity(intent);
    }

    @Override
    public void initDestroy() {
        RxWebSocketUtils.getInstance().unregister();
    }
}
