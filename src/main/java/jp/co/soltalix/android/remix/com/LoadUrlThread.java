/*
 * Wraps a WebView and a URL in a Runnable so that loading the page can be handed to a handler or
 * view queue and run later.
 */
package jp.co.soltalix.android.remix.com;

import android.view.View;
import android.webkit.WebView;

/**
 * 遅延ロードをするためのクラス
 */
public class LoadUrlThread implements Runnable {

    private String mUrl;

    private WebView mWebView;

    public LoadUrlThread(View webView, String url) {
        mUrl = url;
        mWebView = (WebView) webView;
    }

    public LoadUrlThread(WebView webView, String url) {
        mWebView = webView;
        mUrl = url;
    }

    @Override
    public void run() {
        // The null second argument means no extra HTTP headers are sent.
        mWebView.loadUrl(mUrl, null);
    }

}
