/*
 * Shows one fixed web page in the layout's WebView. onCreate gets the view, wipes stored browsing
 * data and enables JavaScript and DOM storage. It then installs a client that keeps link
 * navigation in the same view and logs load errors, and only after that loads the url field.
 */
package com.selmetor.tai;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    WebSettings selmetorWebSettings;
    WebView selmetorWebView;
    /**
     * Read once, by the final loadUrl in onCreate, so changing it changes the start page.
     */
    String url = "https://cpor.judicial.gov.tw/cqry/Login.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        selmetorWebView = findViewById(R.id.selmetorWebview);

        selmetorWebSettings = selmetorWebView.getSettings();

        // 清除快取、歷史記錄和表單資料
        // Runs before the first loadUrl so each launch starts without earlier cached pages, back
        // history or saved form entries.
        selmetorWebView.clearCache(true);
        selmetorWebView.clearHistory();
        selmetorWebView.clearFormData();

        // 開啟 JavaScript 和 DOM 儲存
        selmetorWebSettings.setJavaScriptEnabled(true);
        selmetorWebSettings.setDomStorageEnabled(true);
        selmetorWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 啟用 JavaScript 自動打開窗口

        // 設定混合內容模式為相容模式
        selmetorWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 設置 WebViewClient
        selmetorWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Reloads the requested address in this view; returning true marks the request
                // handled, so links do not leave for another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 記錄錯誤信息
                String errorDescription = String.valueOf(error.getDescription());
                // The error is only logged: nothing is retried or shown to the user.
                Log.e("WebViewError", "Error: " + errorDescription);
            }
        });

        // 加載 URL
        selmetorWebView.loadUrl(url);
    }
}
