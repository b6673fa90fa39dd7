/*
 * WebChromeClient for the main WebView that handles file uploads and geolocation prompts. For a
 * file input, it stores the page's callback on the activity. It then launches a system chooser for
 * any openable file with request code 1, and the result comes back to the activity. For
 * geolocation, it shows a dialog naming the origin. OK grants access, while Cancel or dismissing
 * denies it, and no answer is remembered.
 */
package jp.co.soltalix.android.remix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MainViewActivityChromeClient extends WebChromeClient {
    final MainViewActivity mainViewActivity;

    MainViewActivityChromeClient(MainViewActivity parent) {
        mainViewActivity = parent;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // ValueCallback 処理
        if (mainViewActivity.mFilePathCallback != null) {
            // An earlier unanswered chooser callback is completed with null before the new one
            // replaces it, so that request is closed rather than left pending.
            mainViewActivity.mFilePathCallback.onReceiveValue(null);
        }
        mainViewActivity.mFilePathCallback = filePathCallback;

        // 選択インテントの作成
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        // インテントの発行
        mainViewActivity.startActivityForResult(Intent.createChooser(intent, mainViewActivity.getString(R.string.choose_file)), 1);

        // Returning true tells WebView the app has taken the callback and will answer it.
        return true;
    }

    /*
    位置情報を取得するときのパーミッション確認を行う
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(mainViewActivity)
                .setTitle(R.string.app_name)
                .setMessage(origin)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument, false, means the grant is not retained, so the
                        // prompt appears again on the next request from this origin.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog by back or outside touch also answers the callback
                        // with a denial, so the page is never left waiting.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
