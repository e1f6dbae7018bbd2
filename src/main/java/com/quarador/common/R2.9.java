package com.quarador.common;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Holds resource ids as compile-time int constants, grouped by resource type in nested classes.
 * Java inlines such constants into every class that reads them, so callers built against one set
 * of values keep those values until they are recompiled. If an id here changes, recompile every
 * class that uses it, or it will look up the wrong resource without any error.
 */
public final class R2 {
    /**
     * Attribute ids. Each one names a styleable attribute that a view or theme can read. All share
     * the 0x7f04 prefix and go up by one per entry in name order, with no gaps between neighbours.
     * Adding or removing a name shifts every id after it, so never edit an id by hand in
     * isolation.
     */
    public static final class attr {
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
         * The qrcv_ entries run without a gap from 0x7f040187 to 0x7f0401a5, one per name in
         * alphabetical order. For example, qrcv_animTime is 0x7f040187 and qrcv_barCodeTipText is
         * the next value, 0x7f040188.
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
         * The sb_ names mix underscores and camelCase, as in sb_border_width and sb_handlerColor.
         * Lookups must match each spelling exactly. Sorting puts the camelCase names among the
         * underscore ones by character order, not grouped by style.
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
        /**
         * Ordering is by the raw character sequence of the name. That is why seturl sits between
         * selected_theme_color and showAddress.
         */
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
        /**
         * Sort order is case-sensitive. Here tag_gravity comes after tabTextColor because the
         * underscore sorts above the lowercase letter b that follows "ta" in the tab names.
         */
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
         * This is the last attr id, 0x7f040252. Counting back to listPreferredItemPaddingLeft at
         * 0x7f040132 gives 0x252 - 0x132 + 1 = 289 contiguous entries in this class.
         */
        @AttrRes
        public static final int year_view_scheme_color = 0x7f040252;
    }

    /**
     * Array resource ids. These share the 0x7f03 prefix, which keeps them distinct from the attr
     * ids above even though the low bits overlap. They are numbered from 0x7f030001 upward in name
     * order.
     */
    public static final class array {
        @ArrayRes
        public static final int rc_audio_file_suffix = 0x7f030001;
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
         * rc_reconnect_interval sorts between rc_ppt_file_suffix and rc_video_file_suffix, so its
         * id falls in the middle of the suffix ids. Code must not assume the suffix arrays occupy
         * one unbroken range of ids.
         */
        @ArrayRes
        public static final int rc_reconnect_interval = 0x7f03000a;
        @ArrayRes
        public static final int rc_video_file_suffix = 0x7f03000b;
        /**
         * This is the last array id, 0x7f03000c. There are 12 entries, 0x7f030001 through
         * 0x7f03000c, one per constant in this class.
         */
        @ArrayRes
        public static final int rc_word_file_suffix = 0x7f03000c;
    }
}
