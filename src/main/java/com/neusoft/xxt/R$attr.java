package com.neusoft.xxt;

public final class R$attr {
    /**
     * All attribute IDs use type 0x01. Each value must stay unique within the type, because
     * lookups by ID would otherwise resolve to the wrong attribute.
     */
    public static final int ptrAdapterViewBackground=0x7f010010;
    public static final int ptrAnimationStyle=0x7f01000c;
    public static final int ptrDrawable=0x7f010006;
    public static final int ptrDrawableBottom=0x7f010012;
    public static final int ptrDrawableEnd=0x7f010008;
    public static final int ptrDrawableStart=0x7f010007;
    public static final int ptrDrawableTop=0x7f010011;
    public static final int ptrHeaderBackground=0x7f010001;
    public static final int ptrHeaderSubTextColor=0x7f010003;
    public static final int ptrHeaderTextAppearance=0x7f01000a;
    public static final int ptrHeaderTextColor=0x7f010002;
    public static final int ptrListViewExtrasEnabled=0x7f01000e;
    /**
     * As a compile-time constant, this ID is inlined into callers. Reordering or renaming the
     * attributes without rebuilding every user would leave stale numbers in place.
     */
    public static final int ptrMode=0x7f010004;
    public static final int ptrOverScroll=0x7f010009;
    public static final int ptrRefreshableViewBackground=0x7f010000;
    public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
    public static final int ptrShowIndicator=0x7f010005;
    public static final int ptrSubHeaderTextAppearance=0x7f01000b;
}
