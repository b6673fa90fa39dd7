/*
 * Produces a device-specific mobile ID and asks a server whether a hashed user ID and mobile ID
 * pair is accepted. The flag given at construction picks the ID source once. getMobileId then
 * hashes either the Wi-Fi MAC address, falling back to ANDROID_ID, or the mobile ID stored on the
 * selected login user record, both with EsmUtil.getSHA256. check sends both values as a form body
 * and parses one response line. Failures return an empty string or false instead of throwing.
 */
package jp.co.soltalix.android.remix.mobid;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;

public class MobileIdInfo {

    /** MACアドレスでモバイルIDを生成 */
    public static final int USE_MAC_ADDRESS = 1;
    /** UUIDでモバイルIDを生成 */
    public static final int USE_UUID = 2;

    /** 獲得方法の設定値 */
    private int useMobIdFlag = USE_MAC_ADDRESS;

    /**
     * Values below USE_MAC_ADDRESS, such as 0 or -1, fall back to the MAC source. Larger values
     * are kept unchecked, so 3 is stored as is and later makes getMobileId return an empty string.
     */
    public MobileIdInfo(int useMobIdFlag) {
        // デフォルトはWifiで獲得
        if (USE_MAC_ADDRESS > useMobIdFlag) {
            this.useMobIdFlag = USE_MAC_ADDRESS;
        } else {
            this.useMobIdFlag = useMobIdFlag;
        }
    }

    /**
     * モバイルIDを獲得
     * 
     * @param wifiMgr
     *            wifi管理クラス
     * @param context
     *            コンテキスト
     * @return モバイルID
     */
    public String getMobileId(WifiManager wifiMgr, Context context) {
        if (USE_MAC_ADDRESS == useMobIdFlag) {
            return createByMacAddress(wifiMgr, context);
        } else if (USE_UUID == useMobIdFlag) {
            return createByUUID(context);
        }
        // Reached only when the flag is neither 1 nor 2.
        return "";
    }

    /**
     * モバイルIDの認証情報が正しいかチェック
     * 
     * @param url
     *            接続先 URL文字列
     * @param idHash
     *            ユーザIDのハッシュ値
     * @param mobileId
     *            MobileID
     * @return true：正常な認証, false：認証エラー
     */
    public boolean check(String url, String idHash, String mobileId) {
        // Any exception lands in the empty catch and yields false, including a null result map or
        // a missing "login" key, which throws on equals.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("pg=app");
            sb.append("&id=" + idHash);
            sb.append("&mobid=" + mobileId);
            sb.append("&matchType=mobid");

            URL esmUrl = new URL(url);
            URLConnection con = esmUrl.openConnection();
            HttpURLConnection chkCon = (HttpURLConnection) esmUrl.openConnection();
            // When the first request gets a 401 answer, the user and password from
            // EsmUtil.getAuthInfo (indexes 0 and 1) are joined with a colon. They are
            // Base64-encoded without line breaks, as HTTP Basic requires, and set on the
            // connection that carries the body.
            if (chkCon.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                String[] userPass = EsmUtil.getAuthInfo(url);
                String basicAuth = "Basic " + Base64.encodeToString((userPass[0] + ":" + userPass[1]).getBytes(), Base64.NO_WRAP);
                con.setRequestProperty("Authorization", basicAuth);
            }

            // Enabling output makes the HTTP connection send the form body as a POST; it must be
            // set before getOutputStream is called.
            con.setDoOutput(true);

            PrintStream ps = new PrintStream(con.getOutputStream());
            ps.print(sb.toString());
            ps.close();

            InputStream in = con.getInputStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(in));
            // Only the first line of the response is read and parsed into key/value pairs.
            String res = r.readLine();
            r.close();

            Map<String, String> result = EsmUtil.getResultSetMap(res);

            if (result.get("login").equals("true")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * MACアドレスを利用してMobile IDを生成
     * 
     * @param wifiMgr
     *            wifi管理クラス
     * @param context
     *            コンテキスト
     * @return Mobile ID
     */
    private String createByMacAddress(WifiManager wifiMgr, Context context) {
        String mobileId = "";
        try {
            String macAddress = wifiMgr.getConnectionInfo().getMacAddress();
            // Android 6 以降はどの端末でも固定値が返るため、端末ごとの ANDROID_ID を使う
            if ("02:00:00:00:00:00".equals(macAddress)) {
                macAddress = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // The ID is the SHA-256 digest of the address with a fixed suffix appended; any
            // failure leaves it as the empty string.
            mobileId = EsmUtil.getSHA256(macAddress + "ni@rbtfoS");
        } catch (Exception e) {
            // 失敗した場合は空文字のまま
        }
        return mobileId;
    }

    /**
     * UUIDを利用してMobile IDを生成
     * 
     * @param context
     *            コンテキスト
     * @return Mobile ID
     */
    private String createByUUID(Context context) {
        // Returns an empty string when no user record is selected or its stored mobile ID is
        // blank; otherwise that stored ID is hashed.
        LoginUserRec loginUser = LoginUserRec.getSelectedRecord(context);

        if (loginUser != null && EsmUtil.isNotBlank(loginUser.getMobileid())) {
            return EsmUtil.getSHA256(loginUser.getMobileid());
        } else {
            return "";
        }
    }
}
