package com.quarador.common;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds only static int constants naming resources, grouped by resource type in nested classes.
 * Every field is static final and set from an int literal, so each is a compile-time constant.
 * Java therefore allows it where a constant expression is required, such as annotation arguments
 * and switch case labels.
 */
public final class R2 {

    /**
     * Dimension resource ids. The values run without gaps from 2131230721 to 2131230758:
     * 2131230758 - 2131230721 + 1 = 38 entries, one per field. Within the class, values rise in
     * the same order as the field names sort.
     */
    public static final class dimen {
        /**
         * DimenRes lets Android lint warn when one of these ints is passed where another resource
         * type, or a plain number, is expected. The annotation changes nothing at run time.
         */
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 2131230721;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 2131230722;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 2131230723;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 2131230724;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 2131230725;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 2131230726;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 2131230727;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 2131230728;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 2131230729;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 2131230730;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 2131230731;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 2131230732;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230733;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 2131230734;
        /**
         * Because these are compile-time constants, javac copies the literal into every class that
         * reads the field. After a value here changes, any class compiled against the old value
         * keeps using it until that class is recompiled too.
         */
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131230735;
        @DimenRes
        public static final int abc_action_button_min_width_material = 2131230736;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131230737;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131230738;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131230739;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131230740;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131230741;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131230742;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 2131230743;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131230744;
        @DimenRes
        public static final int abc_control_corner_material = 2131230745;
        @DimenRes
        public static final int abc_control_inset_material = 2131230746;
        @DimenRes
        public static final int abc_control_padding_material = 2131230747;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131230748;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131230749;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131230750;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131230751;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131230752;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 2131230753;
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131230754;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131230755;
        @DimenRes
        public static final int abc_dialog_padding_material = 2131230756;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131230757;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131230758;
    }

    /**
     * Drawable resource ids. This range, 2131297275 to 2131297526, does not touch the dimen range.
     * 2131297526 - 2131297275 + 1 = 252 values, one per field, each unique. As in dimen, values
     * increase with the sort order of the names.
     */
    public static final class drawable {
        /**
         * DrawableRes marks each int as a drawable id for lint checks only. Passing one of these
         * to a call that expects a dimension or string id should draw a lint warning, not a
         * compile error.
         */
        @DrawableRes
        public static final int sobot_other_dialog_bottom_button_selector1 = 2131297275;
        @DrawableRes
        public static final int sobot_pic_delete_normal = 2131297276;
        @DrawableRes
        public static final int sobot_pic_delete_pressed = 2131297277;
        @DrawableRes
        public static final int sobot_pic_delete_selector = 2131297278;
        @DrawableRes
        public static final int sobot_pic_list_add = 2131297279;
        @DrawableRes
        public static final int sobot_picture_add_normal = 2131297280;
        @DrawableRes
        public static final int sobot_picture_add_pressed = 2131297281;
        @DrawableRes
        public static final int sobot_picture_button_selector = 2131297282;
        @DrawableRes
        public static final int sobot_picture_satisfaction_normal = 2131297283;
        @DrawableRes
        public static final int sobot_picture_satisfaction_pressed = 2131297284;
        @DrawableRes
        public static final int sobot_picture_satisfaction_selector = 2131297285;
        @DrawableRes
        public static final int sobot_pop_black_right_normal = 2131297286;
        @DrawableRes
        public static final int sobot_pop_black_right_pressed = 2131297287;
        @DrawableRes
        public static final int sobot_pop_fuzhi_normal = 2131297288;
        @DrawableRes
        public static final int sobot_pop_fuzhi_pressed = 2131297289;
        @DrawableRes
        public static final int sobot_pop_icon_voice = 2131297290;
        @DrawableRes
        public static final int sobot_pop_satisfaction2x = 2131297291;
        @DrawableRes
        public static final int sobot_pop_satisfaction_disabled2x = 2131297292;
        /**
         * The five receive frames hold consecutive values, 2131297293 through 2131297297, in
         * suffix order. Code that walks them by adding an offset to the first id depends on that
         * order holding. Naming each field keeps working whatever the values become.
         */
        @DrawableRes
        public static final int sobot_pop_voice_receive_anime_1 = 2131297293;
        @DrawableRes
        public static final int sobot_pop_voice_receive_anime_2 = 2131297294;
        @DrawableRes
        public static final int sobot_pop_voice_receive_anime_3 = 2131297295;
        @DrawableRes
        public static final int sobot_pop_voice_receive_anime_4 = 2131297296;
        @DrawableRes
        public static final int sobot_pop_voice_receive_anime_5 = 2131297297;
        /**
         * The send frames follow the receive frames directly: frame 1 is 2131297298, one past
         * receive frame 5. These five also rise by one per suffix, up to 2131297302.
         */
        @DrawableRes
        public static final int sobot_pop_voice_send_anime_1 = 2131297298;
        @DrawableRes
        public static final int sobot_pop_voice_send_anime_2 = 2131297299;
        @DrawableRes
        public static final int sobot_pop_voice_send_anime_3 = 2131297300;
        @DrawableRes
        public static final int sobot_pop_voice_send_anime_4 = 2131297301;
        @DrawableRes
        public static final int sobot_pop_voice_send_anime_5 = 2131297302;
        @DrawableRes
        public static final int sobot_post_category_checkbox_normal = 2131297303;
        @DrawableRes
        public static final int sobot_post_category_checkbox_pressed = 2131297304;
        @DrawableRes
        public static final int sobot_post_category_checkbox_selector = 2131297305;
        @DrawableRes
        public static final int sobot_progressbar_circle_loading = 2131297306;
        @DrawableRes
        public static final int sobot_rating_yellow = 2131297307;
        @DrawableRes
        public static final int sobot_re_send_selector = 2131297308;
        @DrawableRes
        public static final int sobot_recording_cancel = 2131297309;
        @DrawableRes
        public static final int sobot_recording_hint_bg = 2131297310;
        @DrawableRes
        public static final int sobot_recording_mike = 2131297311;
        @DrawableRes
        public static final int sobot_recording_text_hint_bg = 2131297312;
        @DrawableRes
        public static final int sobot_recording_text_hint_bg1 = 2131297313;
        @DrawableRes
        public static final int sobot_recording_timeshort = 2131297314;
        /**
         * Volume levels 1 to 5 map to 2131297315 through 2131297319, one apart in suffix order.
         * Computing a level's id as first id plus level minus 1 holds only while the values stay
         * consecutive.
         */
        @DrawableRes
        public static final int sobot_recording_volum1 = 2131297315;
        @DrawableRes
        public static final int sobot_recording_volum2 = 2131297316;
        @DrawableRes
        public static final int sobot_recording_volum3 = 2131297317;
        @DrawableRes
        public static final int sobot_recording_volum4 = 2131297318;
        @DrawableRes
        public static final int sobot_recording_volum5 = 2131297319;
        @DrawableRes
        public static final int sobot_reloading = 2131297320;
        @DrawableRes
        public static final int sobot_right_arrow_icon = 2131297321;
        @DrawableRes
        public static final int sobot_round_angle_toast = 2131297322;
        @DrawableRes
        public static final int sobot_shape_selector = 2131297323;
        @DrawableRes
        public static final int sobot_skill_group_scroll_img = 2131297324;
        @DrawableRes
        public static final int sobot_star_empty = 2131297325;
        @DrawableRes
        public static final int sobot_star_full = 2131297326;
        @DrawableRes
        public static final int sobot_subbutton_shap = 2131297327;
        @DrawableRes
        public static final int sobot_subbutton_shap_pressed = 2131297328;
        @DrawableRes
        public static final int sobot_subbutton_shap_selector = 2131297329;
        @DrawableRes
        public static final int sobot_successed_icon = 2131297330;
        @DrawableRes
        public static final int sobot_tack_picture_button_selector = 2131297331;
        @DrawableRes
        public static final int sobot_take_picture_normal = 2131297332;
        @DrawableRes
        public static final int sobot_take_picture_pressed = 2131297333;
        @DrawableRes
        public static final int sobot_takephoto = 2131297334;
        @DrawableRes
        public static final int sobot_template3_bg_selector = 2131297335;
        @DrawableRes
        public static final int sobot_template_bg_selector = 2131297336;
        @DrawableRes
        public static final int sobot_text_button_color_selector = 2131297337;
        @DrawableRes
        public static final int sobot_text_button_selector = 2131297338;
        @DrawableRes
        public static final int sobot_text_selector = 2131297339;
        @DrawableRes
        public static final int sobot_title_button_selector = 2131297340;
        @DrawableRes
        public static final int sobot_toast_selector = 2131297341;
        @DrawableRes
        public static final int sobot_uploadpicture = 2131297342;
        @DrawableRes
        public static final int sobot_vioce_button_selector = 2131297343;
        @DrawableRes
        public static final int sobot_voice_animation = 2131297344;
        @DrawableRes
        public static final int sobot_voice_from_icon = 2131297345;
        @DrawableRes
        public static final int sobot_voice_to_icon = 2131297346;
        @DrawableRes
        public static final int sobot_webview_btn_back_selector = 2131297347;
        @DrawableRes
        public static final int sobot_webview_btn_copy_selector = 2131297348;
        @DrawableRes
        public static final int sobot_webview_btn_forward_selector = 2131297349;
        @DrawableRes
        public static final int sobot_webview_btn_reload_selector = 2131297350;
        @DrawableRes
        public static final int sobot_webview_toolsbar_back_disable = 2131297351;
        @DrawableRes
        public static final int sobot_webview_toolsbar_back_normal = 2131297352;
        @DrawableRes
        public static final int sobot_webview_toolsbar_back_pressed = 2131297353;
        @DrawableRes
        public static final int sobot_webview_toolsbar_copy_normal = 2131297354;
        @DrawableRes
        public static final int sobot_webview_toolsbar_copy_pressed = 2131297355;
        @DrawableRes
        public static final int sobot_webview_toolsbar_forward_disable = 2131297356;
        @DrawableRes
        public static final int sobot_webview_toolsbar_forward_normal = 2131297357;
        @DrawableRes
        public static final int sobot_webview_toolsbar_forward_pressed = 2131297358;
        @DrawableRes
        public static final int sobot_webview_toolsbar_reload_normal = 2131297359;
        @DrawableRes
        public static final int sobot_webview_toolsbar_reload_pressed = 2131297360;
        @DrawableRes
        public static final int sobot_word_delete_normal = 2131297361;
        @DrawableRes
        public static final int sobot_word_delete_pressed = 2131297362;
        @DrawableRes
        public static final int sobot_word_delete_selector = 2131297363;
        @DrawableRes
        public static final int sobot_work_order_selected_mark = 2131297364;
        /**
         * The entries from here on lack the prefix used above but continue the same numbering. Ids
         * do not show which group a name belongs to; only the name does.
         */
        @DrawableRes
        public static final int style_back_color_selector = 2131297365;
        @DrawableRes
        public static final int style_text_color_selector = 2131297366;
        @DrawableRes
        public static final int text_select_handle_left = 2131297367;
        @DrawableRes
        public static final int text_select_handle_right = 2131297368;
        @DrawableRes
        public static final int thumb = 2131297369;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131297370;
        @DrawableRes
        public static final int tooltip_frame_light = 2131297371;
        @DrawableRes
        public static final int transparent_selector = 2131297372;
        @DrawableRes
        public static final int trash = 2131297373;
        /**
         * Names in this run are used exactly as written. Their ids climb by one in name order from
         * 2131297374 (u1f004) to 2131297485 (u1f6bf). That is 2131297485 - 2131297374 + 1 = 112
         * fields, and any lookup that indexes into this run by offset relies on that count.
         */
        @DrawableRes
        public static final int u1f004 = 2131297374;
        @DrawableRes
        public static final int u1f30f = 2131297375;
        @DrawableRes
        public static final int u1f319 = 2131297376;
        @DrawableRes
        public static final int u1f332 = 2131297377;
        @DrawableRes
        public static final int u1f339 = 2131297378;
        @DrawableRes
        public static final int u1f33b = 2131297379;
        @DrawableRes
        public static final int u1f349 = 2131297380;
        @DrawableRes
        public static final int u1f356 = 2131297381;
        @DrawableRes
        public static final int u1f35a = 2131297382;
        @DrawableRes
        public static final int u1f366 = 2131297383;
        @DrawableRes
        public static final int u1f36b = 2131297384;
        @DrawableRes
        public static final int u1f377 = 2131297385;
        @DrawableRes
        public static final int u1f37b = 2131297386;
        @DrawableRes
        public static final int u1f381 = 2131297387;
        @DrawableRes
        public static final int u1f382 = 2131297388;
        @DrawableRes
        public static final int u1f384 = 2131297389;
        @DrawableRes
        public static final int u1f389 = 2131297390;
        @DrawableRes
        public static final int u1f393 = 2131297391;
        @DrawableRes
        public static final int u1f3a4 = 2131297392;
        @DrawableRes
        public static final int u1f3b2 = 2131297393;
        @DrawableRes
        public static final int u1f3b5 = 2131297394;
        @DrawableRes
        public static final int u1f3c0 = 2131297395;
        @DrawableRes
        public static final int u1f3c2 = 2131297396;
        @DrawableRes
        public static final int u1f3e1 = 2131297397;
        @DrawableRes
        public static final int u1f434 = 2131297398;
        @DrawableRes
        public static final int u1f436 = 2131297399;
        @DrawableRes
        public static final int u1f437 = 2131297400;
        @DrawableRes
        public static final int u1f44a = 2131297401;
        @DrawableRes
        public static final int u1f44c = 2131297402;
        @DrawableRes
        public static final int u1f44d = 2131297403;
        @DrawableRes
        public static final int u1f44e = 2131297404;
        @DrawableRes
        public static final int u1f44f = 2131297405;
        @DrawableRes
        public static final int u1f451 = 2131297406;
        @DrawableRes
        public static final int u1f46a = 2131297407;
        @DrawableRes
        public static final int u1f46b = 2131297408;
        @DrawableRes
        public static final int u1f47b = 2131297409;
        @DrawableRes
        public static final int u1f47c = 2131297410;
        @DrawableRes
        public static final int u1f47d = 2131297411;
        @DrawableRes
        public static final int u1f47f = 2131297412;
        @DrawableRes
        public static final int u1f484 = 2131297413;
        @DrawableRes
        public static final int u1f48a = 2131297414;
        @DrawableRes
        public static final int u1f48b = 2131297415;
        @DrawableRes
        public static final int u1f48d = 2131297416;
        @DrawableRes
        public static final int u1f494 = 2131297417;
        @DrawableRes
        public static final int u1f4a1 = 2131297418;
        @DrawableRes
        public static final int u1f4a2 = 2131297419;
        @DrawableRes
        public static final int u1f4a3 = 2131297420;
        @DrawableRes
        public static final int u1f4a4 = 2131297421;
        @DrawableRes
        public static final int u1f4a9 = 2131297422;
        @DrawableRes
        public static final int u1f4aa = 2131297423;
        @DrawableRes
        public static final int u1f4b0 = 2131297424;
        @DrawableRes
        public static final int u1f4da = 2131297425;
        @DrawableRes
        public static final int u1f4de = 2131297426;
        @DrawableRes
        public static final int u1f4e2 = 2131297427;
        @DrawableRes
        public static final int u1f525 = 2131297428;
        @DrawableRes
        public static final int u1f52b = 2131297429;
        @DrawableRes
        public static final int u1f556 = 2131297430;
        @DrawableRes
        public static final int u1f600 = 2131297431;
        @DrawableRes
        public static final int u1f601 = 2131297432;
        @DrawableRes
        public static final int u1f602 = 2131297433;
        @DrawableRes
        public static final int u1f603 = 2131297434;
        @DrawableRes
        public static final int u1f605 = 2131297435;
        @DrawableRes
        public static final int u1f606 = 2131297436;
        @DrawableRes
        public static final int u1f607 = 2131297437;
        @DrawableRes
        public static final int u1f608 = 2131297438;
        @DrawableRes
        public static final int u1f609 = 2131297439;
        @DrawableRes
        public static final int u1f60a = 2131297440;
        @DrawableRes
        public static final int u1f60b = 2131297441;
        @DrawableRes
        public static final int u1f60c = 2131297442;
        @DrawableRes
        public static final int u1f60d = 2131297443;
        @DrawableRes
        public static final int u1f60e = 2131297444;
        @DrawableRes
        public static final int u1f60f = 2131297445;
        @DrawableRes
        public static final int u1f611 = 2131297446;
        @DrawableRes
        public static final int u1f612 = 2131297447;
        @DrawableRes
        public static final int u1f613 = 2131297448;
        @DrawableRes
        public static final int u1f614 = 2131297449;
        @DrawableRes
        public static final int u1f615 = 2131297450;
        @DrawableRes
        public static final int u1f616 = 2131297451;
        @DrawableRes
        public static final int u1f618 = 2131297452;
        @DrawableRes
        public static final int u1f61a = 2131297453;
        @DrawableRes
        public static final int u1f61c = 2131297454;
        @DrawableRes
        public static final int u1f61d = 2131297455;
        @DrawableRes
        public static final int u1f61e = 2131297456;
        @DrawableRes
        public static final int u1f61f = 2131297457;
        @DrawableRes
        public static final int u1f621 = 2131297458;
        @DrawableRes
        public static final int u1f622 = 2131297459;
        @DrawableRes
        public static final int u1f623 = 2131297460;
        @DrawableRes
        public static final int u1f624 = 2131297461;
        @DrawableRes
        public static final int u1f628 = 2131297462;
        @DrawableRes
        public static final int u1f629 = 2131297463;
        @DrawableRes
        public static final int u1f62a = 2131297464;
        @DrawableRes
        public static final int u1f62b = 2131297465;
        @DrawableRes
        public static final int u1f62c = 2131297466;
        @DrawableRes
        public static final int u1f62d = 2131297467;
        @DrawableRes
        public static final int u1f62e = 2131297468;
        @DrawableRes
        public static final int u1f62f = 2131297469;
        @DrawableRes
        public static final int u1f630 = 2131297470;
        @DrawableRes
        public static final int u1f631 = 2131297471;
        @DrawableRes
        public static final int u1f632 = 2131297472;
        @DrawableRes
        public static final int u1f633 = 2131297473;
        @DrawableRes
        public static final int u1f634 = 2131297474;
        @DrawableRes
        public static final int u1f635 = 2131297475;
        @DrawableRes
        public static final int u1f636 = 2131297476;
        @DrawableRes
        public static final int u1f637 = 2131297477;
        @DrawableRes
        public static final int u1f648 = 2131297478;
        @DrawableRes
        public static final int u1f649 = 2131297479;
        @DrawableRes
        public static final int u1f64a = 2131297480;
        @DrawableRes
        public static final int u1f64f = 2131297481;
        @DrawableRes
        public static final int u1f680 = 2131297482;
        @DrawableRes
        public static final int u1f6ab = 2131297483;
        @DrawableRes
        public static final int u1f6b2 = 2131297484;
        @DrawableRes
        public static final int u1f6bf = 2131297485;
        /**
         * The shorter u-names continue the numbering without a gap: u23f0 is 2131297486, one past
         * u1f6bf. A digit sorts before a letter, so all u-plus-digit names come before the
         * u-plus-letter names below.
         */
        @DrawableRes
        public static final int u23f0 = 2131297486;
        @DrawableRes
        public static final int u23f3 = 2131297487;
        @DrawableRes
        public static final int u2600 = 2131297488;
        @DrawableRes
        public static final int u2601 = 2131297489;
        @DrawableRes
        public static final int u2614 = 2131297490;
        @DrawableRes
        public static final int u2615 = 2131297491;
        @DrawableRes
        public static final int u261d = 2131297492;
        @DrawableRes
        public static final int u263a = 2131297493;
        @DrawableRes
        public static final int u26a1 = 2131297494;
        @DrawableRes
        public static final int u26bd = 2131297495;
        @DrawableRes
        public static final int u26c4 = 2131297496;
        @DrawableRes
        public static final int u26c5 = 2131297497;
        @DrawableRes
        public static final int u270a = 2131297498;
        @DrawableRes
        public static final int u270b = 2131297499;
        @DrawableRes
        public static final int u270c = 2131297500;
        @DrawableRes
        public static final int u270f = 2131297501;
        @DrawableRes
        public static final int u2744 = 2131297502;
        @DrawableRes
        public static final int u2b50 = 2131297503;
        /**
         * A new name prefix starts here, still in sorted order with consecutive ids, from
         * 2131297504 to 2131297524.
         */
        @DrawableRes
        public static final int umeng_by_ic_close_black = 2131297504;
        @DrawableRes
        public static final int umeng_qq_friend = 2131297505;
        @DrawableRes
        public static final int umeng_qq_qzone = 2131297506;
        @DrawableRes
        public static final int umeng_socialize_back_icon = 2131297507;
        @DrawableRes
        public static final int umeng_socialize_btn_bg = 2131297508;
        @DrawableRes
        public static final int umeng_socialize_copy = 2131297509;
        @DrawableRes
        public static final int umeng_socialize_copyurl = 2131297510;
        @DrawableRes
        public static final int umeng_socialize_delete = 2131297511;
        @DrawableRes
        public static final int umeng_socialize_edit_bg = 2131297512;
        @DrawableRes
        public static final int umeng_socialize_fav = 2131297513;
        @DrawableRes
        public static final int umeng_socialize_menu_default = 2131297514;
        @DrawableRes
        public static final int umeng_socialize_more = 2131297515;
        @DrawableRes
        public static final int umeng_socialize_qq = 2131297516;
        @DrawableRes
        public static final int umeng_socialize_qzone = 2131297517;
        @DrawableRes
        public static final int umeng_socialize_share_music = 2131297518;
        @DrawableRes
        public static final int umeng_socialize_share_video = 2131297519;
        @DrawableRes
        public static final int umeng_socialize_share_web = 2131297520;
        @DrawableRes
        public static final int umeng_socialize_wechat = 2131297521;
        @DrawableRes
        public static final int umeng_socialize_wxcircle = 2131297522;
        @DrawableRes
        public static final int umeng_wechat_friend = 2131297523;
        @DrawableRes
        public static final int umeng_wechat_moment = 2131297524;
        /**
         * The last two drawables close the range: wechat_moment at 2131297526 is the highest id in
         * this class. No id in this class is zero, negative or shared by two names.
         */
        @DrawableRes
        public static final int wechat_friend = 2131297525;
        @DrawableRes
        public static final int wechat_moment = 2131297526;
    }
}
