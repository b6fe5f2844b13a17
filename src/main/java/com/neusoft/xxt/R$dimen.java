package com.neusoft.xxt;

public final class R$dimen {
    /**
     * Dimension IDs use type 0x07. The number in a name like dip_10 is part of the identifier
     * only, and the field value is the entry ID, not a size in pixels or density-independent
     * units.
     */
    public static final int dip_10=0x7f070008;
    public static final int dip_100=0x7f07001f;
    public static final int dip_11=0x7f070009;
    public static final int dip_12=0x7f07000a;
    public static final int dip_120=0x7f070020;
    public static final int dip_13=0x7f07000b;
    public static final int dip_138=0x7f070021;
    public static final int dip_14=0x7f07000c;
    public static final int dip_140=0x7f070022;
    public static final int dip_15=0x7f07000d;
    public static final int dip_150=0x7f070023;
    public static final int dip_158=0x7f070024;
    public static final int dip_16=0x7f07000e;
    public static final int dip_165=0x7f070025;
    public static final int dip_168=0x7f070026;
    public static final int dip_17=0x7f07000f;
    public static final int dip_170=0x7f070027;
    public static final int dip_18=0x7f070010;
    public static final int dip_185=0x7f070028;
    public static final int dip_19=0x7f070011;
    public static final int dip_194=0x7f070029;
    /**
     * This field shows that alphabetical order differs from ID order. dip_2 is entry 0, which is
     * lower than dip_10 at entry 8 even though it is declared later.
     */
    public static final int dip_2=0x7f070000;
    public static final int dip_20=0x7f070012;
    public static final int dip_200=0x7f07002a;
    public static final int dip_220=0x7f07002b;
    public static final int dip_258=0x7f07002c;
    public static final int dip_268=0x7f07002d;
    public static final int dip_3=0x7f070001;
    public static final int dip_4=0x7f070002;
    public static final int dip_430=0x7f07002e;
    public static final int dip_5=0x7f070003;
    public static final int dip_50=0x7f07001e;
    public static final int dip_6=0x7f070004;
    public static final int dip_7=0x7f070005;
    public static final int dip_8=0x7f070006;
    public static final int dip_9=0x7f070007;
    public static final int header_footer_left_right_padding=0x7f070032;
    public static final int header_footer_top_bottom_padding=0x7f070033;
    public static final int indicator_corner_radius=0x7f070030;
    public static final int indicator_internal_padding=0x7f070031;
    public static final int indicator_right_padding=0x7f07002f;
    /**
     * The sp_ fields occupy entries 0x13 through 0x1d. They are distinct IDs from the dip_ fields
     * that share the same numeric suffix.
     */
    public static final int sp_10=0x7f070013;
    public static final int sp_11=0x7f070014;
    public static final int sp_12=0x7f070015;
    public static final int sp_13=0x7f070016;
    public static final int sp_14=0x7f070017;
    public static final int sp_15=0x7f070018;
    public static final int sp_16=0x7f070019;
    public static final int sp_17=0x7f07001a;
    public static final int sp_18=0x7f07001b;
    public static final int sp_19=0x7f07001c;
    public static final int sp_20=0x7f07001d;
}
