/*
 * Handles WebView downloads by opening only URLs that contain "pg=bfd" in an external viewer. Such
 * a URL gets the selected login user's id and a SHA-256 token of that id appended. This happens
 * only when the URL's scheme and authority match the stored server URL, and all other URLs are
 * ignored.
 */
package jp.co.soltalix.android.remix;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;

class MainViewActivityDownloadListener implements DownloadListener {
    final MainViewActivity mainViewActivity;

    MainViewActivityDownloadListener(MainViewActivity parent) {
        mainViewActivity = parent;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (url.indexOf("pg=bfd") != -1) {
            Uri uri;
            Intent intent;
            LoginUserRec loginUserRec = LoginUserRec.getSelectedRecord(mainViewActivity.getApplicationContext());
            // 接続先サーバー以外のアドレスにはIDとトークンを付けない
            Uri server = Uri.parse(loginUserRec.getUrl());
            Uri target = Uri.parse(url);
            // Both parts are compared case-insensitively. The same host reached over http instead
            // of https, or on another port, fails the check and the download is dropped.
            if (!server.getScheme().equalsIgnoreCase(target.getScheme())
                    || !server.getEncodedAuthority().equalsIgnoreCase(target.getEncodedAuthority())) {
                return;
            }
            String loginId = loginUserRec.getId();
            // The id goes in as the nm parameter, and the token below is derived from the id
            // alone.
            url += "&nm=" + loginUserRec.getId();
            String newUrl = url + "&token=" + EsmUtil.sha256(loginId);
            uri = Uri.parse(newUrl);

            // ダウンロード画面へ遷移
            intent = new Intent(Intent.ACTION_VIEW, uri);
            mainViewActivity.startActivity(intent);
        }
    }
}
