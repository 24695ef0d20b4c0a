/*
 * Receives the content Uri that MediaScanner gets once its single scan completes.
 */
package com.prisario.photoeditor.photoeditor.util;

import android.net.Uri;

public interface ScanCallback
{
    void onScanned(Uri uri);
}
