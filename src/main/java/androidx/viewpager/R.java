package androidx.viewpager;

public final class R {

  private R() {}
  public static final class attr {
    private attr() {}

    public static int alpha                         = 0x7f020027;
    public static int font                          = 0x7f020096;
    public static int fontProviderAuthority         = 0x7f020098;
    public static int fontProviderCerts             = 0x7f020099;
    public static int fontProviderFetchStrategy     = 0x7f02009a;
    public static int fontProviderFetchTimeout      = 0x7f02009b;
    public static int fontProviderPackage           = 0x7f02009c;
    public static int fontProviderQuery             = 0x7f02009d;
    public static int fontStyle                     = 0x7f02009e;
    public static int fontVariationSettings         = 0x7f02009f;
    public static int fontWeight                    = 0x7f0200a0;
    public static int ttcIndex                      = 0x7f02016d;
  }

  public static final class color {
    private color() {}

    public static int notification_action_color_filter = 0x7f04008c;
    public static int notification_icon_bg_color       = 0x7f04008d;
    public static int ripple_material_light            = 0x7f0400ac;
    public static int secondary_text_default_material_light = 0x7f0400ae;
  }

  public static final class dimen {
    private dimen() {}

    public static int compat_button_inset_horizontal_material      = 0x7f050065;
    public static int compat_button_inset_vertical_material        = 0x7f050066;
    public static int compat_button_padding_horizontal_material    = 0x7f050067;
    public static int compat_button_padding_vertical_material      = 0x7f050068;
    public static int compat_control_corner_material               = 0x7f050069;
    public static int compat_notification_large_icon_max_height    = 0x7f05006a;
    public static int compat_notification_large_icon_max_width     = 0x7f05006b;
    public static int notification_action_icon_size                = 0x7f050093;
    public static int notification_action_text_size                = 0x7f050094;
    public static int notification_big_circle_margin               = 0x7f050095;
    public static int notification_content_margin_start            = 0x7f050096;
    public static int notification_large_icon_height               = 0x7f050097;
    public static int notification_large_icon_width                = 0x7f050098;
    public static int notification_main_column_padding_top         = 0x7f050099;
    public static int notification_media_narrow_margin             = 0x7f05009a;
    public static int notification_right_icon_size                 = 0x7f05009b;
    public static int notification_right_side_padding_top          = 0x7f05009c;
    public static int notification_small_icon_background_padding   = 0x7f05009d;
    public static int notification_small_icon_size_as_large        = 0x7f05009e;
    public static int notification_subtext_size                    = 0x7f05009f;
    public static int notification_top_pad                         = 0x7f0500a0;
    public static int notification_top_pad_large_text              = 0x7f0500a1;
  }

  public static final class drawable {
    private drawable() {}

    public static int notification_action_background            = 0x7f0600f2;
    public static int notification_bg                           = 0x7f0600f3;
    public static int notification_bg_low                       = 0x7f0600f4;
    public static int notification_bg_low_normal                = 0x7f0600f5;
    public static int notification_bg_low_pressed               = 0x7f0600f6;
    public static int notification_bg_normal                    = 0x7f0600f7;
    public static int notification_bg_normal_pressed            = 0x7f0600f8;
    public static int notification_icon_background              = 0x7f0600f9;
    public static int notification_template_icon_bg             = 0x7f0600fa;
    public static int notification_template_icon_low_bg         = 0x7f0600fb;
    public static int notification_tile_bg                      = 0x7f0600fc;
    public static int notify_panel_notification_icon_bg         = 0x7f0600fd;
  }

  public static final class id {
    private id() {}

    public static int action_container               = 0x7f070031;
    public static int action_divider                 = 0x7f070033;
    public static int action_image                   = 0x7f070034;
    public static int action_text                    = 0x7f07003a;
    public static int actions                        = 0x7f07003b;
    public static int async                          = 0x7f070045;
    public static int blocking                       = 0x7f07004b;
    public static int chronometer                    = 0x7f070083;
    public static int forever                        = 0x7f0700c6;
    public static int icon                           = 0x7f0700d2;
    public static int icon_group                     = 0x7f0700d3;
    public static int info                           = 0x7f0700dd;
    public static int italic                         = 0x7f0700e6;
    public static int line1                          = 0x7f0700f4;
    public static int line3                          = 0x7f0700f5;
    public static int normal                         = 0x7f07010a;
    public static int notification_background        = 0x7f07010b;
    public static int notification_main_column       = 0x7f07010c;
    public static int notification_main_column_container = 0x7f07010d;
    public static int right_icon                     = 0x7f07012d;
    public static int right_side                     = 0x7f07012e;
    public static int tag_transition_group           = 0x7f070160;
    public static int tag_unhandled_key_event_manager = 0x7f070161;
    public static int tag_unhandled_key_listeners    = 0x7f070162;
    public static int text                           = 0x7f070164;
    public static int text2                          = 0x7f070165;
    public static int time                           = 0x7f070169;
    public static int title                          = 0x7f07016a;
  }

  public static final class integer {
    private integer() {}

    public static int status_bar_notification_info_maxnum = 0x7f080006;
  }

  public static final class layout {
    private layout() {}

    public static int notification_action                    = 0x7f0a0043;
    public static int notification_action_tombstone         = 0x7f0a0044;
    public static int notification_template_custom_big      = 0x7f0a004b;
    public static int notification_template_icon_group      = 0x7f0a004c;
    public static int notification_template_part_chronometer = 0x7f0a0050;
    public static int notification_template_part_time       = 0x7f0a0051;
  }

  public static final class string {
    private string() {}

    public static int status_bar_notification_info_overflow = 0x7f0d00ee;
  }

  public static final class style {
    private style() {}

    public static int TextAppearance_Compat_Notification            = 0x7f0e00ff;
    public static int TextAppearance_Compat_Notification_Info       = 0x7f0e0100;
    public static int TextAppearance_Compat_Notification_Line2      = 0x7f0e0102;
    public static int TextAppearance_Compat_Notification_Time       = 0x7f0e0105;
    public static int TextAppearance_Compat_Notification_Title      = 0x7f0e0107;
    public static int Widget_Compat_NotificationActionContainer     = 0x7f0e0178;
    public static int Widget_Compat_NotificationActionText          = 0x7f0e0179;
  }

  public static final class styleable {
    public static int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x7f020027
    };
    public static int    ColorStateListItem_android_alpha = 0x00000001;
    public static int    ColorStateListItem_android_color = 0x00000000;
    public static int    ColorStateListItem_alpha         = 0x00000002;

    public static int[] FontFamily = {
      0x7f020098, 0x7f020099, 0x7f02009a, 0x7f02009b, 0x7f02009c, 0x7f02009d
    };
    public static int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f020096, 0x7f02009e, 0x7f02009f, 0x7f0200a0, 0x7f02016d
    };
    public static int    FontFamilyFont_android_font               = 0x00000000;
    public static int    FontFamilyFont_android_fontStyle         = 0x00000002;
    public static int    FontFamilyFont_android_fontVariationSettings = 0x00000004;
    public static int    FontFamilyFont_android_fontWeight          = 0x00000001;
    public static int    FontFamilyFont_android_ttcIndex           = 0x00000003;
    public static int    FontFamilyFont_font                      = 0x00000005;
    public static int    FontFamilyFont_fontStyle                = 0x00000006;
    public static int    FontFamilyFont_fontVariationSettings    = 0x00000007;
    public static int    FontFamilyFont_fontWeight               = 0x00000008;
    public static int    FontFamilyFont_ttcIndex                 = 0x00000009;
    public static int    FontFamily_fontProviderAuthority         = 0x00000000;
    public static int    FontFamily_fontProviderCerts             = 0x00000001;
    public static int    FontFamily_fontProviderFetchStrategy     = 0x00000002;
    public static int    FontFamily_fontProviderFetchTimeout      = 0x00000003;
    public static int    FontFamily_fontProviderPackage           = 0x00000004;
    public static int    FontFamily_fontProviderQuery             = 0x00000005;

    public static int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public static int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };
    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX    = 3;
    public static int GradientColor_android_centerY    = 4;
    public static int GradientColor_android_endColor   = 1;
    public static int GradientColor_android_endX       = 10;
    public static int GradientColor_android_endY       = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX     = 8;
    public static int GradientColor_android_startY     = 9;
    public static int GradientColor_android_tileMode   = 6;
    public static int GradientColor_android_type      = 2;
  }

}
