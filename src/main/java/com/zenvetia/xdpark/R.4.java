package com.zenvetia.xdpark;

// Resource identifier constants for menus, mipmaps, raw files, strings, styles, styleable arrays and XML resources.
public final class R {
    public static final class menu {
        public static final int navigation_ai_menu = 2131623941;
        public static final int navigation_ai_menu_gray = 2131623942;
        public static final int navigation_ai_menu_green = 2131623943;
        public static final int navigation_ai_menu_red = 2131623944;
        public static final int navigation_menu = 2131623945;
        public static final int navigation_menu_gray = 2131623946;
        public static final int navigation_menu_green = 2131623947;
        public static final int navigation_menu_red = 2131623948;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
    }

    public static final class raw {
        public static final int beep = 2131820544;
        public static final int keep = 2131820551;
        public static final int progress = 2131820556;
    }

    public static final class string {
        public static final int app_name = 2131886125;
        public static final int autopay_close_promt = 2131886264;
        public static final int cancelmerchant = 2131886290;
        public static final int cancelsucc = 2131886291;
        public static final int car_certificate = 2131886292;
        public static final int car_certificate1 = 2131886293;
        public static final int ccb_auto_pay = 2131886296;
        public static final int changesucc = 2131886297;
        public static final int changeway_login = 2131886298;
        public static final int common_cancel = 2131886307;
        public static final int common_confirm = 2131886308;
        public static final int common_loading = 2131886309;
        public static final int common_network_error = 2131886310;
        public static final int filter_vcode = 2131886421;
        public static final int home_card_view_no_data = 2131886461;
        public static final int input_search_park = 2131886469;
        public static final int input_search_sstager = 2131886470;
        public static final int mqrecord = 2131886554;
        public static final int network_error = 2131886622;
        public static final int next_login = 2131886624;
        public static final int next_step = 2131886625;
        public static final int no_result = 2131886628;
        public static final int open_login_way = 2131887763;
        public static final int open_push_message = 2131887764;
        public static final int parking_ticket_sm = 2131887766;
        public static final int privacy_policy = 2131887781;
        public static final int qbpay_auto_pay = 2131887782;
        public static final int register_agree = 2131887783;
        public static final int reminder = 2131887784;
        public static final int remindermonthxs = 2131887785;
        public static final int reminderrefause = 2131887786;
        public static final int scan_tips = 2131887818;
        public static final int sstage_wywtip = 2131888057;
        public static final int sstageer_bkftip = 2131888058;
        public static final int str_delete = 2131888060;
        public static final int str_error = 2131888061;
        public static final int str_exit = 2131888062;
        public static final int str_kqyyhx = 2131888063;
        public static final int str_monthly_paysucess = 2131888064;
        public static final int str_monthly_paysucess_second = 2131888065;
        public static final int str_monthly_paysucess_third = 2131888066;
        public static final int str_refresh = 2131888067;
        public static final int string_addcar_success = 2131888068;
        public static final int string_autopaytip = 2131888069;
        public static final int string_bindcar = 2131888070;
        public static final int string_bindcartip = 2131888071;
        public static final int string_bymsgtip = 2131888072;
        public static final int string_carrz = 2131888073;
        public static final int string_cdqbbz = 2131888074;
        public static final int string_chargeuncdtip = 2131888075;
        public static final int string_deletecar = 2131888076;
        public static final int string_disablevehicle = 2131888077;
        public static final int string_evaluate = 2131888078;
        public static final int string_evaluate_success = 2131888079;
        public static final int string_evaluate_two = 2131888080;
        public static final int string_finger = 2131888081;
        public static final int string_month_msgone = 2131888082;
        public static final int string_month_msgtwo = 2131888083;
        public static final int string_onecard_tip = 2131888084;
        public static final int string_onecard_two_tip = 2131888085;
        public static final int string_paysuccess = 2131888086;
        public static final int string_paytime = 2131888087;
        public static final int string_qfmsgtip = 2131888088;
        public static final int string_qftip = 2131888089;
        public static final int string_redeem = 2131888090;
        public static final int string_rzts = 2131888091;
        public static final int string_sharepaytip = 2131888092;
        public static final int string_wxdk1 = 2131888093;
        public static final int string_yetk = 2131888094;
        public static final int string_ysf = 2131888095;
        public static final int string_zfbdk = 2131888096;
        public static final int text_load_pull = 2131888101;
        public static final int text_load_release = 2131888102;
        public static final int text_refresh_done = 2131888103;
        public static final int text_refreshing = 2131888104;
        public static final int txt_vioce = 2131888118;
        public static final int unfindReminder = 2131888124;
        public static final int uploadbusineslisencessucc = 2131888125;
        public static final int user_agree = 2131888126;
        public static final int vehicle_rz = 2131888127;
        public static final int vehicle_rz1 = 2131888128;
        public static final int verfycode = 2131888129;
        public static final int wx_auto_pay = 2131888180;
        public static final int zfbpay_auto_pay = 2131888199;
    }

    public static final class style {
        public static final int AppTheme = 2131951628;
        public static final int ArrowRightStyle = 2131951630;
        public static final int Bubble_TextAppearance_Dark = 2131951875;
        public static final int Bubble_TextAppearance_Light = 2131951876;
        public static final int ClusterIcon_TextAppearance = 2131951888;
        public static final int HomeCardViewPlateNumberStyle = 2131951937;
        public static final int HomeCardViewPlateNumberWhiteStyle = 2131951938;
        public static final int HomeMiddleLinearLayoutStyle = 2131951939;
        public static final int HomeMiddleTextLayoutStyle = 2131951940;
        public static final int IOSActionSheetStyleDefualt = 2131951942;
        public static final int KeyboardInputLine = 2131951944;
        public static final int KeyboardInputNumber = 2131951945;
        public static final int LineStyle = 2131951948;
        public static final int MemoBodyGrayEditText15SizeStyle = 2131951963;
        public static final int MemoBodyGrayEditText15SizeStyle1 = 2131951964;
        public static final int MemoBodyGrayImageViewStyle = 2131951965;
        public static final int MemoBodyGrayText15SizeStyle = 2131951966;
        public static final int MemoBodyLinearLayoutStyle = 2131951967;
        public static final int MenuTextStyle = 2131951968;
        public static final int MyCustomTabLayout = 2131951977;
        public static final int MyCustomTabTextAppearance = 2131951978;
        public static final int MyCustomTheme = 2131951979;
        public static final int MyCustomTheme_Day = 2131951980;
        public static final int MyCustomTheme_Day_Preview = 2131951981;
        public static final int MyCustomTheme_Night = 2131951982;
        public static final int MyCustomTheme_Night_Preview = 2131951983;
        public static final int MyToolbar = 2131951984;
        public static final int MyToolbarPopupTheme = 2131951985;
        public static final int NavCommonListItemTipsText = 2131951988;
        public static final int NavCommonListItemTitleText = 2131951989;
        public static final int NavSettingDuringBtnText = 2131951997;
        public static final int NavSettingDuringDivider = 2131951998;
        public static final int NavTRouteSortItemDivider = 2131951999;
        public static final int Park_Theme_FullScreen = 2131952009;
        public static final int PaymentButtonStyle = 2131952010;
        public static final int PaymentContentStyle = 2131952011;
        public static final int PaymentFrameLayoutStyle = 2131952012;
        public static final int PaymentLayoutStyle = 2131952013;
        public static final int PaymentTitleStyle = 2131952014;
        public static final int PlateNoStyle = 2131952015;
        public static final int PopupwindowDown = 2131952030;
        public static final int PopupwindowProduct = 2131952031;
        public static final int PopupwindowUp = 2131952032;
        public static final int TabLayoutTextStyle = 2131952080;
        public static final int Theme_AlertDialog = 2131952195;
        public static final int Theme_Swipe_Back = 2131952273;
        public static final int UPPay = 2131952325;
        public static final int Widget_Design_AppBarLayout = 2131952403;
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal = 2131952533;
        public static final int activity_translucent = 2131952535;
        public static final int alert_dialog = 2131952536;
        public static final int btn_blue_middle = 2131952537;
        public static final int btn_blue_new = 2131952538;
        public static final int btn_jianban_middle = 2131952539;
        public static final int btn_orage_middle = 2131952540;
        public static final int btn_parktype_middle = 2131952541;
        public static final int btn_qd_middle = 2131952542;
        public static final int btn_yjlq_middle = 2131952543;
        public static final int buttombuttonstyle = 2131952544;
        public static final int custome_dialog_style = 2131952547;
        public static final int dialogWindowAnim = 2131952548;
        public static final int edit_main_bg = 2131952549;
        public static final int loading_dialog = 2131952550;
        public static final int picker_view_slide_anim = 2131952561;
        public static final int splash = 2131952563;
        public static final int text_charging_line = 2131952564;
        public static final int text_charging_position = 2131952565;
        public static final int text_charging_val = 2131952566;
        public static final int textbold = 2131952567;
        public static final int textnormal = 2131952568;
    }

    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0x00000000;
        public static final int AutofitTextView_precision = 0x00000001;
        public static final int AutofitTextView_sizeToFit = 0x00000002;
        public static final int BNScrollLayout_bn_allowHorizontalScroll = 0x00000000;
        public static final int BNScrollLayout_bn_exitOffset = 0x00000001;
        public static final int BNScrollLayout_bn_isSupportExit = 0x00000002;
        public static final int BNScrollLayout_bn_maxOffset = 0x00000003;
        public static final int BNScrollLayout_bn_minOffset = 0x00000004;
        public static final int BNScrollLayout_bn_mode = 0x00000005;
        public static final int CircleProgressBar_animTime = 0x00000000;
        public static final int CircleProgressBar_antiAlias = 0x00000001;
        public static final int CircleProgressBar_arcColor1 = 0x00000002;
        public static final int CircleProgressBar_arcColor2 = 0x00000003;
        public static final int CircleProgressBar_arcColor3 = 0x00000004;
        public static final int CircleProgressBar_arcColors = 0x00000005;
        public static final int CircleProgressBar_arcWidth = 0x00000006;
        public static final int CircleProgressBar_bgArcColor = 0x00000007;
        public static final int CircleProgressBar_bgArcWidth = 0x00000008;
        public static final int CircleProgressBar_cprecision = 0x00000009;
        public static final int CircleProgressBar_hintColor = 0x0000000a;
        public static final int CircleProgressBar_hintSize = 0x0000000b;
        public static final int CircleProgressBar_hinttext = 0x0000000c;
        public static final int CircleProgressBar_maxValue = 0x0000000d;
        public static final int CircleProgressBar_startAngle = 0x0000000e;
        public static final int CircleProgressBar_sweepAngle = 0x0000000f;
        public static final int CircleProgressBar_textOffsetPercentInRadius = 0x00000010;
        public static final int CircleProgressBar_unit = 0x00000011;
        public static final int CircleProgressBar_unitColor = 0x00000012;
        public static final int CircleProgressBar_unitSize = 0x00000013;
        public static final int CircleProgressBar_value = 0x00000014;
        public static final int CircleProgressBar_valueColor = 0x00000015;
        public static final int CircleProgressBar_valueSize = 0x00000016;
        public static final int ConvenientBanner_autoTurningTime = 0x00000000;
        public static final int ConvenientBanner_canLoop = 0x00000001;
        public static final int DialProgress_animTime = 0x00000000;
        public static final int DialProgress_antiAlias = 0x00000001;
        public static final int DialProgress_arcColors = 0x00000002;
        public static final int DialProgress_arcWidth = 0x00000003;
        public static final int DialProgress_bgArcColor = 0x00000004;
        public static final int DialProgress_dhint = 0x00000005;
        public static final int DialProgress_dialColor = 0x00000006;
        public static final int DialProgress_dialIntervalDegree = 0x00000007;
        public static final int DialProgress_dialWidth = 0x00000008;
        public static final int DialProgress_dprecision = 0x00000009;
        public static final int DialProgress_hintColor = 0x0000000a;
        public static final int DialProgress_hintSize = 0x0000000b;
        public static final int DialProgress_maxValue = 0x0000000c;
        public static final int DialProgress_startAngle = 0x0000000d;
        public static final int DialProgress_sweepAngle = 0x0000000e;
        public static final int DialProgress_textOffsetPercentInRadius = 0x0000000f;
        public static final int DialProgress_unit = 0x00000010;
        public static final int DialProgress_unitColor = 0x00000011;
        public static final int DialProgress_unitSize = 0x00000012;
        public static final int DialProgress_value = 0x00000013;
        public static final int DialProgress_valueColor = 0x00000014;
        public static final int DialProgress_valueSize = 0x00000015;
        public static final int DropDownMenu_dddividerColor = 0x00000000;
        public static final int DropDownMenu_ddm_contentLayoutId = 0x00000001;
        public static final int DropDownMenu_ddmaskColor = 0x00000002;
        public static final int DropDownMenu_ddmenuBackgroundColor = 0x00000003;
        public static final int DropDownMenu_ddmenuLeftselectedIcon = 0x00000004;
        public static final int DropDownMenu_ddmenuMenuHeightPercent = 0x00000005;
        public static final int DropDownMenu_ddmenuSelectedIcon = 0x00000006;
        public static final int DropDownMenu_ddmenuTabBackground = 0x00000007;
        public static final int DropDownMenu_ddmenuTextSize = 0x00000008;
        public static final int DropDownMenu_ddmenuUnselectedIcon = 0x00000009;
        public static final int DropDownMenu_ddtextSelectedColor = 0x0000000a;
        public static final int DropDownMenu_ddtextUnselectedColor = 0x0000000b;
        public static final int DropDownMenu_ddunderlineColor = 0x0000000c;
        public static final int EditSpinner_Background = 0x00000000;
        public static final int EditSpinner_hint = 0x00000001;
        public static final int EditSpinner_isShowRightText = 0x00000002;
        public static final int EditSpinner_maxLine = 0x00000003;
        public static final int EditSpinner_rightImage = 0x00000004;
        public static final int EditSpinner_rightText = 0x00000005;
        public static final int EditSpinner_rightTextColor = 0x00000006;
        public static final int IconButton_iconPadding = 0x00000000;
        public static final int MLImageView_border_color = 0x00000000;
        public static final int MLImageView_border_width = 0x00000001;
        public static final int MLImageView_corner_radius = 0x00000002;
        public static final int MLImageView_img_shape_type = 0x00000003;
        public static final int MLImageView_press_alpha = 0x00000004;
        public static final int MLImageView_press_color = 0x00000005;
        public static final int MaxHeightRelativeLayoutNew_maxHeightRl = 0x00000000;
        public static final int MyScrollView_maxHeight = 0x00000000;
        public static final int NoMenuEditText_allow_blank = 0x00000000;
        public static final int NoMenuEditText_allow_chinese = 0x00000001;
        public static final int NoMenuEditText_allow_tsstr = 0x00000002;
        public static final int NoMenuEditText_maxLength = 0x00000003;
        public static final int NumberRunningTextView_frameNum = 0x00000000;
        public static final int NumberRunningTextView_runWhenChange = 0x00000001;
        public static final int NumberRunningTextView_textType = 0x00000002;
        public static final int NumberRunningTextView_useCommaFormat = 0x00000003;
        public static final int PullToZoomView_contentView = 0x00000000;
        public static final int PullToZoomView_headerView = 0x00000001;
        public static final int PullToZoomView_isHeaderParallax = 0x00000002;
        public static final int PullToZoomView_zoomView = 0x00000003;
        public static final int ScrollLayout_allowHorizontalScroll = 0x00000000;
        public static final int ScrollLayout_exitOffset = 0x00000001;
        public static final int ScrollLayout_isSupportExit = 0x00000002;
        public static final int ScrollLayout_maxOffset = 0x00000003;
        public static final int ScrollLayout_minOffset = 0x00000004;
        public static final int ScrollLayout_mode = 0x00000005;
        public static final int SwipeMenuLayout_auto_menu = 0x00000000;
        public static final int SwipeMenuLayout_duration = 0x00000001;
        public static final int TagFlowLayout_auto_select_effect = 0x00000000;
        public static final int TagFlowLayout_gravity = 0x00000001;
        public static final int TagFlowLayout_max_select = 0x00000002;
        public static final int TagViewGroup_isRadio = 0x00000000;
        public static final int TagViewGroup_singleLine = 0x00000001;
        public static final int TagViewGroup_tagMargin = 0x00000002;
        public static final int TagViewGroup_tagMarginBottom = 0x00000003;
        public static final int TagViewGroup_tagMarginLeft = 0x00000004;
        public static final int TagViewGroup_tagMarginRight = 0x00000005;
        public static final int TagViewGroup_tagMarginTop = 0x00000006;
        public static final int VerifyEditText_cursorDrawable = 0x00000000;
        public static final int VerifyEditText_defaultColor = 0x00000001;
        public static final int VerifyEditText_focusColor = 0x00000002;
        public static final int VerifyEditText_inputCount = 0x00000003;
        public static final int VerifyEditText_inputSpace = 0x00000004;
        public static final int VerifyEditText_mTextSize = 0x00000005;
        public static final int VerifyEditText_underlineHeight = 0x00000006;
        public static final int VerifyEditText_underlineSpace = 0x00000007;
        public static final int WaveProgress_antiAlias = 0x00000000;
        public static final int WaveProgress_bgCircleColor = 0x00000001;
        public static final int WaveProgress_circleColor = 0x00000002;
        public static final int WaveProgress_circleWidth = 0x00000003;
        public static final int WaveProgress_darkWaveAnimTime = 0x00000004;
        public static final int WaveProgress_darkWaveColor = 0x00000005;
        public static final int WaveProgress_hintColor = 0x00000006;
        public static final int WaveProgress_hintSize = 0x00000007;
        public static final int WaveProgress_lightWaveAnimTime = 0x00000008;
        public static final int WaveProgress_lightWaveColor = 0x00000009;
        public static final int WaveProgress_lightWaveDirect = 0x0000000a;
        public static final int WaveProgress_lockWave = 0x0000000b;
        public static final int WaveProgress_maxValue = 0x0000000c;
        public static final int WaveProgress_showLightWave = 0x0000000d;
        public static final int WaveProgress_value = 0x0000000e;
        public static final int WaveProgress_valueColor = 0x0000000f;
        public static final int WaveProgress_valueSize = 0x00000010;
        public static final int WaveProgress_waveHeight = 0x00000011;
        public static final int WaveProgress_waveNum = 0x00000012;
        public static final int WaveProgress_whint = 0x00000013;
        public static final int XRecyclerContentLayout_recyclerBackgroundColor = 0x00000000;
        public static final int XRecyclerContentLayout_recyclerClipToPadding = 0x00000001;
        public static final int XRecyclerContentLayout_recyclerPadding = 0x00000002;
        public static final int XRecyclerContentLayout_recyclerPaddingBottom = 0x00000003;
        public static final int XRecyclerContentLayout_recyclerPaddingLeft = 0x00000004;
        public static final int XRecyclerContentLayout_recyclerPaddingRight = 0x00000005;
        public static final int XRecyclerContentLayout_recyclerPaddingTop = 0x00000006;
        public static final int XRecyclerContentLayout_recyclerScrollbarNone = 0x00000007;
        public static final int XRecyclerContentLayout_recyclerScrollbarStyle = 0x00000008;
        public static final int[] AutofitTextView = {2130969427, 2130969772, 2130969977};
        public static final int[] BNScrollLayout = {2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
                2130968707};
        public static final int[] CircleProgressBar = {2130968638, 2130968642, 2130968645, 2130968646, 2130968647,
                2130968648, 2130968650, 2130968699, 2130968700, 2130968918, 2130969145, 2130969147, 2130969150,
                2130969413, 2130970057, 2130970102, 2130970179, 2130970253, 2130970254, 2130970255, 2130970269,
                2130970270, 2130970271};
        public static final int[] ConvenientBanner = {2130968664, 2130968777};
        public static final int[] DialProgress = {2130968638, 2130968642, 2130968648, 2130968650, 2130968699,
                2130968973, 2130968974, 2130968975, 2130968976, 2130968993, 2130969145, 2130969147, 2130969413,
                2130970057, 2130970102, 2130970179, 2130970253, 2130970254, 2130970255, 2130970269, 2130970270,
                2130970271};
        public static final int[] DropDownMenu = {2130968952, 2130968953, 2130968954, 2130968955, 2130968956,
                2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964};
        public static final int[] EditSpinner = {2130968576, 2130969143, 2130969213, 2130969409, 2130969822, 2130969824,
                2130969825};
        public static final int[] IconButton = {2130969177};
        public static final int[] MLImageView = {2130968725, 2130968726, 2130968910, 2130969187, 2130969777, 2130969778};
        public static final int[] MaxHeightRelativeLayoutNew = {2130969406};
        public static final int[] MyScrollView = {2130969405};
        public static final int[] NoMenuEditText = {2130968631, 2130968632, 2130968633, 2130969408};
        public static final int[] NumberRunningTextView = {2130969112, 2130969844, 2130970182, 2130970261};
        public static final int[] PullToZoomView = {2130968894, 2130969131, 2130969207, 2130970358};
        public static final int[] ScrollLayout = {2130968629, 2130969046, 2130969214, 2130969411, 2130969425,
                2130969436};
        public static final int[] SwipeMenuLayout = {2130968665, 2130969019};
        public static final int[] TagFlowLayout = {2130968666, 2130969119, 2130969417};
        public static final int[] TagViewGroup = {2130969212, 2130969974, 2130970135, 2130970136, 2130970137,
                2130970138, 2130970139};
        public static final int[] VerifyEditText = {2130968921, 2130968965, 2130969096, 2130969203, 2130969204,
                2130969368, 2130970251, 2130970252};
        public static final int[] WaveProgress = {2130968642, 2130968701, 2130968823, 2130968825, 2130968946,
                2130968947, 2130969145, 2130969147, 2130969321, 2130969322, 2130969323, 2130969345, 2130969413,
                2130969955, 2130970269, 2130970270, 2130970271, 2130970326, 2130970327, 2130970339};
        public static final int[] XRecyclerContentLayout = {2130969805, 2130969806, 2130969807, 2130969808, 2130969809,
                2130969810, 2130969811, 2130969812, 2130969813};
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int keyboard_vehicle_code = 2132082690;
        public static final int keyboard_vehicle_number = 2132082691;
        public static final int keyboard_vehicle_number_extra = 2132082692;
        public static final int keyboard_vehicle_province_0 = 2132082693;
        public static final int keyboard_vehicle_province_1 = 2132082694;
        public static final int network_security_config = 2132082695;
        public static final int provider_paths = 2132082697;
    }
}
