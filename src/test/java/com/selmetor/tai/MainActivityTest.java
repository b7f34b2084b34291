/*
 * Robolectric tests that build MainActivity, find its WebView and check its start-up state and the
 * behaviour of its WebViewClient. JUnit makes a new test instance for each test method, so the
 * fields give every test its own fully set-up activity. Each test calls the client's callbacks
 * directly and then reads the outcome back through the view's shadow or ShadowLog.
 */
package com.selmetor.tai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the view is already loaded
     * and configured when the tests read it.
     */
    private final WebView webView = Robolectric.buildActivity(MainActivity.class).setup().get()
            .findViewById(R.id.selmetorWebview);
    /**
     * The shadow returns the client the activity installed on the view, which lets tests invoke
     * its callbacks without any network.
     */
    private final WebViewClient client = shadowOf(webView).getWebViewClient();

    @Test
    public void launchLoadsLoginPageInClearedWebViewWithScriptsOn() {
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://cpor.judicial.gov.tw/cqry/Login.do", shadow.getLastLoadedUrl());
        // All three clears must have been called. One alone fails the check.
        assertTrue(shadow.wasClearCacheCalled() && shadow.wasClearHistoryCalled() && shadow.wasClearFormDataCalled());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled()
                && settings.getJavaScriptCanOpenWindowsAutomatically());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }

    @Test
    public void linkToAnotherHostLoadsInTheSameWebView() {
        String link = "https://www.example.org/page";
        // A hand-built main-frame GET with a user gesture to a host other than the login page's.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // A true result means the client handled the link itself. The next check shows it loaded
        // the link in this same view.
        assertTrue(client.shouldOverrideUrlLoading(webView, request));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loadErrorIsLoggedWithItsDescription() {
        // The request is null, so the error path must build its log entry from the error's
        // description alone.
        client.onReceivedError(webView, null, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // Reads the first entry under the tag. The expected message is "Error: " followed by the
        // description.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("WebViewError").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("Error: net::ERR_NAME_NOT_RESOLVED", item.msg);
    }
}
