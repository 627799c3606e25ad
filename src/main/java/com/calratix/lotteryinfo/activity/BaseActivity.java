/*
 * Sets up every screen in a fixed order: the subclass's layout id goes to setContentView,
 * ProgressDialogUtils gets this activity, then initUI, then initData, so initData may already call
 * ProgressDialogUtils.Show().
 */
package com.calratix.lotteryinfo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calratix.lotteryinfo.utils.ProgressDialogUtils;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentView());
        ProgressDialogUtils.init(this);
        initUI();
        initData();
    }

    protected abstract int setContentView();

    protected abstract void initUI();

    protected abstract void initData();
}
