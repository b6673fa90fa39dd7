/*
 * Shows Box storage pages in a WebView with JavaScript enabled. It reuses the inherited loading
 * client, URL fields and tablet flag. Downloads are handed to an external viewer, and when the
 * activity was opened for a Box download it then closes itself. Non-tablet devices are locked to
 * portrait, and every close uses the same closing animation.
 */
package jp.co.soltalix.android.remix.boxstorage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;

import jp.co.soltalix.android.remix.R;
import jp.co.soltalix.android.remix.SubWebViewActivity;
import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmUtil;

public class BoxStorageViewActivity extends SubWebViewActivity {

    private static final int DEP_COOKIE_SYNC_VERSION = 21;

    @Override
    public void createWebView(final ProgressDialog loadingBar) {
        setContentView(R.layout.sub_web_view);
        // The inherited view and subWebview fields both end up pointing at the same WebView.
        view = (WebView) findViewById(R.id.sub_webview);
        subWebview = (WebView) view;
        subWebview.setWebViewClient(new SubWebViewClient(loadingBar));
        //Be enabled JavaScript
        WebSettings ws = subWebview.getSettings();
        ws.setJavaScriptEnabled(true);
        // isTablet must be set here, because the orientation lock below reads it.
        this.isTablet = isTablet(getApplicationContext()
                .getResources()
                .getConfiguration());

        subWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        subWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Hands the download URL to any app that can view it, not to the WebView.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // ダウンロード用に開かれた場合は自動で閉じる
                String key = _intentMain.getStringExtra(EsmConst.KEY_ACTION);
                // Comparing against the literal stays false, without error, when the action extra
                // is absent.
                if("boxstorage_download".equals(key)) {
                    closeBoxStorageView();
                }
            }
        });

        // Portrait only on non-tablet devices
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The URL to load is built by EsmUtil.getReqUrl from the inherited _strUrl and _strReqUrl.
        String _reqUrl = EsmUtil.getReqUrl(_strUrl, _strReqUrl);
        loadUrl(_reqUrl);
    }

    public void closeBoxStorageView() {
        finish();
        // overridePendingTransition must follow finish directly so the closing animation applies
        // to this exit.
        overridePendingTransition(R.anim.in_close, R.anim.out_close);
    }

    @Override
    public void buttonCancelClickHandler(View v) throws UnsupportedEncodingException {
        // Cancel takes the same closing path as an automatic close after a download.
        closeBoxStorageView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
