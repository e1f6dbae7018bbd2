package com.quarador.common;
import android.support.annotation.StringRes;

/**
 * Holds int constants only, with no state or behaviour. Every field is static final with a literal
 * value, so Java treats each one as a compile-time constant. Code that reads a field gets the
 * number copied in when that code is compiled, so a changed value here reaches it only after it is
 * recompiled too.
 */
public final class R2 {
    /**
     * Because these fields are constant expressions, they can go where Java requires one, such as
     * switch case labels and annotation element values. A non-final field could not be used there.
     * The lowercase class name stays as it is, since every reference has to spell it R2.string.
     */
    public final static class string {
        @StringRes public static final int Cancel=0x7f150001;
        @StringRes public static final int LanguageChooserTitle=0x7f150002;
        @StringRes public static final int OK=0x7f150003;
        @StringRes public static final int SetSizeTitle=0x7f150004;
        @StringRes public static final int abc_action_bar_home_description=0x7f150005;
        @StringRes public static final int abc_action_bar_home_description_format=0x7f150006;
        @StringRes public static final int abc_action_bar_home_subtitle_description_format=0x7f150007;
        @StringRes public static final int abc_action_bar_up_description=0x7f150008;
        @StringRes public static final int abc_action_menu_overflow_description=0x7f150009;
        @StringRes public static final int abc_action_mode_done=0x7f15000a;
        @StringRes public static final int abc_activity_chooser_view_see_all=0x7f15000b;
        @StringRes public static final int abc_activitychooserview_choose_application=0x7f15000c;
        @StringRes public static final int abc_capital_off=0x7f15000d;
        @StringRes public static final int abc_capital_on=0x7f15000e;
        @StringRes public static final int abc_font_family_body_1_material=0x7f15000f;
        @StringRes public static final int abc_font_family_body_2_material=0x7f150010;
        @StringRes public static final int abc_font_family_button_material=0x7f150011;
        @StringRes public static final int abc_font_family_caption_material=0x7f150012;
        @StringRes public static final int abc_font_family_display_1_material=0x7f150013;
        @StringRes public static final int abc_font_family_display_2_material=0x7f150014;
        @StringRes public static final int abc_font_family_display_3_material=0x7f150015;
        @StringRes public static final int abc_font_family_display_4_material=0x7f150016;
        @StringRes public static final int abc_font_family_headline_material=0x7f150017;
        @StringRes public static final int abc_font_family_menu_material=0x7f150018;
        @StringRes public static final int abc_font_family_subhead_material=0x7f150019;
        @StringRes public static final int abc_font_family_title_material=0x7f15001a;
        @StringRes public static final int abc_search_hint=0x7f15001b;
        @StringRes public static final int abc_searchview_description_clear=0x7f15001c;
        @StringRes public static final int abc_searchview_description_query=0x7f15001d;
        @StringRes public static final int abc_searchview_description_search=0x7f15001e;
        @StringRes public static final int abc_searchview_description_submit=0x7f15001f;
        @StringRes public static final int abc_searchview_description_voice=0x7f150020;
        @StringRes public static final int abc_shareactionprovider_share_with=0x7f150021;
        @StringRes public static final int abc_shareactionprovider_share_with_application=0x7f150022;
        @StringRes public static final int abc_toolbar_collapse_description=0x7f150023;
        @StringRes public static final int action_settings=0x7f150024;
        @StringRes public static final int all_images=0x7f150025;
        @StringRes public static final int andada=0x7f150026;
        @StringRes public static final int andada_font=0x7f150027;
        @StringRes public static final int app_name=0x7f150028;
        @StringRes public static final int appbar_scrolling_view_behavior=0x7f150029;
        @StringRes public static final int audio_mark_id=0x7f15002a;
        @StringRes public static final int authorsMeta=0x7f15002b;
        @StringRes public static final int black_rgb=0x7f15002c;
        @StringRes public static final int blue_rgb=0x7f15002d;
        @StringRes public static final int bottom_sheet_behavior=0x7f15002e;
        @StringRes public static final int call_permission=0x7f15002f;
        @StringRes public static final int call_permission_hint=0x7f150030;
        @StringRes public static final int camera_permission=0x7f150031;
        @StringRes public static final int camera_permission_hint=0x7f150032;
        @StringRes public static final int cannot_access_epub_message=0x7f150033;
        @StringRes public static final int changeStyle=0x7f150034;
        @StringRes public static final int change_Font=0x7f150035;
        @StringRes public static final int change_Font_Color=0x7f150036;
        @StringRes public static final int character_counter_pattern=0x7f150037;
        @StringRes public static final int complete=0x7f150038;
        @StringRes public static final int contact_permission=0x7f150039;
        @StringRes public static final int contact_permission_hint=0x7f15003a;
        @StringRes public static final int contents=0x7f15003b;
        @StringRes public static final int contributorsMeta=0x7f15003c;
        @StringRes public static final int copied=0x7f15003d;
        @StringRes public static final int copy=0x7f15003e;
        @StringRes public static final int css_tag=0x7f15003f;
        @StringRes public static final int debug_start_drag=0x7f150040;
        @StringRes public static final int debug_start_unable_drag=0x7f150041;
        @StringRes public static final int define=0x7f150042;
        @StringRes public static final int descriptionsMeta=0x7f150043;
        @StringRes public static final int dictionary=0x7f150044;
        @StringRes public static final int edit_notes=0x7f150045;
        @StringRes public static final int error_CannotChangeStyle=0x7f150046;
        @StringRes public static final int error_goToPage=0x7f150047;
        @StringRes public static final int folder_image_count=0x7f150048;
        @StringRes public static final int full_path=0x7f150049;
        @StringRes public static final int getHighlightString=0x7f15004a;
        @StringRes public static final int goto_highlight=0x7f15004b;
        @StringRes public static final int gravity_center=0x7f15004c;
        @StringRes public static final int gravity_left=0x7f15004d;
        @StringRes public static final int gravity_right=0x7f15004e;
        @StringRes public static final int green_rgb=0x7f15004f;
        @StringRes public static final int half_speed=0x7f150050;
        @StringRes public static final int half_speed_text=0x7f150051;
        @StringRes public static final int hello_blank_fragment=0x7f150052;
        @StringRes public static final int hello_world=0x7f150053;
        @StringRes public static final int highlight=0x7f150054;
        @StringRes public static final int highlights=0x7f150055;
        @StringRes public static final int htmlBodyTableOpen=0x7f150056;
        @StringRes public static final int ijkplayer_dummy=0x7f150057;
        @StringRes public static final int languageMeta=0x7f150058;
        @StringRes public static final int lato=0x7f150059;
        @StringRes public static final int lato_font=0x7f15005a;
        @StringRes public static final int less_than_minute=0x7f15005b;
        @StringRes public static final int load_end=0x7f15005c;
        @StringRes public static final int load_failed=0x7f15005d;
        @StringRes public static final int loading=0x7f15005e;
        @StringRes public static final int location_permission=0x7f15005f;
        @StringRes public static final int location_permission_hint=0x7f150060;
        @StringRes public static final int lora=0x7f150061;
        @StringRes public static final int lora_font=0x7f150062;
        @StringRes public static final int minute_left=0x7f150063;
        @StringRes public static final int minutes_left=0x7f150064;
        @StringRes public static final int modulebase_dialog_bb_leftbtn_text=0x7f150065;
        @StringRes public static final int modulebase_dialog_bb_rightbtn_text=0x7f150066;
        @StringRes public static final int modulebase_dialog_bb_title_text=0x7f150067;
        @StringRes public static final int modulebase_dialog_share_qq=0x7f150068;
        @StringRes public static final int modulebase_dialog_share_qqzone=0x7f150069;
        @StringRes public static final int modulebase_dialog_share_wechat=0x7f15006a;
        @StringRes public static final int modulebase_dialog_share_wechatmoments=0x7f15006b;
        @StringRes public static final int modulebase_string_click_reset=0x7f15006c;
        @StringRes public static final int modulebase_string_comment_dialog_btn=0x7f15006d;
        @StringRes public static final int modulebase_string_comment_hint=0x7f15006e;
        @StringRes public static final int modulebase_string_network_error=0x7f15006f;
        @StringRes public static final int modulebase_string_network_error_text=0x7f150070;
        @StringRes public static final int modulebase_string_network_unlink=0x7f150071;
        @StringRes public static final int modulebase_string_result_data_exception=0x7f150072;
        /**
         * The one-per-line step still holds across this change of prefix. 0x7f150072 above is
         * followed by 0x7f150073 here, so the blocks of related names are only grouped by sorting
         * and have no separate numbering.
         */
        @StringRes public static final int mr_button_content_description=0x7f150073;
        @StringRes public static final int mr_cast_button_connected=0x7f150074;
        @StringRes public static final int mr_cast_button_connecting=0x7f150075;
        @StringRes public static final int mr_cast_button_disconnected=0x7f150076;
        @StringRes public static final int mr_chooser_searching=0x7f150077;
        @StringRes public static final int mr_chooser_title=0x7f150078;
        @StringRes public static final int mr_controller_album_art=0x7f150079;
        @StringRes public static final int mr_controller_casting_screen=0x7f15007a;
        @StringRes public static final int mr_controller_close_description=0x7f15007b;
        @StringRes public static final int mr_controller_collapse_group=0x7f15007c;
        @StringRes public static final int mr_controller_disconnect=0x7f15007d;
        @StringRes public static final int mr_controller_expand_group=0x7f15007e;
        @StringRes public static final int mr_controller_no_info_available=0x7f15007f;
        @StringRes public static final int mr_controller_no_media_selected=0x7f150080;
        @StringRes public static final int mr_controller_pause=0x7f150081;
        @StringRes public static final int mr_controller_play=0x7f150082;
        @StringRes public static final int mr_controller_stop=0x7f150083;
        @StringRes public static final int mr_controller_stop_casting=0x7f150084;
        @StringRes public static final int mr_controller_volume_slider=0x7f150085;
        @StringRes public static final int mr_system_route_name=0x7f150086;
        @StringRes public static final int mr_user_route_category_name=0x7f150087;
        @StringRes public static final int networkerr=0x7f150088;
        @StringRes public static final int nonetwork=0x7f150089;
        @StringRes public static final int one_and_half=0x7f15008a;
        @StringRes public static final int one_and_half_speed=0x7f15008b;
        @StringRes public static final int onex=0x7f15008c;
        @StringRes public static final int origin=0x7f15008d;
        @StringRes public static final int origin_size=0x7f15008e;
        @StringRes public static final int page_left=0x7f15008f;
        @StringRes public static final int pages_left=0x7f150090;
        @StringRes public static final int parallelTextBool=0x7f150091;
        @StringRes public static final int password_toggle_content_description=0x7f150092;
        @StringRes public static final int path_password_eye=0x7f150093;
        @StringRes public static final int path_password_eye_mask_strike_through=0x7f150094;
        @StringRes public static final int path_password_eye_mask_visible=0x7f150095;
        @StringRes public static final int path_password_strike_through=0x7f150096;
        @StringRes public static final int pattern=0x7f150097;
        @StringRes public static final int pengyouquan=0x7f150098;
        @StringRes public static final int photo_crop=0x7f150099;
        @StringRes public static final int pickerview_cancel=0x7f15009a;
        @StringRes public static final int pickerview_day=0x7f15009b;
        @StringRes public static final int pickerview_hours=0x7f15009c;
        @StringRes public static final int pickerview_minutes=0x7f15009d;
        @StringRes public static final int pickerview_month=0x7f15009e;
        @StringRes public static final int pickerview_seconds=0x7f15009f;
        @StringRes public static final int pickerview_submit=0x7f1500a0;
        @StringRes public static final int pickerview_year=0x7f1500a1;
        @StringRes public static final int please_enter_note=0x7f1500a2;
        @StringRes public static final int please_wait=0x7f1500a3;
        @StringRes public static final int please_wait_till_audio_is_parsed=0x7f1500a4;
        @StringRes public static final int preview_count=0x7f1500a5;
        @StringRes public static final int preview_image_count=0x7f1500a6;
        @StringRes public static final int publishersMeta=0x7f1500a7;
        @StringRes public static final int pull_to_refresh_from_bottom_pull_label=0x7f1500a8;
        @StringRes public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f1500a9;
        @StringRes public static final int pull_to_refresh_from_bottom_release_label=0x7f1500aa;
        @StringRes public static final int pull_to_refresh_pull_label=0x7f1500ab;
        @StringRes public static final int pull_to_refresh_refreshing_label=0x7f1500ac;
        @StringRes public static final int pull_to_refresh_release_label=0x7f1500ad;
        @StringRes public static final int qq=0x7f1500ae;
        @StringRes public static final int qqzone=0x7f1500af;
        @StringRes public static final int raleway=0x7f1500b0;
        @StringRes public static final int raleway_font=0x7f1500b1;
        @StringRes public static final int rc_ac_file_download_btn=0x7f1500b2;
        @StringRes public static final int rc_ac_file_download_open_file_btn=0x7f1500b3;
        @StringRes public static final int rc_ac_file_download_preview=0x7f1500b4;
        @StringRes public static final int rc_ac_file_download_progress_pause=0x7f1500b5;
        @StringRes public static final int rc_ac_file_download_progress_tv=0x7f1500b6;
        @StringRes public static final int rc_ac_file_download_request_permission=0x7f1500b7;
        @StringRes public static final int rc_ac_file_download_request_permission_cancel=0x7f1500b8;
        @StringRes public static final int rc_ac_file_download_request_permission_sure=0x7f1500b9;
        /**
         * In ASCII order the uppercase S of SD_card sorts before the lowercase c of category, so
         * the SD card names come ahead of the category names under the same prefix. A name added
         * out of this order would break the match between position and value that the rest of the
         * list keeps.
         */
        @StringRes public static final int rc_ac_file_manager_SD_card=0x7f1500ba;
        @StringRes public static final int rc_ac_file_manager_SD_card_one=0x7f1500bb;
        @StringRes public static final int rc_ac_file_manager_SD_card_two=0x7f1500bc;
        @StringRes public static final int rc_ac_file_manager_category_audio=0x7f1500bd;
        @StringRes public static final int rc_ac_file_manager_category_file=0x7f1500be;
        @StringRes public static final int rc_ac_file_manager_category_picture=0x7f1500bf;
        @StringRes public static final int rc_ac_file_manager_category_title=0x7f1500c0;
        @StringRes public static final int rc_ac_file_manager_category_video=0x7f1500c1;
        @StringRes public static final int rc_ac_file_manager_dir_title=0x7f1500c2;
        @StringRes public static final int rc_ac_file_manager_mobile_memory=0x7f1500c3;
        @StringRes public static final int rc_ac_file_preview_begin_download=0x7f1500c4;
        @StringRes public static final int rc_ac_file_preview_can_not_open_file=0x7f1500c5;
        @StringRes public static final int rc_ac_file_preview_deleted=0x7f1500c6;
        @StringRes public static final int rc_ac_file_preview_download_cancel=0x7f1500c7;
        @StringRes public static final int rc_ac_file_preview_download_error=0x7f1500c8;
        @StringRes public static final int rc_ac_file_preview_download_resume=0x7f1500c9;
        @StringRes public static final int rc_ac_file_preview_downloaded=0x7f1500ca;
        @StringRes public static final int rc_ac_file_send_preview=0x7f1500cb;
        @StringRes public static final int rc_action_bar_back=0x7f1500cc;
        @StringRes public static final int rc_action_bar_ok=0x7f1500cd;
        @StringRes public static final int rc_ad_file_size=0x7f1500ce;
        @StringRes public static final int rc_ad_folder_files_number=0x7f1500cf;
        @StringRes public static final int rc_ad_folder_no_files=0x7f1500d0;
        @StringRes public static final int rc_ad_send_file_no_select_file=0x7f1500d1;
        @StringRes public static final int rc_ad_send_file_select_file=0x7f1500d2;
        @StringRes public static final int rc_afternoon_format=0x7f1500d3;
        @StringRes public static final int rc_android_permission_ACCESS_COARSE_LOCATION=0x7f1500d4;
        @StringRes public static final int rc_android_permission_ACCESS_FINE_LOCATION=0x7f1500d5;
        @StringRes public static final int rc_android_permission_CAMERA=0x7f1500d6;
        @StringRes public static final int rc_android_permission_PROCESS_OUTGOING_CALLS=0x7f1500d7;
        @StringRes public static final int rc_android_permission_READ_EXTERNAL_STORAGE=0x7f1500d8;
        @StringRes public static final int rc_android_permission_READ_PHONE_STATE=0x7f1500d9;
        @StringRes public static final int rc_android_permission_RECORD_AUDIO=0x7f1500da;
        @StringRes public static final int rc_android_permission_WRITE_EXTERNAL_STORAGE=0x7f1500db;
        @StringRes public static final int rc_android_settings_action_MANAGE_OVERLAY_PERMISSION=0x7f1500dc;
        @StringRes public static final int rc_audio_input=0x7f1500dd;
        @StringRes public static final int rc_audio_input_hover=0x7f1500de;
        @StringRes public static final int rc_authorities_fileprovider=0x7f1500df;
        @StringRes public static final int rc_blacklist_prompt=0x7f1500e0;
        @StringRes public static final int rc_called_accept=0x7f1500e1;
        @StringRes public static final int rc_called_is_calling=0x7f1500e2;
        @StringRes public static final int rc_called_not_accept=0x7f1500e3;
        @StringRes public static final int rc_called_on_hook=0x7f1500e4;
        @StringRes public static final int rc_cancel=0x7f1500e5;
        @StringRes public static final int rc_choose_members=0x7f1500e6;
        @StringRes public static final int rc_confirm=0x7f1500e7;
        /**
         * Same rule again. The capital L puts this name ahead of the rc_conversation_list_ names
         * below, even though they look alike when case is ignored. Code that looks these up by
         * name must match case exactly, because they are separate fields.
         */
        @StringRes public static final int rc_conversation_List_operation_failure=0x7f1500e8;
        @StringRes public static final int rc_conversation_list_app_public_service=0x7f1500e9;
        @StringRes public static final int rc_conversation_list_default_discussion_name=0x7f1500ea;
        @StringRes public static final int rc_conversation_list_dialog_cancel_top=0x7f1500eb;
        @StringRes public static final int rc_conversation_list_dialog_remove=0x7f1500ec;
        @StringRes public static final int rc_conversation_list_dialog_set_top=0x7f1500ed;
        @StringRes public static final int rc_conversation_list_empty_prompt=0x7f1500ee;
        @StringRes public static final int rc_conversation_list_my_chatroom=0x7f1500ef;
        @StringRes public static final int rc_conversation_list_my_customer_service=0x7f1500f0;
        @StringRes public static final int rc_conversation_list_my_discussion=0x7f1500f1;
        @StringRes public static final int rc_conversation_list_my_group=0x7f1500f2;
        @StringRes public static final int rc_conversation_list_my_private_conversation=0x7f1500f3;
        @StringRes public static final int rc_conversation_list_not_connected=0x7f1500f4;
        @StringRes public static final int rc_conversation_list_popup_cancel_top=0x7f1500f5;
        @StringRes public static final int rc_conversation_list_popup_set_top=0x7f1500f6;
        @StringRes public static final int rc_conversation_list_public_service=0x7f1500f7;
        @StringRes public static final int rc_conversation_list_system_conversation=0x7f1500f8;
        @StringRes public static final int rc_cs_average=0x7f1500f9;
        @StringRes public static final int rc_cs_cancel=0x7f1500fa;
        @StringRes public static final int rc_cs_evaluate=0x7f1500fb;
        @StringRes public static final int rc_cs_evaluate_human=0x7f1500fc;
        @StringRes public static final int rc_cs_evaluate_robot=0x7f1500fd;
        @StringRes public static final int rc_cs_evaluate_title=0x7f1500fe;
        @StringRes public static final int rc_cs_leave_message=0x7f1500ff;
        @StringRes public static final int rc_cs_message_submited=0x7f150100;
        @StringRes public static final int rc_cs_please_comment=0x7f150101;
        @StringRes public static final int rc_cs_please_leave_message=0x7f150102;
        @StringRes public static final int rc_cs_resolved_or_not=0x7f150103;
        @StringRes public static final int rc_cs_satisfactory=0x7f150104;
        @StringRes public static final int rc_cs_select_group=0x7f150105;
        @StringRes public static final int rc_cs_submit=0x7f150106;
        @StringRes public static final int rc_cs_submit_evaluate_content=0x7f150107;
        @StringRes public static final int rc_cs_submit_message=0x7f150108;
        @StringRes public static final int rc_cs_unsatisfactory=0x7f150109;
        @StringRes public static final int rc_cs_very_satisfactory=0x7f15010a;
        @StringRes public static final int rc_cs_very_unsatisfactory=0x7f15010b;
        @StringRes public static final int rc_day_format=0x7f15010c;
        @StringRes public static final int rc_daybreak_format=0x7f15010d;
        @StringRes public static final int rc_dialog_button_clear=0x7f15010e;
        @StringRes public static final int rc_dialog_cancel=0x7f15010f;
        @StringRes public static final int rc_dialog_item_message_copy=0x7f150110;
        @StringRes public static final int rc_dialog_item_message_delete=0x7f150111;
        @StringRes public static final int rc_dialog_item_message_more=0x7f150112;
        @StringRes public static final int rc_dialog_item_message_recall=0x7f150113;
        @StringRes public static final int rc_dialog_ok=0x7f150114;
        @StringRes public static final int rc_discussion_nt_msg_for_add=0x7f150115;
        @StringRes public static final int rc_discussion_nt_msg_for_added=0x7f150116;
        @StringRes public static final int rc_discussion_nt_msg_for_exit=0x7f150117;
        @StringRes public static final int rc_discussion_nt_msg_for_is_open_invite_close=0x7f150118;
        @StringRes public static final int rc_discussion_nt_msg_for_is_open_invite_open=0x7f150119;
        @StringRes public static final int rc_discussion_nt_msg_for_removed=0x7f15011a;
        @StringRes public static final int rc_discussion_nt_msg_for_rename=0x7f15011b;
        @StringRes public static final int rc_discussion_nt_msg_for_who_removed=0x7f15011c;
        @StringRes public static final int rc_discussion_nt_msg_for_you=0x7f15011d;
        @StringRes public static final int rc_exceeded_max_limit=0x7f15011e;
        @StringRes public static final int rc_exit_calling=0x7f15011f;
        @StringRes public static final int rc_ext_cancel=0x7f150120;
        @StringRes public static final int rc_ext_exit_location_sharing=0x7f150121;
        @StringRes public static final int rc_ext_exit_location_sharing_confirm=0x7f150122;
        @StringRes public static final int rc_ext_location_permission_failed=0x7f150123;
        @StringRes public static final int rc_ext_search=0x7f150124;
        @StringRes public static final int rc_ext_search_no_result=0x7f150125;
        @StringRes public static final int rc_ext_send=0x7f150126;
        @StringRes public static final int rc_ext_warning=0x7f150127;
        @StringRes public static final int rc_file_not_exist=0x7f150128;
        @StringRes public static final int rc_forbidden_in_chatroom=0x7f150129;
        @StringRes public static final int rc_fr_file_category_title_audio=0x7f15012a;
        @StringRes public static final int rc_fr_file_category_title_other=0x7f15012b;
        /**
         * Last entry. The run goes from 0x7f150001 to 0x7f15012c, which is 0x12c or 300 entries,
         * one per line with no gaps or repeats. A value outside that range is not a string id from
         * this class.
         */
        @StringRes public static final int rc_fr_file_category_title_ram=0x7f15012c;
    }
}
