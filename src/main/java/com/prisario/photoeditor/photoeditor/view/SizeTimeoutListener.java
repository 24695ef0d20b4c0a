/*
 * SizeView calls this from its delayed runnable, on the UI thread.
 */
package com.prisario.photoeditor.photoeditor.view;

/**
 * Told when the brush size view has been shown long enough and is to be hidden.
 */
public interface SizeTimeoutListener {

    void hideSizeView();
}
