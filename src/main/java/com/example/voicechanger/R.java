package com.example.voicechanger;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int anim_rotate_disc = 2130771980;

    public static final int anim_shake = 2130771981;

    public static final int animation_drop_down_scale_up = 2130771982;

    public static final int dialog_slide_down = 2130771999;

    public static final int dialog_slide_up = 2130772000;

    public static final int linear_interpolator = 2130772006;

    public static final int slide_down = 2130772013;

    public static final int slide_up = 2130772014;

    public static final int slideup_animation = 2130772015;

    public static final int translate = 2130772016;
  }

  public static final class attr {
    private attr() {}

    public static final int gnt_template_type = 2130903602;
  }

  public static final class color {
    private color() {}

    public static final int av_dark_blue = 2131034141;

    public static final int av_red = 2131034142;

    public static final int bg_dark_blue = 2131034151;

    public static final int black = 2131034152;

    public static final int blue = 2131034153;

    public static final int color_3f1375 = 2131034170;

    public static final int color_4B37D2 = 2131034171;

    public static final int color_7C3AD2 = 2131034172;

    public static final int color_bg_effect = 2131034173;

    public static final int color_end = 2131034174;

    public static final int color_f6effff = 2131034175;

    public static final int color_gray_9B9B9B = 2131034176;

    public static final int color_light_blue = 2131034177;

    public static final int color_line = 2131034178;

    public static final int color_primary = 2131034179;

    public static final int color_purple = 2131034180;

    public static final int color_start = 2131034181;

    public static final int color_transparent_white = 2131034182;

    public static final int color_transparent_white_30 = 2131034183;

    public static final int gray_f9 = 2131034270;

    public static final int gray_f9f9f9 = 2131034271;

    public static final int light_blue = 2131034274;

    public static final int purple_200 = 2131034776;

    public static final int purple_500 = 2131034777;

    public static final int purple_700 = 2131034778;

    public static final int rose = 2131034781;

    public static final int tab_text_color = 2131034792;

    public static final int teal_200 = 2131034793;

    public static final int teal_700 = 2131034794;

    public static final int text_color_primary = 2131034795;

    public static final int text_color_secondary = 2131034796;

    public static final int text_main_color = 2131034797;

    public static final int white = 2131034804;

    public static final int white_alpha_30 = 2131034805;
  }

  public static final class dimen {
    private dimen() {}

    public static final int border = 2131100492;

    public static final int bottom_pnl_btn_size = 2131100493;

    public static final int bottom_pnl_small_btn_size = 2131100494;

    public static final int bottom_pnl_small_btn_size2 = 2131100495;

    public static final int divider = 2131100581;

    public static final int divider_height = 2131100582;

    public static final int gnt_default_margin = 2131100598;

    public static final int gnt_no_margin = 2131100599;

    public static final int gnt_no_size = 2131100600;

    public static final int gnt_text_size_large = 2131100601;

    public static final int gnt_text_size_small = 2131100602;

    public static final int gradient_radius = 2131100603;

    public static final int item_waveform_height = 2131100614;

    public static final int menu_item_icon_size = 2131100859;

    public static final int notification_btn = 2131101058;

    public static final int panel_corner_radius = 2131101072;

    public static final int panel_height = 2131101073;

    public static final int spacing_double = 2131101074;

    public static final int spacing_huge = 2131101075;

    public static final int spacing_medium = 2131101076;

    public static final int spacing_normal = 2131101077;

    public static final int spacing_small = 2131101078;

    public static final int spacing_tiny = 2131101079;

    public static final int spacing_xdouble = 2131101080;

    public static final int spacing_xnormal = 2131101081;

    public static final int spacing_xsmall = 2131101082;

    public static final int spacing_xtiny = 2131101083;

    public static final int spacing_xxdouble = 2131101084;

    public static final int spacing_zero = 2131101085;

    public static final int text_double = 2131101090;

    public static final int text_large = 2131101091;

    public static final int text_largest = 2131101092;

    public static final int text_medium = 2131101093;

    public static final int text_normal = 2131101094;

    public static final int text_small = 2131101095;

    public static final int text_smallest = 2131101096;

    public static final int text_xlarge = 2131101097;

    public static final int text_xmedium = 2131101098;

    public static final int toolbar_elevation = 2131101100;

    public static final int toolbar_height = 2131101101;

    public static final int waveform_height = 2131101112;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_bound_warning = 2131166029;

    public static final int bg_btn = 2131166030;

    public static final int bg_btn_ads_language = 2131166031;

    public static final int bg_btn_goto_store = 2131166032;

    public static final int bg_btn_subscribe = 2131166033;

    public static final int bg_choose_price = 2131166034;

    public static final int bg_dialog_share_app = 2131166035;

    public static final int bg_feature_1 = 2131166036;

    public static final int bg_feature_2 = 2131166037;

    public static final int bg_feature_3 = 2131166038;

    public static final int bg_feature_4 = 2131166039;

    public static final int bg_feature_5 = 2131166040;

    public static final int bg_gradient = 2131166041;

    public static final int bg_gradient_button = 2131166042;

    public static final int bg_gradient_premium = 2131166043;

    public static final int bg_gradient_rate = 2131166044;

    public static final int bg_grey_vip = 2131166045;

    public static final int bg_item_language = 2131166046;

    public static final int bg_item_list_language = 2131166047;

    public static final int bg_main = 2131166048;

    public static final int bg_mystudio_category_chosen = 2131166049;

    public static final int bg_mystudio_category_notchoose = 2131166050;

    public static final int bg_premium = 2131166051;

    public static final int bg_round_corner_touch_event = 2131166052;

    public static final int bg_splash = 2131166053;

    public static final int bg_text_ad = 2131166054;

    public static final int bg_top_main = 2131166055;

    public static final int bg_wave_view = 2131166056;

    public static final int bg_white_vip = 2131166057;

    public static final int circle_transparent = 2131166066;

    public static final int circle_white = 2131166067;

    public static final int corner_16 = 2131166115;

    public static final int corner_16_gray = 2131166116;

    public static final int corner_16_gray_press = 2131166117;

    public static final int corner_16_light = 2131166118;

    public static final int corner_16_primary = 2131166119;

    public static final int corner_16_primary_fill = 2131166120;

    public static final int corner_22 = 2131166121;

    public static final int corner_22_gray_fill = 2131166122;

    public static final int corner_22_light_blue = 2131166123;

    public static final int corner_22_light_primary_fill = 2131166124;

    public static final int corner_22_light_purple = 2131166125;

    public static final int corner_28 = 2131166126;

    public static final int corner_4_stroke_primary = 2131166127;

    public static final int corner_8 = 2131166128;

    public static final int corner_8_gradient_purple_fill = 2131166129;

    public static final int corner_8_gray = 2131166130;

    public static final int corner_8_primary = 2131166131;

    public static final int corner_top_16dp = 2131166132;

    public static final int corner_top_16sdp = 2131166133;

    public static final int custom_button_switch = 2131166134;

    public static final int custom_seekbar = 2131166135;

    public static final int drawalbe_progress = 2131166143;

    public static final int gnt_outline_shape = 2131166188;

    public static final int ic_app = 2131166191;

    public static final int ic_arrow_next = 2131166194;

    public static final int ic_back = 2131166195;

    public static final int ic_baseline_clear_24 = 2131166196;

    public static final int ic_camera_permiss = 2131166204;

    public static final int ic_camera_switch = 2131166205;

    public static final int ic_camera_video = 2131166206;

    public static final int ic_checkbox_checked = 2131166207;

    public static final int ic_checkbox_unchecked = 2131166208;

    public static final int ic_close = 2131166210;

    public static final int ic_close_circle = 2131166211;

    public static final int ic_congratulations = 2131166212;

    public static final int ic_create_video = 2131166213;

    public static final int ic_cry = 2131166214;

    public static final int ic_des = 2131166215;

    public static final int ic_disc = 2131166216;

    public static final int ic_feedback = 2131166220;

    public static final int ic_flag_africa = 2131166221;

    public static final int ic_flag_chinese = 2131166222;

    public static final int ic_flag_english = 2131166223;

    public static final int ic_flag_france = 2131166224;

    public static final int ic_flag_germany = 2131166225;

    public static final int ic_flag_india = 2131166226;

    public static final int ic_flag_portugal = 2131166227;

    public static final int ic_flag_spain = 2131166228;

    public static final int ic_flag_uae = 2131166229;

    public static final int ic_flag_vietnam = 2131166230;

    public static final int ic_folder = 2131166231;

    public static final int ic_home = 2131166234;

    public static final int ic_image_checked = 2131166235;

    public static final int ic_image_uncheck = 2131166236;

    public static final int ic_karaoke = 2131166237;

    public static final int ic_language_options = 2131166239;

    public static final int ic_launcher = 2131166240;

    public static final int ic_launcher_background = 2131166241;

    public static final int ic_launcher_foreground = 2131166242;

    public static final int ic_launcher_round = 2131166243;

    public static final int ic_list_check = 2131166244;

    public static final int ic_menu = 2131166248;

    public static final int ic_menu_nav = 2131166249;

    public static final int ic_mic = 2131166250;

    public static final int ic_mic_24 = 2131166251;

    public static final int ic_mic_main = 2131166252;

    public static final int ic_mic_saving = 2131166253;

    public static final int ic_music = 2131166258;

    public static final int ic_music_ad = 2131166259;

    public static final int ic_mw_audio = 2131166260;

    public static final int ic_my_music = 2131166261;

    public static final int ic_my_work = 2131166262;

    public static final int ic_my_work_new = 2131166263;

    public static final int ic_nav_setting = 2131166264;

    public static final int ic_nav_share = 2131166265;

    public static final int ic_next = 2131166266;

    public static final int ic_open_folder = 2131166267;

    public static final int ic_pause = 2131166268;

    public static final int ic_pause_no_circle = 2131166269;

    public static final int ic_play = 2131166271;

    public static final int ic_play_no_circle = 2131166273;

    public static final int ic_premium = 2131166274;

    public static final int ic_premium_watch_ads = 2131166275;

    public static final int ic_previous = 2131166276;

    public static final int ic_rate_empty = 2131166277;

    public static final int ic_rating = 2131166278;

    public static final int ic_record = 2131166279;

    public static final int ic_record_an_audio = 2131166280;

    public static final int ic_reset = 2131166281;

    public static final int ic_save = 2131166282;

    public static final int ic_save_recording = 2131166283;

    public static final int ic_save_voice = 2131166284;

    public static final int ic_search = 2131166285;

    public static final int ic_selected = 2131166286;

    public static final int ic_send = 2131166287;

    public static final int ic_set_as_ring_tone = 2131166288;

    public static final int ic_setting = 2131166289;

    public static final int ic_setting_new = 2131166290;

    public static final int ic_share = 2131166291;

    public static final int ic_sound_effect = 2131166293;

    public static final int ic_sound_effect_new = 2131166294;

    public static final int ic_star = 2131166295;

    public static final int ic_text_to_audio = 2131166296;

    public static final int ic_tick = 2131166297;

    public static final int ic_tick_language = 2131166298;

    public static final int ic_tick_next = 2131166299;

    public static final int ic_tick_prenium = 2131166300;

    public static final int ic_tick_voice = 2131166301;

    public static final int ic_tip = 2131166302;

    public static final int ic_trash = 2131166303;

    public static final int ic_video = 2131166304;

    public static final int ic_voice3 = 2131166305;

    public static final int ic_warning = 2131166309;

    public static final int ic_wave = 2131166310;

    public static final int ic_youtube = 2131166311;

    public static final int icon_alarm = 2131166312;

    public static final int icon_allien = 2131166313;

    public static final int icon_baby = 2131166314;

    public static final int icon_bar_noise = 2131166315;

    public static final int icon_bassbooster = 2131166316;

    public static final int icon_bee = 2131166317;

    public static final int icon_bird = 2131166318;

    public static final int icon_boy = 2131166319;

    public static final int icon_call = 2131166320;

    public static final int icon_cave = 2131166321;

    public static final int icon_childrenplaying = 2131166322;

    public static final int icon_chipmunk = 2131166323;

    public static final int icon_dark = 2131166324;

    public static final int icon_deep = 2131166325;

    public static final int icon_devil = 2131166326;

    public static final int icon_echo = 2131166327;

    public static final int icon_fan = 2131166328;

    public static final int icon_fireworks = 2131166329;

    public static final int icon_flag_hausa = 2131166330;

    public static final int icon_ghost = 2131166331;

    public static final int icon_girl = 2131166332;

    public static final int icon_heavyrain = 2131166333;

    public static final int icon_lion = 2131166334;

    public static final int icon_man = 2131166335;

    public static final int icon_micro = 2131166336;

    public static final int icon_night = 2131166337;

    public static final int icon_normal = 2131166338;

    public static final int icon_old_radio = 2131166339;

    public static final int icon_robot = 2131166340;

    public static final int icon_sea = 2131166341;

    public static final int icon_street = 2131166342;

    public static final int icon_strong_wind = 2131166343;

    public static final int icon_tiger = 2131166344;

    public static final int icon_train = 2131166345;

    public static final int icon_tremolo = 2131166346;

    public static final int icon_underwater = 2131166347;

    public static final int icon_woman = 2131166348;

    public static final int icon_zombie = 2131166349;

    public static final int img_send_1 = 2131166350;

    public static final int img_send_2 = 2131166351;

    public static final int img_send_3 = 2131166352;

    public static final int indicator_oval_selected = 2131166353;

    public static final int indicator_oval_unselect = 2131166354;

    public static final int layout_background_tablayout_custom = 2131166355;

    public static final int layout_switch_thumb = 2131166356;

    public static final int layout_switch_track = 2131166357;

    public static final int logo_disconnect = 2131166358;

    public static final int logo_file_not_found = 2131166359;

    public static final int logo_go_to_record = 2131166360;

    public static final int logo_intro_1 = 2131166361;

    public static final int logo_intro_2 = 2131166362;

    public static final int logo_permission = 2131166363;

    public static final int logo_premium = 2131166364;

    public static final int logo_rate = 2131166365;

    public static final int oval_rose = 2131166443;

    public static final int premium_top = 2131166444;

    public static final int rounded_switch = 2131166447;

    public static final int sb_progress = 2131166448;

    public static final int scroll_1 = 2131166449;

    public static final int scroll_2 = 2131166450;

    public static final int scroll_3 = 2131166451;

    public static final int scroll_4 = 2131166452;

    public static final int scroll_5 = 2131166453;

    public static final int select_file = 2131166454;

    public static final int shadow_white = 2131166456;

    public static final int wave_main = 2131166479;
  }

  public static final class font {
    private font() {}

    public static final int montserrat_medium = 2131230720;

    public static final int montserrat_regular = 2131230721;

    public static final int outfit_black = 2131230722;

    public static final int outfit_bold = 2131230723;

    public static final int outfit_extrabold = 2131230724;

    public static final int outfit_medium = 2131230725;

    public static final int outfit_regular = 2131230726;

    public static final int outfit_semibold = 2131230727;

    public static final int poppins_bold = 2131230728;

    public static final int roboto_bold = 2131230729;

    public static final int roboto_medium = 2131230730;

    public static final int sf_pro_bold = 2131230731;

    public static final int sf_pro_medium = 2131230732;

    public static final int sf_pro_regular = 2131230733;

    public static final int sf_pro_rounded = 2131230734;
  }

  public static final class id {
    private id() {}

    public static final int adView = 2131296342;

    public static final int adsBottom = 2131296346;

    public static final int adsNative = 2131296347;

    public static final int animation_saving = 2131296355;

    public static final int background = 2131296367;

    public static final int body = 2131296374;

    public static final int btnBuyPremium = 2131296390;

    public static final int btnCancel = 2131296391;

    public static final int btnClose = 2131296392;

    public static final int btnContinue = 2131296393;

    public static final int btnDelete = 2131296394;

    public static final int btnDoLater = 2131296395;

    public static final int btnGotoPremium = 2131296396;

    public static final int btnGotoStore = 2131296397;

    public static final int btnLeave = 2131296398;

    public static final int btnMuteVolume = 2131296399;

    public static final int btnMuteVolumeAudio = 2131296400;

    public static final int btnNext = 2131296401;

    public static final int btnPauseVideo = 2131296402;

    public static final int btnPlayVideo = 2131296403;

    public static final int btnRateNow = 2131296404;

    public static final int btnRestore = 2131296405;

    public static final int btnSave = 2131296406;

    public static final int btnSelectFile = 2131296407;

    public static final int btnShare = 2131296408;

    public static final int btnShareNow = 2131296409;

    public static final int btnStay = 2131296410;

    public static final int btnTickLanguage = 2131296411;

    public static final int btnTryAgain = 2131296412;

    public static final int btnUpgrade = 2131296413;

    public static final int btnVolume = 2131296414;

    public static final int btnVolumeAudio = 2131296415;

    public static final int btnWatchVideo = 2131296416;

    public static final int cameraView = 2131296421;

    public static final int chronometer = 2131296436;

    public static final int clBody = 2131296438;

    public static final int clItemAudioLayout = 2131296439;

    public static final int container = 2131296460;

    public static final int content = 2131296462;

    public static final int cta = 2131296472;

    public static final int cvItemLanguage = 2131296480;

    public static final int cvPremium = 2131296481;

    public static final int disSelect = 2131296499;

    public static final int dotIndicator = 2131296507;

    public static final int drawerLayout = 2131296517;

    public static final int drawerLayout_new = 2131296518;

    public static final int durationsAndSize = 2131296521;

    public static final int edContent = 2131296526;

    public static final int edFileName = 2131296527;

    public static final int edSearch = 2131296528;

    public static final int feature_my_works = 2131296609;

    public static final int feature_my_works_new = 2131296610;

    public static final int feature_record = 2131296611;

    public static final int feature_record_new = 2131296612;

    public static final int feature_setting = 2131296613;

    public static final int feature_setting_new = 2131296614;

    public static final int feature_sound_effect = 2131296615;

    public static final int feature_sound_effect_new = 2131296616;

    public static final int file_name = 2131296617;

    public static final int flStudio = 2131296631;

    public static final int fmAudio = 2131296634;

    public static final int frControl = 2131296636;

    public static final int frPlayer = 2131296637;

    public static final int frPlayer2 = 2131296638;

    public static final int frSave = 2131296639;

    public static final int frTextToAudio = 2131296640;

    public static final int frTextToAudio_new = 2131296641;

    public static final int frVolume = 2131296642;

    public static final int fr_des = 2131296643;

    public static final int fr_loading = 2131296644;

    public static final int fragment_container = 2131296645;

    public static final int guideline01 = 2131296663;

    public static final int guideline02 = 2131296664;

    public static final int guideline03 = 2131296665;

    public static final int header = 2131296669;

    public static final int headerMain = 2131296670;

    public static final int headline = 2131296672;

    public static final int icon = 2131296679;

    public static final int imgCheckBox = 2131296686;

    public static final int imgDelete = 2131296687;

    public static final int imgIconFlag = 2131296688;

    public static final int imgPermission = 2131296689;

    public static final int imgShare = 2131296690;

    public static final int imgShow = 2131296691;

    public static final int imv_cancle = 2131296693;

    public static final int item_tracks_iv = 2131296702;

    public static final int item_tracks_name = 2131296703;

    public static final int item_voice_img = 2131296704;

    public static final int item_voice_name = 2131296705;

    public static final int iv1 = 2131296706;

    public static final int ivBack = 2131296707;

    public static final int ivCameraSwitch = 2131296708;

    public static final int ivCheckDone = 2131296709;

    public static final int ivClose = 2131296710;

    public static final int ivDisc = 2131296711;

    public static final int ivFile = 2131296712;

    public static final int ivHome = 2131296713;

    public static final int ivImage = 2131296714;

    public static final int ivIntro = 2131296715;

    public static final int ivLogo = 2131296716;

    public static final int ivMenu = 2131296717;

    public static final int ivNext = 2131296718;

    public static final int ivPauseAudio = 2131296719;

    public static final int ivPause_audio = 2131296720;

    public static final int ivPlay = 2131296721;

    public static final int ivPlayAudio = 2131296722;

    public static final int ivPlay_audio = 2131296723;

    public static final int ivPrevious = 2131296724;

    public static final int ivRecordAudio = 2131296725;

    public static final int ivRecordsAudio2 = 2131296726;

    public static final int ivRecords_video = 2131296727;

    public static final int ivRecords_video2 = 2131296728;

    public static final int ivSave = 2131296729;

    public static final int ivSearch = 2131296730;

    public static final int ivSelect = 2131296731;

    public static final int ivSelected = 2131296732;

    public static final int ivShare = 2131296733;

    public static final int ivStop = 2131296734;

    public static final int ivTickLg = 2131296735;

    public static final int ivUnSelect = 2131296736;

    public static final int ivVideo = 2131296737;

    public static final int ivWarningBitrate = 2131296738;

    public static final int ivWarningChannel = 2131296739;

    public static final int ivWarningRate = 2131296740;

    public static final int iv_premium = 2131296741;

    public static final int iv_tip = 2131296742;

    public static final int laybox = 2131296747;

    public static final int layoutAdjustment = 2131296749;

    public static final int layoutAds = 2131296750;

    public static final int layoutChoosePrice = 2131296751;

    public static final int layoutController = 2131296752;

    public static final int layoutData = 2131296753;

    public static final int layoutHeader = 2131296754;

    public static final int layoutLoadingAds = 2131296755;

    public static final int layoutSearchNotFound = 2131296756;

    public static final int layoutShrimpLoading = 2131296757;

    public static final int layoutSubMonth = 2131296758;

    public static final int layoutSubWeek = 2131296759;

    public static final int layoutSubYear = 2131296760;

    public static final int layoutTop = 2131296761;

    public static final int layout_continue = 2131296762;

    public static final int layout_disconnect = 2131296763;

    public static final int layout_feature = 2131296764;

    public static final int layout_goto_record = 2131296765;

    public static final int layout_indicator = 2131296766;

    public static final int layout_loading_file = 2131296767;

    public static final int layout_loading_saving = 2131296768;

    public static final int layout_notify_delete = 2131296769;

    public static final int layout_select = 2131296770;

    public static final int linearLayout = 2131296780;

    public static final int linear_layout = 2131296781;

    public static final int list_audio = 2131296783;

    public static final int llDelete = 2131296785;

    public static final int llPermissions = 2131296786;

    public static final int llSelectAll = 2131296787;

    public static final int llShare = 2131296788;

    public static final int lnAbout = 2131296789;

    public static final int lnAds = 2131296790;

    public static final int lnApply = 2131296791;

    public static final int lnBass = 2131296792;

    public static final int lnControl = 2131296793;

    public static final int lnCreateVideo = 2131296794;

    public static final int lnEchoDelay = 2131296795;

    public static final int lnEchoFeedback = 2131296796;

    public static final int lnFeature = 2131296797;

    public static final int lnFeatures = 2131296798;

    public static final int lnFeatures2 = 2131296799;

    public static final int lnFt = 2131296800;

    public static final int lnInfo = 2131296801;

    public static final int lnPitchShifting = 2131296802;

    public static final int lnPlay = 2131296803;

    public static final int lnRecords_audio = 2131296804;

    public static final int lnRecords_audio2 = 2131296805;

    public static final int lnRecords_stop = 2131296806;

    public static final int lnRecords_video = 2131296807;

    public static final int lnRecords_video2 = 2131296808;

    public static final int lnSelectFile = 2131296809;

    public static final int lnSelectFile2 = 2131296810;

    public static final int lnSendVoice = 2131296811;

    public static final int lnSetRingTones = 2131296812;

    public static final int lnSetVoice = 2131296813;

    public static final int lnShare = 2131296814;

    public static final int lnSpeed = 2131296815;

    public static final int lnTitle = 2131296816;

    public static final int lnVideo = 2131296817;

    public static final int lnVolume = 2131296818;

    public static final int ln_sb = 2131296819;

    public static final int lottieAnimationView = 2131296822;

    public static final int lottieView = 2131296823;

    public static final int lottieView2 = 2131296824;

    public static final int lt_loading = 2131296826;

    public static final int lt_wave = 2131296827;

    public static final int mVideoView = 2131296828;

    public static final int media_view = 2131296853;

    public static final int menu_nav = 2131296854;

    public static final int message = 2131296855;

    public static final int middle = 2131296857;

    public static final int myAdPlayer = 2131296890;

    public static final int myTemplate = 2131296891;

    public static final int myTemplateSmall = 2131296892;

    public static final int myTemplate_medium = 2131296893;

    public static final int myTemplate_new_pos_2 = 2131296894;

    public static final int myTemplate_new_pos_2_small = 2131296895;

    public static final int myTemplate_new_pos_3 = 2131296896;

    public static final int myTemplate_new_pos_3_small = 2131296897;

    public static final int myTemplate_new_pos_4 = 2131296898;

    public static final int myTemplate_new_pos_4_small = 2131296899;

    public static final int myTemplate_new_pos_5 = 2131296900;

    public static final int myTemplate_new_pos_5_small = 2131296901;

    public static final int myTemplate_new_pos_6 = 2131296902;

    public static final int myTemplate_new_pos_6_small = 2131296903;

    public static final int myTemplate_small = 2131296904;

    public static final int native_ad_view = 2131296905;

    public static final int nav = 2131296906;

    public static final int nav_feedback = 2131296907;

    public static final int nav_how_to_use = 2131296908;

    public static final int nav_languages = 2131296909;

    public static final int nav_new = 2131296910;

    public static final int nav_rate = 2131296911;

    public static final int nav_setting = 2131296912;

    public static final int nav_share = 2131296913;

    public static final int nav_upgrade = 2131296914;

    public static final int pb_saving = 2131296954;

    public static final int prBass = 2131296960;

    public static final int prEchoDelay = 2131296961;

    public static final int prEchoFeedBack = 2131296962;

    public static final int prPitchSifting = 2131296963;

    public static final int prSpeed = 2131296964;

    public static final int prVolume = 2131296965;

    public static final int primary = 2131296967;

    public static final int rateus = 2131296974;

    public static final int rbCheck = 2131296976;

    public static final int rdMonth = 2131296977;

    public static final int rdWeek = 2131296978;

    public static final int rdYear = 2131296979;

    public static final int relativeLayout9 = 2131296981;

    public static final int resetAll = 2131296982;

    public static final int resetBass = 2131296983;

    public static final int resetEchoDelay = 2131296984;

    public static final int resetEchoFeedback = 2131296985;

    public static final int resetPitchSifting = 2131296986;

    public static final int resetSpeed = 2131296987;

    public static final int resetVolume = 2131296988;

    public static final int right = 2131296992;

    public static final int rl = 2131296997;

    public static final int rl1 = 2131296998;

    public static final int rl2 = 2131296999;

    public static final int rlCameraPermission = 2131297000;

    public static final int rlHeader = 2131297001;

    public static final int rlIndicator = 2131297002;

    public static final int rlReadWritePermission = 2131297003;

    public static final int rlRecordAudioPermission = 2131297004;

    public static final int rl_play = 2131297005;

    public static final int rvAmbient = 2131297008;

    public static final int rvChangeVoice = 2131297009;

    public static final int rvLanguage = 2131297010;

    public static final int rvListLanguage = 2131297011;

    public static final int rvListVoice = 2131297012;

    public static final int rvScrollImage = 2131297013;

    public static final int rv_select_video = 2131297014;

    public static final int rv_tracksAudio = 2131297015;

    public static final int rvchannels = 2131297016;

    public static final int rvkHz = 2131297017;

    public static final int rvkbps = 2131297018;

    public static final int sbBass = 2131297022;

    public static final int sbEchoDelay = 2131297023;

    public static final int sbEchoFeedBack = 2131297024;

    public static final int sbPitchSifting = 2131297025;

    public static final int sbSpeed = 2131297026;

    public static final int sbVideo = 2131297027;

    public static final int sbVolume = 2131297028;

    public static final int sb_studio = 2131297029;

    public static final int scr = 2131297032;

    public static final int scrMenu = 2131297033;

    public static final int scrr_text = 2131297040;

    public static final int scrr_text2 = 2131297041;

    public static final int secondary = 2131297052;

    public static final int set_alarm = 2131297057;

    public static final int set_delete = 2131297058;

    public static final int set_notifi = 2131297059;

    public static final int set_ringtone = 2131297060;

    public static final int set_share = 2131297061;

    public static final int shareMedia = 2131297062;

    public static final int sound_effect = 2131297079;

    public static final int sp_language = 2131297081;

    public static final int sp_langugage = 2131297082;

    public static final int sp_voice = 2131297083;

    public static final int spin_kit = 2131297086;

    public static final int stopRecord = 2131297106;

    public static final int svCategory = 2131297112;

    public static final int swAskToRename = 2131297113;

    public static final int swCameraPermission = 2131297114;

    public static final int swKeepScreenOn = 2131297115;

    public static final int swRecordAudioPermission = 2131297116;

    public static final int swStoragePermission = 2131297117;

    public static final int tabLayout = 2131297118;

    public static final int tabLayout_myStudio = 2131297119;

    public static final int tabLayout_openFile = 2131297120;

    public static final int text_toolbar = 2131297147;

    public static final int time_end_studio = 2131297157;

    public static final int time_start_studio = 2131297158;

    public static final int title = 2131297159;

    public static final int titleToolbar = 2131297161;

    public static final int toolbar = 2131297165;

    public static final int toolbar_my_studio = 2131297166;

    public static final int toolbar_open_file = 2131297167;

    public static final int toolbar_permission = 2131297168;

    public static final int toolbar_setting = 2131297169;

    public static final int tv1 = 2131297186;

    public static final int tvAll = 2131297187;

    public static final int tvApplyLanguage = 2131297188;

    public static final int tvBass = 2131297189;

    public static final int tvCancelLanguage = 2131297190;

    public static final int tvConfirm = 2131297191;

    public static final int tvContent = 2131297192;

    public static final int tvContentDialog = 2131297193;

    public static final int tvContentIntro = 2131297194;

    public static final int tvDefaultDialog = 2131297195;

    public static final int tvDelete = 2131297196;

    public static final int tvDeleteRecord = 2131297197;

    public static final int tvDeny = 2131297198;

    public static final int tvDes = 2131297199;

    public static final int tvDescription = 2131297200;

    public static final int tvDismissDialog = 2131297201;

    public static final int tvDuration = 2131297202;

    public static final int tvDurationVd = 2131297203;

    public static final int tvDurationsAndSize = 2131297204;

    public static final int tvEchoDelay = 2131297205;

    public static final int tvEchoFeedback = 2131297206;

    public static final int tvEffectChanged = 2131297207;

    public static final int tvEmpty = 2131297208;

    public static final int tvFileName = 2131297209;

    public static final int tvGoToOpenAudio = 2131297210;

    public static final int tvGoToRecord = 2131297211;

    public static final int tvGotIt = 2131297212;

    public static final int tvGrantPermission = 2131297213;

    public static final int tvHead = 2131297214;

    public static final int tvLanguage = 2131297215;

    public static final int tvLength = 2131297216;

    public static final int tvName = 2131297217;

    public static final int tvNameLg = 2131297218;

    public static final int tvName_saving = 2131297219;

    public static final int tvNext = 2131297220;

    public static final int tvPitchSifting = 2131297221;

    public static final int tvPriceMonth = 2131297222;

    public static final int tvPriceWeek = 2131297223;

    public static final int tvPriceYear = 2131297224;

    public static final int tvProgress_saving = 2131297225;

    public static final int tvRate = 2131297226;

    public static final int tvRecord_audio = 2131297227;

    public static final int tvRecord_audio2 = 2131297228;

    public static final int tvRecord_video = 2131297229;

    public static final int tvRecord_video2 = 2131297230;

    public static final int tvRecordings = 2131297231;

    public static final int tvReload = 2131297232;

    public static final int tvResetSettings = 2131297233;

    public static final int tvRmPriceMonth = 2131297234;

    public static final int tvRmPriceWeek = 2131297235;

    public static final int tvRmPriceYear = 2131297236;

    public static final int tvSaveRecord = 2131297237;

    public static final int tvSelectAll = 2131297238;

    public static final int tvShare = 2131297239;

    public static final int tvSpeed = 2131297240;

    public static final int tvStoragePlace = 2131297241;

    public static final int tvStorageRecord = 2131297242;

    public static final int tvTimeTotal = 2131297243;

    public static final int tvTitle = 2131297244;

    public static final int tvTitleDialog = 2131297245;

    public static final int tvTitleIntro = 2131297246;

    public static final int tvTypeDialog = 2131297247;

    public static final int tvVolume = 2131297248;

    public static final int tvYouMessage = 2131297249;

    public static final int tv_title = 2131297250;

    public static final int txtAds = 2131297251;

    public static final int txtFull = 2131297252;

    public static final int txtItem = 2131297253;

    public static final int txtNameCountry = 2131297254;

    public static final int txtTitle = 2131297255;

    public static final int txtTitle2 = 2131297256;

    public static final int videoView = 2131297265;

    public static final int video_back = 2131297266;

    public static final int video_layout = 2131297267;

    public static final int video_save = 2131297268;

    public static final int viewPager_myStudio = 2131297269;

    public static final int viewPager_openFile = 2131297270;

    public static final int viewPager_voice = 2131297271;

    public static final int viewParent = 2131297272;

    public static final int viewTop = 2131297273;

    public static final int vpImageIntro = 2131297282;

    public static final int wave = 2131297283;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_audio = 2131492892;

    public static final int activity_buy_premium = 2131492893;

    public static final int activity_intro = 2131492894;

    public static final int activity_language = 2131492895;

    public static final int activity_main = 2131492896;

    public static final int activity_main_new_ui = 2131492897;

    public static final int activity_open_audio = 2131492898;

    public static final int activity_permission = 2131492899;

    public static final int activity_play_backs = 2131492900;

    public static final int activity_play_video = 2131492901;

    public static final int activity_recording = 2131492902;

    public static final int activity_recording_settings = 2131492903;

    public static final int activity_saved_file = 2131492904;

    public static final int activity_splash = 2131492905;

    public static final int activity_text_to_audio = 2131492906;

    public static final int activity_text_to_audio_new = 2131492907;

    public static final int activity_voice_effect = 2131492908;

    public static final int activity_welcome_back = 2131492909;

    public static final int content_ads_loading = 2131492917;

    public static final int dialog_choose_khz_recording = 2131492935;

    public static final int dialog_cornfirm = 2131492936;

    public static final int dialog_file_error = 2131492937;

    public static final int dialog_language_present = 2131492938;

    public static final int dialog_menu_my_studio = 2131492939;

    public static final int dialog_notify_delete = 2131492940;

    public static final int dialog_rateus = 2131492941;

    public static final int dialog_save_record = 2131492942;

    public static final int dialog_saving = 2131492943;

    public static final int dialog_share = 2131492944;

    public static final int dialog_tip = 2131492945;

    public static final int dialog_update_version = 2131492946;

    public static final int dialog_voice_present = 2131492947;

    public static final int dialog_watch_to_more_effect = 2131492948;

    public static final int fragment_ambient_sound = 2131492964;

    public static final int fragment_audio_list = 2131492965;

    public static final int fragment_change_voice = 2131492966;

    public static final int fragment_record_video = 2131492967;

    public static final int fragment_select_video = 2131492968;

    public static final int fragment_tracks_audio = 2131492969;

    public static final int gnt_medium_template_view = 2131492970;

    public static final int gnt_medium_template_view_light_blue = 2131492971;

    public static final int gnt_medium_text_to_audio_template_view = 2131492972;

    public static final int gnt_medium_top_button_template_view = 2131492973;

    public static final int gnt_small_intro_template_view = 2131492974;

    public static final int gnt_small_item_voice_template_view = 2131492975;

    public static final int gnt_small_language_view = 2131492976;

    public static final int gnt_small_template_view = 2131492977;

    public static final int gnt_small_top_button_saved_template_view = 2131492978;

    public static final int gnt_small_top_button_template_view = 2131492979;

    public static final int item_language = 2131492980;

    public static final int item_rate = 2131492982;

    public static final int item_record = 2131492983;

    public static final int item_select_video = 2131492984;

    public static final int item_set_volume = 2131492985;

    public static final int item_studio = 2131492986;

    public static final int item_tracks = 2131492987;

    public static final int item_voice = 2131492988;

    public static final int layout_adjustment = 2131492989;

    public static final int layout_controller_video = 2131492990;

    public static final int layout_dialog_send_voice_message = 2131492991;

    public static final int layout_dialog_share_app = 2131492992;

    public static final int layout_dialog_stay = 2131492993;

    public static final int layout_disconect = 2131492994;

    public static final int layout_feature_record = 2131492995;

    public static final int layout_goto_record_and_change = 2131492996;

    public static final int layout_header_main = 2131492997;

    public static final int layout_item_ads = 2131492998;

    public static final int layout_item_intro = 2131492999;

    public static final int layout_item_language = 2131493000;

    public static final int layout_item_scroll_premium = 2131493001;

    public static final int layout_item_shrimp = 2131493002;

    public static final int layout_loading_file = 2131493003;

    public static final int layout_loading_shrimp = 2131493004;

    public static final int layout_save_and_send = 2131493005;

    public static final int layout_saving = 2131493006;

    public static final int layout_search_not_found = 2131493007;

    public static final int layout_select2 = 2131493008;

    public static final int layout_toolbar_tex_to_audio = 2131493009;

    public static final int list_item_spinner = 2131493010;

    public static final int nav_header = 2131493065;

    public static final int notification = 2131493066;

    public static final int record_audio_fragment = 2131493082;

    public static final int toolbar_2 = 2131493093;

    public static final int toolbar_play_media = 2131493094;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_nav = 2131623936;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_round = 2131689473;
  }

  public static final class raw {
    private raw() {}

    public static final int anim_note_music = 2131820544;

    public static final int anim_recording = 2131820545;

    public static final int anim_splash_2 = 2131820546;

    public static final int anim_welcome_back = 2131820547;

    public static final int animation_saving = 2131820548;

    public static final int dote_loading_anim = 2131820549;

    public static final int loading_saving = 2131820551;

    public static final int loading_splash = 2131820552;

    public static final int microphone = 2131820553;

    public static final int record_json = 2131820554;

    public static final int records = 2131820555;
  }

  public static final class string {
    private string() {}

    public static final int ads_app_id = 2131886108;

    public static final int app_name = 2131886110;

    public static final int chinese = 2131886124;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886126;

    public static final int default_web_client_id = 2131886180;

    public static final int english = 2131886181;

    public static final int facebook_app_id = 2131886227;

    public static final int fb_login_protocol_scheme = 2131886228;

    public static final int french = 2131886230;

    public static final int gcm_defaultSenderId = 2131886231;

    public static final int georgian = 2131886232;

    public static final int germany = 2131886233;

    public static final int google_api_key = 2131886234;

    public static final int google_app_id = 2131886235;

    public static final int google_crash_reporting_api_key = 2131886236;

    public static final int google_storage_bucket = 2131886237;

    public static final int hausa = 2131886238;

    public static final int hello_blank_fragment = 2131886239;

    public static final int home_banner_id = 2131886241;

    public static final int india = 2131886243;

    public static final int israel = 2131886244;

    public static final int italy = 2131886245;

    public static final int japan = 2131886247;

    public static final int korea = 2131886248;

    public static final int link_privacy_policy = 2131886249;

    public static final int navigation_drawer_close = 2131886338;

    public static final int navigation_drawer_open = 2131886339;

    public static final int nederland = 2131886340;

    public static final int permission_native_id = 2131886353;

    public static final int polish = 2131886355;

    public static final int portugal = 2131886356;

    public static final int project_id = 2131886357;

    public static final int sounth_african = 2131886366;

    public static final int spain = 2131886367;

    public static final int title_warning_version = 2131886374;

    public static final int turkish = 2131886375;

    public static final int txt_1_month = 2131886376;

    public static final int txt_3_days_free = 2131886377;

    public static final int txt_7_days_free = 2131886378;

    public static final int txt_a_real_voice_message = 2131886379;

    public static final int txt_a_week = 2131886380;

    public static final int txt_accept = 2131886381;

    public static final int txt_active_effect = 2131886382;

    public static final int txt_adjustment = 2131886383;

    public static final int txt_after_free_tria = 2131886384;

    public static final int txt_after_free_trial = 2131886385;

    public static final int txt_after_free_trial_236_300_week = 2131886386;

    public static final int txt_alarm = 2131886387;

    public static final int txt_alarm_set = 2131886388;

    public static final int txt_alien = 2131886389;

    public static final int txt_all = 2131886390;

    public static final int txt_allow = 2131886391;

    public static final int txt_allow_delete_audio = 2131886392;

    public static final int txt_allow_delete_video = 2131886393;

    public static final int txt_allow_voice_changer_to_access = 2131886394;

    public static final int txt_ambient_sound = 2131886395;

    public static final int txt_another_device_is_recording = 2131886396;

    public static final int txt_apply = 2131886397;

    public static final int txt_apply_effect = 2131886398;

    public static final int txt_are_you_sure_cancel_now = 2131886399;

    public static final int txt_are_you_sure_to_delete_the_selected_audios = 2131886400;

    public static final int txt_are_you_sure_to_delete_the_selected_videos = 2131886401;

    public static final int txt_audio = 2131886402;

    public static final int txt_audio_file_mp3 = 2131886403;

    public static final int txt_audio_permission_is_needed_for_reading_files_please_turn_it_on_in_setting = 2131886404;

    public static final int txt_audio_permission_request = 2131886405;

    public static final int txt_audio_saved = 2131886406;

    public static final int txt_audio_this_permission_files_can_not_be_read_or_written_on_the_phone_please_grant_this_permission = 2131886407;

    public static final int txt_baby = 2131886408;

    public static final int txt_bar_noise = 2131886409;

    public static final int txt_bass = 2131886410;

    public static final int txt_bass_booster = 2131886411;

    public static final int txt_bee = 2131886412;

    public static final int txt_best_value = 2131886413;

    public static final int txt_bird = 2131886414;

    public static final int txt_bitrate = 2131886415;

    public static final int txt_boy = 2131886416;

    public static final int txt_boy_voice = 2131886417;

    public static final int txt_buy_a_premium = 2131886418;

    public static final int txt_buy_now = 2131886419;

    public static final int txt_camera = 2131886420;

    public static final int txt_camera_permission = 2131886421;

    public static final int txt_camera_permission_is_needed_for_reading_files_please_turn_it_on_in_setting = 2131886422;

    public static final int txt_camera_permission_request = 2131886423;

    public static final int txt_camera_this_permission_files_can_not_be_read_or_written_on_the_phone_please_grant_this_permission = 2131886424;

    public static final int txt_cancel = 2131886425;

    public static final int txt_cave = 2131886426;

    public static final int txt_change_the_speed = 2131886427;

    public static final int txt_change_voice = 2131886428;

    public static final int txt_channels_count = 2131886429;

    public static final int txt_children_playing = 2131886430;

    public static final int txt_chipmunk = 2131886431;

    public static final int txt_confirm = 2131886432;

    public static final int txt_content_free_time_save_voice = 2131886433;

    public static final int txt_content_intro_1 = 2131886434;

    public static final int txt_content_intro_2 = 2131886435;

    public static final int txt_content_premium = 2131886436;

    public static final int txt_content_rate_us = 2131886437;

    public static final int txt_content_share_app = 2131886438;

    public static final int txt_continue = 2131886439;

    public static final int txt_converting = 2131886440;

    public static final int txt_create_video = 2131886441;

    public static final int txt_dark = 2131886442;

    public static final int txt_data_is_loading = 2131886443;

    public static final int txt_death = 2131886444;

    public static final int txt_default_44_1_khz = 2131886445;

    public static final int txt_default_96_kbps = 2131886446;

    public static final int txt_default_mono = 2131886447;

    public static final int txt_delete = 2131886448;

    public static final int txt_delete_success = 2131886449;

    public static final int txt_deny = 2131886450;

    public static final int txt_devil = 2131886451;

    public static final int txt_diamond = 2131886452;

    public static final int txt_did_you_like_app = 2131886453;

    public static final int txt_do_later = 2131886454;

    public static final int txt_do_you_still_want_to_exits = 2131886455;

    public static final int txt_do_you_want_to_experience = 2131886456;

    public static final int txt_echo = 2131886457;

    public static final int txt_echo_delay = 2131886458;

    public static final int txt_echo_feedback = 2131886459;

    public static final int txt_effect_changed = 2131886460;

    public static final int txt_effects = 2131886461;

    public static final int txt_effects_catalog = 2131886462;

    public static final int txt_email_feedback = 2131886463;

    public static final int txt_enjoying_the_app = 2131886464;

    public static final int txt_enter_text = 2131886465;

    public static final int txt_enter_text_to_generate_audio_then_add_voice_effects = 2131886466;

    public static final int txt_enter_your_file_name = 2131886467;

    public static final int txt_fan = 2131886468;

    public static final int txt_fast = 2131886469;

    public static final int txt_feature_is_coming = 2131886470;

    public static final int txt_feedback = 2131886471;

    public static final int txt_feedback_app = 2131886472;

    public static final int txt_file_name = 2131886473;

    public static final int txt_file_name_can_not_empty = 2131886474;

    public static final int txt_file_name_mp3 = 2131886475;

    public static final int txt_file_name_not_empty = 2131886476;

    public static final int txt_fireworks = 2131886477;

    public static final int txt_get_it_now = 2131886478;

    public static final int txt_get_premium = 2131886479;

    public static final int txt_ghost = 2131886480;

    public static final int txt_giant = 2131886481;

    public static final int txt_girl = 2131886482;

    public static final int txt_girl_voice = 2131886483;

    public static final int txt_go_to_setting = 2131886484;

    public static final int txt_gold = 2131886485;

    public static final int txt_got_it = 2131886486;

    public static final int txt_goto_store = 2131886487;

    public static final int txt_grant_permission_later = 2131886488;

    public static final int txt_hd_recording = 2131886489;

    public static final int txt_heavy_rain = 2131886490;

    public static final int txt_helium = 2131886491;

    public static final int txt_hexaflouride = 2131886492;

    public static final int txt_high = 2131886493;

    public static final int txt_how_to_use = 2131886494;

    public static final int txt_input_text_is_not_null = 2131886495;

    public static final int txt_karaoke = 2131886496;

    public static final int txt_keep_screen_on_while_record = 2131886497;

    public static final int txt_kid = 2131886498;

    public static final int txt_language = 2131886499;

    public static final int txt_leave = 2131886500;

    public static final int txt_level = 2131886501;

    public static final int txt_library = 2131886502;

    public static final int txt_lion = 2131886503;

    public static final int txt_listen = 2131886504;

    public static final int txt_loading_ads = 2131886505;

    public static final int txt_local_voice = 2131886506;

    public static final int txt_make_chat_more_fun = 2131886507;

    public static final int txt_male_and_female = 2131886508;

    public static final int txt_man = 2131886509;

    public static final int txt_maybe_later = 2131886510;

    public static final int txt_medium = 2131886511;

    public static final int txt_mid = 2131886512;

    public static final int txt_minute = 2131886513;

    public static final int txt_mono = 2131886514;

    public static final int txt_mono_signal = 2131886515;

    public static final int txt_monster = 2131886516;

    public static final int txt_monthly_year = 2131886517;

    public static final int txt_more_than_20_effects = 2131886518;

    public static final int txt_music = 2131886519;

    public static final int txt_my_records = 2131886520;

    public static final int txt_my_studio = 2131886521;

    public static final int txt_my_works = 2131886522;

    public static final int txt_network_error = 2131886523;

    public static final int txt_next = 2131886524;

    public static final int txt_next_underline = 2131886525;

    public static final int txt_no = 2131886526;

    public static final int txt_no_audio = 2131886527;

    public static final int txt_no_file_found = 2131886528;

    public static final int txt_noisy_street = 2131886529;

    public static final int txt_none = 2131886530;

    public static final int txt_normal = 2131886531;

    public static final int txt_notifi_set = 2131886532;

    public static final int txt_notification = 2131886533;

    public static final int txt_off = 2131886534;

    public static final int txt_ok = 2131886535;

    public static final int txt_old_radio = 2131886536;

    public static final int txt_on = 2131886537;

    public static final int txt_oops_play_failed = 2131886538;

    public static final int txt_open_an_audio = 2131886539;

    public static final int txt_open_an_audio_amp_change = 2131886540;

    public static final int txt_over_20 = 2131886541;

    public static final int txt_pause = 2131886542;

    public static final int txt_permission = 2131886543;

    public static final int txt_pitch_quality = 2131886544;

    public static final int txt_pitch_shifting = 2131886545;

    public static final int txt_platinum = 2131886546;

    public static final int txt_please_wait = 2131886547;

    public static final int txt_prank_friends = 2131886548;

    public static final int txt_premium = 2131886549;

    public static final int txt_press_again_to_exit = 2131886550;

    public static final int txt_quality = 2131886551;

    public static final int txt_radio = 2131886552;

    public static final int txt_rate_app = 2131886553;

    public static final int txt_rate_now = 2131886554;

    public static final int txt_rate_us = 2131886555;

    public static final int txt_rate_us_5_star = 2131886556;

    public static final int txt_read_and_write_permission = 2131886557;

    public static final int txt_ready_to_record = 2131886558;

    public static final int txt_record_amp_change = 2131886559;

    public static final int txt_record_amp_changer = 2131886560;

    public static final int txt_record_an_audio = 2131886561;

    public static final int txt_record_audio = 2131886562;

    public static final int txt_record_audio_normal = 2131886563;

    public static final int txt_record_audio_permission = 2131886564;

    public static final int txt_record_video = 2131886565;

    public static final int txt_record_your_voice = 2131886566;

    public static final int txt_recording = 2131886567;

    public static final int txt_recording_is_too_short = 2131886568;

    public static final int txt_recording_settings = 2131886569;

    public static final int txt_recording_tap_to_stop = 2131886570;

    public static final int txt_recordings = 2131886571;

    public static final int txt_reduce_noise = 2131886572;

    public static final int txt_reload = 2131886573;

    public static final int txt_reset_settings = 2131886574;

    public static final int txt_restore = 2131886575;

    public static final int txt_restore_purchases = 2131886576;

    public static final int txt_reverb = 2131886577;

    public static final int txt_ringtone = 2131886578;

    public static final int txt_ringtone_set = 2131886579;

    public static final int txt_robot = 2131886580;

    public static final int txt_sample_rate = 2131886581;

    public static final int txt_save = 2131886582;

    public static final int txt_save_failed = 2131886583;

    public static final int txt_save_file = 2131886584;

    public static final int txt_save_record = 2131886585;

    public static final int txt_saved = 2131886586;

    public static final int txt_saving = 2131886587;

    public static final int txt_saving_sounds = 2131886588;

    public static final int txt_sd_card = 2131886589;

    public static final int txt_sea = 2131886590;

    public static final int txt_search_sound_name = 2131886591;

    public static final int txt_select = 2131886592;

    public static final int txt_select_all = 2131886593;

    public static final int txt_select_file = 2131886594;

    public static final int txt_select_language = 2131886595;

    public static final int txt_send_voice_message = 2131886596;

    public static final int txt_send_voice_messages = 2131886597;

    public static final int txt_set_as = 2131886598;

    public static final int txt_set_as_alarm = 2131886599;

    public static final int txt_set_as_notification = 2131886600;

    public static final int txt_set_as_ring_tone = 2131886601;

    public static final int txt_set_success = 2131886602;

    public static final int txt_setting = 2131886603;

    public static final int txt_share = 2131886604;

    public static final int txt_share_app = 2131886605;

    public static final int txt_share_now = 2131886606;

    public static final int txt_share_record_with_friends = 2131886607;

    public static final int txt_slow = 2131886608;

    public static final int txt_sound_effects = 2131886609;

    public static final int txt_sound_no_title = 2131886610;

    public static final int txt_speed = 2131886611;

    public static final int txt_standard = 2131886612;

    public static final int txt_stay = 2131886613;

    public static final int txt_stereo = 2131886614;

    public static final int txt_stereo_two = 2131886615;

    public static final int txt_stop_now = 2131886616;

    public static final int txt_storage = 2131886617;

    public static final int txt_storage_permission_is_needed_for_reading_files_please_turn_it_on_in_setting = 2131886618;

    public static final int txt_storage_permission_request = 2131886619;

    public static final int txt_storage_place = 2131886620;

    public static final int txt_strong_wind = 2131886621;

    public static final int txt_summer_night = 2131886622;

    public static final int txt_support_us_by_give_5_star_and_write_your_review = 2131886623;

    public static final int txt_take_advantage_of_the_app_s_features = 2131886624;

    public static final int txt_tap_to_start_recording = 2131886625;

    public static final int txt_telephone = 2131886626;

    public static final int txt_text = 2131886627;

    public static final int txt_text_audio = 2131886628;

    public static final int txt_text_to_audio = 2131886629;

    public static final int txt_the_app_needs_to_ues_read_write_external_storage_and_record_permission_for_recording_feature = 2131886630;

    public static final int txt_the_frequency_at_which_the_signal_value_coming_from_the_input_device_microphone_is_measured_and_digitized = 2131886631;

    public static final int txt_the_number_of_bits = 2131886632;

    public static final int txt_the_subscription = 2131886633;

    public static final int txt_the_subscription_will_renew_automatically_at_the_same_price_and_for_the_same_period_you_can_manager_or_cancel_your_subscriptions_at_any_time_in_your_google_play_settings = 2131886634;

    public static final int txt_tiger = 2131886635;

    public static final int txt_tip_1 = 2131886636;

    public static final int txt_tip_2 = 2131886637;

    public static final int txt_tip_3 = 2131886638;

    public static final int txt_tips_on_changing_voice = 2131886639;

    public static final int txt_title_free_time_save_voice = 2131886640;

    public static final int txt_title_go_to_record = 2131886641;

    public static final int txt_title_intro_1 = 2131886642;

    public static final int txt_title_intro_2 = 2131886643;

    public static final int txt_title_msg_send_voice = 2131886644;

    public static final int txt_title_rate_us = 2131886645;

    public static final int txt_to_continue_read_and_agree_to_the_privacy_policy_and_terms_of_use = 2131886646;

    public static final int txt_toast_ads = 2131886647;

    public static final int txt_tools = 2131886648;

    public static final int txt_track_can_not_play = 2131886649;

    public static final int txt_track_not_selected = 2131886650;

    public static final int txt_tracks = 2131886651;

    public static final int txt_train = 2131886652;

    public static final int txt_try_again = 2131886653;

    public static final int txt_try_premium = 2131886654;

    public static final int txt_try_premium_access_for_free = 2131886655;

    public static final int txt_try_prenium_access_for_free = 2131886656;

    public static final int txt_under_water = 2131886657;

    public static final int txt_unlimited_voice = 2131886658;

    public static final int txt_unt_select_all = 2131886659;

    public static final int txt_upgrade = 2131886660;

    public static final int txt_upgrade_to_pro = 2131886661;

    public static final int txt_video = 2131886662;

    public static final int txt_voice = 2131886663;

    public static final int txt_voice_change = 2131886664;

    public static final int txt_voice_efect = 2131886665;

    public static final int txt_voice_not_found = 2131886666;

    public static final int txt_voice_processing = 2131886667;

    public static final int txt_voice_recorder = 2131886668;

    public static final int txt_voice_tone = 2131886669;

    public static final int txt_volume = 2131886670;

    public static final int txt_wait_a_few_seconds = 2131886671;

    public static final int txt_watch = 2131886672;

    public static final int txt_watch_an_ads = 2131886673;

    public static final int txt_watch_video = 2131886674;

    public static final int txt_wating_dot = 2131886675;

    public static final int txt_week = 2131886676;

    public static final int txt_weekly_month = 2131886677;

    public static final int txt_welcome_to_back = 2131886678;

    public static final int txt_welcome_to_voice_changer = 2131886679;

    public static final int txt_without_ads = 2131886680;

    public static final int txt_without_this_permission_files_can_not_be_read_or_written_on_the_phone_please_grant_this_permission = 2131886681;

    public static final int txt_woman = 2131886682;

    public static final int txt_write_your_feedback_here = 2131886683;

    public static final int txt_year = 2131886684;

    public static final int txt_yearly_purchase = 2131886685;

    public static final int txt_yes = 2131886686;

    public static final int txt_you_can_only_share_up_to_3_videos = 2131886687;

    public static final int txt_you_must_allow_all_permission = 2131886688;

    public static final int txt_you_must_allow_permission = 2131886689;

    public static final int txt_you_must_choose_1_any_video = 2131886690;

    public static final int txt_your_device_does_not_support_this_feature = 2131886691;

    public static final int txt_your_device_not_support_this_feature = 2131886692;

    public static final int txt_your_voice_is_so_wonderful_experience_more_advanced_effects = 2131886693;

    public static final int txt_zombie = 2131886694;

    public static final int uae = 2131886695;

    public static final int vietnamese = 2131886696;

    public static final int voice_banner_id = 2131886697;

    public static final int voice_inters_id = 2131886698;

    public static final int voice_native_effect_audio_id = 2131886699;

    public static final int voice_native_effect_video_id = 2131886700;

    public static final int voice_native_home_id = 2131886701;

    public static final int voice_native_intro_id = 2131886702;

    public static final int voice_native_language_id = 2131886703;

    public static final int voice_native_my_studio_id = 2131886704;

    public static final int voice_native_open_audio_id = 2131886705;

    public static final int voice_native_record_id = 2131886706;

    public static final int voice_native_saved_audio_id = 2131886707;

    public static final int voice_native_text_convert_id = 2131886708;

    public static final int voice_open_id = 2131886709;

    public static final int voice_reward_ads_id = 2131886710;
  }

  public static final class style {
    private style() {}

    public static final int ButtonToolBarStyle = 2131951887;

    public static final int CustomImageFeatureMain = 2131951891;

    public static final int CustomSeekbar = 2131951892;

    public static final int CustomTextAppearance = 2131951893;

    public static final int CustomTextFeatureMain = 2131951894;

    public static final int CustomTextViewAds = 2131951895;

    public static final int DialogAnimation = 2131951896;

    public static final int DialogSlideAnim = 2131951897;

    public static final int DialogTheme = 2131951898;

    public static final int IconSectionMain = 2131951907;

    public static final int ImageView_26sdp_white = 2131951908;

    public static final int ImageView_36sdp = 2131951909;

    public static final int ImageView_40sdp_feature_main = 2131951910;

    public static final int LayoutSectionMain = 2131951911;

    public static final int MyCustomTextAppearance = 2131951945;

    public static final int TabLayoutStyle = 2131952070;

    public static final int Text123 = 2131952071;

    public static final int TextMenuStyle = 2131952194;

    public static final int TextRunHorizontal = 2131952195;

    public static final int Theme_VoiceChanger = 2131952297;

    public static final int TitleSectionMain = 2131952405;

    public static final int iconReset = 2131952775;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] TemplateView = { 2130903602 };

    public static final int TemplateView_gnt_template_type = 0;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132082688;

    public static final int data_extraction_rules = 2132082689;

    public static final int path = 2132082690;

    public static final int remote_config_defaults = 2132082691;
  }
}
