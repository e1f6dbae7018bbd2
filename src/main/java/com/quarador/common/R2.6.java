package com.quarador.common;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Holds Android resource identifiers as public static final int fields, so each one is a
 * compile-time constant. Such constants may appear where Java demands a constant expression, such
 * as annotation arguments and switch case labels. The compiler copies the literal value into every
 * class that reads it. A changed value here therefore reaches a caller only after that caller is
 * recompiled. Until then the caller keeps the old number and resolves a different resource or
 * none.
 */
public final class R2 {
    /**
     * Color resource identifiers. Every value shares the upper half 0x7f06, and the lower half
     * runs without gaps from 0x0001 to 0x001e, giving 30 fields. A resource lookup receives only
     * the int, so each value must stay unique. Two fields sharing a value could not be told apart.
     */
    public static final class color {
        @ColorRes
        public static final int Black = 0x7f060001;
        @ColorRes
        public static final int DarkGray = 0x7f060002;
        @ColorRes
        public static final int DeepGray = 0x7f060003;
        @ColorRes
        public static final int Gray = 0x7f060004;
        @ColorRes
        public static final int LightOrange = 0x7f060005;
        @ColorRes
        public static final int LightWhite = 0x7f060006;
        @ColorRes
        public static final int Orange = 0x7f060007;
        @ColorRes
        public static final int VeryGray = 0x7f060008;
        @ColorRes
        public static final int White = 0x7f060009;
        /**
         * The abc_ names continue the same sequence directly after White, from 0x7f06000a to
         * 0x7f06001e with no gap. Throughout this class, value order matches name order.
         */
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 0x7f06000a;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 0x7f06000b;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 0x7f06000c;
        @ColorRes
        public static final int abc_btn_colored_text_material = 0x7f06000d;
        @ColorRes
        public static final int abc_color_highlight_material = 0x7f06000e;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 0x7f06000f;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 0x7f060010;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 0x7f060011;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 0x7f060012;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 0x7f060013;
        @ColorRes
        public static final int abc_primary_text_material_dark = 0x7f060014;
        @ColorRes
        public static final int abc_primary_text_material_light = 0x7f060015;
        @ColorRes
        public static final int abc_search_url_text = 0x7f060016;
        @ColorRes
        public static final int abc_search_url_text_normal = 0x7f060017;
        @ColorRes
        public static final int abc_search_url_text_pressed = 0x7f060018;
        @ColorRes
        public static final int abc_search_url_text_selected = 0x7f060019;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 0x7f06001a;
        @ColorRes
        public static final int abc_secondary_text_material_light = 0x7f06001b;
        @ColorRes
        public static final int abc_tint_btn_checkable = 0x7f06001c;
        @ColorRes
        public static final int abc_tint_default = 0x7f06001d;
        @ColorRes
        public static final int abc_tint_edittext = 0x7f06001e;
    }

    /**
     * Dimension resource identifiers. Every value shares the upper half 0x7f08, and the lower half
     * runs without gaps from 0x0027 to 0x011b. Since 0x011b minus 0x0027 is 244, the class holds
     * 245 fields. Each value is only a lookup key. The size and its unit are resolved at run time
     * through the platform resources.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f080027;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f080028;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f080029;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f08002a;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f08002b;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f08002c;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f08002d;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f08002e;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f08002f;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f080030;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f080031;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f080032;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f080033;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f080034;
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f080035;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f080036;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f080037;
        @DimenRes
        public static final int abc_switch_padding = 0x7f080038;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f080039;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f08003a;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f08003b;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f08003c;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f08003d;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f08003e;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f08003f;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f080040;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f080041;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f080042;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f080043;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f080044;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f080045;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f080046;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f080047;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f080048;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f080049;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f08004a;
        @DimenRes
        public static final int activity_horizontal_margin = 0x7f08004b;
        @DimenRes
        public static final int activity_vertical_margin = 0x7f08004c;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f08004d;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f08004e;
        @DimenRes
        public static final int cardview_default_radius = 0x7f08004f;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 0x7f080050;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 0x7f080051;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 0x7f080052;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 0x7f080053;
        @DimenRes
        public static final int compat_control_corner_material = 0x7f080054;
        @DimenRes
        public static final int def_height = 0x7f080055;
        @DimenRes
        public static final int design_appbar_elevation = 0x7f080056;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f080057;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f080058;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f080059;
        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f08005a;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f08005b;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f08005c;
        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f08005d;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f08005e;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f08005f;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f080060;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f080061;
        @DimenRes
        public static final int design_fab_border_width = 0x7f080062;
        @DimenRes
        public static final int design_fab_elevation = 0x7f080063;
        @DimenRes
        public static final int design_fab_image_size = 0x7f080064;
        @DimenRes
        public static final int design_fab_size_mini = 0x7f080065;
        @DimenRes
        public static final int design_fab_size_normal = 0x7f080066;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f080067;
        @DimenRes
        public static final int design_navigation_elevation = 0x7f080068;
        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f080069;
        @DimenRes
        public static final int design_navigation_icon_size = 0x7f08006a;
        @DimenRes
        public static final int design_navigation_max_width = 0x7f08006b;
        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f08006c;
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f08006d;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f08006e;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f08006f;
        @DimenRes
        public static final int design_snackbar_elevation = 0x7f080070;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f080071;
        @DimenRes
        public static final int design_snackbar_max_width = 0x7f080072;
        @DimenRes
        public static final int design_snackbar_min_width = 0x7f080073;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f080074;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 0x7f080075;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 0x7f080076;
        @DimenRes
        public static final int design_snackbar_text_size = 0x7f080077;
        @DimenRes
        public static final int design_tab_max_width = 0x7f080078;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 0x7f080079;
        @DimenRes
        public static final int design_tab_text_size = 0x7f08007a;
        @DimenRes
        public static final int design_tab_text_size_2line = 0x7f08007b;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f08007c;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f08007d;
        @DimenRes
        public static final int dp_10 = 0x7f08007e;
        @DimenRes
        public static final int dp_4 = 0x7f08007f;
        @DimenRes
        public static final int dp_40 = 0x7f080080;
        @DimenRes
        public static final int dp_72 = 0x7f080081;
        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f080082;
        @DimenRes
        public static final int fastscroll_margin = 0x7f080083;
        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f080084;
        @DimenRes
        public static final int header_footer_left_right_padding = 0x7f080085;
        @DimenRes
        public static final int header_footer_top_bottom_padding = 0x7f080086;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f080087;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f080088;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f080089;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f08008a;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f08008b;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f08008c;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f08008d;
        @DimenRes
        public static final int indicator_corner_radius = 0x7f08008e;
        @DimenRes
        public static final int indicator_internal_padding = 0x7f08008f;
        @DimenRes
        public static final int indicator_right_padding = 0x7f080090;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080091;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080092;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f080093;
        @DimenRes
        public static final int mr_controller_volume_group_list_item_height = 0x7f080094;
        @DimenRes
        public static final int mr_controller_volume_group_list_item_icon_size = 0x7f080095;
        @DimenRes
        public static final int mr_controller_volume_group_list_max_height = 0x7f080096;
        @DimenRes
        public static final int mr_controller_volume_group_list_padding_top = 0x7f080097;
        @DimenRes
        public static final int mr_dialog_fixed_width_major = 0x7f080098;
        @DimenRes
        public static final int mr_dialog_fixed_width_minor = 0x7f080099;
        @DimenRes
        public static final int notification_action_icon_size = 0x7f08009a;
        @DimenRes
        public static final int notification_action_text_size = 0x7f08009b;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f08009c;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f08009d;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f08009e;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f08009f;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f0800a0;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f0800a1;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f0800a2;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f0800a3;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f0800a4;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f0800a5;
        @DimenRes
        public static final int notification_subtext_size = 0x7f0800a6;
        @DimenRes
        public static final int notification_top_pad = 0x7f0800a7;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f0800a8;
        @DimenRes
        public static final int pickerview_textsize = 0x7f0800a9;
        @DimenRes
        public static final int pickerview_topbar_btn_textsize = 0x7f0800aa;
        @DimenRes
        public static final int pickerview_topbar_height = 0x7f0800ab;
        @DimenRes
        public static final int pickerview_topbar_padding = 0x7f0800ac;
        @DimenRes
        public static final int pickerview_topbar_title_textsize = 0x7f0800ad;
        @DimenRes
        public static final int rc_conversation_item_data_size = 0x7f0800ae;
        @DimenRes
        public static final int rc_conversation_item_name_size = 0x7f0800af;
        @DimenRes
        public static final int rc_conversation_item_time_size = 0x7f0800b0;
        @DimenRes
        public static final int rc_dimen_size_18 = 0x7f0800b1;
        @DimenRes
        public static final int rc_dimen_size_24 = 0x7f0800b2;
        @DimenRes
        public static final int rc_dimen_size_3 = 0x7f0800b3;
        @DimenRes
        public static final int rc_dimen_size_40 = 0x7f0800b4;
        @DimenRes
        public static final int rc_dimen_size_44 = 0x7f0800b5;
        @DimenRes
        public static final int rc_dimen_size_5 = 0x7f0800b6;
        @DimenRes
        public static final int rc_dimen_size_50 = 0x7f0800b7;
        @DimenRes
        public static final int rc_dimen_size_7 = 0x7f0800b8;
        @DimenRes
        public static final int rc_dimen_size_9 = 0x7f0800b9;
        @DimenRes
        public static final int rc_ext_location_nearby_list_max_height = 0x7f0800ba;
        @DimenRes
        public static final int rc_ext_location_nearby_list_min_height = 0x7f0800bb;
        @DimenRes
        public static final int rc_ext_more_imgage_height = 0x7f0800bc;
        @DimenRes
        public static final int rc_ext_more_imgage_width = 0x7f0800bd;
        @DimenRes
        public static final int rc_ext_more_layout_height = 0x7f0800be;
        @DimenRes
        public static final int rc_ext_root_menu_item_text_size = 0x7f0800bf;
        @DimenRes
        public static final int rc_ext_sub_menu_item_text_size = 0x7f0800c0;
        @DimenRes
        public static final int rc_extension_bar_min_height = 0x7f0800c1;
        @DimenRes
        public static final int rc_extension_board_height = 0x7f0800c2;
        @DimenRes
        public static final int rc_popup_dialog_distance_to_edge = 0x7f0800c3;
        @DimenRes
        public static final int sobot_DIMEN_100PX = 0x7f0800c4;
        @DimenRes
        public static final int sobot_DIMEN_1037PX = 0x7f0800c5;
        @DimenRes
        public static final int sobot_DIMEN_107PX = 0x7f0800c6;
        @DimenRes
        public static final int sobot_DIMEN_108PX = 0x7f0800c7;
        @DimenRes
        public static final int sobot_DIMEN_10PX = 0x7f0800c8;
        @DimenRes
        public static final int sobot_DIMEN_116PX = 0x7f0800c9;
        @DimenRes
        public static final int sobot_DIMEN_120PX = 0x7f0800ca;
        @DimenRes
        public static final int sobot_DIMEN_12PX = 0x7f0800cb;
        @DimenRes
        public static final int sobot_DIMEN_13PX = 0x7f0800cc;
        @DimenRes
        public static final int sobot_DIMEN_1400PX = 0x7f0800cd;
        @DimenRes
        public static final int sobot_DIMEN_144PX = 0x7f0800ce;
        @DimenRes
        public static final int sobot_DIMEN_14PX = 0x7f0800cf;
        @DimenRes
        public static final int sobot_DIMEN_15PX = 0x7f0800d0;
        @DimenRes
        public static final int sobot_DIMEN_168PX = 0x7f0800d1;
        @DimenRes
        public static final int sobot_DIMEN_180PX = 0x7f0800d2;
        @DimenRes
        public static final int sobot_DIMEN_192PX = 0x7f0800d3;
        @DimenRes
        public static final int sobot_DIMEN_20PX = 0x7f0800d4;
        @DimenRes
        public static final int sobot_DIMEN_21PX = 0x7f0800d5;
        @DimenRes
        public static final int sobot_DIMEN_240PX = 0x7f0800d6;
        @DimenRes
        public static final int sobot_DIMEN_24PX = 0x7f0800d7;
        @DimenRes
        public static final int sobot_DIMEN_264PX = 0x7f0800d8;
        @DimenRes
        public static final int sobot_DIMEN_26PX = 0x7f0800d9;
        @DimenRes
        public static final int sobot_DIMEN_276PX = 0x7f0800da;
        @DimenRes
        public static final int sobot_DIMEN_288PX = 0x7f0800db;
        @DimenRes
        public static final int sobot_DIMEN_289PX = 0x7f0800dc;
        @DimenRes
        public static final int sobot_DIMEN_300PX = 0x7f0800dd;
        @DimenRes
        public static final int sobot_DIMEN_36PX = 0x7f0800de;
        @DimenRes
        public static final int sobot_DIMEN_40PX = 0x7f0800df;
        @DimenRes
        public static final int sobot_DIMEN_432PX = 0x7f0800e0;
        @DimenRes
        public static final int sobot_DIMEN_44PX = 0x7f0800e1;
        @DimenRes
        public static final int sobot_DIMEN_480PX = 0x7f0800e2;
        @DimenRes
        public static final int sobot_DIMEN_481PX = 0x7f0800e3;
        @DimenRes
        public static final int sobot_DIMEN_48PX = 0x7f0800e4;
        @DimenRes
        public static final int sobot_DIMEN_504PX = 0x7f0800e5;
        @DimenRes
        public static final int sobot_DIMEN_552PX = 0x7f0800e6;
        @DimenRes
        public static final int sobot_DIMEN_576PX = 0x7f0800e7;
        @DimenRes
        public static final int sobot_DIMEN_5PX = 0x7f0800e8;
        @DimenRes
        public static final int sobot_DIMEN_60PX = 0x7f0800e9;
        @DimenRes
        public static final int sobot_DIMEN_624PX = 0x7f0800ea;
        @DimenRes
        public static final int sobot_DIMEN_625PX = 0x7f0800eb;
        @DimenRes
        public static final int sobot_DIMEN_68PX = 0x7f0800ec;
        @DimenRes
        public static final int sobot_DIMEN_72PX = 0x7f0800ed;
        @DimenRes
        public static final int sobot_DIMEN_77PX = 0x7f0800ee;
        @DimenRes
        public static final int sobot_DIMEN_7PX = 0x7f0800ef;
        @DimenRes
        public static final int sobot_DIMEN_84PX = 0x7f0800f0;
        @DimenRes
        public static final int sobot_DIMEN_96PX = 0x7f0800f1;
        @DimenRes
        public static final int sobot_FUDIMEN_7PX = 0x7f0800f2;
        @DimenRes
        public static final int sobot_activity_horizontal_margin = 0x7f0800f3;
        @DimenRes
        public static final int sobot_activity_vertical_margin = 0x7f0800f4;
        @DimenRes
        public static final int sobot_bbuton_rounded_corner_radius = 0x7f0800f5;
        @DimenRes
        public static final int sobot_btn_send_text_size = 0x7f0800f6;
        @DimenRes
        public static final int sobot_emoticon_view_indicator_height = 0x7f0800f7;
        @DimenRes
        public static final int sobot_emoticon_view_indicator_margin_t = 0x7f0800f8;
        @DimenRes
        public static final int sobot_emoticon_view_indicator_padding_b = 0x7f0800f9;
        @DimenRes
        public static final int sobot_item_emoticon_size_default = 0x7f0800fa;
        @DimenRes
        public static final int sobot_item_qr_divider = 0x7f0800fb;
        @DimenRes
        public static final int sobot_list_divider_height = 0x7f0800fc;
        @DimenRes
        public static final int sobot_listview_remind_text_size = 0x7f0800fd;
        @DimenRes
        public static final int sobot_max_panel_height = 0x7f0800fe;
        @DimenRes
        public static final int sobot_min_keyboard_height = 0x7f0800ff;
        @DimenRes
        public static final int sobot_min_panel_height = 0x7f080100;
        @DimenRes
        public static final int sobot_msg_text_size = 0x7f080101;
        @DimenRes
        public static final int sobot_msg_voice_text_size = 0x7f080102;
        @DimenRes
        public static final int sobot_pic_img_width = 0x7f080103;
        @DimenRes
        public static final int sobot_robot_msg_text_size = 0x7f080104;
        @DimenRes
        public static final int sobot_text_font_large = 0x7f080105;
        @DimenRes
        public static final int sobot_text_font_normal = 0x7f080106;
        @DimenRes
        public static final int sobot_text_font_small = 0x7f080107;
        @DimenRes
        public static final int sobot_text_font_small_16sp = 0x7f080108;
        @DimenRes
        public static final int sobot_text_title = 0x7f080109;
        @DimenRes
        public static final int sobot_xlistview_layout_width_10 = 0x7f08010a;
        @DimenRes
        public static final int sobot_xlistview_layout_width_3 = 0x7f08010b;
        @DimenRes
        public static final int sobot_xlistview_layout_width_30 = 0x7f08010c;
        @DimenRes
        public static final int sobot_xlistview_layout_width_35 = 0x7f08010d;
        @DimenRes
        public static final int sobot_xlistview_layout_width_40 = 0x7f08010e;
        @DimenRes
        public static final int sobot_xlistview_layout_width_60 = 0x7f08010f;
        @DimenRes
        public static final int sobot_xlistview_ts_layout_width_12 = 0x7f080110;
        @DimenRes
        public static final int sp_12 = 0x7f080111;
        @DimenRes
        public static final int sp_14 = 0x7f080112;
        @DimenRes
        public static final int sp_16 = 0x7f080113;
        @DimenRes
        public static final int tooltip_corner_radius = 0x7f080114;
        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f080115;
        @DimenRes
        public static final int tooltip_margin = 0x7f080116;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f080117;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f080118;
        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f080119;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f08011a;
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f08011b;
    }
}
