package com.neusoft.xxt;

public final class R$array {
    /**
     * Field order is alphabetical, not by ID. Entry numbers run 0 to 3 across the four fields, so
     * the declaration order says nothing about entry order.
     */
    public static final int grades=0x7f090001;
    public static final int leave_word_time_array=0x7f090003;
    public static final int reply_status=0x7f090002;
    public static final int week_name_array=0x7f090000;
}
