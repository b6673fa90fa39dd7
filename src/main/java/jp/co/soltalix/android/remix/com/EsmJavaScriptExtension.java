/*
 * Lets script running in a WebView call into the main screen. Each method marked
 * @JavascriptInterface can be invoked from page script by name. Most of them pass their arguments
 * unchanged to the method of the same name on the held MainViewActivity. A few instead supply
 * fixed values or only log, and three differently spelled map entry points all lead to one
 * activity method.
 */
package jp.co.soltalix.android.remix.com;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;

import jp.co.soltalix.android.remix.MainViewActivity;

/**
 * WebViewのJavaScriptから呼び出されるインターフェース。
 * 各処理は MainViewActivity に委譲する。
 */
public class EsmJavaScriptExtension {
    /**
     * 呼び出し元のMainViewActivity
     */
    public MainViewActivity mainViewActivity;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has a Looper, such as the UI thread.
     */
    public Handler handler = new Handler();

    // Activityのコンテキスト
    public Context context;

    /**
     * JavaScriptインターフェース拡張クラスのコンストラクタ。
     *
     * @param mainViewActivity
     *            メイン画面のActivity
     * @param context
     *            コンテキスト
     */
    public EsmJavaScriptExtension(MainViewActivity mainViewActivity, Context context) {
        // Every forwarding method dereferences this reference, so a null activity makes those
        // calls throw NullPointerException.
        this.mainViewActivity = mainViewActivity;
        this.context = context;
    }

    @JavascriptInterface
    public void openCameraButton() {
    }

    @JavascriptInterface
    public void openGalleryButton() {
        Log.d("debug", "at openGallery 1");
    }

    @JavascriptInterface
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Both arguments go to the activity, and its boolean result is returned unchanged to the
        // calling script.
        return mainViewActivity.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void callLogout(boolean flag) {
        mainViewActivity.callLogout(flag);
    }

    @JavascriptInterface
    public void callAppTel(String tel) {
        mainViewActivity.callAppTel(tel);
    }

    @JavascriptInterface
    public void callAppMap(String loc) {
        mainViewActivity.callAppMap(loc);
    }

    /**
     * An alias of callAppMap, so pages using this spelling reach the same map handler.
     */
    @JavascriptInterface
    public void appMap(String loc) {
        mainViewActivity.callAppMap(loc);
    }

    /**
     * A lower-case alias that also routes to callAppMap.
     */
    @JavascriptInterface
    public void appmap(String loc) {
        mainViewActivity.callAppMap(loc);
    }

    @JavascriptInterface
    public void callAppBrowser(String url) {
        mainViewActivity.callAppBrowser(url);
    }

    @JavascriptInterface
    public void callAppGmail(String string) {
        mainViewActivity.callAppGmail(string);
    }

    @JavascriptInterface
    public void checkLoginView(String url) {
        mainViewActivity.checkLoginView(url);
    }

    @JavascriptInterface
    public void checkCamera() {
    }

    @JavascriptInterface
    public void attestation(String challenge, String cert) {
        // The challenge and certificate strings are forwarded in the same order the page supplied
        // them.
        mainViewActivity.attestation(challenge, cert);
    }

    @JavascriptInterface
    public void callAppDropboxChooser(String multiSelection, String localExport, String directLink, String previewLink, String edithingLink) {
        // 引数の解析のみで、チューザーは起動しない
        Boolean.parseBoolean(directLink);
        Boolean.parseBoolean(previewLink);
        Boolean.parseBoolean(edithingLink);
    }

    @JavascriptInterface
    public void bizcardModify(String response) {
        Log.d("debug", "at bizcard modify 1");
        mainViewActivity.bizcardModify(response);
    }

    @JavascriptInterface
    public void openCameraForOcr(String json) {
        Log.d("debug", "at opencameraforocr");
        // The JSON string is passed through unparsed, so the activity does all interpretation of
        // it.
        mainViewActivity.openCameraForOcr(json);
    }

    @JavascriptInterface
    public void openGalleryForOcr(String json) {
        Log.d("debug", "at openGallery 2");
        // The json argument is ignored and the fixed action "send" is always passed to
        // startGallery.
        mainViewActivity.startGallery("send");
    }

    @JavascriptInterface
    public void bizcardModifyForOcr(String response) {
        Log.d("debug", "at bizcard modify 2");
        mainViewActivity.bizcardModifyForOcr(response);
    }

    @JavascriptInterface
    public void bizcardAdd() {
        Log.d("debug", "at bizcardAdd");
        // The fixed action "add" is passed, and no data from the page is forwarded.
        mainViewActivity.select_act("add");
    }

    @JavascriptInterface
    public void callBoxStorageView(String viewer) {
        mainViewActivity.callBoxStorageView(viewer);
    }

    @JavascriptInterface
    public void callBoxStorageFileDownload(String fileId) {
        mainViewActivity.callBoxStorageFileDownload(fileId);
    }

    @JavascriptInterface
    public void callBoxStoragePicker(String rowId) {
        mainViewActivity.callBoxStoragePicker(rowId);
    }

    @JavascriptInterface
    public void callSetLoginUserIdForSaml(String key) {
        mainViewActivity.callSetLoginUserIdForSaml(key);
    }

}
