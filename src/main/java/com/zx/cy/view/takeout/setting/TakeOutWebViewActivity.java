/*
 * Shows a web page in the app for binding, unbinding and shop management; the address comes from
 * the "url" extra put in by TakeOutActivity or TakeOutPresenter. JavaScript and DOM storage are
 * enabled, links are followed inside the same WebView, and a progress bar is shown while each page
 * loads. Pages with certificate errors are not loaded.
 */
package com.zx.cy.view.takeout.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;

public class TakeOutWebViewActivity extends AppCompatActivity {

    @BindView(R.id.take_out_web)
    protected WebView webView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_web);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // If the extra is missing, url is null and is still passed to loadUrl.
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);//WebSettings运行网页使用其页面布局算法。
        webSettings.setLoadWithOverviewMode(true);//将图片调整到合适webView的大小

        // Every link is loaded in this WebView and true is returned, so navigation never hands off
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;//消费事件
            }

            // onPageStarted and onPageFinished bracket each load, including links followed through
            // shouldOverrideUrlLoading.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            // No prompt is shown; the page simply stays unloaded.
            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();//证书无效时停止加载
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears back/forward history once the screen is finished.
        webView.clearHistory();
    }
}
