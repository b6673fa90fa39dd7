/*
 * Main screen: a WebView showing the server's pages, with a JavaScript bridge object and public
 * call methods that offer app actions to pages, such as logout, dialing, maps, mail, business-card
 * capture, MobileID attestation and Box storage. onCreate posts the login values from
 * EsmActivity's intent to the server, and results go back to the page through runScript, which
 * posts a javascript: URL via the bridge's handler. A push-launched API page is parked in
 * EsmApplication by keepApiInfo and opened by loadApiPage after a page finishes loading or a new
 * intent arrives, then cleared. Card images go from camera or gallery to ClipGarallyActivity and
 * back into onActivityResult, which sends the image as Base64 to the page with mOcrMode and
 * mBizcardResponse.
 */
package jp.co.soltalix.android.remix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.box.androidsdk.content.models.BoxSession;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.soltalix.android.remix.bizcard.utility.Common;
import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.boxstorage.BoxStorageClientInfo;
import jp.co.soltalix.android.remix.boxstorage.BoxStorageFilePickerActivity;
import jp.co.soltalix.android.remix.boxstorage.BoxStorageViewActivity;
import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmJavaScriptExtension;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.com.LoadUrlThread;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import jp.co.soltalix.android.remix.databinding.MainBinding;
import jp.co.soltalix.android.remix.ocr.camerafrag.ClipGarallyActivity;

/**
 * メイン画面: サーバーのページを表示する WebView と、ページから呼ばれるアプリ機能
 */
public class MainViewActivity extends Activity {
    /** サーバーのページが呼ぶ JavaScript インターフェースの名前 */
    public static final String JS_INTERFACE_NAME = "esm";
    /** 名刺画像をページへ渡す関数: (JPEGのBase64, OCR言語, 登録モード, ページから受けた値) */
    public static final String OCR_CALLBACK = "bizcardImageCallback";
    /** FCM の登録IDをページへ渡す関数 */
    public static final String REG_ID_CALLBACK = "setRegistrationId";
    /** Box のファイル選択結果をページへ渡す関数: (行ID, id, name, size, url) */
    public static final String BOX_PICKER_CALLBACK = "boxStoragePickerCallback";

    /** ログイン時のパラメータ名と Intent のキー */
    private static final String[][] LOGIN_PARAMS = {
            { EsmConst.PARAM_ID, EsmConst.KEY_EMP_CD },
            { EsmConst.PARAM_PASSWORD, EsmConst.KEY_PASS },
            { EsmConst.PARAM_MOBILE_ID, EsmConst.KEY_MOBILEID },
            { EsmConst.PARAM_USE_MOBILEID_FLAG, EsmConst.KEY_USE_MOBILEID_FLAG },
            { EsmConst.PARAM_APP_VERSION, EsmConst.KEY_VERSION },
            { EsmConst.PARAM_DEVICE, EsmConst.KEY_DEVICE },
            { EsmConst.PARAM_LAST_LOGIN_DATE, EsmConst.KEY_LAST_LOGIN_DATE },
            { EsmConst.PARAM_CALLBACK_URL, EsmConst.KEY_CALLBACK_URL },
            { EsmConst.PARAM_SSO_PARAM, EsmConst.KEY_SSO_PARAM } };

    /**
     * Static copy of the latest intent, shared across the process; replaced on each new intent and
     * set to null on logout.
     */
    public static Intent mIntentMain;
    /**
     * Pending callback of the file chooser; onActivityResult for request code 1 answers it once
     * and clears it.
     */
    ValueCallback<Uri[]> mFilePathCallback;
    private WebView mWebView;
    private EsmJavaScriptExtension mJsExtension;
    /**
     * Register mode returned with the clipped image; starts at REGIST_MODE_END and is changed by
     * the card entry points below.
     */
    private String mOcrMode = Const.REGIST_MODE_END;
    /**
     * Page value echoed back in the OCR callback; reset to empty for new cards.
     */
    private String mBizcardResponse = "";
    /**
     * Output URI of the last camera shot, kept until the camera result arrives.
     */
    private Uri mCameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mWebView = binding.webview;
        mIntentMain = getIntent();

        WebSettings ws = mWebView.getSettings();
        // JavaScript must be on for the bridge and for runScript's javascript: URLs.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        mJsExtension = new EsmJavaScriptExtension(this, this);
        // Pages reach the bridge as the global object esm.
        mWebView.addJavascriptInterface(mJsExtension, JS_INTERFACE_NAME);
        mWebView.setWebChromeClient(new MainViewActivityChromeClient(this));
        mWebView.setDownloadListener(new MainViewActivityDownloadListener(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 最後に表示したページを選択中の接続先に保存し、保留中の API ページがあれば開く
                LoginUserRec rec = LoginUserRec.getSelectedRecord(getApplicationContext());
                if (rec != null) {
                    ContentValues values = new ContentValues();
                    // Each finished URL is saved as the last page, which the next login passes
                    // back as KEY_REQ_URL and reopens.
                    values.put(LoginUserTable.COL_REQ_URL, url);
                    LoginUserTable.update(getApplicationContext(), values, rec.getRowId());
                }
                // The API page opens only after a page finishes, so a push-launched page comes
                // after the login POST has loaded.
                loadApiPage();
            }
        });

        // Parks a push API page before the login POST; it opens once the first page finishes.
        keepApiInfo((EsmApplication) getApplication(), getIntent());
        loadServer(getIntent());
        EsmUtil.getRegistrationId(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mIntentMain = intent;
        // An intent flagged for the registration ID only passes that ID to the page; the flag is
        // removed so a later look at this intent does not repeat it, and no API page is handled.
        if (intent.getBooleanExtra(EsmConst.KEY_IS_GET_REG_ID, false)) {
            intent.removeExtra(EsmConst.KEY_IS_GET_REG_ID);
            runScript(REG_ID_CALLBACK + "(" + quote(EsmUtil.getRegistrationId(this)) + ")");
            return;
        }
        keepApiInfo((EsmApplication) getApplication(), intent);
        loadApiPage();
    }

    /**
     * 接続先へログインパラメータを POST する(前回表示したページがあればそのページへ)
     */
    private void loadServer(Intent intent) {
        String url = intent.getStringExtra(EsmConst.KEY_URL);
        if (intent.getBooleanExtra(EsmConst.KEY_USE_SAML, false)) {
            // SAML logins go to the SAML login path under the server URL; one trailing slash is
            // dropped first, so "a/" and "a" both give "a/" plus that path.
            url = url.replaceAll("/$", "") + "/" + EsmConst.SAML_LOGIN_URL;
        } else {
            // Otherwise EsmUtil.getReqUrl picks the address from the server URL and the last saved
            // page.
            url = EsmUtil.getReqUrl(url, intent.getStringExtra(EsmConst.KEY_REQ_URL));
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        StringBuilder params = new StringBuilder();
        try {
            // Each LOGIN_PARAMS pair maps a form field to an intent key; missing extras are
            // skipped and values are UTF-8 URL-encoded, giving a body like
            // field=value&field=value&.
            for (String[] param : LOGIN_PARAMS) {
                String value = intent.getStringExtra(param[1]);
                if (value != null) {
                    params.append(param[0]).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The tablet flag and the screen width and height in pixels always end the body, which is
        // why each loop entry ends with '&'.
        params.append(EsmConst.PARAM_ISTABLET).append('=').append(Common.isHoneycombTablet(this))
                .append('&').append(EsmConst.PARAM_WINDOW_SIZE_WIDTH).append('=').append(dm.widthPixels)
                .append('&').append(EsmConst.PARAM_WINDOW_SIZE_HEIGHT).append('=').append(dm.heightPixels);
        // A POST keeps the login values in the request body.
        mWebView.postUrl(url, params.toString().getBytes());
    }

    /**
     * プッシュ通知の API パス・パラメータを EsmApplication に保持する
     */
    static void keepApiInfo(EsmApplication app, Intent intent) {
        // Only a non-blank path is kept and a missing param becomes ""; both extras are then
        // removed so the same intent seen again does not queue the page twice.
        String apiPath = intent.getStringExtra(EsmConst.KEY_API_PATH);
        if (EsmUtil.isNotBlank(apiPath)) {
            app.setApiPath(apiPath);
            String apiParam = intent.getStringExtra(EsmConst.KEY_API_PARAM);
            app.setApiParam(apiParam == null ? "" : apiParam);
            intent.removeExtra(EsmConst.KEY_API_PATH);
            intent.removeExtra(EsmConst.KEY_API_PARAM);
        }
    }

    /**
     * 保持中の API ページを開いて、保持情報をクリアする
     */
    private void loadApiPage() {
        EsmApplication app = (EsmApplication) getApplication();
        // Returns with nothing opened when no path is held or no connection is selected; in the
        // second case the held info stays for a later call.
        LoginUserRec rec = EsmUtil.isBlank(app.getApiPath()) ? null : LoginUserRec.getSelectedRecord(this);
        if (rec == null) {
            return;
        }
        String param = app.getApiParam();
        // URL = base URL from changeUrl + API path, plus "?" and the param only when the param is
        // not blank.
        mWebView.loadUrl(EsmUtil.changeUrl(rec.getUrl()) + app.getApiPath() + (EsmUtil.isBlank(param) ? "" : "?" + param));
        app.clearApiInfo();
    }

    /**
     * ページの JavaScript を UI スレッドで実行する
     */
    void runScript(String script) {
        // Posted through the bridge's handler instead of run in place, as callers include
        // onActivityResult and the bridge methods.
        mJsExtension.handler.post(new LoadUrlThread(mWebView, "javascript:" + script));
    }

    private static String quote(String value) {
        // Builds a double-quoted JavaScript string literal, escaping backslashes before quotes so
        // the backslashes added for quotes are not doubled; a"b becomes "a\"b", and null becomes
        // the quoted text null.
        return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the page history, and only leaves the screen when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the login flag and returns to the existing login screen; CLEAR_TOP with SINGLE_TOP
     * reuses that instance, which receives onNewIntent instead of a new onCreate.
     */
    public void callLogout(boolean flag) {
        ((EsmApplication) getApplication()).setIsNowLogin(false);
        mIntentMain = null;
        startActivity(new Intent(this, EsmActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void callAppTel(String tel) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public void callAppMap(String loc) {
        // geo:0,0 with q makes the map app search for the text, which Uri.encode escapes.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(loc))));
    }

    public void callAppBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void callAppGmail(String address) {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /**
     * サーバーがログインページを表示した(セッション切れ)ときはアプリのログイン画面へ戻る
     */
    public void checkLoginView(String url) {
        callLogout(false);
    }

    /**
     * ページのチャレンジに MobileID で署名した値を返す(cert はページの受け取り関数名)
     */
    public void attestation(String challenge, String cert) {
        // Signed value = SHA-256 of challenge + this session's MobileID + the fixed protection
        // key, concatenated in that order.
        String signed = EsmUtil.getSHA256(challenge + getIntent().getStringExtra(EsmConst.KEY_MOBILEID)
                + EsmConst.MOBILE_ID_PROTECTION_KEY);
        runScript(cert + "(" + quote(signed) + ")");
    }

    /**
     * SAML 認証したユーザーIDを選択中の接続先に保存する
     */
    public void callSetLoginUserIdForSaml(String key) {
        // Does nothing when no connection is selected.
        LoginUserRec rec = LoginUserRec.getSelectedRecord(this);
        if (rec != null) {
            ContentValues values = new ContentValues();
            values.put(LoginUserTable.COL_ID, key);
            LoginUserTable.update(this, values, rec.getRowId());
        }
    }

    public void openCameraForOcr(String json) {
        mOcrMode = Const.SEND_OCR_SERVER;
        mBizcardResponse = "";
        openCamera();
    }

    public void startGallery(String mode) {
        // Only "send" switches to OCR-server mode with an empty response; other values keep the
        // current mode and response.
        if ("send".equals(mode)) {
            mOcrMode = Const.SEND_OCR_SERVER;
            mBizcardResponse = "";
        }
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Const.REQ_WEB_GALLERY);
    }

    /**
     * カメラ・ギャラリーの選択ダイアログを表示する
     */
    public void select_act(String mode) {
        // "add" maps to REGIST_MODE_END with an empty response; any other mode is stored as given
        // and keeps the response already set by the bizcardModify callers.
        mOcrMode = "add".equals(mode) ? Const.REGIST_MODE_END : mode;
        if ("add".equals(mode)) {
            mBizcardResponse = "";
        }
        // Bridge calls arrive off the UI thread, so the dialog is built on it; item 0 is the
        // camera and any other item the gallery.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(R.string.meishi_main_dialog_title)
                .setItems(new String[] { getString(R.string.meishi_main_dialog_camera), getString(R.string.meishi_main_dialog_lib) },
                        (dialog, which) -> {
                            if (which == 0) {
                                openCamera();
                            } else {
                                startGallery(mOcrMode);
                            }
                        })
                .setNegativeButton(R.string.meishi_main_dialog_cancel, null)
                .show());
    }

    public void bizcardModify(String response) {
        // Stored first so the OCR callback can return it to the page.
        mBizcardResponse = response;
        select_act(Const.UPDATE_MODIFY_BIZCARD);
    }

    public void bizcardModifyForOcr(String response) {
        mBizcardResponse = response;
        select_act(Const.SEND_OCR_SERVER);
    }

    /**
     * 端末のカメラアプリで撮影する(カメラ権限が無ければ要求する)
     */
    private void openCamera() {
        // Without camera permission it only asks; onRequestPermissionsResult calls openCamera
        // again once the permission is granted.
        if (!EsmUtil.mCameraPermission.isGranted(this)) {
            EsmUtil.mCameraPermission.request(this);
            return;
        }
        // Every shot overwrites the same cache file, shared through the app's FileProvider; the
        // camera app needs the write grant to fill it.
        mCameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "bizcard.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Const.REQ_WEB_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for the camera request code with a first result of granted; a denial ends
        // with no camera.
        if (requestCode == EsmUtil.mCameraPermission.getRequestCode() && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    public void callBoxStoragePicker(String rowId) {
        // Box client info comes from the login intent; nothing happens when it is absent or
        // disabled.
        BoxStorageClientInfo clientInfo = (BoxStorageClientInfo) getIntent().getSerializableExtra(EsmConst.KEY_BOXSTORAGE_CLIENT_INFO);
        if (clientInfo == null || !clientInfo.isEnabled()) {
            return;
        }
        try {
            // Authenticates with Box first and waits for the session before the picker opens.
            BoxSession session = BoxStorageFilePickerActivity.getBoxAuthenticate(this, clientInfo).get();
            // The ${...} placeholders are left for the picker to fill; the row ID is quoted now so
            // the page learns which row asked.
            String script = BOX_PICKER_CALLBACK + "(" + quote(rowId) + ", ${id}, ${name}, ${size}, ${url})";
            startActivityForResult(BoxStorageFilePickerActivity.getBoxStorageFilePickerIntent(this, script, session),
                    Const.REQ_BOXSTORAGE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callBoxStorageView(String viewer) {
        startActivity(new Intent(this, BoxStorageViewActivity.class).putExtra(EsmConst.KEY_URL, viewer));
        overridePendingTransition(R.anim.in_open, R.anim.out_open);
    }

    public void callBoxStorageFileDownload(String fileId) {
        LoginUserRec rec = LoginUserRec.getSelectedRecord(this);
        if (rec == null) {
            return;
        }
        startActivity(new Intent(this, BoxStorageViewActivity.class)
                .putExtra(EsmConst.KEY_URL, EsmUtil.changeUrl(rec.getUrl()) + "?pg=bfd&fileId=" + Uri.encode(fileId))
                .putExtra(EsmConst.KEY_ACTION, "boxstorage_download"));
        overridePendingTransition(R.anim.in_open, R.anim.out_open);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the file chooser; a cancel or empty result still answers null so the
        // WebView can open a chooser again.
        if (requestCode == 1) {
            // ファイル選択(MainViewActivityChromeClient)の結果
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(resultCode == RESULT_OK && data != null && data.getData() != null
                        ? new Uri[] { data.getData() } : null);
                mFilePathCallback = null;
            }
        } else if (requestCode == Const.REQ_WEB_CAMERA && resultCode == RESULT_OK) {
            // The camera writes to EXTRA_OUTPUT and returns no data, so the stored mCameraUri is
            // used.
            startClip(mCameraUri);
        } else if (requestCode == Const.REQ_WEB_GALLERY && resultCode == RESULT_OK && data != null) {
            startClip(data.getData());
        } else if (requestCode == Const.REQ_GALLERY_TRIM && resultCode == Const.RST_SAVED) {
            EsmApplication app = (EsmApplication) getApplication();
            String image = Base64.encodeToString(app.getOcrImage(), Base64.NO_WRAP);
            int language = data.getIntExtra(Const.INTENT_OCR_LANGUAGE, 1);
            runScript(OCR_CALLBACK + "(" + quote(image) + ", " + language + ", " + quote(mOcrMode) + ", " + quote(mBizcardResponse) + ")");
            // Cleared once sent.
            app.clearOcrImage();
        } else if (requestCode == Const.REQ_BOXSTORAGE_PICKER && resultCode == RESULT_OK && data != null) {
            // The picker returns the finished script, which is run as is.
            runScript(data.getStringExtra(BoxStorageFilePickerActivity.CALLBACK_SCRIPT));
        }
    }

    /**
     * 名刺画像の切り抜き画面を開く
     */
    private void startClip(Uri uri) {
        Intent intent = new Intent(this, ClipGarallyActivity.class);
        intent.putExtra(Const.INTENT_URI_GALLERY, uri.toString());
        intent.putExtra(Const.INTENT_REGIST_MODE, mOcrMode);
        startActivityForResult(intent, Const.REQ_GALLERY_TRIM);
    }
}
