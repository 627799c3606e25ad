/*
 * Shows the draw-detail page from the "url" extra in a WebView under the heading title + "开奖详情".
 * The WebView starts loading first and is then hidden behind a progress dialog. It is revealed
 * after a fixed 1500 ms, whether or not the page has finished. initData does nothing.
 */
package com.calratix.lotteryinfo.activity.cp8;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calratix.lotteryinfo.R;
import com.calratix.lotteryinfo.activity.BaseActivity;
import com.calratix.lotteryinfo.utils.ProgressDialogUtils;

public class OpenWebActivity extends BaseActivity {

    private TextView tv_title;
    private String url;
    private String title;
    private WebView webview;

    @Override
    protected int setContentView() {
        return R.layout.activity_open_web;
    }

    @Override
    protected void initUI() {
        tv_title = findViewById(R.id.tv_title);
        webview = findViewById(R.id.webview);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        tv_title.setText(title + "开奖详情");
        webview.loadUrl(url);
        // The load already started keeps running while the view is GONE, so the page is usually
        // ready when the timer reveals it.
        webview.setVisibility(View.GONE);
        ProgressDialogUtils.Show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.Cancel();
                webview.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    @Override
    protected void initData() {

    }
}
