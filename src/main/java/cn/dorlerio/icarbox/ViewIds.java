/*
 * Holds a flat table of named int constants for the component ids described in the class comment,
 * so other code can refer to a name instead of repeating a numeric literal. The class has no
 * methods, no instance state and nothing mutable: every field is public static final with a
 * literal initializer. Nothing needs to be called or set up first; a caller just reads a field.
 * Related names often sit next to each other in value, so the comments below note those runs to
 * help place or check a neighbouring constant.
 */
package cn.dorlerio.icarbox;

/** 
  * @ClassName: ViewIds
  * @Description: 定义组件id数字常量
  *
  */
public final class ViewIds {

	/**
	 * Each field is a compile-time constant, so javac copies its literal value into every class
	 * that uses it instead of reading it here at run time. If a value is changed, every class that
	 * uses it must be recompiled, or that class keeps the old number. Being constant expressions,
	 * these fields can also be used directly as case labels in a switch.
	 */
	public static final int main_bottom = 2131100174;
	public static final int recording_time = 2131100154;
	public static final int title = 2131099838;
	public static final int loading = 2131100164;
	public static final int floating_header = 2131100163;
	/**
	 * From left through dismiss the values run one after another: left 2131099648, right
	 * 2131099649, margin 2131099650, fullscreen 2131099651, auto 2131099652, middle 2131099653,
	 * none 2131099654, both 2131099655, reveal 2131099656, dismiss 2131099657. The next value,
	 * 2131099658, belongs to actionbarex. left is the lowest value in the class apart from
	 * SecondaryProgress.
	 */
	public static final int left = 2131099648;
	public static final int RelativeLayout1 = 2131100108;
	public static final int add_friend_from_phone_icon = 2131100109;
	public static final int add_friend_from_phone = 2131100110;
	public static final int invitation_friend_icon = 2131100112;
	public static final int invitation_friend = 2131100113;
	public static final int invitation = 2131100125;
	public static final int clear_all_history = 2131100159;
	public static final int add_phone_contacts_title = 2131100119;
	public static final int add_phone_contacts_search = 2131100120;
	public static final int add_phone_contacts_list = 2131100123;
	public static final int add_more = 2131100107;
	public static final int registertwonext = 2131100015;
	public static final int txt_version = 2131100310;
	/**
	 * The setting rows share a tight run of values: setting_nicks 2131100027, item2 2131100028,
	 * setting_score_rl 2131100029, setting_score_tv 2131100030, setting_sort_rl 2131100031,
	 * setting_sort_tv 2131100032, item3 2131100033 and setting_guanyu 2131100034. Each _rl value
	 * is followed directly by the _tv value with the same middle word.
	 */
	public static final int setting_score_rl = 2131100029;
	public static final int save = 2131099997;
	public static final int linearLayout1 = 2131099982;
	public static final int go_Login = 2131099984;
	public static final int registergoback = 2131100001;
	public static final int cancel = 2131100290;
	public static final int textView12 = 2131100010;
	public static final int txt_setsong = 2131100331;
	public static final int txt_musictitle = 2131100328;
	public static final int recorder_setting = 2131100199;
	public static final int progressBar = 2131100157;
	public static final int btn_canceldown = 2131100313;
	public static final int btn_complete = 2131100314;
	public static final int btn_play_modle = 2131099979;
	public static final int btn_address_list = 2131099849;
	public static final int imageView3 = 2131099884;
	public static final int head_image = 2131099987;
	public static final int mic_wwv = 2131100155;
	public static final int content = 2131100287;
	public static final int edit_name = 2131100315;
	public static final int setting_score_tv = 2131100030;
	public static final int ll_login = 2131100044;
	/**
	 * The registration and login inputs form one run: tv_phone_regist 2131100039, tv_email_regist
	 * 2131100040, et_phone_email 2131100041, et_pwd 2131100042, et_pwdAgain 2131100043 and
	 * ll_login 2131100044. switchBtnNotif (2131100045) and speechlayNeed (2131100046) follow, and
	 * layRowPhone starts the next run at 2131100047.
	 */
	public static final int et_phone_email = 2131100041;
	public static final int et_pwd = 2131100042;
	public static final int switchBtnNotif = 2131100045;
	public static final int textView7 = 2131100007;
	public static final int tv_admin = 2131100166;
	public static final int speechlayNeed = 2131100046;
	public static final int setting_sort_tv = 2131100032;
	public static final int issure = 2131100014;
	public static final int et_pwdAgain = 2131100043;
	public static final int listview = 2131099868;
	public static final int tv_userid = 2131100260;
	public static final int tv_ack = 2131100278;
	public static final int recording_hint = 2131100153;
	public static final int lstPaired = 2131099783;
	public static final int lstOther = 2131099786;
	public static final int list = 2131100152;
	public static final int header = 2131100251;
	public static final int logo = 2131099871;
	public static final int progressBar1 = 2131100245;
	public static final int gotoregist = 2131099892;
	public static final int setting_name = 2131099989;
	/**
	 * The bt_ constants fill 2131099788 to 2131099796 in this order: bt_icon_bt,
	 * bt_button_connect, bt_layout_status_connected, bt_text_device, bt_text_status_disconnected,
	 * bt_icon_auto, bt_auto_switch, bt_icon_ala, bt_ala_switch. So each bt_icon_* value is one
	 * below its switch or connect partner, for example bt_icon_auto 2131099793 and bt_auto_switch
	 * 2131099794.
	 */
	public static final int bt_auto_switch = 2131099794;
	public static final int btn_setting = 2131099852;
	public static final int vPager = 2131100145;
	public static final int setting_voice = 2131099993;
	public static final int btnScan = 2131099787;
	public static final int mainLayout = 2131100173;
	public static final int btn_regist = 2131099843;
	public static final int btn_ok = 2131100209;
	public static final int tv_introduction = 2131100167;
	public static final int registeronenext = 2131100002;
	public static final int btn_login_baiduyun = 2131099875;
	public static final int loading_layout = 2131100203;
	public static final int time_setting = 2131100190;
	public static final int btn_exit_grp = 2131100160;
	public static final int more = 2131100143;
	public static final int addressText = 2131100326;
	public static final int bt_reset = 2131099890;
	public static final int btn_share = 2131099980;
	public static final int btnMicPressed = 2131099715;
	public static final int btn_travel_cancel = 2131100317;
	public static final int layCtrl = 2131099676;
	public static final int imageView2 = 2131099886;
	public static final int gofinish = 2131100011;
	public static final int txt_content = 2131100292;
	public static final int layVer = 2131099962;
	public static final int listmusic = 2131099983;
	public static final int add_newfriends = 2131100106;
	/**
	 * The numbered select, image, relay, title, linechevron and chevron constants interleave by
	 * number from select1 (2131099754) to chevron4 (2131099776). Group 1 runs select1 754, image1
	 * 755, relay1 756, title1 757, linechevron1 758, chevron1 759. Group 2 starts at select2 760
	 * and goes straight to relay2 761, so its values sit one lower in step than group 1. Groups 3
	 * and 4 again include an image entry (image3 766, image4 772).
	 */
	public static final int relay1 = 2131099756;
	public static final int middle = 2131099653;
	public static final int imgDivider3 = 2131099817;
	public static final int btn_take_picture = 2131100147;
	public static final int bt_Logingo = 2131099888;
	public static final int avatar_container = 2131100247;
	public static final int setting_guanyu = 2131100034;
	public static final int forgetPwd = 2131099876;
	public static final int title3 = 2131099768;
	public static final int video_size_setting = 2131100194;
	public static final int btnNavi = 2131099896;
	public static final int relay2 = 2131099761;
	public static final int select2 = 2131099760;
	public static final int btnMic = 2131099717;
	public static final int btnBt = 2131099915;
	public static final int photo_layout = 2131099829;
	public static final int surCameraBack = 2131099828;
	public static final int time = 2131100248;
	public static final int ll_location = 2131100276;
	public static final int ratio = 2131100072;
	public static final int txtQuality = 2131099833;
	public static final int recorder_start = 2131100197;
	public static final int spnQuality = 2131099834;
	/**
	 * Java names are case-sensitive, so constants that differ only in case or underscores are
	 * separate fields with different values. Examples: imageView 2131100212 and imageview
	 * 2131100241, textView 2131100204 and textview 2131100242, textView1 2131099858 and textview1
	 * 2131100227, gridView 2131100286 and gridview 2131100158, takePhoto 2131099826 and takephoto
	 * 2131100289, txtHint 2131099797 and txt_hint 2131100000. Using the wrong spelling still
	 * compiles but yields the other number.
	 */
	public static final int imageView = 2131100212;
	public static final int sidebar = 2131100162;
	public static final int title2 = 2131099762;
	public static final int btn_send = 2131100140;
	public static final int edtContact = 2131099862;
	public static final int avatar = 2131100115;
	public static final int video_list = 2131100196;
	public static final int btnSearch = 2131099742;
	public static final int btnSwitchNotif = 2131099925;
	public static final int phoneNum = 2131100117;
	public static final int buttom_layout = 2131099692;
	public static final int button4 = 2131100003;
	public static final int iv_left = 2131099839;
	public static final int image = 2131100075;
	public static final int rl_title_bar = 2131100178;
	public static final int btnScanDev = 2131099799;
	public static final int relayout = 2131099837;
	public static final int btnSpeech = 2131099900;
	public static final int tv_chatcontent = 2131100263;
	public static final int imageView1 = 2131099740;
	public static final int cityid = 2131099722;
	public static final int et_username = 2131099885;
	public static final int password = 2131100172;
	public static final int localmaplist = 2131099734;
	public static final int ll_regist = 2131099881;
	/**
	 * The media controls pair each layout with its button in consecutive values: layBtnPrev
	 * 2131099679 and btnPrev 2131099680, layBtnPlay 681 and btnPlay 682, then btnPause 683 under
	 * the same layout. layBtnNext 684 and btnNext 685 follow, then seekBar 686, layTime 687,
	 * txtCurrent 688 and txtTotal 689.
	 */
	public static final int btnNext = 2131099685;
	public static final int bt_icon_auto = 2131099793;
	public static final int root_layout = 2131100128;
	public static final int btn_right = 2131100070;
	public static final int btnOK = 2131099720;
	public static final int city_list = 2131099729;
	public static final int btn_login = 2131099873;
	public static final int speed = 2131100183;
	public static final int btnSwitchTone = 2131099931;
	public static final int layItem = 2131100066;
	public static final int edittext_layout = 2131100134;
	public static final int remove = 2131100074;
	public static final int textView17 = 2131099893;
	public static final int btnMusic = 2131099906;
	public static final int btn_audioback = 2131099975;
	public static final int btnSet = 2131100081;
	public static final int bt_ala_switch = 2131099796;
	public static final int btn_set_mode_keyboard = 2131100139;
	public static final int video_setting = 2131100184;
	public static final int textView8 = 2131100019;
	public static final int btn_cancel = 2131100208;
	public static final int title1 = 2131099757;
	public static final int size_setting = 2131100186;
	public static final int frontCamera = 2131100101;
	public static final int imageview = 2131100241;
	public static final int fromphoto = 2131100288;
	public static final int et_txt = 2131099998;
	public static final int bt_icon_ala = 2131099795;
	public static final int imgSwitch = 2131100076;
	public static final int bt_button_connect = 2131099789;
	public static final int btnPreview = 2131099912;
	public static final int image4 = 2131099772;
	public static final int et_sendmessage = 2131100135;
	public static final int del = 2131099728;
	public static final int txtName = 2131099677;
	public static final int choiceCountry = 2131100004;
	public static final int search = 2131099696;
	public static final int btnSend = 2131099863;
	public static final int laySearch = 2131099739;
	public static final int layAgreement = 2131099672;
	public static final int lvDest = 2131099751;
	public static final int txtTotal = 2131099689;
	public static final int top = 2131099974;
	/**
	 * The microphone display is one ascending run: layFrameMic 2131099703, layImgWave 704,
	 * layImgWaveLeft 705, imgWaveLeft 706, layImgWaveMiddle 707, layImgWaveRight 708, imgWaveRight
	 * 709, layImgMic 710, imgMicBg 711, layImgMicWait 712, imgMicWait 713, layBtnMicPressed 714,
	 * btnMicPressed 715, layBtnMic 716, btnMic 717. Each lay-prefixed container comes just before
	 * the image or button with the matching suffix.
	 */
	public static final int layImgWave = 2131099704;
	public static final int chevron = 2131100324;
	public static final int layUserTxt = 2131099971;
	/**
	 * The three bottom tabs repeat one pattern of container, button and optional counter.
	 * btn_container_conversation 2131099845, btn_conversation 846 and unread_msg_number 847 are
	 * followed by btn_container_address_list 848, btn_address_list 849 and unread_address_number
	 * 850. btn_container_setting 851 and btn_setting 852 come last with no counter. cursor1 to
	 * cursor3 continue at 853 to 855.
	 */
	public static final int btn_container_conversation = 2131099845;
	public static final int clButton = 2131099730;
	public static final int bt_icon_bt = 2131099788;
	public static final int iv_userhead = 2131100259;
	public static final int layContact = 2131099861;
	public static final int txthint = 2131100285;
	public static final int txt_title = 2131099996;
	public static final int signature = 2131100253;
	public static final int auto = 2131099652;
	public static final int rl_bottom = 2131100133;
	public static final int txtLogo = 2131099919;
	public static final int layUser = 2131099968;
	public static final int reveal = 2131099656;
	public static final int fragment_container = 2131099856;
	public static final int layBtn2 = 2131099901;
	public static final int lstView = 2131099966;
	public static final int right = 2131099649;
	public static final int layBtn3 = 2131099894;
	public static final int setting = 2131099827;
	public static final int textcache = 2131100090;
	public static final int item3 = 2131100033;
	public static final int delete_video = 2131100345;
	public static final int gridView = 2131100286;
	public static final int btnGame = 2131099913;
	public static final int bottom_layout = 2131099824;
	/**
	 * The notification, sound and vibrate switches each use four consecutive values in the order
	 * rl_switch, iv_switch_open, iv_switch_close, then a text field. For notification:
	 * rl_switch_notification 2131100224, iv_switch_open_notification 225,
	 * iv_switch_close_notification 226, textview1 227. Sound repeats this at 228 to 231 with
	 * textview2. Vibrate has rl 232, open 233 and close 234, then ll_black_list at 235.
	 */
	public static final int iv_switch_close_notification = 2131100226;
	/**
	 * btn_select and btn_Rat alternate through one run: btn_select1 2131099818, btn_Rat1 819,
	 * btn_select2 820, btn_Rat2 821, btn_select3 822, btn_Rat3 823. So btn_RatN is always
	 * btn_selectN plus one. imgDivider3 at 817 just before them and bottom_layout at 824 just
	 * after frame the run.
	 */
	public static final int btn_select1 = 2131099818;
	/**
	 * et_pw (2131099887) is separate from et_pw1 (2131100012) and et_pw2 (2131100013). Only the
	 * numbered pair is consecutive, and it sits next to issure (2131100014) and registertwonext
	 * (2131100015), not next to et_pw.
	 */
	public static final int et_pw = 2131099887;
	public static final int edtName = 2131100063;
	public static final int relay3 = 2131099767;
	public static final int btnSwitchScan = 2131099816;
	public static final int ll_btn_container = 2131100146;
	public static final int textView3 = 2131099882;
	public static final int txtNameBtSet = 2131099935;
	public static final int bmsearchlayItem = 2131100077;
	public static final int deal = 2131100009;
	public static final int setting_lineemali = 2131099992;
	public static final int txt_ret = 2131099866;
	public static final int btnWeixin = 2131099914;
	public static final int group_name = 2131100156;
	public static final int relativelayout = 2131099836;
	public static final int name = 2131100116;
    public static final int _photo_bottom_layout = 2131100060;
    public static final int zoom_view = 2131099697;
    public static final int btnPlay = 2131099682;
    public static final int btn_line = 2131100069;
    public static final int start = 2131099726;
    public static final int txttime_right = 2131100284;
    public static final int setting_icon = 2131099985;
    public static final int fullscreen = 2131099651;
    public static final int VilibleRelayout = 2131099874;
    public static final int et_pw1 = 2131100012;
    public static final int btnTravel = 2131099909;
    public static final int txt_hint = 2131100000;
    public static final int surfaceview = 2131100180;
    public static final int btnBtnSet = 2131099903;
	/**
	 * From here to the end of the class, names are listed mostly in ascending character-code
	 * order, with capitalised names first and underscore sorting after capital letters. The fields
	 * above this line are not in name order. A field name declared twice is a compile error, so
	 * search both parts before adding a constant.
	 */
	public static final int Dx_again = 2131100021;
	/**
	 * 16842752 is far below every other value here, which all fall between 2131099648 (left) and
	 * 2131100345 (delete_video). Code that checks whether an id lies inside that span would treat
	 * SecondaryProgress as outside it.
	 */
	public static final int SecondaryProgress = 16842752;
	public static final int Txt_PhoneNum = 2131100017;
	public static final int actionBar = 2131099669;
	public static final int action_settings = 2131100341;
	public static final int actionbarex = 2131099658;
	public static final int actionbarex_item = 2131099668;
	public static final int alert_message = 2131100206;
	public static final int allcitylist = 2131099736;
	/**
	 * The avatar picker constants are consecutive: avatar_layout 2131100096, avatar_one 097,
	 * avatar_two 098, avatar_cancel 099. They follow the dialog constants message 2131100093,
	 * positiveButton 094 and negativeButton 095, and precede light at 100 and frontCamera at 101.
	 */
	public static final int avatar_cancel = 2131100099;
	public static final int avatar_layout = 2131100096;
	public static final int avatar_one = 2131100097;
	public static final int avatar_round = 2131100237;
	public static final int avatar_two = 2131100098;
	public static final int backOver = 2131100035;
	public static final int badge_delete = 2131100238;
	public static final int bar_bottom = 2131100132;
	public static final int bm_Relay_set = 2131099745;
	public static final int bm_layDest = 2131099737;
	public static final int bm_layDestdown = 2131099738;
	public static final int bmapView = 2131099690;
	public static final int bmlist = 2131099744;
	public static final int both = 2131099655;
	public static final int bt_layout_status_connected = 2131099790;
	public static final int bt_text_device = 2131099791;
	public static final int bt_text_status_disconnected = 2131099792;
	public static final int btn1 = 2131100243;
	public static final int btn2 = 2131100244;
	public static final int btnCancel = 2131099835;
	public static final int btnChat = 2131099898;
	public static final int btnConnect = 2131099779;
	public static final int btnHome = 2131099662;
	public static final int btnPause = 2131099683;
	public static final int btnPrev = 2131099680;
	public static final int btnStop = 2131099780;
	/**
	 * Six of the settings rows have a switch whose value is one above the row's R layout. For
	 * example, layRowRAuto 2131099808 is followed by btnSwitchAuto 809, and layRowRScan 815 by
	 * btnSwitchScan 816. The same holds for Notif (924, 925), Tone (930, 931), Phone (2131100051,
	 * 052) and Sms (057, 058). The other five rows (BtSet, Speech, Update, Feedback, Exit) have no
	 * btnSwitch constant.
	 */
	public static final int btnSwitchAuto = 2131099809;
	public static final int btnSwitchPhone = 2131100052;
	public static final int btnSwitchSms = 2131100058;
	public static final int btn_Rat1 = 2131099819;
	public static final int btn_Rat2 = 2131099821;
	public static final int btn_Rat3 = 2131099823;
	public static final int btn_add_to_group = 2131100168;
	public static final int btn_container_address_list = 2131099848;
	public static final int btn_container_setting = 2131099851;
	public static final int btn_conversation = 2131099846;
	public static final int btn_exit = 2131100240;
	public static final int btn_exitdel_grp = 2131100161;
	public static final int btn_find_pwd = 2131099869;
	public static final int btn_isdown = 2131100294;
	public static final int btn_location = 2131100149;
	public static final int btn_location_send = 2131100127;
	public static final int btn_picture = 2131100148;
	public static final int btn_press_to_speak = 2131100142;
	public static final int btn_registText = 2131099844;
	public static final int btn_select2 = 2131099820;
	public static final int btn_select3 = 2131099822;
	public static final int btn_set_mode_voice = 2131100138;
	public static final int btn_travel_isdown = 2131100318;
	public static final int btn_video = 2131100150;
	public static final int btnplayback = 2131099981;
	public static final int button1 = 2131099691;
	public static final int button2 = 2131099976;
	public static final int button_avatar = 2131100236;
	public static final int buttonsContainer = 2131100320;
	public static final int changeInfo = 2131099986;
	public static final int chat_speak = 2131100141;
	public static final int chatting_click_area = 2131100268;
	public static final int chatting_content_iv = 2131100269;
	public static final int chatting_length_iv = 2131100216;
	public static final int chatting_size_iv = 2131100215;
	public static final int chatting_status_btn = 2131100272;
	public static final int chatting_video_data_area = 2131100270;
	public static final int checkbox = 2131100177;
	public static final int checkthis = 2131100008;
	public static final int chevron1 = 2131099759;
	public static final int chevron2 = 2131099764;
	public static final int chevron3 = 2131099770;
	public static final int chevron4 = 2131099776;
	public static final int chkFront = 2131099831;
	public static final int city = 2131099723;
	public static final int citylist_layout = 2131099732;
	public static final int com_time = 2131099865;
	public static final int com_txt = 2131099864;
	public static final int confirm_password = 2131100201;
	public static final int contact_list_item_layout = 2131100252;
	public static final int container_remove = 2131100130;
	public static final int container_status_btn = 2131100271;
	public static final int container_to_group = 2131100131;
	public static final int cursor1 = 2131099853;
	public static final int cursor2 = 2131099854;
	public static final int cursor3 = 2131099855;
	public static final int date_text = 2131100337;
	public static final int delete = 2131100061;
	public static final int delete_contact = 2131100342;
	public static final int delete_message = 2131100343;
	public static final int dismiss = 2131099657;
	public static final int display = 2131100073;
	public static final int down_progress = 2131100311;
	public static final int edit = 2131100207;
	public static final int edit_group_introduction = 2131100176;
	public static final int edit_group_name = 2131100175;
	public static final int edit_note = 2131100105;
	public static final int edit_phone = 2131100316;
	public static final int edtContent = 2131099860;
	public static final int edtDest = 2131099721;
	public static final int edtNumb = 2131100065;
	public static final int edtSearch = 2131099741;
	public static final int email = 2131099842;
	public static final int email_contanier = 2131100165;
	public static final int et_duanxin = 2131100018;
	public static final int et_pw2 = 2131100013;
	public static final int feedbacklayItem = 2131100282;
	public static final int frontPhone = 2131100005;
	public static final int gridview = 2131100158;
	public static final int header_ll = 2131100250;
	public static final int hotcitylist = 2131099733;
	public static final int image1 = 2131099755;
	public static final int image3 = 2131099766;
	public static final int imgChild = 2131100083;
	public static final int imgDivider1 = 2131099803;
	public static final int imgDivider2 = 2131099810;
	public static final int imgDivider4 = 2131099937;
	public static final int imgDivider5 = 2131099949;
	public static final int imgDivider6 = 2131099955;
	public static final int imgDivider7 = 2131099961;
	public static final int imgDividerOther = 2131099785;
	public static final int imgDividerPaired = 2131099782;
	public static final int imgGroup = 2131100086;
	public static final int imgHome = 2131099660;
	public static final int imgHomeIsBack = 2131099663;
	public static final int imgIconAuto = 2131099806;
	public static final int imgIconBtSet = 2131099934;
	public static final int imgIconExit = 2131099958;
	public static final int imgIconFeedback = 2131099952;
	public static final int imgIconNotif = 2131099922;
	public static final int imgIconPhone = 2131100049;
	public static final int imgIconScan = 2131099813;
	public static final int imgIconSms = 2131100055;
	public static final int imgIconSpeech = 2131099940;
	public static final int imgIconTone = 2131099928;
	public static final int imgIconUpdate = 2131099946;
	public static final int imgIndicator = 2131100084;
	public static final int imgLogo = 2131099918;
	public static final int imgMicBg = 2131099711;
	public static final int imgMicWait = 2131099713;
	public static final int imgRadio = 2131100067;
	public static final int imgUser = 2131099970;
	public static final int imgWaveLeft = 2131099706;
	public static final int imgWaveRight = 2131099709;
	public static final int imgWeather = 2131100304;
	public static final int indicator = 2131100118;
	public static final int indicatoring = 2131100126;
	public static final int instructions = 2131099870;
	public static final int item2 = 2131100028;
	public static final int itemContainer = 2131100321;
	public static final int itemCount = 2131100323;
	public static final int iv_emoticons_checked = 2131100137;
	public static final int iv_emoticons_normal = 2131100136;
	public static final int iv_expression = 2131100254;
	public static final int iv_kongjian = 2131099880;
	public static final int iv_neterror = 2131100210;
	public static final int iv_new_contact = 2131100218;
	public static final int iv_password = 2131100171;
	public static final int iv_password2 = 2131100200;
	public static final int iv_right = 2131099840;
	public static final int iv_sendPicture = 2131100265;
	public static final int iv_sina = 2131099878;
	public static final int iv_switch_close_sound = 2131100230;
	public static final int iv_switch_close_vibrate = 2131100234;
	public static final int iv_switch_open_notification = 2131100225;
	public static final int iv_switch_open_sound = 2131100229;
	public static final int iv_switch_open_vibrate = 2131100233;
	public static final int iv_unread_voice = 2131100275;
	public static final int iv_username = 2131100169;
	public static final int iv_voice = 2131100273;
	public static final int laterphone = 2131100006;
	public static final int lay1 = 2131099895;
	public static final int lay2 = 2131099897;
	public static final int lay3 = 2131099899;
	public static final int lay4 = 2131099902;
	public static final int lay5 = 2131099905;
	public static final int lay6 = 2131099908;
	public static final int layActionBarEx = 2131099659;
	public static final int layActions = 2131099664;
	public static final int layBtn = 2131099678;
	public static final int layBtn1 = 2131099911;
	public static final int layBtnMic = 2131099716;
	public static final int layBtnMicPressed = 2131099714;
	public static final int layBtnNext = 2131099684;
	public static final int layBtnPlay = 2131099681;
	public static final int layBtnPrev = 2131099679;
	public static final int layButton = 2131099752;
	public static final int layChild = 2131100082;
	public static final int layConnected = 2131099777;
	public static final int layContent = 2131099859;
	public static final int layDest = 2131099700;
	public static final int layFrame = 2131100219;
	public static final int layFrameMic = 2131099703;
	public static final int layGroup = 2131100085;
	public static final int layHint = 2131099798;
	public static final int layHome = 2131099661;
	public static final int layImg = 2131100036;
	public static final int layImgMic = 2131099710;
	public static final int layImgMicWait = 2131099712;
	public static final int layImgWaveLeft = 2131099705;
	public static final int layImgWaveMiddle = 2131099707;
	public static final int layImgWaveRight = 2131099708;
	public static final int layInfo = 2131100068;
	public static final int layList = 2131099674;
	public static final int layLogo = 2131099917;
	public static final int layMic = 2131099702;
	public static final int layQuality = 2131099832;
	public static final int layRow = 2131099802;
	/**
	 * Each settings row suffix (Auto, BtSet, Exit, Feedback, Notif, Phone, Scan, Sms, Speech,
	 * Tone, Update) has layRow, layRowL, imgIcon, txtName and layRowR constants. Their values run
	 * as row, row+1, row+2, row+3, row+4. For Auto: layRowAuto 2131099804, layRowLAuto 805,
	 * imgIconAuto 806, txtNameAuto 807, layRowRAuto 808. For Exit the same steps give 956, 957,
	 * 958, 959, 960.
	 */
	public static final int layRowAuto = 2131099804;
	public static final int layRowBtSet = 2131099932;
	public static final int layRowExit = 2131099956;
	public static final int layRowFeedback = 2131099950;
	public static final int layRowLAuto = 2131099805;
	public static final int layRowLBtSet = 2131099933;
	public static final int layRowLExit = 2131099957;
	public static final int layRowLFeedback = 2131099951;
	public static final int layRowLNotif = 2131099921;
	public static final int layRowLPhone = 2131100048;
	public static final int layRowLScan = 2131099812;
	public static final int layRowLSms = 2131100054;
	public static final int layRowLSpeech = 2131099939;
	public static final int layRowLTone = 2131099927;
	public static final int layRowLUpdate = 2131099945;
	public static final int layRowNotif = 2131099920;
	public static final int layRowPhone = 2131100047;
	public static final int layRowRAuto = 2131099808;
	public static final int layRowRBtSet = 2131099936;
	public static final int layRowRExit = 2131099960;
	public static final int layRowRFeedback = 2131099954;
	public static final int layRowRNotif = 2131099924;
	public static final int layRowRPhone = 2131100051;
	public static final int layRowRScan = 2131099815;
	public static final int layRowRSms = 2131100057;
	public static final int layRowRSpeech = 2131099942;
	public static final int layRowRTone = 2131099930;
	public static final int layRowRUpdate = 2131099948;
	public static final int layRowScan = 2131099811;
	public static final int layRowSms = 2131100053;
	public static final int layRowSpeech = 2131099938;
	public static final int layRowTone = 2131099926;
	public static final int layRowUpdate = 2131099944;
	public static final int layScr = 2131099698;
	public static final int layScrView = 2131099699;
	public static final int laySrcView = 2131099973;
	public static final int layText = 2131100333;
	public static final int layTextV = 2131100334;
	public static final int layTime = 2131099687;
	public static final int layTitle = 2131099665;
	public static final int layUserImg = 2131099969;
	public static final int layView = 2131099670;
	public static final int layView2 = 2131099857;
	public static final int layWeather = 2131100302;
	public static final int layoutimageView = 2131099719;
	public static final int light = 2131100100;
	public static final int line = 2131099694;
	public static final int line1 = 2131100111;
	public static final int line2 = 2131100114;
	public static final int linearLayout2 = 2131099999;
	public static final int linearLayout_bg = 2131100026;
	public static final int linechevron1 = 2131099758;
	public static final int linechevron2 = 2131099763;
	public static final int linechevron3 = 2131099769;
	public static final int linechevron4 = 2131099775;
	public static final int list_item_layout = 2131100246;
	public static final int list_line = 2131099977;
	public static final int listlay = 2131099743;
	public static final int ll_black_list = 2131100235;
	public static final int ll_click_area = 2131100267;
	public static final int ll_face_container = 2131100144;
	public static final int ll_loading = 2131100221;
	public static final int localButton = 2131099731;
	public static final int localmap_layout = 2131099735;
	public static final int lvAudio = 2131099675;
	public static final int lvMusic = 2131099967;
	public static final int map_list_layout = 2131100325;
	public static final int margin = 2131099650;
	/**
	 * The dialog constants are consecutive: message 2131100093, positiveButton 2131100094,
	 * negativeButton 2131100095. The popup constants just before them interleave popleft
	 * 2131100088, popinfo 089, textcache 090, popdown 091 and popright 092, so textcache sits
	 * between popinfo and popdown by value.
	 */
	public static final int message = 2131100093;
	public static final int message_title = 2131100217;
	public static final int msg_state = 2131100249;
	public static final int msg_status = 2131100277;
	public static final int musiclayNeed = 2131099964;
	public static final int negativeButton = 2131100095;
	public static final int nick = 2131099991;
	public static final int no_longer_remind = 2131100293;
	public static final int none = 2131099654;
	public static final int note_contact = 2131100344;
	public static final int pb_load_local = 2131100202;
	public static final int pb_load_more = 2131100151;
	public static final int pb_sending = 2131100279;
	public static final int percentage = 2131100266;
	public static final int pgbProgress = 2131099666;
	public static final int phone = 2131100124;
	public static final int photo = 2131099830;
	public static final int photoView = 2131100037;
	public static final int photo_view_gallery = 2131100062;
	public static final int photos = 2131100338;
	public static final int picooc_anniu = 2131100308;
	public static final int picooc_reportTwo = 2131100307;
	public static final int picooc_setting = 2131100309;
	public static final int picooc_today = 2131100306;
	public static final int popdown = 2131100091;
	public static final int popinfo = 2131100089;
	public static final int popleft = 2131100088;
	public static final int popright = 2131100092;
	public static final int positiveButton = 2131100094;
	public static final int pwd = 2131099872;
	public static final int query = 2131100281;
	public static final int radioGroup = 2131100305;
	public static final int recorder_stop = 2131100198;
	public static final int recorder_time = 2131100182;
	public static final int recorder_video_bottom_context = 2131100185;
	public static final int regist_phone_email = 2131100038;
	public static final int relay4 = 2131099773;
	public static final int relaySearch = 2131099718;
	public static final int relayXingxing = 2131099877;
	public static final int ret_time = 2131099867;
	public static final int rl_error_item = 2131100223;
	public static final int rl_list = 2131100220;
	public static final int rl_picture = 2131100280;
	public static final int rl_switch_notification = 2131100224;
	public static final int rl_switch_sound = 2131100228;
	public static final int rl_switch_vibrate = 2131100232;
	public static final int row_rec_location = 2131100261;
	public static final int row_recv_pic = 2131100264;
	public static final int scan = 2131099724;
	public static final int scrView = 2131099671;
	public static final int scrollView1 = 2131100291;
	public static final int search_clear = 2131100122;
	public static final int search_edit = 2131100121;
	public static final int search_layout = 2131099695;
	public static final int search_speak = 2131099693;
	public static final int searchlayInfo = 2131100078;
	public static final int seekBar = 2131099686;
	public static final int seek_line = 2131099978;
	public static final int select1 = 2131099754;
	public static final int select3 = 2131099765;
	public static final int select4 = 2131099771;
	public static final int set_add = 2131100297;
	public static final int set_btn1 = 2131099746;
	public static final int set_btn2 = 2131099747;
	public static final int set_default = 2131100295;
	public static final int set_delete = 2131100298;
	public static final int set_txt1 = 2131099749;
	public static final int set_txt2 = 2131099748;
	public static final int set_txt3 = 2131099750;
	public static final int set_update = 2131100296;
	public static final int settingInformation = 2131099988;
	public static final int setting_linenick = 2131099990;
	public static final int setting_nicks = 2131100027;
	public static final int setting_sex = 2131099994;
	public static final int setting_sort_rl = 2131100031;
	public static final int share = 2131099825;
	public static final int state = 2131099725;
	public static final int state_ll = 2131100255;
	public static final int stop = 2131099727;
	public static final int subtitle = 2131100322;
	public static final int system_time = 2131100181;
	/**
	 * tabView, tabView1 and tabView2 each come directly before another run. tabView 2131099753
	 * precedes select1 at 754; tabView1 800 and tabView2 801 precede layRow at 802. tabView3
	 * 2131099916 comes just before layLogo 917, imgLogo 918 and txtLogo 919, which lead into
	 * layRowNotif at 920.
	 */
	public static final int tabView = 2131099753;
	public static final int tabView1 = 2131099800;
	public static final int tabView2 = 2131099801;
	public static final int tabView3 = 2131099916;
	public static final int takePhoto = 2131099826;
	public static final int takephoto = 2131100289;
	public static final int textView = 2131100204;
	public static final int textView1 = 2131099858;
	public static final int textView10 = 2131100022;
	public static final int textView16 = 2131099889;
	public static final int textView19 = 2131099891;
	public static final int textView2 = 2131099883;
	public static final int textView4 = 2131099904;
	public static final int textView5 = 2131099907;
	public static final int textView6 = 2131099910;
	public static final int textView9 = 2131100020;
	public static final int textview = 2131100242;
	public static final int textview1 = 2131100227;
	public static final int textview2 = 2131100231;
	public static final int time_list = 2131100059;
	public static final int timestamp = 2131100258;
	public static final int title4 = 2131099774;
	public static final int tone = 2131100102;
	public static final int top_bar = 2131100129;
	/**
	 * travel_tb1 to travel_tb3 are consecutive (2131100023, 024, 025). linearLayout_bg at 026 and
	 * setting_nicks at 027 follow, so the travel and setting constants share one unbroken run of
	 * values.
	 */
	public static final int travel_tb1 = 2131100023;
	public static final int travel_tb2 = 2131100024;
	public static final int travel_tb3 = 2131100025;
	public static final int tv_connect_errormsg = 2131100211;
	public static final int tv_contact_details = 2131100179;
	public static final int tv_email_regist = 2131100040;
	public static final int tv_length = 2131100274;
	public static final int tv_loaing = 2131100222;
	public static final int tv_location = 2131100262;
	public static final int tv_or = 2131099879;
	public static final int tv_phone_regist = 2131100039;
	public static final int tv_text = 2131100239;
	public static final int tv_yanzheng = 2131099841;
	public static final int txtCity = 2131100301;
	public static final int txtConnected = 2131099778;
	public static final int txtCurrent = 2131099688;
	public static final int txtDesc = 2131100087;
	public static final int txtDest = 2131099701;
	public static final int txtDivider1 = 2131099943;
	public static final int txtHint = 2131099797;
	public static final int txtNameAuto = 2131099807;
	public static final int txtNameExit = 2131099959;
	public static final int txtNameFeedback = 2131099953;
	public static final int txtNameNotif = 2131099923;
	public static final int txtNamePhone = 2131100050;
	public static final int txtNameScan = 2131099814;
	public static final int txtNameSms = 2131100056;
	public static final int txtNameSpeech = 2131099941;
	public static final int txtNameTone = 2131099929;
	public static final int txtNameUpdate = 2131099947;
	public static final int txtNeed = 2131099965;
	public static final int txtNumb = 2131100064;
	public static final int txtOther = 2131099784;
	public static final int txtPaired = 2131099781;
	public static final int txtSingle = 2131100327;
	public static final int txtText = 2131100332;
	public static final int txtText1 = 2131100335;
	public static final int txtText2 = 2131100336;
	public static final int txtTitle = 2131099667;
	public static final int txtUser = 2131099972;
	public static final int txtVersion = 2131099963;
	public static final int txtWeather = 2131100303;
	public static final int txt_delet = 2131100330;
	public static final int txt_progress = 2131100312;
	public static final int txt_share = 2131100329;
	public static final int txt_text = 2131100016;
	public static final int txtcity = 2131100080;
	public static final int txtname = 2131100079;
	public static final int txtret_left = 2131100283;
	public static final int unread_address_number = 2131099850;
	public static final int unread_msg_number = 2131099847;
	public static final int update = 2131100071;
	public static final int update_progress = 2131100103;
	public static final int update_progress_text = 2131100104;
	public static final int updateleft = 2131099995;
	public static final int userIcon = 2131100300;
	public static final int userNic = 2131100299;
	public static final int user_state = 2131100257;
	public static final int user_state_not = 2131100256;
	public static final int username = 2131100170;
	public static final int videoView = 2131100205;
	public static final int video_data_area = 2131100214;
	public static final int video_icon = 2131100213;
	/**
	 * The video size and video time groups order their h, l and n suffixes differently. Size runs
	 * video_size_n 2131100187, video_size_h 188, video_size_l 189. Time runs video_time_l 191,
	 * video_time_n 192, video_time_h 193. So the suffix letter does not give the same offset in
	 * both groups. time_setting sits between them at 190, with video_size_setting 194 and
	 * video_time_setting 195 after.
	 */
	public static final int video_size_h = 2131100188;
	public static final int video_size_l = 2131100189;
	public static final int video_size_n = 2131100187;
	public static final int video_time_h = 2131100193;
	public static final int video_time_l = 2131100191;
	public static final int video_time_n = 2131100192;
	public static final int video_time_setting = 2131100195;
	public static final int viewsContainer = 2131100319;
	public static final int webAgreement = 2131099673;
	public static final int zoomin = 2131100339;
	/**
	 * zoomin (2131100339) and zoomout (2131100340) are consecutive. Only action_settings,
	 * delete_contact, delete_message, note_contact and delete_video have higher values, 2131100341
	 * through 2131100345.
	 */
	public static final int zoomout = 2131100340;
	
}
