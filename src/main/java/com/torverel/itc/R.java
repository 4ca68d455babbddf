package com.torverel.itc;

public final class R {
    /**
     * Boolean resource IDs: package byte 0x7f, type byte 0x05, entry index.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
        public static final int mtrl_btn_textappearance_all_caps = 0x7f050010;
    }

    /**
     * Drawable resource IDs. Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, type byte
     * 0x08 for drawables, and a 16-bit entry index. Resource lookups take these ints as keys, so each
     * value must match the packaged resource table. A wrong value loads a different drawable or makes
     * Resources throw NotFoundException.
     */
    public static final class drawable {
        /**
         * Worked example: 0x7f080061 splits into package 0x7f, type 0x08 and entry 0x0061, which is
         * 97. The next field, 0x7f080062, is entry 98. All fields are static final int constants, so
         * javac copies the number into every class that reads it. Changing a value here reaches only
         * code compiled afterwards.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080061;
        /**
         * No two fields may share a value, since two names with one ID would load the same drawable.
         * The package and type bytes are fixed for this class, so values differ only in their low 16
         * bits.
         */
        public static final int abc_action_bar_item_background_material = 0x7f080062;
        public static final int abc_btn_borderless_material = 0x7f080063;
        public static final int abc_btn_check_material = 0x7f080064;
        public static final int abc_btn_check_material_anim = 0x7f080065;
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080066;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080067;
        public static final int abc_btn_colored_material = 0x7f080068;
        public static final int abc_btn_default_mtrl_shape = 0x7f080069;
        public static final int abc_btn_radio_material = 0x7f08006a;
        public static final int abc_btn_radio_material_anim = 0x7f08006b;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08006c;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08006d;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08006e;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08006f;
        public static final int abc_cab_background_internal_bg = 0x7f080070;
        public static final int abc_cab_background_top_material = 0x7f080071;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080072;
        public static final int abc_control_background_material = 0x7f080073;
        public static final int abc_dialog_material_background = 0x7f080074;
        public static final int abc_edit_text_material = 0x7f080075;
        public static final int abc_ic_ab_back_material = 0x7f080076;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080077;
        public static final int abc_ic_clear_material = 0x7f080078;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080079;
        public static final int abc_ic_go_search_api_material = 0x7f08007a;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007b;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08007c;
        public static final int abc_ic_menu_overflow_material = 0x7f08007d;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08007e;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08007f;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080080;
        public static final int abc_ic_search_api_material = 0x7f080081;
        public static final int abc_ic_voice_search_api_material = 0x7f080082;
        public static final int abc_item_background_holo_dark = 0x7f080083;
        public static final int abc_item_background_holo_light = 0x7f080084;
        public static final int abc_list_divider_material = 0x7f080085;
        public static final int abc_list_divider_mtrl_alpha = 0x7f080086;
        public static final int abc_list_focused_holo = 0x7f080087;
        public static final int abc_list_longpressed_holo = 0x7f080088;
        public static final int abc_list_pressed_holo_dark = 0x7f080089;
        public static final int abc_list_pressed_holo_light = 0x7f08008a;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f08008b;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f08008c;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f08008d;
        public static final int abc_list_selector_disabled_holo_light = 0x7f08008e;
        public static final int abc_list_selector_holo_dark = 0x7f08008f;
        public static final int abc_list_selector_holo_light = 0x7f080090;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080091;
        public static final int abc_popup_background_mtrl_mult = 0x7f080092;
        public static final int abc_ratingbar_indicator_material = 0x7f080093;
        public static final int abc_ratingbar_material = 0x7f080094;
        public static final int abc_ratingbar_small_material = 0x7f080095;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080096;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080097;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080098;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080099;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f08009a;
        public static final int abc_seekbar_thumb_material = 0x7f08009b;
        public static final int abc_seekbar_tick_mark_material = 0x7f08009c;
        public static final int abc_seekbar_track_material = 0x7f08009d;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f08009e;
        public static final int abc_spinner_textfield_background_material = 0x7f08009f;
        public static final int abc_star_black_48dp = 0x7f0800a0;
        public static final int abc_star_half_black_48dp = 0x7f0800a1;
        public static final int abc_switch_thumb_material = 0x7f0800a2;
        public static final int abc_switch_track_mtrl_alpha = 0x7f0800a3;
        public static final int abc_tab_indicator_material = 0x7f0800a4;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800a5;
        public static final int abc_text_cursor_material = 0x7f0800a6;
        public static final int abc_text_select_handle_left_mtrl = 0x7f0800a7;
        public static final int abc_text_select_handle_middle_mtrl = 0x7f0800a8;
        public static final int abc_text_select_handle_right_mtrl = 0x7f0800a9;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800aa;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f0800ab;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800ac;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800ad;
        public static final int abc_textfield_search_material = 0x7f0800ae;
        public static final int abc_vector_test = 0x7f0800af;
        /**
         * Entry indices jump here from 0x00af to 0x0106, and smaller jumps recur below. An ID cannot
         * be worked out by adding an offset to a neighbour's value, so refer to each one by its field
         * name.
         */
        public static final int avd_hide_password = 0x7f080106;
        public static final int avd_show_password = 0x7f080108;
        public static final int btn_checkbox_checked_mtrl = 0x7f080128;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080129;
        public static final int btn_checkbox_unchecked_mtrl = 0x7f08012a;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08012b;
        public static final int btn_radio_off_mtrl = 0x7f08012d;
        public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08012e;
        public static final int btn_radio_on_mtrl = 0x7f08012f;
        public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080130;
        /**
         * The sign-in button drawables take 18 consecutive entries, 0x014f to 0x0160 (335 to 352 in
         * decimal). Each dark, light, disabled, focused or background variant has its own ID.
         */
        public static final int common_full_open_on_phone = 0x7f08014e;
        public static final int common_google_signin_btn_icon_dark = 0x7f08014f;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f080150;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f080151;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080152;
        public static final int common_google_signin_btn_icon_disabled = 0x7f080153;
        public static final int common_google_signin_btn_icon_light = 0x7f080154;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f080155;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f080156;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080157;
        public static final int common_google_signin_btn_text_dark = 0x7f080158;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080159;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f08015a;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08015b;
        public static final int common_google_signin_btn_text_disabled = 0x7f08015c;
        public static final int common_google_signin_btn_text_light = 0x7f08015d;
        public static final int common_google_signin_btn_text_light_focused = 0x7f08015e;
        public static final int common_google_signin_btn_text_light_normal = 0x7f08015f;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f080160;
        public static final int design_fab_background = 0x7f08017c;
        public static final int design_ic_visibility = 0x7f08017d;
        public static final int design_ic_visibility_off = 0x7f08017e;
        public static final int design_password_eye = 0x7f08017f;
        public static final int design_snackbar_background = 0x7f080180;
        public static final int googleg_disabled_color_18 = 0x7f0801ff;
        public static final int googleg_standard_color_18 = 0x7f080200;
        public static final int ic_arrow_back_black_24 = 0x7f080255;
        public static final int ic_call_answer = 0x7f08028a;
        public static final int ic_call_answer_low = 0x7f08028b;
        public static final int ic_call_answer_video = 0x7f08028c;
        public static final int ic_call_answer_video_low = 0x7f08028d;
        public static final int ic_call_decline = 0x7f08028e;
        public static final int ic_call_decline_low = 0x7f08028f;
        public static final int ic_clear_black_24 = 0x7f0802a0;
        public static final int ic_clock_black_24dp = 0x7f0802a5;
        public static final int ic_keyboard_black_24dp = 0x7f08034a;
        public static final int ic_m3_chip_check = 0x7f080364;
        public static final int ic_m3_chip_checked_circle = 0x7f080365;
        public static final int ic_m3_chip_close = 0x7f080366;
        public static final int ic_mtrl_checked_circle = 0x7f08041a;
        public static final int ic_mtrl_chip_checked_black = 0x7f08041b;
        public static final int ic_mtrl_chip_checked_circle = 0x7f08041c;
        public static final int ic_mtrl_chip_close_circle = 0x7f08041d;
        public static final int ic_search_black_24 = 0x7f0804c4;
        /**
         * This is entry 0x0597, or 1431 in decimal. The entry field holds at most 0xffff (65535)
         * before it would run into the type byte.
         */
        public static final int indeterminate_static = 0x7f080597;
        public static final int m3_avd_hide_password = 0x7f0805ac;
        public static final int m3_avd_show_password = 0x7f0805ad;
        public static final int m3_bottom_sheet_drag_handle = 0x7f0805ae;
        public static final int m3_password_eye = 0x7f0805af;
        public static final int m3_popupmenu_background_overlay = 0x7f0805b0;
        public static final int m3_radiobutton_ripple = 0x7f0805b1;
        public static final int m3_selection_control_ripple = 0x7f0805b2;
        public static final int m3_tabs_background = 0x7f0805b3;
        public static final int m3_tabs_line_indicator = 0x7f0805b4;
        public static final int m3_tabs_rounded_line_indicator = 0x7f0805b5;
        public static final int m3_tabs_transparent_background = 0x7f0805b6;
        public static final int material_cursor_drawable = 0x7f0805b8;
        public static final int material_ic_calendar_black_24dp = 0x7f0805b9;
        public static final int material_ic_clear_black_24dp = 0x7f0805ba;
        public static final int material_ic_edit_black_24dp = 0x7f0805bb;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0805bc;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0805bd;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0805be;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0805bf;
        public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0805c0;
        public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0805c1;
        /**
         * The mm_billing and mm_itc drawables share the 0x08 type space with the drawables around
         * them. An entry index is unique only together with its type byte, so 0x7f050000 in R$bool and
         * a drawable with entry 0x0000 would still be distinct IDs.
         */
        public static final int mm_billing_bg_badge = 0x7f0805dc;
        public static final int mm_billing_subscription_option_background = 0x7f0805dd;
        public static final int mm_billing_subscription_option_background_not_selected = 0x7f0805de;
        public static final int mm_billing_subscription_option_background_selected = 0x7f0805df;
        public static final int mm_itc_ic_close = 0x7f0805e4;
        public static final int mm_itc_ic_explanation = 0x7f0805e5;
        public static final int mm_itc_white_background_top_round = 0x7f0805e6;
        public static final int mtrl_bottomsheet_drag_handle = 0x7f080621;
        public static final int mtrl_checkbox_button = 0x7f080622;
        public static final int mtrl_checkbox_button_checked_unchecked = 0x7f080623;
        public static final int mtrl_checkbox_button_icon = 0x7f080624;
        public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080625;
        public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080626;
        public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080627;
        public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080628;
        public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080629;
        public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08062a;
        public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08062b;
        public static final int mtrl_dialog_background = 0x7f08062c;
        public static final int mtrl_dropdown_arrow = 0x7f08062d;
        public static final int mtrl_ic_arrow_drop_down = 0x7f08062e;
        public static final int mtrl_ic_arrow_drop_up = 0x7f08062f;
        public static final int mtrl_ic_cancel = 0x7f080630;
        public static final int mtrl_ic_check_mark = 0x7f080631;
        public static final int mtrl_ic_checkbox_checked = 0x7f080632;
        public static final int mtrl_ic_checkbox_unchecked = 0x7f080633;
        public static final int mtrl_ic_error = 0x7f080634;
        public static final int mtrl_ic_indeterminate = 0x7f080635;
        public static final int mtrl_navigation_bar_item_background = 0x7f080636;
        public static final int mtrl_popupmenu_background = 0x7f080637;
        public static final int mtrl_popupmenu_background_overlay = 0x7f080638;
        /**
         * The ten mtrl_switch_thumb states, 0x0639 to 0x0642, are separate IDs, one per state name.
         * Pick the field that names the state instead of computing it from another.
         */
        public static final int mtrl_switch_thumb = 0x7f080639;
        public static final int mtrl_switch_thumb_checked = 0x7f08063a;
        public static final int mtrl_switch_thumb_checked_pressed = 0x7f08063b;
        public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08063c;
        public static final int mtrl_switch_thumb_pressed = 0x7f08063d;
        public static final int mtrl_switch_thumb_pressed_checked = 0x7f08063e;
        public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f08063f;
        public static final int mtrl_switch_thumb_unchecked = 0x7f080640;
        public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080641;
        public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080642;
        public static final int mtrl_switch_track = 0x7f080643;
        public static final int mtrl_switch_track_decoration = 0x7f080644;
        public static final int mtrl_tabs_default_indicator = 0x7f080645;
        /**
         * Across this class, values rise in the same order as the field names sort, from 0x0061 up to
         * 0x070f.
         */
        public static final int navigation_empty_icon = 0x7f080646;
        public static final int notification_action_background = 0x7f08064f;
        public static final int notification_bg = 0x7f080650;
        public static final int notification_bg_low = 0x7f080651;
        public static final int notification_bg_low_normal = 0x7f080652;
        public static final int notification_bg_low_pressed = 0x7f080653;
        public static final int notification_bg_normal = 0x7f080654;
        public static final int notification_bg_normal_pressed = 0x7f080655;
        public static final int notification_icon_background = 0x7f080657;
        public static final int notification_oversize_large_icon_bg = 0x7f080658;
        public static final int notification_template_icon_bg = 0x7f08065a;
        public static final int notification_template_icon_low_bg = 0x7f08065b;
        public static final int notification_tile_bg = 0x7f08065c;
        public static final int notify_panel_notification_icon_bg = 0x7f08065d;
        public static final int test_level_drawable = 0x7f080706;
        public static final int tooltip_frame_dark = 0x7f08070e;
        public static final int tooltip_frame_light = 0x7f08070f;
    }

    /**
     * Holds the integer view IDs for this package, one field per ID name. Most fields have an inline
     * literal, so they are compile-time constants: the compiler copies their values into every class
     * that reads them. Changing a literal here has no effect on classes already compiled against the
     * old value until those classes are rebuilt too.
     */
    public static final class id {
        /**
         * Each value follows the standard Android resource ID layout 0xPPTTEEEE (package, type,
         * entry). Here 2131361797 is 0x7F0A0005: package 0x7F, type 0x0A, entry 0x0005. Every ID in
         * this class shares the 0x7F0A prefix, so they differ only in the low 16 bits. A new value
         * must stay inside that prefix to be read as the same package and type.
         */
        public static final int BOTTOM_END = 2131361797;
        public static final int BOTTOM_START = 2131361798;
        public static final int NO_DEBUG = 2131361804;
        public static final int SHOW_ALL = 2131361806;
        public static final int SHOW_PATH = 2131361807;
        public static final int SHOW_PROGRESS = 2131361808;
        public static final int TOP_END = 2131361811;
        public static final int TOP_START = 2131361812;
        public static final int accelerate = 2131361844;
        public static final int accessibility_action_clickable_span = 2131361849;
        public static final int accessibility_custom_action_0 = 2131361850;
        public static final int accessibility_custom_action_1 = 2131361851;
        public static final int accessibility_custom_action_10 = 2131361852;
        public static final int accessibility_custom_action_11 = 2131361853;
        public static final int accessibility_custom_action_12 = 2131361854;
        public static final int accessibility_custom_action_13 = 2131361855;
        public static final int accessibility_custom_action_14 = 2131361856;
        public static final int accessibility_custom_action_15 = 2131361857;
        public static final int accessibility_custom_action_16 = 2131361858;
        public static final int accessibility_custom_action_17 = 2131361859;
        public static final int accessibility_custom_action_18 = 2131361860;
        public static final int accessibility_custom_action_19 = 2131361861;
        public static final int accessibility_custom_action_2 = 2131361862;
        public static final int accessibility_custom_action_20 = 2131361863;
        public static final int accessibility_custom_action_21 = 2131361864;
        public static final int accessibility_custom_action_22 = 2131361865;
        public static final int accessibility_custom_action_23 = 2131361866;
        public static final int accessibility_custom_action_24 = 2131361867;
        public static final int accessibility_custom_action_25 = 2131361868;
        public static final int accessibility_custom_action_26 = 2131361869;
        public static final int accessibility_custom_action_27 = 2131361870;
        public static final int accessibility_custom_action_28 = 2131361871;
        public static final int accessibility_custom_action_29 = 2131361872;
        public static final int accessibility_custom_action_3 = 2131361873;
        public static final int accessibility_custom_action_30 = 2131361874;
        public static final int accessibility_custom_action_31 = 2131361875;
        public static final int accessibility_custom_action_4 = 2131361876;
        public static final int accessibility_custom_action_5 = 2131361877;
        public static final int accessibility_custom_action_6 = 2131361878;
        public static final int accessibility_custom_action_7 = 2131361879;
        public static final int accessibility_custom_action_8 = 2131361880;
        public static final int accessibility_custom_action_9 = 2131361881;
        public static final int actionDown = 2131361890;
        public static final int actionDownUp = 2131361891;
        public static final int actionUp = 2131361892;
        public static final int action_bar = 2131361893;
        public static final int action_bar_activity_content = 2131361894;
        public static final int action_bar_container = 2131361895;
        public static final int action_bar_root = 2131361896;
        public static final int action_bar_spinner = 2131361897;
        public static final int action_bar_subtitle = 2131361898;
        public static final int action_bar_title = 2131361899;
        public static final int action_container = 2131361910;
        public static final int action_context_bar = 2131361911;
        public static final int action_divider = 2131361912;
        public static final int action_image = 2131361913;
        public static final int action_menu_divider = 2131361914;
        public static final int action_menu_presenter = 2131361915;
        public static final int action_mode_bar = 2131361916;
        public static final int action_mode_bar_stub = 2131361917;
        public static final int action_mode_close_button = 2131361918;
        public static final int action_text = 2131361930;
        public static final int actions = 2131361937;
        public static final int activity_chooser_view_content = 2131361948;
        public static final int add = 2131361969;
        public static final int adjust_height = 2131361983;
        public static final int adjust_width = 2131361984;
        public static final int alertTitle = 2131361990;
        public static final int aligned = 2131361994;
        public static final int allStates = 2131361997;
        public static final int animateToEnd = 2131362020;
        public static final int animateToStart = 2131362021;
        public static final int antiClockwise = 2131362022;
        public static final int anticipate = 2131362023;
        public static final int arc = 2131362074;
        public static final int asConfigured = 2131362080;
        public static final int async = 2131362082;
        public static final int auto = 2131362089;
        public static final int autoComplete = 2131362090;
        public static final int autoCompleteToEnd = 2131362091;
        public static final int autoCompleteToStart = 2131362092;
        public static final int baseline = 2131362151;
        public static final int bestChoice = 2131362157;
        public static final int blocking = 2131362164;
        public static final int bottom = 2131362183;
        public static final int bounce = 2131362214;
        public static final int bullet1 = 2131362243;
        public static final int bullet2 = 2131362244;
        public static final int buttonPanel = 2131362251;
        public static final int button_cta = 2131362260;
        public static final int callMeasure = 2131362285;
        public static final int cancel_button = 2131362287;
        public static final int carryVelocity = 2131362303;
        public static final int center = 2131362323;
        public static final int centerCrop = 2131362325;
        public static final int centerInside = 2131362326;
        public static final int chain = 2131362335;
        public static final int chain2 = 2131362336;
        public static final int checkbox = 2131362368;
        public static final int checked = 2131362369;
        public static final int chronometer = 2131362374;
        public static final int circle_center = 2131362376;
        public static final int clear_text = 2131362380;
        public static final int clockwise = 2131362387;
        public static final int closest = 2131362404;
        public static final int compress = 2131362422;
        public static final int confirm_button = 2131362423;
        public static final int constraint = 2131362437;
        public static final int container = 2131362442;
        public static final int container_links = 2131362447;
        public static final int content = 2131362456;
        public static final int contentPanel = 2131362458;
        public static final int contiguous = 2131362470;
        public static final int continuousVelocity = 2131362472;
        public static final int coordinator = 2131362486;
        public static final int cos = 2131362498;
        public static final int counterclockwise = 2131362499;
        public static final int cradle = 2131362520;
        public static final int currentState = 2131362539;
        public static final int custom = 2131362549;
        public static final int customPanel = 2131362550;
        public static final int cut = 2131362552;
        public static final int dark = 2131362555;
        public static final int date_picker_actions = 2131362560;
        public static final int decelerate = 2131362562;
        public static final int decelerateAndComplete = 2131362563;
        public static final int decor_content_parent = 2131362564;
        public static final int default_activity_button = 2131362565;
        public static final int deltaRelative = 2131362575;
        public static final int design_bottom_sheet = 2131362582;
        public static final int design_menu_item_action_area = 2131362583;
        public static final int design_menu_item_action_area_stub = 2131362584;
        public static final int design_menu_item_text = 2131362585;
        public static final int design_navigation_view = 2131362586;
        public static final int dialog_button = 2131362592;
        public static final int disjoint = 2131362646;
        public static final int dragAnticlockwise = 2131362696;
        public static final int dragClockwise = 2131362697;
        public static final int dragDown = 2131362698;
        public static final int dragEnd = 2131362699;
        public static final int dragLeft = 2131362700;
        public static final int dragRight = 2131362701;
        public static final int dragStart = 2131362702;
        public static final int dragUp = 2131362703;
        public static final int dropdown_menu = 2131362706;
        public static final int easeIn = 2131362716;
        public static final int easeInOut = 2131362717;
        public static final int easeOut = 2131362718;
        public static final int east = 2131362719;
        public static final int edge = 2131362720;
        public static final int edit_query = 2131362723;
        public static final int edit_text_id = 2131362724;
        public static final int elastic = 2131362727;
        public static final int embed = 2131362744;
        public static final int end = 2131362775;
        public static final int endToStart = 2131362776;
        public static final int escape = 2131362845;
        public static final int expand_activities_button = 2131362902;
        public static final int expanded_menu = 2131362911;
        public static final int fade = 2131362926;
        public static final int fill = 2131362965;
        public static final int filled = 2131362968;
        public static final int fitCenter = 2131362992;
        public static final int fitEnd = 2131362993;
        public static final int fitStart = 2131362994;
        public static final int fitXY = 2131362996;
        public static final int fixed = 2131362998;
        public static final int flip = 2131363003;
        public static final int floating = 2131363004;
        public static final int forever = 2131363040;
        public static final int fragment_container_view_tag = 2131363044;
        public static final int frost = 2131363046;
        public static final int fullscreen_header = 2131363070;
        public static final int ghost_view = 2131363131;
        public static final int ghost_view_holder = 2131363132;
        public static final int gone = 2131363140;
        public static final int group_divider = 2131363154;
        public static final int header_title = 2131363200;
        public static final int hide_ime_id = 2131363216;
        public static final int home = 2131363220;
        public static final int honorRequest = 2131363223;
        public static final int horizontal_only = 2131363225;
        public static final int icon = 2131363285;
        public static final int icon_group = 2131363290;
        public static final int icon_only = 2131363293;
        public static final int ignore = 2131363302;
        public static final int ignoreRequest = 2131363303;
        public static final int image = 2131363305;
        /**
         * Blank final: it has no initializer here and is assigned exactly once in the static block at
         * the end of the class. Adding a second assignment, or removing the one in the block, is a
         * compile error.
         */
        public static final int imageHero;
        public static final int immediateStop = 2131363318;
        public static final int included = 2131363358;
        public static final int indeterminate = 2131363359;
        public static final int info = 2131363360;
        public static final int invisible = 2131363424;
        public static final int inward = 2131363425;
        public static final int italic = 2131363428;
        public static final int item_touch_helper_previous_elevation = 2131363435;
        public static final int jumpToEnd = 2131363441;
        public static final int jumpToStart = 2131363442;
        public static final int labeled = 2131363450;
        public static final int layout = 2131363455;
        public static final int left = 2131363458;
        public static final int leftToRight = 2131363459;
        public static final int legacy = 2131363466;
        public static final int light = 2131363477;
        public static final int line1 = 2131363489;
        public static final int line3 = 2131363490;
        public static final int linear = 2131363491;
        public static final int listMode = 2131363497;
        public static final int list_item = 2131363499;
        public static final int m3_side_sheet = 2131363530;
        public static final int mainContainer = 2131363532;
        /**
         * Distinct from main_content_container below: 2131363533 versus 2131363536. The camelCase and
         * snake_case names are separate IDs and are not interchangeable in lookups.
         */
        public static final int mainContentContainer;
        public static final int main_container = 2131363534;
        public static final int main_content_container = 2131363536;
        public static final int marquee = 2131363561;
        public static final int masked = 2131363562;
        public static final int match_constraint = 2131363563;
        public static final int match_parent = 2131363564;
        public static final int material_clock_display = 2131363565;
        public static final int material_clock_display_and_toggle = 2131363566;
        public static final int material_clock_face = 2131363567;
        public static final int material_clock_hand = 2131363568;
        public static final int material_clock_level = 2131363569;
        public static final int material_clock_period_am_button = 2131363570;
        public static final int material_clock_period_pm_button = 2131363571;
        public static final int material_clock_period_toggle = 2131363572;
        public static final int material_hour_text_input = 2131363573;
        public static final int material_hour_tv = 2131363574;
        public static final int material_label = 2131363575;
        public static final int material_minute_text_input = 2131363576;
        public static final int material_minute_tv = 2131363577;
        public static final int material_textinput_timepicker = 2131363579;
        public static final int material_timepicker_cancel_button = 2131363580;
        public static final int material_timepicker_container = 2131363581;
        public static final int material_timepicker_mode_button = 2131363582;
        public static final int material_timepicker_ok_button = 2131363583;
        public static final int material_timepicker_view = 2131363584;
        public static final int material_value_index = 2131363585;
        public static final int matrix = 2131363586;
        public static final int message = 2131363677;
        public static final int middle = 2131363690;
        public static final int mini = 2131363691;
        public static final int month_grid = 2131363716;
        public static final int month_navigation_bar = 2131363717;
        public static final int month_navigation_fragment_toggle = 2131363718;
        public static final int month_navigation_next = 2131363719;
        public static final int month_navigation_previous = 2131363720;
        public static final int month_title = 2131363721;
        public static final int motion_base = 2131363727;
        public static final int mtrl_anchor_parent = 2131363789;
        public static final int mtrl_calendar_day_selector_frame = 2131363790;
        public static final int mtrl_calendar_days_of_week = 2131363791;
        public static final int mtrl_calendar_frame = 2131363792;
        public static final int mtrl_calendar_main_pane = 2131363793;
        public static final int mtrl_calendar_months = 2131363794;
        public static final int mtrl_calendar_selection_frame = 2131363795;
        public static final int mtrl_calendar_text_input_frame = 2131363796;
        public static final int mtrl_calendar_year_selector_frame = 2131363797;
        public static final int mtrl_card_checked_layer_id = 2131363798;
        public static final int mtrl_child_content_container = 2131363799;
        public static final int mtrl_internal_children_alpha_tag = 2131363800;
        public static final int mtrl_motion_snapshot_view = 2131363801;
        public static final int mtrl_picker_fullscreen = 2131363802;
        public static final int mtrl_picker_header = 2131363803;
        public static final int mtrl_picker_header_selection_text = 2131363804;
        public static final int mtrl_picker_header_title_and_selection = 2131363805;
        public static final int mtrl_picker_header_toggle = 2131363806;
        public static final int mtrl_picker_text_input_date = 2131363807;
        public static final int mtrl_picker_text_input_range_end = 2131363808;
        public static final int mtrl_picker_text_input_range_start = 2131363809;
        public static final int mtrl_picker_title_text = 2131363810;
        public static final int mtrl_view_tag_bottom_padding = 2131363811;
        public static final int multiply = 2131363813;
        public static final int navigation_bar_item_active_indicator_view = 2131363823;
        public static final int navigation_bar_item_icon_container = 2131363824;
        public static final int navigation_bar_item_icon_view = 2131363825;
        public static final int navigation_bar_item_labels_group = 2131363826;
        public static final int navigation_bar_item_large_label_view = 2131363827;
        public static final int navigation_bar_item_small_label_view = 2131363828;
        public static final int navigation_header_container = 2131363831;
        public static final int neverCompleteToEnd = 2131363854;
        public static final int neverCompleteToStart = 2131363855;
        public static final int noState = 2131363887;
        public static final int none = 2131363899;
        public static final int normal = 2131363900;
        public static final int north = 2131363901;
        public static final int notification_background = 2131363904;
        public static final int notification_main_column = 2131363905;
        public static final int notification_main_column_container = 2131363906;
        public static final int off = 2131363912;
        public static final int on = 2131363918;
        public static final int open_search_bar_text_view = 2131363939;
        public static final int open_search_view_background = 2131363940;
        public static final int open_search_view_clear_button = 2131363941;
        public static final int open_search_view_content_container = 2131363942;
        public static final int open_search_view_divider = 2131363943;
        public static final int open_search_view_dummy_toolbar = 2131363944;
        public static final int open_search_view_edit_text = 2131363945;
        public static final int open_search_view_header_container = 2131363946;
        public static final int open_search_view_root = 2131363947;
        public static final int open_search_view_scrim = 2131363948;
        public static final int open_search_view_search_prefix = 2131363949;
        public static final int open_search_view_status_bar_spacer = 2131363950;
        public static final int open_search_view_toolbar = 2131363951;
        public static final int open_search_view_toolbar_container = 2131363952;
        public static final int option_view_first = 2131363959;
        public static final int option_view_second = 2131363960;
        public static final int outline = 2131364073;
        public static final int outward = 2131364074;
        public static final int overshoot = 2131364078;
        public static final int packed = 2131364079;
        public static final int parallax = 2131364085;
        public static final int parent = 2131364086;
        public static final int parentPanel = 2131364087;
        public static final int parentRelative = 2131364088;
        public static final int parent_matrix = 2131364095;
        public static final int password_toggle = 2131364101;
        public static final int path = 2131364102;
        public static final int pathRelative = 2131364103;
        public static final int percent = 2131364118;
        public static final int pin = 2131364122;
        public static final int position = 2131364262;
        public static final int postLayout = 2131364265;
        public static final int pressed = 2131364288;
        public static final int progress_circular = 2131364318;
        public static final int progress_horizontal = 2131364322;
        public static final int radio = 2131364355;
        public static final int radio_button = 2131364360;
        public static final int rectangles = 2131364382;
        public static final int report_drawn = 2131364400;
        public static final int reverseSawtooth = 2131364418;
        public static final int right = 2131364423;
        public static final int rightToLeft = 2131364424;
        public static final int right_icon = 2131364427;
        public static final int right_side = 2131364429;
        public static final int rounded = 2131364441;
        public static final int row_index_key = 2131364445;
        public static final int save_non_transition_alpha = 2131364457;
        public static final int save_overlay_view = 2131364458;
        public static final int sawtooth = 2131364461;
        public static final int scale = 2131364462;
        public static final int screen = 2131364463;
        public static final int scrollIndicatorDown = 2131364471;
        public static final int scrollIndicatorUp = 2131364472;
        public static final int scrollView = 2131364473;
        public static final int scrollable = 2131364485;
        public static final int search_badge = 2131364519;
        public static final int search_bar = 2131364520;
        public static final int search_button = 2131364523;
        public static final int search_close_btn = 2131364524;
        public static final int search_edit_frame = 2131364526;
        public static final int search_go_btn = 2131364535;
        public static final int search_mag_icon = 2131364541;
        public static final int search_plate = 2131364544;
        public static final int search_src_text = 2131364558;
        public static final int search_voice_btn = 2131364568;
        public static final int select_dialog_listview = 2131364579;
        public static final int selected = 2131364581;
        public static final int selection_type = 2131364584;
        public static final int sharedValueSet = 2131364728;
        public static final int sharedValueUnset = 2131364729;
        public static final int shortcut = 2131364730;
        public static final int sin = 2131364793;
        public static final int skipped = 2131364803;
        public static final int slide = 2131364823;
        public static final int snackbar_action = 2131364831;
        public static final int snackbar_text = 2131364832;
        public static final int south = 2131364840;
        public static final int spacer = 2131364842;
        public static final int special_effects_controller_view_tag = 2131364844;
        public static final int spline = 2131364854;
        public static final int split_action_bar = 2131364855;
        public static final int spread = 2131364859;
        public static final int spread_inside = 2131364860;
        public static final int spring = 2131364861;
        public static final int square = 2131364862;
        public static final int src_atop = 2131364865;
        public static final int src_in = 2131364866;
        public static final int src_over = 2131364867;
        public static final int standard = 2131364868;
        public static final int start = 2131364878;
        public static final int startHorizontal = 2131364879;
        public static final int startToEnd = 2131364880;
        public static final int startVertical = 2131364881;
        public static final int staticLayout = 2131364893;
        public static final int staticPostLayout = 2131364894;
        public static final int stop = 2131364926;
        public static final int stretch = 2131364930;
        public static final int submenuarrow = 2131364945;
        public static final int submit_area = 2131364946;
        public static final int tabMode = 2131365046;
        public static final int tag_accessibility_actions = 2131365066;
        public static final int tag_accessibility_clickable_spans = 2131365067;
        public static final int tag_accessibility_heading = 2131365068;
        public static final int tag_accessibility_pane_title = 2131365069;
        public static final int tag_on_apply_window_listener = 2131365072;
        public static final int tag_on_receive_content_listener = 2131365073;
        public static final int tag_on_receive_content_mime_types = 2131365074;
        public static final int tag_screen_reader_focusable = 2131365075;
        public static final int tag_state_description = 2131365076;
        public static final int tag_transition_group = 2131365078;
        public static final int tag_unhandled_key_event_manager = 2131365079;
        public static final int tag_unhandled_key_listeners = 2131365080;
        public static final int tag_window_insets_animation_callback = 2131365081;
        public static final int terms_and_privacy_divider = 2131365098;
        public static final int text = 2131365111;
        public static final int text1 = 2131365112;
        public static final int text2 = 2131365113;
        public static final int text3 = 2131365114;
        public static final int textHowItWorks = 2131365119;
        public static final int textSpacerNoButtons = 2131365125;
        public static final int textSpacerNoTitle = 2131365126;
        public static final int text_badge = 2131365137;
        public static final int text_crossed_out_price = 2131365142;
        public static final int text_input_end_icon = 2131365145;
        public static final int text_input_error_icon = 2131365146;
        public static final int text_input_start_icon = 2131365147;
        public static final int text_not_now = 2131365148;
        public static final int text_original_price = 2131365149;
        public static final int text_price = 2131365151;
        public static final int text_price_below_cta = 2131365152;
        public static final int text_privacy_policy = 2131365153;
        public static final int text_recurring_billing = 2131365154;
        public static final int text_restore = 2131365155;
        public static final int text_terms_of_service = 2131365157;
        public static final int text_title = 2131365158;
        public static final int textinput_counter = 2131365159;
        public static final int textinput_error = 2131365160;
        public static final int textinput_helper_text = 2131365161;
        public static final int textinput_placeholder = 2131365162;
        public static final int textinput_prefix_text = 2131365163;
        public static final int textinput_suffix_text = 2131365164;
        public static final int time = 2131365199;
        public static final int title = 2131365211;
        public static final int titleDividerNoCustom = 2131365213;
        public static final int title_template = 2131365225;
        public static final int top = 2131365254;
        public static final int topPanel = 2131365257;
        public static final int touch_outside = 2131365272;
        public static final int transition_clip = 2131365283;
        public static final int transition_current_scene = 2131365284;
        public static final int transition_image_transform = 2131365285;
        public static final int transition_layout_save = 2131365286;
        public static final int transition_pause_alpha = 2131365287;
        public static final int transition_position = 2131365288;
        public static final int transition_scene_layoutid_cache = 2131365289;
        public static final int transition_transform = 2131365290;
        public static final int triangle = 2131365300;
        public static final int unchecked = 2131365399;
        public static final int uniform = 2131365400;
        public static final int unlabeled = 2131365402;
        public static final int up = 2131365405;
        public static final int vertical_only = 2131365482;
        public static final int view_offset_helper = 2131365518;
        public static final int view_transition = 2131365524;
        public static final int view_tree_lifecycle_owner = 2131365526;
        public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365527;
        public static final int view_tree_saved_state_registry_owner = 2131365528;
        public static final int view_tree_view_model_store_owner = 2131365529;
        public static final int visible = 2131365530;
        public static final int visible_removing_fragment_view_tag = 2131365531;
        public static final int west = 2131365548;
        public static final int wide = 2131365557;
        public static final int with_icon = 2131365568;
        public static final int withinBounds = 2131365569;
        public static final int wrap = 2131365570;
        public static final int wrap_content = 2131365571;
        public static final int wrap_content_constrained = 2131365572;
        public static final int x_left = 2131365574;
        public static final int x_right = 2131365575;
        /**
         * This group and the fields through optionViewSecond are blank finals. Each must get exactly
         * one assignment in the static block. Several share a spelling with a snake_case constant
         * above but not its value. For example, textTitle is 2131365131 while text_title is
         * 2131365158, and textPrice is 2131365121 while text_price is 2131365151. Code must use the
         * name that matches the layout it inflates.
         */
        public static final int textOriginalPrice;
        public static final int textPrice;
        public static final int textPrivacyPolicy;
        public static final int textRecurringBilling;
        public static final int textRestore;
        public static final int textStayAndSave;
        public static final int textTermsOfService;
        public static final int textTitle;
        public static final int textExclusiveDiscount;
        public static final int textExplanationLink;
        public static final int containerLinks;
        public static final int dividerTermsAndPrivacy;
        public static final int buttonDismiss;
        /**
         * The name is used as spelled. Renaming it breaks every reference to this field and must be
         * matched by the assignment in the static block.
         */
        public static final int bottomCotainer;
        public static final int optionViewFirst;
        public static final int optionViewSecond;

        // Assigned here rather than inline so the values are not compile-time constants
        static {
            // The assignments run once, when the class is initialized, before any other class can read
            // these fields. Because the values are not inlined into callers, readers always see the
            // values set here at run time. The order of the statements does not matter, since none
            // reads another. Each value must stay unique among the IDs in this class. Two fields
            // sharing a number would make a view lookup by either name return the same view.
            bottomCotainer = 2131362185;
            buttonDismiss = 2131362249;
            containerLinks = 2131362443;
            dividerTermsAndPrivacy = 2131362652;
            // Lies just after image (2131363305) in numeric order. The blank finals take slots between
            // the inline constants, so picking a new number means checking both groups for collisions.
            imageHero = 2131363306;
            mainContentContainer = 2131363533;
            // optionViewFirst and optionViewSecond (2131363956, 2131363957) are different from
            // option_view_first and option_view_second above (2131363959, 2131363960). The pairs do
            // not overlap.
            optionViewFirst = 2131363956;
            optionViewSecond = 2131363957;
            textExclusiveDiscount = 2131365117;
            textExplanationLink = 2131365118;
            textOriginalPrice = 2131365120;
            textPrice = 2131365121;
            textPrivacyPolicy = 2131365122;
            textRecurringBilling = 2131365123;
            textRestore = 2131365124;
            textStayAndSave = 2131365128;
            textTermsOfService = 2131365130;
            textTitle = 2131365131;
        }
    }
}
