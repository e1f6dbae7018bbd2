/*
 * Maps resource names to the integer IDs that the Android resource system looks up, with one
 * static nested class for each kind of resource. Every field is a static final int carrying the
 * matching support-library annotation, so lint can flag an ID of the wrong kind passed to a typed
 * parameter. Each value is a compile-time constant, so it can appear in annotation arguments and
 * switch case labels, and javac copies it into every class that reads it rather than loading it at
 * run time. There are no methods, no mutable state and no required call order. A lookup with an ID
 * absent from the app's resource table throws Resources.NotFoundException, and a wrong ID that is
 * present returns some other resource without any error.
 */
package com.quarador.common;
import android.support.annotation.StringRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.DimenRes;
import android.support.annotation.ColorRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ArrayRes;

/**
 * Holds no instance data, and every member is a static nested class, so a constant is written as
 * R2.string.app_name without creating anything. The class is final, so it cannot be extended to
 * add or override entries. The compiler inlines each constant into the code that uses it, so
 * editing a value here changes nothing in callers that are already compiled until they are
 * rebuilt. After any change, recompile every module that refers to R2.
 */
public final class R2 {
    /**
     * String resource IDs. Values start at 0x7f150001 and rise by one per field in the order
     * written. That order is ASCII order of the names, so names that start with an uppercase
     * letter come before all lowercase ones: 'S' is 0x53 and 'a' is 0x61, which is why
     * SetSizeTitle (0x7f150004) precedes abc_action_bar_home_description (0x7f150005).
     * TextView.setText(int) resolves one of these to its text, while setText(String.valueOf(id))
     * would display the number itself.
     */
    public static final class string {
        /**
         * Cancel, OK, rc_cancel, rc_dialog_cancel, rc_cs_cancel and rc_ext_cancel are separate
         * string IDs with different values, not aliases of one another. Choosing one of them
         * decides which text is shown.
         */
        @StringRes public static final int Cancel=0x7f150001;
        @StringRes public static final int LanguageChooserTitle=0x7f150002;
        @StringRes public static final int OK=0x7f150003;
        @StringRes public static final int SetSizeTitle=0x7f150004;
        /**
         * Each value is a fixed literal, so adding a new name elsewhere does not renumber the
         * existing entries. Only the literal decides the ID; a field's position in the list has no
         * effect at run time.
         */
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
        /**
         * The twelve abc_font_family_*_material entries run from 0x7f15000f to 0x7f15001a. Because
         * they are string IDs, any family name they hold must be read with getString before it can
         * be passed to an API that takes a String, such as Typeface.create(String, int).
         */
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
        /**
         * andada and andada_font are two different string IDs, 0x7f150026 and 0x7f150027, and
         * lato, lora and raleway have the same pairing (lato 0x7f150059, lato_font 0x7f15005a).
         * The _font entry is the next value in each pair only because of name order. Adding a name
         * that sorts between the two would break that, so always refer to each field by name.
         */
        @StringRes public static final int andada=0x7f150026;
        @StringRes public static final int andada_font=0x7f150027;
        @StringRes public static final int app_name=0x7f150028;
        @StringRes public static final int appbar_scrolling_view_behavior=0x7f150029;
        @StringRes public static final int audio_mark_id=0x7f15002a;
        @StringRes public static final int authorsMeta=0x7f15002b;
        @StringRes public static final int black_rgb=0x7f15002c;
        @StringRes public static final int blue_rgb=0x7f15002d;
        @StringRes public static final int bottom_sheet_behavior=0x7f15002e;
        /**
         * call_permission and call_permission_hint are consecutive because the _hint suffix sorts
         * right after the bare name. The camera, contact and location pairs below follow the same
         * pattern, and each pair is two independent strings.
         */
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
        /**
         * Ordering compares every character, including case. 'C' (0x43) is below 'g' (0x67), so
         * error_CannotChangeStyle (0x7f150046) precedes error_goToPage (0x7f150047).
         */
        @StringRes public static final int error_CannotChangeStyle=0x7f150046;
        @StringRes public static final int error_goToPage=0x7f150047;
        @StringRes public static final int folder_image_count=0x7f150048;
        @StringRes public static final int full_path=0x7f150049;
        /**
         * getHighlightString is a field, not a method. It holds the int 0x7f15004a and is written
         * R2.string.getHighlightString, with no parentheses.
         */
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
         * The entries from mr_button_content_description to mr_user_route_category_name occupy
         * 0x7f150073 to 0x7f150087, which is twenty-one consecutive IDs. The mr_controller_ names
         * run in name order (album_art, casting_screen, and so on to volume_slider), so the
         * sequence reflects spelling and nothing else.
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
        /**
         * The eight pickerview_ strings run from 0x7f15009a to 0x7f1500a1 in name order: cancel,
         * day, hours, minutes, month, seconds, submit, year. That is not calendar order, so code
         * that builds unit labels has to reference each field by name rather than step through the
         * range.
         */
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
        /**
         * The six pull_to_refresh_ strings occupy 0x7f1500a8 to 0x7f1500ad. The three from_bottom
         * ones come first because 'f' sorts below both 'p' and 'r'.
         */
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
         * Uppercase letters sort below lowercase ones inside a name too.
         * rc_ac_file_manager_SD_card (0x7f1500ba) and its _one and _two variants therefore come
         * before rc_ac_file_manager_category_audio (0x7f1500bd).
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
        /**
         * The rc_android_permission_ entries are text resources whose names echo platform
         * permission names. They are ints, while requestPermissions and checkSelfPermission take
         * permission Strings, so these IDs cannot stand in for the permissions themselves.
         */
        @StringRes public static final int rc_android_permission_ACCESS_COARSE_LOCATION=0x7f1500d4;
        @StringRes public static final int rc_android_permission_ACCESS_FINE_LOCATION=0x7f1500d5;
        @StringRes public static final int rc_android_permission_CAMERA=0x7f1500d6;
        @StringRes public static final int rc_android_permission_PROCESS_OUTGOING_CALLS=0x7f1500d7;
        @StringRes public static final int rc_android_permission_READ_EXTERNAL_STORAGE=0x7f1500d8;
        @StringRes public static final int rc_android_permission_READ_PHONE_STATE=0x7f1500d9;
        @StringRes public static final int rc_android_permission_RECORD_AUDIO=0x7f1500da;
        @StringRes public static final int rc_android_permission_WRITE_EXTERNAL_STORAGE=0x7f1500db;
        /**
         * This is a text ID. The Intent action that opens the overlay-permission settings screen
         * is the platform constant Settings.ACTION_MANAGE_OVERLAY_PERMISSION, not this value.
         */
        @StringRes public static final int rc_android_settings_action_MANAGE_OVERLAY_PERMISSION=0x7f1500dc;
        @StringRes public static final int rc_audio_input=0x7f1500dd;
        @StringRes public static final int rc_audio_input_hover=0x7f1500de;
        /**
         * rc_authorities_fileprovider is an int, while FileProvider.getUriForFile takes the
         * authority as a String. A caller has to pass the getString result, and that text must
         * equal an authority declared for the provider in the manifest, or getUriForFile throws
         * IllegalArgumentException.
         */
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
         * rc_conversation_List_operation_failure (0x7f1500e8) comes before every
         * rc_conversation_list_ name because 'L' (0x4C) is below 'l' (0x6C). Because names are
         * case-sensitive, writing it with a lowercase l names a different, undeclared field and
         * does not compile.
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
        /**
         * The rc_cs_ rating labels sort by name, not by rating: average 0x7f1500f9, satisfactory
         * 0x7f150104, unsatisfactory 0x7f150109, very_satisfactory 0x7f15010a, very_unsatisfactory
         * 0x7f15010b. A rating scale has to list its five IDs explicitly, in the order the scale
         * needs.
         */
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
        /**
         * An underscore (0x5F) sorts below every lowercase letter, so rc_day_format (0x7f15010c)
         * comes before rc_daybreak_format (0x7f15010d).
         */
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
         * This is the last string entry, 0x7f15012c. 0x12c is 300, and the class has 300 fields,
         * one per line. A new string constant needs a value that no other field in this class
         * uses, because two names with one value would resolve to the same text.
         */
        @StringRes public static final int rc_fr_file_category_title_ram=0x7f15012c;
    }

    /**
     * View ID constants, used with findViewById, View.setId and switch labels on View.getId().
     * Values run from 0x7f0c0391 to 0x7f0c03ed, one per field; 0x3ed minus 0x391 is 0x5c, or 92,
     * so there are 93 fields. findViewById returns null when the current view hierarchy has no
     * view with the requested ID, so callers must check for null before using the result.
     */
    public static final class id {
        /**
         * Because these are compile-time constants, switch (v.getId()) { case R2.id.tv_cancel: ...
         * } compiles. An ID held in a non-final or computed variable would not be accepted as a
         * case label.
         */
        @IdRes
        public static final int timepicker = 0x7f0c0391;
        @IdRes
        public static final int tips_iv = 0x7f0c0392;
        @IdRes
        public static final int tips_rootview = 0x7f0c0393;
        /**
         * R2.id.title (0x7f0c0394) and R2.attr.title (0x7f040221) share only a name. findViewById
         * needs the id one, and style-attribute reads need the attr one.
         */
        @IdRes
        public static final int title = 0x7f0c0394;
        /**
         * Ordering is byte by byte, not word by word. 'D' (0x44) is below '_' (0x5F), so
         * titleDividerNoCustom (0x7f0c0395) falls between title (0x7f0c0394) and title_template
         * (0x7f0c0396).
         */
        @IdRes
        public static final int titleDividerNoCustom = 0x7f0c0395;
        @IdRes
        public static final int title_template = 0x7f0c0396;
        @IdRes
        public static final int toast = 0x7f0c0397;
        @IdRes
        public static final int toast_tv = 0x7f0c0398;
        /**
         * toolbar, toolbar_bottom, toolbar_ll_num, toolbar_top and toolbar_tv_num are consecutive,
         * 0x7f0c0399 to 0x7f0c039d. R2.attr.toolbarId is an attribute ID, not one of these.
         */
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
         * tvTitle (0x7f0c03a9) and tv_title (0x7f0c03bb) are different IDs. A view declared with
         * one of them is not found by looking up the other.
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
        /**
         * visible is a view ID (0x7f0c03d2). It is unrelated to View.VISIBLE, whose value is 0,
         * and must not be used as a visibility value.
         */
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
         * webView (0x7f0c03d7) and webview (0x7f0c03d8) differ only in case. Java names are
         * case-sensitive, so each refers only to views declared with exactly that spelling.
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
        /**
         * wrap and wrap_content are view IDs. The layout size constant is
         * ViewGroup.LayoutParams.WRAP_CONTENT, which is -2. Using wrap_content's value, 2131493867
         * (0x7f0c03eb), as a width or height would be taken as an exact size of over two billion
         * pixels.
         */
        @IdRes
        public static final int wrap = 0x7f0c03ea;
        @IdRes
        public static final int wrap_content = 0x7f0c03eb;
        @IdRes
        public static final int wv_wiki = 0x7f0c03ec;
        /**
         * year is the last view ID, 0x7f0c03ed. R2.attr.max_year and R2.attr.min_year are
         * attributes, not view IDs.
         */
        @IdRes
        public static final int year = 0x7f0c03ed;
    }

    /**
     * Drawable resource IDs, passed to ContextCompat.getDrawable or ImageView.setImageResource.
     * Values begin at 0x7f090001 and end at 2131297526 (0x7f0904f6). The class spans three
     * differently indented stretches and two literal notations, but only the braces decide
     * membership: every field down to the brace after the final entry belongs here.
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
        /**
         * Every value in this class has the same leading 0x7f09. The other nested classes each
         * have a different second byte (0x15 string, 0x0c id, 0x08 dimen, 0x06 color, 0x05 bool,
         * 0x04 attr, 0x03 array). So a drawable ID never equals an ID from another class, and a
         * misplaced ID fails to resolve rather than fetching a resource of another kind.
         */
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
        /**
         * btn_moon_selector (0x7f09005d) and btn_sun_selector (0x7f09005e) are separate from the
         * icon_moon_ and icon_sun_ entries near 0x7f0901c5. Swapping a selector for an icon
         * changes which drawable is drawn, since each name is its own resource.
         */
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
         * expression_1 through expression_105 are ordered as text, not as numbers. expression_1 is
         * 0x7f09007d, expression_10 is 0x7f09007e, expression_100 is 0x7f09007f, and expression_2
         * is only 0x7f09008e. So expression_n is never a base value plus n, and code that picks
         * one by number needs an explicit table mapping each number to its field.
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
         * expression_2 sits 17 slots after expression_1 (0x8e minus 0x7d). Sixteen names sort
         * between them: expression_10 to expression_19 and expression_100 to expression_105.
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
         * expression_79 (0x7f0900cf) is the last entry at this indentation. The run continues
         * unchanged on the next lines.
         */
        @DrawableRes
        public static final int expression_79 = 0x7f0900cf;

    /**
     * The indentation drops to the level of the nested class headers, but no closing brace comes
     * before this line. So expression_8 and every field through the brace after the final entry
     * are still members of R2.drawable, written as R2.drawable.expression_8. Its value,
     * 0x7f0900d0, directly follows expression_79.
     */
    @DrawableRes public static final int expression_8 = 0x7f0900d0;
    @DrawableRes public static final int expression_80 = 0x7f0900d1;
    @DrawableRes public static final int expression_81 = 0x7f0900d2;
    @DrawableRes public static final int expression_82 = 0x7f0900d3;
    @DrawableRes public static final int expression_83 = 0x7f0900d4;
    @DrawableRes public static final int expression_84 = 0x7f0900d5;
    @DrawableRes public static final int expression_85 = 0x7f0900d6;
    @DrawableRes public static final int expression_86 = 0x7f0900d7;
    @DrawableRes public static final int expression_87 = 0x7f0900d8;
    @DrawableRes public static final int expression_88 = 0x7f0900d9;
    @DrawableRes public static final int expression_89 = 0x7f0900da;
    @DrawableRes public static final int expression_9 = 0x7f0900db;
    @DrawableRes public static final int expression_90 = 0x7f0900dc;
    @DrawableRes public static final int expression_91 = 0x7f0900dd;
    @DrawableRes public static final int expression_92 = 0x7f0900de;
    @DrawableRes public static final int expression_93 = 0x7f0900df;
    @DrawableRes public static final int expression_94 = 0x7f0900e0;
    @DrawableRes public static final int expression_95 = 0x7f0900e1;
    @DrawableRes public static final int expression_96 = 0x7f0900e2;
    @DrawableRes public static final int expression_97 = 0x7f0900e3;
    @DrawableRes public static final int expression_98 = 0x7f0900e4;
    /**
     * expression_99 at 0x7f0900e5 closes the run. 0xe5 minus 0x7d is 0x68, or 104, so the run
     * holds 105 fields, one for each number from 1 to 105.
     */
    @DrawableRes public static final int expression_99 = 0x7f0900e5;
    @DrawableRes public static final int font_text_selector = 0x7f0900e6;
    /**
     * The eighteen framework_quarador_ entries occupy 0x7f0900e7 to 0x7f0900f8. Where a name ends
     * in _0 or _1, the two are separate drawables, and the _0 entry is always one below its _1
     * partner, as with content_border_0 (0x7f0900ec) and content_border_1 (0x7f0900ed).
     */
    @DrawableRes public static final int framework_quarador_body_bg = 0x7f0900e7;
    @DrawableRes public static final int framework_quarador_button_hui = 0x7f0900e8;
    @DrawableRes public static final int framework_quarador_button_lan = 0x7f0900e9;
    @DrawableRes public static final int framework_quarador_button_select = 0x7f0900ea;
    @DrawableRes public static final int framework_quarador_button_unselect = 0x7f0900eb;
    @DrawableRes public static final int framework_quarador_content_border_0 = 0x7f0900ec;
    @DrawableRes public static final int framework_quarador_content_border_1 = 0x7f0900ed;
    @DrawableRes public static final int framework_quarador_form_background = 0x7f0900ee;
    @DrawableRes public static final int framework_quarador_form_close_button = 0x7f0900ef;
    @DrawableRes public static final int framework_quarador_form_close_red = 0x7f0900f0;
    @DrawableRes public static final int framework_quarador_form_repeat_backgroud = 0x7f0900f1;
    @DrawableRes public static final int framework_quarador_form_switch = 0x7f0900f2;
    @DrawableRes public static final int framework_quarador_form_switch_btn = 0x7f0900f3;
    @DrawableRes public static final int framework_quarador_form_title_border_0 = 0x7f0900f4;
    @DrawableRes public static final int framework_quarador_form_title_border_1 = 0x7f0900f5;
    @DrawableRes public static final int framework_quarador_form_title_select = 0x7f0900f6;
    @DrawableRes public static final int framework_quarador_form_title_unselect = 0x7f0900f7;
    @DrawableRes public static final int framework_quarador_form_titletop_title_tag = 0x7f0900f8;
    @DrawableRes public static final int history_list_item_selector = 0x7f0900f9;
    @DrawableRes public static final int ic_action_discard = 0x7f0900fa;
    @DrawableRes public static final int ic_action_share = 0x7f0900fb;
    @DrawableRes public static final int ic_audiotrack_dark = 0x7f0900fc;
    @DrawableRes public static final int ic_audiotrack_light = 0x7f0900fd;
    @DrawableRes public static final int ic_back_main = 0x7f0900fe;
    @DrawableRes public static final int ic_back_share = 0x7f0900ff;
    /**
     * The marker drawables are scattered among the other ic_ names by spelling and do not form a
     * block: blue 0x7f090100, green 0x7f090106, pink 0x7f0901b2, underline 0x7f0901b7, yellow
     * 0x7f0901bf. A colour picker has to list each field by name.
     */
    @DrawableRes public static final int ic_blue_marker = 0x7f090100;
    @DrawableRes public static final int ic_close_green_24dp = 0x7f090101;
    @DrawableRes public static final int ic_dialog_close_dark = 0x7f090102;
    @DrawableRes public static final int ic_dialog_close_light = 0x7f090103;
    @DrawableRes public static final int ic_drawer = 0x7f090104;
    @DrawableRes public static final int ic_drawer_green_24dp = 0x7f090105;
    @DrawableRes public static final int ic_green_marker = 0x7f090106;
    /**
     * ic_group_collapse_00 to _15 use two-digit suffixes, so name order and frame order agree:
     * frame k is 0x7f090107 + k, which gives 0x7f090116 for _15. The expand set continues at
     * 0x7f090117 for its _00, so expand frame k is 0x7f090117 + k. This holds only while no other
     * name sorts inside either run.
     */
    @DrawableRes public static final int ic_group_collapse_00 = 0x7f090107;
    @DrawableRes public static final int ic_group_collapse_01 = 0x7f090108;
    @DrawableRes public static final int ic_group_collapse_02 = 0x7f090109;
    @DrawableRes public static final int ic_group_collapse_03 = 0x7f09010a;
    @DrawableRes public static final int ic_group_collapse_04 = 0x7f09010b;
    @DrawableRes public static final int ic_group_collapse_05 = 0x7f09010c;
    @DrawableRes public static final int ic_group_collapse_06 = 0x7f09010d;
    @DrawableRes public static final int ic_group_collapse_07 = 0x7f09010e;
    @DrawableRes public static final int ic_group_collapse_08 = 0x7f09010f;
    @DrawableRes public static final int ic_group_collapse_09 = 0x7f090110;
    @DrawableRes public static final int ic_group_collapse_10 = 0x7f090111;
    @DrawableRes public static final int ic_group_collapse_11 = 0x7f090112;
    @DrawableRes public static final int ic_group_collapse_12 = 0x7f090113;
    @DrawableRes public static final int ic_group_collapse_13 = 0x7f090114;
    @DrawableRes public static final int ic_group_collapse_14 = 0x7f090115;
    @DrawableRes public static final int ic_group_collapse_15 = 0x7f090116;
    @DrawableRes public static final int ic_group_expand_00 = 0x7f090117;
    @DrawableRes public static final int ic_group_expand_01 = 0x7f090118;
    @DrawableRes public static final int ic_group_expand_02 = 0x7f090119;
    @DrawableRes public static final int ic_group_expand_03 = 0x7f09011a;
    @DrawableRes public static final int ic_group_expand_04 = 0x7f09011b;
    @DrawableRes public static final int ic_group_expand_05 = 0x7f09011c;
    @DrawableRes public static final int ic_group_expand_06 = 0x7f09011d;
    @DrawableRes public static final int ic_group_expand_07 = 0x7f09011e;
    @DrawableRes public static final int ic_group_expand_08 = 0x7f09011f;
    @DrawableRes public static final int ic_group_expand_09 = 0x7f090120;
    @DrawableRes public static final int ic_group_expand_10 = 0x7f090121;
    @DrawableRes public static final int ic_group_expand_11 = 0x7f090122;
    @DrawableRes public static final int ic_group_expand_12 = 0x7f090123;
    @DrawableRes public static final int ic_group_expand_13 = 0x7f090124;
    @DrawableRes public static final int ic_group_expand_14 = 0x7f090125;
    @DrawableRes public static final int ic_group_expand_15 = 0x7f090126;
    @DrawableRes public static final int ic_loading = 0x7f090127;
    /**
     * In each ic_media_ pair the dark entry is one below the light entry, because "_dark" sorts
     * before "_light". For example, pause_dark is 0x7f090128 and pause_light is 0x7f090129.
     */
    @DrawableRes public static final int ic_media_pause_dark = 0x7f090128;
    @DrawableRes public static final int ic_media_pause_light = 0x7f090129;
    @DrawableRes public static final int ic_media_play_dark = 0x7f09012a;
    @DrawableRes public static final int ic_media_play_light = 0x7f09012b;
    @DrawableRes public static final int ic_media_stop_dark = 0x7f09012c;
    @DrawableRes public static final int ic_media_stop_light = 0x7f09012d;
    @DrawableRes public static final int ic_minus_black_24dp = 0x7f09012e;
    @DrawableRes public static final int ic_minus_white_24dp = 0x7f09012f;
    /**
     * Each connected frame has a dark and a light entry, and they alternate, so frame n's dark
     * variant is 0x7f090130 + 2n and its light variant is one more. For n = 30 that gives
     * 0x7f09016c and 0x7f09016d, which are the last pair. There are thirty-one frames, 00 through
     * 30.
     */
    @DrawableRes public static final int ic_mr_button_connected_00_dark = 0x7f090130;
    @DrawableRes public static final int ic_mr_button_connected_00_light = 0x7f090131;
    @DrawableRes public static final int ic_mr_button_connected_01_dark = 0x7f090132;
    @DrawableRes public static final int ic_mr_button_connected_01_light = 0x7f090133;
    @DrawableRes public static final int ic_mr_button_connected_02_dark = 0x7f090134;
    @DrawableRes public static final int ic_mr_button_connected_02_light = 0x7f090135;
    @DrawableRes public static final int ic_mr_button_connected_03_dark = 0x7f090136;
    @DrawableRes public static final int ic_mr_button_connected_03_light = 0x7f090137;
    @DrawableRes public static final int ic_mr_button_connected_04_dark = 0x7f090138;
    @DrawableRes public static final int ic_mr_button_connected_04_light = 0x7f090139;
    @DrawableRes public static final int ic_mr_button_connected_05_dark = 0x7f09013a;
    @DrawableRes public static final int ic_mr_button_connected_05_light = 0x7f09013b;
    @DrawableRes public static final int ic_mr_button_connected_06_dark = 0x7f09013c;
    @DrawableRes public static final int ic_mr_button_connected_06_light = 0x7f09013d;
    @DrawableRes public static final int ic_mr_button_connected_07_dark = 0x7f09013e;
    @DrawableRes public static final int ic_mr_button_connected_07_light = 0x7f09013f;
    @DrawableRes public static final int ic_mr_button_connected_08_dark = 0x7f090140;
    @DrawableRes public static final int ic_mr_button_connected_08_light = 0x7f090141;
    @DrawableRes public static final int ic_mr_button_connected_09_dark = 0x7f090142;
    @DrawableRes public static final int ic_mr_button_connected_09_light = 0x7f090143;
    @DrawableRes public static final int ic_mr_button_connected_10_dark = 0x7f090144;
    @DrawableRes public static final int ic_mr_button_connected_10_light = 0x7f090145;
    @DrawableRes public static final int ic_mr_button_connected_11_dark = 0x7f090146;
    @DrawableRes public static final int ic_mr_button_connected_11_light = 0x7f090147;
    @DrawableRes public static final int ic_mr_button_connected_12_dark = 0x7f090148;
    @DrawableRes public static final int ic_mr_button_connected_12_light = 0x7f090149;
    @DrawableRes public static final int ic_mr_button_connected_13_dark = 0x7f09014a;
    @DrawableRes public static final int ic_mr_button_connected_13_light = 0x7f09014b;
    @DrawableRes public static final int ic_mr_button_connected_14_dark = 0x7f09014c;
    @DrawableRes public static final int ic_mr_button_connected_14_light = 0x7f09014d;
    @DrawableRes public static final int ic_mr_button_connected_15_dark = 0x7f09014e;
    @DrawableRes public static final int ic_mr_button_connected_15_light = 0x7f09014f;
    @DrawableRes public static final int ic_mr_button_connected_16_dark = 0x7f090150;
    @DrawableRes public static final int ic_mr_button_connected_16_light = 0x7f090151;
    @DrawableRes public static final int ic_mr_button_connected_17_dark = 0x7f090152;
    @DrawableRes public static final int ic_mr_button_connected_17_light = 0x7f090153;
    @DrawableRes public static final int ic_mr_button_connected_18_dark = 0x7f090154;
    @DrawableRes public static final int ic_mr_button_connected_18_light = 0x7f090155;
    @DrawableRes public static final int ic_mr_button_connected_19_dark = 0x7f090156;
    @DrawableRes public static final int ic_mr_button_connected_19_light = 0x7f090157;
    @DrawableRes public static final int ic_mr_button_connected_20_dark = 0x7f090158;
    @DrawableRes public static final int ic_mr_button_connected_20_light = 0x7f090159;
    @DrawableRes public static final int ic_mr_button_connected_21_dark = 0x7f09015a;
    @DrawableRes public static final int ic_mr_button_connected_21_light = 0x7f09015b;
    @DrawableRes public static final int ic_mr_button_connected_22_dark = 0x7f09015c;
    @DrawableRes public static final int ic_mr_button_connected_22_light = 0x7f09015d;
    @DrawableRes public static final int ic_mr_button_connected_23_dark = 0x7f09015e;
    @DrawableRes public static final int ic_mr_button_connected_23_light = 0x7f09015f;
    @DrawableRes public static final int ic_mr_button_connected_24_dark = 0x7f090160;
    @DrawableRes public static final int ic_mr_button_connected_24_light = 0x7f090161;
    @DrawableRes public static final int ic_mr_button_connected_25_dark = 0x7f090162;
    @DrawableRes public static final int ic_mr_button_connected_25_light = 0x7f090163;
    @DrawableRes public static final int ic_mr_button_connected_26_dark = 0x7f090164;
    @DrawableRes public static final int ic_mr_button_connected_26_light = 0x7f090165;
    @DrawableRes public static final int ic_mr_button_connected_27_dark = 0x7f090166;
    @DrawableRes public static final int ic_mr_button_connected_27_light = 0x7f090167;
    @DrawableRes public static final int ic_mr_button_connected_28_dark = 0x7f090168;
    @DrawableRes public static final int ic_mr_button_connected_28_light = 0x7f090169;
    @DrawableRes public static final int ic_mr_button_connected_29_dark = 0x7f09016a;
    @DrawableRes public static final int ic_mr_button_connected_29_light = 0x7f09016b;
    @DrawableRes public static final int ic_mr_button_connected_30_dark = 0x7f09016c;
    @DrawableRes public static final int ic_mr_button_connected_30_light = 0x7f09016d;
    /**
     * The connecting frames repeat the same layout starting at 0x7f09016e. Frame n's dark variant
     * is 0x7f09016e + 2n, so frame 30's dark variant is 0x7f0901aa, and each light variant is one
     * higher.
     */
    @DrawableRes public static final int ic_mr_button_connecting_00_dark = 0x7f09016e;
    @DrawableRes public static final int ic_mr_button_connecting_00_light = 0x7f09016f;
    @DrawableRes public static final int ic_mr_button_connecting_01_dark = 0x7f090170;
    @DrawableRes public static final int ic_mr_button_connecting_01_light = 0x7f090171;
    @DrawableRes public static final int ic_mr_button_connecting_02_dark = 0x7f090172;
    @DrawableRes public static final int ic_mr_button_connecting_02_light = 0x7f090173;
    @DrawableRes public static final int ic_mr_button_connecting_03_dark = 0x7f090174;
    @DrawableRes public static final int ic_mr_button_connecting_03_light = 0x7f090175;
    @DrawableRes public static final int ic_mr_button_connecting_04_dark = 0x7f090176;
    @DrawableRes public static final int ic_mr_button_connecting_04_light = 0x7f090177;
    @DrawableRes public static final int ic_mr_button_connecting_05_dark = 0x7f090178;
    @DrawableRes public static final int ic_mr_button_connecting_05_light = 0x7f090179;
    @DrawableRes public static final int ic_mr_button_connecting_06_dark = 0x7f09017a;
    @DrawableRes public static final int ic_mr_button_connecting_06_light = 0x7f09017b;
    @DrawableRes public static final int ic_mr_button_connecting_07_dark = 0x7f09017c;
    @DrawableRes public static final int ic_mr_button_connecting_07_light = 0x7f09017d;
    @DrawableRes public static final int ic_mr_button_connecting_08_dark = 0x7f09017e;
    @DrawableRes public static final int ic_mr_button_connecting_08_light = 0x7f09017f;
    @DrawableRes public static final int ic_mr_button_connecting_09_dark = 0x7f090180;
    @DrawableRes public static final int ic_mr_button_connecting_09_light = 0x7f090181;
    @DrawableRes public static final int ic_mr_button_connecting_10_dark = 0x7f090182;
    @DrawableRes public static final int ic_mr_button_connecting_10_light = 0x7f090183;
    @DrawableRes public static final int ic_mr_button_connecting_11_dark = 0x7f090184;
    @DrawableRes public static final int ic_mr_button_connecting_11_light = 0x7f090185;
    @DrawableRes public static final int ic_mr_button_connecting_12_dark = 0x7f090186;
    @DrawableRes public static final int ic_mr_button_connecting_12_light = 0x7f090187;
    @DrawableRes public static final int ic_mr_button_connecting_13_dark = 0x7f090188;
    @DrawableRes public static final int ic_mr_button_connecting_13_light = 0x7f090189;
    @DrawableRes public static final int ic_mr_button_connecting_14_dark = 0x7f09018a;
    @DrawableRes public static final int ic_mr_button_connecting_14_light = 0x7f09018b;
    @DrawableRes public static final int ic_mr_button_connecting_15_dark = 0x7f09018c;
    @DrawableRes public static final int ic_mr_button_connecting_15_light = 0x7f09018d;
    @DrawableRes public static final int ic_mr_button_connecting_16_dark = 0x7f09018e;
    @DrawableRes public static final int ic_mr_button_connecting_16_light = 0x7f09018f;
    @DrawableRes public static final int ic_mr_button_connecting_17_dark = 0x7f090190;
    @DrawableRes public static final int ic_mr_button_connecting_17_light = 0x7f090191;
    @DrawableRes public static final int ic_mr_button_connecting_18_dark = 0x7f090192;
    @DrawableRes public static final int ic_mr_button_connecting_18_light = 0x7f090193;
    @DrawableRes public static final int ic_mr_button_connecting_19_dark = 0x7f090194;
    @DrawableRes public static final int ic_mr_button_connecting_19_light = 0x7f090195;
    @DrawableRes public static final int ic_mr_button_connecting_20_dark = 0x7f090196;
    @DrawableRes public static final int ic_mr_button_connecting_20_light = 0x7f090197;
    @DrawableRes public static final int ic_mr_button_connecting_21_dark = 0x7f090198;
    @DrawableRes public static final int ic_mr_button_connecting_21_light = 0x7f090199;
    @DrawableRes public static final int ic_mr_button_connecting_22_dark = 0x7f09019a;
    @DrawableRes public static final int ic_mr_button_connecting_22_light = 0x7f09019b;
    @DrawableRes public static final int ic_mr_button_connecting_23_dark = 0x7f09019c;
    @DrawableRes public static final int ic_mr_button_connecting_23_light = 0x7f09019d;
    @DrawableRes public static final int ic_mr_button_connecting_24_dark = 0x7f09019e;
    @DrawableRes public static final int ic_mr_button_connecting_24_light = 0x7f09019f;
    @DrawableRes public static final int ic_mr_button_connecting_25_dark = 0x7f0901a0;
    @DrawableRes public static final int ic_mr_button_connecting_25_light = 0x7f0901a1;
    @DrawableRes public static final int ic_mr_button_connecting_26_dark = 0x7f0901a2;
    @DrawableRes public static final int ic_mr_button_connecting_26_light = 0x7f0901a3;
    @DrawableRes public static final int ic_mr_button_connecting_27_dark = 0x7f0901a4;
    @DrawableRes public static final int ic_mr_button_connecting_27_light = 0x7f0901a5;
    @DrawableRes public static final int ic_mr_button_connecting_28_dark = 0x7f0901a6;
    @DrawableRes public static final int ic_mr_button_connecting_28_light = 0x7f0901a7;
    @DrawableRes public static final int ic_mr_button_connecting_29_dark = 0x7f0901a8;
    @DrawableRes public static final int ic_mr_button_connecting_29_light = 0x7f0901a9;
    @DrawableRes public static final int ic_mr_button_connecting_30_dark = 0x7f0901aa;
    @DrawableRes public static final int ic_mr_button_connecting_30_light = 0x7f0901ab;
    /**
     * The disabled and disconnected variants follow the same dark-then-light order, with dark
     * always the lower value: 0x7f0901ac/0x7f0901ad, then 0x7f0901ae/0x7f0901af.
     */
    @DrawableRes public static final int ic_mr_button_disabled_dark = 0x7f0901ac;
    @DrawableRes public static final int ic_mr_button_disabled_light = 0x7f0901ad;
    @DrawableRes public static final int ic_mr_button_disconnected_dark = 0x7f0901ae;
    @DrawableRes public static final int ic_mr_button_disconnected_light = 0x7f0901af;
    @DrawableRes public static final int ic_mr_button_grey = 0x7f0901b0;
    @DrawableRes public static final int ic_offline_gray_48dp = 0x7f0901b1;
    @DrawableRes public static final int ic_pink_marker = 0x7f0901b2;
    @DrawableRes public static final int ic_plus_black_24dp = 0x7f0901b3;
    @DrawableRes public static final int ic_plus_white_24dp = 0x7f0901b4;
    @DrawableRes public static final int ic_refresh_loading = 0x7f0901b5;
    @DrawableRes public static final int ic_share_copy = 0x7f0901b6;
    @DrawableRes public static final int ic_underline_marker = 0x7f0901b7;
    @DrawableRes public static final int ic_vol_type_speaker_dark = 0x7f0901b8;
    @DrawableRes public static final int ic_vol_type_speaker_group_dark = 0x7f0901b9;
    @DrawableRes public static final int ic_vol_type_speaker_group_light = 0x7f0901ba;
    @DrawableRes public static final int ic_vol_type_speaker_light = 0x7f0901bb;
    @DrawableRes public static final int ic_vol_type_tv_dark = 0x7f0901bc;
    @DrawableRes public static final int ic_vol_type_tv_light = 0x7f0901bd;
    @DrawableRes public static final int ic_volume_gray_24dp = 0x7f0901be;
    @DrawableRes public static final int ic_yellow_marker = 0x7f0901bf;
    @DrawableRes public static final int icon_close = 0x7f0901c0;
    @DrawableRes public static final int icon_edit = 0x7f0901c1;
    @DrawableRes public static final int icon_font = 0x7f0901c2;
    @DrawableRes public static final int icon_font_big = 0x7f0901c3;
    @DrawableRes public static final int icon_font_small = 0x7f0901c4;
    @DrawableRes public static final int icon_moon_normal = 0x7f0901c5;
    @DrawableRes public static final int icon_moon_sel = 0x7f0901c6;
    @DrawableRes public static final int icon_sun_normal = 0x7f0901c7;
    @DrawableRes public static final int icon_sun_sel = 0x7f0901c8;
    @DrawableRes public static final int icons_sroll = 0x7f0901c9;
    @DrawableRes public static final int insyi_lead = 0x7f0901ca;
    @DrawableRes public static final int ios_thumb = 0x7f0901cb;
    @DrawableRes public static final int listview_refresh_default_ptr_rotate = 0x7f0901cc;
    @DrawableRes public static final int listview_refresh_indicator_arrow = 0x7f0901cd;
    @DrawableRes public static final int listview_refresh_indicator_bg_bottom = 0x7f0901ce;
    @DrawableRes public static final int listview_refresh_indicator_bg_top = 0x7f0901cf;
    @DrawableRes public static final int listview_refresh_ptr_flip = 0x7f0901d0;
    @DrawableRes public static final int quarador_startpage_background = 0x7f0901d1;
    @DrawableRes public static final int man_speech_icon = 0x7f0901d2;
    @DrawableRes public static final int modulebase_dialog_title_icon = 0x7f0901d3;
    @DrawableRes public static final int modulebase_ios_back_drawable = 0x7f0901d4;
    @DrawableRes public static final int modulebase_selector_dialog_btn = 0x7f0901d5;
    @DrawableRes public static final int modulebase_selector_dialog_cancle_btn = 0x7f0901d6;
    @DrawableRes public static final int modulebase_selector_dialog_confirm_btn = 0x7f0901d7;
    @DrawableRes public static final int modulebase_shape_dialog_btn_normal = 0x7f0901d8;
    @DrawableRes public static final int modulebase_shape_dialog_btn_press = 0x7f0901d9;

		/**
		 * Tab indentation starts here, and the field is still inside R2.drawable. The value jumps
		 * from 0x7f0901d9 on the previous entry to 0x7f0902ed. IDs in this class are therefore not
		 * one dense range, and no code can walk from one constant to another by a fixed step
		 * across this point.
		 */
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
		/**
		 * rc_receive_voice_one, _three and _two take 0x7f090314, 0x7f090315 and 0x7f090316,
		 * because "three" sorts before "two". An animation that steps one, two, three has to name
		 * the fields in that order instead of following the values.
		 */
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
		/**
		 * The send set has the same order problem: one is 0x7f090327, three is 0x7f090328 and two
		 * is 0x7f090329, so frames must again be listed by name.
		 */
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
		@DrawableRes
		public static final int round_button = 0x7f09033b;
		@DrawableRes
		public static final int sample_footer_loading = 0x7f09033c;
		@DrawableRes
		public static final int sample_footer_loading_progress = 0x7f09033d;
		@DrawableRes
		public static final int seekbar_thumb = 0x7f09033e;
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
		 * The twelve load frames that follow are ordered as text, like the expression_ run. _1 is
		 * 0x7f09039a, _10 is 0x7f09039b, _11 is 0x7f09039c, _12 is 0x7f09039d, and _2 is only
		 * 0x7f09039e. A frame sequence from 1 to 12 must list its fields explicitly.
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
		 * This is the last hexadecimal entry of the class, 0x7f0903fa. The values below switch to
		 * decimal.
		 */
		@DrawableRes
		public static final int sobot_other_dialog_bottom_button_selector = 0x7f0903fa;

        /**
         * The values are decimal from here on, but the sequence is unbroken. 2131297275 equals
         * 0x7f000000 (2130706432) plus 0x0903fb (590843), which is 0x7f0903fb, one above the hex
         * entry just before. Both notations produce the same int, so mixing them has no effect on
         * lookups.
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
         * The receive and send animation frames _1 to _5 use single digits, so here name order
         * matches frame order. Receive runs from 2131297293 to 2131297297 and send from 2131297298
         * to 2131297302.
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
         * The five recording volume frames are consecutive, so level k is 2131297314 + k for k
         * from 1 to 5. Level 1 is 2131297315 and level 5 is 2131297319.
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
         * The entries from here to u2b50 run from 2131297374 to 2131297503, which is 130 values in
         * name order. Text ordering puts u1f6bf (2131297485) before u23f0 (2131297486) because '1'
         * sorts below '2'.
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
        @DrawableRes
        public static final int wechat_friend = 2131297525;
        /**
         * The last drawable entry is 2131297526. Subtracting 2130706432 leaves 591094, which is
         * 0x0904f6, so the value is 0x7f0904f6.
         */
        @DrawableRes
        public static final int wechat_moment = 2131297526;
    }

    /**
     * Dimension resource IDs, resolved with getDimension, getDimensionPixelSize or
     * getDimensionPixelOffset, which return the size in pixels for the current display. Values
     * start in decimal at 2131230721 (0x7f080001) and switch to hexadecimal partway through
     * without a gap. The last is 0x7f08011b, and 0x11b is 283, the number of fields in the class.
     */
    public static final class dimen {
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
        /**
         * 2131230758 is 2130706432 plus 524326, which is 0x7f080026. The first hex entry below is
         * 0x7f080027, so the switch in notation leaves no hole.
         */
        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131230758;

        /**
         * Hexadecimal resumes here and continues the decimal run above by one.
         */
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
        /**
         * dp_10, dp_4, dp_40 and dp_72 are IDs, not sizes. dp_10 is 0x7f08007e, and its size in
         * pixels comes only from a Resources call. Text ordering puts dp_10 ahead of dp_4 because
         * '1' sorts below '4'.
         */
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
        /**
         * The rc_dimen_size_ suffixes sort as text: 18, 24, 3, 40, 44, 5, 50, 7, 9, at 0x7f0800b1
         * through 0x7f0800b9. The suffix cannot be used to index or compute the values.
         */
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
        /**
         * The DIMEN_…PX names that follow also sort as text. For example, 576PX (0x7f0800e7)
         * precedes 5PX (0x7f0800e8) because '7' (0x37) is below 'P' (0x50). Each size must be
         * referenced by name, not computed from its number.
         */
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
        /**
         * FUDIMEN_7PX comes after all the DIMEN_ names because 'F' follows 'D'. It comes before
         * the lowercase entries below because uppercase letters sort first.
         */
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
        /**
         * sp_12, sp_14 and sp_16 are IDs 0x7f080111 to 0x7f080113. getDimension returns pixels,
         * while TextView.setTextSize(float) treats its argument as sp. To avoid scaling the size a
         * second time, pass a pixel result to setTextSize(TypedValue.COMPLEX_UNIT_PX, size).
         */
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
        /**
         * This is the last dimension ID, 0x7f08011b.
         */
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f08011b;
    }

    public static final class color {
        /**
         * Black (0x7f060001) and black (2131099693, which is 0x7f06002d) are distinct resources.
         * White (0x7f060009) and white (2131099948, which is 0x7f06012c) are distinct too, so
         * capitalisation decides which one is meant.
         */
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
        /**
         * This is the last hexadecimal colour entry, 0x7f06001e.
         */
        @ColorRes
        public static final int abc_tint_edittext = 0x7f06001e;

        /**
         * The values are decimal from here on. 2131099679 is 2130706432 plus 393247, which is
         * 0x7f06001f, the successor of abc_tint_edittext. The fully qualified annotation is the
         * same type as the imported ColorRes.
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
         * colorAccent, colorPrimary and colorPrimaryDark here are colour resources. R2.attr has
         * theme attributes with the same names (its colorAccent is 0x7f040067), and those are
         * resolved through the theme with Theme.resolveAttribute or obtainStyledAttributes, not
         * with getColor.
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
        /**
         * The digits and letters in the modulebase_color_ names are part of each identifier only.
         * The colour a field stands for comes from the resource it resolves to; the name does not
         * encode it.
         */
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
        @android.support.annotation.ColorRes
        public static final int modulebase_color_yellow_FFF6E6 = 2131099766;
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
         * This is the last colour entry, 2131099949, which is 0x7f06012d. 0x12d is 301, matching
         * the thirty hexadecimal plus 271 decimal fields above.
         */
        @android.support.annotation.ColorRes
        public static final int yellow = 2131099949;
    }

    /**
     * Boolean resource IDs, read with Resources.getBoolean. BoolRes is not in the import list, so
     * the fully qualified annotation name is required here; shortening it means adding an import.
     * The fourteen values run from 2131034113 (0x7f050001) to 2131034126 (0x7f05000e).
     */
    public static final class bool {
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
        /**
         * Each of these constants is a nonzero int, so a test on the constant itself, such as
         * R2.bool.rc_read_receipt != 0, is always true. Only getBoolean returns the configured
         * true or false value.
         */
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
        @android.support.annotation.BoolRes
        public static final int rc_typing_status = 2131034126;
    }

    /**
     * Theme and style attribute IDs, declared public final static, which means the same as static
     * final. Each names an attribute, not a value. The value is read with obtainStyledAttributes,
     * whose TypedArray must be recycled afterwards, or with Theme.resolveAttribute. Keep the int
     * array passed to obtainStyledAttributes in ascending order. The 594 fields run from
     * 0x7f040001 to 0x7f040252.
     */
    public static final class attr {
		/**
		 * The seven capitalised RC… attributes take 0x7f040001 to 0x7f040007, ahead of every
		 * lowercase name, by the same byte ordering used in the other classes.
		 */
		@AttrRes public final static int RCCornerRadius = 0x7f040001;
		@AttrRes public final static int RCDefDrawable = 0x7f040002;
		@AttrRes public final static int RCMask = 0x7f040003;
		@AttrRes public final static int RCMaxWidth = 0x7f040004;
		@AttrRes public final static int RCMinShortSideSize = 0x7f040005;
		@AttrRes public final static int RCShape = 0x7f040006;
		@AttrRes public final static int RCStyle = 0x7f040007;
		@AttrRes public final static int actionBarDivider = 0x7f040008;
		@AttrRes public final static int actionBarItemBackground = 0x7f040009;
		@AttrRes public final static int actionBarPopupTheme = 0x7f04000a;
		@AttrRes public final static int actionBarSize = 0x7f04000b;
		@AttrRes public final static int actionBarSplitStyle = 0x7f04000c;
		@AttrRes public final static int actionBarStyle = 0x7f04000d;
		@AttrRes public final static int actionBarTabBarStyle = 0x7f04000e;
		@AttrRes public final static int actionBarTabStyle = 0x7f04000f;
		@AttrRes public final static int actionBarTabTextStyle = 0x7f040010;
		@AttrRes public final static int actionBarTheme = 0x7f040011;
		@AttrRes public final static int actionBarWidgetTheme = 0x7f040012;
		@AttrRes public final static int actionButtonStyle = 0x7f040013;
		@AttrRes public final static int actionDropDownStyle = 0x7f040014;
		@AttrRes public final static int actionLayout = 0x7f040015;
		@AttrRes public final static int actionMenuTextAppearance = 0x7f040016;
		@AttrRes public final static int actionMenuTextColor = 0x7f040017;
		@AttrRes public final static int actionModeBackground = 0x7f040018;
		@AttrRes public final static int actionModeCloseButtonStyle = 0x7f040019;
		@AttrRes public final static int actionModeCloseDrawable = 0x7f04001a;
		@AttrRes public final static int actionModeCopyDrawable = 0x7f04001b;
		@AttrRes public final static int actionModeCutDrawable = 0x7f04001c;
		@AttrRes public final static int actionModeFindDrawable = 0x7f04001d;
		@AttrRes public final static int actionModePasteDrawable = 0x7f04001e;
		@AttrRes public final static int actionModePopupWindowStyle = 0x7f04001f;
		@AttrRes public final static int actionModeSelectAllDrawable = 0x7f040020;
		@AttrRes public final static int actionModeShareDrawable = 0x7f040021;
		@AttrRes public final static int actionModeSplitBackground = 0x7f040022;
		@AttrRes public final static int actionModeStyle = 0x7f040023;
		@AttrRes public final static int actionModeWebSearchDrawable = 0x7f040024;
		@AttrRes public final static int actionOverflowButtonStyle = 0x7f040025;
		@AttrRes public final static int actionOverflowMenuStyle = 0x7f040026;
		@AttrRes public final static int actionProviderClass = 0x7f040027;
		@AttrRes public final static int actionViewClass = 0x7f040028;
		@AttrRes public final static int activityChooserViewStyle = 0x7f040029;
		@AttrRes public final static int alertDialogButtonGroupStyle = 0x7f04002a;
		@AttrRes public final static int alertDialogCenterButtons = 0x7f04002b;
		@AttrRes public final static int alertDialogStyle = 0x7f04002c;
		@AttrRes public final static int alertDialogTheme = 0x7f04002d;
		@AttrRes public final static int allowStacking = 0x7f04002e;
		@AttrRes public final static int alpha = 0x7f04002f;
		@AttrRes public final static int alphabeticModifiers = 0x7f040030;
		@AttrRes public final static int arrowHeadLength = 0x7f040031;
		@AttrRes public final static int arrowShaftLength = 0x7f040032;
		@AttrRes public final static int autoCompleteTextViewStyle = 0x7f040033;
		@AttrRes public final static int autoSizeMaxTextSize = 0x7f040034;
		@AttrRes public final static int autoSizeMinTextSize = 0x7f040035;
		@AttrRes public final static int autoSizePresetSizes = 0x7f040036;
		@AttrRes public final static int autoSizeStepGranularity = 0x7f040037;
		@AttrRes public final static int autoSizeTextType = 0x7f040038;
		@AttrRes public final static int background = 0x7f040039;
		@AttrRes public final static int backgroundSplit = 0x7f04003a;
		@AttrRes public final static int backgroundStacked = 0x7f04003b;
		@AttrRes public final static int backgroundTint = 0x7f04003c;
		@AttrRes public final static int backgroundTintMode = 0x7f04003d;
		@AttrRes public final static int barLength = 0x7f04003e;
		@AttrRes public final static int behavior_autoHide = 0x7f04003f;
		@AttrRes public final static int behavior_hideable = 0x7f040040;
		@AttrRes public final static int behavior_overlapTop = 0x7f040041;
		@AttrRes public final static int behavior_peekHeight = 0x7f040042;
		@AttrRes public final static int behavior_skipCollapsed = 0x7f040043;
		@AttrRes public final static int borderWidth = 0x7f040044;
		@AttrRes public final static int borderlessButtonStyle = 0x7f040045;
		@AttrRes public final static int bottomEdgeSwipeOffset = 0x7f040046;
		@AttrRes public final static int bottomSheetDialogTheme = 0x7f040047;
		@AttrRes public final static int bottomSheetStyle = 0x7f040048;
		@AttrRes public final static int buttonBarButtonStyle = 0x7f040049;
		@AttrRes public final static int buttonBarNegativeButtonStyle = 0x7f04004a;
		@AttrRes public final static int buttonBarNeutralButtonStyle = 0x7f04004b;
		@AttrRes public final static int buttonBarPositiveButtonStyle = 0x7f04004c;
		@AttrRes public final static int buttonBarStyle = 0x7f04004d;
		@AttrRes public final static int buttonGravity = 0x7f04004e;
		@AttrRes public final static int buttonPanelSideLayout = 0x7f04004f;
		@AttrRes public final static int buttonStyle = 0x7f040050;
		@AttrRes public final static int buttonStyleSmall = 0x7f040051;
		@AttrRes public final static int buttonTint = 0x7f040052;
		@AttrRes public final static int buttonTintMode = 0x7f040053;
		@AttrRes public final static int calendar_card_view = 0x7f040054;
		@AttrRes public final static int calendar_content_view_id = 0x7f040055;
		@AttrRes public final static int calendar_height = 0x7f040056;
		@AttrRes public final static int cardBackgroundColor = 0x7f040057;
		@AttrRes public final static int cardCornerRadius = 0x7f040058;
		@AttrRes public final static int cardElevation = 0x7f040059;
		@AttrRes public final static int cardMaxElevation = 0x7f04005a;
		@AttrRes public final static int cardPreventCornerOverlap = 0x7f04005b;
		@AttrRes public final static int cardUseCompatPadding = 0x7f04005c;
		@AttrRes public final static int checkboxStyle = 0x7f04005d;
		@AttrRes public final static int checkedTextViewStyle = 0x7f04005e;
		@AttrRes public final static int clickToClose = 0x7f04005f;
		@AttrRes public final static int closeIcon = 0x7f040060;
		@AttrRes public final static int closeItemLayout = 0x7f040061;
		@AttrRes public final static int collapseContentDescription = 0x7f040062;
		@AttrRes public final static int collapseIcon = 0x7f040063;
		@AttrRes public final static int collapsedTitleGravity = 0x7f040064;
		@AttrRes public final static int collapsedTitleTextAppearance = 0x7f040065;
		/**
		 * R2.attr.color (0x7f040066) is an attribute ID. It shares its name with the nested class
		 * R2.color but nothing else, and Java keeps the two apart because one is a field and the
		 * other is a type.
		 */
		@AttrRes public final static int color = 0x7f040066;
		@AttrRes public final static int colorAccent = 0x7f040067;
		@AttrRes public final static int colorBackgroundFloating = 0x7f040068;
		@AttrRes public final static int colorButtonNormal = 0x7f040069;
		@AttrRes public final static int colorControlActivated = 0x7f04006a;
		@AttrRes public final static int colorControlHighlight = 0x7f04006b;
		@AttrRes public final static int colorControlNormal = 0x7f04006c;
		@AttrRes public final static int colorError = 0x7f04006d;
		@AttrRes public final static int colorPrimary = 0x7f04006e;
		@AttrRes public final static int colorPrimaryDark = 0x7f04006f;
		@AttrRes public final static int colorSwitchThumbNormal = 0x7f040070;
		@AttrRes public final static int commitIcon = 0x7f040071;
		@AttrRes public final static int constraintSet = 0x7f040072;
		@AttrRes public final static int contentDescription = 0x7f040073;
		@AttrRes public final static int contentInsetEnd = 0x7f040074;
		@AttrRes public final static int contentInsetEndWithActions = 0x7f040075;
		@AttrRes public final static int contentInsetLeft = 0x7f040076;
		@AttrRes public final static int contentInsetRight = 0x7f040077;
		@AttrRes public final static int contentInsetStart = 0x7f040078;
		@AttrRes public final static int contentInsetStartWithNavigation = 0x7f040079;
		@AttrRes public final static int contentPadding = 0x7f04007a;
		@AttrRes public final static int contentPaddingBottom = 0x7f04007b;
		@AttrRes public final static int contentPaddingLeft = 0x7f04007c;
		@AttrRes public final static int contentPaddingRight = 0x7f04007d;
		@AttrRes public final static int contentPaddingTop = 0x7f04007e;
		@AttrRes public final static int contentScrim = 0x7f04007f;
		@AttrRes public final static int controlBackground = 0x7f040080;
		@AttrRes public final static int counterEnabled = 0x7f040081;
		@AttrRes public final static int counterMaxLength = 0x7f040082;
		@AttrRes public final static int counterOverflowTextAppearance = 0x7f040083;
		@AttrRes public final static int counterTextAppearance = 0x7f040084;
		@AttrRes public final static int cropBorderColor = 0x7f040085;
		@AttrRes public final static int cropBorderWidth = 0x7f040086;
		@AttrRes public final static int cropFocusHeight = 0x7f040087;
		@AttrRes public final static int cropFocusWidth = 0x7f040088;
		@AttrRes public final static int cropMaskColor = 0x7f040089;
		@AttrRes public final static int cropStyle = 0x7f04008a;
		@AttrRes public final static int current_day_text_color = 0x7f04008b;
		@AttrRes public final static int current_month_lunar_text_color = 0x7f04008c;
		@AttrRes public final static int current_month_text_color = 0x7f04008d;
		@AttrRes public final static int customNavigationLayout = 0x7f04008e;
		@AttrRes public final static int day_text_size = 0x7f04008f;
		@AttrRes public final static int defaultQueryHint = 0x7f040090;
		@AttrRes public final static int default_status = 0x7f040091;
		@AttrRes public final static int dialogPreferredPadding = 0x7f040092;
		@AttrRes public final static int dialogTheme = 0x7f040093;
		@AttrRes public final static int displayOptions = 0x7f040094;
		@AttrRes public final static int divider = 0x7f040095;
		@AttrRes public final static int dividerHorizontal = 0x7f040096;
		@AttrRes public final static int dividerPadding = 0x7f040097;
		@AttrRes public final static int dividerVertical = 0x7f040098;
		@AttrRes public final static int drag_edge = 0x7f040099;
		@AttrRes public final static int drawableSize = 0x7f04009a;
		@AttrRes public final static int drawerArrowStyle = 0x7f04009b;
		@AttrRes public final static int dropDownListViewStyle = 0x7f04009c;
		@AttrRes public final static int dropdownListPreferredItemHeight = 0x7f04009d;
		@AttrRes public final static int editTextBackground = 0x7f04009e;
		@AttrRes public final static int editTextColor = 0x7f04009f;
		@AttrRes public final static int editTextStyle = 0x7f0400a0;
		@AttrRes public final static int elevation = 0x7f0400a1;
		@AttrRes public final static int errorEnabled = 0x7f0400a2;
		@AttrRes public final static int errorTextAppearance = 0x7f0400a3;
		@AttrRes public final static int expandActivityOverflowButtonDrawable = 0x7f0400a4;
		@AttrRes public final static int expanded = 0x7f0400a5;
		@AttrRes public final static int expandedTitleGravity = 0x7f0400a6;
		@AttrRes public final static int expandedTitleMargin = 0x7f0400a7;
		@AttrRes public final static int expandedTitleMarginBottom = 0x7f0400a8;
		@AttrRes public final static int expandedTitleMarginEnd = 0x7f0400a9;
		@AttrRes public final static int expandedTitleMarginStart = 0x7f0400aa;
		@AttrRes public final static int expandedTitleMarginTop = 0x7f0400ab;
		@AttrRes public final static int expandedTitleTextAppearance = 0x7f0400ac;
		@AttrRes public final static int externalRouteEnabledDrawable = 0x7f0400ad;
		@AttrRes public final static int fabSize = 0x7f0400ae;
		@AttrRes public final static int fastScrollEnabled = 0x7f0400af;
		@AttrRes public final static int fastScrollHorizontalThumbDrawable = 0x7f0400b0;
		@AttrRes public final static int fastScrollHorizontalTrackDrawable = 0x7f0400b1;
		@AttrRes public final static int fastScrollVerticalThumbDrawable = 0x7f0400b2;
		@AttrRes public final static int fastScrollVerticalTrackDrawable = 0x7f0400b3;
		@AttrRes public final static int folio_font = 0x7f0400b4;
		@AttrRes public final static int font = 0x7f0400b5;
		@AttrRes public final static int fontFamily = 0x7f0400b6;
		@AttrRes public final static int fontProviderAuthority = 0x7f0400b7;
		@AttrRes public final static int fontProviderCerts = 0x7f0400b8;
		@AttrRes public final static int fontProviderFetchStrategy = 0x7f0400b9;
		@AttrRes public final static int fontProviderFetchTimeout = 0x7f0400ba;
		@AttrRes public final static int fontProviderPackage = 0x7f0400bb;
		@AttrRes public final static int fontProviderQuery = 0x7f0400bc;
		@AttrRes public final static int fontStyle = 0x7f0400bd;
		@AttrRes public final static int fontWeight = 0x7f0400be;
		@AttrRes public final static int foregroundInsidePadding = 0x7f0400bf;
		@AttrRes public final static int gapBetweenBars = 0x7f0400c0;
		@AttrRes public final static int goIcon = 0x7f0400c1;
		@AttrRes public final static int headerLayout = 0x7f0400c2;
		@AttrRes public final static int height = 0x7f0400c3;
		@AttrRes public final static int hideOnContentScroll = 0x7f0400c4;
		@AttrRes public final static int hintAnimationEnabled = 0x7f0400c5;
		@AttrRes public final static int hintEnabled = 0x7f0400c6;
		@AttrRes public final static int hintTextAppearance = 0x7f0400c7;
		@AttrRes public final static int homeAsUpIndicator = 0x7f0400c8;
		@AttrRes public final static int homeLayout = 0x7f0400c9;
		@AttrRes public final static int icon = 0x7f0400ca;
		@AttrRes public final static int iconTint = 0x7f0400cb;
		@AttrRes public final static int iconTintMode = 0x7f0400cc;
		@AttrRes public final static int iconifiedByDefault = 0x7f0400cd;
		@AttrRes public final static int imageButtonStyle = 0x7f0400ce;
		@AttrRes public final static int indeterminateProgressStyle = 0x7f0400cf;
		@AttrRes public final static int initialActivityCount = 0x7f0400d0;
		@AttrRes public final static int insetForeground = 0x7f0400d1;
		@AttrRes public final static int isEditAddress = 0x7f0400d2;
		@AttrRes public final static int isLightTheme = 0x7f0400d3;
		@AttrRes public final static int isShowTitle = 0x7f0400d4;
		@AttrRes public final static int isShowTool = 0x7f0400d5;
		@AttrRes public final static int isZoomsreduce = 0x7f0400d6;
		@AttrRes public final static int itemBackground = 0x7f0400d7;
		@AttrRes public final static int itemIconTint = 0x7f0400d8;
		@AttrRes public final static int itemPadding = 0x7f0400d9;
		@AttrRes public final static int itemTextAppearance = 0x7f0400da;
		@AttrRes public final static int itemTextColor = 0x7f0400db;
		@AttrRes public final static int keylines = 0x7f0400dc;
		@AttrRes public final static int kswAnimationDuration = 0x7f0400dd;
		@AttrRes public final static int kswBackColor = 0x7f0400de;
		@AttrRes public final static int kswBackDrawable = 0x7f0400df;
		@AttrRes public final static int kswBackMeasureRatio = 0x7f0400e0;
		@AttrRes public final static int kswBackRadius = 0x7f0400e1;
		@AttrRes public final static int kswFadeBack = 0x7f0400e2;
		@AttrRes public final static int kswTextMarginH = 0x7f0400e3;
		@AttrRes public final static int kswTextOff = 0x7f0400e4;
		@AttrRes public final static int kswTextOn = 0x7f0400e5;
		@AttrRes public final static int kswThumbColor = 0x7f0400e6;
		@AttrRes public final static int kswThumbDrawable = 0x7f0400e7;
		@AttrRes public final static int kswThumbHeight = 0x7f0400e8;
		@AttrRes public final static int kswThumbMargin = 0x7f0400e9;
		@AttrRes public final static int kswThumbMarginBottom = 0x7f0400ea;
		@AttrRes public final static int kswThumbMarginLeft = 0x7f0400eb;
		@AttrRes public final static int kswThumbMarginRight = 0x7f0400ec;
		@AttrRes public final static int kswThumbMarginTop = 0x7f0400ed;
		@AttrRes public final static int kswThumbRadius = 0x7f0400ee;
		@AttrRes public final static int kswThumbWidth = 0x7f0400ef;
		@AttrRes public final static int kswTintColor = 0x7f0400f0;
		@AttrRes public final static int layout = 0x7f0400f1;
		@AttrRes public final static int layoutManager = 0x7f0400f2;
		@AttrRes public final static int layout_anchor = 0x7f0400f3;
		@AttrRes public final static int layout_anchorGravity = 0x7f0400f4;
		@AttrRes public final static int layout_behavior = 0x7f0400f5;
		@AttrRes public final static int layout_collapseMode = 0x7f0400f6;
		@AttrRes public final static int layout_collapseParallaxMultiplier = 0x7f0400f7;
		@AttrRes public final static int layout_constraintBaseline_creator = 0x7f0400f8;
		@AttrRes public final static int layout_constraintBaseline_toBaselineOf = 0x7f0400f9;
		@AttrRes public final static int layout_constraintBottom_creator = 0x7f0400fa;
		@AttrRes public final static int layout_constraintBottom_toBottomOf = 0x7f0400fb;
		@AttrRes public final static int layout_constraintBottom_toTopOf = 0x7f0400fc;
		@AttrRes public final static int layout_constraintDimensionRatio = 0x7f0400fd;
		@AttrRes public final static int layout_constraintEnd_toEndOf = 0x7f0400fe;
		@AttrRes public final static int layout_constraintEnd_toStartOf = 0x7f0400ff;
		@AttrRes public final static int layout_constraintGuide_begin = 0x7f040100;
		@AttrRes public final static int layout_constraintGuide_end = 0x7f040101;
		@AttrRes public final static int layout_constraintGuide_percent = 0x7f040102;
		@AttrRes public final static int layout_constraintHeight_default = 0x7f040103;
		@AttrRes public final static int layout_constraintHeight_max = 0x7f040104;
		@AttrRes public final static int layout_constraintHeight_min = 0x7f040105;
		@AttrRes public final static int layout_constraintHorizontal_bias = 0x7f040106;
		@AttrRes public final static int layout_constraintHorizontal_chainStyle = 0x7f040107;
		@AttrRes public final static int layout_constraintHorizontal_weight = 0x7f040108;
		@AttrRes public final static int layout_constraintLeft_creator = 0x7f040109;
		@AttrRes public final static int layout_constraintLeft_toLeftOf = 0x7f04010a;
		@AttrRes public final static int layout_constraintLeft_toRightOf = 0x7f04010b;
		@AttrRes public final static int layout_constraintRight_creator = 0x7f04010c;
		@AttrRes public final static int layout_constraintRight_toLeftOf = 0x7f04010d;
		@AttrRes public final static int layout_constraintRight_toRightOf = 0x7f04010e;
		@AttrRes public final static int layout_constraintStart_toEndOf = 0x7f04010f;
		@AttrRes public final static int layout_constraintStart_toStartOf = 0x7f040110;
		@AttrRes public final static int layout_constraintTop_creator = 0x7f040111;
		@AttrRes public final static int layout_constraintTop_toBottomOf = 0x7f040112;
		@AttrRes public final static int layout_constraintTop_toTopOf = 0x7f040113;
		@AttrRes public final static int layout_constraintVertical_bias = 0x7f040114;
		@AttrRes public final static int layout_constraintVertical_chainStyle = 0x7f040115;
		@AttrRes public final static int layout_constraintVertical_weight = 0x7f040116;
		@AttrRes public final static int layout_constraintWidth_default = 0x7f040117;
		@AttrRes public final static int layout_constraintWidth_max = 0x7f040118;
		@AttrRes public final static int layout_constraintWidth_min = 0x7f040119;
		@AttrRes public final static int layout_dodgeInsetEdges = 0x7f04011a;
		@AttrRes public final static int layout_editor_absoluteX = 0x7f04011b;
		@AttrRes public final static int layout_editor_absoluteY = 0x7f04011c;
		@AttrRes public final static int layout_goneMarginBottom = 0x7f04011d;
		@AttrRes public final static int layout_goneMarginEnd = 0x7f04011e;
		@AttrRes public final static int layout_goneMarginLeft = 0x7f04011f;
		@AttrRes public final static int layout_goneMarginRight = 0x7f040120;
		@AttrRes public final static int layout_goneMarginStart = 0x7f040121;
		@AttrRes public final static int layout_goneMarginTop = 0x7f040122;
		@AttrRes public final static int layout_insetEdge = 0x7f040123;
		@AttrRes public final static int layout_keyline = 0x7f040124;
		@AttrRes public final static int layout_optimizationLevel = 0x7f040125;
		@AttrRes public final static int layout_scrollFlags = 0x7f040126;
		@AttrRes public final static int layout_scrollInterpolator = 0x7f040127;
		@AttrRes public final static int leftEdgeSwipeOffset = 0x7f040128;
		@AttrRes public final static int listChoiceBackgroundIndicator = 0x7f040129;
		@AttrRes public final static int listDividerAlertDialog = 0x7f04012a;
		@AttrRes public final static int listItemLayout = 0x7f04012b;
		@AttrRes public final static int listLayout = 0x7f04012c;
		@AttrRes public final static int listMenuViewStyle = 0x7f04012d;
		@AttrRes public final static int listPopupWindowStyle = 0x7f04012e;
		@AttrRes public final static int listPreferredItemHeight = 0x7f04012f;
		@AttrRes public final static int listPreferredItemHeightLarge = 0x7f040130;
		/**
		 * listPreferredItemHeightSmall, at 0x7f040131, is the last tab-indented attribute. The
		 * formatting changes below, but the fields are still members of R2.attr.
		 */
		@AttrRes public final static int listPreferredItemHeightSmall = 0x7f040131;

        /**
         * The values continue at 0x7f040132, one above the previous entry.
         */
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f040132;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f040133;
        @AttrRes
        public static final int logo = 0x7f040134;
        @AttrRes
        public static final int logoDescription = 0x7f040135;
        @AttrRes
        public static final int lunar_text_size = 0x7f040136;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f040137;
        @AttrRes
        public static final int maxButtonHeight = 0x7f040138;
        @AttrRes
        public static final int max_select = 0x7f040139;
        @AttrRes
        public static final int max_year = 0x7f04013a;
        @AttrRes
        public static final int max_year_month = 0x7f04013b;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f04013c;
        @AttrRes
        public static final int mediaRouteAudioTrackDrawable = 0x7f04013d;
        @AttrRes
        public static final int mediaRouteButtonStyle = 0x7f04013e;
        @AttrRes
        public static final int mediaRouteButtonTint = 0x7f04013f;
        @AttrRes
        public static final int mediaRouteCloseDrawable = 0x7f040140;
        @AttrRes
        public static final int mediaRouteControlPanelThemeOverlay = 0x7f040141;
        @AttrRes
        public static final int mediaRouteDefaultIconDrawable = 0x7f040142;
        @AttrRes
        public static final int mediaRoutePauseDrawable = 0x7f040143;
        @AttrRes
        public static final int mediaRoutePlayDrawable = 0x7f040144;
        @AttrRes
        public static final int mediaRouteSpeakerGroupIconDrawable = 0x7f040145;
        @AttrRes
        public static final int mediaRouteSpeakerIconDrawable = 0x7f040146;
        @AttrRes
        public static final int mediaRouteStopDrawable = 0x7f040147;
        @AttrRes
        public static final int mediaRouteTheme = 0x7f040148;
        @AttrRes
        public static final int mediaRouteTvIconDrawable = 0x7f040149;
        @AttrRes
        public static final int menu = 0x7f04014a;
        @AttrRes
        public static final int min_year = 0x7f04014b;
        @AttrRes
        public static final int min_year_month = 0x7f04014c;
        @AttrRes
        public static final int mrl_rippleAlpha = 0x7f04014d;
        @AttrRes
        public static final int mrl_rippleBackground = 0x7f04014e;
        @AttrRes
        public static final int mrl_rippleColor = 0x7f04014f;
        @AttrRes
        public static final int mrl_rippleDelayClick = 0x7f040150;
        @AttrRes
        public static final int mrl_rippleDimension = 0x7f040151;
        @AttrRes
        public static final int mrl_rippleDuration = 0x7f040152;
        @AttrRes
        public static final int mrl_rippleFadeDuration = 0x7f040153;
        @AttrRes
        public static final int mrl_rippleHover = 0x7f040154;
        @AttrRes
        public static final int mrl_rippleInAdapter = 0x7f040155;
        @AttrRes
        public static final int mrl_rippleOverlay = 0x7f040156;
        @AttrRes
        public static final int mrl_ripplePersistent = 0x7f040157;
        @AttrRes
        public static final int mrl_rippleRoundedCorners = 0x7f040158;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f040159;
        @AttrRes
        public static final int navigationContentDescription = 0x7f04015a;
        @AttrRes
        public static final int navigationIcon = 0x7f04015b;
        @AttrRes
        public static final int navigationMode = 0x7f04015c;
        @AttrRes
        public static final int numericModifiers = 0x7f04015d;
        @AttrRes
        public static final int other_month_lunar_text_color = 0x7f04015e;
        @AttrRes
        public static final int other_month_text_color = 0x7f04015f;
        @AttrRes
        public static final int overlapAnchor = 0x7f040160;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f040161;
        @AttrRes
        public static final int paddingEnd = 0x7f040162;
        @AttrRes
        public static final int paddingStart = 0x7f040163;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f040164;
        @AttrRes
        public static final int panelBackground = 0x7f040165;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f040166;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f040167;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f040168;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f040169;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f04016a;
        @AttrRes
        public static final int passwordToggleTint = 0x7f04016b;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f04016c;
        @AttrRes
        public static final int popupMenuStyle = 0x7f04016d;
        @AttrRes
        public static final int popupTheme = 0x7f04016e;
        @AttrRes
        public static final int popupWindowStyle = 0x7f04016f;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f040170;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f040171;
        @AttrRes
        public static final int progressBarPadding = 0x7f040172;
        @AttrRes
        public static final int progressBarStyle = 0x7f040173;
        @AttrRes
        public static final int ptrAdapterViewBackground = 0x7f040174;
        /**
         * The _quarador suffix is part of the attribute name. Code and layouts that refer to this
         * attribute must use the name exactly as written.
         */
        @AttrRes
        public static final int ptrAnimationStyle_quarador = 0x7f040175;
        /**
         * ptrDrawable continues at 0x7f040176, directly after the attribute declared just above at
         * 0x7f040175.
         */
        @AttrRes
        public static final int ptrDrawable = 0x7f040176;
        @AttrRes
        public static final int ptrDrawableBottom = 0x7f040177;
        @AttrRes
        public static final int ptrDrawableEnd = 0x7f040178;
        @AttrRes
        public static final int ptrDrawableStart = 0x7f040179;
        @AttrRes
        public static final int ptrDrawableTop = 0x7f04017a;
        @AttrRes
        public static final int ptrHeaderBackground = 0x7f04017b;
        @AttrRes
        public static final int ptrHeaderSubTextColor = 0x7f04017c;
        @AttrRes
        public static final int ptrHeaderTextAppearance = 0x7f04017d;
        @AttrRes
        public static final int ptrHeaderTextColor = 0x7f04017e;
        @AttrRes
        public static final int ptrListViewExtrasEnabled = 0x7f04017f;
        @AttrRes
        public static final int ptrMode = 0x7f040180;
        @AttrRes
        public static final int ptrOverScroll = 0x7f040181;
        @AttrRes
        public static final int ptrRefreshableViewBackground = 0x7f040182;
        @AttrRes
        public static final int ptrRotateDrawableWhilePulling = 0x7f040183;
        @AttrRes
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f040184;
        @AttrRes
        public static final int ptrShowIndicator = 0x7f040185;
        @AttrRes
        public static final int ptrSubHeaderTextAppearance = 0x7f040186;
        /**
         * The thirty-one qrcv_ attributes run from 0x7f040187 to 0x7f0401a5 in name order. For
         * example, qrcv_isBarcode sorts ahead of qrcv_maskColor, so they are not grouped by
         * meaning.
         */
        @AttrRes
        public static final int qrcv_animTime = 0x7f040187;
        @AttrRes
        public static final int qrcv_barCodeTipText = 0x7f040188;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 0x7f040189;
        @AttrRes
        public static final int qrcv_borderColor = 0x7f04018a;
        @AttrRes
        public static final int qrcv_borderSize = 0x7f04018b;
        @AttrRes
        public static final int qrcv_cornerColor = 0x7f04018c;
        @AttrRes
        public static final int qrcv_cornerLength = 0x7f04018d;
        @AttrRes
        public static final int qrcv_cornerSize = 0x7f04018e;
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 0x7f04018f;
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 0x7f040190;
        @AttrRes
        public static final int qrcv_isBarcode = 0x7f040191;
        @AttrRes
        public static final int qrcv_isCenterVertical = 0x7f040192;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 0x7f040193;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 0x7f040194;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 0x7f040195;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 0x7f040196;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 0x7f040197;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 0x7f040198;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 0x7f040199;
        @AttrRes
        public static final int qrcv_maskColor = 0x7f04019a;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 0x7f04019b;
        @AttrRes
        public static final int qrcv_rectWidth = 0x7f04019c;
        @AttrRes
        public static final int qrcv_scanLineColor = 0x7f04019d;
        @AttrRes
        public static final int qrcv_scanLineMargin = 0x7f04019e;
        @AttrRes
        public static final int qrcv_scanLineSize = 0x7f04019f;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 0x7f0401a0;
        @AttrRes
        public static final int qrcv_tipTextColor = 0x7f0401a1;
        @AttrRes
        public static final int qrcv_tipTextMargin = 0x7f0401a2;
        @AttrRes
        public static final int qrcv_tipTextSize = 0x7f0401a3;
        @AttrRes
        public static final int qrcv_toolbarHeight = 0x7f0401a4;
        @AttrRes
        public static final int qrcv_topOffset = 0x7f0401a5;
        @AttrRes
        public static final int queryBackground = 0x7f0401a6;
        @AttrRes
        public static final int queryHint = 0x7f0401a7;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0401a8;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0401a9;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0401aa;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0401ab;
        @AttrRes
        public static final int realtimeBlurRadius = 0x7f0401ac;
        @AttrRes
        public static final int realtimeDownsampleFactor = 0x7f0401ad;
        @AttrRes
        public static final int realtimeOverlayColor = 0x7f0401ae;
        @AttrRes
        public static final int reverseLayout = 0x7f0401af;
        @AttrRes
        public static final int rightEdgeSwipeOffset = 0x7f0401b0;
        @AttrRes
        public static final int rippleColor = 0x7f0401b1;
        /**
         * The twenty-two sb_ attributes occupy 0x7f0401b2 to 0x7f0401c7. In names such as
         * sb_handlerColor and sb_indicatorColor, the capitals come after the underscore and so do
         * not move these entries ahead of the rest.
         */
        @AttrRes
        public static final int sb_background = 0x7f0401b2;
        @AttrRes
        public static final int sb_border_width = 0x7f0401b3;
        @AttrRes
        public static final int sb_button_color = 0x7f0401b4;
        @AttrRes
        public static final int sb_checked = 0x7f0401b5;
        @AttrRes
        public static final int sb_checked_color = 0x7f0401b6;
        @AttrRes
        public static final int sb_checkline_color = 0x7f0401b7;
        @AttrRes
        public static final int sb_checkline_width = 0x7f0401b8;
        @AttrRes
        public static final int sb_effect_duration = 0x7f0401b9;
        @AttrRes
        public static final int sb_enable_effect = 0x7f0401ba;
        @AttrRes
        public static final int sb_handlerColor = 0x7f0401bb;
        @AttrRes
        public static final int sb_horizontal = 0x7f0401bc;
        @AttrRes
        public static final int sb_indicatorColor = 0x7f0401bd;
        @AttrRes
        public static final int sb_indicatorTextColor = 0x7f0401be;
        @AttrRes
        public static final int sb_shadow_color = 0x7f0401bf;
        @AttrRes
        public static final int sb_shadow_effect = 0x7f0401c0;
        @AttrRes
        public static final int sb_shadow_offset = 0x7f0401c1;
        @AttrRes
        public static final int sb_shadow_radius = 0x7f0401c2;
        @AttrRes
        public static final int sb_show_indicator = 0x7f0401c3;
        @AttrRes
        public static final int sb_uncheck_color = 0x7f0401c4;
        @AttrRes
        public static final int sb_uncheckcircle_color = 0x7f0401c5;
        @AttrRes
        public static final int sb_uncheckcircle_radius = 0x7f0401c6;
        @AttrRes
        public static final int sb_uncheckcircle_width = 0x7f0401c7;
        @AttrRes
        public static final int scheme_lunar_text_color = 0x7f0401c8;
        @AttrRes
        public static final int scheme_month_text_color = 0x7f0401c9;
        @AttrRes
        public static final int scheme_text = 0x7f0401ca;
        @AttrRes
        public static final int scheme_text_color = 0x7f0401cb;
        @AttrRes
        public static final int scheme_theme_color = 0x7f0401cc;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f0401cd;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f0401ce;
        @AttrRes
        public static final int searchHintIcon = 0x7f0401cf;
        @AttrRes
        public static final int searchIcon = 0x7f0401d0;
        @AttrRes
        public static final int searchViewStyle = 0x7f0401d1;
        @AttrRes
        public static final int seekBarStyle = 0x7f0401d2;
        @AttrRes
        public static final int selectableItemBackground = 0x7f0401d3;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f0401d4;
        @AttrRes
        public static final int selected_lunar_text_color = 0x7f0401d5;
        @AttrRes
        public static final int selected_text_color = 0x7f0401d6;
        @AttrRes
        public static final int selected_theme_color = 0x7f0401d7;
        @AttrRes
        public static final int seturl = 0x7f0401d8;
        @AttrRes
        public static final int showAddress = 0x7f0401d9;
        @AttrRes
        public static final int showAsAction = 0x7f0401da;
        @AttrRes
        public static final int showDividers = 0x7f0401db;
        @AttrRes
        public static final int showProgressbar = 0x7f0401dc;
        @AttrRes
        public static final int showText = 0x7f0401dd;
        @AttrRes
        public static final int showTitle = 0x7f0401de;
        @AttrRes
        public static final int show_mode = 0x7f0401df;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f0401e0;
        @AttrRes
        public static final int spanCount = 0x7f0401e1;
        @AttrRes
        public static final int speed = 0x7f0401e2;
        @AttrRes
        public static final int spinBars = 0x7f0401e3;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f0401e4;
        @AttrRes
        public static final int spinnerStyle = 0x7f0401e5;
        @AttrRes
        public static final int splitTrack = 0x7f0401e6;
        @AttrRes
        public static final int srcCompat = 0x7f0401e7;
        @AttrRes
        public static final int stackFromEnd = 0x7f0401e8;
        @AttrRes
        public static final int state_above_anchor = 0x7f0401e9;
        @AttrRes
        public static final int state_collapsed = 0x7f0401ea;
        @AttrRes
        public static final int state_collapsible = 0x7f0401eb;
        @AttrRes
        public static final int statusBarBackground = 0x7f0401ec;
        @AttrRes
        public static final int statusBarScrim = 0x7f0401ed;
        @AttrRes
        public static final int strokeColor = 0x7f0401ee;
        @AttrRes
        public static final int subMenuArrow = 0x7f0401ef;
        @AttrRes
        public static final int submitBackground = 0x7f0401f0;
        @AttrRes
        public static final int subtitle = 0x7f0401f1;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f0401f2;
        @AttrRes
        public static final int subtitleTextColor = 0x7f0401f3;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f0401f4;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f0401f5;
        @AttrRes
        public static final int switchMinWidth = 0x7f0401f6;
        @AttrRes
        public static final int switchPadding = 0x7f0401f7;
        @AttrRes
        public static final int switchStyle = 0x7f0401f8;
        @AttrRes
        public static final int switchTextAppearance = 0x7f0401f9;
        @AttrRes
        public static final int tabBackground = 0x7f0401fa;
        @AttrRes
        public static final int tabContentStart = 0x7f0401fb;
        @AttrRes
        public static final int tabGravity = 0x7f0401fc;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f0401fd;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f0401fe;
        @AttrRes
        public static final int tabMaxWidth = 0x7f0401ff;
        @AttrRes
        public static final int tabMinWidth = 0x7f040200;
        @AttrRes
        public static final int tabMode = 0x7f040201;
        @AttrRes
        public static final int tabPadding = 0x7f040202;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f040203;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f040204;
        @AttrRes
        public static final int tabPaddingStart = 0x7f040205;
        @AttrRes
        public static final int tabPaddingTop = 0x7f040206;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f040207;
        @AttrRes
        public static final int tabTextAppearance = 0x7f040208;
        @AttrRes
        public static final int tabTextColor = 0x7f040209;
        @AttrRes
        public static final int tag_gravity = 0x7f04020a;
        @AttrRes
        public static final int textAllCaps = 0x7f04020b;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f04020c;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f04020d;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f04020e;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f04020f;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f040210;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f040211;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f040212;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f040213;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f040214;
        @AttrRes
        public static final int textColorError = 0x7f040215;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f040216;
        @AttrRes
        public static final int theme = 0x7f040217;
        @AttrRes
        public static final int thickness = 0x7f040218;
        @AttrRes
        public static final int thumbTextPadding = 0x7f040219;
        @AttrRes
        public static final int thumbTint = 0x7f04021a;
        @AttrRes
        public static final int thumbTintMode = 0x7f04021b;
        @AttrRes
        public static final int tickMark = 0x7f04021c;
        @AttrRes
        public static final int tickMarkTint = 0x7f04021d;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f04021e;
        @AttrRes
        public static final int tint = 0x7f04021f;
        @AttrRes
        public static final int tintMode = 0x7f040220;
        @AttrRes
        public static final int title = 0x7f040221;
        @AttrRes
        public static final int titleEnabled = 0x7f040222;
        @AttrRes
        public static final int titleMargin = 0x7f040223;
        @AttrRes
        public static final int titleMarginBottom = 0x7f040224;
        @AttrRes
        public static final int titleMarginEnd = 0x7f040225;
        @AttrRes
        public static final int titleMarginStart = 0x7f040226;
        @AttrRes
        public static final int titleMarginTop = 0x7f040227;
        @AttrRes
        public static final int titleMargins = 0x7f040228;
        @AttrRes
        public static final int titleTextAppearance = 0x7f040229;
        @AttrRes
        public static final int titleTextColor = 0x7f04022a;
        @AttrRes
        public static final int titleTextStyle = 0x7f04022b;
        @AttrRes
        public static final int toolbarId = 0x7f04022c;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f04022d;
        @AttrRes
        public static final int toolbarStyle = 0x7f04022e;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f04022f;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f040230;
        @AttrRes
        public static final int tooltipText = 0x7f040231;
        @AttrRes
        public static final int topEdgeSwipeOffset = 0x7f040232;
        @AttrRes
        public static final int track = 0x7f040233;
        @AttrRes
        public static final int trackTint = 0x7f040234;
        @AttrRes
        public static final int trackTintMode = 0x7f040235;
        @AttrRes
        public static final int underlineColor = 0x7f040236;
        @AttrRes
        public static final int underlineWidth = 0x7f040237;
        @AttrRes
        public static final int useCompatPadding = 0x7f040238;
        @AttrRes
        public static final int voiceIcon = 0x7f040239;
        @AttrRes
        public static final int week_background = 0x7f04023a;
        @AttrRes
        public static final int week_bar_view = 0x7f04023b;
        @AttrRes
        public static final int week_text_color = 0x7f04023c;
        @AttrRes
        public static final int week_view = 0x7f04023d;
        @AttrRes
        public static final int wheelview_dividerColor = 0x7f04023e;
        @AttrRes
        public static final int wheelview_gravity = 0x7f04023f;
        @AttrRes
        public static final int wheelview_lineSpacingMultiplier = 0x7f040240;
        @AttrRes
        public static final int wheelview_textColorCenter = 0x7f040241;
        @AttrRes
        public static final int wheelview_textColorOut = 0x7f040242;
        @AttrRes
        public static final int wheelview_textSize = 0x7f040243;
        @AttrRes
        public static final int windowActionBar = 0x7f040244;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f040245;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f040246;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f040247;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f040248;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f040249;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f04024a;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f04024b;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f04024c;
        @AttrRes
        public static final int windowNoTitle = 0x7f04024d;
        @AttrRes
        public static final int year_view_day_text_color = 0x7f04024e;
        @AttrRes
        public static final int year_view_day_text_size = 0x7f04024f;
        @AttrRes
        public static final int year_view_month_text_color = 0x7f040250;
        @AttrRes
        public static final int year_view_month_text_size = 0x7f040251;
        /**
         * This is the last attribute, 0x7f040252. 0x252 is 594, matching 305 tab-indented fields,
         * 67 fields before the documented one, that one, and 221 after it.
         */
        @AttrRes
        public static final int year_view_scheme_color = 0x7f040252;
    }

    /**
     * Array resource IDs. Read each with the Resources method that matches how the array is
     * declared: getStringArray, getIntArray, or obtainTypedArray for arrays of references, whose
     * TypedArray must be recycled afterwards. The twelve values run from 0x7f030001 to 0x7f03000c.
     */
    public static final class array {
        @ArrayRes
        public static final int rc_audio_file_suffix = 0x7f030001;
        /**
         * rc_emoji_code and rc_emoji_res are two arrays with separate IDs, 0x7f030002 and
         * 0x7f030003. Any pairing of their items by index works only if both arrays have the same
         * length and order.
         */
        @ArrayRes
        public static final int rc_emoji_code = 0x7f030002;
        @ArrayRes
        public static final int rc_emoji_res = 0x7f030003;
        @ArrayRes
        public static final int rc_excel_file_suffix = 0x7f030004;
        @ArrayRes
        public static final int rc_file_file_suffix = 0x7f030005;
        @ArrayRes
        public static final int rc_image_file_suffix = 0x7f030006;
        @ArrayRes
        public static final int rc_other_file_suffix = 0x7f030007;
        @ArrayRes
        public static final int rc_pdf_file_suffix = 0x7f030008;
        @ArrayRes
        public static final int rc_ppt_file_suffix = 0x7f030009;
        /**
         * rc_reconnect_interval is an array ID, 0x7f03000a, not an interval. Its items come from
         * getIntArray or getStringArray, depending on how the array is declared.
         */
        @ArrayRes
        public static final int rc_reconnect_interval = 0x7f03000a;
        @ArrayRes
        public static final int rc_video_file_suffix = 0x7f03000b;
        @ArrayRes
        public static final int rc_word_file_suffix = 0x7f03000c;
    }
}
