package com.quarador.common;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds resource identifiers as static final int fields with constant initializers, which makes
 * each one a compile-time constant. That is what lets a value appear in an annotation argument or
 * a switch case label, where a field read at runtime would not compile. The same language rule
 * means every class that reads a field gets the number copied into its own code. Changing a value
 * here therefore has no effect on callers until they are rebuilt too. The class and its nested
 * classes are final and have no methods; they serve only as namespaces for the constants.
 */
public final class R2 {


    /**
     * View identifiers. Every value in this class starts with 0x7f0c, and each is exactly one
     * above the field before it, so no two names here share a value. The run covers 93 names, from
     * 0x7f0c0391 to 0x7f0c03ed, since 0x3ed minus 0x391 is 92.
     */
    public static final class id {
        @IdRes
        public static final int timepicker = 0x7f0c0391;
        @IdRes
        public static final int tips_iv = 0x7f0c0392;
        @IdRes
        public static final int tips_rootview = 0x7f0c0393;
        @IdRes
        public static final int title = 0x7f0c0394;
        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c0395;
        @IdRes
        public static final int title_template = 0x7f0c0396;
        @IdRes
        public static final int toast = 0x7f0c0397;
        @IdRes
        public static final int toast_tv = 0x7f0c0398;
        @IdRes
        public static final int toolbar = 0x7f0c0399;
        @IdRes
        public static final int toolbar_bottom = 0x7f0c039a;
        @IdRes
        public static final int toolbar_ll_num = 0x7f0c039b;
        @IdRes
        public static final int toolbar_top = 0x7f0c039c;
        @IdRes
        public static final int toolbar_tv_num = 0x7f0c039d;
        @IdRes
        public static final int top = 0x7f0c039e;
        @IdRes
        public static final int topPanel = 0x7f0c039f;
        @IdRes
        public static final int top_bar = 0x7f0c03a0;
        @IdRes
        public static final int top_buttons = 0x7f0c03a1;
        @IdRes
        public static final int touch_outside = 0x7f0c03a2;
        @IdRes
        public static final int tracks = 0x7f0c03a3;
        @IdRes
        public static final int transition_current_scene = 0x7f0c03a4;
        @IdRes
        public static final int transition_layout_save = 0x7f0c03a5;
        @IdRes
        public static final int transition_position = 0x7f0c03a6;
        @IdRes
        public static final int transition_scene_layoutid_cache = 0x7f0c03a7;
        @IdRes
        public static final int transition_transform = 0x7f0c03a8;
        /**
         * Names are ordered by character code, not alphabetically ignoring case, and the values
         * rise in that same order. Uppercase letters sort before the underscore, which sorts
         * before lowercase letters. So tvTitle is 0x7f0c03a9 and tv_cancel follows it with
         * 0x7f0c03aa, just as topPanel precedes top_bar. Do not infer a value from a name's place
         * in a case-insensitive listing; read it from the field.
         */
        @IdRes
        public static final int tvTitle = 0x7f0c03a9;
        @IdRes
        public static final int tv_cancel = 0x7f0c03aa;
        @IdRes
        public static final int tv_def = 0x7f0c03ab;
        @IdRes
        public static final int tv_definition = 0x7f0c03ac;
        @IdRes
        public static final int tv_des = 0x7f0c03ad;
        @IdRes
        public static final int tv_error = 0x7f0c03ae;
        @IdRes
        public static final int tv_examples = 0x7f0c03af;
        @IdRes
        public static final int tv_folder_name = 0x7f0c03b0;
        @IdRes
        public static final int tv_highlight_date = 0x7f0c03b1;
        @IdRes
        public static final int tv_image_count = 0x7f0c03b2;
        @IdRes
        public static final int tv_line = 0x7f0c03b3;
        @IdRes
        public static final int tv_modulebase_dialog_left = 0x7f0c03b4;
        @IdRes
        public static final int tv_modulebase_dialog_right = 0x7f0c03b5;
        @IdRes
        public static final int tv_modulebase_dialog_title = 0x7f0c03b6;
        @IdRes
        public static final int tv_month = 0x7f0c03b7;
        @IdRes
        public static final int tv_note = 0x7f0c03b8;
        @IdRes
        public static final int tv_photo_hint = 0x7f0c03b9;
        @IdRes
        public static final int tv_prompt = 0x7f0c03ba;
        @IdRes
        public static final int tv_title = 0x7f0c03bb;
        @IdRes
        public static final int tv_word = 0x7f0c03bc;
        @IdRes
        public static final int type_image = 0x7f0c03bd;
        @IdRes
        public static final int type_text = 0x7f0c03be;
        @IdRes
        public static final int umeng_back = 0x7f0c03bf;
        @IdRes
        public static final int umeng_share_btn = 0x7f0c03c0;
        @IdRes
        public static final int umeng_socialize_follow = 0x7f0c03c1;
        @IdRes
        public static final int umeng_socialize_follow_check = 0x7f0c03c2;
        @IdRes
        public static final int umeng_socialize_titlebar = 0x7f0c03c3;
        @IdRes
        public static final int umeng_title = 0x7f0c03c4;
        @IdRes
        public static final int unfollow = 0x7f0c03c5;
        @IdRes
        public static final int uniform = 0x7f0c03c6;
        @IdRes
        public static final int up = 0x7f0c03c7;
        @IdRes
        public static final int useLogo = 0x7f0c03c8;
        @IdRes
        public static final int utv_highlight_content = 0x7f0c03c9;
        @IdRes
        public static final int view = 0x7f0c03ca;
        /**
         * Same ordering rule: view comes before view1 because a name that is a prefix of another
         * sorts first. The digit 1 sorts before the underscore, so view1 comes before view_eiv.
         */
        @IdRes
        public static final int view1 = 0x7f0c03cb;
        @IdRes
        public static final int view_eiv = 0x7f0c03cc;
        @IdRes
        public static final int view_epv = 0x7f0c03cd;
        @IdRes
        public static final int view_line_modulebase_b = 0x7f0c03ce;
        @IdRes
        public static final int view_modulebase_dialog_center = 0x7f0c03cf;
        @IdRes
        public static final int view_offset_helper = 0x7f0c03d0;
        @IdRes
        public static final int viewpager = 0x7f0c03d1;
        @IdRes
        public static final int visible = 0x7f0c03d2;
        @IdRes
        public static final int volume_animation = 0x7f0c03d3;
        @IdRes
        public static final int volume_item_container = 0x7f0c03d4;
        @IdRes
        public static final int vp_calendar = 0x7f0c03d5;
        @IdRes
        public static final int vp_week = 0x7f0c03d6;
        /**
         * webView and webview differ only in the case of one letter. Java names are
         * case-sensitive, so these are two separate constants with different values, 0x7f0c03d7
         * and 0x7f0c03d8. Using the wrong spelling still compiles and yields the other identifier.
         */
        @IdRes
        public static final int webView = 0x7f0c03d7;
        @IdRes
        public static final int webview = 0x7f0c03d8;
        @IdRes
        public static final int whole_layout = 0x7f0c03d9;
        @IdRes
        public static final int withText = 0x7f0c03da;
        @IdRes
        public static final int work_order_category_ishave = 0x7f0c03db;
        @IdRes
        public static final int work_order_category_line = 0x7f0c03dc;
        @IdRes
        public static final int work_order_category_rl = 0x7f0c03dd;
        @IdRes
        public static final int work_order_category_title = 0x7f0c03de;
        @IdRes
        public static final int work_order_customer_date_text_click = 0x7f0c03df;
        @IdRes
        public static final int work_order_customer_field_more_relativelayout = 0x7f0c03e0;
        @IdRes
        public static final int work_order_customer_field_more_text_lable = 0x7f0c03e1;
        @IdRes
        public static final int work_order_customer_field_text = 0x7f0c03e2;
        @IdRes
        public static final int work_order_customer_field_text_bootom_line = 0x7f0c03e3;
        @IdRes
        public static final int work_order_customer_field_text_content = 0x7f0c03e4;
        @IdRes
        public static final int work_order_customer_field_text_img = 0x7f0c03e5;
        @IdRes
        public static final int work_order_customer_field_text_lable = 0x7f0c03e6;
        @IdRes
        public static final int work_order_customer_field_text_more_content = 0x7f0c03e7;
        @IdRes
        public static final int work_order_customer_field_text_number = 0x7f0c03e8;
        @IdRes
        public static final int work_order_customer_field_text_single = 0x7f0c03e9;
        @IdRes
        public static final int wrap = 0x7f0c03ea;
        @IdRes
        public static final int wrap_content = 0x7f0c03eb;
        @IdRes
        public static final int wv_wiki = 0x7f0c03ec;
        /**
         * Highest view id in this class, 0x7f0c03ed.
         */
        @IdRes
        public static final int year = 0x7f0c03ed;
    }

    /**
     * Drawable identifiers. These all start with 0x7f09 rather than 0x7f0c, so no drawable value
     * here equals any view id value above. Values run from 0x7f090001 upward by one per field to
     * 0x7f0900cf, which is 207 names, in the same character-code order as the ids.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090001;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f090002;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f090003;
        @DrawableRes
        public static final int abc_btn_check_material = 0x7f090004;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090005;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090006;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f090007;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f090008;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f090009;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f09000c;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f09000d;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f09000e;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f09000f;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f090010;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f090011;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x7f090012;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f090013;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x7f090014;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f090015;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x7f090016;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f090017;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x7f090018;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f090019;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f09001a;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x7f09001b;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f09001c;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f09001d;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f09001e;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x7f09001f;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f090020;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f090021;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x7f090022;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f090023;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f090024;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x7f090025;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x7f090026;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f090027;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f090028;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f090029;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f09002a;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f09002b;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f09002c;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f09002d;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f09002e;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f09002f;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f090030;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f090031;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f090032;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f090033;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090034;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f090035;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f090036;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x7f090037;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f090038;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f090039;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f09003a;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f09003b;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f09003c;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f09003d;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f09003e;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x7f09003f;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f090040;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f090041;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f090042;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f090043;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f090044;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f090045;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f090046;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f090047;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f090048;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f090049;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f09004a;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f09004b;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f09004c;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f09004d;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f09004e;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f09004f;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f090050;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f090051;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f090052;
        @DrawableRes
        public static final int abc_vector_test = 0x7f090053;
        @DrawableRes
        public static final int arrow_down = 0x7f090054;
        @DrawableRes
        public static final int arrow_up = 0x7f090055;
        @DrawableRes
        public static final int avd_hide_password = 0x7f090056;
        @DrawableRes
        public static final int avd_show_password = 0x7f090057;
        @DrawableRes
        public static final int bg_btn_dis = 0x7f090058;
        @DrawableRes
        public static final int bg_btn_nor = 0x7f090059;
        @DrawableRes
        public static final int bg_btn_pre = 0x7f09005a;
        @DrawableRes
        public static final int bg_material = 0x7f09005b;
        @DrawableRes
        public static final int btn_contents_highlights = 0x7f09005c;
        @DrawableRes
        public static final int btn_moon_selector = 0x7f09005d;
        @DrawableRes
        public static final int btn_sun_selector = 0x7f09005e;
        @DrawableRes
        public static final int by_bg_default_networkerro = 0x7f09005f;
        @DrawableRes
        public static final int by_ic_calendar_back = 0x7f090060;
        @DrawableRes
        public static final int by_ic_calendar_forward = 0x7f090061;
        @DrawableRes
        public static final int by_ic_close_black = 0x7f090062;
        @DrawableRes
        public static final int by_ic_neterror_refresh_gray = 0x7f090063;
        @DrawableRes
        public static final int by_ic_share = 0x7f090064;
        @DrawableRes
        public static final int by_neterror_ic_primer_more = 0x7f090065;
        @DrawableRes
        public static final int by_notice = 0x7f090066;
        @DrawableRes
        public static final int checkversion_download_background = 0x7f090067;
        @DrawableRes
        public static final int checkversion_download_progress = 0x7f090068;
        @DrawableRes
        public static final int checkversion_progressbar = 0x7f090069;
        @DrawableRes
        public static final int checkversion_slide_img_progress = 0x7f09006a;
        @DrawableRes
        public static final int colors_marker = 0x7f09006b;
        @DrawableRes
        public static final int content_highlight_back_selector_night_mode = 0x7f09006c;
        @DrawableRes
        public static final int content_highlight_text_selector = 0x7f09006d;
        @DrawableRes
        public static final int default_scroll_handle_bottom = 0x7f09006e;
        @DrawableRes
        public static final int default_scroll_handle_left = 0x7f09006f;
        @DrawableRes
        public static final int default_scroll_handle_right = 0x7f090070;
        @DrawableRes
        public static final int default_scroll_handle_top = 0x7f090071;
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 0x7f090072;
        @DrawableRes
        public static final int design_fab_background = 0x7f090073;
        @DrawableRes
        public static final int design_ic_visibility = 0x7f090074;
        @DrawableRes
        public static final int design_ic_visibility_off = 0x7f090075;
        @DrawableRes
        public static final int design_password_eye = 0x7f090076;
        @DrawableRes
        public static final int design_snackbar_background = 0x7f090077;
        @DrawableRes
        public static final int dialog_btnshape_nor = 0x7f090078;
        @DrawableRes
        public static final int dialog_btnshape_press = 0x7f090079;
        @DrawableRes
        public static final int dialog_shape_bg = 0x7f09007a;
        @DrawableRes
        public static final int dottet_line = 0x7f09007b;
        @DrawableRes
        public static final int edit_note = 0x7f09007c;
        /**
         * The numbered expression_ fields are sorted as text, not as numbers. So expression_1 is
         * followed by expression_10, then expression_100 to expression_105, and only then
         * expression_11. Their values follow that text order, so a value cannot be computed from
         * the number in the name. For example, expression_1 is 0x7f09007d while expression_2 is
         * 0x7f09008e, seventeen steps later. Code that needs a particular numbered entry has to
         * refer to its field by name.
         */
        @DrawableRes
        public static final int expression_1 = 0x7f09007d;
        @DrawableRes
        public static final int expression_10 = 0x7f09007e;
        @DrawableRes
        public static final int expression_100 = 0x7f09007f;
        @DrawableRes
        public static final int expression_101 = 0x7f090080;
        @DrawableRes
        public static final int expression_102 = 0x7f090081;
        @DrawableRes
        public static final int expression_103 = 0x7f090082;
        @DrawableRes
        public static final int expression_104 = 0x7f090083;
        @DrawableRes
        public static final int expression_105 = 0x7f090084;
        @DrawableRes
        public static final int expression_11 = 0x7f090085;
        @DrawableRes
        public static final int expression_12 = 0x7f090086;
        @DrawableRes
        public static final int expression_13 = 0x7f090087;
        @DrawableRes
        public static final int expression_14 = 0x7f090088;
        @DrawableRes
        public static final int expression_15 = 0x7f090089;
        @DrawableRes
        public static final int expression_16 = 0x7f09008a;
        @DrawableRes
        public static final int expression_17 = 0x7f09008b;
        @DrawableRes
        public static final int expression_18 = 0x7f09008c;
        @DrawableRes
        public static final int expression_19 = 0x7f09008d;
        /**
         * expression_2 comes right after expression_19 (0x7f09008d) because the character 2 sorts
         * after 1, whatever follows it. Likewise expression_3 follows expression_29, and
         * expression_4 follows expression_39.
         */
        @DrawableRes
        public static final int expression_2 = 0x7f09008e;
        @DrawableRes
        public static final int expression_20 = 0x7f09008f;
        @DrawableRes
        public static final int expression_21 = 0x7f090090;
        @DrawableRes
        public static final int expression_22 = 0x7f090091;
        @DrawableRes
        public static final int expression_23 = 0x7f090092;
        @DrawableRes
        public static final int expression_24 = 0x7f090093;
        @DrawableRes
        public static final int expression_25 = 0x7f090094;
        @DrawableRes
        public static final int expression_26 = 0x7f090095;
        @DrawableRes
        public static final int expression_27 = 0x7f090096;
        @DrawableRes
        public static final int expression_28 = 0x7f090097;
        @DrawableRes
        public static final int expression_29 = 0x7f090098;
        @DrawableRes
        public static final int expression_3 = 0x7f090099;
        @DrawableRes
        public static final int expression_30 = 0x7f09009a;
        @DrawableRes
        public static final int expression_31 = 0x7f09009b;
        @DrawableRes
        public static final int expression_32 = 0x7f09009c;
        @DrawableRes
        public static final int expression_33 = 0x7f09009d;
        @DrawableRes
        public static final int expression_34 = 0x7f09009e;
        @DrawableRes
        public static final int expression_35 = 0x7f09009f;
        @DrawableRes
        public static final int expression_36 = 0x7f0900a0;
        @DrawableRes
        public static final int expression_37 = 0x7f0900a1;
        @DrawableRes
        public static final int expression_38 = 0x7f0900a2;
        @DrawableRes
        public static final int expression_39 = 0x7f0900a3;
        @DrawableRes
        public static final int expression_4 = 0x7f0900a4;
        @DrawableRes
        public static final int expression_40 = 0x7f0900a5;
        @DrawableRes
        public static final int expression_41 = 0x7f0900a6;
        @DrawableRes
        public static final int expression_42 = 0x7f0900a7;
        @DrawableRes
        public static final int expression_43 = 0x7f0900a8;
        @DrawableRes
        public static final int expression_44 = 0x7f0900a9;
        @DrawableRes
        public static final int expression_45 = 0x7f0900aa;
        @DrawableRes
        public static final int expression_46 = 0x7f0900ab;
        @DrawableRes
        public static final int expression_47 = 0x7f0900ac;
        @DrawableRes
        public static final int expression_48 = 0x7f0900ad;
        @DrawableRes
        public static final int expression_49 = 0x7f0900ae;
        @DrawableRes
        public static final int expression_5 = 0x7f0900af;
        @DrawableRes
        public static final int expression_50 = 0x7f0900b0;
        @DrawableRes
        public static final int expression_51 = 0x7f0900b1;
        @DrawableRes
        public static final int expression_52 = 0x7f0900b2;
        @DrawableRes
        public static final int expression_53 = 0x7f0900b3;
        @DrawableRes
        public static final int expression_54 = 0x7f0900b4;
        @DrawableRes
        public static final int expression_55 = 0x7f0900b5;
        @DrawableRes
        public static final int expression_56 = 0x7f0900b6;
        @DrawableRes
        public static final int expression_57 = 0x7f0900b7;
        @DrawableRes
        public static final int expression_58 = 0x7f0900b8;
        @DrawableRes
        public static final int expression_59 = 0x7f0900b9;
        @DrawableRes
        public static final int expression_6 = 0x7f0900ba;
        @DrawableRes
        public static final int expression_60 = 0x7f0900bb;
        @DrawableRes
        public static final int expression_61 = 0x7f0900bc;
        @DrawableRes
        public static final int expression_62 = 0x7f0900bd;
        @DrawableRes
        public static final int expression_63 = 0x7f0900be;
        @DrawableRes
        public static final int expression_64 = 0x7f0900bf;
        @DrawableRes
        public static final int expression_65 = 0x7f0900c0;
        @DrawableRes
        public static final int expression_66 = 0x7f0900c1;
        @DrawableRes
        public static final int expression_67 = 0x7f0900c2;
        @DrawableRes
        public static final int expression_68 = 0x7f0900c3;
        @DrawableRes
        public static final int expression_69 = 0x7f0900c4;
        @DrawableRes
        public static final int expression_7 = 0x7f0900c5;
        @DrawableRes
        public static final int expression_70 = 0x7f0900c6;
        @DrawableRes
        public static final int expression_71 = 0x7f0900c7;
        @DrawableRes
        public static final int expression_72 = 0x7f0900c8;
        @DrawableRes
        public static final int expression_73 = 0x7f0900c9;
        @DrawableRes
        public static final int expression_74 = 0x7f0900ca;
        @DrawableRes
        public static final int expression_75 = 0x7f0900cb;
        @DrawableRes
        public static final int expression_76 = 0x7f0900cc;
        @DrawableRes
        public static final int expression_77 = 0x7f0900cd;
        @DrawableRes
        public static final int expression_78 = 0x7f0900ce;
        /**
         * Highest drawable value in this class, 0x7f0900cf. Under the text ordering, expression_79
         * follows expression_78 and sorts before any name beginning with expression_8.
         */
        @DrawableRes
        public static final int expression_79 = 0x7f0900cf;
    }
}
