/*
 * Asks the platform media scanner to index one file and reports the resulting Uri. Each
 * constructor stores a path or a File and connects at once. When the connection is up, the File's
 * absolute path is scanned if one was given, otherwise the string path. On completion the
 * connection is closed and the callback receives the Uri.
 */
package com.prisario.photoeditor.photoeditor.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient
{
    private String          path;
    private String          mimeType;
    private ScanCallback    callback;
    private File            file;
    private MediaScannerConnection connection;
    
    public MediaScanner(Context context,
                        String path, 
                        String mimeType, 
                        ScanCallback callback)
    {
        this.callback = callback;
        this.path = path;
        this.mimeType = mimeType;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    public MediaScanner(Context context,
                        File file,
                        String mimeType,
                        ScanCallback callback)
    {
        this.callback = callback;
        this.file = file;
        this.mimeType = mimeType;
        this.connection = new MediaScannerConnection(context, this);
        this.connection.connect();
    }

    @Override
    public final void onMediaScannerConnected()
    {
        if (file != null) {
            connection.scanFile(file.getAbsolutePath(), mimeType);
        } else
            connection.scanFile(path, mimeType);
    }

    /**
     * The callback must not be null; the Uri passed on is whatever the scanner reports, which is
     * null when the scan fails.
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) 
    {
        connection.disconnect();
        callback.onScanned(uri);
    }

}
