/*
 * Maps attribute names to fixed int identifiers, kept as public static final fields of one final
 * class that has no methods and no instance state. A caller reads a field and gets its int back.
 * Nothing is worked out at run time except bottomSheetDialogTheme, which the static block at the
 * end sets when the class is first initialised. All other fields have constant initialisers, so
 * the Java compiler copies their values into any class that reads them, and a changed value
 * reaches those classes only after they are recompiled. Names are ordered by character code,
 * uppercase before lowercase, and the values rise in the same order.
 */
package app.resources.drawable;

/**
 * Attr ids.
 */
public final class AttrIds {

    /**
     * Lowest value in the class and the start of the ascending run. 0x7f030000 is 2130903040 in
     * decimal, which is the form a log or a debugger prints. The uppercase UiCoreBv fields from
     * here down to UiCoreBvViewHeight are contiguous, 0x7f030000 to 0x7f030008. So at this point
     * each field's value equals 0x7f030000 plus its position, counting from zero. That rule stops
     * holding further down, where some values are skipped.
     */
    public static final int UiCoreBvIntervalInMillis = 0x7f030000;

    public static final int UiCoreBvItemViewAlign = 0x7f030001;

    public static final int UiCoreBvItemViewMargin = 0x7f030002;

    public static final int UiCoreBvItemViewWidthRatio = 0x7f030003;

    public static final int UiCoreBvPageHoldInMillis = 0x7f030004;

    public static final int UiCoreBvRollingDirection = 0x7f030005;

    public static final int UiCoreBvScrollMode = 0x7f030006;

    public static final int UiCoreBvViewCornerRadius = 0x7f030007;

    public static final int UiCoreBvViewHeight = 0x7f030008;

    /**
     * The UiCoreSb fields from here to UiCoreSbTintColor continue the same run, 0x7f030009 to
     * 0x7f03001c. Several of their suffixes appear again further down as plain lowercase names,
     * such as animationDuration, backColor, fadeBack, textOn, thumbColor and tintColor. Each of
     * those fields has its own value, so the two spellings are never interchangeable. For example,
     * UiCoreSbAnimationDuration is 0x7f030009 and animationDuration is 0x7f03004e, a difference of
     * 0x45 (69).
     */
    public static final int UiCoreSbAnimationDuration = 0x7f030009;

    /**
     * First of four consecutive UiCoreSbBack fields, 0x7f03000a to 0x7f03000d. The lowercase
     * backColor, backDrawable, backMeasureRatio and backRadius repeat these suffixes in the same
     * order. That keeps a fixed offset of 0x4e (78) between the matching members of the two runs.
     */
    public static final int UiCoreSbBackColor = 0x7f03000a;

    public static final int UiCoreSbBackDrawable = 0x7f03000b;

    public static final int UiCoreSbBackMeasureRatio = 0x7f03000c;

    public static final int UiCoreSbBackRadius = 0x7f03000d;

    /**
     * Its lowercase counterpart fadeBack is 0x7f030141, 0x133 (307) higher. That offset is larger
     * than the back* runs' offset because more names sort between the two positions.
     */
    public static final int UiCoreSbFadeBack = 0x7f03000e;

    public static final int UiCoreSbTextMarginH = 0x7f03000f;

    /**
     * UiCoreSbTextOff and UiCoreSbTextOn sort Off before On because 'f' (0x66) comes before 'n'
     * (0x6e) in character order. The lowercase textOff and textOn keep the same order.
     */
    public static final int UiCoreSbTextOff = 0x7f030010;

    public static final int UiCoreSbTextOn = 0x7f030011;

    /**
     * UiCoreSbThumbColor through UiCoreSbThumbWidth run from 0x7f030012 to 0x7f03001b. The
     * lowercase thumb* fields keep their order but not a single offset, because three other names
     * sort among them.
     */
    public static final int UiCoreSbThumbColor = 0x7f030012;

    public static final int UiCoreSbThumbDrawable = 0x7f030013;

    public static final int UiCoreSbThumbHeight = 0x7f030014;

    public static final int UiCoreSbThumbMargin = 0x7f030015;

    public static final int UiCoreSbThumbMarginBottom = 0x7f030016;

    public static final int UiCoreSbThumbMarginLeft = 0x7f030017;

    public static final int UiCoreSbThumbMarginRight = 0x7f030018;

    public static final int UiCoreSbThumbMarginTop = 0x7f030019;

    public static final int UiCoreSbThumbRadius = 0x7f03001a;

    public static final int UiCoreSbThumbWidth = 0x7f03001b;

    /**
     * Last uppercase name, at 0x7f03001c. Every lowercase name sorts after every uppercase one, so
     * the lowercase block continues the numbering from here and does not start again at
     * 0x7f030000.
     */
    public static final int UiCoreSbTintColor = 0x7f03001c;

    /**
     * First lowercase field. Its value 0x7f03001d is one above UiCoreSbTintColor, so the two case
     * groups form one unbroken run at the point where they meet. It is the 30th field (index 29),
     * and 0x1d is 29, so the position rule from the top still holds here.
     */
    public static final int action = 0x7f03001d;

    public static final int actionBarDivider = 0x7f03001e;

    public static final int actionBarItemBackground = 0x7f03001f;

    public static final int actionBarPopupTheme = 0x7f030020;

    public static final int actionBarSize = 0x7f030021;

    public static final int actionBarSplitStyle = 0x7f030022;

    public static final int actionBarStyle = 0x7f030023;

    public static final int actionBarTabBarStyle = 0x7f030024;

    public static final int actionBarTabStyle = 0x7f030025;

    public static final int actionBarTabTextStyle = 0x7f030026;

    public static final int actionBarTheme = 0x7f030027;

    public static final int actionBarWidgetTheme = 0x7f030028;

    public static final int actionButtonStyle = 0x7f030029;

    public static final int actionDropDownStyle = 0x7f03002a;

    public static final int actionLayout = 0x7f03002b;

    public static final int actionMenuTextAppearance = 0x7f03002c;

    public static final int actionMenuTextColor = 0x7f03002d;

    public static final int actionModeBackground = 0x7f03002e;

    /**
     * Index 47, value 0x7f03002f. This is the last field where the value still equals 0x7f030000
     * plus the index.
     */
    public static final int actionModeCloseButtonStyle = 0x7f03002f;

    /**
     * Value 0x7f030031 skips 0x7f030030, which no field in this class holds. This field is at
     * index 48 but its low part is 0x31 (49). From here on, a value cannot be found by adding a
     * field's position to the first value; read the constant itself.
     */
    public static final int actionModeCloseDrawable = 0x7f030031;

    public static final int actionModeCopyDrawable = 0x7f030032;

    public static final int actionModeCutDrawable = 0x7f030033;

    public static final int actionModeFindDrawable = 0x7f030034;

    public static final int actionModePasteDrawable = 0x7f030035;

    public static final int actionModePopupWindowStyle = 0x7f030036;

    public static final int actionModeSelectAllDrawable = 0x7f030037;

    public static final int actionModeShareDrawable = 0x7f030038;

    public static final int actionModeSplitBackground = 0x7f030039;

    /**
     * Index 57, value 0x7f03003a, one above its index after the single skip above.
     */
    public static final int actionModeStyle = 0x7f03003a;

    /**
     * Value 0x7f03003c skips 0x7f03003b. At index 58 it sits two above its index (0x3c is 60).
     * Each further skip widens that distance by the number of values skipped.
     */
    public static final int actionModeWebSearchDrawable = 0x7f03003c;

    public static final int actionOverflowButtonStyle = 0x7f03003d;

    public static final int actionOverflowMenuStyle = 0x7f03003e;

    public static final int actionProviderClass = 0x7f03003f;

    public static final int actionViewClass = 0x7f030040;

    public static final int activityChooserViewStyle = 0x7f030041;

    public static final int adjustable = 0x7f030042;

    public static final int alertDialogButtonGroupStyle = 0x7f030043;

    public static final int alertDialogCenterButtons = 0x7f030044;

    public static final int alertDialogStyle = 0x7f030045;

    public static final int alertDialogTheme = 0x7f030046;

    public static final int allowDividerAbove = 0x7f030047;

    public static final int allowDividerAfterLastItem = 0x7f030048;

    public static final int allowDividerBelow = 0x7f030049;

    public static final int allowStacking = 0x7f03004a;

    /**
     * Single-word names such as alpha sort before longer names that begin with them: "alpha" is a
     * prefix of "alphabeticModifiers", so alpha comes first. The same rule puts action before
     * actionBarDivider and tint before tintColor.
     */
    public static final int alpha = 0x7f03004b;

    public static final int alphabeticModifiers = 0x7f03004c;

    public static final int ambientEnabled = 0x7f03004d;

    /**
     * Shares its suffix with UiCoreSbAnimationDuration (0x7f030009). The difference 0x7f03004e −
     * 0x7f030009 = 0x45 (69) is the number of positions between the two names in the sorted order,
     * plus the single values skipped after actionModeCloseButtonStyle and actionModeStyle.
     */
    public static final int animationDuration = 0x7f03004e;

    public static final int argType = 0x7f03004f;

    public static final int arrowHeadLength = 0x7f030050;

    public static final int arrowShaftLength = 0x7f030051;

    public static final int autoCompleteTextViewStyle = 0x7f030052;

    public static final int autoSizeMaxTextSize = 0x7f030053;

    public static final int autoSizeMinTextSize = 0x7f030054;

    public static final int autoSizePresetSizes = 0x7f030055;

    public static final int autoSizeStepGranularity = 0x7f030056;

    public static final int autoSizeTextType = 0x7f030057;

    /**
     * backColor, backDrawable, backMeasureRatio and backRadius are 0x7f030058 to 0x7f03005b,
     * exactly 0x4e above UiCoreSbBackColor through UiCoreSbBackRadius (0x7f03000a to 0x7f03000d).
     * Both runs are contiguous and in the same order, so the offset holds for all four.
     */
    public static final int backColor = 0x7f030058;

    public static final int backDrawable = 0x7f030059;

    public static final int backMeasureRatio = 0x7f03005a;

    public static final int backRadius = 0x7f03005b;

    public static final int background = 0x7f03005c;

    public static final int backgroundSplit = 0x7f03005d;

    public static final int backgroundStacked = 0x7f03005e;

    /**
     * A name and the same name followed by Mode sit next to each other when nothing sorts between
     * them, as here (0x7f03005f and 0x7f030060). buttonTint, drawableTint, iconTint, tabIconTint,
     * thumbTint, tickMarkTint and trackTint follow the same pattern.
     */
    public static final int backgroundTint = 0x7f03005f;

    public static final int backgroundTintMode = 0x7f030060;

    public static final int barLength = 0x7f030061;

    public static final int barrierAllowsGoneWidgets = 0x7f030062;

    public static final int barrierDirection = 0x7f030063;

    public static final int behavior_autoHide = 0x7f030064;

    public static final int behavior_fitToContents = 0x7f030065;

    public static final int behavior_hideable = 0x7f030066;

    public static final int behavior_overlapTop = 0x7f030067;

    public static final int behavior_peekHeight = 0x7f030068;

    public static final int behavior_skipCollapsed = 0x7f030069;

    /**
     * borderWidth comes before borderlessButtonStyle because the uppercase 'W' (0x57) sorts below
     * the lowercase 'l' (0x6c). The order is by character code, not alphabetical ignoring case. A
     * new name has to be placed by this rule to keep the values rising.
     */
    public static final int borderWidth = 0x7f03006a;

    public static final int borderlessButtonStyle = 0x7f03006b;

    public static final int bottomAppBarStyle = 0x7f03006c;

    public static final int bottomNavigationStyle = 0x7f03006d;

    /**
     * Blank final with no initialiser; the static block at the end of the class gives it
     * 0x7f03006e, between bottomNavigationStyle (0x7f03006d) and bottomSheetStyle (0x7f03006f).
     * Since it is not a compile-time constant, its value is not copied into classes that read it.
     * It cannot be a case label in a switch or an annotation argument. Reading it, unlike reading
     * the other fields, causes AttrIds to be initialised.
     */
    public static final int bottomSheetDialogTheme;

    public static final int bottomSheetStyle = 0x7f03006f;

    public static final int boxBackgroundColor = 0x7f030070;

    public static final int boxBackgroundMode = 0x7f030071;

    public static final int boxCollapsedPaddingTop = 0x7f030072;

    public static final int boxCornerRadiusBottomEnd = 0x7f030073;

    public static final int boxCornerRadiusBottomStart = 0x7f030074;

    public static final int boxCornerRadiusTopEnd = 0x7f030075;

    public static final int boxCornerRadiusTopStart = 0x7f030076;

    public static final int boxStrokeColor = 0x7f030077;

    public static final int boxStrokeWidth = 0x7f030078;

    public static final int buttonBarButtonStyle = 0x7f030079;

    public static final int buttonBarNegativeButtonStyle = 0x7f03007a;

    public static final int buttonBarNeutralButtonStyle = 0x7f03007b;

    public static final int buttonBarPositiveButtonStyle = 0x7f03007c;

    public static final int buttonBarStyle = 0x7f03007d;

    public static final int buttonCompat = 0x7f03007e;

    public static final int buttonGravity = 0x7f03007f;

    public static final int buttonIconDimen = 0x7f030080;

    public static final int buttonPanelSideLayout = 0x7f030081;

    public static final int buttonSize = 0x7f030082;

    public static final int buttonStyle = 0x7f030083;

    public static final int buttonStyleSmall = 0x7f030084;

    public static final int buttonTint = 0x7f030085;

    public static final int buttonTintMode = 0x7f030086;

    /**
     * The nine bv_ fields repeat the nine UiCoreBv suffixes in the same order, with the first
     * letter lowercased. Each is 0x87 (135) above its counterpart: bv_intervalInMillis is
     * 0x7f030087 against UiCoreBvIntervalInMillis at 0x7f030000, and bv_viewHeight is 0x7f03008f
     * against 0x7f030008. A value taken from one family never equals one from the other.
     */
    public static final int bv_intervalInMillis = 0x7f030087;

    public static final int bv_itemViewAlign = 0x7f030088;

    public static final int bv_itemViewMargin = 0x7f030089;

    public static final int bv_itemViewWidthRatio = 0x7f03008a;

    public static final int bv_pageHoldInMillis = 0x7f03008b;

    public static final int bv_rollingDirection = 0x7f03008c;

    public static final int bv_scrollMode = 0x7f03008d;

    public static final int bv_viewCornerRadius = 0x7f03008e;

    public static final int bv_viewHeight = 0x7f03008f;

    /**
     * cameraBearing through cameraZoom form a contiguous run, 0x7f030090 to 0x7f030096. The seven
     * values are consecutive because no other name sorts among them.
     */
    public static final int cameraBearing = 0x7f030090;

    public static final int cameraMaxZoomPreference = 0x7f030091;

    public static final int cameraMinZoomPreference = 0x7f030092;

    public static final int cameraTargetLat = 0x7f030093;

    public static final int cameraTargetLng = 0x7f030094;

    public static final int cameraTilt = 0x7f030095;

    public static final int cameraZoom = 0x7f030096;

    public static final int cardBackgroundColor = 0x7f030097;

    public static final int cardCornerRadius = 0x7f030098;

    public static final int cardElevation = 0x7f030099;

    public static final int cardMaxElevation = 0x7f03009a;

    public static final int cardPreventCornerOverlap = 0x7f03009b;

    public static final int cardUseCompatPadding = 0x7f03009c;

    public static final int cardViewStyle = 0x7f03009d;

    public static final int centerNumberColor = 0x7f03009e;

    public static final int centerNumberSize = 0x7f03009f;

    public static final int centerShow = 0x7f0300a0;

    public static final int centerTextColor = 0x7f0300a1;

    public static final int centerTextSize = 0x7f0300a2;

    public static final int chainUseRtl = 0x7f0300a3;

    public static final int checkBoxPreferenceStyle = 0x7f0300a4;

    public static final int checkboxStyle = 0x7f0300a5;

    public static final int checkedChip = 0x7f0300a6;

    public static final int checkedIcon = 0x7f0300a7;

    public static final int checkedIconEnabled = 0x7f0300a8;

    public static final int checkedIconVisible = 0x7f0300a9;

    public static final int checkedTextViewStyle = 0x7f0300aa;

    public static final int chipBackgroundColor = 0x7f0300ab;

    public static final int chipCornerRadius = 0x7f0300ac;

    public static final int chipEndPadding = 0x7f0300ad;

    public static final int chipGroupStyle = 0x7f0300ae;

    public static final int chipIcon = 0x7f0300af;

    public static final int chipIconEnabled = 0x7f0300b0;

    public static final int chipIconSize = 0x7f0300b1;

    public static final int chipIconTint = 0x7f0300b2;

    public static final int chipIconVisible = 0x7f0300b3;

    public static final int chipMinHeight = 0x7f0300b4;

    public static final int chipSpacing = 0x7f0300b5;

    public static final int chipSpacingHorizontal = 0x7f0300b6;

    public static final int chipSpacingVertical = 0x7f0300b7;

    public static final int chipStandaloneStyle = 0x7f0300b8;

    public static final int chipStartPadding = 0x7f0300b9;

    public static final int chipStrokeColor = 0x7f0300ba;

    public static final int chipStrokeWidth = 0x7f0300bb;

    public static final int chipStyle = 0x7f0300bc;

    /**
     * circleCrop sorts after chipStyle because "ci" comes after "ch" ('i' 0x69 above 'h' 0x68),
     * even though it is shorter.
     */
    public static final int circleCrop = 0x7f0300bd;

    public static final int closeIcon = 0x7f0300be;

    public static final int closeIconEnabled = 0x7f0300bf;

    public static final int closeIconEndPadding = 0x7f0300c0;

    public static final int closeIconSize = 0x7f0300c1;

    public static final int closeIconStartPadding = 0x7f0300c2;

    public static final int closeIconTint = 0x7f0300c3;

    public static final int closeIconVisible = 0x7f0300c4;

    public static final int closeItemLayout = 0x7f0300c5;

    public static final int collapseContentDescription = 0x7f0300c6;

    public static final int collapseIcon = 0x7f0300c7;

    public static final int collapsedTitleGravity = 0x7f0300c8;

    public static final int collapsedTitleTextAppearance = 0x7f0300c9;

    /**
     * color (0x7f0300ca) comes before all the colorX names because it is a prefix of each of them.
     * colorAccent then comes right after it at 0x7f0300cb.
     */
    public static final int color = 0x7f0300ca;

    public static final int colorAccent = 0x7f0300cb;

    public static final int colorBackgroundFloating = 0x7f0300cc;

    public static final int colorButtonNormal = 0x7f0300cd;

    public static final int colorControlActivated = 0x7f0300ce;

    public static final int colorControlHighlight = 0x7f0300cf;

    public static final int colorControlNormal = 0x7f0300d0;

    public static final int colorError = 0x7f0300d1;

    public static final int colorPrimary = 0x7f0300d2;

    public static final int colorPrimaryDark = 0x7f0300d3;

    public static final int colorScheme = 0x7f0300d4;

    public static final int colorSecondary = 0x7f0300d5;

    public static final int colorSwitchThumbNormal = 0x7f0300d6;

    /**
     * colorSwitchThumbNormal above is 0x7f0300d6 and commitIcon is 0x7f0300e3, a jump of 13. No
     * field in this class holds any of the twelve values 0x7f0300d7 through 0x7f0300e2. Code that
     * walks through the ids by adding one would hit those values without finding a name.
     */
    public static final int commitIcon = 0x7f0300e3;

    public static final int constraintSet = 0x7f0300e4;

    /**
     * Sorts after constraintSet because '_' (0x5f) is above 'S' (0x53). Names that use underscores
     * therefore fall in with camel-case names by the character code of the underscore.
     */
    public static final int constraint_referenced_ids = 0x7f0300e5;

    public static final int content = 0x7f0300e6;

    public static final int contentDescription = 0x7f0300e7;

    public static final int contentInsetEnd = 0x7f0300e8;

    public static final int contentInsetEndWithActions = 0x7f0300e9;

    public static final int contentInsetLeft = 0x7f0300ea;

    public static final int contentInsetRight = 0x7f0300eb;

    public static final int contentInsetStart = 0x7f0300ec;

    public static final int contentInsetStartWithNavigation = 0x7f0300ed;

    public static final int contentPadding = 0x7f0300ee;

    public static final int contentPaddingBottom = 0x7f0300ef;

    public static final int contentPaddingLeft = 0x7f0300f0;

    public static final int contentPaddingRight = 0x7f0300f1;

    public static final int contentPaddingTop = 0x7f0300f2;

    public static final int contentScrim = 0x7f0300f3;

    public static final int controlBackground = 0x7f0300f4;

    public static final int coordinatorLayoutStyle = 0x7f0300f5;

    public static final int cornerRadius = 0x7f0300f6;

    public static final int counterEnabled = 0x7f0300f7;

    public static final int counterMaxLength = 0x7f0300f8;

    public static final int counterOverflowTextAppearance = 0x7f0300f9;

    public static final int counterTextAppearance = 0x7f0300fa;

    /**
     * Value 0x7f0300fe after counterTextAppearance at 0x7f0300fa. No field here holds 0x7f0300fb,
     * 0x7f0300fc or 0x7f0300fd.
     */
    public static final int customNavigationLayout = 0x7f0300fe;

    public static final int data = 0x7f0300ff;

    public static final int dataPattern = 0x7f030100;

    public static final int defaultNavHost = 0x7f030101;

    public static final int defaultQueryHint = 0x7f030102;

    public static final int defaultRingColor = 0x7f030103;

    public static final int defaultValue = 0x7f030104;

    public static final int dependency = 0x7f030105;

    public static final int destination = 0x7f030106;

    public static final int dialogCornerRadius = 0x7f030107;

    public static final int dialogIcon = 0x7f030108;

    public static final int dialogLayout = 0x7f030109;

    public static final int dialogMessage = 0x7f03010a;

    public static final int dialogPreferenceStyle = 0x7f03010b;

    public static final int dialogPreferredPadding = 0x7f03010c;

    public static final int dialogTheme = 0x7f03010d;

    public static final int dialogTitle = 0x7f03010e;

    public static final int disableDependentsState = 0x7f03010f;

    public static final int displayOptions = 0x7f030110;

    public static final int divider = 0x7f030111;

    public static final int dividerHorizontal = 0x7f030112;

    public static final int dividerPadding = 0x7f030113;

    public static final int dividerVertical = 0x7f030114;

    public static final int drawableBottomCompat = 0x7f030115;

    public static final int drawableEndCompat = 0x7f030116;

    public static final int drawableLeftCompat = 0x7f030117;

    public static final int drawableRightCompat = 0x7f030118;

    public static final int drawableSize = 0x7f030119;

    public static final int drawableStartCompat = 0x7f03011a;

    public static final int drawableTint = 0x7f03011b;

    public static final int drawableTintMode = 0x7f03011c;

    public static final int drawableTopCompat = 0x7f03011d;

    public static final int drawerArrowStyle = 0x7f03011e;

    public static final int dropDownListViewStyle = 0x7f03011f;

    public static final int dropdownListPreferredItemHeight = 0x7f030120;

    public static final int dropdownPreferenceStyle = 0x7f030121;

    public static final int editTextBackground = 0x7f030122;

    public static final int editTextColor = 0x7f030123;

    public static final int editTextPreferenceStyle = 0x7f030124;

    public static final int editTextStyle = 0x7f030125;

    public static final int elevation = 0x7f030126;

    public static final int emptyVisibility = 0x7f030127;

    public static final int enableCopying = 0x7f030128;

    public static final int enabled = 0x7f030129;

    public static final int enforceMaterialTheme = 0x7f03012a;

    public static final int enforceTextAppearance = 0x7f03012b;

    public static final int enterAnim = 0x7f03012c;

    public static final int entries = 0x7f03012d;

    public static final int entryValues = 0x7f03012e;

    public static final int errorEnabled = 0x7f03012f;

    public static final int errorTextAppearance = 0x7f030130;

    public static final int exitAnim = 0x7f030131;

    public static final int expandActivityOverflowButtonDrawable = 0x7f030132;

    public static final int expanded = 0x7f030133;

    public static final int expandedTitleGravity = 0x7f030134;

    public static final int expandedTitleMargin = 0x7f030135;

    public static final int expandedTitleMarginBottom = 0x7f030136;

    public static final int expandedTitleMarginEnd = 0x7f030137;

    public static final int expandedTitleMarginStart = 0x7f030138;

    public static final int expandedTitleMarginTop = 0x7f030139;

    public static final int expandedTitleTextAppearance = 0x7f03013a;

    public static final int fabAlignmentMode = 0x7f03013b;

    public static final int fabCradleMargin = 0x7f03013c;

    public static final int fabCradleRoundedCornerRadius = 0x7f03013d;

    public static final int fabCradleVerticalOffset = 0x7f03013e;

    public static final int fabCustomSize = 0x7f03013f;

    public static final int fabSize = 0x7f030140;

    /**
     * Same suffix as UiCoreSbFadeBack (0x7f03000e). The difference is 0x133 (307), not the 0x4e of
     * the back* runs, because many more names sort between fadeBack and the uppercase block than
     * between backColor and it.
     */
    public static final int fadeBack = 0x7f030141;

    public static final int fastScrollEnabled = 0x7f030142;

    public static final int fastScrollHorizontalThumbDrawable = 0x7f030143;

    public static final int fastScrollHorizontalTrackDrawable = 0x7f030144;

    public static final int fastScrollVerticalThumbDrawable = 0x7f030145;

    public static final int fastScrollVerticalTrackDrawable = 0x7f030146;

    public static final int firstBaselineToTopHeight = 0x7f030147;

    public static final int floatingActionButtonStyle = 0x7f030148;

    public static final int font = 0x7f030149;

    public static final int fontFamily = 0x7f03014a;

    public static final int fontProviderAuthority = 0x7f03014b;

    public static final int fontProviderCerts = 0x7f03014c;

    public static final int fontProviderFetchStrategy = 0x7f03014d;

    public static final int fontProviderFetchTimeout = 0x7f03014e;

    public static final int fontProviderPackage = 0x7f03014f;

    public static final int fontProviderQuery = 0x7f030150;

    /**
     * Value 0x7f030152 after fontProviderQuery at 0x7f030150; 0x7f030151 is held by no field here.
     */
    public static final int fontStyle = 0x7f030152;

    public static final int fontVariationSettings = 0x7f030153;

    public static final int fontWeight = 0x7f030154;

    public static final int foregroundInsidePadding = 0x7f030155;

    public static final int fragment = 0x7f030156;

    /**
     * fragment is 0x7f030156, gapBetweenBars 0x7f030158 and goIcon 0x7f03015a. No field in this
     * class holds 0x7f030157 or 0x7f030159, so the next three names are spaced two apart.
     */
    public static final int gapBetweenBars = 0x7f030158;

    public static final int goIcon = 0x7f03015a;

    public static final int graph = 0x7f03015b;

    public static final int headerLayout = 0x7f03015c;

    public static final int height = 0x7f03015d;

    public static final int helperText = 0x7f03015e;

    public static final int helperTextEnabled = 0x7f03015f;

    public static final int helperTextTextAppearance = 0x7f030160;

    public static final int hideMotionSpec = 0x7f030161;

    public static final int hideOnContentScroll = 0x7f030162;

    public static final int hideOnScroll = 0x7f030163;

    public static final int hintAnimationEnabled = 0x7f030164;

    public static final int hintEnabled = 0x7f030165;

    public static final int hintTextAppearance = 0x7f030166;

    public static final int homeAsUpIndicator = 0x7f030167;

    public static final int homeLayout = 0x7f030168;

    public static final int hoveredFocusedTranslationZ = 0x7f030169;

    public static final int icon = 0x7f03016a;

    public static final int iconEndPadding = 0x7f03016b;

    public static final int iconGravity = 0x7f03016c;

    public static final int iconPadding = 0x7f03016d;

    public static final int iconSize = 0x7f03016e;

    public static final int iconSpaceReserved = 0x7f03016f;

    public static final int iconStartPadding = 0x7f030170;

    public static final int iconTint = 0x7f030171;

    public static final int iconTintMode = 0x7f030172;

    public static final int iconifiedByDefault = 0x7f030173;

    public static final int imageAspectRatio = 0x7f030174;

    public static final int imageAspectRatioAdjust = 0x7f030175;

    public static final int imageButtonStyle = 0x7f030176;

    public static final int indeterminateProgressStyle = 0x7f030177;

    public static final int initialActivityCount = 0x7f030178;

    public static final int initialExpandedChildrenCount = 0x7f030179;

    public static final int innerCircleColor = 0x7f03017a;

    public static final int insetForeground = 0x7f03017b;

    public static final int isLightTheme = 0x7f03017c;

    /**
     * Value 0x7f03017e after isLightTheme at 0x7f03017c; 0x7f03017d is held by no field here.
     */
    public static final int isPreferenceVisible = 0x7f03017e;

    public static final int itemBackground = 0x7f03017f;

    public static final int itemHorizontalPadding = 0x7f030180;

    public static final int itemHorizontalTranslationEnabled = 0x7f030181;

    public static final int itemIconPadding = 0x7f030182;

    public static final int itemIconSize = 0x7f030183;

    public static final int itemIconTint = 0x7f030184;

    public static final int itemPadding = 0x7f030185;

    public static final int itemSpacing = 0x7f030186;

    public static final int itemTextAppearance = 0x7f030187;

    public static final int itemTextAppearanceActive = 0x7f030188;

    public static final int itemTextAppearanceInactive = 0x7f030189;

    public static final int itemTextColor = 0x7f03018a;

    public static final int key = 0x7f03018b;

    public static final int keylines = 0x7f03018c;

    public static final int labelVisibilityMode = 0x7f03018d;

    public static final int lastBaselineToBottomHeight = 0x7f03018e;

    public static final int latLngBoundsNorthEastLatitude = 0x7f03018f;

    public static final int latLngBoundsNorthEastLongitude = 0x7f030190;

    public static final int latLngBoundsSouthWestLatitude = 0x7f030191;

    public static final int latLngBoundsSouthWestLongitude = 0x7f030192;

    public static final int launchSingleTop = 0x7f030193;

    public static final int layout = 0x7f030194;

    public static final int layoutManager = 0x7f030195;

    /**
     * layout_anchor comes before layout_anchorGravity because it is a prefix of it. Both come
     * before layout_behavior because 'a' sorts below 'b' after the shared "layout_".
     */
    public static final int layout_anchor = 0x7f030196;

    public static final int layout_anchorGravity = 0x7f030197;

    public static final int layout_behavior = 0x7f030198;

    public static final int layout_collapseMode = 0x7f030199;

    public static final int layout_collapseParallaxMultiplier = 0x7f03019a;

    /**
     * layout_constrainedHeight and layout_constrainedWidth (0x7f03019b, 0x7f03019c) come before
     * every layout_constraint name because 'e' (0x65) sorts below 't' (0x74) at the first
     * differing character.
     */
    public static final int layout_constrainedHeight = 0x7f03019b;

    public static final int layout_constrainedWidth = 0x7f03019c;

    /**
     * The layout_constraint names sort by the whole string, including the part after the inner
     * underscore. For example, layout_constraintBottom_creator (0x7f03019f) comes before
     * layout_constraintBottom_toBottomOf (0x7f0301a0) because 'c' is below 't'.
     */
    public static final int layout_constraintBaseline_creator = 0x7f03019d;

    public static final int layout_constraintBaseline_toBaselineOf = 0x7f03019e;

    public static final int layout_constraintBottom_creator = 0x7f03019f;

    public static final int layout_constraintBottom_toBottomOf = 0x7f0301a0;

    public static final int layout_constraintBottom_toTopOf = 0x7f0301a1;

    /**
     * layout_constraintCircle comes before layout_constraintCircleAngle and
     * layout_constraintCircleRadius because it is their common prefix. The three take 0x7f0301a2
     * to 0x7f0301a4.
     */
    public static final int layout_constraintCircle = 0x7f0301a2;

    public static final int layout_constraintCircleAngle = 0x7f0301a3;

    public static final int layout_constraintCircleRadius = 0x7f0301a4;

    public static final int layout_constraintDimensionRatio = 0x7f0301a5;

    public static final int layout_constraintEnd_toEndOf = 0x7f0301a6;

    public static final int layout_constraintEnd_toStartOf = 0x7f0301a7;

    public static final int layout_constraintGuide_begin = 0x7f0301a8;

    public static final int layout_constraintGuide_end = 0x7f0301a9;

    public static final int layout_constraintGuide_percent = 0x7f0301aa;

    public static final int layout_constraintHeight_default = 0x7f0301ab;

    public static final int layout_constraintHeight_max = 0x7f0301ac;

    public static final int layout_constraintHeight_min = 0x7f0301ad;

    public static final int layout_constraintHeight_percent = 0x7f0301ae;

    public static final int layout_constraintHorizontal_bias = 0x7f0301af;

    public static final int layout_constraintHorizontal_chainStyle = 0x7f0301b0;

    public static final int layout_constraintHorizontal_weight = 0x7f0301b1;

    public static final int layout_constraintLeft_creator = 0x7f0301b2;

    public static final int layout_constraintLeft_toLeftOf = 0x7f0301b3;

    public static final int layout_constraintLeft_toRightOf = 0x7f0301b4;

    public static final int layout_constraintRight_creator = 0x7f0301b5;

    public static final int layout_constraintRight_toLeftOf = 0x7f0301b6;

    public static final int layout_constraintRight_toRightOf = 0x7f0301b7;

    public static final int layout_constraintStart_toEndOf = 0x7f0301b8;

    public static final int layout_constraintStart_toStartOf = 0x7f0301b9;

    public static final int layout_constraintTop_creator = 0x7f0301ba;

    public static final int layout_constraintTop_toBottomOf = 0x7f0301bb;

    public static final int layout_constraintTop_toTopOf = 0x7f0301bc;

    public static final int layout_constraintVertical_bias = 0x7f0301bd;

    public static final int layout_constraintVertical_chainStyle = 0x7f0301be;

    public static final int layout_constraintVertical_weight = 0x7f0301bf;

    public static final int layout_constraintWidth_default = 0x7f0301c0;

    public static final int layout_constraintWidth_max = 0x7f0301c1;

    public static final int layout_constraintWidth_min = 0x7f0301c2;

    public static final int layout_constraintWidth_percent = 0x7f0301c3;

    public static final int layout_dodgeInsetEdges = 0x7f0301c4;

    public static final int layout_editor_absoluteX = 0x7f0301c5;

    public static final int layout_editor_absoluteY = 0x7f0301c6;

    /**
     * The six layout_goneMargin fields run Bottom, End, Left, Right, Start, Top at 0x7f0301c7 to
     * 0x7f0301cc. That is alphabetical order, not any layout order.
     */
    public static final int layout_goneMarginBottom = 0x7f0301c7;

    public static final int layout_goneMarginEnd = 0x7f0301c8;

    public static final int layout_goneMarginLeft = 0x7f0301c9;

    public static final int layout_goneMarginRight = 0x7f0301ca;

    public static final int layout_goneMarginStart = 0x7f0301cb;

    public static final int layout_goneMarginTop = 0x7f0301cc;

    public static final int layout_insetEdge = 0x7f0301cd;

    public static final int layout_keyline = 0x7f0301ce;

    public static final int layout_optimizationLevel = 0x7f0301cf;

    public static final int layout_scrollFlags = 0x7f0301d0;

    public static final int layout_scrollInterpolator = 0x7f0301d1;

    public static final int liftOnScroll = 0x7f0301d2;

    public static final int lineHeight = 0x7f0301d3;

    public static final int lineSpacing = 0x7f0301d4;

    public static final int listChoiceBackgroundIndicator = 0x7f0301d5;

    public static final int listChoiceIndicatorMultipleAnimated = 0x7f0301d6;

    public static final int listChoiceIndicatorSingleAnimated = 0x7f0301d7;

    public static final int listDividerAlertDialog = 0x7f0301d8;

    public static final int listItemLayout = 0x7f0301d9;

    public static final int listLayout = 0x7f0301da;

    public static final int listMenuViewStyle = 0x7f0301db;

    public static final int listPopupWindowStyle = 0x7f0301dc;

    public static final int listPreferredItemHeight = 0x7f0301dd;

    public static final int listPreferredItemHeightLarge = 0x7f0301de;

    public static final int listPreferredItemHeightSmall = 0x7f0301df;

    public static final int listPreferredItemPaddingEnd = 0x7f0301e0;

    public static final int listPreferredItemPaddingLeft = 0x7f0301e1;

    public static final int listPreferredItemPaddingRight = 0x7f0301e2;

    public static final int listPreferredItemPaddingStart = 0x7f0301e3;

    public static final int liteMode = 0x7f0301e4;

    public static final int logo = 0x7f0301e5;

    public static final int logoDescription = 0x7f0301e6;

    /**
     * Value 0x7f0301e8 after logoDescription at 0x7f0301e6; 0x7f0301e7 is held by no field here.
     * It is the last value skipped in the table, so the names that follow through
     * zxing_viewfinder_mask run contiguously.
     */
    public static final int mapType = 0x7f0301e8;

    public static final int materialButtonStyle = 0x7f0301e9;

    public static final int materialCardViewStyle = 0x7f0301ea;

    public static final int maxActionInlineWidth = 0x7f0301eb;

    public static final int maxButtonHeight = 0x7f0301ec;

    public static final int maxHeight = 0x7f0301ed;

    public static final int maxImageSize = 0x7f0301ee;

    public static final int maxWidth = 0x7f0301ef;

    public static final int measureWithLargestChild = 0x7f0301f0;

    public static final int menu = 0x7f0301f1;

    public static final int min = 0x7f0301f2;

    public static final int multiChoiceItemLayout = 0x7f0301f3;

    public static final int navGraph = 0x7f0301f4;

    public static final int navigationContentDescription = 0x7f0301f5;

    public static final int navigationIcon = 0x7f0301f6;

    public static final int navigationMode = 0x7f0301f7;

    public static final int navigationViewStyle = 0x7f0301f8;

    public static final int negativeButtonText = 0x7f0301f9;

    public static final int nullable = 0x7f0301fa;

    public static final int numericModifiers = 0x7f0301fb;

    public static final int order = 0x7f0301fc;

    public static final int orderingFromXml = 0x7f0301fd;

    public static final int overlapAnchor = 0x7f0301fe;

    public static final int paddingBottomNoButtons = 0x7f0301ff;

    public static final int paddingEnd = 0x7f030200;

    public static final int paddingStart = 0x7f030201;

    public static final int paddingTopNoTitle = 0x7f030202;

    public static final int panelBackground = 0x7f030203;

    public static final int panelMenuListTheme = 0x7f030204;

    public static final int panelMenuListWidth = 0x7f030205;

    public static final int passwordToggleContentDescription = 0x7f030206;

    public static final int passwordToggleDrawable = 0x7f030207;

    public static final int passwordToggleEnabled = 0x7f030208;

    public static final int passwordToggleTint = 0x7f030209;

    public static final int passwordToggleTintMode = 0x7f03020a;

    public static final int persistent = 0x7f03020b;

    public static final int popEnterAnim = 0x7f03020c;

    public static final int popExitAnim = 0x7f03020d;

    public static final int popUpTo = 0x7f03020e;

    public static final int popUpToInclusive = 0x7f03020f;

    public static final int popupMenuStyle = 0x7f030210;

    public static final int popupTheme = 0x7f030211;

    public static final int popupWindowStyle = 0x7f030212;

    public static final int positiveButtonText = 0x7f030213;

    public static final int preferenceCategoryStyle = 0x7f030214;

    public static final int preferenceCategoryTitleTextAppearance = 0x7f030215;

    public static final int preferenceFragmentCompatStyle = 0x7f030216;

    public static final int preferenceFragmentListStyle = 0x7f030217;

    public static final int preferenceFragmentStyle = 0x7f030218;

    public static final int preferenceInformationStyle = 0x7f030219;

    public static final int preferenceScreenStyle = 0x7f03021a;

    public static final int preferenceStyle = 0x7f03021b;

    public static final int preferenceTheme = 0x7f03021c;

    public static final int preserveIconSpacing = 0x7f03021d;

    public static final int pressedTranslationZ = 0x7f03021e;

    public static final int progressBarPadding = 0x7f03021f;

    public static final int progressBarStyle = 0x7f030220;

    public static final int queryBackground = 0x7f030221;

    public static final int queryHint = 0x7f030222;

    public static final int radioButtonStyle = 0x7f030223;

    public static final int ratingBarStyle = 0x7f030224;

    public static final int ratingBarStyleIndicator = 0x7f030225;

    public static final int ratingBarStyleSmall = 0x7f030226;

    public static final int reverseLayout = 0x7f030227;

    public static final int ringWidth = 0x7f030228;

    public static final int rippleColor = 0x7f030229;

    public static final int scopeUris = 0x7f03022a;

    public static final int scrimAnimationDuration = 0x7f03022b;

    public static final int scrimBackground = 0x7f03022c;

    public static final int scrimVisibleHeightTrigger = 0x7f03022d;

    public static final int searchHintIcon = 0x7f03022e;

    public static final int searchIcon = 0x7f03022f;

    public static final int searchViewStyle = 0x7f030230;

    /**
     * seekBarIncrement sorts before seekBarPreferenceStyle and seekBarStyle because 'I' is below
     * 'P' and 'S', which are uppercase. Uppercase letters after a shared prefix still decide the
     * order by character code.
     */
    public static final int seekBarIncrement = 0x7f030231;

    public static final int seekBarPreferenceStyle = 0x7f030232;

    public static final int seekBarStyle = 0x7f030233;

    public static final int selectable = 0x7f030234;

    public static final int selectableItemBackground = 0x7f030235;

    public static final int selectableItemBackgroundBorderless = 0x7f030236;

    public static final int shouldDisableView = 0x7f030237;

    public static final int showAsAction = 0x7f030238;

    public static final int showDividers = 0x7f030239;

    public static final int showMotionSpec = 0x7f03023a;

    public static final int showSeekBarValue = 0x7f03023b;

    public static final int showText = 0x7f03023c;

    public static final int showTitle = 0x7f03023d;

    public static final int singleChoiceItemLayout = 0x7f03023e;

    public static final int singleLine = 0x7f03023f;

    public static final int singleLineTitle = 0x7f030240;

    public static final int singleSelection = 0x7f030241;

    public static final int snackbarButtonStyle = 0x7f030242;

    public static final int snackbarStyle = 0x7f030243;

    public static final int spanCount = 0x7f030244;

    public static final int spinBars = 0x7f030245;

    public static final int spinnerDropDownItemStyle = 0x7f030246;

    public static final int spinnerStyle = 0x7f030247;

    public static final int splitTrack = 0x7f030248;

    public static final int srcCompat = 0x7f030249;

    public static final int stackFromEnd = 0x7f03024a;

    public static final int startDestination = 0x7f03024b;

    public static final int state_above_anchor = 0x7f03024c;

    public static final int state_collapsed = 0x7f03024d;

    public static final int state_collapsible = 0x7f03024e;

    public static final int state_liftable = 0x7f03024f;

    public static final int state_lifted = 0x7f030250;

    public static final int statusBarBackground = 0x7f030251;

    public static final int statusBarScrim = 0x7f030252;

    public static final int strokeColor = 0x7f030253;

    public static final int strokeWidth = 0x7f030254;

    public static final int subMenuArrow = 0x7f030255;

    public static final int submitBackground = 0x7f030256;

    public static final int subtitle = 0x7f030257;

    public static final int subtitleTextAppearance = 0x7f030258;

    public static final int subtitleTextColor = 0x7f030259;

    public static final int subtitleTextStyle = 0x7f03025a;

    public static final int suggestionRowLayout = 0x7f03025b;

    public static final int summary = 0x7f03025c;

    public static final int summaryOff = 0x7f03025d;

    public static final int summaryOn = 0x7f03025e;

    public static final int swipeRefreshLayoutProgressSpinnerBackgroundColor = 0x7f03025f;

    public static final int switchMinWidth = 0x7f030260;

    public static final int switchPadding = 0x7f030261;

    public static final int switchPreferenceCompatStyle = 0x7f030262;

    public static final int switchPreferenceStyle = 0x7f030263;

    public static final int switchStyle = 0x7f030264;

    public static final int switchTextAppearance = 0x7f030265;

    public static final int switchTextOff = 0x7f030266;

    public static final int switchTextOn = 0x7f030267;

    public static final int tabBackground = 0x7f030268;

    public static final int tabContentStart = 0x7f030269;

    public static final int tabGravity = 0x7f03026a;

    public static final int tabIconTint = 0x7f03026b;

    public static final int tabIconTintMode = 0x7f03026c;

    public static final int tabIndicator = 0x7f03026d;

    public static final int tabIndicatorAnimationDuration = 0x7f03026e;

    public static final int tabIndicatorColor = 0x7f03026f;

    public static final int tabIndicatorFullWidth = 0x7f030270;

    public static final int tabIndicatorGravity = 0x7f030271;

    public static final int tabIndicatorHeight = 0x7f030272;

    public static final int tabInlineLabel = 0x7f030273;

    public static final int tabMaxWidth = 0x7f030274;

    public static final int tabMinWidth = 0x7f030275;

    public static final int tabMode = 0x7f030276;

    public static final int tabPadding = 0x7f030277;

    public static final int tabPaddingBottom = 0x7f030278;

    public static final int tabPaddingEnd = 0x7f030279;

    public static final int tabPaddingStart = 0x7f03027a;

    public static final int tabPaddingTop = 0x7f03027b;

    public static final int tabRippleColor = 0x7f03027c;

    public static final int tabSelectedTextColor = 0x7f03027d;

    public static final int tabStyle = 0x7f03027e;

    public static final int tabTextAppearance = 0x7f03027f;

    public static final int tabTextColor = 0x7f030280;

    public static final int tabUnboundedRipple = 0x7f030281;

    public static final int targetPackage = 0x7f030282;

    public static final int textAllCaps = 0x7f030283;

    public static final int textAppearanceBody1 = 0x7f030284;

    public static final int textAppearanceBody2 = 0x7f030285;

    public static final int textAppearanceButton = 0x7f030286;

    public static final int textAppearanceCaption = 0x7f030287;

    public static final int textAppearanceHeadline1 = 0x7f030288;

    public static final int textAppearanceHeadline2 = 0x7f030289;

    public static final int textAppearanceHeadline3 = 0x7f03028a;

    public static final int textAppearanceHeadline4 = 0x7f03028b;

    public static final int textAppearanceHeadline5 = 0x7f03028c;

    public static final int textAppearanceHeadline6 = 0x7f03028d;

    public static final int textAppearanceLargePopupMenu = 0x7f03028e;

    public static final int textAppearanceListItem = 0x7f03028f;

    public static final int textAppearanceListItemSecondary = 0x7f030290;

    public static final int textAppearanceListItemSmall = 0x7f030291;

    public static final int textAppearanceOverline = 0x7f030292;

    public static final int textAppearancePopupMenuHeader = 0x7f030293;

    public static final int textAppearanceSearchResultSubtitle = 0x7f030294;

    public static final int textAppearanceSearchResultTitle = 0x7f030295;

    public static final int textAppearanceSmallPopupMenu = 0x7f030296;

    public static final int textAppearanceSubtitle1 = 0x7f030297;

    public static final int textAppearanceSubtitle2 = 0x7f030298;

    public static final int textColorAlertDialogListItem = 0x7f030299;

    public static final int textColorSearchUrl = 0x7f03029a;

    public static final int textEndPadding = 0x7f03029b;

    public static final int textInputStyle = 0x7f03029c;

    public static final int textLocale = 0x7f03029d;

    /**
     * textMarginH, textOff and textOn (0x7f03029e to 0x7f0302a0) repeat UiCoreSbTextMarginH,
     * UiCoreSbTextOff and UiCoreSbTextOn (0x7f03000f to 0x7f030011) in the same order. The offset
     * is 0x28f (655) for all three.
     */
    public static final int textMarginH = 0x7f03029e;

    public static final int textOff = 0x7f03029f;

    public static final int textOn = 0x7f0302a0;

    public static final int textStartPadding = 0x7f0302a1;

    public static final int theme = 0x7f0302a2;

    public static final int thickness = 0x7f0302a3;

    /**
     * thumbColor through thumbRadius (0x7f0302a4 to 0x7f0302ac) are 0x292 (658) above
     * UiCoreSbThumbColor through UiCoreSbThumbRadius. thumbWidth is 0x7f0302b0, 0x295 (661) above
     * UiCoreSbThumbWidth at 0x7f03001b, because thumbTextPadding, thumbTint and thumbTintMode sort
     * between thumbRadius and thumbWidth here but have no uppercase counterparts.
     */
    public static final int thumbColor = 0x7f0302a4;

    public static final int thumbDrawable = 0x7f0302a5;

    public static final int thumbHeight = 0x7f0302a6;

    public static final int thumbMargin = 0x7f0302a7;

    public static final int thumbMarginBottom = 0x7f0302a8;

    public static final int thumbMarginLeft = 0x7f0302a9;

    public static final int thumbMarginRight = 0x7f0302aa;

    public static final int thumbMarginTop = 0x7f0302ab;

    public static final int thumbRadius = 0x7f0302ac;

    public static final int thumbTextPadding = 0x7f0302ad;

    public static final int thumbTint = 0x7f0302ae;

    public static final int thumbTintMode = 0x7f0302af;

    public static final int thumbWidth = 0x7f0302b0;

    public static final int tickMark = 0x7f0302b1;

    public static final int tickMarkTint = 0x7f0302b2;

    public static final int tickMarkTintMode = 0x7f0302b3;

    /**
     * tint (0x7f0302b4) and tintMode (0x7f0302b6) are not adjacent, unlike the other name/nameMode
     * pairs: tintColor (0x7f0302b5) sorts between them because 'C' (0x43) is below 'M' (0x4d).
     */
    public static final int tint = 0x7f0302b4;

    /**
     * Same suffix as UiCoreSbTintColor (0x7f03001c). The difference is 0x299 (665), the largest of
     * the offsets between an UiCoreSb field and its lowercase counterpart, since this is the last
     * of those counterparts in sorted order.
     */
    public static final int tintColor = 0x7f0302b5;

    public static final int tintMode = 0x7f0302b6;

    public static final int title = 0x7f0302b7;

    public static final int titleEnabled = 0x7f0302b8;

    public static final int titleMargin = 0x7f0302b9;

    public static final int titleMarginBottom = 0x7f0302ba;

    public static final int titleMarginEnd = 0x7f0302bb;

    public static final int titleMarginStart = 0x7f0302bc;

    public static final int titleMarginTop = 0x7f0302bd;

    public static final int titleMargins = 0x7f0302be;

    public static final int titleTextAppearance = 0x7f0302bf;

    public static final int titleTextColor = 0x7f0302c0;

    public static final int titleTextStyle = 0x7f0302c1;

    public static final int toolbarId = 0x7f0302c2;

    public static final int toolbarNavigationButtonStyle = 0x7f0302c3;

    public static final int toolbarStyle = 0x7f0302c4;

    public static final int tooltipForegroundColor = 0x7f0302c5;

    public static final int tooltipFrameBackground = 0x7f0302c6;

    public static final int tooltipText = 0x7f0302c7;

    public static final int track = 0x7f0302c8;

    public static final int trackTint = 0x7f0302c9;

    public static final int trackTintMode = 0x7f0302ca;

    public static final int ttcIndex = 0x7f0302cb;

    /**
     * uiCompass comes before the uiCore names because "uiCom" and "uiCor" first differ at 'm'
     * (0x6d) and 'r' (0x72). The other lowercase ui names, from uiMapToolbar on, come after the
     * uiCore block.
     */
    public static final int uiCompass = 0x7f0302cc;

    /**
     * Lowercase uiCore fields start here at 0x7f0302cd. They come after ttcIndex because 'u' is
     * above 't', far from the uppercase UiCore fields at the top. Java treats UiCore and uiCore as
     * different identifiers, so the capital letter decides which block a name belongs to.
     */
    public static final int uiCoreAllSameHeight = 0x7f0302cd;

    public static final int uiCoreArrowColor = 0x7f0302ce;

    public static final int uiCoreArrowDirection = 0x7f0302cf;

    public static final int uiCoreArrowHorizontalRadius = 0x7f0302d0;

    public static final int uiCoreArrowLineSize = 0x7f0302d1;

    public static final int uiCoreArrowVerticalRadius = 0x7f0302d2;

    /**
     * The six uiCoreBadge fields run Color, Count, MaxCount, NoneShow, PaddingRight, PaddingTop at
     * 0x7f0302d3 to 0x7f0302d8. Count comes before MaxCount because the order follows the text
     * after the shared prefix.
     */
    public static final int uiCoreBadgeColor = 0x7f0302d3;

    public static final int uiCoreBadgeCount = 0x7f0302d4;

    public static final int uiCoreBadgeMaxCount = 0x7f0302d5;

    public static final int uiCoreBadgeNoneShow = 0x7f0302d6;

    public static final int uiCoreBadgePaddingRight = 0x7f0302d7;

    public static final int uiCoreBadgePaddingTop = 0x7f0302d8;

    public static final int uiCoreBorderColor = 0x7f0302d9;

    public static final int uiCoreBorderRadius = 0x7f0302da;

    public static final int uiCoreBorderWidth = 0x7f0302db;

    public static final int uiCoreBottomLineColor = 0x7f0302dc;

    public static final int uiCoreBottomLineHeight = 0x7f0302dd;

    public static final int uiCoreCanFoldAgain = 0x7f0302de;

    public static final int uiCoreCircleColor = 0x7f0302df;

    public static final int uiCoreCircleMarginH = 0x7f0302e0;

    public static final int uiCoreCircleMarginV = 0x7f0302e1;

    public static final int uiCoreCirclePosition = 0x7f0302e2;

    public static final int uiCoreCircleRadius = 0x7f0302e3;

    /**
     * uiCoreCircularRadius (0x7f0302e4) comes before its four corner variants, which are
     * 0x7f0302e5 to 0x7f0302e8, because it is their common prefix. uiCoreCircularType comes last
     * at 0x7f0302e9 because 'T' is above 'R'.
     */
    public static final int uiCoreCircularRadius = 0x7f0302e4;

    public static final int uiCoreCircularRadiusBottomLeft = 0x7f0302e5;

    public static final int uiCoreCircularRadiusBottomRight = 0x7f0302e6;

    public static final int uiCoreCircularRadiusTopLeft = 0x7f0302e7;

    public static final int uiCoreCircularRadiusTopRight = 0x7f0302e8;

    public static final int uiCoreCircularType = 0x7f0302e9;

    public static final int uiCoreContentBackground = 0x7f0302ea;

    public static final int uiCoreDefaultKeyboard = 0x7f0302eb;

    public static final int uiCoreDialogBackground = 0x7f0302ec;

    public static final int uiCoreDialogDetailColor = 0x7f0302ed;

    public static final int uiCoreDialogDividerColor = 0x7f0302ee;

    public static final int uiCoreDialogTextHighlightColor = 0x7f0302ef;

    public static final int uiCoreDialogTextNormalColor = 0x7f0302f0;

    public static final int uiCoreDialogTitleColor = 0x7f0302f1;

    public static final int uiCoreFailedLayout = 0x7f0302f2;

    public static final int uiCoreFeatureLiga = 0x7f0302f3;

    public static final int uiCoreFoldLine = 0x7f0302f4;

    public static final int uiCoreFoldText = 0x7f0302f5;

    public static final int uiCoreIconColor = 0x7f0302f6;

    public static final int uiCoreIconType = 0x7f0302f7;

    public static final int uiCoreIndexNumCount = 0x7f0302f8;

    public static final int uiCoreIndexTextColor = 0x7f0302f9;

    public static final int uiCoreIndexTextSize = 0x7f0302fa;

    public static final int uiCoreInitLineNum = 0x7f0302fb;

    public static final int uiCoreInnerPadding = 0x7f0302fc;

    public static final int uiCoreInputBoxHeight = 0x7f0302fd;

    public static final int uiCoreInputBoxWidth = 0x7f0302fe;

    public static final int uiCoreIntervalOff = 0x7f0302ff;

    public static final int uiCoreIntervalOn = 0x7f030300;

    public static final int uiCoreIntervalPhase = 0x7f030301;

    public static final int uiCoreItemInLine = 0x7f030302;

    public static final int uiCoreKeyboardAutoClose = 0x7f030303;

    public static final int uiCoreKeyboardType = 0x7f030304;

    public static final int uiCoreLastTabBackground = 0x7f030305;

    public static final int uiCoreLastTabString = 0x7f030306;

    public static final int uiCoreLastTabTextColor = 0x7f030307;

    public static final int uiCoreLastTabTextSize = 0x7f030308;

    public static final int uiCoreLavHeight = 0x7f030309;

    public static final int uiCoreLavNoMoreLayout = 0x7f03030a;

    public static final int uiCoreLavProgressColor = 0x7f03030b;

    public static final int uiCoreLavProgressDrawable = 0x7f03030c;

    public static final int uiCoreLavProgressSize = 0x7f03030d;

    public static final int uiCoreLavProgressType = 0x7f03030e;

    public static final int uiCoreLavTextColor = 0x7f03030f;

    public static final int uiCoreLavTextSize = 0x7f030310;

    public static final int uiCoreLineColor = 0x7f030311;

    public static final int uiCoreLineType = 0x7f030312;

    public static final int uiCoreLineWidth = 0x7f030313;

    public static final int uiCoreMarginBottom = 0x7f030314;

    public static final int uiCoreMarginEnd = 0x7f030315;

    public static final int uiCoreMarginStart = 0x7f030316;

    public static final int uiCoreMarginTop = 0x7f030317;

    public static final int uiCoreMaxLine = 0x7f030318;

    public static final int uiCoreMaxTextLength = 0x7f030319;

    public static final int uiCoreMenuSpacing = 0x7f03031a;

    public static final int uiCorePasswordLength = 0x7f03031b;

    public static final int uiCorePasswordTransformation = 0x7f03031c;

    public static final int uiCorePasswordType = 0x7f03031d;

    public static final int uiCorePasswordVisible = 0x7f03031e;

    public static final int uiCoreRivBorderColor = 0x7f03031f;

    public static final int uiCoreRivBorderWidth = 0x7f030320;

    public static final int uiCoreRivCornerRadius = 0x7f030321;

    /**
     * The four uiCoreRivCornerRadius suffixes sort BL, BR, TL, TR (0x7f030322 to 0x7f030325). The
     * uiCoreRvCornerRadius fields below use the same order at 0x7f03032e to 0x7f030331.
     */
    public static final int uiCoreRivCornerRadiusBL = 0x7f030322;

    public static final int uiCoreRivCornerRadiusBR = 0x7f030323;

    public static final int uiCoreRivCornerRadiusTL = 0x7f030324;

    public static final int uiCoreRivCornerRadiusTR = 0x7f030325;

    public static final int uiCoreRivInnerBorderColor = 0x7f030326;

    public static final int uiCoreRivInnerBorderWidth = 0x7f030327;

    public static final int uiCoreRivIsCircle = 0x7f030328;

    public static final int uiCoreRivIsCoverSrc = 0x7f030329;

    public static final int uiCoreRivMaskColor = 0x7f03032a;

    /**
     * uiCoreRv names sort after every uiCoreRiv name because 'v' (0x76) is above 'i' (0x69) at the
     * first differing character. uiCoreRvBackgroundColor therefore follows uiCoreRivMaskColor
     * directly.
     */
    public static final int uiCoreRvBackgroundColor = 0x7f03032b;

    public static final int uiCoreRvBackgroundPressColor = 0x7f03032c;

    public static final int uiCoreRvCornerRadius = 0x7f03032d;

    public static final int uiCoreRvCornerRadiusBL = 0x7f03032e;

    public static final int uiCoreRvCornerRadiusBR = 0x7f03032f;

    public static final int uiCoreRvCornerRadiusTL = 0x7f030330;

    public static final int uiCoreRvCornerRadiusTR = 0x7f030331;

    public static final int uiCoreRvIsRadiusHalfHeight = 0x7f030332;

    public static final int uiCoreRvIsRippleEnable = 0x7f030333;

    public static final int uiCoreRvIsWidthHeightEqual = 0x7f030334;

    public static final int uiCoreRvStrokeColor = 0x7f030335;

    public static final int uiCoreRvStrokePressColor = 0x7f030336;

    public static final int uiCoreRvStrokeWidth = 0x7f030337;

    public static final int uiCoreRvTextPressColor = 0x7f030338;

    public static final int uiCoreSecurityKeyboardAutoClose = 0x7f030339;

    public static final int uiCoreSecurityKeyboardType = 0x7f03033a;

    public static final int uiCoreSecurityKeyboardViewType = 0x7f03033b;

    public static final int uiCoreShowIndexNum = 0x7f03033c;

    public static final int uiCoreShowRedCircle = 0x7f03033d;

    public static final int uiCoreSidebarBackgroundColor = 0x7f03033e;

    public static final int uiCoreSidebarBallRadius = 0x7f03033f;

    public static final int uiCoreSidebarInnerHorizontalSpace = 0x7f030340;

    public static final int uiCoreSidebarSelectedTextColor = 0x7f030341;

    public static final int uiCoreSidebarStrokeColor = 0x7f030342;

    public static final int uiCoreSidebarSuspensionTextSize = 0x7f030343;

    public static final int uiCoreSidebarTextColor = 0x7f030344;

    public static final int uiCoreSidebarTextFieldHorizontalPadding = 0x7f030345;

    public static final int uiCoreSidebarTextFieldVerticalPadding = 0x7f030346;

    public static final int uiCoreSidebarTextSize = 0x7f030347;

    public static final int uiCoreSidebarWaveColor = 0x7f030348;

    public static final int uiCoreTabBackground = 0x7f030349;

    public static final int uiCoreTabHeight = 0x7f03034a;

    public static final int uiCoreTabHorizontalPadding = 0x7f03034b;

    public static final int uiCoreTabMarginEnd = 0x7f03034c;

    public static final int uiCoreTabMarginTop = 0x7f03034d;

    public static final int uiCoreTabTextColor = 0x7f03034e;

    public static final int uiCoreTabTextSize = 0x7f03034f;

    public static final int uiCoreTailTextColor = 0x7f030350;

    public static final int uiCoreTailTextColorList = 0x7f030351;

    public static final int uiCoreUnFoldText = 0x7f030352;

    public static final int uiCoreUnderlineActiveColor = 0x7f030353;

    public static final int uiCoreUnderlineHeight = 0x7f030354;

    public static final int uiCoreUnderlineNormalColor = 0x7f030355;

    public static final int uiCoreUnderlinePadding = 0x7f030356;

    public static final int uiCoreVFCodeCount = 0x7f030357;

    public static final int uiCoreVFCodeFieldWidth = 0x7f030358;

    public static final int uiCoreWheelViewDividerColor = 0x7f030359;

    public static final int uiCoreWheelViewLineSpacingMultiplier = 0x7f03035a;

    public static final int uiCoreWheelViewTextColorCenter = 0x7f03035b;

    public static final int uiCoreWheelViewTextColorOut = 0x7f03035c;

    public static final int uiCoreWheelViewTextSize = 0x7f03035d;

    /**
     * Sorts after uiCoreWheelViewTextSize because '_' (0x5f) is above 'T' (0x54). It therefore
     * takes 0x7f03035e, even though the other uiCoreWheelView names use camel case.
     */
    public static final int uiCoreWheelView_gravity = 0x7f03035e;

    public static final int uiCoreWindowInset = 0x7f03035f;

    /**
     * uiMapToolbar follows the whole uiCore block because 'M' (0x4d) is above 'C' (0x43) at the
     * third character. It resumes the ui names that uiCompass began before that block, at
     * 0x7f030360.
     */
    public static final int uiMapToolbar = 0x7f030360;

    public static final int uiRotateGestures = 0x7f030361;

    public static final int uiScrollGestures = 0x7f030362;

    public static final int uiScrollGesturesDuringRotateOrZoom = 0x7f030363;

    public static final int uiTiltGestures = 0x7f030364;

    public static final int uiZoomControls = 0x7f030365;

    public static final int uiZoomGestures = 0x7f030366;

    public static final int updatesContinuously = 0x7f030367;

    public static final int uri = 0x7f030368;

    public static final int useCompatPadding = 0x7f030369;

    public static final int useSimpleSummaryProvider = 0x7f03036a;

    public static final int useViewLifecycle = 0x7f03036b;

    public static final int viewInflaterClass = 0x7f03036c;

    public static final int voiceIcon = 0x7f03036d;

    public static final int widgetLayout = 0x7f03036e;

    public static final int windowActionBar = 0x7f03036f;

    public static final int windowActionBarOverlay = 0x7f030370;

    public static final int windowActionModeOverlay = 0x7f030371;

    public static final int windowFixedHeightMajor = 0x7f030372;

    public static final int windowFixedHeightMinor = 0x7f030373;

    public static final int windowFixedWidthMajor = 0x7f030374;

    public static final int windowFixedWidthMinor = 0x7f030375;

    public static final int windowMinWidthMajor = 0x7f030376;

    public static final int windowMinWidthMinor = 0x7f030377;

    public static final int windowNoTitle = 0x7f030378;

    /**
     * zOrderOnTop (0x7f030379) sorts before the zxing_ names because 'O' (0x4f) is below 'x'
     * (0x78). In decimal it is 2130903929.
     */
    public static final int zOrderOnTop = 0x7f030379;

    /**
     * The nine zxing_ fields are the last run, 0x7f03037a to 0x7f030382. zxing_viewfinder_mask,
     * the highest value in the class, is 0x7f030382, which is 2130903040 + 898 = 2130903938 in
     * decimal.
     */
    public static final int zxing_framing_rect_height = 0x7f03037a;

    public static final int zxing_framing_rect_width = 0x7f03037b;

    public static final int zxing_possible_result_points = 0x7f03037c;

    public static final int zxing_preview_scaling_strategy = 0x7f03037d;

    public static final int zxing_result_view = 0x7f03037e;

    public static final int zxing_scanner_layout = 0x7f03037f;

    /**
     * zxing_use_texture_view comes before the zxing_viewfinder names because 'u' (0x75) is below
     * 'v' (0x76) after the shared "zxing_".
     */
    public static final int zxing_use_texture_view = 0x7f030380;

    public static final int zxing_viewfinder_laser = 0x7f030381;

    public static final int zxing_viewfinder_mask = 0x7f030382;

    static {
        // Sole assignment of the blank final bottomSheetDialogTheme; Java requires exactly one
        // such assignment here, or the class does not compile. It runs once, when AttrIds is
        // initialised. Reading any of the constant fields does not start that initialisation, but
        // reading this field does.
        bottomSheetDialogTheme = 0x7f03006e;
    }
}
