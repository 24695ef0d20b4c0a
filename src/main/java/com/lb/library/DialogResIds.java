/*
 * Declares four public int constants that other code reads by name; the class has no methods or
 * state.
 */
package com.lb.library;

public final class DialogResIds {
    public static final int dialogTitleRes = 2131558643;

    public static final int dialogMessageRes = 2131558644;

    public static final int dialogButtonRes = 2131558645;

    public static final int dialogLayoutRes = 2131558646;
}
