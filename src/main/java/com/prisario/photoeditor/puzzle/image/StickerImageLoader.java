package com.prisario.photoeditor.puzzle.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prisario.photoeditor.GlideOptions;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.view.sticker.StickerView;

public final class StickerImageLoader {

    public static String[] stickerAssets;

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Computes the diagonal in inches from the pixel counts and per-axis dpi. For example,
        // 1080x1920 at 400 dpi gives 2.7 and 4.8 inches, a diagonal near 5.5, so the full display
        // sides are used.
        double size = Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
        if (size >= 6.0) {
            // Screens of 6 inches or more load at half the display size
            shortSide = Math.min(metrics.widthPixels, metrics.heightPixels) / 2;
            longSide = Math.max(metrics.widthPixels, metrics.heightPixels) / 2;
        } else {
            shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        // Holds 27 asset URLs: sticker0 to sticker6 are PNG, and sticker7 to sticker26 are WebP.
        stickerAssets = new String[]{"file:///android_asset/sticker/sticker0.png", "file:///android_asset/sticker/sticker1.png"
                , "file:///android_asset/sticker/sticker2.png", "file:///android_asset/sticker/sticker3.png"
                , "file:///android_asset/sticker/sticker4.png", "file:///android_asset/sticker/sticker5.png"
                , "file:///android_asset/sticker/sticker6.png", "file:///android_asset/sticker/sticker7.webp"

                , "file:///android_asset/sticker/sticker8.webp", "file:///android_asset/sticker/sticker9.webp"
                , "file:///android_asset/sticker/sticker10.webp", "file:///android_asset/sticker/sticker11.webp"
                , "file:///android_asset/sticker/sticker12.webp", "file:///android_asset/sticker/sticker13.webp"
                , "file:///android_asset/sticker/sticker14.webp", "file:///android_asset/sticker/sticker15.webp"

                , "file:///android_asset/sticker/sticker16.webp", "file:///android_asset/sticker/sticker17.webp"
                , "file:///android_asset/sticker/sticker18.webp", "file:///android_asset/sticker/sticker19.webp"
                , "file:///android_asset/sticker/sticker20.webp", "file:///android_asset/sticker/sticker21.webp"
                , "file:///android_asset/sticker/sticker22.webp", "file:///android_asset/sticker/sticker23.webp"

                , "file:///android_asset/sticker/sticker24.webp", "file:///android_asset/sticker/sticker25.webp"
                , "file:///android_asset/sticker/sticker26.webp"};
    }

    /**
     * These fields are declared without initializers, so the values written by the static block
     * above are kept. Adding "= 0" here would reset them after that block runs.
     */
    private static int longSide;
    private static int shortSide;

    public static String stickerPath(int index) {
        // Builds a relative asset path with a .png extension for any index.
        return "sticker/sticker" + index + ".png";
    }

    public static void load(ImageView imageView, String url) {
        if (url == null) {
            return;
        }
        // Relative paths are read from the app's assets; absolute file paths pass through
        // unchanged.
        if (!url.startsWith("/")) {
            url = "file:///android_asset/" + url;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImageRaw(ImageView imageView, String path) {
        // Shows GlideOptions.defaultImage while loading and on error, and caches the decoded
        // resource on disk.
        Glide.with(imageView.getContext()).load(path).apply(new RequestOptions().placeholder(GlideOptions.defaultImage)
                .error(GlideOptions.defaultImage).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
    }

    public static void loadAsset(ImageView imageView, String asset) {
        loadObject(imageView, asset.startsWith("/") ? asset : "file:///android_asset/" + asset);
    }

    public static void loadResource(ImageView imageView, int res) {
        loadObject(imageView, res);
    }

    public static void loadObject(ImageView imageView, Object object) {
        // Skipping both caches makes every call decode the source again.
        Glide.with(imageView.getContext()).load(object).apply(new RequestOptions().error(GlideOptions.defaultImage)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void loadBytes(ImageView imageView, byte[] bytes) {
        // Decodes on the calling thread. BitmapFactory returns null for data it cannot decode, and
        // that result is still stored in EditHistory and set on the view.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        EditHistory.getInstance().setCurrentBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    public static void loadSticker(StickerView stickerView, String asset, RequestListener<Bitmap> requestListener) {
        String path = asset.startsWith("/") ? asset : "file:///android_asset/" + asset;
        // ARGB_8888 keeps the alpha channel. The request listener sees the outcome before
        // StickerBitmapTarget adds the sticker.
        Glide.with(stickerView.getContext()).asBitmap().load(path)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(requestListener)
                .into(new StickerBitmapTarget(stickerView));
    }

    public static void loadTransformed(Context context, Target<Bitmap> target, String url,
                                       BitmapTransformation transformation) {
        // Sizes the load to a square with sides of shortSide, so the transformation receives that
        // value as outWidth and outHeight.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().override(shortSide, shortSide)
                .error(GlideOptions.defaultImage)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(transformation))
                .into(target);
    }
}
