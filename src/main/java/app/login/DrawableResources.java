/*
 * Maps names to fixed int values through static final fields, so other code can refer to each
 * value by name instead of by number. Each value is a compile-time constant, so javac copies it
 * into every class that reads it, and changing a number here has no effect on those classes until
 * they are recompiled too. The values rise strictly down the list, which keeps every constant
 * distinct.
 */
package app.login;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state because every field is static.
 */
public final class DrawableResources {
    /**
     * The list starts at 2131230727, and each later value is larger than the one before it, so a
     * duplicate would show up as a value that fails to rise.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    /**
     * Neighbouring constants here differ by exactly one: 2131230728 minus 2131230727 is 1. The
     * first gap comes a few lines further down.
     */
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The run skips 2131230731 between the previous constant and this one, so no field here holds
     * that number and a reverse lookup over these fields would find nothing for it.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    /**
     * Another skipped value, 2131230737, sits just before this constant.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    /**
     * Constants that share a prefix, such as abc_ic_, sit next to each other, because the names
     * run in alphabetical order and the values rise along with them.
     */
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    /**
     * The value 2131230763 is skipped here, after 2131230762.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    /**
     * Two values, 2131230790 and 2131230791, are skipped before this constant.
     */
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    /**
     * Three values, 2131230797 through 2131230799, are skipped before this constant.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * The sequence jumps by 70 here, from 2131230805 to 2131230875, where the names with the
     * com_facebook_ prefix begin.
     */
    public static final int com_facebook_auth_dialog_background = 2131230875;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230876;
    public static final int com_facebook_auth_dialog_header_background = 2131230877;
    public static final int com_facebook_button_background = 2131230878;
    public static final int com_facebook_button_icon = 2131230879;
    public static final int com_facebook_button_like_background = 2131230880;
    public static final int com_facebook_button_like_icon_selected = 2131230881;
    public static final int com_facebook_close = 2131230882;
    public static final int com_facebook_favicon_blue = 2131230883;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230884;
    public static final int com_facebook_profile_picture_blank_square = 2131230885;
    public static final int com_facebook_tooltip_black_background = 2131230886;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230887;
    public static final int com_facebook_tooltip_black_topnub = 2131230888;
    public static final int com_facebook_tooltip_black_xout = 2131230889;
    public static final int com_facebook_tooltip_blue_background = 2131230890;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230891;
    public static final int com_facebook_tooltip_blue_topnub = 2131230892;
    public static final int com_facebook_tooltip_blue_xout = 2131230893;
    /**
     * A jump of 128, from 2131230893 to 2131231021, comes before the notification_ names.
     */
    public static final int notification_action_background = 2131231021;
    public static final int notification_bg = 2131231022;
    public static final int notification_bg_low = 2131231023;
    public static final int notification_bg_low_normal = 2131231024;
    public static final int notification_bg_low_pressed = 2131231025;
    public static final int notification_bg_normal = 2131231026;
    public static final int notification_bg_normal_pressed = 2131231027;
    public static final int notification_icon_background = 2131231028;
    public static final int notification_template_icon_bg = 2131231029;
    public static final int notification_template_icon_low_bg = 2131231030;
    public static final int notification_tile_bg = 2131231031;
    public static final int notify_panel_notification_icon_bg = 2131231032;
    /**
     * After a jump of 27 from 2131231032, the list ends with these two. The last value,
     * 2131231060, leaves 16252587 below Integer.MAX_VALUE (2147483647), and an int literal beyond
     * that limit would not compile.
     */
    public static final int tooltip_frame_dark = 2131231059;
    public static final int tooltip_frame_light = 2131231060;
}
