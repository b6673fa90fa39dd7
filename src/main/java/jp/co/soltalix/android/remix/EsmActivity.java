/*
 * Login launcher screen: it takes the target server either from the selected saved connection or
 * from an app URL-scheme link, checks the server, and on success opens the main web view. onCreate
 * and onNewIntent both parse the launching intent into mStrAction, mStrUrl, isEnableSso and
 * mStrCallbackUrl, and getLoginUrl then picks between the link URL and the saved record on that
 * basis. onResume reloads the selected record, probes the server on a background thread and, for
 * an SSO link, logs in straight away; the login button validates the ID and password and runs
 * login on a worker thread. login checks authentication, server version and MobileID, stores the
 * login in the connection table, then hands the login values to MainViewActivity in the intent.
 */
package jp.co.soltalix.android.remix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import jp.co.soltalix.android.remix.boxstorage.BoxStorageClientInfo;
import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.com.Version;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import jp.co.soltalix.android.remix.mobid.MobileIdInfo;

/**
 * ログイン画面(ランチャー)
 */
public class EsmActivity extends Activity {
    /**
     * Whether this ID row is visible decides whether a login must supply and validate an ID and
     * password (needIdPass in buttonLoginClickHandler).
     */
    LinearLayout mLinearLayoutId;
    LinearLayout mLinearLayoutPass;
    LinearLayout mLinearPassReset;
    LinearLayout mLinearLayoutLogin;
    TextView mLoginDispName;
    EditText mEditTextUrl;
    private EditText mEditTextId;
    private EditText mEditTextPass;
    /**
     * URL taken from a scheme link; getLoginUrl only reads it while mStrAction is the SSO-app
     * action, so a value left from an earlier link is ignored after a plain launch.
     */
    String mStrUrl;
    /**
     * Set to EsmConst.ACTION_SSO_APP only when the launching intent used the app's URL scheme;
     * null otherwise.
     */
    String mStrAction;
    boolean isPasswordReset;
    /**
     * True when the link's sso parameter is on; together with the SSO action it makes onResume log
     * in with no ID or password.
     */
    boolean isEnableSso;
    private String mStrCallbackUrl;
    /**
     * Selected saved connection, reloaded on every onResume; null when none is selected, and login
     * then uses empty or zero values for the record fields.
     */
    private LoginUserRec mLoginUserRec;
    /**
     * One callback bound to this activity, used both by onResume's direct run and by the
     * background server probe.
     */
    private final EsmActivityCallback mCallback = new EsmActivityCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        mLinearLayoutId = findViewById(R.id.linearLayoutId);
        mLinearLayoutPass = findViewById(R.id.linearLayoutPass);
        mLinearPassReset = findViewById(R.id.linearPasswordReset);
        mLinearLayoutLogin = findViewById(R.id.linearLogin);
        mLoginDispName = findViewById(R.id.loginDispLabel);
        mEditTextUrl = findViewById(R.id.input_url);
        mEditTextId = findViewById(R.id.input_id);
        mEditTextPass = findViewById(R.id.input_password);
        mEditTextPass.setOnKeyListener(new EsmActivityKeyListener(this));
        // Tapping the connection name opens the saved-connection list; choosing a row there
        // changes the selected record that onResume reads on return.
        mLoginDispName.setOnClickListener(v -> startActivity(new Intent(this, SelectConnectionActivity.class)));
        // The reset page URL is built at tap time from getLoginUrl, so it follows the current link
        // or selected connection.
        findViewById(R.id.password_reset).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(EsmUtil.changeUrl(getLoginUrl()) + "?" + EsmConst.PARAM_ACTION + "=passwordReset"))));
        // Parsed before onResume, which relies on mStrAction to choose between the link and the
        // saved record.
        readUrlScheme(getIntent());
        // プッシュ通知から起動された場合は、ログイン後に開く API ページを保持する
        MainViewActivity.keepApiInfo((EsmApplication) getApplication(), getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest link; readUrlScheme then resets the
        // link state, and the onResume that follows re-runs the server check.
        setIntent(intent);
        readUrlScheme(intent);
        MainViewActivity.keepApiInfo((EsmApplication) getApplication(), intent);
    }

    /**
     * URLスキーム(esmremix://...?url=...&sso=...&CallbackURL=...)での起動内容を読み取る
     */
    private void readUrlScheme(Intent intent) {
        Uri uri = intent.getData();
        // Link state is reset first so a plain launch after an SSO link falls back to the saved
        // connection.
        mStrAction = null;
        isEnableSso = false;
        mStrCallbackUrl = null;
        mLinearLayoutLogin.setVisibility(View.VISIBLE);
        if (uri != null && EsmConst.APP_URL_SCHEME.equals(uri.getScheme())) {
            mStrAction = EsmConst.ACTION_SSO_APP;
            mStrUrl = uri.getQueryParameter(EsmConst.URL_SCHEME_KEY_URL);
            String sso = uri.getQueryParameter(EsmConst.URL_SCHEME_KEY_SSO);
            // Accepts either the app's on-flag value or the literal "true"; any other value,
            // including a missing parameter (null), leaves SSO off.
            isEnableSso = EsmConst.FLAG_ON.equals(sso) || "true".equals(sso);
            mStrCallbackUrl = uri.getQueryParameter(EsmConst.URL_SCHEME_KEY_CALLBACK_URL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a selection or edit made in the connection screens is picked
        // up.
        mLoginUserRec = LoginUserRec.getSelectedRecord(this);
        if (mLoginUserRec != null) {
            // Shows the display name, or the URL when the name is blank.
            mLoginDispName.setText(EsmUtil.isBlank(mLoginUserRec.getDispName()) ? mLoginUserRec.getUrl() : mLoginUserRec.getDispName());
            mEditTextUrl.setText(mLoginUserRec.getUrl());
            mEditTextId.setText(mLoginUserRec.getId());
            isPasswordReset = mLoginUserRec.getPasswordReset();
            // Applies the saved SAML flag right away, before the server replies; run() is called
            // directly because onResume already runs on the UI thread.
            new EsmActivityCallbackRunnable(mCallback, String.valueOf(mLoginUserRec.useSaml())).run();
        } else if (!EsmConst.ACTION_SSO_APP.equals(mStrAction)) {
            mLoginDispName.setText(R.string.err_msg_not_regist_url);
            mEditTextUrl.setText("");
            mLinearPassReset.setVisibility(View.GONE);
            return;
        }
        final String url = getLoginUrl();
        // checkConnection does blocking network I/O, so it runs off the UI thread; the SAML flag
        // comes back through mCallback, which posts to the UI thread.
        new Thread(() -> {
            Map<String, String> map = SettingConnectionActivity.checkConnection(url, EsmUtil.getVersionName(), EsmUtil.getNewVersionName(this));
            if (map != null) {
                mCallback.onServerInfo(map.get(EsmConst.RESP_SAML_IS_ENABLED));
                // For an SSO link with sso on, login starts from this background thread with blank
                // ID and password and needIdPass false, so the MobileID check is skipped.
                if (EsmConst.ACTION_SSO_APP.equals(mStrAction) && isEnableSso) {
                    login(url, "", "", false);
                }
            }
        }).start();
    }

    /**
     * The link URL wins while an SSO link is active; null when there is neither a link nor a
     * selected record.
     */
    private String getLoginUrl() {
        if (EsmConst.ACTION_SSO_APP.equals(mStrAction)) {
            return mStrUrl;
        }
        return mLoginUserRec == null ? null : mLoginUserRec.getUrl();
    }

    /**
     * ログインボタン(及び Enter キー)押下時の処理
     */
    public void buttonLoginClickHandler(View view) {
        final String url = getLoginUrl();
        if (EsmUtil.isBlank(url)) {
            EsmUtil.showAlertDialog(getString(R.string.err_msg_not_regist_url), this);
            return;
        }
        final boolean needIdPass = mLinearLayoutId.getVisibility() == View.VISIBLE;
        // The ID is trimmed but the password is taken as typed, so spaces in a password are kept.
        final String id = mEditTextId.getText().toString().trim();
        final String pass = mEditTextPass.getText().toString();
        // Checks run in order ID required, ID length, password required, password length; the
        // first failure shows one dialog and stops the login.
        if (needIdPass) {
            if (EsmUtil.isBlank(id)) {
                EsmUtil.showRequiredAlertDialog(getString(R.string.label_id), this);
                return;
            }
            if (!EsmUtil.isMaxLengthAndUnder(id, EsmConst.MAX_LENGTH_ID)) {
                EsmUtil.showMaxLengthAlertDialog(getString(R.string.label_id), EsmConst.MAX_LENGTH_ID, this);
                return;
            }
            if (EsmUtil.isBlank(pass)) {
                EsmUtil.showRequiredAlertDialog(getString(R.string.label_password), this);
                return;
            }
            if (!EsmUtil.isMaxLengthAndUnder(pass, EsmConst.MAX_LENGTH_PASS)) {
                EsmUtil.showMaxLengthAlertDialog(getString(R.string.label_password), EsmConst.MAX_LENGTH_PASS, this);
                return;
            }
        }
        // Network work runs on a new thread; url, id and pass are fixed at tap time.
        new Thread(() -> login(url, id, pass, needIdPass)).start();
    }

    /**
     * サーバーへの接続確認・バージョン確認・MobileID認証を行い、メイン画面を開く(ワーカースレッドで実行)
     */
    private void login(String url, String id, String pass, boolean needIdPass) {
        try {
            // The auth probe status picks the branch: 401 asks for Basic credentials, -2 reports
            // the certificate-not-installed alert, -3 asks for the certificate password, and each
            // of these ends this attempt.
            int status = EsmUtil.getAuthStatus(getApplicationContext(), url, null, null, null);
            // retry starts a fresh worker thread with the same arguments; the dialogs run it after
            // the user confirms, so login resumes without another button press.
            Runnable retry = () -> new Thread(() -> login(url, id, pass, needIdPass)).start();
            if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                runOnUiThread(() -> SettingConnectionActivity.showAuthDialog(this, url, retry));
                return;
            } else if (status == -2) {
                showAlertOnUiThread(getString(R.string.ERR_MSG_CERTIFICATE_IS_NOT_INSTALLED));
                return;
            } else if (status == -3) {
                runOnUiThread(() -> SettingConnectionActivity.showCertPasswordDialog(this, url, retry));
                return;
            }
            // Only a 200 status goes on to read server info; any other status, or an unreadable
            // reply, ends in the not-connected alert.
            Map<String, String> map = status == HttpURLConnection.HTTP_OK
                    ? SettingConnectionActivity.checkConnection(url, EsmUtil.getVersionName(), EsmUtil.getNewVersionName(this)) : null;
            if (map == null) {
                showAlertOnUiThread(getString(R.string.err_not_connect));
                return;
            }
            String serverVersion = map.get(EsmConst.RESP_VERSION);
            // Refuses when the server version is equal to or above the version in the
            // esm_remix_new_app_version resource; a reply without a version skips this check.
            if (serverVersion != null && Version.getInstance(serverVersion)
                    .compare(Version.getInstance(getString(R.string.esm_remix_new_app_version))) >= 0) {
                showAlertOnUiThread(getString(R.string.err_msg_cannnot_use_version));
                return;
            }
            // Without a saved record the MobileID flag is 0.
            int useMobileIdFlag = mLoginUserRec == null ? 0 : mLoginUserRec.getUseMobileidInfo();
            MobileIdInfo mobileIdInfo = new MobileIdInfo(useMobileIdFlag);
            String mobileId = mobileIdInfo.getMobileId((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE), this);
            // MobileID verification runs only for ID-and-password logins, using the base URL, the
            // SHA-256 of the ID and this device's MobileID.
            if (needIdPass && !mobileIdInfo.check(EsmUtil.changeUrl(url), EsmUtil.getSHA256(id), mobileId)) {
                showAlertOnUiThread(getString(R.string.err_msg_mobileid_certification));
                return;
            }

            // Read before insertOrUpdate rewrites it, so the main screen receives the previous
            // login date.
            String lastLoginDate = mLoginUserRec == null ? "" : mLoginUserRec.getLastLoginDate();
            ContentValues values = new ContentValues();
            values.put(LoginUserTable.COL_URL, url);
            values.put(LoginUserTable.COL_ID, id);
            values.put(LoginUserTable.COL_LOGIN_STAT, EsmConst.FLAG_ON);
            values.put(LoginUserTable.COL_VERSION, serverVersion);
            values.put(LoginUserTable.COL_SELECTED, 1);
            // The timestamp is 14 digits, year through second, in the device's local time.
            values.put(LoginUserTable.COL_LAST_LOGIN_DATE, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            LoginUserTable.insertOrUpdate(this, values);
            ((EsmApplication) getApplication()).setIsNowLogin(true);

            // Values posted at login travel in this intent; MainViewActivity.loadServer reads them
            // under the keys in its LOGIN_PARAMS table.
            Intent intent = new Intent(this, MainViewActivity.class);
            intent.putExtra(EsmConst.KEY_URL, url);
            intent.putExtra(EsmConst.KEY_EMP_CD, id);
            intent.putExtra(EsmConst.KEY_PASS, pass);
            intent.putExtra(EsmConst.KEY_MOBILEID, mobileId);
            intent.putExtra(EsmConst.KEY_USE_MOBILEID_FLAG, String.valueOf(useMobileIdFlag));
            intent.putExtra(EsmConst.KEY_VERSION, EsmUtil.getNewVersionName(this));
            intent.putExtra(EsmConst.KEY_DEVICE, Build.MODEL);
            intent.putExtra(EsmConst.KEY_LAST_LOGIN_DATE, lastLoginDate);
            // SAML is on only when the reply holds exactly "true"; loadServer then posts to the
            // SAML login path.
            intent.putExtra(EsmConst.KEY_USE_SAML, "true".equals(map.get(EsmConst.RESP_SAML_IS_ENABLED)));
            intent.putExtra(EsmConst.KEY_REQ_URL, mLoginUserRec == null ? null : mLoginUserRec.getReqUrl());
            intent.putExtra(EsmConst.KEY_CALLBACK_URL, mStrCallbackUrl);
            intent.putExtra(EsmConst.KEY_SSO_PARAM, isEnableSso ? EsmConst.FLAG_ON : EsmConst.FLAG_OFF);
            intent.putExtra(EsmConst.KEY_BOXSTORAGE_CLIENT_INFO, new BoxStorageClientInfo(map, url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showAlertOnUiThread(getString(R.string.err_not_connect));
        }
    }

    /**
     * Lets the worker thread show dialogs, which must be created on the UI thread.
     */
    private void showAlertOnUiThread(String msg) {
        runOnUiThread(() -> EsmUtil.showAlertDialog(msg, this));
    }
}
