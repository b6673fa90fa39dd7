/*
 * Constants for the business-card capture flow: bitmap and trim-view sizes, image-adjustment
 * slider ranges, Intent extra keys, mode codes and request and result codes. Only values are held
 * here. The classes that share these keys and codes must read them from this one place so that the
 * sender and the receiver agree.
 */
package jp.co.soltalix.android.remix.bizcard.utility;

/**
 * 名刺登録用定数設定クラス
 */
public class Const {
    /** 名刺撮影時のリソースの最小幅   */
    public static final float BMP_WIDTH = 960.0f;
    /** 名刺撮影時のリソースの最小高さ   */
    public static final float BMP_HEIGHT = 1140.0f;

    /** Detect処理時の幅   */
    public static final float TRIM_VIEW_WIDTH = 320.0f;
    /** Detect処理時の高さ   */
    public static final float TRIM_VIEW_HEIGHT = 460.0f;
    /** Trim画像のサイドの余白サイズ   */
    public static final float TRIM_BMP_WIDTH = 270.0f;
    /** Trim画像の上下の余白サイズ   */
    public static final float TRIM_BMP_HEIGHT = 410.0f;
    /** Detect処理時の角度有効範囲   */
    public static final float ANGLE_TARGET_RANGE = 10.0f;
    /** Detect処理時の枠線の太さ   */
    public static final int TRIM_LINE_THICKNESS = 3;
    /** Detect処理時の枠線上の点の描画サイズ   */
    public static final float TRIM_POINT_SIZE = 24.0f;

    /** 名刺処理抜けTimer   */
    public static final long SEEKBAR_STOP_TIMER = 200;

    /**
     * Each slider triple is ordered min, default, max; here 0 ≤ 1 ≤ 3.
     */
    public static final float SB_BRIGHT_MIN = 0.0f;
    public static final float SB_BRIGHT_DEF = 1.0f;
    public static final float SB_BRIGHT_MAX = 3.0f;

    /**
     * The default of 9 is one third of the maximum of 27.
     */
    public static final float SB_CONSTRAST_MIN = 0.0f;
    public static final float SB_CONSTRAST_DEF = 9.0f;
    public static final float SB_CONSTRAST_MAX = 27.0f;

    /**
     * The minimum is 1, not 0; the default of 2.67 lies between 1 and 6.
     */
    public static final float SB_UNSHARP_MIN = 1.0f;
    public static final float SB_UNSHARP_DEF = 2.67f;
    public static final float SB_UNSHARP_MAX = 6.0f;

    /**
     * Each key's text equals its constant name, so putting and getting an extra with the same
     * constant always matches.
     */
    public static final String INTENT_URI_CAMERA    = "INTENT_URI_CAMERA";
    public static final String INTENT_URI_TRIM      = "INTENT_URI_TRIM";
    public static final String INTENT_URI_MODIFY    = "INTENT_URI_MODIFY";
    public static final String INTENT_URI_RESULT    = "INTENT_URI_RESULT";
    public static final String INTENT_URI_GALLERY   = "INTENT_URI_GALLERY";

    /**
     * Key for the Intent extra that carries one of the string mode codes below.
     */
    public static final String INTENT_REGIST_MODE = "INTENT_REGIST_MODE";
    public static final String INTENT_OCR_LANGUAGE  = "INTENT_OCR_LANGUAGE";

    /**
     * Keys for the source view and the orientation passed between activities.
     */
    public static final String INTENT_FROM_VIEW  = "INTENT_FROM_VIEW";
    public static final String INTENT_ORIENTATION  = "INTENT_ORIENTATION";

    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_WEB_CAMERA = 1001;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_WEB_GALLERY = 1002;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_WEB_GALLERY_ADD = 10022;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_WEB_GALLERY_SEND = 10023;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_GALLERY_TRIM = 1003;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_MODIFY_TRIM = 1004;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_MODIFY_TRIM2 = 10042;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_CAMERA_TRIM = 1005;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_TRIM_RESULT = 1006;
    /** 名刺画像変更時のActivity切り替え用Request   */
    public static final int REQ_DROPBOX_CHOOSER = 1009;

    /**
     * Request code for the Box file picker; it fits into the 1001–1010 run beside the other
     * request codes.
     */
    public static final int REQ_BOXSTORAGE_PICKER = 1010;
    /**
     * The mode codes are distinct strings ("1" to "4"), so they must be compared with equals, not
     * ==.
     */
    public static final String REGIST_MODE_CONTINUE = "2";
    public static final String SEND_OCR_SERVER = "3";
    public static final String UPDATE_MODIFY_BIZCARD = "4";
    /**
     * The 1110–1112 request codes sit outside every other range and do not collide with it.
     */
    public static final int REQ_WEB_CAMERA_BIZCARD = 1111;
    public static final int REQ_WEB_CAMERA_BIZCARD_MODIFY = 1112;
    public static final int REQ_WEB_CAMERA_BIZCARD_DETECT = 1110;

    public static final String REGIST_MODE_END = "1";
    /**
     * These result codes share the numeric space of the request codes, yet every value in this
     * class stays distinct, so one onActivityResult switch can tell them apart.
     */
    public static final int RST_SAVED = 1007;
    public static final int RST_TRIM_GALLERY = 1008;

}
