/*
 * Holds four resource identifiers as constants: two fixed integers and two animation resources
 * from R.
 */
package com.prisario.photoeditor;

public final class AttrIds {
    public static final int firstAttr = 2130771988;

    public static final int secondAttr = 2130771989;

    public static final int preview_in = R.anim.preview_in;

    public static final int preview_out = R.anim.preview_out;
}
