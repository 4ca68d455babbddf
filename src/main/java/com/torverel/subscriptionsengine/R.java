package com.torverel.subscriptionsengine;

public final class R {

    private R() {}

    public static final class attr {

        public static int alpha = 2130968638;

        public static int font = 2130969212;

        public static int fontProviderAuthority = 2130969214;

        public static int fontProviderCerts = 2130969215;

        public static int fontProviderFetchStrategy = 2130969217;

        public static int fontProviderFetchTimeout = 2130969218;

        public static int fontProviderPackage = 2130969219;

        public static int fontProviderQuery = 2130969220;

        public static int fontProviderSystemFontFamily = 2130969221;

        public static int fontStyle = 2130969222;

        public static int fontVariationSettings = 2130969223;

        public static int fontWeight = 2130969224;

        public static int lStar = 2130969348;

        public static int nestedScrollViewStyle = 2130969666;

        public static int queryPatterns = 2130969772;

        public static int shortcutMatchRequired = 2130969872;

        public static int ttcIndex = 2130970246;

        private attr() {}
    }

    public static final class color {

        public static int androidx_core_ripple_material_light = 2131099684;

        public static int androidx_core_secondary_text_default_material_light = 2131099685;

        public static int notification_action_color_filter = 2131100736;

        public static int notification_icon_bg_color = 2131100740;

        private color() {}
    }

    public static final class dimen {

        public static int compat_button_inset_horizontal_material = 2131165331;

        public static int compat_button_inset_vertical_material = 2131165332;

        public static int compat_button_padding_horizontal_material = 2131165333;

        public static int compat_button_padding_vertical_material = 2131165334;

        public static int compat_control_corner_material = 2131165335;

        public static int compat_notification_large_icon_max_height = 2131165336;

        public static int compat_notification_large_icon_max_width = 2131165337;

        public static int notification_action_icon_size = 2131166388;

        public static int notification_action_text_size = 2131166389;

        public static int notification_big_circle_margin = 2131166390;

        public static int notification_content_margin_start = 2131166391;

        public static int notification_large_icon_height = 2131166393;

        public static int notification_large_icon_width = 2131166394;

        public static int notification_main_column_padding_top = 2131166395;

        public static int notification_media_narrow_margin = 2131166396;

        public static int notification_right_icon_size = 2131166397;

        public static int notification_right_side_padding_top = 2131166398;

        public static int notification_small_icon_background_padding = 2131166399;

        public static int notification_small_icon_size_as_large = 2131166400;

        public static int notification_subtext_size = 2131166401;

        public static int notification_top_pad = 2131166402;

        public static int notification_top_pad_large_text = 2131166403;

        private dimen() {}
    }

    public static final class drawable {

        public static int notification_action_background = 2131232335;

        public static int notification_bg = 2131232336;

        public static int notification_bg_low = 2131232337;

        public static int notification_bg_low_normal = 2131232338;

        public static int notification_bg_low_pressed = 2131232339;

        public static int notification_bg_normal = 2131232340;

        public static int notification_bg_normal_pressed = 2131232341;

        public static int notification_icon_background = 2131232343;

        public static int notification_template_icon_bg = 2131232346;

        public static int notification_template_icon_low_bg = 2131232347;

        public static int notification_tile_bg = 2131232348;

        public static int notify_panel_notification_icon_bg = 2131232349;

        private drawable() {}
    }

    public static final class id {

        public static int accessibility_action_clickable_span = 2131361849;

        public static int accessibility_custom_action_0 = 2131361850;

        public static int accessibility_custom_action_1 = 2131361851;

        public static int accessibility_custom_action_10 = 2131361852;

        public static int accessibility_custom_action_11 = 2131361853;

        public static int accessibility_custom_action_12 = 2131361854;

        public static int accessibility_custom_action_13 = 2131361855;

        public static int accessibility_custom_action_14 = 2131361856;

        public static int accessibility_custom_action_15 = 2131361857;

        public static int accessibility_custom_action_16 = 2131361858;

        public static int accessibility_custom_action_17 = 2131361859;

        public static int accessibility_custom_action_18 = 2131361860;

        public static int accessibility_custom_action_19 = 2131361861;

        public static int accessibility_custom_action_2 = 2131361862;

        public static int accessibility_custom_action_20 = 2131361863;

        public static int accessibility_custom_action_21 = 2131361864;

        public static int accessibility_custom_action_22 = 2131361865;

        public static int accessibility_custom_action_23 = 2131361866;

        public static int accessibility_custom_action_24 = 2131361867;

        public static int accessibility_custom_action_25 = 2131361868;

        public static int accessibility_custom_action_26 = 2131361869;

        public static int accessibility_custom_action_27 = 2131361870;

        public static int accessibility_custom_action_28 = 2131361871;

        public static int accessibility_custom_action_29 = 2131361872;

        public static int accessibility_custom_action_3 = 2131361873;

        public static int accessibility_custom_action_30 = 2131361874;

        public static int accessibility_custom_action_31 = 2131361875;

        public static int accessibility_custom_action_4 = 2131361876;

        public static int accessibility_custom_action_5 = 2131361877;

        public static int accessibility_custom_action_6 = 2131361878;

        public static int accessibility_custom_action_7 = 2131361879;

        public static int accessibility_custom_action_8 = 2131361880;

        public static int accessibility_custom_action_9 = 2131361881;

        public static int action_container = 2131361910;

        public static int action_divider = 2131361912;

        public static int action_image = 2131361913;

        public static int action_text = 2131361930;

        public static int actions = 2131361937;

        public static int async = 2131362082;

        public static int blocking = 2131362164;

        public static int chronometer = 2131362374;

        public static int dialog_button = 2131362592;

        public static int forever = 2131363040;

        public static int icon = 2131363285;

        public static int icon_group = 2131363290;

        public static int info = 2131363360;

        public static int italic = 2131363428;

        public static int line1 = 2131363489;

        public static int line3 = 2131363490;

        public static int normal = 2131363901;

        public static int notification_background = 2131363905;

        public static int notification_main_column = 2131363906;

        public static int notification_main_column_container = 2131363907;

        public static int right_icon = 2131364428;

        public static int right_side = 2131364430;

        public static int tag_accessibility_actions = 2131365067;

        public static int tag_accessibility_clickable_spans = 2131365068;

        public static int tag_accessibility_heading = 2131365069;

        public static int tag_accessibility_pane_title = 2131365070;

        public static int tag_on_apply_window_listener = 2131365073;

        public static int tag_on_receive_content_listener = 2131365074;

        public static int tag_on_receive_content_mime_types = 2131365075;

        public static int tag_screen_reader_focusable = 2131365076;

        public static int tag_state_description = 2131365077;

        public static int tag_transition_group = 2131365079;

        public static int tag_unhandled_key_event_manager = 2131365080;

        public static int tag_unhandled_key_listeners = 2131365081;

        public static int tag_window_insets_animation_callback = 2131365082;

        public static int text = 2131365112;

        public static int text2 = 2131365114;

        public static int time = 2131365200;

        public static int title = 2131365212;

        public static int view_tree_lifecycle_owner = 2131365527;

        private id() {}
    }

    public static final class integer {

        public static int status_bar_notification_info_maxnum = 2131427448;

        private integer() {}
    }

    public static final class layout {

        public static int custom_dialog = 2131558519;

        public static int notification_action = 2131558938;

        public static int notification_action_tombstone = 2131558939;

        public static int notification_template_custom_big = 2131558960;

        public static int notification_template_icon_group = 2131558961;

        public static int notification_template_part_chronometer = 2131558965;

        public static int notification_template_part_time = 2131558966;

        private layout() {}
    }

    public static final class string {

        public static int status_bar_notification_info_overflow = 2131954769;

        private string() {}
    }

    public static final class style {

        public static int TextAppearance_Compat_Notification = 2132017752;

        public static int TextAppearance_Compat_Notification_Info = 2132017753;

        public static int TextAppearance_Compat_Notification_Line2 = 2132017755;

        public static int TextAppearance_Compat_Notification_Time = 2132017758;

        public static int TextAppearance_Compat_Notification_Title = 2132017760;

        public static int Widget_Compat_NotificationActionContainer = 2132018175;

        public static int Widget_Compat_NotificationActionText = 2132018176;

        private style() {}
    }

    public static final class styleable {

        public static int[] Capability = {2130969772, 2130969872};

        public static int Capability_queryPatterns = 0;

        public static int Capability_shortcutMatchRequired = 1;

        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968638, 2130969348};

        public static int ColorStateListItem_alpha = 3;

        public static int ColorStateListItem_android_alpha = 1;

        public static int ColorStateListItem_android_color = 0;

        public static int ColorStateListItem_android_lStar = 2;

        public static int ColorStateListItem_lStar = 4;

        public static int[] FontFamily = {2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221};

        public static int FontFamily_fontProviderAuthority = 0;

        public static int FontFamily_fontProviderCerts = 1;

        public static int FontFamily_fontProviderFallbackQuery = 2;

        public static int FontFamily_fontProviderFetchStrategy = 3;

        public static int FontFamily_fontProviderFetchTimeout = 4;

        public static int FontFamily_fontProviderPackage = 5;

        public static int FontFamily_fontProviderQuery = 6;

        public static int FontFamily_fontProviderSystemFontFamily = 7;

        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969212, 2130969222, 2130969223, 2130969224, 2130970246};

        public static int FontFamilyFont_android_font = 0;

        public static int FontFamilyFont_android_fontStyle = 2;

        public static int FontFamilyFont_android_fontVariationSettings = 4;

        public static int FontFamilyFont_android_fontWeight = 1;

        public static int FontFamilyFont_android_ttcIndex = 3;

        public static int FontFamilyFont_font = 5;

        public static int FontFamilyFont_fontStyle = 6;

        public static int FontFamilyFont_fontVariationSettings = 7;

        public static int FontFamilyFont_fontWeight = 8;

        public static int FontFamilyFont_ttcIndex = 9;

        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static int GradientColor_android_centerColor = 7;

        public static int GradientColor_android_centerX = 3;

        public static int GradientColor_android_centerY = 4;

        public static int GradientColor_android_endColor = 1;

        public static int GradientColor_android_endX = 10;

        public static int GradientColor_android_endY = 11;

        public static int GradientColor_android_gradientRadius = 5;

        public static int GradientColor_android_startColor = 0;

        public static int GradientColor_android_startX = 8;

        public static int GradientColor_android_startY = 9;

        public static int GradientColor_android_tileMode = 6;

        public static int GradientColor_android_type = 2;

        public static int[] GradientColorItem = {16843173, 16844052};

        public static int GradientColorItem_android_color = 0;

        public static int GradientColorItem_android_offset = 1;

        private styleable() {}
    }
}
