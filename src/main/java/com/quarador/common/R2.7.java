package com.quarador.common;

/**
 * Holds resource ids as compile-time int constants. Since they are static final and set from
 * literals, javac copies each value into the classes that use it. Code compiled against an older
 * value keeps that old number until it is rebuilt, so this class and its callers must be rebuilt
 * together whenever the values change.
 */
public final class R2 {

    public static final class bool {
        /**
         * BoolRes is a static-analysis hint only. Lint flags an id of another type passed where a
         * bool id is expected, but nothing checks the value at run time.
         */
        @android.support.annotation.BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @android.support.annotation.BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034114;
        @android.support.annotation.BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034115;
        @android.support.annotation.BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034116;
        @android.support.annotation.BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034117;
        @android.support.annotation.BoolRes
        public static final int rc_enable_mentioned_message = 2131034118;
        @android.support.annotation.BoolRes
        public static final int rc_enable_message_recall = 2131034119;
        @android.support.annotation.BoolRes
        public static final int rc_enable_sync_read_status = 2131034120;
        @android.support.annotation.BoolRes
        public static final int rc_extension_history = 2131034121;
        @android.support.annotation.BoolRes
        public static final int rc_is_show_warning_notification = 2131034122;
        @android.support.annotation.BoolRes
        public static final int rc_play_audio_continuous = 2131034123;
        @android.support.annotation.BoolRes
        public static final int rc_read_receipt = 2131034124;
        @android.support.annotation.BoolRes
        public static final int rc_stop_custom_service_when_quit = 2131034125;
        /**
         * This is the last bool id here. 2131034126 is 0x7F05000E, so the bool entries shown run
         * from 0x0001 to 0x000E, fourteen constants, each one above the previous.
         */
        @android.support.annotation.BoolRes
        public static final int rc_typing_status = 2131034126;
    }

    /**
     * Constants here are ids of color resources, not colors. 2131099693 for black is a resource
     * id, not an ARGB value. Passing one straight to a method that takes a color int, such as
     * setBackgroundColor, paints whatever colour those bits happen to encode. Resolve the id first
     * with Resources.getColor or ContextCompat.getColor.
     */
    public static final class color {
        /**
         * ColorRes lets lint flag a color id passed where a color int or another resource type is
         * expected. It does no run-time check.
         */
        @android.support.annotation.ColorRes
        public static final int abc_tint_seek_thumb = 2131099679;
        @android.support.annotation.ColorRes
        public static final int abc_tint_spinner = 2131099680;
        @android.support.annotation.ColorRes
        public static final int abc_tint_switch_thumb = 2131099681;
        @android.support.annotation.ColorRes
        public static final int abc_tint_switch_track = 2131099682;
        @android.support.annotation.ColorRes
        public static final int accent_material_dark = 2131099683;
        @android.support.annotation.ColorRes
        public static final int accent_material_light = 2131099684;
        @android.support.annotation.ColorRes
        public static final int app_gray = 2131099685;
        @android.support.annotation.ColorRes
        public static final int app_green = 2131099686;
        @android.support.annotation.ColorRes
        public static final int app_shadow = 2131099687;
        @android.support.annotation.ColorRes
        public static final int background_floating_material_dark = 2131099688;
        @android.support.annotation.ColorRes
        public static final int background_floating_material_light = 2131099689;
        @android.support.annotation.ColorRes
        public static final int background_material_dark = 2131099690;
        @android.support.annotation.ColorRes
        public static final int background_material_light = 2131099691;
        @android.support.annotation.ColorRes
        public static final int bar = 2131099692;
        @android.support.annotation.ColorRes
        public static final int black = 2131099693;
        @android.support.annotation.ColorRes
        public static final int blue = 2131099694;
        @android.support.annotation.ColorRes
        public static final int borders = 2131099695;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099696;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099697;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099698;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099699;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_material_dark = 2131099700;
        @android.support.annotation.ColorRes
        public static final int bright_foreground_material_light = 2131099701;
        @android.support.annotation.ColorRes
        public static final int button_material_dark = 2131099702;
        @android.support.annotation.ColorRes
        public static final int button_material_light = 2131099703;
        @android.support.annotation.ColorRes
        public static final int canvas = 2131099704;
        @android.support.annotation.ColorRes
        public static final int cardview_dark_background = 2131099705;
        @android.support.annotation.ColorRes
        public static final int cardview_light_background = 2131099706;
        @android.support.annotation.ColorRes
        public static final int cardview_shadow_end_color = 2131099707;
        @android.support.annotation.ColorRes
        public static final int cardview_shadow_start_color = 2131099708;
        /**
         * Names are kept exactly as in the resource files, including camelCase ones like
         * colorAccent. Java field names must match the resource names character for character,
         * because the generated id is keyed by that name.
         */
        @android.support.annotation.ColorRes
        public static final int colorAccent = 2131099709;
        @android.support.annotation.ColorRes
        public static final int colorPerson = 2131099710;
        @android.support.annotation.ColorRes
        public static final int colorPrimary = 2131099711;
        @android.support.annotation.ColorRes
        public static final int colorPrimaryDark = 2131099712;
        @android.support.annotation.ColorRes
        public static final int content_highlight_text_selector_night_mode = 2131099713;
        @android.support.annotation.ColorRes
        public static final int dark_night = 2131099714;
        @android.support.annotation.ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131099715;
        @android.support.annotation.ColorRes
        public static final int design_error = 2131099716;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_end_color = 2131099717;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_mid_color = 2131099718;
        @android.support.annotation.ColorRes
        public static final int design_fab_shadow_start_color = 2131099719;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131099720;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131099721;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131099722;
        @android.support.annotation.ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131099723;
        @android.support.annotation.ColorRes
        public static final int design_snackbar_background_color = 2131099724;
        @android.support.annotation.ColorRes
        public static final int design_tint_password_toggle = 2131099725;
        @android.support.annotation.ColorRes
        public static final int dialogBg = 2131099726;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099727;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099728;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_material_dark = 2131099729;
        @android.support.annotation.ColorRes
        public static final int dim_foreground_material_light = 2131099730;
        @android.support.annotation.ColorRes
        public static final int error_color_material = 2131099731;
        @android.support.annotation.ColorRes
        public static final int foreground_material_dark = 2131099732;
        @android.support.annotation.ColorRes
        public static final int foreground_material_light = 2131099733;
        @android.support.annotation.ColorRes
        public static final int gray_text = 2131099734;
        @android.support.annotation.ColorRes
        public static final int green = 2131099735;
        @android.support.annotation.ColorRes
        public static final int grey_color = 2131099736;
        @android.support.annotation.ColorRes
        public static final int gwbl_search_btn_normal = 2131099737;
        @android.support.annotation.ColorRes
        public static final int handwrite_bg_btn_normal = 2131099738;
        @android.support.annotation.ColorRes
        public static final int handwrite_bg_btn_press = 2131099739;
        @android.support.annotation.ColorRes
        public static final int handwrite_symbol_btn_normal = 2131099740;
        @android.support.annotation.ColorRes
        public static final int handwrite_symbol_btn_press = 2131099741;
        @android.support.annotation.ColorRes
        public static final int highlighted_text_material_dark = 2131099742;
        @android.support.annotation.ColorRes
        public static final int highlighted_text_material_light = 2131099743;
        @android.support.annotation.ColorRes
        public static final int listitem_backf2 = 2131099744;
        @android.support.annotation.ColorRes
        public static final int lwflowtablephone_history_item_nommal = 2131099745;
        @android.support.annotation.ColorRes
        public static final int lwflowtablephone_history_item_selected = 2131099746;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_800 = 2131099747;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_900 = 2131099748;
        @android.support.annotation.ColorRes
        public static final int material_blue_grey_950 = 2131099749;
        @android.support.annotation.ColorRes
        public static final int material_deep_teal_200 = 2131099750;
        @android.support.annotation.ColorRes
        public static final int material_deep_teal_500 = 2131099751;
        @android.support.annotation.ColorRes
        public static final int material_grey_100 = 2131099752;
        @android.support.annotation.ColorRes
        public static final int material_grey_300 = 2131099753;
        @android.support.annotation.ColorRes
        public static final int material_grey_50 = 2131099754;
        @android.support.annotation.ColorRes
        public static final int material_grey_600 = 2131099755;
        @android.support.annotation.ColorRes
        public static final int material_grey_800 = 2131099756;
        @android.support.annotation.ColorRes
        public static final int material_grey_850 = 2131099757;
        @android.support.annotation.ColorRes
        public static final int material_grey_900 = 2131099758;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_00 = 2131099759;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_4c000000 = 2131099760;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_blue = 2131099761;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_f5 = 2131099762;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_fff = 2131099763;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_glay_33 = 2131099764;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_gray_99 = 2131099765;
        /**
         * The order is by character code, which puts uppercase before lowercase. That is why
         * FFF6E6 comes before ff9900, since 'F' (70) sorts below 'f' (102). Because each id is one
         * above the previous, a name added in the middle moves every later id up by one.
         */
        @android.support.annotation.ColorRes
        public static final int modulebase_color_yellow_FFF6E6 = 2131099766;
        /**
         * In this case-sensitive order, modulebase_color_yellow_ff9900 sits one entry after
         * modulebase_color_yellow_FFF6E6. 2131099767 is exactly 2131099766 + 1.
         */
        @android.support.annotation.ColorRes
        public static final int modulebase_color_yellow_ff9900 = 2131099767;
        @android.support.annotation.ColorRes
        public static final int modulebase_color_yellow_unclickable = 2131099768;
        @android.support.annotation.ColorRes
        public static final int night = 2131099769;
        @android.support.annotation.ColorRes
        public static final int notification_action_color_filter = 2131099770;
        @android.support.annotation.ColorRes
        public static final int notification_icon_bg_color = 2131099771;
        @android.support.annotation.ColorRes
        public static final int notification_material_background_media_default_color = 2131099772;
        @android.support.annotation.ColorRes
        public static final int page_bg = 2131099773;
        @android.support.annotation.ColorRes
        public static final int pickerview_bgColor_default = 2131099774;
        @android.support.annotation.ColorRes
        public static final int pickerview_bgColor_overlay = 2131099775;
        @android.support.annotation.ColorRes
        public static final int pickerview_bg_topbar = 2131099776;
        @android.support.annotation.ColorRes
        public static final int pickerview_timebtn_nor = 2131099777;
        @android.support.annotation.ColorRes
        public static final int pickerview_timebtn_pre = 2131099778;
        @android.support.annotation.ColorRes
        public static final int pickerview_topbar_title = 2131099779;
        @android.support.annotation.ColorRes
        public static final int pickerview_wheelview_textcolor_center = 2131099780;
        @android.support.annotation.ColorRes
        public static final int pickerview_wheelview_textcolor_divider = 2131099781;
        @android.support.annotation.ColorRes
        public static final int pickerview_wheelview_textcolor_out = 2131099782;
        @android.support.annotation.ColorRes
        public static final int pink = 2131099783;
        @android.support.annotation.ColorRes
        public static final int primary_dark_material_dark = 2131099784;
        @android.support.annotation.ColorRes
        public static final int primary_dark_material_light = 2131099785;
        @android.support.annotation.ColorRes
        public static final int primary_material_dark = 2131099786;
        @android.support.annotation.ColorRes
        public static final int primary_material_light = 2131099787;
        @android.support.annotation.ColorRes
        public static final int primary_text_default_material_dark = 2131099788;
        @android.support.annotation.ColorRes
        public static final int primary_text_default_material_light = 2131099789;
        @android.support.annotation.ColorRes
        public static final int primary_text_disabled_material_dark = 2131099790;
        @android.support.annotation.ColorRes
        public static final int primary_text_disabled_material_light = 2131099791;
        /**
         * Prefixes like rc_, sobot_, abc_ and design_ only group names here. The ids stay in one
         * continuous ascending run across those groups, so no group has a separate numbering
         * range.
         */
        @android.support.annotation.ColorRes
        public static final int rc_ad_file_list_no_select_file_text_state = 2131099792;
        @android.support.annotation.ColorRes
        public static final int rc_ad_file_list_select_file_text_state = 2131099793;
        @android.support.annotation.ColorRes
        public static final int rc_btn_file_list_send = 2131099794;
        @android.support.annotation.ColorRes
        public static final int rc_conversation_list_divider_color = 2131099795;
        @android.support.annotation.ColorRes
        public static final int rc_conversation_top_bg = 2131099796;
        @android.support.annotation.ColorRes
        public static final int rc_divider_color = 2131099797;
        @android.support.annotation.ColorRes
        public static final int rc_divider_line = 2131099798;
        @android.support.annotation.ColorRes
        public static final int rc_draft_color = 2131099799;
        @android.support.annotation.ColorRes
        public static final int rc_emoji_grid_item_bg = 2131099800;
        @android.support.annotation.ColorRes
        public static final int rc_ext_root_menu_item_text_color = 2131099801;
        @android.support.annotation.ColorRes
        public static final int rc_ext_sub_menu_item_text_color = 2131099802;
        @android.support.annotation.ColorRes
        public static final int rc_extension_normal = 2131099803;
        @android.support.annotation.ColorRes
        public static final int rc_input_bg = 2131099804;
        @android.support.annotation.ColorRes
        public static final int rc_input_gap_color = 2131099805;
        @android.support.annotation.ColorRes
        public static final int rc_location_text = 2131099806;
        @android.support.annotation.ColorRes
        public static final int rc_main_theme = 2131099807;
        @android.support.annotation.ColorRes
        public static final int rc_map_list_divider_color = 2131099808;
        @android.support.annotation.ColorRes
        public static final int rc_map_list_text_color = 2131099809;
        @android.support.annotation.ColorRes
        public static final int rc_map_list_text_grey_color = 2131099810;
        @android.support.annotation.ColorRes
        public static final int rc_map_search_highlight_color = 2131099811;
        @android.support.annotation.ColorRes
        public static final int rc_mentioned_color = 2131099812;
        @android.support.annotation.ColorRes
        public static final int rc_message_user_name = 2131099813;
        @android.support.annotation.ColorRes
        public static final int rc_normal_bg = 2131099814;
        @android.support.annotation.ColorRes
        public static final int rc_notice_normal = 2131099815;
        @android.support.annotation.ColorRes
        public static final int rc_notice_text = 2131099816;
        @android.support.annotation.ColorRes
        public static final int rc_notice_warning = 2131099817;
        @android.support.annotation.ColorRes
        public static final int rc_notification_bg = 2131099818;
        @android.support.annotation.ColorRes
        public static final int rc_picprev_toolbar_transparent = 2131099819;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_catalog_shadow = 2131099820;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_grid_mask = 2131099821;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_grid_mask_pressed = 2131099822;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar = 2131099823;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar_send_disable = 2131099824;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar_send_normal = 2131099825;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar_send_pressed = 2131099826;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar_send_text_disable = 2131099827;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar_send_text_normal = 2131099828;
        @android.support.annotation.ColorRes
        public static final int rc_picsel_toolbar_transparent = 2131099829;
        @android.support.annotation.ColorRes
        public static final int rc_plugins_bg = 2131099830;
        @android.support.annotation.ColorRes
        public static final int rc_popup_dialog_list_divider_color = 2131099831;
        @android.support.annotation.ColorRes
        public static final int rc_popup_dialog_prompt_cancel_color = 2131099832;
        @android.support.annotation.ColorRes
        public static final int rc_popup_dialog_prompt_clear_color = 2131099833;
        @android.support.annotation.ColorRes
        public static final int rc_popup_dialog_prompt_ok_color = 2131099834;
        @android.support.annotation.ColorRes
        public static final int rc_popup_dialog_text_color = 2131099835;
        @android.support.annotation.ColorRes
        public static final int rc_read_receipt_status = 2131099836;
        @android.support.annotation.ColorRes
        public static final int rc_rich_content = 2131099837;
        @android.support.annotation.ColorRes
        public static final int rc_rich_title = 2131099838;
        @android.support.annotation.ColorRes
        public static final int rc_text_color_primary = 2131099839;
        @android.support.annotation.ColorRes
        public static final int rc_text_color_primary_inverse = 2131099840;
        @android.support.annotation.ColorRes
        public static final int rc_text_color_secondary = 2131099841;
        @android.support.annotation.ColorRes
        public static final int rc_text_color_tertiary = 2131099842;
        @android.support.annotation.ColorRes
        public static final int rc_text_voice = 2131099843;
        @android.support.annotation.ColorRes
        public static final int rc_voice_cancel = 2131099844;
        @android.support.annotation.ColorRes
        public static final int rc_voice_color = 2131099845;
        @android.support.annotation.ColorRes
        public static final int rc_voice_color_left = 2131099846;
        @android.support.annotation.ColorRes
        public static final int rc_voice_color_right = 2131099847;
        @android.support.annotation.ColorRes
        public static final int rc_web_progress_bar = 2131099848;
        @android.support.annotation.ColorRes
        public static final int red = 2131099849;
        @android.support.annotation.ColorRes
        public static final int ripple_material_dark = 2131099850;
        @android.support.annotation.ColorRes
        public static final int ripple_material_light = 2131099851;
        @android.support.annotation.ColorRes
        public static final int secondary_text_default_material_dark = 2131099852;
        @android.support.annotation.ColorRes
        public static final int secondary_text_default_material_light = 2131099853;
        @android.support.annotation.ColorRes
        public static final int secondary_text_disabled_material_dark = 2131099854;
        @android.support.annotation.ColorRes
        public static final int secondary_text_disabled_material_light = 2131099855;
        @android.support.annotation.ColorRes
        public static final int sobot_announcement_bgcolor = 2131099856;
        @android.support.annotation.ColorRes
        public static final int sobot_announcement_title_color = 2131099857;
        @android.support.annotation.ColorRes
        public static final int sobot_auto_complete = 2131099858;
        @android.support.annotation.ColorRes
        public static final int sobot_auto_complete_press = 2131099859;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_danger = 2131099860;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_danger_disabled = 2131099861;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_danger_disabled_edge = 2131099862;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_danger_edge = 2131099863;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_danger_pressed = 2131099864;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_danger_pressed_edge = 2131099865;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_info = 2131099866;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_info_disabled = 2131099867;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_info_disabled_edge = 2131099868;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_info_edge = 2131099869;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_info_pressed = 2131099870;
        @android.support.annotation.ColorRes
        public static final int sobot_bbutton_info_pressed_edge = 2131099871;
        @android.support.annotation.ColorRes
        public static final int sobot_bg_black = 2131099872;
        @android.support.annotation.ColorRes
        public static final int sobot_bg_white = 2131099873;
        @android.support.annotation.ColorRes
        public static final int sobot_btn_send_selector_color = 2131099874;
        @android.support.annotation.ColorRes
        public static final int sobot_btn_text_color = 2131099875;
        @android.support.annotation.ColorRes
        public static final int sobot_color = 2131099876;
        @android.support.annotation.ColorRes
        public static final int sobot_color_bottom_bg = 2131099877;
        @android.support.annotation.ColorRes
        public static final int sobot_color_bottom_bg_pressed = 2131099878;
        @android.support.annotation.ColorRes
        public static final int sobot_color_bottom_btn_voice = 2131099879;
        @android.support.annotation.ColorRes
        public static final int sobot_color_bottom_edittext_text = 2131099880;
        @android.support.annotation.ColorRes
        public static final int sobot_color_bottom_message = 2131099881;
        @android.support.annotation.ColorRes
        public static final int sobot_color_bottom_upload_btn_color = 2131099882;
        @android.support.annotation.ColorRes
        public static final int sobot_color_chat_bg = 2131099883;
        @android.support.annotation.ColorRes
        public static final int sobot_color_evaluate_bg_normal = 2131099884;
        @android.support.annotation.ColorRes
        public static final int sobot_color_evaluate_bg_pressed = 2131099885;
        @android.support.annotation.ColorRes
        public static final int sobot_color_evaluate_text_btn = 2131099886;
        @android.support.annotation.ColorRes
        public static final int sobot_color_evaluate_text_normal = 2131099887;
        @android.support.annotation.ColorRes
        public static final int sobot_color_evaluate_text_pressed = 2131099888;
        @android.support.annotation.ColorRes
        public static final int sobot_color_item_skill_offline = 2131099889;
        @android.support.annotation.ColorRes
        public static final int sobot_color_item_skill_offline_status = 2131099890;
        @android.support.annotation.ColorRes
        public static final int sobot_color_item_skill_online = 2131099891;
        @android.support.annotation.ColorRes
        public static final int sobot_color_item_skill_post_msg = 2131099892;
        @android.support.annotation.ColorRes
        public static final int sobot_color_link = 2131099893;
        @android.support.annotation.ColorRes
        public static final int sobot_color_link_remind = 2131099894;
        @android.support.annotation.ColorRes
        public static final int sobot_color_post_msg_text_color = 2131099895;
        @android.support.annotation.ColorRes
        public static final int sobot_color_read_all = 2131099896;
        @android.support.annotation.ColorRes
        public static final int sobot_color_remind_bg = 2131099897;
        @android.support.annotation.ColorRes
        public static final int sobot_color_rlink = 2131099898;
        @android.support.annotation.ColorRes
        public static final int sobot_color_robot_name = 2131099899;
        @android.support.annotation.ColorRes
        public static final int sobot_color_setting_item_pressed = 2131099900;
        @android.support.annotation.ColorRes
        public static final int sobot_color_skill_cancel_bg = 2131099901;
        @android.support.annotation.ColorRes
        public static final int sobot_color_skill_grid_view_bg = 2131099902;
        @android.support.annotation.ColorRes
        public static final int sobot_color_suggestion = 2131099903;
        @android.support.annotation.ColorRes
        public static final int sobot_color_suggestion_history = 2131099904;
        @android.support.annotation.ColorRes
        public static final int sobot_color_title_bar_bg = 2131099905;
        @android.support.annotation.ColorRes
        public static final int sobot_color_title_bar_title = 2131099906;
        @android.support.annotation.ColorRes
        public static final int sobot_goods_info_btn_bgcolor = 2131099907;
        @android.support.annotation.ColorRes
        public static final int sobot_gray = 2131099908;
        @android.support.annotation.ColorRes
        public static final int sobot_holo_red_light = 2131099909;
        @android.support.annotation.ColorRes
        public static final int sobot_item_skill_pressed = 2131099910;
        @android.support.annotation.ColorRes
        public static final int sobot_lable_view_history_bg = 2131099911;
        @android.support.annotation.ColorRes
        public static final int sobot_lable_view_ing_bg = 2131099912;
        @android.support.annotation.ColorRes
        public static final int sobot_line_1dp = 2131099913;
        @android.support.annotation.ColorRes
        public static final int sobot_listview_remind = 2131099914;
        @android.support.annotation.ColorRes
        public static final int sobot_listview_remind_text_color = 2131099915;
        @android.support.annotation.ColorRes
        public static final int sobot_lv_message_bg = 2131099916;
        @android.support.annotation.ColorRes
        public static final int sobot_msg_text_color = 2131099917;
        @android.support.annotation.ColorRes
        public static final int sobot_msg_voice_text_color = 2131099918;
        @android.support.annotation.ColorRes
        public static final int sobot_postMsg_url_color = 2131099919;
        @android.support.annotation.ColorRes
        public static final int sobot_robot_msg_text_color = 2131099920;
        @android.support.annotation.ColorRes
        public static final int sobot_text_btn_bg = 2131099921;
        @android.support.annotation.ColorRes
        public static final int sobot_text_btn_bg_press = 2131099922;
        @android.support.annotation.ColorRes
        public static final int sobot_text_btn_color = 2131099923;
        @android.support.annotation.ColorRes
        public static final int sobot_text_btn_color_pressed = 2131099924;
        @android.support.annotation.ColorRes
        public static final int sobot_text_delete_hismsg_color = 2131099925;
        @android.support.annotation.ColorRes
        public static final int sobot_title_category_select_color = 2131099926;
        @android.support.annotation.ColorRes
        public static final int sobot_title_category_unselect_color = 2131099927;
        @android.support.annotation.ColorRes
        public static final int sobot_transparent = 2131099928;
        /**
         * Names may mix conventions, for example sobot_viewpagerbackground next to
         * sobot_welcomeBackcolor. They still sort by character code, so 'v' comes before 'w', and
         * each id stays one above its predecessor.
         */
        @android.support.annotation.ColorRes
        public static final int sobot_viewpagerbackground = 2131099929;
        @android.support.annotation.ColorRes
        public static final int sobot_welcomeBackcolor = 2131099930;
        @android.support.annotation.ColorRes
        public static final int sobot_white = 2131099931;
        @android.support.annotation.ColorRes
        public static final int status_bar = 2131099932;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131099933;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_disabled_material_light = 2131099934;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_material_dark = 2131099935;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_material_light = 2131099936;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_normal_material_dark = 2131099937;
        @android.support.annotation.ColorRes
        public static final int switch_thumb_normal_material_light = 2131099938;
        @android.support.annotation.ColorRes
        public static final int text_color = 2131099939;
        @android.support.annotation.ColorRes
        public static final int theme_body = 2131099940;
        @android.support.annotation.ColorRes
        public static final int toolbar_title = 2131099941;
        @android.support.annotation.ColorRes
        public static final int tooltip_background_dark = 2131099942;
        @android.support.annotation.ColorRes
        public static final int tooltip_background_light = 2131099943;
        @android.support.annotation.ColorRes
        public static final int top_bar = 2131099944;
        @android.support.annotation.ColorRes
        public static final int transparent = 2131099945;
        @android.support.annotation.ColorRes
        public static final int transparent_black = 2131099946;
        @android.support.annotation.ColorRes
        public static final int underline = 2131099947;
        @android.support.annotation.ColorRes
        public static final int white = 2131099948;
        /**
         * This is the last color id here. 2131099949 is 0x7F06012D, so the color entries shown run
         * from 0x001F to 0x012D: 0x012D minus 0x001F plus 1 gives 271 constants. Any insertion,
         * removal or rename among them shifts the numbers of every later name.
         */
        @android.support.annotation.ColorRes
        public static final int yellow = 2131099949;
    }
}
