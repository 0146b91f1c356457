/*
 * Shows the activity_fill_information_page layout and adds nothing to the base class's view setup.
 */
package com.velbevo.sns.activity;

import com.velbevo.sns.R;
import com.velbevo.sns.base.BaseActivity;

public class FillInformationPageActivity extends BaseActivity{


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_fill_information_page;
    }

}
