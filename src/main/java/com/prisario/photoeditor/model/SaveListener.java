/*
 * The callback through which SaveImageTask reports one finished save.
 */
package com.prisario.photoeditor.model;

import android.net.Uri;

/**
 * Told on the UI thread where a saved image went; the Uri is null when saving failed.
 */
public interface SaveListener {
    void onResult(Uri uri);
}
