/*
 * Static helpers shared across the app: probing a server over HTTPS, showing dialogs and toasts,
 * checking and hashing strings, parsing key:value lists, reading version strings and fetching the
 * FCM token. getAuthStatus and getAuthCheck run the same steps in order: they rewrite the URL with
 * changeUrl, ask the default Authenticator for Basic credentials, and resolve the
 * client-certificate password from SharedPreferences. They then install a default SSL socket
 * factory built from the PKCS#12 file read by getCertFile, and connect. Both return the HTTP
 * status, or a negative code for a local failure. REG_ID is static state shared by
 * getRegistrationId calls and the background thread each one may start.
 */
package jp.co.soltalix.android.remix.com;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import jp.co.soltalix.android.remix.MainViewActivity;
import jp.co.soltalix.android.remix.R;
import jp.co.soltalix.android.remix.permission.Permission;

/**
 * アプリ共通の Utility を定義するクラス
 *
 */
public class EsmUtil {

    /**
     * カメラがPermissionされているかを判断する
     */
    public static Permission mCameraPermission = new Permission.Builder(
            android.Manifest.permission.CAMERA).setRequestCode(43).build();

    /**
     * Wifi接続状態がPermissionされているかを判断する
     */
    public static Permission mWifiPermission = new Permission.Builder(Manifest.permission.ACCESS_WIFI_STATE)
            .setRequestCode(43)
            .build();

    /**
     * 位置情報がPermissionされているかを判断する
     */
    public static Permission mLocationPermission = new Permission.Builder(Manifest.permission.ACCESS_FINE_LOCATION)
            .setRequestCode(43)
            .build();

    /**
     * 書き込み権限がPermissionされているかを判断する
     */
    public static Permission mWriteStoragePermission = new Permission.Builder(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setRequestCode(43)
            .build();

    /**
     * 指定URLへアクセスし、レスポンスコードを返す.<br>
     * BASIC認証・クライアント証明書に対応する.
     *
     * @param context context
     * @param url URL
     * @param userName ユーザID
     * @param password パスワード
     * @param cliCertPass クライアント証明書のパスワード
     * @return レスポンスコード(エラー時は -1, 証明書未インストール時は -2, 証明書パスワード無し時は -3)
     */
    public static int getAuthStatus(Context context, String url, String userName, String password, String cliCertPass) {
        // -1 is returned for an empty URL and for any exception other than the missing trust
        // anchor case handled in the catch.
        int responseCode = -1;

        // URLがnull, 空の場合
        if (url == null || url.length() == 0) {
            return responseCode;
        }

        try {
            // BASIC認証有り時のID, Pass
            String authUserName = null;
            String authPassword = null;

            // BASIC認証が無い時用にID, Passを保存しておく
            authUserName = userName;
            // The caller's credentials are the default; they are replaced below only when the
            // Authenticator supplies both a user name and a password.
            authPassword = password;

            // urlが/esalesで終わる場合は/esales-bpに置き換える
            url = changeUrl(url);

            URL tmpUrl = new URL(url);
            // requestPasswordAuthentication returns null when no default Authenticator is
            // installed, and the caller's credentials are kept in that case.
            PasswordAuthentication auth = Authenticator.requestPasswordAuthentication(
                    tmpUrl.getHost(), null, tmpUrl.getPort(),
                    tmpUrl.getProtocol(),
                    null, null);
            if (auth != null && auth.getUserName() != null && auth.getPassword() != null) {
                authUserName = auth.getUserName();
                authPassword = String.valueOf(auth.getPassword());
            }

            // クライアント証明書のパスワードがnullの場合, URLをキーにPrefから取得
            if(cliCertPass == null) {
                // Passwords are stored under the rewritten URL, so a URL ending in /esales is
                // looked up under its /esales-bp form.
                cliCertPass = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).getString(url, null);
            }

            // パスワードがある場合は証明書の有無で処理を分岐する
            if(cliCertPass != null) {
                // getCertFile returns non-null only when the certificate file exists and can be
                // opened, so here it serves as an existence check.
                if(getCertFile() != null) {
                    // getSSLConfig returns null when the keystore cannot be loaded, for example
                    // with a wrong password; getSocketFactory then throws NullPointerException,
                    // and the catch turns that into -1.
                    HttpsURLConnection.setDefaultSSLSocketFactory(getSSLConfig(cliCertPass).getSocketFactory());
                } else {
                    // クライアント証明書が無い場合，保存済みのパスワードを削除
                    context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().remove(url).apply();
                }
            } else {
                // パスワードが無く証明書がある場合は接続しない
                if (getCertFile() != null) {
                    // -3 means a certificate file exists but no password was given or stored; no
                    // request is sent.
                    return -3;
                }
            }

            // An http URL yields a connection that is not an HttpsURLConnection, so this cast
            // throws ClassCastException and the result is -1.
            HttpsURLConnection con = (HttpsURLConnection) tmpUrl.openConnection();

            con.setUseCaches(false);
            con.addRequestProperty("Cache-Control", "no-cache");

            con.setRequestMethod("GET");
            // Redirects are not followed, so a 3xx answer is reported as its own status code
            // instead of the status of its target.
            con.setInstanceFollowRedirects(false);
            con.setDoInput(true);

            if (authUserName != null && authPassword != null) {
                // The header is sent on the first request, not after a 401 challenge. NO_WRAP
                // keeps the Base64 on one line, e.g. "user:pass" becomes "Basic dXNlcjpwYXNz".
                con.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString((authUserName + ":" + authPassword).getBytes(), Base64.NO_WRAP));
            }

            con.connect();

            responseCode = con.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception whose message contains this text yields -2; every other failure
            // keeps -1. The folder is created at the same location getCertFile reads from.
            if(e.getMessage() != null && e.getMessage().contains("Trust anchor for certification path not found.")) {
                // 証明書用フォルダが無い場合は作成
                createCertFolder();
                // 証明書がインストールされていない場合の処理
                responseCode = -2;
            }
        }
        return responseCode;
    }

    /**
     *　アプリ認証情報参照URL(Android版)へアクセスし, Basic認証，BrowserLoginを行う
     * @param context context
     * @param url URL
     * @param userName ユーザID
     * @param password パスワード
     * @param cliCertPass クライアント証明書のパスワード
     * @return 認証ステータス
     */
    public static int getAuthCheck(Context context, String url, String userName, String password, String cliCertPass) {
        // Follows the same steps and return codes as getAuthStatus; only the request URL differs.
        int responseCode = -1;

        // URLがnull, 空の場合
        if (url == null || url.length() == 0) {
            return responseCode;
        }

        try {
            // BASIC認証有り時のID, Pass
            String authUserName = null;
            String authPassword = null;

            // BASIC認証が無い時用にID, Passを保存しておく
            authUserName = userName;
            authPassword = password;

            // urlが/esalesで終わる場合は/esales-bpに置き換える
            url = changeUrl(url);

            // アプリ認証情報参照URL(Android版)へアクセス
            URL tmpUrl = new URL(url + "?pg=app&apt=appa&action=auth");
            PasswordAuthentication auth = Authenticator.requestPasswordAuthentication(
                    tmpUrl.getHost(), null, tmpUrl.getPort(),
                    tmpUrl.getProtocol(),
                    null, null);
            if (auth != null && auth.getUserName() != null && auth.getPassword() != null) {
                authUserName = auth.getUserName();
                authPassword = String.valueOf(auth.getPassword());
            }

            // クライアント証明書のパスワードがnullの場合, URLをキーにPrefから取得
            if(cliCertPass == null) {
                cliCertPass = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).getString(url, null);
            }

            // パスワードがある場合は証明書の有無で処理を分岐する
            if(cliCertPass != null) {
                if(getCertFile() != null) {
                    HttpsURLConnection.setDefaultSSLSocketFactory(getSSLConfig(cliCertPass).getSocketFactory());
                } else {
                    // クライアント証明書が無い場合，保存済みのパスワードを削除
                    context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().remove(url).apply();
                }
            } else {
                // パスワードが無く証明書がある場合は接続しない
                if (getCertFile() != null) {
                    return -3;
                }
            }

            HttpsURLConnection con = (HttpsURLConnection) tmpUrl.openConnection();

            con.setUseCaches(false);
            con.addRequestProperty("Cache-Control", "no-cache");

            con.setRequestMethod("GET");
            con.setInstanceFollowRedirects(false);
            con.setDoInput(true);

            if (authUserName != null && authPassword != null) {
                con.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString((authUserName + ":" + authPassword).getBytes(), Base64.NO_WRAP));
            }

            con.connect();

            responseCode = con.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            if(e.getMessage() != null && e.getMessage().contains("Trust anchor for certification path not found.")) {
                // 証明書用フォルダが無い場合は作成
                createCertFolder();
                // 証明書がインストールされていない場合の処理
                responseCode = -2;
            }
        }
        return responseCode;
    }

    /**
     * クライアント証明書を使うSSLContextを生成します。
     *
     * @param cliCertPass クライアント証明書のパスワード
     * @return SSLContext(失敗時は null)
     */
    static SSLContext getSSLConfig(final String cliCertPass) {
        // This runs before the try, so a null password throws NullPointerException out of the
        // method instead of returning null.
        char[] pwdChar = cliCertPass.toCharArray();
        try {
            // If the file is absent the stream is null, and KeyStore.load with a null stream
            // creates an empty keystore instead of failing.
            InputStream certInputStream = getCertFile();
            KeyStore clientCert = KeyStore.getInstance("PKCS12");
            clientCert.load(certInputStream, pwdChar);
            // クライアント証明書を鍵マネージャに設定
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            // The same password unlocks both the PKCS#12 container and the private key inside it.
            keyManagerFactory.init(clientCert, pwdChar);

            // サーバー証明書はシステム既定の検証を使う
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null trust managers make the context use the platform's default trust store, and a
            // null SecureRandom selects the default source.
            sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

            return sslContext;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * 認証用のクライアント証明書を返します。
     * 存在しない場合は null
     *
     * @return クライアント証明書のInputStream or null
     */
    static InputStream getCertFile() {
        try {
            // The path is fixed under the external storage root, and any file found there is
            // treated as the PKCS#12 certificate.
            File cert = new File(Environment.getExternalStorageDirectory() + "/esmRemix/cert.p12.eSM");
            if (!cert.exists()) return null;
            // The caller receives an open stream and owns closing it.
            return new FileInputStream(cert);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 証明書を保存するフォルダを作成します。
     */
    static void createCertFolder() {
        // フォルダの存在を確認して無い時だけ生成
        File certFolder = new File( Environment.getExternalStorageDirectory() + "/esmRemix/" );
        if ( !certFolder.exists()) {
            // mkdirs also creates any missing parent folders.
            certFolder.mkdirs();
        } else {
            Log.d("error","dir. already exists");
        } ;
    }

    /**
     * URLからBASIC認証のID、パスワードを取得し String型の配列に格納して返します。
     *
     * @param refUrl
     *            ベースURL
     * @return BASIC認証のID、パスワード(nullの場合あり)
     */
    public static String[] getAuthInfo(String refUrl) {
        // 初期化
        String[] authInfo = new String[2];

        // URLがnull, 空の場合は処理なし
        if (refUrl == null || refUrl.length() == 0) {
            // Both elements stay null when the URL is empty, when no credentials are supplied, or
            // when URL parsing throws, so callers must null-check each element.
            return authInfo;
        }
        try {
            URL url = new URL(refUrl);
            // BASIC認証設定があるかの判定
            PasswordAuthentication auth = Authenticator
                    .requestPasswordAuthentication(url.getHost(), null,
                            url.getPort(), url.getProtocol(), null, null);
            if (auth != null && auth.getUserName() != null
                    && auth.getPassword() != null) {
                // 認証ID、認証パスワードを設定
                authInfo[0] = auth.getUserName();
                authInfo[1] = String.valueOf(auth.getPassword());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authInfo;
    }

    /**
     * 文字列を指定してダイアログを表示します。
     *
     * @param msg
     *            メッセージ
     * @param activity
     *            アクティビティー
     */
    public static void showAlertDialog(String msg, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message passes through converLineSeparator, so a null msg throws there before any
        // dialog is built.
        builder.setMessage(converLineSeparator(msg)).setCancelable(true).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 電波が届かないか回線が混雑していますを表示します。
     * @param activity
     */
    public static void showStopDialog(Activity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage("電波が届かないか回線が混雑しています。\n" + "もう一度最初から操作をしてください。").setCancelable(true).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Pressing OK ends the whole process with status -1, not just this
                        // activity.
                        System.exit(-1);
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * 必須エラーを表示します。
     *
     * @param msg
     *            メッセージ
     * @param activity
     *            アクティビティー
     */
    public static void showRequiredAlertDialog(String msg, Activity activity) {
        // msg is substituted as the first format argument of the err_required string resource.
        String errMsg = activity.getApplicationContext().getString(R.string.err_required, msg);
        showAlertDialog(errMsg, activity);
    }

    /**
     * 最大文字数エラーを表示します。
     *
     * @param msg
     *            メッセージ
     * @param maxLength
     *            最大文字数
     * @param activity
     *            アクティビティー
     */
    public static void showMaxLengthAlertDialog(String msg, int maxLength, Activity activity) {
        // msg and maxLength fill the first and second format arguments of the resource string.
        String errMsg = activity.getApplicationContext().getString(R.string.err_less_than_characters, msg, maxLength);
        showAlertDialog(errMsg, activity);
    }

    /**
     * 文字列をセットしてトーストを表示します。
     *
     * @param context
     *            アクティビティー
     * @param str
     *            トーストに表示する文字
     * @param islongtime
     *            表示時間が長いかどうか
     * @param iscenter
     *            真ん中に表示するかどうか
     */
    public static void showToast(Activity context, String str, boolean islongtime, boolean iscenter) {

        Toast toast;
        if (islongtime) {
            toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        }
        if (iscenter) {
            // The toast is centred on screen with zero x and y offsets.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * 文字列内の改行コードを変換します
     *
     * @param message
     *            メッセージ
     * @return 処理後の文字列
     */
    public static String converLineSeparator(String message) {
        // The two-character sequence backslash plus n is replaced, not a real newline; text a\nb
        // becomes "a", the line separator, then "b". A null message throws NullPointerException.
        return message.replace("\\n", System.getProperty("line.separator"));
    }

    /**
     * UUIDを取得します
     *
     * @return 生成したUUID
     */
    public static String getUUID() {
        // A random UUID in the standard 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    /**
     * 文字列をSHA256でハッシュ化して返します
     *
     * @param str
     *            文字
     * @return SHA256ハッシュの16進文字列(エラーの時は空文字)
     */
    public static String getSHA256(String str) {
        try {
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII input.
            byte[] rawBytes = str.getBytes();

            MessageDigest m = MessageDigest.getInstance("SHA-256");

            StringBuilder hexStringBuilder = new StringBuilder();

            // ハッシュ実施：sha256実施後のデータを16進数表記に変換
            for (byte b : m.digest(rawBytes)) {
                // %02x writes each byte as two lowercase hex digits, with negative bytes shown
                // unsigned (-1 gives ff), so the result is always 64 characters.
                hexStringBuilder.append(String.format("%02x", b));
            }
            String ret = hexStringBuilder.toString();

            return ret;
        } catch (Exception e) {

        }
        // Any failure, including a null str that throws at getBytes, yields an empty string.
        return "";
    }

    /**
     * 文字列が空であるかを判定します
     *
     * @param str
     *            元の文字列
     */
    public static boolean isBlank(String str) {
        if (str == null)
            return true;
        // trim strips characters up to U+0020, so a whitespace-only string such as "  " counts as
        // blank.
        if ("".equals(str.trim()))
            return true;
        return false;
    }

    /**
     * 文字列が空でないかを判定します
     *
     * @param str
     *            元の文字列
     */
    public static boolean isNotBlank(String str) {
        // Exact inverse of isBlank: null and whitespace-only strings give false.
        if (str == null)
            return false;
        if ("".equals(str.trim()))
            return false;
        return true;
    }

    /**
     * 文字数の制限を判定します
     *
     * @param str
     *            元の文字列
     * @param maxLength
     *            最大文字数
     * @return true 制限内である false 制限外である
     */
    public static boolean isMaxLengthAndUnder(String str, int maxLength) {
        if (str == null)
            return false;
        // Length is measured after trimming, so " abc " passes with maxLength 3; null always fails
        // the check.
        if (str.trim().length() > maxLength) {
            return false;
        }
        return true;
    }

    /**
     * "key:value,key:value" 形式の文字列を Map に変換します。
     * ":" を含まない要素は直前のキーの値に "," で連結し、"key:" は空文字を値とします。
     *
     * @param str
     *            変換元の文字列
     * @return Map<String, String>
     */
    public static Map<String, String> getResultSetMap(String str) {
        // Example: "a:1,b:2:3,c" gives a=1, then b="2:3" from rejoining the extra colon, then "c"
        // is appended to b, giving "2:3,c". A null str throws here, and the HashMap keeps no
        // insertion order.
        String[] vals = str.split(",");
        String value = "";
        String key = "";
        Map<String, String> map = new HashMap<String, String>();

        for (String val : vals) {
            // A limit of -1 keeps trailing empty strings, so "k:" splits into ["k",""] and stores
            // an empty value.
            String[] strary = val.split(":", -1);

            if (strary == null || strary.length == 0) {
                map = null;
                break;
            } else if (strary.length == 1) {
                // 前回のvalueに追加
                value = map.get(key);
                if (value != null) {
                    map.put(key, value + "," + strary[0]);
                }
            } else if (strary.length > 2) {
                // 新しい値の設定(値に含まれる":"を戻す)
                key = strary[0];
                value = strary[1];
                for (int s = 2; strary.length > s; s++) {
                    value += ":" + strary[s];
                }
                map.put(key, value);
            } else {
                // 新しい値の設定
                key = strary[0];
                // A repeated key overwrites its earlier value.
                map.put(key, strary[1]);
            }
        }

        return map;
    }

    /**
     * 固定のバージョン名を取得
     *
     * @return バージョン名
     */
    public static String getVersionName() {
        // A fixed string that does not depend on the manifest; getNewVersionName reads the
        // installed package's versionName instead.
        return "2.0.0";
    }

    /**
     * マニフェストから取得したバージョン番号を作成するメソッド.
     *
     * @param context context
     * @return バージョン番号文字列
     */
    public static String getNewVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName stays empty if the package lookup throws.
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * SHA256(ハッシュの生成)
     *
     * @param base 元になる文字列
     * @return SHA-256アルゴリズムを使用して計算されたダイジェスト
     */
    public static String sha256(String base) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        digest.reset();
        // Uses the default charset like getSHA256, so both hash methods give the same hex for the
        // same input; unlike getSHA256, a null base throws here.
        digest.update(base.getBytes());
        byte[] hash = digest.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // Each byte is written high nibble first and masked to 0 to 15, so byte -1 yields "f"
            // then "f".
            hexString.append(Integer.toHexString((hash[i] >> 4) & 0x0f));
            hexString.append(Integer.toHexString(hash[i] & 0x0f));
        }
        return hexString.toString();
    }

    // FCMの登録トークン
    private static String REG_ID = "";

    /**
     * SenderIDを用いてRegIDを得る.
     * @param activity アクティビティ
     * @return RegID
     */
    public static String getRegistrationId(Activity activity) {
        // The token is fetched only while REG_ID is blank, and this method does not wait for it,
        // so the first call normally returns "" and the value arrives later.
        if (EsmUtil.isBlank(REG_ID)) {
            final String senderId = activity.getString(R.string.firebase_sender_id);

            Thread t = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        // getToken blocks on network I/O, so it runs on this separate thread; the
                        // result is written straight into the shared static field.
                        REG_ID = FirebaseInstanceId.getInstance().getToken(senderId, "FCM");
                        Intent intentMain = MainViewActivity.mIntentMain;
                        // メイン画面のIntentがある場合は取得済みを通知する
                        if (intentMain != null) {
                            // SINGLE_TOP reuses the main activity when it is already on top, so it
                            // receives this intent with KEY_IS_GET_REG_ID set to true, telling it
                            // that the token is now available.
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intentMain.putExtra(EsmConst.KEY_IS_GET_REG_ID, true);
                            activity.startActivity(intentMain);
                        }
                    } catch (Exception e) {
                        Log.d("Token Error", e.getMessage());
                    }
                }
            });
            t.start();
        }
        // Never returns null: a blank or unset token becomes "".
        return isNotBlank(REG_ID) ? REG_ID : "";
    }

    /**
     * URLが/esalesで終わる場合、/esales-bpに置き換えます。
     * @param url 元のURL
     * @return 置き換え後のURL
     */
    public static String changeUrl(String url) {
        // urlが/esalesで終わる場合のみ、/esales-bpにする
        Pattern pattern = Pattern.compile("/esales$");
        Matcher matcherBp = pattern.matcher(url);
        if (matcherBp.find()) {
            url = matcherBp.replaceFirst("/esales-bp");
        }
        return url;
    }

    /**
     * リクエストURLを取得(指定URLが空なら設定URL)
     *
     * @param fallbackUrl
     *            フォールバック用のURL
     * @param lastVisitedUrl
     *            優先して使うURL
     * @return 最終的に使うURL
     */
    public static String getReqUrl(String fallbackUrl, String lastVisitedUrl) {
        if (lastVisitedUrl != null && !"".equals(lastVisitedUrl)) {
            return lastVisitedUrl;
        }
        return fallbackUrl;
    }

    /**
     * 旧APPのアプリバージョンチェック用のダイアログ表示するメソッド.
     *
     * @param activity 画面上のActivity
     */
    public static void showAppVersionDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.err_msg_unsupported_app)).setCancelable(true).setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // OK opens the link from the esm_remix_new_app_link resource with
                        // ACTION_VIEW; startActivity throws ActivityNotFoundException if no app
                        // can handle it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(activity.getString(R.string.esm_remix_new_app_link)));
                        activity.startActivity(intent);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Xwalkを使用するかを返します。
     * @return 常にtrue
     */
    public static boolean isUseXwalk() {
        // Returns true unconditionally, whatever the device or settings.
        return true;
    }
}
