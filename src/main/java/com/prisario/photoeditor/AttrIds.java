package com.prisario.photoeditor;

/**
 * Compile-time constants are inlined by callers, so changes need them recompiled.
 */
public final class AttrIds {
    public static final int firstAttr = 2130771988;

    public static final int secondAttr = 2130771989;
}
