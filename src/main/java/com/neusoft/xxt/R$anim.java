package com.neusoft.xxt;

/**
 * Each value packs three fields into one resource ID as 0xPPTTEEEE, with package, type and entry.
 * For example, in=0x7f040002 is package 0x7f, type 0x04 and entry 2. Every ID in this class shares
 * type 0x04.
 */
public final class R$anim {
    /**
     * These are static final int constants, so javac copies their values into every class that
     * reads them. A changed value only takes effect after those classes are recompiled too.
     */
    public static final int down_to_up_in=0x7f040000;
    public static final int hide_anim=0x7f040001;
    public static final int in=0x7f040002;
    public static final int out=0x7f040003;
    public static final int show_anim=0x7f040004;
    public static final int slide_in_from_bottom=0x7f040005;
    public static final int slide_in_from_top=0x7f040006;
    public static final int slide_out_to_bottom=0x7f040007;
    public static final int slide_out_to_top=0x7f040008;
    public static final int spread_anim=0x7f040009;
    public static final int start_anim=0x7f04000a;
    public static final int up_to_down_out=0x7f04000b;
    public static final int zoom_anim=0x7f04000c;
}
