package com.neusoft.xxt;

/**
 * Holds the view and tag ids the app looks up at run time. Each value must equal the entry for the
 * same name in the resource table packaged with the app. Editing a number here does not change
 * that table, so a lookup with the edited id finds nothing or the wrong view. The fields are
 * sorted by name in ASCII order, with capitals before lowercase and '_' after capitals. They are
 * not sorted by value, so nothing should depend on declaration order. The 476 fields cover entries
 * 0x0000 through 0x01db, which means adding a field here without a matching table entry breaks
 * that range.
 */
public final class R$id {

	/**
	 * Android resource ids follow the layout 0xPPTTEEEE: package in the top byte, type in the
	 * next, entry in the low 16 bits. For example, 0x7f050180 splits into package 0x7f (the app's
	 * own package), type 0x05 (the type every field here shares) and entry 0x0180, which is 384.
	 * Every field here is a static final int with a constant initializer, so Java copies the
	 * literal into each class that reads it when that class is compiled. If a value changes, the
	 * classes using it keep the old number until they are recompiled.
	 */
	public static final int ItemImage = 0x7f050180;
	public static final int ItemText = 0x7f050181;
	public static final int about_setting = 0x7f05011d;
	public static final int aboutimg = 0x7f05011e;
	public static final int abouttanchu = 0x7f05000d;
	public static final int abouttanchu_head1 = 0x7f050013;
	public static final int abouttanchu_layout = 0x7f050011;
	public static final int abouttanchu_title_text = 0x7f05000f;
	public static final int abouttanchu_titlebar = 0x7f05000e;
	public static final int aboutversion = 0x7f050016;
	public static final int aboutversionmessage = 0x7f050018;
	public static final int achievement_title_text = 0x7f05001c;
	public static final int addTempuser_title = 0x7f050020;
	public static final int addTempuser_titlebar_btn1 = 0x7f050021;
	public static final int addTempuser_titlebar_btn2 = 0x7f050022;
	public static final int add_checkBox = 0x7f05013c;
	public static final int add_group_main = 0x7f050142;
	public static final int addgroup_icon = 0x7f050143;
	public static final int addtmepuser = 0x7f05001e;
	public static final int adduser_head = 0x7f05013a;
	public static final int adduser_name = 0x7f05013b;
	public static final int afternoon_subtable = 0x7f050154;
	public static final int all_questionBtn = 0x7f050128;
	public static final int announcement = 0x7f05006b;
	public static final int announcement_detail = 0x7f05006c;
	public static final int announcement_detail_tv = 0x7f05006d;
	public static final int announcement_rela = 0x7f05006a;
	public static final int arrow = 0x7f0500d5;
	public static final int arrow_img = 0x7f05002d;
	public static final int ask_anonymous = 0x7f05002b;
	public static final int ask_backBtn = 0x7f050027;
	public static final int ask_checkbox = 0x7f05002a;
	public static final int ask_commit = 0x7f050030;
	public static final int ask_getMore = 0x7f05002f;
	public static final int ask_getMore_spinner = 0x7f05002c;
	public static final int ask_question_content = 0x7f050029;
	public static final int askquestion_title_text = 0x7f050028;
	public static final int auto_loginCb = 0x7f05009c;
	public static final int back_btn = 0x7f050079;
	/**
	 * The low entries 0x0000 to 0x0008 (disabled, pullFromStart, pullFromEnd, both, manualOnly,
	 * pullDownFromTop, pullUpFromBottom, rotate, flip) are ordinary ids like the rest. Code should
	 * compare them only against view or tag ids, never against other integers that happen to share
	 * the same name.
	 */
	public static final int both = 0x7f050003;
	public static final int breakfast = 0x7f050167;
	public static final int breakfast_time = 0x7f050166;
	public static final int bt1 = 0x7f05017d;
	public static final int bt2 = 0x7f05017e;
	public static final int bt3 = 0x7f05017f;
	public static final int btn1 = 0x7f0501d4;
	public static final int btn_layout = 0x7f05007d;
	public static final int cancle = 0x7f050080;
	public static final int chat_input_bg = 0x7f050072;
	public static final int chat_manage_btn = 0x7f05007b;
	public static final int chat_member_name = 0x7f0501a3;
	public static final int chat_mine_content = 0x7f0501ab;
	public static final int chat_mine_img = 0x7f0501ac;
	public static final int chat_my_img_loading = 0x7f0501ad;
	public static final int chat_my_layout = 0x7f0501a7;
	public static final int chat_other_btn = 0x7f050073;
	public static final int chat_other_content = 0x7f0501a4;
	public static final int chat_other_img = 0x7f0501a5;
	public static final int chat_other_img_loading = 0x7f0501a6;
	public static final int chat_other_layout = 0x7f0501a2;
	public static final int chat_time = 0x7f0501a1;
	public static final int checkIdentity = 0x7f05004e;
	public static final int check_layout = 0x7f05009a;
	public static final int child_item_main = 0x7f050190;
	public static final int child_listview = 0x7f050148;
	public static final int child_name = 0x7f050147;
	public static final int choose_child = 0x7f0500c4;
	public static final int class_label = 0x7f0500aa;
	public static final int class_layout = 0x7f0500a9;
	public static final int class_light = 0x7f0500ab;
	public static final int class_text = 0x7f0500ac;
	public static final int clear_accountBtn = 0x7f050096;
	public static final int clear_pwdBtn = 0x7f050098;
	public static final int clear_text = 0x7f050025;
	public static final int commitBtn = 0x7f0500f0;
	public static final int commit_backBtn = 0x7f0500ee;
	public static final int contact_backBtn = 0x7f050170;
	public static final int contact_headImg = 0x7f05014a;
	public static final int contact_layout = 0x7f050172;
	public static final int contact_list = 0x7f050173;
	public static final int contact_name = 0x7f050193;
	public static final int contact_nameTv = 0x7f05014b;
	public static final int contact_sidebar = 0x7f050174;
	public static final int contact_time = 0x7f050194;
	public static final int contactlayout_title_text = 0x7f050171;
	public static final int contacts_label = 0x7f0500a6;
	public static final int contacts_layout = 0x7f0500a5;
	public static final int contacts_light = 0x7f0500a7;
	public static final int contacts_text = 0x7f0500a8;
	public static final int cook_book = 0x7f0500cc;
	public static final int createnow = 0x7f0500ea;
	public static final int custom_main = 0x7f050158;
	public static final int detail_backBtn = 0x7f0500f2;
	public static final int dialogCon = 0x7f05017c;
	public static final int dialogTit = 0x7f05017b;
	public static final int dialog_content = 0x7f050159;
	public static final int dialog_delete = 0x7f050145;
	public static final int dialog_message = 0x7f05015a;
	public static final int dialog_resend = 0x7f050146;
	/**
	 * Entry 0x0000, the lowest in this class. Its full value is 0x7f050000, not 0, so a test of
	 * getId() == 0 never matches it. View.NO_ID is -1, which no field here equals.
	 */
	public static final int disabled = 0x7f050000;
	public static final int dotted_line = 0x7f050144;
	public static final int edit_layout = 0x7f050094;
	public static final int eduPlanList = 0x7f050048;
	public static final int edu_add = 0x7f050127;
	public static final int edu_plan = 0x7f0500cf;
	public static final int edu_plan_label = 0x7f0500d0;
	public static final int edu_plan_text = 0x7f0500d1;
	public static final int education_title_text = 0x7f050045;
	public static final int eduplan_backBtn = 0x7f050047;
	public static final int email_backBtn = 0x7f050044;
	public static final int exam_name = 0x7f05015e;
	public static final int exam_time = 0x7f05015f;
	public static final int examauery_title_text = 0x7f050049;
	public static final int exchange = 0x7f050085;
	public static final int exchange_backBtn = 0x7f05008d;
	public static final int exchange_title_text = 0x7f05008e;
	public static final int exchange_web = 0x7f05008f;
	public static final int expandable_listview = 0x7f050026;
	public static final int face_gridview = 0x7f050077;
	public static final int filter_btn = 0x7f05012e;
	public static final int filter_grade = 0x7f05012c;
	public static final int find_pwdText = 0x7f05009d;
	public static final int findpsw = 0x7f05004b;
	public static final int fl_inner = 0x7f0501cc;
	public static final int fling_layout = 0x7f050039;
	public static final int flip = 0x7f050008;
	public static final int flowerList = 0x7f050100;
	public static final int flower_content = 0x7f050164;
	public static final int flower_img = 0x7f050162;
	public static final int flower_main = 0x7f050161;
	public static final int flower_month = 0x7f0500fc;
	public static final int flower_monthBtn = 0x7f0500fb;
	public static final int flower_searchBtn = 0x7f0500fd;
	public static final int flower_title = 0x7f050163;
	public static final int flower_year = 0x7f0500fa;
	public static final int flower_yearBtn = 0x7f0500f9;
	public static final int food_backBtn = 0x7f050058;
	public static final int food_label = 0x7f0500cd;
	public static final int food_text = 0x7f0500ce;
	/**
	 * Used as a value, not found in a layout by this name alone. findViewById returns null for any
	 * id that is not declared in the hierarchy being searched, so callers must check for null
	 * before using the view.
	 */
	public static final int footview_id = 0x7f05000b;
	public static final int forceProgress = 0x7f05016f;
	public static final int function_gridview = 0x7f050076;
	public static final int gm_backBtn = 0x7f050059;
	public static final int gm_head = 0x7f050178;
	public static final int gm_headlayout = 0x7f050177;
	public static final int gm_memberLv = 0x7f05005c;
	public static final int gm_name = 0x7f050179;
	public static final int gm_sendSmsBtn = 0x7f05005b;
	public static final int gm_switch = 0x7f05017a;
	public static final int grade_layout = 0x7f05012b;
	public static final int grade_range_label = 0x7f05012d;
	public static final int groupSet_btn = 0x7f05010c;
	public static final int group_arrowdown = 0x7f05018d;
	public static final int group_dismiss = 0x7f05007f;
	public static final int group_manage = 0x7f05007e;
	public static final int group_member = 0x7f050195;
	public static final int group_set = 0x7f05010b;
	public static final int group_title = 0x7f05018c;
	public static final int groupcreat_icon = 0x7f0500e8;
	public static final int groupmember_title_text = 0x7f05005a;
	public static final int groupmsg = 0x7f05005d;
	public static final int groupmsg_title = 0x7f05005f;
	public static final int groupmsg_titlebar = 0x7f05005e;
	public static final int groupmsg_titlebar_btn1 = 0x7f050060;
	public static final int groupname = 0x7f05013e;
	public static final int groupset_layout = 0x7f05010d;
	public static final int has_new = 0x7f050123;
	public static final int head_arrowImageView = 0x7f050188;
	public static final int head_contentLayout = 0x7f050187;
	public static final int head_img = 0x7f050191;
	public static final int head_lastUpdatedTextView = 0x7f05018b;
	public static final int head_main = 0x7f050023;
	public static final int head_progressBar = 0x7f050189;
	public static final int head_tipsTextView = 0x7f05018a;
	public static final int help_setting = 0x7f05011f;
	public static final int helpimg = 0x7f050120;
	public static final int higher_backBtn = 0x7f050065;
	public static final int higher_title_text = 0x7f050066;
	public static final int home_work = 0x7f0500db;
	public static final int home_work_label = 0x7f0500dc;
	public static final int home_work_text = 0x7f0500dd;
	public static final int homeschool_label = 0x7f0500a2;
	public static final int homeschool_layout = 0x7f0500a1;
	public static final int homeschool_light = 0x7f0500a3;
	public static final int homeschool_text = 0x7f0500a4;
	public static final int homeschool_title = 0x7f050068;
	public static final int homeschool_title_text = 0x7f050069;
	public static final int homeword_group_arrow = 0x7f05019d;
	public static final int homework_content = 0x7f05019b;
	public static final int homework_date = 0x7f05019a;
	public static final int homework_group_date = 0x7f05019c;
	public static final int homework_time = 0x7f05019f;
	public static final int homework_week = 0x7f05019e;
	public static final int im_main = 0x7f050070;
	public static final int imageHead = 0x7f050106;
	public static final int imageView = 0x7f050105;
	public static final int img1 = 0x7f0500cb;
	public static final int img2 = 0x7f0500da;
	public static final int img3 = 0x7f0500e1;
	public static final int imgView = 0x7f0500ef;
	public static final int imgfff = 0x7f050122;
	public static final int impower_img = 0x7f0501c4;
	public static final int impower_layout = 0x7f0501c3;
	public static final int impower_tv = 0x7f0501c5;
	public static final int increase = 0x7f050084;
	public static final int integral_back = 0x7f050081;
	public static final int integral_detail = 0x7f050086;
	/**
	 * isParents and isparents1, and likewise isTeacher and isteacher1, are four distinct ids. A
	 * handler that switches on the clicked view's id needs a case for each one it should react to.
	 */
	public static final int isParents = 0x7f05004f;
	public static final int isTeacher = 0x7f050051;
	public static final int isparents1 = 0x7f050050;
	public static final int isteacher1 = 0x7f050052;
	public static final int item_main = 0x7f0501b0;
	public static final int iv_icon = 0x7f05014c;
	public static final int jinyan_img = 0x7f0501be;
	public static final int jinyan_layout = 0x7f0501bd;
	public static final int jinyan_tv = 0x7f0501bf;
	public static final int label = 0x7f050012;
	public static final int lahei_img = 0x7f0501bb;
	public static final int lahei_layout = 0x7f0501ba;
	public static final int lahei_tv = 0x7f0501bc;
	public static final int leave_word_id = 0x7f050090;
	public static final int leave_word_title = 0x7f050041;
	public static final int leaveword_arrow = 0x7f0501b4;
	public static final int leaveword_backBtn = 0x7f050042;
	public static final int leaveword_content = 0x7f0501b3;
	public static final int leaveword_name = 0x7f0501b1;
	public static final int leaveword_time = 0x7f0501b2;
	public static final int left = 0x7f0501c6;
	public static final int letter_text = 0x7f050175;
	public static final int line_spe = 0x7f05002e;
	public static final int linear_sms = 0x7f050196;
	public static final int linear_week_five = 0x7f05003e;
	public static final int linear_week_four = 0x7f05003d;
	/**
	 * The linear_week_* and week_* ids are seven separate constants each, with entries that rise
	 * from one to seven (0x003a to 0x0040 and 0x0032 to 0x0038). The numeric order matches the day
	 * order here, but code should name each field rather than add an offset to week_one, since
	 * that spacing is held only by the current table.
	 */
	public static final int linear_week_one = 0x7f05003a;
	public static final int linear_week_seven = 0x7f050040;
	public static final int linear_week_six = 0x7f05003f;
	public static final int linear_week_three = 0x7f05003c;
	public static final int linear_week_two = 0x7f05003b;
	public static final int little_child_layout = 0x7f0500c7;
	public static final int little_leave_word = 0x7f0500c8;
	public static final int load_id = 0x7f0501b6;
	public static final int load_more_tv = 0x7f05016d;
	public static final int load_more_view = 0x7f05016c;
	public static final int loading_layout = 0x7f05016e;
	public static final int loading_pic = 0x7f0501b8;
	public static final int login_accountEdit = 0x7f050095;
	public static final int login_btn = 0x7f05009e;
	public static final int login_main = 0x7f050093;
	public static final int login_pwdEdit = 0x7f050097;
	public static final int lunch = 0x7f050169;
	public static final int lunch_time = 0x7f050168;
	public static final int main_bg = 0x7f050067;
	public static final int main_fragment = 0x7f05009f;
	public static final int main_more = 0x7f0500b5;
	public static final int main_more_title = 0x7f0500b6;
	/**
	 * manage_tag, tag_first and tag_second sit in the same id space as view ids. When passed as
	 * the key to View.setTag(int, Object), a key must be a resource id like these; an arbitrary
	 * int is rejected.
	 */
	public static final int manage_tag = 0x7f05000c;
	public static final int managergroupmember_title_text = 0x7f0500b2;
	public static final int manualOnly = 0x7f050004;
	public static final int mgm_arrowImg = 0x7f0501c9;
	public static final int mgm_backBtn = 0x7f0500b1;
	public static final int mgm_head = 0x7f0501c7;
	public static final int mgm_memberLv = 0x7f0500b4;
	public static final int mgm_name = 0x7f0501c8;
	public static final int mgm_sendSmsBtn = 0x7f0500b3;
	public static final int middle_child_layout = 0x7f0500d6;
	public static final int middle_leave_word = 0x7f0500d7;
	public static final int middle_word_label = 0x7f0500d8;
	public static final int middle_word_text = 0x7f0500d9;
	public static final int month_text = 0x7f0500ff;
	public static final int more_eduhelp = 0x7f0500be;
	public static final int more_email = 0x7f0500bf;
	public static final int more_higher = 0x7f0500bc;
	public static final int more_higher_line = 0x7f0500b9;
	public static final int more_id = 0x7f0501b5;
	public static final int more_integral = 0x7f0500c1;
	public static final int more_label = 0x7f0500ae;
	public static final int more_layout = 0x7f0500ad;
	public static final int more_light = 0x7f0500af;
	public static final int more_multiple = 0x7f0500ba;
	public static final int more_multiple_line = 0x7f0500bd;
	public static final int more_parentleaveword = 0x7f0500b8;
	public static final int more_parentleaveword_line = 0x7f0500bb;
	public static final int more_scorequery = 0x7f0500c0;
	public static final int more_setting = 0x7f0500c2;
	public static final int more_text = 0x7f0500b0;
	public static final int more_title_text = 0x7f0500b7;
	public static final int morning_subtable = 0x7f05014e;
	public static final int msgSet_btn = 0x7f050111;
	public static final int msg_head1 = 0x7f050114;
	public static final int msg_head2 = 0x7f050117;
	public static final int msg_layout = 0x7f050112;
	public static final int msg_one = 0x7f050115;
	public static final int msg_set = 0x7f050110;
	public static final int msg_three = 0x7f050119;
	public static final int msg_two = 0x7f050118;
	public static final int multiple_back = 0x7f0500c3;
	public static final int multiply_child = 0x7f0500c5;
	public static final int my_answer_questionBtn = 0x7f05012a;
	public static final int my_ask_questionBtn = 0x7f050129;
	public static final int my_head = 0x7f0501a9;
	public static final int my_head_layout = 0x7f0501a8;
	public static final int my_send_fail = 0x7f0501aa;
	public static final int name_layout = 0x7f050138;
	public static final int newqun_point1 = 0x7f0500eb;
	public static final int newqun_point2 = 0x7f0500ec;
	public static final int newqun_point3 = 0x7f0500ed;
	public static final int newtemp_titlebar = 0x7f05001f;
	public static final int newtempqun = 0x7f0500e5;
	public static final int newtempqun_title_text = 0x7f0500e6;
	public static final int newtempqun_titlebar_btn1 = 0x7f0500e7;
	public static final int newversion_setting = 0x7f050121;
	public static final int nickNameText = 0x7f050108;
	public static final int notification_text = 0x7f0501cb;
	public static final int online_num = 0x7f05018e;
	public static final int or = 0x7f050099;
	public static final int otherSet_btn = 0x7f05011b;
	public static final int other_layout = 0x7f05011c;
	public static final int page0 = 0x7f0501d8;
	public static final int page1 = 0x7f0501d9;
	public static final int page2 = 0x7f0501da;
	/**
	 * Highest entry in this class, 0x01db (475). Together with entry 0 this gives the 476 values
	 * declared here. The names page0, page1, page2 and page5 are distinct ids; a loop that builds
	 * the names from a counter would miss page5.
	 */
	public static final int page5 = 0x7f0501db;
	public static final int pagectrl_weekday = 0x7f050031;
	public static final int pagertitle = 0x7f0501d7;
	public static final int person_exit = 0x7f050125;
	public static final int phoneNumber = 0x7f050053;
	public static final int pic = 0x7f0501b7;
	public static final int pic_backBtn = 0x7f0500f5;
	public static final int pingbi_img = 0x7f0501c1;
	public static final int pingbi_layout = 0x7f0501c0;
	public static final int pingbi_tv = 0x7f0501c2;
	public static final int plan_content = 0x7f05015d;
	public static final int plan_date = 0x7f05015c;
	public static final int plan_week = 0x7f05015b;
	public static final int point = 0x7f0501af;
	public static final int point1 = 0x7f050056;
	public static final int point2 = 0x7f050057;
	public static final int points = 0x7f05010a;
	public static final int progressBar1 = 0x7f0500f8;
	public static final int pullDownFromTop = 0x7f050005;
	public static final int pullFromEnd = 0x7f050002;
	public static final int pullFromStart = 0x7f050001;
	public static final int pullUpFromBottom = 0x7f050006;
	public static final int pull_refresh_expandable_list = 0x7f05006f;
	public static final int pull_to_refresh_image = 0x7f0501cd;
	public static final int pull_to_refresh_progress = 0x7f0501ce;
	public static final int pull_to_refresh_sub_text = 0x7f0501d0;
	public static final int pull_to_refresh_text = 0x7f0501cf;
	public static final int q_title = 0x7f0500f1;
	public static final int qd_list = 0x7f0500f3;
	public static final int question_content = 0x7f050131;
	public static final int question_icon = 0x7f050130;
	public static final int question_time = 0x7f050137;
	public static final int qun = 0x7f050183;
	public static final int qun_head = 0x7f0501d2;
	public static final int qunsetting = 0x7f0501d1;
	public static final int qunsetting_name = 0x7f0501d3;
	public static final int read_layout = 0x7f050134;
	public static final int read_times = 0x7f050135;
	public static final int real_pic = 0x7f0500f7;
	public static final int receive1 = 0x7f050113;
	public static final int receive2 = 0x7f050116;
	public static final int red_flower = 0x7f0500d2;
	public static final int red_flower_label = 0x7f0500d3;
	public static final int red_flower_text = 0x7f0500d4;
	public static final int redflower_backBtn = 0x7f050101;
	public static final int relation_choose = 0x7f050109;
	public static final int relation_layout = 0x7f050107;
	public static final int remember_pwdCb = 0x7f05009b;
	public static final int reply_btn = 0x7f0500f4;
	public static final int reply_layout = 0x7f050132;
	public static final int reply_times = 0x7f050133;
	public static final int return_titlebar_btn1 = 0x7f050010;
	public static final int right = 0x7f0501b9;
	public static final int rotate = 0x7f050007;
	/**
	 * rule0 to rule5 do run contiguously from 0x0087 to 0x008c. Because these are compile-time
	 * constants, all of them can serve as case labels in a switch over View.getId().
	 */
	public static final int rule0 = 0x7f050087;
	public static final int rule1 = 0x7f050088;
	public static final int rule2 = 0x7f050089;
	public static final int rule3 = 0x7f05008a;
	public static final int rule4 = 0x7f05008b;
	public static final int rule5 = 0x7f05008c;
	public static final int rulename = 0x7f0501ae;
	public static final int savePic_Btn = 0x7f0500f6;
	public static final int score = 0x7f0500de;
	public static final int score_backBtn = 0x7f05001b;
	public static final int score_label = 0x7f0500df;
	public static final int score_list = 0x7f05004a;
	public static final int score_text = 0x7f0500e0;
	public static final int searchAll = 0x7f050140;
	public static final int searchAll_box = 0x7f050141;
	public static final int searchAll_layout = 0x7f05013f;
	public static final int search_leaveword = 0x7f050091;
	public static final int search_member = 0x7f050024;
	public static final int search_result = 0x7f050176;
	public static final int send = 0x7f050054;
	public static final int send_btn = 0x7f050075;
	public static final int sendgroupmsg_Btn = 0x7f050063;
	public static final int sendsms = 0x7f050062;
	public static final int sepline = 0x7f050055;
	public static final int set_other = 0x7f05011a;
	public static final int setting = 0x7f05010f;
	public static final int setting_back = 0x7f050102;
	public static final int setting_linear = 0x7f050104;
	public static final int setting_title_text = 0x7f050103;
	public static final int settingqun_list = 0x7f05010e;
	/**
	 * sms_ListView and sms_listview differ only in letter case, yet they are separate fields with
	 * different values (entry 0x0061 versus 0x0071). A view declared under one is not found by a
	 * lookup with the other.
	 */
	public static final int sms_ListView = 0x7f050061;
	public static final int sms_content = 0x7f050185;
	public static final int sms_content_et = 0x7f050074;
	public static final int sms_edit = 0x7f050064;
	public static final int sms_listview = 0x7f050071;
	public static final int sms_state = 0x7f050186;
	public static final int sms_time = 0x7f050182;
	public static final int snack = 0x7f05016b;
	public static final int snack_time = 0x7f05016a;
	public static final int startBtn = 0x7f0501d5;
	public static final int subject = 0x7f050198;
	/**
	 * subject_1 to subject_8 are not contiguous. subject_6 is 0x0155, and entry 0x0154 between
	 * subject_5 and subject_6 belongs to afternoon_subtable. Computing subject_n as subject_1 + n
	 * - 1 therefore yields afternoon_subtable for n = 6 and shifts every later subject by one.
	 */
	public static final int subject_1 = 0x7f05014f;
	public static final int subject_2 = 0x7f050150;
	public static final int subject_3 = 0x7f050151;
	public static final int subject_4 = 0x7f050152;
	public static final int subject_5 = 0x7f050153;
	public static final int subject_6 = 0x7f050155;
	public static final int subject_7 = 0x7f050156;
	public static final int subject_8 = 0x7f050157;
	public static final int subject_name = 0x7f0501a0;
	public static final int subject_score = 0x7f050160;
	public static final int sy_backBtn = 0x7f050126;
	public static final int syllabus = 0x7f0500e2;
	public static final int syllabus_label = 0x7f0500e3;
	public static final int syllabus_text = 0x7f0500e4;
	public static final int sys_name = 0x7f050014;
	public static final int tag_first = 0x7f050009;
	public static final int tag_second = 0x7f05000a;
	public static final int task_progress = 0x7f0501ca;
	public static final int teacher_face = 0x7f050197;
	public static final int teacher_name = 0x7f050199;
	public static final int teacher_remark = 0x7f050165;
	public static final int teaching_list = 0x7f05012f;
	public static final int tempName_text = 0x7f0500e9;
	public static final int text1 = 0x7f050015;
	public static final int text2 = 0x7f050017;
	public static final int text3 = 0x7f050019;
	public static final int text4 = 0x7f05001a;
	public static final int textView1 = 0x7f050043;
	public static final int time_layout = 0x7f050136;
	public static final int titile_layout_ry = 0x7f050078;
	public static final int titlebar = 0x7f05004c;
	/**
	 * titlebar_btn1 and titlebar_btn2 are shared names, unlike the screen-prefixed forms such as
	 * addTempuser_titlebar_btn1 or groupmsg_titlebar_btn1. More than one inflated layout can use
	 * the same shared id, so findViewById on a parent that contains several of them returns only
	 * the first match.
	 */
	public static final int titlebar_btn1 = 0x7f05004d;
	public static final int titlebar_btn2 = 0x7f05007a;
	public static final int today_new = 0x7f050083;
	public static final int total_num = 0x7f05018f;
	public static final int totally = 0x7f050082;
	/**
	 * touchLayout and touch_layout are two separate ids (entry 0x007c and 0x00a0). Renaming one to
	 * match the other's spelling in a layout changes which view code finds.
	 */
	public static final int touchLayout = 0x7f05007c;
	public static final int touch_layout = 0x7f0500a0;
	public static final int triangle = 0x7f0500c6;
	public static final int tv_announcement = 0x7f05006e;
	public static final int tv_chat_letter = 0x7f050149;
	public static final int tv_name = 0x7f05014d;
	public static final int un_read_num = 0x7f050192;
	public static final int update_setting = 0x7f050124;
	public static final int user_head = 0x7f050184;
	public static final int userlist = 0x7f05013d;
	public static final int username = 0x7f050139;
	public static final int webview = 0x7f05001d;
	public static final int week_five = 0x7f050036;
	public static final int week_four = 0x7f050035;
	public static final int week_one = 0x7f050032;
	public static final int week_seven = 0x7f050038;
	public static final int week_six = 0x7f050037;
	public static final int week_three = 0x7f050034;
	public static final int week_two = 0x7f050033;
	public static final int whatsnew_viewpager = 0x7f0501d6;
	public static final int wordList = 0x7f050092;
	public static final int word_label = 0x7f0500c9;
	public static final int word_text = 0x7f0500ca;
	public static final int wv_oauth = 0x7f050046;
	public static final int year_text = 0x7f0500fe;
}
