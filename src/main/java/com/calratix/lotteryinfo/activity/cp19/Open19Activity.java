/*
 * Loads the page named by the "url" extra in a WebView and keeps the view hidden during each page
 * load. Once a load finishes, injected JavaScript removes the first element with classes 'btmFloat
 * dis_all', and the view is shown again. A progress dialog runs for a fixed two seconds whatever
 * the load state is. Followed links stay inside the same WebView, so the back key steps through
 * its history before leaving the activity.
 */
package com.calratix.lotteryinfo.activity.cp19;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calratix.lotteryinfo.R;
import com.calratix.lotteryinfo.activity.BaseActivity;
import com.calratix.lotteryinfo.utils.ProgressDialogUtils;

public class Open19Activity extends BaseActivity {

    private WebView webview;
    private String url;
    private String javascripts;

    @Override
    protected int setContentView() {
        return R.layout.activity_open19;
    }

    @Override
    protected void initUI() {

        url = getIntent().getStringExtra("url");
        webview = findViewById(R.id.webview);
        // hideOther() below is injected as JavaScript, which WebView runs only when enabled.
        webview.getSettings().setJavaScriptEnabled(true);

        webview.loadUrl(url);
        ProgressDialogUtils.Show();
        // The dialog closes after 2000 ms even if the page is still loading or has failed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtils.Cancel();
            }
        }, 2 * 1000);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 页面开始加载
                super.onPageStarted(view, url, favicon);
                // Hiding at the start of every load, redirects and link taps included, keeps the
                // page out of sight until the injected script has run in onPageFinished.
                webview.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The first string only defines hideOther in the page, and the second call runs
                // it. If no element matches, [0] is undefined and the script stops inside the
                // page, but the view is still made visible below.
                javascripts = "javascript:function hideOther() {" +
                        "document.getElementsByClassName('btmFloat dis_all')[0].remove();" +
                        "}";
                view.loadUrl(javascripts);
                view.loadUrl("javascript:hideOther();");
                webview.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every navigation in this WebView,
                // so each step lands in the history that onKeyDown walks back through.
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    // 页面后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page while there is one; otherwise the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {

    }


}
