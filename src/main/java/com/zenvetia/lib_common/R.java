package com.zenvetia.lib_common;

public final class R {
    public static final class anim {
        public static final int dd_mask_in = 2130771999;
        public static final int dd_mask_out = 2130772000;
        public static final int dd_menu_in = 2130772001;
        public static final int dd_menu_out = 2130772002;
        public static final int layout_fall_down = 2130772013;
        public static final int layout_fall_down_item = 2130772014;
        public static final int layout_from_bottom = 2130772015;
        public static final int layout_from_bottom_item = 2130772016;
        public static final int layout_from_right = 2130772017;
        public static final int layout_from_right_item = 2130772018;
        public static final int window_bottom_in = 2130772089;
        public static final int window_bottom_out = 2130772090;
        public static final int window_ios_in = 2130772091;
        public static final int window_ios_out = 2130772092;
        public static final int window_left_in = 2130772093;
        public static final int window_left_out = 2130772094;
        public static final int window_right_in = 2130772095;
        public static final int window_right_out = 2130772096;
        public static final int window_scale_in = 2130772097;
        public static final int window_scale_out = 2130772098;
        public static final int window_top_in = 2130772099;
        public static final int window_top_out = 2130772100;
    }

    public static final class attr {
        public static final int Background = 2130968576;
        public static final int addition = 2130968620;
        public static final int additionBottom = 2130968621;
        public static final int additionLeft = 2130968622;
        public static final int additionRight = 2130968623;
        public static final int additionTop = 2130968624;
        public static final int allowHorizontalScroll = 2130968629;
        public static final int allow_blank = 2130968631;
        public static final int allow_chinese = 2130968632;
        public static final int allow_tsstr = 2130968633;
        public static final int animTime = 2130968638;
        public static final int antiAlias = 2130968642;
        public static final int arcColor1 = 2130968645;
        public static final int arcColor2 = 2130968646;
        public static final int arcColor3 = 2130968647;
        public static final int arcColors = 2130968648;
        public static final int arcWidth = 2130968650;
        public static final int autoTurningTime = 2130968664;
        public static final int auto_menu = 2130968665;
        public static final int auto_select_effect = 2130968666;
        public static final int bgArcColor = 2130968699;
        public static final int bgArcWidth = 2130968700;
        public static final int bgCircleColor = 2130968701;
        public static final int border_color = 2130968725;
        public static final int border_width = 2130968726;
        public static final int canLoop = 2130968777;
        public static final int circleColor = 2130968823;
        public static final int circleWidth = 2130968825;
        public static final int contentView = 2130968894;
        public static final int corner_radius = 2130968910;
        public static final int cprecision = 2130968918;
        public static final int cursorDrawable = 2130968921;
        public static final int darkWaveAnimTime = 2130968946;
        public static final int darkWaveColor = 2130968947;
        public static final int dddividerColor = 2130968952;
        public static final int ddm_contentLayoutId = 2130968953;
        public static final int ddmaskColor = 2130968954;
        public static final int ddmenuBackgroundColor = 2130968955;
        public static final int ddmenuLeftselectedIcon = 2130968956;
        public static final int ddmenuMenuHeightPercent = 2130968957;
        public static final int ddmenuSelectedIcon = 2130968958;
        public static final int ddmenuTabBackground = 2130968959;
        public static final int ddmenuTextSize = 2130968960;
        public static final int ddmenuUnselectedIcon = 2130968961;
        public static final int ddtextSelectedColor = 2130968962;
        public static final int ddtextUnselectedColor = 2130968963;
        public static final int ddunderlineColor = 2130968964;
        public static final int defaultColor = 2130968965;
        public static final int dhint = 2130968973;
        public static final int dialColor = 2130968974;
        public static final int dialIntervalDegree = 2130968975;
        public static final int dialWidth = 2130968976;
        public static final int dprecision = 2130968993;
        public static final int duration = 2130969019;
        public static final int exitOffset = 2130969046;
        public static final int focusColor = 2130969096;
        public static final int frameNum = 2130969112;
        public static final int gravity = 2130969119;
        public static final int headerView = 2130969131;
        public static final int hint = 2130969143;
        public static final int hintColor = 2130969145;
        public static final int hintSize = 2130969147;
        public static final int hinttext = 2130969150;
        public static final int ias_background = 2130969155;
        public static final int ias_cancelButtonMarginTop = 2130969156;
        public static final int ias_cancelButtonTextColor = 2130969157;
        public static final int ias_cancleButtonTextSize = 2130969158;
        public static final int ias_checkButtonTextColor = 2130969159;
        public static final int ias_chooseBackground = 2130969160;
        public static final int ias_lineHeight = 2130969161;
        public static final int ias_otherButtonTextColor = 2130969162;
        public static final int ias_otherButtonTextSize = 2130969163;
        public static final int ias_padding = 2130969164;
        public static final int ias_radius = 2130969165;
        public static final int ias_subTitleTextSize = 2130969166;
        public static final int ias_titleTextColor = 2130969167;
        public static final int ias_titleTextSize = 2130969168;
        public static final int ias_warningButtonTextColor = 2130969169;
        public static final int ias_warningButtonTextSize = 2130969170;
        public static final int iconPadding = 2130969177;
        public static final int img_shape_type = 2130969187;
        public static final int inputCount = 2130969203;
        public static final int inputSpace = 2130969204;
        public static final int isHeaderParallax = 2130969207;
        public static final int isRadio = 2130969212;
        public static final int isShowRightText = 2130969213;
        public static final int isSupportExit = 2130969214;
        public static final int lightWaveAnimTime = 2130969321;
        public static final int lightWaveColor = 2130969322;
        public static final int lightWaveDirect = 2130969323;
        public static final int lockWave = 2130969345;
        public static final int mTextSize = 2130969368;
        public static final int main_item_background = 2130969369;
        public static final int maxHeight = 2130969405;
        public static final int maxLength = 2130969408;
        public static final int maxLine = 2130969409;
        public static final int maxOffset = 2130969411;
        public static final int maxValue = 2130969413;
        public static final int max_select = 2130969417;
        public static final int minOffset = 2130969425;
        public static final int minTextSize = 2130969427;
        public static final int mode = 2130969436;
        public static final int myTheme = 2130969460;
        public static final int precision = 2130969772;
        public static final int press_alpha = 2130969777;
        public static final int press_color = 2130969778;
        public static final int recyclerBackgroundColor = 2130969805;
        public static final int recyclerClipToPadding = 2130969806;
        public static final int recyclerPadding = 2130969807;
        public static final int recyclerPaddingBottom = 2130969808;
        public static final int recyclerPaddingLeft = 2130969809;
        public static final int recyclerPaddingRight = 2130969810;
        public static final int recyclerPaddingTop = 2130969811;
        public static final int recyclerScrollbarNone = 2130969812;
        public static final int recyclerScrollbarStyle = 2130969813;
        public static final int rightImage = 2130969822;
        public static final int rightText = 2130969824;
        public static final int rightTextColor = 2130969825;
        public static final int runWhenChange = 2130969844;
        public static final int showLightWave = 2130969955;
        public static final int singleLine = 2130969974;
        public static final int sizeToFit = 2130969977;
        public static final int startAngle = 2130970057;
        public static final int step = 2130970072;
        public static final int step_max = 2130970073;
        public static final int step_min = 2130970074;
        public static final int step_mode = 2130970075;
        public static final int step_text = 2130970076;
        public static final int step_value = 2130970077;
        public static final int stepper_background = 2130970078;
        public static final int stepper_buttonBackground = 2130970079;
        public static final int stepper_contentBackground = 2130970080;
        public static final int stepper_contentTextColor = 2130970081;
        public static final int stepper_contentTextSize = 2130970082;
        public static final int stepper_leftButtonBackground = 2130970083;
        public static final int stepper_leftButtonResources = 2130970084;
        public static final int stepper_rightButtonBackground = 2130970085;
        public static final int stepper_rightButtonResources = 2130970086;
        public static final int strokeWidth = 2130970088;
        public static final int sweepAngle = 2130970102;
        public static final int tagMargin = 2130970135;
        public static final int tagMarginBottom = 2130970136;
        public static final int tagMarginLeft = 2130970137;
        public static final int tagMarginRight = 2130970138;
        public static final int tagMarginTop = 2130970139;
        public static final int textColorFirst = 2130970171;
        public static final int textColorSecond = 2130970173;
        public static final int textColorThird = 2130970174;
        public static final int textOffsetPercentInRadius = 2130970179;
        public static final int textType = 2130970182;
        public static final int toolbar_Background_Color = 2130970220;
        public static final int toolbar_Menu_Text_Color = 2130970221;
        public static final int toolbar_Text_Color = 2130970222;
        public static final int toolbar_height = 2130970223;
        public static final int toolbar_paddingtop = 2130970224;
        public static final int underlineHeight = 2130970251;
        public static final int underlineSpace = 2130970252;
        public static final int unit = 2130970253;
        public static final int unitColor = 2130970254;
        public static final int unitSize = 2130970255;
        public static final int useCommaFormat = 2130970261;
        public static final int use_plugin_skin = 2130970266;
        public static final int use_plugin_skin_attr = 2130970267;
        public static final int use_plugin_skin_resname = 2130970268;
        public static final int value = 2130970269;
        public static final int valueColor = 2130970270;
        public static final int valueSize = 2130970271;
        public static final int waveHeight = 2130970326;
        public static final int waveNum = 2130970327;
        public static final int whint = 2130970339;
        public static final int zoomView = 2130970358;
    }

    public static final class color {
        public static final int black = 2131099689;
        public static final int black10 = 2131099690;
        public static final int black15 = 2131099691;
        public static final int black20 = 2131099692;
        public static final int black25 = 2131099693;
        public static final int black30 = 2131099694;
        public static final int black35 = 2131099695;
        public static final int black40 = 2131099696;
        public static final int black45 = 2131099697;
        public static final int black5 = 2131099698;
        public static final int black50 = 2131099699;
        public static final int black55 = 2131099700;
        public static final int black60 = 2131099701;
        public static final int black65 = 2131099702;
        public static final int black70 = 2131099703;
        public static final int black75 = 2131099704;
        public static final int black80 = 2131099705;
        public static final int black85 = 2131099706;
        public static final int black90 = 2131099707;
        public static final int black95 = 2131099708;
        public static final int black_p50 = 2131099709;
        public static final int blue = 2131099710;
        public static final int blue1 = 2131099711;
        public static final int blue2 = 2131099712;
        public static final int blue3 = 2131099713;
        public static final int cF1F1F1 = 2131099835;
        public static final int cl_snappingstepper_button_normal = 2131099906;
        public static final int cl_snappingstepper_button_press = 2131099907;
        public static final int cl_snappingstepper_text = 2131099908;
        public static final int cl_snappingstepper_text_bg = 2131099909;
        public static final int colorDefault = 2131099911;
        public static final int colorFocus = 2131099912;
        public static final int colorPrimary = 2131099913;
        public static final int custom_attr_app_centercolor_day = 2131099919;
        public static final int custom_attr_app_endcolor_day = 2131099920;
        public static final int custom_attr_app_startcolor_day = 2131099921;
        public static final int drop_down_selected = 2131099972;
        public static final int drop_down_unselected = 2131099973;
        public static final int gold = 2131099998;
        public static final int gray = 2131099999;
        public static final int gray_666 = 2131100000;
        public static final int green = 2131100001;
        public static final int ias_background = 2131100005;
        public static final int ias_cancelButtonTextColor = 2131100006;
        public static final int ias_checkButtonTextColor = 2131100007;
        public static final int ias_chooseBackground = 2131100008;
        public static final int ias_otherButtonTextColor = 2131100009;
        public static final int ias_titleTextColor = 2131100010;
        public static final int ias_warningButtonTextColor = 2131100011;
        public static final int keyboard_background = 2131100012;
        public static final int keyboard_key_frontend_color_normal = 2131100013;
        public static final int keyboard_key_frontend_color_pressed = 2131100014;
        public static final int keyboard_key_text = 2131100015;
        public static final int orange = 2131100560;
        public static final int panda = 2131100561;
        public static final int park_half_gray_text = 2131100562;
        public static final int pink = 2131100572;
        public static final int purple = 2131100581;
        public static final int purple_200 = 2131100582;
        public static final int purple_500 = 2131100583;
        public static final int purple_700 = 2131100584;
        public static final int red = 2131100586;
        public static final int teal_200 = 2131100603;
        public static final int teal_700 = 2131100604;
        public static final int transparent = 2131100616;
        public static final int white = 2131100634;
        public static final int white10 = 2131100635;
        public static final int white15 = 2131100636;
        public static final int white20 = 2131100637;
        public static final int white25 = 2131100638;
        public static final int white30 = 2131100639;
        public static final int white35 = 2131100640;
        public static final int white40 = 2131100641;
        public static final int white45 = 2131100642;
        public static final int white5 = 2131100643;
        public static final int white50 = 2131100644;
        public static final int white55 = 2131100645;
        public static final int white60 = 2131100646;
        public static final int white65 = 2131100647;
        public static final int white70 = 2131100648;
        public static final int white75 = 2131100649;
        public static final int white80 = 2131100650;
        public static final int white85 = 2131100651;
        public static final int white90 = 2131100652;
        public static final int white95 = 2131100653;
        public static final int x_blue = 2131100654;
        public static final int x_green = 2131100655;
        public static final int x_red = 2131100656;
        public static final int x_yellow = 2131100657;
        public static final int yellow = 2131100658;
    }

    public static final class dimen {
        public static final int common_margin_small = 2131165282;
        public static final int corner_radius = 2131165290;
        public static final int header_footer_left_right_padding = 2131165384;
        public static final int header_footer_top_bottom_padding = 2131165385;
        public static final int height_menu_image_grid_func = 2131165386;
        public static final int height_menu_item_grid_func = 2131165387;
        public static final int ias_cancelButtonMarginTop = 2131165395;
        public static final int ias_cancleButtonTextSize = 2131165396;
        public static final int ias_lineHeight = 2131165397;
        public static final int ias_otherButtonTextSize = 2131165398;
        public static final int ias_padding = 2131165399;
        public static final int ias_radius = 2131165400;
        public static final int ias_subTitleTextSize = 2131165401;
        public static final int ias_titleTextSize = 2131165402;
        public static final int ias_warningButtonTextSize = 2131165403;
        public static final int indicator_corner_radius = 2131165409;
        public static final int indicator_internal_padding = 2131165410;
        public static final int indicator_right_padding = 2131165411;
        public static final int keyboard_key_gap = 2131165415;
        public static final int keyboard_key_height = 2131165416;
        public static final int keyboard_key_radius = 2131165417;
        public static final int line = 2131165418;
        public static final int margin_normal = 2131165419;
        public static final int margin_small_6 = 2131165420;
        public static final int snappingstepper_padding_button = 2131167114;
        public static final int snappingstepper_textSize = 2131167115;
        public static final int snappingstepper_width_button = 2131167116;
        public static final int width_menu_image_grid_func = 2131167143;
    }

    public static final class drawable {
        public static final int back = 2131230856;
        public static final int bg_view_frame = 2131230957;
        public static final int keyboard_bg_key = 2131232043;
        public static final int keyboard_bg_number = 2131232044;
        public static final int keyboard_key_bg_normal = 2131232045;
        public static final int keyboard_key_bg_pressed = 2131232046;
        public static final int layout_divider_vertical = 2131232047;
        public static final int plate_backgrond = 2131234256;
        public static final int sl_leftsteppercustom_button_bg = 2131234472;
        public static final int sl_rightsteppercustom_button_bg = 2131234473;
        public static final int sl_snappingstepper_button = 2131234474;
        public static final int sl_steppecontent_bg = 2131234475;
        public static final int xian = 2131234637;
        public static final int ic_expand_more_black = 2131231833;
        public static final int ic_snappingstepper_minus = 2131231848;
        public static final int ic_snappingstepper_plus = 2131231849;

        public static final int check_bg = 2131231557;
        public static final int uncheck_bg = 2131234596;
        public static final int wheel_bg = 2131234635;
        public static final int wheel_val = 2131234636;
    }

    public static final class id {
        public static final int L2R = 2131361801;
        public static final int R2L = 2131361809;
        public static final int auto = 2131361926;
        public static final int center = 2131363241;
        public static final int custom = 2131363431;
        public static final int day = 2131363456;
        public static final int edit_sipnner_edit = 2131363582;
        public static final int edit_spinner_expand = 2131363583;
        public static final int edit_spinner_expand_above = 2131363584;
        public static final int etStepperContent = 2131363616;
        public static final int ivStepperMinus = 2131364079;
        public static final int ivStepperPlus = 2131364080;
        public static final int iv_image = 2131364263;
        public static final int keyboard_back = 2131364384;
        public static final int keyboard_line_0 = 2131364385;
        public static final int keyboard_line_1 = 2131364386;
        public static final int keyboard_line_2 = 2131364387;
        public static final int keyboard_line_3 = 2131364388;
        public static final int keyboard_line_4 = 2131364389;
        public static final int keyboard_line_5 = 2131364390;
        public static final int keyboard_line_6 = 2131364391;
        public static final int keyboard_number_0 = 2131364392;
        public static final int keyboard_number_1 = 2131364393;
        public static final int keyboard_number_2 = 2131364394;
        public static final int keyboard_number_3 = 2131364395;
        public static final int keyboard_number_4 = 2131364396;
        public static final int keyboard_number_5 = 2131364397;
        public static final int keyboard_number_6 = 2131364398;
        public static final int keyboard_number_7 = 2131364399;
        public static final int keyboard_view = 2131364400;
        public static final int left = 2131364432;
        public static final int menu_1 = 2131364961;
        public static final int money = 2131364991;
        public static final int night = 2131365336;
        public static final int none = 2131365341;
        public static final int num = 2131365477;
        public static final int progressBar = 2131365627;
        public static final int rectangle = 2131365675;
        public static final int recyclerView = 2131365678;
        public static final int right = 2131365710;
        public static final int rl_root = 2131365861;
        public static final int round = 2131365891;
        public static final int swipeRefreshLayout = 2131366253;
        public static final int text = 2131366299;
        public static final int tv_hphm = 2131367037;
        public static final int tv_icon = 2131367041;
        public static final int tv_msg = 2131367088;
        public static final int tv_name = 2131367093;
        public static final int tv_spinner_right = 2131367302;
    }

    public static final class integer {
        public static final int window_anim_duration = 2131427365;
    }

    public static final class layout {
        public static final int bottom_layout_bg = 2131558669;
        public static final int edit_spinner_styleable = 2131558740;
        public static final int item_constellation_layout = 2131558839;
        public static final int item_default_drop_down = 2131558842;
        public static final int item_layout_popupwindow_carhphm = 2131558864;
        public static final int keyboard_vehicle_plate = 2131558914;
        public static final int tab_bottom_g = 2131559556;
        public static final int view_snappingstepper = 2131559617;
        public static final int x_view_footer_load_more_simple = 2131559629;
        public static final int x_view_recycler_content_layout = 2131559630;
    }

    public static final class menu {
        public static final int menu_activity_base_top_bar = 2131623940;
    }

    public static final class string {
        public static final int app_name = 2131886125;
        public static final int ic_camera_retro = 2131886462;
        public static final int ic_cross_circle = 2131886463;
        public static final int ic_trash = 2131886464;
    }
    public static final class xml {
        public static final int ic_cross_18sp_dark_gray = 2132082689;
        public static final int keyboard_vehicle_code = 2132082690;
        public static final int keyboard_vehicle_number = 2132082691;
        public static final int keyboard_vehicle_number_extra = 2132082692;
        public static final int keyboard_vehicle_province_0 = 2132082693;
        public static final int keyboard_vehicle_province_1 = 2132082694;
    }
    public static final class style {
        public static final int AppTheme = 2131951628;
        public static final int AppTheme_NoActionBar = 2131951629;
        public static final int BaseDialogTheme = 2131951865;
        public static final int BottomAnimStyle = 2131951871;
        public static final int IOSActionSheetStyleDefualt = 2131951942;
        public static final int IOSAnimStyle = 2131951943;
        public static final int KeyboardInputLine = 2131951944;
        public static final int KeyboardInputNumber = 2131951945;
        public static final int LeftAnimStyle = 2131951946;
        public static final int Park_Theme_FullScreen = 2131952009;
        public static final int RightAnimStyle = 2131952034;
        public static final int ScaleAnimStyle = 2131952052;
        public static final int Theme_AlertDialog = 2131952195;
        public static final int TopAnimStyle = 2131952324;
        public static final int edit_main_bg = 2131952549;
    }

    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int CircleProgressBar_animTime = 0;
        public static final int CircleProgressBar_antiAlias = 1;
        public static final int CircleProgressBar_arcColor1 = 2;
        public static final int CircleProgressBar_arcColor2 = 3;
        public static final int CircleProgressBar_arcColor3 = 4;
        public static final int CircleProgressBar_arcColors = 5;
        public static final int CircleProgressBar_arcWidth = 6;
        public static final int CircleProgressBar_bgArcColor = 7;
        public static final int CircleProgressBar_bgArcWidth = 8;
        public static final int CircleProgressBar_cprecision = 9;
        public static final int CircleProgressBar_hintColor = 10;
        public static final int CircleProgressBar_hintSize = 11;
        public static final int CircleProgressBar_hinttext = 12;
        public static final int CircleProgressBar_maxValue = 13;
        public static final int CircleProgressBar_startAngle = 14;
        public static final int CircleProgressBar_sweepAngle = 15;
        public static final int CircleProgressBar_textOffsetPercentInRadius = 16;
        public static final int CircleProgressBar_unit = 17;
        public static final int CircleProgressBar_unitColor = 18;
        public static final int CircleProgressBar_unitSize = 19;
        public static final int CircleProgressBar_value = 20;
        public static final int CircleProgressBar_valueColor = 21;
        public static final int CircleProgressBar_valueSize = 22;
        public static final int ConvenientBanner_autoTurningTime = 0;
        public static final int ConvenientBanner_canLoop = 1;
        public static final int DialProgress_animTime = 0;
        public static final int DialProgress_antiAlias = 1;
        public static final int DialProgress_arcColors = 2;
        public static final int DialProgress_arcWidth = 3;
        public static final int DialProgress_bgArcColor = 4;
        public static final int DialProgress_dhint = 5;
        public static final int DialProgress_dialColor = 6;
        public static final int DialProgress_dialIntervalDegree = 7;
        public static final int DialProgress_dialWidth = 8;
        public static final int DialProgress_dprecision = 9;
        public static final int DialProgress_hintColor = 10;
        public static final int DialProgress_hintSize = 11;
        public static final int DialProgress_maxValue = 12;
        public static final int DialProgress_startAngle = 13;
        public static final int DialProgress_sweepAngle = 14;
        public static final int DialProgress_textOffsetPercentInRadius = 15;
        public static final int DialProgress_unit = 16;
        public static final int DialProgress_unitColor = 17;
        public static final int DialProgress_unitSize = 18;
        public static final int DialProgress_value = 19;
        public static final int DialProgress_valueColor = 20;
        public static final int DialProgress_valueSize = 21;
        public static final int DropDownMenu_dddividerColor = 0;
        public static final int DropDownMenu_ddm_contentLayoutId = 1;
        public static final int DropDownMenu_ddmaskColor = 2;
        public static final int DropDownMenu_ddmenuBackgroundColor = 3;
        public static final int DropDownMenu_ddmenuLeftselectedIcon = 4;
        public static final int DropDownMenu_ddmenuMenuHeightPercent = 5;
        public static final int DropDownMenu_ddmenuSelectedIcon = 6;
        public static final int DropDownMenu_ddmenuTabBackground = 7;
        public static final int DropDownMenu_ddmenuTextSize = 8;
        public static final int DropDownMenu_ddmenuUnselectedIcon = 9;
        public static final int DropDownMenu_ddtextSelectedColor = 10;
        public static final int DropDownMenu_ddtextUnselectedColor = 11;
        public static final int DropDownMenu_ddunderlineColor = 12;
        public static final int EditSpinner_Background = 0;
        public static final int EditSpinner_hint = 1;
        public static final int EditSpinner_isShowRightText = 2;
        public static final int EditSpinner_maxLine = 3;
        public static final int EditSpinner_rightImage = 4;
        public static final int EditSpinner_rightText = 5;
        public static final int EditSpinner_rightTextColor = 6;
        public static final int IOSActionSheet_ias_background = 0;
        public static final int IOSActionSheet_ias_cancelButtonMarginTop = 1;
        public static final int IOSActionSheet_ias_cancelButtonTextColor = 2;
        public static final int IOSActionSheet_ias_cancleButtonTextSize = 3;
        public static final int IOSActionSheet_ias_checkButtonTextColor = 4;
        public static final int IOSActionSheet_ias_chooseBackground = 5;
        public static final int IOSActionSheet_ias_lineHeight = 6;
        public static final int IOSActionSheet_ias_otherButtonTextColor = 7;
        public static final int IOSActionSheet_ias_otherButtonTextSize = 8;
        public static final int IOSActionSheet_ias_padding = 9;
        public static final int IOSActionSheet_ias_radius = 10;
        public static final int IOSActionSheet_ias_subTitleTextSize = 11;
        public static final int IOSActionSheet_ias_titleTextColor = 12;
        public static final int IOSActionSheet_ias_titleTextSize = 13;
        public static final int IOSActionSheet_ias_warningButtonTextColor = 14;
        public static final int IOSActionSheet_ias_warningButtonTextSize = 15;
        public static final int IconButton_iconPadding = 0;
        public static final int LargeTouchableAreaView_addition = 0;
        public static final int LargeTouchableAreaView_additionBottom = 1;
        public static final int LargeTouchableAreaView_additionLeft = 2;
        public static final int LargeTouchableAreaView_additionRight = 3;
        public static final int LargeTouchableAreaView_additionTop = 4;
        public static final int MLImageView_border_color = 0;
        public static final int MLImageView_border_width = 1;
        public static final int MLImageView_corner_radius = 2;
        public static final int MLImageView_img_shape_type = 3;
        public static final int MLImageView_press_alpha = 4;
        public static final int MLImageView_press_color = 5;
        public static final int MediumBold_TextView_strokeWidth = 0;
        public static final int MyScrollView_maxHeight = 0;
        public static final int NoMenuEditText_allow_blank = 0;
        public static final int NoMenuEditText_allow_chinese = 1;
        public static final int NoMenuEditText_allow_tsstr = 2;
        public static final int NoMenuEditText_maxLength = 3;
        public static final int NumberRunningTextView_frameNum = 0;
        public static final int NumberRunningTextView_runWhenChange = 1;
        public static final int NumberRunningTextView_textType = 2;
        public static final int NumberRunningTextView_useCommaFormat = 3;
        public static final int Plugin_Tag_use_plugin_skin = 0;
        public static final int Plugin_Tag_use_plugin_skin_attr = 1;
        public static final int Plugin_Tag_use_plugin_skin_resname = 2;
        public static final int PullToZoomView_contentView = 0;
        public static final int PullToZoomView_headerView = 1;
        public static final int PullToZoomView_isHeaderParallax = 2;
        public static final int PullToZoomView_zoomView = 3;
        public static final int ScrollLayout_allowHorizontalScroll = 0;
        public static final int ScrollLayout_exitOffset = 1;
        public static final int ScrollLayout_isSupportExit = 2;
        public static final int ScrollLayout_maxOffset = 3;
        public static final int ScrollLayout_minOffset = 4;
        public static final int ScrollLayout_mode = 5;
        public static final int SnappingStepper_step = 0;
        public static final int SnappingStepper_step_max = 1;
        public static final int SnappingStepper_step_min = 2;
        public static final int SnappingStepper_step_mode = 3;
        public static final int SnappingStepper_step_text = 4;
        public static final int SnappingStepper_step_value = 5;
        public static final int SnappingStepper_stepper_background = 6;
        public static final int SnappingStepper_stepper_buttonBackground = 7;
        public static final int SnappingStepper_stepper_contentBackground = 8;
        public static final int SnappingStepper_stepper_contentTextColor = 9;
        public static final int SnappingStepper_stepper_contentTextSize = 10;
        public static final int SnappingStepper_stepper_leftButtonBackground = 11;
        public static final int SnappingStepper_stepper_leftButtonResources = 12;
        public static final int SnappingStepper_stepper_rightButtonBackground = 13;
        public static final int SnappingStepper_stepper_rightButtonResources = 14;
        public static final int SwipeMenuLayout_auto_menu = 0;
        public static final int SwipeMenuLayout_duration = 1;
        public static final int TagFlowLayout_auto_select_effect = 0;
        public static final int TagFlowLayout_gravity = 1;
        public static final int TagFlowLayout_max_select = 2;
        public static final int TagViewGroup_isRadio = 0;
        public static final int TagViewGroup_singleLine = 1;
        public static final int TagViewGroup_tagMargin = 2;
        public static final int TagViewGroup_tagMarginBottom = 3;
        public static final int TagViewGroup_tagMarginLeft = 4;
        public static final int TagViewGroup_tagMarginRight = 5;
        public static final int TagViewGroup_tagMarginTop = 6;
        public static final int VerifyEditText_cursorDrawable = 0;
        public static final int VerifyEditText_defaultColor = 1;
        public static final int VerifyEditText_focusColor = 2;
        public static final int VerifyEditText_inputCount = 3;
        public static final int VerifyEditText_inputSpace = 4;
        public static final int VerifyEditText_mTextSize = 5;
        public static final int VerifyEditText_underlineHeight = 6;
        public static final int VerifyEditText_underlineSpace = 7;
        public static final int WaveProgress_antiAlias = 0;
        public static final int WaveProgress_bgCircleColor = 1;
        public static final int WaveProgress_circleColor = 2;
        public static final int WaveProgress_circleWidth = 3;
        public static final int WaveProgress_darkWaveAnimTime = 4;
        public static final int WaveProgress_darkWaveColor = 5;
        public static final int WaveProgress_hintColor = 6;
        public static final int WaveProgress_hintSize = 7;
        public static final int WaveProgress_lightWaveAnimTime = 8;
        public static final int WaveProgress_lightWaveColor = 9;
        public static final int WaveProgress_lightWaveDirect = 10;
        public static final int WaveProgress_lockWave = 11;
        public static final int WaveProgress_maxValue = 12;
        public static final int WaveProgress_showLightWave = 13;
        public static final int WaveProgress_value = 14;
        public static final int WaveProgress_valueColor = 15;
        public static final int WaveProgress_valueSize = 16;
        public static final int WaveProgress_waveHeight = 17;
        public static final int WaveProgress_waveNum = 18;
        public static final int WaveProgress_whint = 19;
        public static final int XRecyclerContentLayout_recyclerBackgroundColor = 0;
        public static final int XRecyclerContentLayout_recyclerClipToPadding = 1;
        public static final int XRecyclerContentLayout_recyclerPadding = 2;
        public static final int XRecyclerContentLayout_recyclerPaddingBottom = 3;
        public static final int XRecyclerContentLayout_recyclerPaddingLeft = 4;
        public static final int XRecyclerContentLayout_recyclerPaddingRight = 5;
        public static final int XRecyclerContentLayout_recyclerPaddingTop = 6;
        public static final int XRecyclerContentLayout_recyclerScrollbarNone = 7;
        public static final int XRecyclerContentLayout_recyclerScrollbarStyle = 8;
        public static final int[] AutofitTextView = new int[]{
                R.attr.minTextSize,
                R.attr.precision,
                R.attr.sizeToFit
        };
        public static final int[] CircleProgressBar = new int[]{
                R.attr.animTime,
                R.attr.antiAlias,
                R.attr.arcColor1,
                R.attr.arcColor2,
                R.attr.arcColor3,
                R.attr.arcColors,
                R.attr.arcWidth,
                R.attr.bgArcColor,
                R.attr.bgArcWidth,
                R.attr.cprecision,
                R.attr.hintColor,
                R.attr.hintSize,
                R.attr.hinttext,
                R.attr.maxValue,
                R.attr.startAngle,
                R.attr.sweepAngle,
                R.attr.textOffsetPercentInRadius,
                R.attr.unit,
                R.attr.unitColor,
                R.attr.unitSize,
                R.attr.value,
                R.attr.valueColor,
                R.attr.valueSize
        };
        public static final int[] ConvenientBanner = new int[]{
                R.attr.autoTurningTime,
                R.attr.canLoop
        };
        public static final int[] DialProgress = new int[]{
                R.attr.animTime,
                R.attr.antiAlias,
                R.attr.arcColors,
                R.attr.arcWidth,
                R.attr.bgArcColor,
                R.attr.dhint,
                R.attr.dialColor,
                R.attr.dialIntervalDegree,
                R.attr.dialWidth,
                R.attr.dprecision,
                R.attr.hintColor,
                R.attr.hintSize,
                R.attr.maxValue,
                R.attr.startAngle,
                R.attr.sweepAngle,
                R.attr.textOffsetPercentInRadius,
                R.attr.unit,
                R.attr.unitColor,
                R.attr.unitSize,
                R.attr.value,
                R.attr.valueColor,
                R.attr.valueSize
        };
        public static final int[] DropDownMenu = new int[]{
                R.attr.dddividerColor,
                R.attr.ddm_contentLayoutId,
                R.attr.ddmaskColor,
                R.attr.ddmenuBackgroundColor,
                R.attr.ddmenuLeftselectedIcon,
                R.attr.ddmenuMenuHeightPercent,
                R.attr.ddmenuSelectedIcon,
                R.attr.ddmenuTabBackground,
                R.attr.ddmenuTextSize,
                R.attr.ddmenuUnselectedIcon,
                R.attr.ddtextSelectedColor,
                R.attr.ddtextUnselectedColor,
                R.attr.ddunderlineColor
        };
        public static final int[] EditSpinner = new int[]{
                R.attr.Background,
                R.attr.hint,
                R.attr.isShowRightText,
                R.attr.maxLine,
                R.attr.rightImage,
                R.attr.rightText,
                R.attr.rightTextColor
        };
        public static final int[] IOSActionSheet = new int[]{
                R.attr.ias_background,
                R.attr.ias_cancelButtonMarginTop,
                R.attr.ias_cancelButtonTextColor,
                R.attr.ias_cancleButtonTextSize,
                R.attr.ias_checkButtonTextColor,
                R.attr.ias_chooseBackground,
                R.attr.ias_lineHeight,
                R.attr.ias_otherButtonTextColor,
                R.attr.ias_otherButtonTextSize,
                R.attr.ias_padding,
                R.attr.ias_radius,
                R.attr.ias_subTitleTextSize,
                R.attr.ias_titleTextColor,
                R.attr.ias_titleTextSize,
                R.attr.ias_warningButtonTextColor,
                R.attr.ias_warningButtonTextSize
        };
        public static final int[] IconButton = new int[]{
                R.attr.iconPadding
        };
        public static final int[] LargeTouchableAreaView = new int[]{
                R.attr.addition,
                R.attr.additionBottom,
                R.attr.additionLeft,
                R.attr.additionRight,
                R.attr.additionTop
        };
        public static final int[] MLImageView = new int[]{
                R.attr.border_color,
                R.attr.border_width,
                R.attr.corner_radius,
                R.attr.img_shape_type,
                R.attr.press_alpha,
                R.attr.press_color
        };
        public static final int[] MediumBold_TextView = new int[]{
                R.attr.strokeWidth
        };
        public static final int[] MyScrollView = new int[]{
                R.attr.maxHeight
        };
        public static final int[] NoMenuEditText = new int[]{
                R.attr.allow_blank,
                R.attr.allow_chinese,
                R.attr.allow_tsstr,
                R.attr.maxLength
        };
        public static final int[] NumberRunningTextView = new int[]{
                R.attr.frameNum,
                R.attr.runWhenChange,
                R.attr.textType,
                R.attr.useCommaFormat
        };
        public static final int[] Plugin_Tag = new int[]{
                R.attr.use_plugin_skin,
                R.attr.use_plugin_skin_attr,
                R.attr.use_plugin_skin_resname
        };
        public static final int[] PullToZoomView = new int[]{
                R.attr.contentView,
                R.attr.headerView,
                R.attr.isHeaderParallax,
                R.attr.zoomView
        };
        public static final int[] ScrollLayout = new int[]{
                R.attr.allowHorizontalScroll,
                R.attr.exitOffset,
                R.attr.isSupportExit,
                R.attr.maxOffset,
                R.attr.minOffset,
                R.attr.mode
        };
        public static final int[] SnappingStepper = new int[]{
                R.attr.step,
                R.attr.step_max,
                R.attr.step_min,
                R.attr.step_mode,
                R.attr.step_text,
                R.attr.step_value,
                R.attr.stepper_background,
                R.attr.stepper_buttonBackground,
                R.attr.stepper_contentBackground,
                R.attr.stepper_contentTextColor,
                R.attr.stepper_contentTextSize,
                R.attr.stepper_leftButtonBackground,
                R.attr.stepper_leftButtonResources,
                R.attr.stepper_rightButtonBackground,
                R.attr.stepper_rightButtonResources
        };
        public static final int[] SwipeMenuLayout = new int[]{
                R.attr.auto_menu,
                R.attr.duration
        };
        public static final int[] TagFlowLayout = new int[]{
                R.attr.auto_select_effect,
                R.attr.gravity,
                R.attr.max_select
        };
        public static final int[] TagViewGroup = new int[]{
                R.attr.isRadio,
                R.attr.singleLine,
                R.attr.tagMargin,
                R.attr.tagMarginBottom,
                R.attr.tagMarginLeft,
                R.attr.tagMarginRight,
                R.attr.tagMarginTop
        };
        public static final int[] VerifyEditText = new int[]{
                R.attr.cursorDrawable,
                R.attr.defaultColor,
                R.attr.focusColor,
                R.attr.inputCount,
                R.attr.inputSpace,
                R.attr.mTextSize,
                R.attr.underlineHeight,
                R.attr.underlineSpace
        };
        public static final int[] WaveProgress = new int[]{
                R.attr.antiAlias,
                R.attr.bgCircleColor,
                R.attr.circleColor,
                R.attr.circleWidth,
                R.attr.darkWaveAnimTime,
                R.attr.darkWaveColor,
                R.attr.hintColor,
                R.attr.hintSize,
                R.attr.lightWaveAnimTime,
                R.attr.lightWaveColor,
                R.attr.lightWaveDirect,
                R.attr.lockWave,
                R.attr.maxValue,
                R.attr.showLightWave,
                R.attr.value,
                R.attr.valueColor,
                R.attr.valueSize,
                R.attr.waveHeight,
                R.attr.waveNum,
                R.attr.whint
        };
        public static final int[] XRecyclerContentLayout = new int[]{
                R.attr.recyclerBackgroundColor,
                R.attr.recyclerClipToPadding,
                R.attr.recyclerPadding,
                R.attr.recyclerPaddingBottom,
                R.attr.recyclerPaddingLeft,
                R.attr.recyclerPaddingRight,
                R.attr.recyclerPaddingTop,
                R.attr.recyclerScrollbarNone,
                R.attr.recyclerScrollbarStyle
        };
    }
}
