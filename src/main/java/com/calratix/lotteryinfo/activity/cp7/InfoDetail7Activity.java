/*
 * Downloads the page at the "url" extra with Jsoup on a worker thread and keeps only the markup of
 * elements matching div.viewbox. That fragment is rendered as local HTML in a WebView. Every <img>
 * tag gets an inline style that scales it to the screen width, and the text "分享给好友" is removed.
 * The heading is set to "公告详情" only when a "type" extra is present.
 */
package com.calratix.lotteryinfo.activity.cp7;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calratix.lotteryinfo.R;
import com.calratix.lotteryinfo.activity.BaseActivity;
import com.calratix.lotteryinfo.utils.ProgressDialogUtils;

import org.jsoup.Jsoup;

public class InfoDetail7Activity extends BaseActivity {

    private TextView tv_title;
    private WebView webview;
    private String url;
    private String type;

    @Override
    protected int setContentView() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initUI() {
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        webview = findViewById(R.id.webview);
        tv_title = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(type)) {
            tv_title.setText("公告详情");
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading anything makes taps on links in the rendered
                // fragment do nothing.
                return true;
            }
        });
        ProgressDialogUtils.Show();
        // The dialog closes after a fixed 1000 ms, which does not depend on when the fetch
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.Cancel();
            }
        }, 1 * 1000);

        // The Jsoup request is blocking network work, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String content = Jsoup.connect(url).get().select("div.viewbox").toString().replace("<img", "<img style='max-width:100%;height:auto;'").replace("分享给好友", "");
                    // The WebView may only be touched from the UI thread, so the result is posted
                    // back to it.
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            // With a null base URL, relative links and image paths in the fragment
                            // do not resolve against the source site.
                            webview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    // Network or parse failures are only logged, and the WebView stays blank.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
    }
}
