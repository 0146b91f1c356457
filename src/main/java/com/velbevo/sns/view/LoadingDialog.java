/*
 * A loading dialog styled by common_loading_dialog that a touch outside cannot cancel, and that
 * skips show and dismiss once its Activity is finishing.
 */
package com.velbevo.sns.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velbevo.sns.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog{
    private Context context;


    /**
     * The context must be an Activity, because show and dismiss cast it to one.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.common_loading_dialog);

        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        if(!((Activity)context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if(!((Activity)context).isFinishing()){
            super.dismiss();
        }
    }
}
