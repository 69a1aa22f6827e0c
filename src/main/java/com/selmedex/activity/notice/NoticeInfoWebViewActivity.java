/*
 * Shows a notice page in a WebView that is built at runtime inside the layout's web container,
 * with an optional header title. onCreate must set the content view and run initViews before
 * initWebView, because the WebView is added to webContainer. The title and the url both come from
 * intent extras. Without a non-empty url nothing is loaded.
 */
package com.selmedex.activity.notice;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.util.EmptyUtil;

public class NoticeInfoWebViewActivity extends Activity{
    LinearLayout webContainer ;
    TextView     titleView;
    private WebView webView;

    void initViews(){
        webContainer = findViewById(R.id.layout_web);
    }
    void initWebView(){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView is created in code and added with MATCH_PARENT params, so it fills
        // webContainer.
        webView = new WebView(this);
        webView.setLayoutParams(lp);
        webContainer.addView(webView);
        WebSettings webSettings = webView.getSettings() ;
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true) ;
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true) ;
        webSettings.setDomStorageEnabled(true) ;
        // LOAD_NO_CACHE sends each load to the network instead of using cached copies, even though
        // app cache is enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                handler.cancel();
            }
        } );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeinfowebview) ;
        titleView = findViewById(R.id.head_title) ;
        initViews();
        initWebView();
        // The title is applied only when the extra is present and non-empty. Otherwise the header
        // keeps its layout text.
        if(getIntent().hasExtra("title") && EmptyUtil.isNotEmpty(getIntent().getStringExtra("title"))){
            titleView.setText(getIntent().getStringExtra("title").toString());
        }
        // An absent or empty url leaves the WebView blank.
        if(getIntent().hasExtra("url") && EmptyUtil.isNotEmpty(getIntent().getStringExtra("url"))){
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }
}
