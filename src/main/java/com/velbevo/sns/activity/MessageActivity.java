/*
 * Hosts a MessageListFragment, added in initView to the container of its own layout.
 */
package com.velbevo.sns.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;
import com.velbevo.sns.fragment.MessageListFragment;

public class MessageActivity extends BaseActivity {

    @Override
    public void initView() {
        super.initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.showAsFrament(false);
        transaction.add(R.id.container, messageListFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }
    @Override
    public int initContentView() {
        return R.layout.message_activity;
    }
}
