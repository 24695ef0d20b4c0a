/*
 * Binds one row of the sticker picker, showing the sticker's thumbnail and download state. A click
 * starts the download if the sticker is not yet on the device; otherwise the sticker is added to
 * the fragment's sticker view. Bundled stickers are read from the app assets, and downloaded ones
 * are loaded from their file through Glide into a DrawableTarget. For downloadable rows, the
 * holder registers itself with DownloadManager as a listener. The download callbacks then update
 * the progress view and, on success, add the sticker at once.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.download.DownloadKind;
import com.prisario.photoeditor.model.download.DownloadListener;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.lb.library.IOUtils;
import com.lb.library.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

final class StickerDownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {
    private final ImageView icon;
    private final DownloadProgressView progressView;
    /**
     * Also read by DrawableTarget, which adds the loaded sticker to this fragment's sticker view.
     */
    final StickerFragment fragment;

    public StickerDownloadViewHolder(StickerFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.icon = (ImageView) view.findViewById(Ids.stickerIcon);
        this.progressView = (DownloadProgressView) view.findViewById(Ids.downloadProgress);
        view.setOnClickListener(this);
    }

    /**
     * Bundled positions 0 to 6 are always set to state 3, the value also set after a successful
     * download. Later positions take their state from DownloadManager and subscribe this holder to
     * that file's callbacks.
     */
    public final void bind(int position) {
        StickerImageLoader.loadObject(this.icon, (Object) StickerImageLoader.stickerAssets[position]);
        // Stickers after the bundled ones have to be downloaded first
        if (position > 6) {
            String fileName = DownloadKind.stickerNames[position];
            this.progressView.setState(DownloadManager.getState(fileName));
            DownloadManager.addListener(fileName, this);
            return;
        }
        this.progressView.setState(3);
    }

    @Override
    public final void onClick(View view) {
        // State defaults to 3 when the row has no file name, so such a row goes straight to
        // loadIcon.
        int state = 3;
        String fileName = DownloadKind.stickerNames[getAdapterPosition()];
        if (!TextUtils.isEmpty(fileName)) {
            state = DownloadManager.getState(fileName);
        }
        // States 1 and 2 are the values set around an ongoing download, so a click during one is
        // ignored.
        if (state == 2 || state == 1) {
            return;
        }
        // State 0 starts a download. The view shows 1 until DownloadManager reports back through
        // this holder's callbacks.
        if (state == 0) {
            this.progressView.setState(1);
            DownloadManager.download(DownloadKind.stickerNames[getAdapterPosition()], this);
            return;
        }
        loadIcon();
    }

    @SuppressLint("CheckResult")
    private void loadIcon() {
        // No more stickers may be added once the limit is reached
        if (this.fragment.stickerView.getStickerCount() >= 7) {
            // With 7 or more stickers already on the view, only the dialog is shown and nothing is
            // added.
            EditorUtils.showDialog(this.fragment.activity);
        } else if (getAdapterPosition() < 7) {
            Drawable drawable;
            // Positions below 7 are read from the bundled assets rather than the download
            // folder.
            String path = StickerImageLoader.stickerPath(getAdapterPosition());
            // Declared outside the try so the finally block can reach it whether open succeeded or
            // not.
            InputStream inputStream = null;
            try {
                inputStream = this.fragment.activity.getAssets().open(path);
                drawable = Drawable.createFromStream(inputStream, null);
            } catch (IOException e) {
                e.printStackTrace();
                // If the asset cannot be read, the thumbnail drawable already shown in this row is
                // used as the sticker instead.
                drawable = this.icon.getDrawable();
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
            this.fragment.stickerView.addSticker(new DrawableSticker(drawable));
        } else {
            // Memory and disk caching are both switched off for this load, so Glide reads the file
            // from its path each time. DrawableTarget adds the sticker once the drawable is ready.
            Glide.with(this.fragment.activity).load(DownloadManager.getFilePath(DownloadKind.stickerNames[getAdapterPosition()]))
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(new DrawableTarget(this));
        }
    }

    @Override
    public final void onDownloadStart(String key) {
        // Callbacks arrive for any file. They are ignored when the position is -1, and otherwise
        // handled only for this row's file name.
        if (getAdapterPosition() == -1) {
            // -1 is RecyclerView.NO_POSITION, returned while the holder is not tied to an adapter
            // row; it could not index stickerNames.
            return;
        }
        if (key.equals(DownloadKind.stickerNames[getAdapterPosition()])) {
            this.progressView.setState(2);
            this.progressView.setProgress(0.0f);
        }
    }

    @Override
    public final void onDownloadFinished(String key, boolean success) {
        if (getAdapterPosition() == -1) {
            return;
        }
        if (key.equals(DownloadKind.stickerNames[getAdapterPosition()])) {
            if (success) {
                this.progressView.setState(3);
                ToastUtils.show(this.fragment.activity, StringRes.downloadSucceed);
                // A successful download adds the sticker at once: loadIcon takes the Glide branch
                // for positions 7 and above.
                loadIcon();
                return;
            }
            this.progressView.setState(0);
            ToastUtils.show(this.fragment.activity, StringRes.downloadFailed);
        }
    }

    @Override
    public final void onDownloadProgress(String key, long done, long total) {
        if (getAdapterPosition() == -1) {
            return;
        }
        if (key.equals(DownloadKind.stickerNames[getAdapterPosition()])) {
            this.progressView.setState(2);
            // The fraction of the total is shown: 300 of 1200 bytes sets 0.25.
            this.progressView.setProgress(((float) done) / ((float) total));
        }
    }
}
