/*
 * Base activity for secondary web screens. onCreate reads the page URL and the request URL from
 * the launching intent, and has the subclass build its WebView through createWebView. It then
 * wires the back and forward buttons to that WebView's history. createWebView must set the content
 * view and assign subWebview first: the binding is taken from the first child of the content
 * frame, and the buttons and loadUrl all act on subWebview.
 */
package jp.co.soltalix.android.remix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;

import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.databinding.SubWebViewBinding;

/**
 * サブ WebView 画面の基底クラス(戻る・進む・閉じる)
 */
public abstract class SubWebViewActivity extends Activity {
    protected View view;
    protected WebView subWebview;
    protected boolean isTablet;
    protected Intent _intentMain;
    protected String _strUrl;
    protected String _strReqUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _intentMain = getIntent();
        _strUrl = _intentMain.getStringExtra(EsmConst.KEY_URL);
        _strReqUrl = _intentMain.getStringExtra(EsmConst.KEY_REQ_URL);
        createWebView(new ProgressDialog(this));
        // Binds the layout that createWebView already set instead of inflating a second copy, so
        // the buttons found here are the ones on screen.
        SubWebViewBinding binding = SubWebViewBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.webviewBack.setOnClickListener(v -> {
            // Both buttons check the history first, so a tap with nothing to go back or forward to
            // is ignored.
            if (subWebview.canGoBack()) {
                subWebview.goBack();
            }
        });
        binding.webviewNext.setOnClickListener(v -> {
            if (subWebview.canGoForward()) {
                subWebview.goForward();
            }
        });
    }

    public abstract void createWebView(ProgressDialog loadingBar);

    public boolean isTablet(Configuration configuration) {
        // Masks out the size bits of screenLayout, so large and xlarge screens count as tablets
        // while small and normal ones do not.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void loadUrl(String url) {
        subWebview.loadUrl(url);
    }

    /**
     * 閉じるボタン押下時の処理
     */
    public void buttonCancelClickHandler(View v) throws UnsupportedEncodingException {
        finish();
    }

    /**
     * 読み込み中はプログレスを表示する WebViewClient
     */
    public class SubWebViewClient extends WebViewClient {
        private final ProgressDialog loadingBar;

        public SubWebViewClient(ProgressDialog loadingBar) {
            this.loadingBar = loadingBar;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A dialog cannot be shown for an activity that is going away, so a page load that
            // starts while closing shows no progress.
            if (!isFinishing()) {
                loadingBar.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingBar.dismiss();
        }
    }
}
