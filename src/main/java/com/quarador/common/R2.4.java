package com.quarador.common;
import android.support.annotation.DrawableRes;

/**
 * R2 holds only static constants, and the final modifier prevents subclassing. Nothing here needs
 * an instance; callers reach the values as R2.drawable.<name>.
 */
public final class R2 {

	/**
	 * This nested class groups drawable ids under one name so callers write R2.drawable.<name>. It
	 * is static and final, carries no state of its own and is never meant to be extended. A field
	 * name here is what every caller refers to, so renaming a field breaks each of those
	 * references at compile time.
	 */
	public static final class drawable {
		@DrawableRes
		public static final int rc_menu_keyboard = 0x7f0902ed;
		@DrawableRes
		public static final int rc_menu_keyboard_hover = 0x7f0902ee;
		@DrawableRes
		public static final int rc_menu_keyboard_selector = 0x7f0902ef;
		@DrawableRes
		public static final int rc_menu_text = 0x7f0902f0;
		@DrawableRes
		public static final int rc_menu_text_hover = 0x7f0902f1;
		@DrawableRes
		public static final int rc_menu_text_selector = 0x7f0902f2;
		@DrawableRes
		public static final int rc_menu_trangle = 0x7f0902f3;
		@DrawableRes
		public static final int rc_message_checkbox = 0x7f0902f4;
		@DrawableRes
		public static final int rc_nearby_checked = 0x7f0902f5;
		@DrawableRes
		public static final int rc_no = 0x7f0902f6;
		@DrawableRes
		public static final int rc_no_hover = 0x7f0902f7;
		@DrawableRes
		public static final int rc_notification_connecting = 0x7f0902f8;
		@DrawableRes
		public static final int rc_notification_connecting_animated = 0x7f0902f9;
		@DrawableRes
		public static final int rc_notification_network_available = 0x7f0902fa;
		@DrawableRes
		public static final int rc_origin_check_nor = 0x7f0902fb;
		@DrawableRes
		public static final int rc_origin_check_sel = 0x7f0902fc;
		@DrawableRes
		public static final int rc_pb_file_download_progress = 0x7f0902fd;
		@DrawableRes
		public static final int rc_pb_file_download_progress_background = 0x7f0902fe;
		@DrawableRes
		public static final int rc_pb_file_download_progress_progress = 0x7f0902ff;
		/**
		 * The values run straight across the 0x...2ff to 0x...300 boundary with no gap, so that
		 * step is no different from any other increment of one.
		 */
		@DrawableRes
		public static final int rc_picsel_back_normal = 0x7f090300;
		@DrawableRes
		public static final int rc_picsel_back_pressed = 0x7f090301;
		@DrawableRes
		public static final int rc_picsel_catalog_pic_shadow = 0x7f090302;
		@DrawableRes
		public static final int rc_picsel_catalog_selected = 0x7f090303;
		@DrawableRes
		public static final int rc_picsel_empty_pic = 0x7f090304;
		@DrawableRes
		public static final int rc_picsel_pictype_normal = 0x7f090305;
		@DrawableRes
		public static final int rc_plugin_default = 0x7f090306;
		@DrawableRes
		public static final int rc_plugin_toggle_selector = 0x7f090307;
		@DrawableRes
		public static final int rc_praise = 0x7f090308;
		@DrawableRes
		public static final int rc_praise_hover = 0x7f090309;
		@DrawableRes
		public static final int rc_progress_sending_style = 0x7f09030a;
		@DrawableRes
		public static final int rc_public_service_menu_bg = 0x7f09030b;
		@DrawableRes
		public static final int rc_radio_button_off = 0x7f09030c;
		@DrawableRes
		public static final int rc_radio_button_on = 0x7f09030d;
		@DrawableRes
		public static final int rc_read_receipt = 0x7f09030e;
		@DrawableRes
		public static final int rc_read_receipt_request = 0x7f09030f;
		@DrawableRes
		public static final int rc_read_receipt_request_button = 0x7f090310;
		@DrawableRes
		public static final int rc_read_receipt_request_hover = 0x7f090311;
		@DrawableRes
		public static final int rc_real_time_location_exit = 0x7f090312;
		@DrawableRes
		public static final int rc_real_time_location_hide = 0x7f090313;
		@DrawableRes
		public static final int rc_receive_voice_one = 0x7f090314;
		@DrawableRes
		public static final int rc_receive_voice_three = 0x7f090315;
		@DrawableRes
		public static final int rc_receive_voice_two = 0x7f090316;
		@DrawableRes
		public static final int rc_rt_loc_myself = 0x7f090317;
		@DrawableRes
		public static final int rc_rt_loc_other = 0x7f090318;
		@DrawableRes
		public static final int rc_rt_location_arrow = 0x7f090319;
		@DrawableRes
		public static final int rc_rt_location_bar = 0x7f09031a;
		@DrawableRes
		public static final int rc_search_icon = 0x7f09031b;
		@DrawableRes
		public static final int rc_sel_picsel_toolbar_back = 0x7f09031c;
		@DrawableRes
		public static final int rc_sel_picsel_toolbar_send = 0x7f09031d;
		@DrawableRes
		public static final int rc_select_check_nor = 0x7f09031e;
		@DrawableRes
		public static final int rc_select_check_sel = 0x7f09031f;
		@DrawableRes
		public static final int rc_select_multi_delete = 0x7f090320;
		@DrawableRes
		public static final int rc_selector_grid_camera_mask = 0x7f090321;
		@DrawableRes
		public static final int rc_selector_title_back_press = 0x7f090322;
		@DrawableRes
		public static final int rc_selector_title_pic_back_press = 0x7f090323;
		@DrawableRes
		public static final int rc_send_toggle = 0x7f090324;
		@DrawableRes
		public static final int rc_send_toggle_hover = 0x7f090325;
		@DrawableRes
		public static final int rc_send_toggle_selector = 0x7f090326;
		@DrawableRes
		public static final int rc_send_voice_one = 0x7f090327;
		@DrawableRes
		public static final int rc_send_voice_three = 0x7f090328;
		@DrawableRes
		public static final int rc_send_voice_two = 0x7f090329;
		@DrawableRes
		public static final int rc_sp_grid_mask = 0x7f09032a;
		@DrawableRes
		public static final int rc_switch_btn = 0x7f09032b;
		@DrawableRes
		public static final int rc_tab_emoji = 0x7f09032c;
		@DrawableRes
		public static final int rc_unread_count_bg = 0x7f09032d;
		@DrawableRes
		public static final int rc_unread_msg_arrow = 0x7f09032e;
		@DrawableRes
		public static final int rc_unread_msg_bg_style = 0x7f09032f;
		@DrawableRes
		public static final int rc_unread_remind_list_count = 0x7f090330;
		@DrawableRes
		public static final int rc_unread_remind_without_count = 0x7f090331;
		@DrawableRes
		public static final int rc_voice_icon_left = 0x7f090332;
		@DrawableRes
		public static final int rc_voice_icon_right = 0x7f090333;
		@DrawableRes
		public static final int rc_voice_input_selector = 0x7f090334;
		@DrawableRes
		public static final int rc_voice_input_toggle = 0x7f090335;
		@DrawableRes
		public static final int rc_voice_input_toggle_hover = 0x7f090336;
		@DrawableRes
		public static final int rc_voice_toggle_selector = 0x7f090337;
		@DrawableRes
		public static final int rc_voice_unread = 0x7f090338;
		@DrawableRes
		public static final int rc_voide_message_unread = 0x7f090339;
		@DrawableRes
		public static final int rc_white_bg_shape = 0x7f09033a;
		/**
		 * Ordering is by the whole name, not grouped by prefix. The rc_ names end at 0x7f09033a,
		 * and round_button takes the next value, 0x7f09033b, before the sample_, selector_, shape_
		 * and sobot_ names continue the same run.
		 */
		@DrawableRes
		public static final int round_button = 0x7f09033b;
		@DrawableRes
		public static final int sample_footer_loading = 0x7f09033c;
		@DrawableRes
		public static final int sample_footer_loading_progress = 0x7f09033d;
		@DrawableRes
		public static final int seekbar_thumb = 0x7f09033e;
		/**
		 * selecter_dialog_canclebtn and selecter_dialog_confirmbtn are likewise used under these
		 * exact names. The same applies to shape_confrimbtn_nor, rc_voide_message_unread,
		 * sobot_loding and sobot_doalig_button_style further down.
		 */
		@DrawableRes
		public static final int selecter_dialog_canclebtn = 0x7f09033f;
		@DrawableRes
		public static final int selecter_dialog_confirmbtn = 0x7f090340;
		@DrawableRes
		public static final int selecter_listitem = 0x7f090341;
		@DrawableRes
		public static final int selector_back_press = 0x7f090342;
		@DrawableRes
		public static final int selector_grid_camera_bg = 0x7f090343;
		@DrawableRes
		public static final int selector_item_checked = 0x7f090344;
		@DrawableRes
		public static final int selector_pickerview_btn = 0x7f090345;
		@DrawableRes
		public static final int selector_top_ok = 0x7f090346;
		@DrawableRes
		public static final int shape_badgeview = 0x7f090347;
		@DrawableRes
		public static final int shape_bg = 0x7f090348;
		@DrawableRes
		public static final int shape_bg_refresh_bt2 = 0x7f090349;
		@DrawableRes
		public static final int shape_btn_color_bg = 0x7f09034a;
		@DrawableRes
		public static final int shape_confirmbtn_press = 0x7f09034b;
		@DrawableRes
		public static final int shape_confrimbtn_nor = 0x7f09034c;
		@DrawableRes
		public static final int shape_loadbuffer = 0x7f09034d;
		@DrawableRes
		public static final int shape_networkadvise_circle = 0x7f09034e;
		@DrawableRes
		public static final int shape_toast = 0x7f09034f;
		@DrawableRes
		public static final int share_dialog_share = 0x7f090350;
		@DrawableRes
		public static final int sobot_announcement_img_icon = 0x7f090351;
		@DrawableRes
		public static final int sobot_avatar_customerservice = 0x7f090352;
		@DrawableRes
		public static final int sobot_avatar_robot = 0x7f090353;
		@DrawableRes
		public static final int sobot_bbuton_info_rounded = 0x7f090354;
		@DrawableRes
		public static final int sobot_bbuton_info_rounded1 = 0x7f090355;
		@DrawableRes
		public static final int sobot_bbuton_info_rounded1_pressed = 0x7f090356;
		@DrawableRes
		public static final int sobot_bbuton_info_rounded_pressed = 0x7f090357;
		@DrawableRes
		public static final int sobot_bg_auto_complete_item = 0x7f090358;
		@DrawableRes
		public static final int sobot_bg_bottom_custom_dialog = 0x7f090359;
		@DrawableRes
		public static final int sobot_bg_bottom_custom_dialog1 = 0x7f09035a;
		@DrawableRes
		public static final int sobot_bg_emoticon = 0x7f09035b;
		@DrawableRes
		public static final int sobot_bg_emoticon_pressed = 0x7f09035c;
		@DrawableRes
		public static final int sobot_bg_middle_custom_dialog = 0x7f09035d;
		@DrawableRes
		public static final int sobot_bg_middle_custom_dialog1 = 0x7f09035e;
		@DrawableRes
		public static final int sobot_bg_more_normal = 0x7f09035f;
		@DrawableRes
		public static final int sobot_bg_skill_activity = 0x7f090360;
		@DrawableRes
		public static final int sobot_bg_skill_gridview = 0x7f090361;
		@DrawableRes
		public static final int sobot_bg_title_custom_dialog = 0x7f090362;
		@DrawableRes
		public static final int sobot_bg_title_custom_dialog1 = 0x7f090363;
		@DrawableRes
		public static final int sobot_bg_title_custom_dialog2 = 0x7f090364;
		@DrawableRes
		public static final int sobot_bottombar_conversation = 0x7f090365;
		@DrawableRes
		public static final int sobot_bottombar_message = 0x7f090366;
		@DrawableRes
		public static final int sobot_bottombar_satisfaction = 0x7f090367;
		@DrawableRes
		public static final int sobot_bottombar_satisfaction_disabled = 0x7f090368;
		@DrawableRes
		public static final int sobot_btn_back_selector = 0x7f090369;
		@DrawableRes
		public static final int sobot_btn_chat_room_long_left = 0x7f09036a;
		@DrawableRes
		public static final int sobot_btn_chat_room_long_right = 0x7f09036b;
		@DrawableRes
		public static final int sobot_btn_sendmsg_normal = 0x7f09036c;
		@DrawableRes
		public static final int sobot_btn_sendmsg_pressed = 0x7f09036d;
		@DrawableRes
		public static final int sobot_btn_sendmsg_selector = 0x7f09036e;
		@DrawableRes
		public static final int sobot_btn_skill_normal = 0x7f09036f;
		@DrawableRes
		public static final int sobot_btn_skill_pressed = 0x7f090370;
		@DrawableRes
		public static final int sobot_btn_skill_selecter = 0x7f090371;
		@DrawableRes
		public static final int sobot_btn_text_color_selector = 0x7f090372;
		@DrawableRes
		public static final int sobot_btn_title_selector = 0x7f090373;
		@DrawableRes
		public static final int sobot_button_backward_normal = 0x7f090374;
		@DrawableRes
		public static final int sobot_button_backward_pressed = 0x7f090375;
		@DrawableRes
		public static final int sobot_button_style = 0x7f090376;
		@DrawableRes
		public static final int sobot_button_style1 = 0x7f090377;
		@DrawableRes
		public static final int sobot_button_style_pressed = 0x7f090378;
		@DrawableRes
		public static final int sobot_cai_normal = 0x7f090379;
		@DrawableRes
		public static final int sobot_cai_pressed = 0x7f09037a;
		@DrawableRes
		public static final int sobot_cai_selector = 0x7f09037b;
		@DrawableRes
		public static final int sobot_camera_picture_button_selector = 0x7f09037c;
		@DrawableRes
		public static final int sobot_camera_picture_normal = 0x7f09037d;
		@DrawableRes
		public static final int sobot_camera_picture_pressed = 0x7f09037e;
		@DrawableRes
		public static final int sobot_chat_bottom_bg_pressed = 0x7f09037f;
		@DrawableRes
		public static final int sobot_chat_bottom_selector = 0x7f090380;
		@DrawableRes
		public static final int sobot_chat_press_speak_btn = 0x7f090381;
		@DrawableRes
		public static final int sobot_chat_press_speak_btn1 = 0x7f090382;
		@DrawableRes
		public static final int sobot_chat_textview_style = 0x7f090383;
		@DrawableRes
		public static final int sobot_chatfrom_bg_normal = 0x7f090384;
		@DrawableRes
		public static final int sobot_chatfrom_voice_playing = 0x7f090385;
		@DrawableRes
		public static final int sobot_chatting_bottom_bg_blur = 0x7f090386;
		@DrawableRes
		public static final int sobot_chatting_bottom_bg_focus = 0x7f090387;
		@DrawableRes
		public static final int sobot_chatting_default_head = 0x7f090388;
		@DrawableRes
		public static final int sobot_chatting_edit_bg = 0x7f090389;
		@DrawableRes
		public static final int sobot_chatto_bg_normal = 0x7f09038a;
		@DrawableRes
		public static final int sobot_circle_shape = 0x7f09038b;
		@DrawableRes
		public static final int sobot_color_drawable_text_black = 0x7f09038c;
		/**
		 * sobot_color_drawbale_text_white is spelled differently from the entry above it,
		 * sobot_color_drawable_text_black. Each is a separate identifier, and callers must use
		 * each one as written.
		 */
		@DrawableRes
		public static final int sobot_color_drawbale_text_white = 0x7f09038d;
		@DrawableRes
		public static final int sobot_dcrc_bg_middle_custom_dialog = 0x7f09038e;
		@DrawableRes
		public static final int sobot_default_pic = 0x7f09038f;
		@DrawableRes
		public static final int sobot_default_pic_err = 0x7f090390;
		@DrawableRes
		public static final int sobot_delete_hismsg_normal = 0x7f090391;
		@DrawableRes
		public static final int sobot_delete_hismsg_pressed = 0x7f090392;
		@DrawableRes
		public static final int sobot_delete_hismsg_selector = 0x7f090393;
		@DrawableRes
		public static final int sobot_dialog_bottom_button_selector = 0x7f090394;
		@DrawableRes
		public static final int sobot_dialog_bottom_button_selector1 = 0x7f090395;
		@DrawableRes
		public static final int sobot_dialog_btn_selector = 0x7f090396;
		@DrawableRes
		public static final int sobot_dialog_button_yes_normal = 0x7f090397;
		@DrawableRes
		public static final int sobot_dialog_button_yes_pressed = 0x7f090398;
		@DrawableRes
		public static final int sobot_dialog_button_yes_selector = 0x7f090399;
		/**
		 * The numeric suffixes follow string order rather than numeric order. sobot_dialog_load_10
		 * is 0x7f09039b, one above sobot_dialog_load_1 at 0x7f09039a, and sobot_dialog_load_2
		 * comes only after _12, at 0x7f09039e. Code that steps through these frames by adding to
		 * an id walks them in that string order, so 1, 10, 11, 12, 2, 3 and so on. It should not
		 * assume the digit in the name matches the position.
		 */
		@DrawableRes
		public static final int sobot_dialog_load_1 = 0x7f09039a;
		@DrawableRes
		public static final int sobot_dialog_load_10 = 0x7f09039b;
		@DrawableRes
		public static final int sobot_dialog_load_11 = 0x7f09039c;
		@DrawableRes
		public static final int sobot_dialog_load_12 = 0x7f09039d;
		@DrawableRes
		public static final int sobot_dialog_load_2 = 0x7f09039e;
		@DrawableRes
		public static final int sobot_dialog_load_3 = 0x7f09039f;
		@DrawableRes
		public static final int sobot_dialog_load_4 = 0x7f0903a0;
		@DrawableRes
		public static final int sobot_dialog_load_5 = 0x7f0903a1;
		@DrawableRes
		public static final int sobot_dialog_load_6 = 0x7f0903a2;
		@DrawableRes
		public static final int sobot_dialog_load_7 = 0x7f0903a3;
		@DrawableRes
		public static final int sobot_dialog_load_8 = 0x7f0903a4;
		@DrawableRes
		public static final int sobot_dialog_load_9 = 0x7f0903a5;
		@DrawableRes
		public static final int sobot_din_normal = 0x7f0903a6;
		@DrawableRes
		public static final int sobot_din_pressed = 0x7f0903a7;
		@DrawableRes
		public static final int sobot_din_selector = 0x7f0903a8;
		@DrawableRes
		public static final int sobot_doalig_button_style = 0x7f0903a9;
		@DrawableRes
		public static final int sobot_edit_nomal = 0x7f0903aa;
		@DrawableRes
		public static final int sobot_edit_selected = 0x7f0903ab;
		@DrawableRes
		public static final int sobot_edit_selector = 0x7f0903ac;
		@DrawableRes
		public static final int sobot_edit_textcolor_selector = 0x7f0903ad;
		@DrawableRes
		public static final int sobot_edittext_noborder_shape = 0x7f0903ae;
		@DrawableRes
		public static final int sobot_emoticon_button_selector = 0x7f0903af;
		@DrawableRes
		public static final int sobot_emoticon_del_normal = 0x7f0903b0;
		@DrawableRes
		public static final int sobot_emoticon_del_press = 0x7f0903b1;
		@DrawableRes
		public static final int sobot_emoticon_del_selector = 0x7f0903b2;
		@DrawableRes
		public static final int sobot_emoticon_normal = 0x7f0903b3;
		@DrawableRes
		public static final int sobot_emoticon_pressed = 0x7f0903b4;
		@DrawableRes
		public static final int sobot_evaluate_btn_no_selector = 0x7f0903b5;
		@DrawableRes
		public static final int sobot_evaluate_btn_nomal = 0x7f0903b6;
		@DrawableRes
		public static final int sobot_evaluate_btn_selected = 0x7f0903b7;
		@DrawableRes
		public static final int sobot_evaluate_btn_selector = 0x7f0903b8;
		@DrawableRes
		public static final int sobot_evaluate_btn_yes_selector = 0x7f0903b9;
		@DrawableRes
		public static final int sobot_failed_normal = 0x7f0903ba;
		@DrawableRes
		public static final int sobot_failed_pressed = 0x7f0903bb;
		@DrawableRes
		public static final int sobot_goods_info_btn_selector = 0x7f0903bc;
		@DrawableRes
		public static final int sobot_grey_underline_selector = 0x7f0903bd;
		@DrawableRes
		public static final int sobot_icon_arrow_down = 0x7f0903be;
		@DrawableRes
		public static final int sobot_icon_arrow_selector = 0x7f0903bf;
		@DrawableRes
		public static final int sobot_icon_arrow_up = 0x7f0903c0;
		@DrawableRes
		public static final int sobot_icon_back_normal = 0x7f0903c1;
		@DrawableRes
		public static final int sobot_icon_back_pressed = 0x7f0903c2;
		@DrawableRes
		public static final int sobot_icon_close_normal = 0x7f0903c3;
		@DrawableRes
		public static final int sobot_icon_close_pressed = 0x7f0903c4;
		@DrawableRes
		public static final int sobot_icon_consulting_default_pic = 0x7f0903c5;
		@DrawableRes
		public static final int sobot_icon_evaluation_cancel = 0x7f0903c6;
		@DrawableRes
		public static final int sobot_icon_letter = 0x7f0903c7;
		@DrawableRes
		public static final int sobot_icon_manualwork_normal = 0x7f0903c8;
		@DrawableRes
		public static final int sobot_icon_manualwork_pressed = 0x7f0903c9;
		@DrawableRes
		public static final int sobot_icon_no_grey = 0x7f0903ca;
		@DrawableRes
		public static final int sobot_icon_no_white = 0x7f0903cb;
		@DrawableRes
		public static final int sobot_icon_nonet = 0x7f0903cc;
		@DrawableRes
		public static final int sobot_icon_right_normal = 0x7f0903cd;
		@DrawableRes
		public static final int sobot_icon_right_pressed = 0x7f0903ce;
		@DrawableRes
		public static final int sobot_icon_right_selector = 0x7f0903cf;
		@DrawableRes
		public static final int sobot_icon_tag_nonet = 0x7f0903d0;
		/**
		 * Field names are kept exactly as written, including sobot_icon_vioce_normal and
		 * sobot_icon_vioce_pressed. Code elsewhere refers to them by these exact identifiers, so
		 * any change of spelling must be made in every place that uses them.
		 */
		@DrawableRes
		public static final int sobot_icon_vioce_normal = 0x7f0903d1;
		@DrawableRes
		public static final int sobot_icon_vioce_pressed = 0x7f0903d2;
		@DrawableRes
		public static final int sobot_icon_zan_blue = 0x7f0903d3;
		@DrawableRes
		public static final int sobot_icon_zan_grey = 0x7f0903d4;
		@DrawableRes
		public static final int sobot_icon_zan_white = 0x7f0903d5;
		@DrawableRes
		public static final int sobot_img_upload = 0x7f0903d6;
		@DrawableRes
		public static final int sobot_indicator_point_nomal = 0x7f0903d7;
		@DrawableRes
		public static final int sobot_indicator_point_select = 0x7f0903d8;
		@DrawableRes
		public static final int sobot_item_setting_selector = 0x7f0903d9;
		@DrawableRes
		public static final int sobot_item_skill_selector = 0x7f0903da;
		@DrawableRes
		public static final int sobot_iv_login_right = 0x7f0903db;
		@DrawableRes
		public static final int sobot_keyboard_button_selector = 0x7f0903dc;
		@DrawableRes
		public static final int sobot_keyboard_normal = 0x7f0903dd;
		@DrawableRes
		public static final int sobot_keyboard_pressed = 0x7f0903de;
		@DrawableRes
		public static final int sobot_label_bg = 0x7f0903df;
		@DrawableRes
		public static final int sobot_label_text_color = 0x7f0903e0;
		@DrawableRes
		public static final int sobot_layout_border = 0x7f0903e1;
		@DrawableRes
		public static final int sobot_leavemsg_normal = 0x7f0903e2;
		@DrawableRes
		public static final int sobot_leavemsg_pressed = 0x7f0903e3;
		@DrawableRes
		public static final int sobot_leavemsg_selector = 0x7f0903e4;
		@DrawableRes
		public static final int sobot_linearlayout_border = 0x7f0903e5;
		@DrawableRes
		public static final int sobot_loading_01 = 0x7f0903e6;
		@DrawableRes
		public static final int sobot_loading_anim = 0x7f0903e7;
		@DrawableRes
		public static final int sobot_loading_dialog_anim = 0x7f0903e8;
		@DrawableRes
		public static final int sobot_loading_img = 0x7f0903e9;
		@DrawableRes
		public static final int sobot_loding = 0x7f0903ea;
		@DrawableRes
		public static final int sobot_login_edit_nomal = 0x7f0903eb;
		@DrawableRes
		public static final int sobot_login_edit_pressed = 0x7f0903ec;
		@DrawableRes
		public static final int sobot_logo = 0x7f0903ed;
		@DrawableRes
		public static final int sobot_logo_icon = 0x7f0903ee;
		@DrawableRes
		public static final int sobot_logo_small_icon = 0x7f0903ef;
		@DrawableRes
		public static final int sobot_manualwork_button_selector = 0x7f0903f0;
		@DrawableRes
		public static final int sobot_message_bubble_1 = 0x7f0903f1;
		@DrawableRes
		public static final int sobot_message_bubble_2 = 0x7f0903f2;
		@DrawableRes
		public static final int sobot_message_bubble_3 = 0x7f0903f3;
		@DrawableRes
		public static final int sobot_not_readinfo = 0x7f0903f4;
		@DrawableRes
		public static final int sobot_not_readinfo_btn = 0x7f0903f5;
		@DrawableRes
		public static final int sobot_other_buton_info_rounded = 0x7f0903f6;
		@DrawableRes
		public static final int sobot_other_buton_info_rounded1 = 0x7f0903f7;
		@DrawableRes
		public static final int sobot_other_buton_info_rounded_pressed = 0x7f0903f8;
		@DrawableRes
		public static final int sobot_other_buton_info_rounded_pressed1 = 0x7f0903f9;
		/**
		 * This is the last entry, at 0x7f0903fa. The first entry, rc_menu_keyboard, is at
		 * 0x7f0902ed, and each field in between is exactly one above the field before it. That
		 * makes 0x3fa - 0x2ed + 1 = 270 consecutive values with no gaps, matching the 270 fields
		 * declared. The fields are declared in ascending name order, so the values also ascend
		 * with the names. Inserting a new name anywhere but the end would push every later value
		 * up by one.
		 */
		@DrawableRes
		public static final int sobot_other_dialog_bottom_button_selector = 0x7f0903fa;
	}
}
