package com.neusoft.xxt;

public final class R$color {
    /**
     * Color IDs use type 0x06 and are listed by name, not by entry. For example, white=0x7f060000
     * is entry 0 while alpha_all is entry 0x10. These IDs identify colors and are not ARGB values
     * themselves, so they must go through a resource lookup rather than be used directly as
     * colors.
     */
    public static final int alpha_all=0x7f060010;
    public static final int announcement_detail_bg=0x7f060011;
    public static final int askforhelp_btn_gray=0x7f060039;
    public static final int askforhelp_btn_green=0x7f06003a;
    public static final int askforhelp_filter_text_gray=0x7f06003b;
    public static final int black=0x7f06001f;
    /**
     * The name is used exactly as spelled. Renaming the field breaks every reference to it, even
     * though the numeric ID stays the same.
     */
    public static final int bule_word=0x7f060014;
    public static final int chat_timeline=0x7f060013;
    public static final int chat_toolbar_bg=0x7f060012;
    public static final int contact_name_color=0x7f06002b;
    public static final int contact_shadow_color=0x7f06002a;
    public static final int contact_text_blue=0x7f060029;
    public static final int dark_gray=0x7f060028;
    public static final int dialog_title_color=0x7f060017;
    public static final int divide_line_color=0x7f06001e;
    public static final int end_color=0x7f060033;
    public static final int face_gray_text=0x7f060038;
    public static final int gold=0x7f060001;
    public static final int gray_bg=0x7f060035;
    public static final int homework_gray=0x7f060027;
    public static final int homework_gray_text=0x7f06000f;
    public static final int homework_green_text=0x7f06000e;
    /**
     * The seven homework_week fields hold consecutive entries 0x20 through 0x26. Only the shown
     * values make them adjacent, so code must not compute one ID from another by adding an offset.
     */
    public static final int homework_week1=0x7f060020;
    public static final int homework_week2=0x7f060021;
    public static final int homework_week3=0x7f060022;
    public static final int homework_week4=0x7f060023;
    public static final int homework_week5=0x7f060024;
    public static final int homework_week6=0x7f060025;
    public static final int homework_week7=0x7f060026;
    public static final int im_function_bg_gray=0x7f060018;
    public static final int img_gray=0x7f060009;
    public static final int integral_blue_text=0x7f06002c;
    public static final int integral_red_text=0x7f06003d;
    public static final int integral_text_color=0x7f060034;
    public static final int line_gray=0x7f06000d;
    public static final int login_blue_bg=0x7f060007;
    public static final int login_blue_border=0x7f060008;
    public static final int login_text_blue=0x7f06000b;
    public static final int login_text_gray=0x7f06000a;
    public static final int login_text_yellow=0x7f060005;
    public static final int m_text_color=0x7f060031;
    public static final int mgm_text_color=0x7f060030;
    public static final int mgm_text_gray=0x7f06000c;
    public static final int mgm_tool_color=0x7f060036;
    public static final int mgm_tool_green=0x7f060037;
    public static final int more_click_bg=0x7f06002d;
    public static final int more_text_color=0x7f06002e;
    public static final int multiply_blue=0x7f060019;
    public static final int multiply_text_gray=0x7f06001a;
    public static final int my_dark_gray=0x7f06003c;
    public static final int nickname_yellow=0x7f060004;
    public static final int notice_bg_color=0x7f06002f;
    public static final int popup_sepline=0x7f060016;
    public static final int score_green=0x7f06001d;
    public static final int score_red=0x7f06001c;
    public static final int set_bg_gray=0x7f060002;
    public static final int set_text_gray=0x7f060003;
    public static final int speline_gray=0x7f060015;
    public static final int start_color=0x7f060032;
    public static final int text_black=0x7f06001b;
    public static final int textyellow=0x7f060006;
    public static final int white=0x7f060000;
}
