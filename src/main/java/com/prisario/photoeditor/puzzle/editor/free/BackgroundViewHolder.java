/*
 * Binds one cell of the background strip and reacts to taps and download events. The cell's
 * DownloadProgressView state decides what a tap does: state 0 starts downloading the cell's url,
 * and state 3 either opens PuzzleSelectActivity for a picked background or loads the cell's
 * background, stores it as the free skin in prefs and moves the adapter's mark. Downloadable cells
 * register the holder as a DownloadListener on bind, and each callback first checks that the
 * holder is attached and that the url belongs to the cell it now shows.
 */
package com.prisario.photoeditor.puzzle.editor.free;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisario.photoeditor.R;
import com.prisario.photoeditor.model.download.DownloadListener;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.puzzle.editor.PuzzleActivity;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.prisario.photoeditor.puzzle.select.PuzzleSelectActivity;
import com.lb.library.ToastUtils;

/**
 * One cell of the background strip. Cell 0 opens the image picker, cells 1 and 2 are built in, and
 * higher cells must be downloaded first.
 */
final class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DownloadListener {

    final FreeLayoutView owner;
    private View selectedView;
    private ImageView iconView;
    private final DownloadProgressView progressView;

    BackgroundViewHolder(FreeLayoutView owner, View itemView) {
        super(itemView);
        this.owner = owner;
        iconView = (ImageView) itemView.findViewById(R.id.item_icon);
        selectedView = itemView.findViewById(R.id.item_selected);
        progressView = (DownloadProgressView) itemView.findViewById(R.id.download_progress);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // States as used here: 0 not downloaded, 1 requested, 2 downloading, 3 ready. A tap in
        // state 0 starts the download, and taps in states 1 or 2 do nothing.
        if (progressView.getState() == 0) {
            progressView.setState(1);
            // State 1 is set before the request, so a second tap before the start event is
            // ignored.
            DownloadManager.download(owner.adapter.urls[getAdapterPosition()], this);
        } else if (progressView.getState() == 3) {
            if (getAdapterPosition() == 0) {
                PuzzleActivity activity = owner.activity;
                Intent intent = new Intent(activity, PuzzleSelectActivity.class);
                intent.setAction("action_pick_image");
                // onImageSelected treats request code 2 as a background pick.
                activity.startActivityForResult(intent, 2);
            } else {
                String skin;
                // Built-in cells use the icon asset one below their position, e.g. cell 2 uses
                // free_1.webp. Higher cells use the downloaded file instead.
                if (getAdapterPosition() <= 2) {
                    owner.loadBackground(TemplateParser.getFreeIconPath(getAdapterPosition() - 1));
                    skin = owner.adapter.getPath(getAdapterPosition() - 1);
                } else {
                    skin = DownloadManager.getFilePath(owner.adapter.urls[getAdapterPosition()]);
                    owner.loadBackground(skin);
                }
                // The preference stores the same path string that selectPath receives.
                owner.activity.getPrefs().setFreeSkin(skin);
                // Maps skin back to this cell: for cell 2 the path at items index 1 gives 1 + 1 =
                // 2, and a downloaded file matches its own url's cell.
                owner.adapter.selectPath(skin);
            }
        }
    }

    /**
     * Cell positions are one above the icon asset index because cell 0 is the add cell.
     * Downloadable cells take their state from DownloadManager and register this holder for
     * updates.
     */
    final void bindState(int position, boolean selected) {
        if (position == 0) {
            // The add cell is always ready, so a tap on it opens the picker.
            progressView.setState(3);
            StickerImageLoader.loadObject(iconView, R.drawable.ic_free_add);
        } else {
            StickerImageLoader.loadAsset(iconView, TemplateParser.getFreeIconPath(position - 1));
            if (position > 2) {
                // The state comes from DownloadManager, so a cell rebound during a download shows
                // where that download is.
                progressView.setState(DownloadManager.getState(owner.adapter.urls[position]));
                // Registering on each bind lets a recycled holder follow whichever url it now
                // shows; the url checks in the callbacks ignore events for other cells.
                DownloadManager.addListener(owner.adapter.urls[position], this);
            } else {
                progressView.setState(3);
            }
        }
        setSelectedVisible(selected);
    }

    public final void setSelectedVisible(boolean visible) {
        selectedView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onDownloadStart(String url) {
        // NO_POSITION means the holder is not bound to an item, so the event is dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // A recycled holder can still be registered for an older url; only the url of its current
        // cell updates the view.
        if (url.equals(owner.adapter.urls[getAdapterPosition()])) {
            progressView.setState(2);
            progressView.setProgress(0.0F);
        }
    }

    @Override
    public final void onDownloadProgress(String url, long progress, long total) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (url.equals(owner.adapter.urls[getAdapterPosition()])) {
            progressView.setState(2);
            // For example, 512 of 2048 shows 0.25.
            progressView.setProgress(progress / (float) total);
        }
    }

    @Override
    public final void onDownloadFinished(String url, boolean success) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        if (url.equals(owner.adapter.urls[getAdapterPosition()])) {
            if (success) {
                // Ready cells load the downloaded file on their next tap.
                progressView.setState(3);
                ToastUtils.show(owner.activity, R.string.download_success);
            } else {
                // A failure goes back to state 0, so a later tap retries the download.
                progressView.setState(0);
                ToastUtils.show(owner.activity, R.string.download_failed);
            }
        }
    }
}
