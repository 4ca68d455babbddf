package com.torverel.itc;

/**
 * Drawable resource IDs. Each value packs three fields as 0xPPTTEEEE: package byte 0x7f, type byte
 * 0x08 for drawables, and a 16-bit entry index. Resource lookups take these ints as keys, so each
 * value must match the packaged resource table. A wrong value loads a different drawable or makes
 * Resources throw NotFoundException.
 */
public final class R$drawable {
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
