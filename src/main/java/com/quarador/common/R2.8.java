package com.quarador.common;

import android.support.annotation.AttrRes;

/**
 * Every field here is static final with a constant initializer, so Java treats each one as a
 * compile-time constant. That is what allows these values in annotation arguments and switch case
 * labels. It also means a class that reads one gets the number copied into itself when it is
 * built. After any value changes, every user must be rebuilt, or it keeps looking up the old id.
 */
public final class R2 {
	public final static class attr {
		/**
		 * Two rules hold for the whole table. Names are sorted by character code, and each value
		 * is one more than the entry before it, starting at 0x7f040001. Upper-case letters have
		 * lower codes than lower-case ones, which is why the RC group comes before
		 * actionBarDivider. A repeated name will not compile. A repeated value compiles silently
		 * and makes two attributes equal when compared as ints, so a new entry needs a value no
		 * other entry uses.
		 */
		@AttrRes public final static int RCCornerRadius = 0x7f040001;
		@AttrRes public final static int RCDefDrawable = 0x7f040002;
		@AttrRes public final static int RCMask = 0x7f040003;
		@AttrRes public final static int RCMaxWidth = 0x7f040004;
		@AttrRes public final static int RCMinShortSideSize = 0x7f040005;
		@AttrRes public final static int RCShape = 0x7f040006;
		@AttrRes public final static int RCStyle = 0x7f040007;
		/**
		 * Worked step from this point on: actionBarDivider is 0x7f040008 and
		 * actionBarItemBackground is 0x7f040009. Each line adds exactly one, and hex carries apply
		 * as usual. For example, actionModeWebSearchDrawable is 0x7f040024 and
		 * actionOverflowButtonStyle is 0x7f040025.
		 */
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
		/**
		 * Short names such as alpha, color, font, height, icon and layout are written only as
		 * R2.attr.alpha and similar. Because of this they do not clash with same-named constants
		 * in other classes, and renaming one changes only references through this class.
		 */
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
		 * A name that is a prefix of another always comes first, so color comes before colorAccent
		 * and the rest of the color group. contentInsetEnd and contentInsetEndWithActions follow
		 * the same rule.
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
		/**
		 * Underscore names fall among the others by plain character order. current_day_text_color
		 * follows cropStyle because 'u' is above 'r'. customNavigationLayout follows all the
		 * current_ entries because 's' is above 'r'.
		 */
		@AttrRes public final static int current_day_text_color = 0x7f04008b;
		@AttrRes public final static int current_month_lunar_text_color = 0x7f04008c;
		@AttrRes public final static int current_month_text_color = 0x7f04008d;
		@AttrRes public final static int customNavigationLayout = 0x7f04008e;
		@AttrRes public final static int day_text_size = 0x7f04008f;
		@AttrRes public final static int defaultQueryHint = 0x7f040090;
		/**
		 * defaultQueryHint comes before default_status because 'Q' (0x51) is lower than '_'
		 * (0x5F). An entry with an underscore is not grouped with camel-case names that share its
		 * stem. When adding a name, place it by comparing codes, not by eye.
		 */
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
		/**
		 * layoutManager sorts before layout_anchor because 'M' (0x4D) has a lower code than '_'
		 * (0x5F). For the same reason every layout_ entry comes after it. The plain name layout,
		 * one line up, is a prefix of both, so it sorts ahead of them.
		 */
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
		/**
		 * The constraint entries keep to the same ordering. For example,
		 * layout_constraintGuide_begin, _end and _percent run in letter order and take three
		 * consecutive values, 0x7f040100 to 0x7f040102. Inserting a constraint name here shifts
		 * every value below it unless the new entry takes an unused number.
		 */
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
		 * This last value works as a count check. 0x7f040131 minus the base 0x7f040000 is 0x131,
		 * which is 305. Since the first entry sits at offset 1 and each step adds one, the class
		 * holds 305 entries. A gap or a repeat anywhere above would break this match.
		 */
		@AttrRes public final static int listPreferredItemHeightSmall = 0x7f040131;
	}
}
