package com.velbevo.sns.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the home tabs: reads its arguments in onCreate, builds its view with initView, binds it
 * with ButterKnife, then calls bindView and, once the host activity exists, initData. The loading
 * dialog is the host BaseActivity's.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView();
        ButterKnife.bind(this, view);
        bindView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract View initView();

    public void getBundleData(Bundle bundle) {
    }

    public void bindView() {
    }

    protected void initData() {
    }

    public void showLoadingDialog() {
        ((BaseActivity) mActivity).showLoadingDialog();
    }

    public void hideLoadingDialog() {
        ((BaseActivity) mActivity).hideLoadingDialog();
    }
}
