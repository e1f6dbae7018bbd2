package com.quarador.common;
import android.support.annotation.DrawableRes;

/**
 * Each field is a static final int with a constant initializer, so the Java compiler treats it as
 * a compile-time constant. That lets callers use these names in annotation arguments and switch
 * case labels. The value is also copied into every class compiled against it, so changing a number
 * here does not reach callers until they are recompiled.
 */
public final class R2 {

  /**
   * Each name maps to one drawable resource ID, and the number must equal the ID the packaged app
   * assigns to that drawable. If a value drifts, Resources lookups with it return a different
   * drawable or throw Resources.NotFoundException. Values must stay unique, because two names
   * sharing an ID would load the same image.
   */
  public static final class drawable {
    /**
     * An Android resource ID packs three parts: the package byte (0x7f, the app's own package),
     * the type byte (0x09, the type every entry in this class shares) and a 16-bit entry index.
     * Entries here run contiguously from index 0x00d0, each one higher than the last.
     */
    @DrawableRes public static final int expression_8 = 0x7f0900d0;
    /**
     * Ordering is by the name as text, not by numeric suffix, so expression_8 (0x7f0900d0) is
     * followed by expression_80 (0x7f0900d1). Code must never compute one expression ID from
     * another by adding the emoji-style number to a base.
     */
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
    /**
     * expression_9 = 0x7f0900db lands after expression_89 = 0x7f0900da and before expression_90 =
     * 0x7f0900dc, for the same text-ordering reason. Any table indexed by the numeric suffix has
     * to name each field rather than rely on ID arithmetic.
     */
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
    @DrawableRes public static final int expression_99 = 0x7f0900e5;
    /**
     * From here the names leave the expression_ series, but the indices keep climbing by one
     * (0x00e5 to 0x00e6). Inserting a drawable whose name sorts earlier shifts every later value
     * in this class.
     */
    @DrawableRes public static final int font_text_selector = 0x7f0900e6;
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
    @DrawableRes public static final int ic_blue_marker = 0x7f090100;
    @DrawableRes public static final int ic_close_green_24dp = 0x7f090101;
    @DrawableRes public static final int ic_dialog_close_dark = 0x7f090102;
    @DrawableRes public static final int ic_dialog_close_light = 0x7f090103;
    @DrawableRes public static final int ic_drawer = 0x7f090104;
    @DrawableRes public static final int ic_drawer_green_24dp = 0x7f090105;
    @DrawableRes public static final int ic_green_marker = 0x7f090106;
    /**
     * The collapse frames 00 to 15 give 16 consecutive IDs, 0x7f090107 to 0x7f090116. Zero-padded
     * suffixes keep text order equal to frame order, so frame n sits at 0x7f090107 + n. That holds
     * only while no other name sorts inside this run.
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
    /**
     * The expand frames likewise give 16 IDs, 0x7f090117 to 0x7f090126, directly after the last
     * collapse frame. Collapse frame n and expand frame n are always 16 apart in this listing.
     */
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
    @DrawableRes public static final int ic_media_pause_dark = 0x7f090128;
    @DrawableRes public static final int ic_media_pause_light = 0x7f090129;
    @DrawableRes public static final int ic_media_play_dark = 0x7f09012a;
    @DrawableRes public static final int ic_media_play_light = 0x7f09012b;
    @DrawableRes public static final int ic_media_stop_dark = 0x7f09012c;
    @DrawableRes public static final int ic_media_stop_light = 0x7f09012d;
    @DrawableRes public static final int ic_minus_black_24dp = 0x7f09012e;
    @DrawableRes public static final int ic_minus_white_24dp = 0x7f09012f;
    /**
     * Dark and light variants alternate, because "_dark" sorts before "_light". For frame n of 00
     * to 30, dark is 0x7f090130 + 2n and light is one higher. The 31 frames take 62 IDs, ending at
     * connected_30_light = 0x7f09016d.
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
     * The connecting frames follow with the same dark/light interleave. They start at 0x7f09016e,
     * so frame n dark is 0x7f09016e + 2n. They end at connecting_30_light = 0x7f0901ab, again 62
     * IDs.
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
     * The disabled and disconnected pairs sit after both frame series only because of name order.
     * They are not a 32nd frame of either animation.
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
    /**
     * Text order puts speaker_dark, then speaker_group_dark and speaker_group_light, then
     * speaker_light. So here the dark/light pair for one name is not adjacent, unlike the frame
     * series above.
     */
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
  }

}
