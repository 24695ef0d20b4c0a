package com.prisario.photoeditor;

/**
 * Holds one resource identifier, named id, as a fixed integer constant.
 */
public final class LayoutIds {
    public static final int id = 2131427328;
}
