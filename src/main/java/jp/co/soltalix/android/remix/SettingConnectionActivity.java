/*
 * Edits one saved connection: a new one when no row ID is passed or the row is gone, otherwise the
 * existing row, which can also be deleted. Leaving the URL field runs a server check in
 * UrlFocusChangeListener; the SAML and password-reset flags are kept as the String tags of the URL
 * and name fields, and save writes them as 1 or 0. The static checkConnection, showAuthDialog and
 * showCertPasswordDialog are also used by EsmActivity's login flow with its own retry.
 */
package jp.co.soltalix.android.remix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import jp.co.soltalix.android.remix.databinding.SettingBinding;

/**
 * 接続先の設定画面(新規追加・編集・削除)
 */
public class SettingConnectionActivity extends Activity {
    EditText mUrl;
    EditText mDisplayLable;
    Button mButDone;
    private long mRowId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // UrlFocusChangeListener はフォーカス喪失時に UI スレッドでサーバーへ問い合わせる
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        SettingBinding binding = SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mUrl = binding.editSettingUrl;
        mDisplayLable = binding.editSettingDispLabel;
        mButDone = binding.buttonDone;
        mUrl.setOnFocusChangeListener(new UrlFocusChangeListener(this, EsmUtil.getVersionName(),
                EsmUtil.getNewVersionName(this), this));

        // -1 marks a new connection; a row ID that finds no record also falls back to -1, so save
        // inserts instead of updating.
        mRowId = getIntent().getLongExtra(EsmConst.KEY_ROW_ID, -1);
        LoginUserRec rec = mRowId == -1 ? null : LoginUserRec.getRecordByRowId(this, mRowId);
        if (rec != null) {
            mUrl.setText(rec.getUrl());
            mUrl.setTag(String.valueOf(rec.useSaml()));
            mDisplayLable.setText(rec.getDispName());
            mDisplayLable.setTag(String.valueOf(rec.getPasswordReset()));
            mButDone.setEnabled(true);
        } else {
            mRowId = -1;
            binding.buttonDelete.setVisibility(View.GONE);
        }
        mButDone.setOnClickListener(v -> save());
        binding.buttonDelete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.label_delete, (dialog, which) -> {
                    // The delete button is hidden for new connections, so mRowId here is always an
                    // existing row.
                    LoginUserTable.delete(this, mRowId);
                    finish();
                })
                .setNegativeButton(R.string.meishi_main_dialog_cancel, null)
                .show());
        binding.btnTrimBack.setOnClickListener(v -> finish());
    }

    /**
     * 入力内容を保存して一覧へ戻る
     */
    private void save() {
        ContentValues values = new ContentValues();
        // The URL is trimmed but the display name is stored as typed.
        values.put(LoginUserTable.COL_URL, mUrl.getText().toString().trim());
        values.put(LoginUserTable.COL_DISP_NAME, mDisplayLable.getText().toString());
        // Only the exact tag "true" stores 1; a null or any other tag stores 0.
        values.put(LoginUserTable.COL_USE_SAML, "true".equals(mUrl.getTag()) ? 1 : 0);
        values.put(LoginUserTable.COL_PASSWORD_RESET_ENABLE, "true".equals(mDisplayLable.getTag()) ? 1 : 0);
        if (mRowId == -1) {
            LoginUserTable.insert(this, values);
        } else {
            LoginUserTable.update(this, values, mRowId);
        }
        finish();
    }

    /**
     * サーバー情報を問い合わせ、"key:value,key:value" 形式の応答を Map にして返す
     *
     * @return サーバー情報(応答が無い場合は null)
     */
    static Map<String, String> checkConnection(String url, String version, String newVersion) {
        try {
            String target = EsmUtil.changeUrl(url);
            // Query = base URL + ?page=app&app=access&version=encoded version, with the parameter
            // names and access value taken from EsmConst.
            URL infoUrl = new URL(target + "?" + EsmConst.PARAM_PAGE + "=app&" + EsmConst.PARAM_APP + "="
                    + EsmConst.PARAM_APP_ACCESS + "&" + EsmConst.PARAM_APP_VERSION + "="
                    + URLEncoder.encode(version, "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) infoUrl.openConnection();
            // Saved Basic credentials for the base URL, when authInfo[0] is set, go as a
            // preemptive header of Base64 user:pass, for example "u:p" becomes "dTpw".
            String[] authInfo = EsmUtil.getAuthInfo(target);
            if (authInfo[0] != null) {
                con.setRequestProperty("Authorization", "Basic "
                        + Base64.encodeToString((authInfo[0] + ":" + authInfo[1]).getBytes(), Base64.NO_WRAP));
            }
            // Any non-200 status returns null, the same as a failure, so callers show their
            // not-connected handling.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"))) {
                // Only the first line of the reply is parsed; an empty body gives null.
                String line = reader.readLine();
                return line == null ? null : EsmUtil.getResultSetMap(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * BASIC認証のID・パスワードを入力させ、URLを再チェックする
     */
    public void showAuthDialog(String version, String newVersion) {
        showAuthDialog(this, mUrl.getText().toString(), this::checkUrlAgain);
    }

    /**
     * クライアント証明書のパスワードを入力させ、URLを再チェックする
     */
    public void showCertPasswordDialog(String version, String newVersion) {
        showCertPasswordDialog(this, mUrl.getText().toString(), this::checkUrlAgain);
    }

    private void checkUrlAgain() {
        // Re-runs the URL check by calling the focus listener as if focus had just been lost.
        mUrl.getOnFocusChangeListener().onFocusChange(mUrl, false);
    }

    public void showAlertDialog(String msg) {
        EsmUtil.showAlertDialog(msg, this);
    }

    public void showAlertDialog() {
        showAlertDialog(getString(R.string.err_not_connect));
    }

    /**
     * BASIC認証ダイアログ(custom_dlg1)。OK で URL のホストへの認証情報を設定して retry を実行する
     */
    static void showAuthDialog(Activity activity, String url, Runnable retry) {
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dlg1, null);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.basic_auth_msg)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String user = ((EditText) view.findViewById(R.id.customDlg1_id)).getText().toString();
                    String pass = ((EditText) view.findViewById(R.id.customDlg1_pass)).getText().toString();
                    try {
                        // Credentials are tied to the URL's host: the Authenticator answers only
                        // for that host and returns null for others; setDefault is process-wide,
                        // so it replaces any earlier Authenticator.
                        final String host = new URL(url).getHost();
                        Authenticator.setDefault(new Authenticator() {
                            @Override
                            protected PasswordAuthentication getPasswordAuthentication() {
                                return host.equals(getRequestingHost())
                                        ? new PasswordAuthentication(user, pass.toCharArray()) : null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // retry runs even when the URL could not be parsed and no Authenticator was
                    // set.
                    retry.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * クライアント証明書のパスワードダイアログ(custom_dlg2)。OK で URL をキーに "myAppPrefs" へ保存して retry を実行する
     */
    static void showCertPasswordDialog(Activity activity, String url, Runnable retry) {
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dlg2, null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ALERT_TITLE_CERTIFICATE)
                .setMessage(R.string.COMFIRM_INPUT_REQUEST_PASSWORD)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String pass = ((EditText) view.findViewById(R.id.customDlg2)).getText().toString();
                    // Stored in the private "myAppPrefs" file under the base URL from changeUrl,
                    // replacing any earlier password for that server; apply() updates memory at
                    // once, so retry already sees it.
                    activity.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit()
                            .putString(EsmUtil.changeUrl(url), pass).apply();
                    retry.run();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
