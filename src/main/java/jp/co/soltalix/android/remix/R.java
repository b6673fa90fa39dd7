package jp.co.soltalix.android.remix;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int in_close = 2130771992;
        public static int in_left = 2130771993;
        public static int in_open = 2130771994;
        public static int in_right = 2130771995;
        public static int out_close = 2130771996;
        public static int out_left = 2130771997;
        public static int out_open = 2130771998;
        public static int out_right = 2130771999;

        private anim() {
        }
    }

    public static final class bool {
        public static int portrait_only = 2130903043;

        private bool() {
        }
    }

    public static final class color {
        public static int colorAccent = 2130968648;
        public static int colorPrimary = 2130968649;
        public static int colorPrimaryDark = 2130968650;
        public static int icon_background = 2130968694;
        public static int icon_round_background = 2130968695;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131034190;
        public static int activity_vertical_margin = 2131034191;
        public static int button_width = 2131034210;
        public static int margin_top = 2131034258;
        public static int select_label_font_size = 2131034284;
        public static int select_url_font_size = 2131034285;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int background = 2131099735;
        public static int bg_camerabar = 2131099736;
        public static int bg_login = 2131099737;
        public static int bg_seekbar = 2131099738;
        public static int brightness_high = 2131099750;
        public static int brightness_low = 2131099751;
        public static int btn_black = 2131099752;
        public static int btn_camera_flash_off_down = 2131099754;
        public static int btn_camera_flash_off_up = 2131099755;
        public static int btn_camera_flash_on_down = 2131099756;
        public static int btn_camera_flash_on_up = 2131099757;
        public static int btn_camera_rotate_down = 2131099758;
        public static int btn_camera_rotate_up = 2131099759;
        public static int btn_camera_shutter_bg = 2131099760;
        public static int btn_camera_shutter_down = 2131099761;
        public static int btn_camera_shutter_up = 2131099762;
        public static int btn_custom = 2131099767;
        public static int btn_flash_off = 2131099768;
        public static int btn_flash_on = 2131099769;
        public static int btn_gray = 2131099770;
        public static int btn_origin = 2131099771;
        public static int btn_swicth_cam = 2131099776;
        public static int btn_tab_bottom = 2131099777;
        public static int btn_tab_bottom_down = 2131099778;
        public static int btn_tab_bottom_up = 2131099779;
        public static int btn_takc_pic = 2131099780;
        public static int btn_toolbar = 2131099781;
        public static int btn_toolbar_down = 2131099782;
        public static int btn_toolbar_up = 2131099783;
        public static int button_shape = 2131099785;
        public static int calendar_arrow2_next = 2131099786;
        public static int calendar_arrow2_prev = 2131099787;
        public static int camera_2 = 2131099788;
        public static int cancel = 2131099789;
        public static int contrast_high = 2131099822;
        public static int contrast_low = 2131099823;
        public static int divider = 2131099824;
        public static int divider_item = 2131099825;
        public static int edit_circle = 2131099826;
        public static int footer_bar = 2131099827;
        public static int footer_logo = 2131099828;
        public static int header_logo_mobile = 2131099831;
        public static int headericon_backarrow = 2131099832;
        public static int headericon_plus = 2131099833;
        public static int ic_launcher_background = 2131099868;
        public static int ic_launcher_foreground = 2131099869;
        public static int ic_menu_help = 2131099870;
        public static int ic_menu_mic = 2131099871;
        public static int icon = 2131099873;
        public static int icon_back = 2131099874;
        public static int icon_check = 2131099875;
        public static int icon_check_ocr = 2131099876;
        public static int icon_clockwise = 2131099877;
        public static int icon_counterclockwise = 2131099878;
        public static int icon_cut = 2131099879;
        public static int icon_left = 2131099880;
        public static int icon_push = 2131099882;
        public static int icon_reload = 2131099883;
        public static int icon_rotation_left = 2131099884;
        public static int icon_rotation_right = 2131099885;
        public static int icon_round_background = 2131099886;
        public static int launcher_screen = 2131099887;
        public static int launcher_screen_log = 2131099888;
        public static int logo_cloud = 2131099889;
        public static int ocr_button = 2131099902;
        public static int ocr_button_1 = 2131099903;
        public static int ocr_button_2 = 2131099904;
        public static int ocr_button_state = 2131099905;
        public static int ocr_camera_button2 = 2131099906;
        public static int ocr_camera_icon = 2131099907;
        public static int ocr_camera_mark = 2131099908;
        public static int ocr_camera_white = 2131099909;
        public static int pictogram_arrow = 2131099910;
        public static int pictogram_arrow_blue = 2131099911;
        public static int pictogram_checkmarkon = 2131099912;
        public static int separator = 2131099921;
        public static int text_layout = 2131099925;
        public static int title_bar = 2131099926;
        public static int title_bar_land = 2131099927;
        public static int unsharp_high = 2131099930;
        public static int unsharp_low = 2131099931;

        private drawable() {
        }
    }

    public static final class id {
        public static int RelativeLayout1 = 2131165188;
        public static int ScrollView = 2131165191;
        public static int btn_trim_back = 2131165283;
        public static int btn_trim_trim = 2131165284;
        public static int button1 = 2131165285;
        public static int button2 = 2131165286;
        public static int buttonCancel = 2131165287;
        public static int buttonCancelBar = 2131165288;
        public static int buttonDelete = 2131165289;
        public static int buttonDone = 2131165290;
        public static int buttonLogin = 2131165291;
        public static int button_camera = 2131165293;
        public static int button_cancel = 2131165294;
        public static int button_next = 2131165295;
        public static int button_rerotate = 2131165296;
        public static int button_rotate = 2131165297;
        public static int button_test = 2131165298;
        public static int camera_button = 2131165305;
        public static int camera_view = 2131165306;
        public static int container = 2131165322;
        public static int customDlg1 = 2131165326;
        public static int customDlg1_id = 2131165327;
        public static int customDlg1_pass = 2131165328;
        public static int customDlg2 = 2131165329;
        public static int editSettingDispLabel = 2131165360;
        public static int editSettingUrl = 2131165361;
        public static int editUrl = 2131165362;
        public static int esm_box_oauthview = 2131165366;
        public static int frameLayout1 = 2131165384;
        public static int frameLayout2 = 2131165385;
        public static int image = 2131165398;
        public static int imageButton1 = 2131165399;
        public static int imageView1 = 2131165401;
        public static int imageView2 = 2131165402;
        public static int imageView3 = 2131165403;
        public static int image_view = 2131165404;
        public static int input_id = 2131165406;
        public static int input_password = 2131165407;
        public static int input_url = 2131165408;
        public static int iv_trim_preview = 2131165423;
        public static int iv_trim_trim = 2131165424;
        public static int language_button = 2131165425;
        public static int linearLayout1 = 2131165430;
        public static int linearLayout4 = 2131165431;
        public static int linearLayout5 = 2131165432;
        public static int linearLayout7 = 2131165433;
        public static int linearLayoutId = 2131165434;
        public static int linearLayoutPass = 2131165435;
        public static int linearLogin = 2131165436;
        public static int linearPasswordReset = 2131165437;
        public static int liniearlayout = 2131165438;
        public static int loginDispLabel = 2131165441;
        public static int password_reset = 2131165465;
        public static int relativeLayout1 = 2131165483;
        public static int scrollview = 2131165492;
        public static int subWebViewToolBar = 2131165526;
        public static int sub_webview = 2131165527;
        public static int tv_trim_title = 2131165558;
        public static int user_list = 2131165563;
        public static int webview = 2131165570;
        public static int webviewBack = 2131165571;
        public static int webviewNext = 2131165572;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131361821;
        public static int activity_main2_ocr = 2131361822;
        public static int activity_main_ocr = 2131361823;
        public static int camera_fragment_ocr = 2131361847;
        public static int clip_camera_activity = 2131361848;
        public static int custom_dlg1 = 2131361850;
        public static int custom_dlg2 = 2131361851;
        public static int esm_box_oauthview = 2131361852;
        public static int login = 2131361856;
        public static int main = 2131361857;
        public static int modifyactivity = 2131361858;
        public static int select = 2131361878;
        public static int setting = 2131361882;
        public static int show_ocr = 2131361883;
        public static int sub_web_view = 2131361885;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;
        public static int icon = 2131492866;
        public static int icon_foreground = 2131492867;
        public static int icon_round = 2131492868;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ALERT_TITLE_CERTIFICATE = 2131558400;
        public static int COMFIRM_INPUT_REQUEST_PASSWORD = 2131558401;
        public static int ERR_MSG_CERTIFICATE_IS_NOT_INSTALLED = 2131558402;
        public static int app_name = 2131558432;
        public static int auth_password_title = 2131558434;
        public static int auth_user_name_title = 2131558435;
        public static int basic_auth_msg = 2131558436;
        public static int button_done = 2131558506;
        public static int button_login = 2131558507;
        public static int choose_connection = 2131558508;
        public static int choose_file = 2131558509;
        public static int default_web_client_id = 2131558540;
        public static int delete_confirm = 2131558541;
        public static int err_less_than_characters = 2131558542;
        public static int err_msg_cannnot_use_version = 2131558543;
        public static int err_msg_connection_max = 2131558544;
        public static int err_msg_mobileid_certification = 2131558545;
        public static int err_msg_not_regist_url = 2131558546;
        public static int err_msg_unsupported_app = 2131558547;
        public static int err_not_connect = 2131558548;
        public static int err_not_esm_url = 2131558549;
        public static int err_request_timeout = 2131558550;
        public static int err_required = 2131558551;
        public static int esm_remix_new_app_link = 2131558552;
        public static int esm_remix_new_app_version = 2131558553;
        public static int firebase_database_url = 2131558557;
        public static int firebase_sender_id = 2131558558;
        public static int gcm_defaultSenderId = 2131558559;
        public static int google_api_key = 2131558560;
        public static int google_app_id = 2131558561;
        public static int google_crash_reporting_api_key = 2131558562;
        public static int google_storage_bucket = 2131558563;
        public static int label_close = 2131558571;
        public static int label_delete = 2131558572;
        public static int label_disp_name = 2131558573;
        public static int label_id = 2131558574;
        public static int label_password = 2131558575;
        public static int label_save_conn_info = 2131558576;
        public static int lable_url = 2131558577;
        public static int meishi_err_trimming = 2131558578;
        public static int meishi_main_dialog_camera = 2131558579;
        public static int meishi_main_dialog_cancel = 2131558580;
        public static int meishi_main_dialog_lib = 2131558581;
        public static int meishi_main_dialog_title = 2131558582;
        public static int meishi_main_loading_computing = 2131558583;
        public static int meishi_main_tv_title = 2131558584;
        public static int meishi_off = 2131558585;
        public static int meishi_on = 2131558586;
        public static int meishi_result_btn_blackwhite = 2131558587;
        public static int meishi_result_btn_custom = 2131558588;
        public static int meishi_result_btn_gray = 2131558589;
        public static int meishi_result_btn_origin = 2131558590;
        public static int meishi_result_loading_saving = 2131558591;
        public static int meishi_result_loading_seekbar = 2131558592;
        public static int meishi_result_msg_nosaved = 2131558593;
        public static int meishi_result_msg_nosaved_title = 2131558594;
        public static int meishi_result_msg_ok = 2131558595;
        public static int meishi_result_msg_regist_continue = 2131558596;
        public static int meishi_result_msg_regist_end = 2131558597;
        public static int meishi_result_msg_saved = 2131558598;
        public static int meishi_result_msg_saved_title = 2131558599;
        public static int meishi_trim_loading_computing = 2131558600;
        public static int meishi_trim_loading_trimming = 2131558601;
        public static int meishi_trim_toast_null_bitmap = 2131558602;
        public static int menu_settings = 2131558603;
        public static int modify = 2131558604;
        public static int ocr_msg_chinese = 2131558605;
        public static int ocr_msg_english = 2131558606;
        public static int ocr_msg_japanese = 2131558607;
        public static int ocr_msg_korean = 2131558608;
        public static int option_menu_amivoice = 2131558609;
        public static int option_menu_amivoice_help = 2131558610;
        public static int option_menu_preference = 2131558611;
        public static int preference_push = 2131558618;
        public static int preference_shake_gesture = 2131558619;
        public static int preference_title = 2131558620;
        public static int progress_title = 2131558621;
        public static int project_id = 2131558622;
        public static int reset_password = 2131558623;
        public static int select_connect_view = 2131558636;
        public static int setting_connect_view = 2131558637;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131623942;
        public static int AppTheme_Launcher = 2131623943;

        private style() {
        }
    }

    public static final class xml {
        public static int custom_button = 2131755008;
        public static int custom_button_delete = 2131755009;
        public static int file_paths = 2131755010;
        public static int preference = 2131755011;

        private xml() {
        }
    }
}
