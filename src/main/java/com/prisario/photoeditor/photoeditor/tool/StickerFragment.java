/*
 * Runs the sticker screen. It sizes a StickerView to the aspect ratio of the current history
 * bitmap, gives it flip and scale handles, and fills a horizontal list of stickers to place. On
 * confirm with stickers placed, it shows a loading indicator and renders on a worker through
 * RenderStickerTask. ApplyStickerTask then stores the result and closes the screen. With no
 * stickers, the photo is stored unchanged. The worker task reads photoBitmap and stickerView from
 * this fragment.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.photoeditor.Dimens;
import com.prisario.photoeditor.Drawables;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.Layouts;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;
import com.prisario.photoeditor.photoeditor.sticker.StickerFlipIcon;
import com.prisario.photoeditor.photoeditor.sticker.StickerTouchAdapter;
import com.prisario.photoeditor.photoeditor.sticker.StickerView;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.DensityUtils;
import com.lb.library.DisplayUtils;

import java.util.Arrays;

public final class StickerFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set in onAttach. StickerAdapter and the render tasks reach the activity through this field.
     */
    PhotoEditorActivity activity;
    /**
     * The history bitmap shown beneath the stickers. Its pixel size sets the size of the rendered
     * result.
     */
    Bitmap photoBitmap;
    StickerView stickerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_sticker, null);
        view.setOnTouchListener(this);
        photoBitmap = EditHistory.getInstance().getCurrentBitmap();
        stickerView = (StickerView) view.findViewById(Ids.sticker_view);
        // fit the sticker view to the bitmap's aspect ratio
        float bitmapRatio = (float) photoBitmap.getHeight() / (float) photoBitmap.getWidth();
        int screenWidth = DisplayUtils.getDisplayMetrics(activity).widthPixels;
        // The free height is the screen height minus the bar height and a further 64 dp.
        float screenHeight = DisplayUtils.getDisplayMetrics(activity).heightPixels
                - activity.getResources().getDimensionPixelSize(Dimens.bar_height)
                - DensityUtils.dp2px(activity, 64f);
        float screenRatio = screenHeight / (float) screenWidth;

        ViewGroup.LayoutParams layoutParams = stickerView.getLayoutParams();

        if (bitmapRatio > screenRatio) {
            layoutParams.width = (int) (screenHeight / bitmapRatio);
        } else if (bitmapRatio < screenRatio) {
            layoutParams.height = (int) (screenWidth * bitmapRatio);
        }
        stickerView.setLayoutParams(layoutParams);

        // Both handles use a 10 dp icon radius, converted to pixels.
        int iconRadius = DensityUtils.dp2px(activity, 10f);
        DrawableSticker flipIcon = new DrawableSticker(VectorDrawableCompat.create(activity.getResources(), Drawables.sticker_icon_flip, null), 0);
        flipIcon.setIconRadius(iconRadius);
        flipIcon.setIconAction(new StickerFlipIcon());
        DrawableSticker scaleIcon = new DrawableSticker(VectorDrawableCompat.create(activity.getResources(), Drawables.sticker_icon_touch, null), 3);
        scaleIcon.setIconRadius(iconRadius);
        scaleIcon.setIconAction(new StickerTouchAdapter());

        stickerView.setIcons(Arrays.asList(flipIcon, scaleIcon));
        stickerView.showIcons();
        stickerView.showBorder();

        RecyclerView recyclerView = (RecyclerView) view.findViewById(Ids.sticker_list);
        int spacing = activity.getResources().getDimensionPixelSize(Dimens.sticker_item_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(this, spacing));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new StickerAdapter(this));

        ((ImageView) view.findViewById(Ids.sticker_image)).setImageBitmap(photoBitmap);

        view.findViewById(Ids.back).setOnClickListener(this);
        view.findViewById(Ids.confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.confirm) {
            // Rendering runs only when a sticker has been placed. The loading indicator stays up
            // until ApplyStickerTask hides it.
            if (stickerView.getStickerCount() > 0) {
                activity.showLoading(true);
                ThreadUtils.runOnWorker(new RenderStickerTask(this));
            } else {
                // With no stickers, the unchanged photo is stored, so confirm leaves through
                // setBitmap and onBackPressed in both branches.
                activity.setBitmap(photoBitmap);
                activity.onBackPressed();
            }
        } else if (id == Ids.back) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs each time the view is torn down, even if the fragment instance itself is kept.
        super.onDestroyView();
        DownloadManager.release();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch on the root, so taps don't reach views behind this fragment.
        return true;
    }
}
