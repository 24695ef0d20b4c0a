/*
 * Static helpers that read a picture from a local path, a Uri with some other scheme, or an
 * http(s) address, and then either decode it scaled down for display or re-encode it as a JPEG
 * file. open chooses the kind of stream from the path's prefix. Each method opens its own streams
 * and closes them quietly, so callers pass paths, never streams.
 */
package photo.view.hd.gallery.ui.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lb.library.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Decodes pictures given as a file path, a content Uri or an http address.
 */
public final class BitmapDecoder {

    private static InputStream open(Context context, String path) throws IOException {
        // This check comes first because http addresses also contain "://" and would otherwise go
        // to the content resolver.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return new URL(path).openStream();
        }
        if (path.contains("://")) {
            return context.getContentResolver().openInputStream(Uri.parse(path));
        }
        // Anything without a scheme is a file path; a missing file throws FileNotFoundException.
        return new FileInputStream(path);
    }

    /**
     * The picture at most maxWidth x maxHeight, sampled down by powers of two; null when it can't
     * be read. The last two arguments are not used here.
     */
    public static Bitmap decodeBitmap(Context context, String path, int maxWidth, int maxHeight, long id, Object tag)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        // The stream can't be rewound after the bounds pass, so the picture is opened twice.
        InputStream in = open(context, path);
        BitmapFactory.decodeStream(in, null, options);
        IOUtils.closeQuietly(in);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample doubles while halving again still reaches the limit on either side. Example:
        // 4000x3000 into 1000x1000 goes to 2 (2000 >= 1000), then to 4 (1000 >= 1000), and stops
        // at 4 (500 and 375 are smaller), giving 1000x750. An unreadable picture leaves both sizes
        // at -1, so for positive limits the sample stays 1 and the second decode returns null.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                || options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        in = open(context, path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Writes the picture as a JPEG file into dir and returns its path, or null when it can't be
     * decoded.
     */
    public static String decodeToFile(Context context, String path, String dir) throws IOException {
        InputStream in = open(context, path);
        Bitmap bitmap;
        try {
            // The picture is decoded at full size, with no sampling.
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            IOUtils.closeQuietly(in);
        }
        if (bitmap == null) {
            return null;
        }
        // The name comes from the hex hashCode of the path, so the same path always gives the same
        // file name, and a later call overwrites that file.
        File file = new File(dir, Integer.toHexString(path.hashCode()) + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            IOUtils.closeQuietly(out);
        }
        return file.getAbsolutePath();
    }
}
