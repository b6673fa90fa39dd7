package jp.co.soltalix.android.remix.com;

/**
 * 共通定数クラス
 */
public class EsmConst {
    // フラグ
    /**
     * フラグの値定数（ON）
     */
    public static final String FLAG_ON = "1";

    /**
     * フラグの値定数（OFF）
     */
    public static final String FLAG_OFF = "0";

    // 文字列
    /**
     * MobileID保護用キー
     */
    public static final String MOBILE_ID_PROTECTION_KEY = "YOUR_MOBILE_ID_PROTECTION_KEY";

    // 認証・ log-in 系
    /**
     * JSESSIONID
     */
    public static final String KEY_JSESSIONID = "JSESSIONID";

    /*
     * Intent 関連 定数
     */
    /**
     * APP起動時パラメータ（URL）
     */
    public static final String KEY_URL = "key_url";

    /**
     * APP起動時パラメータ（ユーザーID）
     */
    public static final String KEY_EMP_CD = "key_empCode";

    /**
     * APP起動時パラメータ（パスワード）
     */
    public static final String KEY_PASS = "key_pass";

    /**
     * APP起動時パラメータ（パスフレーズ）
     */
    public static final String KEY_PASSPHRASE = "key_passphrase";

    /**
     * APP起動時パラメータ（MobileID有効/無効）
     */
    public static final String KEY_USE_MOBILEID_FLAG = "key_use_mobileid_flag";

    /**
     * APP起動時パラメータ（MobileID）
     */
    public static final String KEY_MOBILEID = "key_mobileid";

    /**
     * APP起動時パラメータ（認証ワード）
     */
    public static final String KEY_AUTH_KEY = "key_authKey";

    /**
     * APP起動時パラメータ（認証ワード手動入力有効/無効）
     */
    public static final String KEY_AUTH_KEY_INPUT = "key_authKeyInput";

    /**
     * APP起動時パラメータ（コールバックURL）
     */
    public static final String KEY_CALLBACK_URL = "key_callback_url";

    /*
     * APPバージョン定数
     */
    /**
     * APP起動時パラメータ（バージョン）
     */
    public static final String KEY_VERSION = "key_version";

    /*
     * デバイス情報
     */
    /**
     * デバイス情報
     */
    public static final String KEY_DEVICE = "key_device";

    /**
     * IDの最大文字数
     */
    public static final int MAX_LENGTH_ID = 100;

    /**
     * パスワードの最大文字数
     */
    public static final int MAX_LENGTH_PASS = 32;

    /**
     * URLの文字(最大1000文字)
     */
    public static final int MAX_LENGTH_URL = 1000;

    /*
     * 画面遷移情報
     */
    /**
     * APP起動時パラメータ（遷移先画面 キー）
     */
    public static final String KEY_ACTION = "key_action";

    /**
     * APP起動時パラメータ（解析用 キー）
     */
    public static final String KEY_ANALYTICS = "key_analytics";

    /*
     * ウィンドウ情報
     */

    /**
     * パラメータ用画面幅
     */
    public static final String PARAM_WINDOW_SIZE_WIDTH = "sp_width";

    /**
     * パラメータ用画面高さ
     */
    public static final String PARAM_WINDOW_SIZE_HEIGHT = "sp_height";

    /*
     * ライセンス情報関連
     */
    /**
     * 音声認識ライセンス有無
     */
    public static final String KEY_HAS_SPEECH_RECOGNIZE_LICESE = "key_has_speech_recognize_license";

    /**
     * 地図ライセンス有無
     */
    public static final String KEY_HAS_MAP_LICESE = "key_has_map_license";

    /*
     * BoxStorage情報
     */
    /**
     * BoxStorageクライアント情報
     */
    public static final String KEY_BOXSTORAGE_CLIENT_INFO = "key_boxstorage_client_info";

    /*
     * SSO情報
     */
    /**
     * APP起動時パラメータ（SSOパラメータ）
     */
    public static final String KEY_SSO_PARAM = "key_sso_param";

    /*
     * SAML認証関連
     */
    /**
     * SAML認証ログインURL
     */
    public static final String SAML_LOGIN_URL = "samlSsoLogin";

    /**
     * SAML認証利用有無
     */
    public static final String KEY_USE_SAML = "key_use_saml";

    /**
     * 前回ログイン日時
     */
    public static final String KEY_LAST_LOGIN_DATE = "key_lastLoginDate";

    // -------------------------PARAM_* リクエストパラメータ名 -------------------------------------

    /**
     * ユーザーID
     */
    public static final String PARAM_ID = "id";

    /**
     * パスワード
     */
    public static final String PARAM_PASSWORD = "pw";

    /**
     * パスフレーズ
     */
    public static final String PARAM_PASSPHRASE = "pap";

    /**
     * ページ種別
     */
    public static final String PARAM_PAGE = "pg";

    /**
     * アプリ種別
     */
    public static final String PARAM_APP = "apt";

    /**
     * アプリアクセス
     */
    public static final String PARAM_APP_ACCESS = "appa";

    /**
     * MobileID
     */
    public static final String PARAM_MOBILE_ID = "mobid";

    /**
     * MobileID有効/無効
     */
    public static final String PARAM_USE_MOBILEID_FLAG = "useMobileidFlag";

    /**
     * 従業員番号
     */
    public static final String PARAM_EMP_NUM = "nm";

    /**
     * 認証コマンド
     */
    public static final String PARAM_AUTH_COMMAND = "authCommand";

    /**
     * 実行するAPPアクションの指定
     */
    public static final String PARAM_ACTION = "action";

    /**
     * 認証ワード
     */
    public static final String PARAM_APP_AUTH_KEY = "appAuthKey";

    /**
     * 認証ワード手動入力可否
     */
    public static final String PARAM_AUTH_KEY_INPUT = "authKeyInput";

    /**
     * タブレット判定
     */
    public static final String PARAM_ISTABLET = "isTablet";

    /**
     * SSOパラメータ
     */
    public static final String PARAM_SSO_PARAM = "ssoParam";

    /**
     * KEY_DEVICEのparam版
     */
    public static final String PARAM_DEVICE = "device";

    /**
     * アプリバージョン
     */
    public static final String PARAM_APP_VERSION = "appVersion";

    /**
     * パスワードリセットダイアログ表示可否
     */
    public static final String PARAM_PASSWORD_RESET_ENABLE = "passwordResetEnable";

    /**
     * コールバックURL
     */
    public static final String PARAM_CALLBACK_URL = "callbackUrl";

    /**
     * API呼び出し判定
     */
    public static final String PARAM_IS_API = "isApi";

    /**
     * 前回ログイン日時
     */
    public static final String PARAM_LAST_LOGIN_DATE = "lastLoginDate";

    // -------------------------URL Schemeで使うparam(URL)と実際のkeyとの対応
    /**
     * URL SCHEME(KEY用)遷移先URL
     */
    public static final String URL_SCHEME_KEY_URL = "url";

    /**
     * URL SCHEME(KEY用)ssoParam有効か無効か
     */
    public static final String URL_SCHEME_KEY_SSO = "sso";

    /**
     * URL SCHEME(KEY用)コールバックURL
     */
    public static final String URL_SCHEME_KEY_CALLBACK_URL = "CallbackURL";

    // ---------------------------------------------------------------------------------------------------------------------------------

    /**
     * リクエストURL
     */
    public static final String KEY_REQ_URL = "key_req_url";

    /**
     * BoxStorage用の行ID
     */
    public static final String KEY_ROW_ID = "key_row_id";

    /**
     * APIリクエストパス
     */
    public static final String KEY_API_PATH = "key_api_path";

    /**
     * APIパラメータ
     */
    public static final String KEY_API_PARAM = "key_api_param";

    /**
     * LollipopのAPIレベル
     */
    public static final int API_LEVEL_LOLLIPOP = 21;

    /**
     * アプリケーションのカスタムURLスキーム
     */
    public static final String APP_URL_SCHEME = "esmremix";

    /**
     * SSOアプリ連携のアクション
     */
    public static final String ACTION_SSO_APP = "ssoApp";

    /**
     * API呼び出し判定
     */
    public static final String KEY_IS_API = "key_is_api";

    /**
     * ストレージ保存
     */
    public static final String KEY_SAVE_TO_STORAGE = "key_sts";

    /**
     * 登録ID取得済み判定
     */
    public static final String KEY_IS_GET_REG_ID = "key_is_get_reg_id";

    /*
     * レスポンスのキー
     */
    /**
     * 表示名
     */
    public static final String RESP_DISP_NAME = "dispName";

    /**
     * バージョン
     */
    public static final String RESP_VERSION = "version";

    /**
     * モバイル端末ライセンス
     */
    public static final String RESP_MOBILE_LICENSE = "mobile_license";

    /**
     * モバイル端末ライセンスなし時のエラーメッセージ
     */
    public static final String RESP_NO_MOBILE_LICENSE_ERR_MSG = "no_mobile_license_err_msg";

    /**
     * LDAP利用可否
     */
    public static final String RESP_ENABLE_LDAP = "enable_ldap";

    /**
     * SSO利用可否
     */
    public static final String RESP_ENABLE_SSO = "enable_sso";

    /**
     * SAMLの有効フラグ
     */
    public static final String RESP_SAML_IS_ENABLED = "SAML_IS_Enabled";
}
