/*
 * One preview page: a zoomable image view plus a play icon. bind picks an image loader based on
 * the item's width, shows the icon unless getMediaType() is 0, and allows zoom only for images.
 * Tapping the icon starts VideoPlayerActivity with the item's file as the intent data. Taps on the
 * image view reach onClick too, but they do nothing.
 */
package photo.view.hd.gallery.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.VideoPlayerActivity;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.view.loader.ImageLoader;
import photo.view.hd.gallery.view.subscaleview.ScaleImageView;

final class PhotoPreviewHolder extends PageHolder implements View.OnClickListener {
  public MediaItem photo;

  ImageView videoIcon;
  ScaleImageView imageView;
  private BaseActivity activity;
  final PhotoPreviewAdapter owner;

  PhotoPreviewHolder(PhotoPreviewAdapter owner, BaseActivity activity, View view) {
    super(view);
    this.owner = owner;
    this.activity = activity;
    videoIcon = (ImageView) view.findViewById(R.id.preview_video_icon);
    videoIcon.setOnClickListener(this);
    imageView = (ScaleImageView) view.findViewById(R.id.preview_image_view);
    imageView.setOnClickListener(this);
    // setup runs once at construction, before any bind loads an image into the view.
    imageView.setup();
  }

  final void bind(MediaItem photo) {
    this.photo = photo;
    videoIcon.setVisibility(photo.getMediaType() == 0 ? View.GONE : View.VISIBLE);
    // A width of 0 uses loadImage; any other width uses loadScaledImage.
    if (photo.width == 0)
      ImageLoader.loadImage(activity, photo, imageView);
    else
      ImageLoader.loadScaledImage(activity, photo, imageView);
    // Zoom is turned off for non-image items, so only still images can be scaled.
    if (photo.isImage())
      imageView.setZoomEnabled(true);
    else
      imageView.setZoomEnabled(false);
  }

  @Override public final void onClick(View view) {
    // Only the play icon acts; clicks from the image view fall through with no effect.
    if (view.getId() == R.id.preview_video_icon) {
      Context context = activity;
      Intent intent = new Intent(context, VideoPlayerActivity.class);
      File file = new File(photo.path);
      // From API 24 on, files are passed as content URIs through the FileProvider
      intent.setData(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
          ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
          : Uri.fromFile(file));
      context.startActivity(intent);
    }
  }
}
