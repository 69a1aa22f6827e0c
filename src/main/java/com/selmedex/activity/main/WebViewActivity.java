/*
 * Shows a single URL in a web view created in code. start passes the URL as the "url" extra.
 * onCreate reads it, sets the layout, binds views and builds the web view inside mLayoutWeb before
 * loading it; that order is required because initWebView needs the bound container. onDestroy
 * blanks, detaches and destroys the web view before the activity finishes tearing down.
 */
package com.selmedex.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.share.baseui.BaseUIActivity;

public class WebViewActivity extends BaseUIActivity {

    @BindView(R.id.layout_web)
    LinearLayout mLayoutWeb;

    private WebView webView;

    String url;

    /**
     * @param url     跳转的链接
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }


    private void initWebView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the activity, then added by hand into the
        // bound container.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(layoutParams);
        mLayoutWeb.addView(webView);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);//调整到适合webview大小
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are fetched from the network every time rather than from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Any certificate error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });

    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.back_up)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_up:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(WebViewActivity.this);
        initWebView();
        // Must come after initWebView, which is where webView is created.
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Loads blank content, clears history and removes the view from its parent before
        // destroy(), then drops the field; the null check keeps a second pass harmless.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
             ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
