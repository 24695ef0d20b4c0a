/*
 * Holds global mutable settings, so a change affects every filter that reads them afterwards.
 */
package com.prisario.photoeditor.filter.base;

/**
 * Settings shared by the filters. mode picks OverlayFilter's shader: 0 the default one, else the
 * alternative.
 */
public final class FilterConfig {
    public static int mode = 0;

    private FilterConfig() {
    }
}
