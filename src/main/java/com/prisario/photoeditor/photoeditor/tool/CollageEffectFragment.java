/*
 * Lets the user pick one of thirteen GPU effects for the current edit-history bitmap and save the
 * result. On view creation it reads the current bitmap and makes a small centered-square preview
 * from it. It then builds the filter list and hands it to a horizontal list through the adapter:
 * index 0 is the view's existing filter, 1 to 9 are overlay bitmaps, and 10 to 12 are scan line,
 * halftone and resolution filters. Save either runs a snapshot on a worker thread or, for index 0,
 * returns the source unchanged. Overlay bitmaps are released when the view is destroyed.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prisario.photoeditor.ColorRes;
import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.GlideOptions;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.filter.BitmapFilter;
import com.prisario.photoeditor.filter.HalftoneFilter;
import com.prisario.photoeditor.filter.ResolutionFilter;
import com.prisario.photoeditor.filter.ScanLineFilter;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.GPUImageView;
import com.lb.library.DensityUtils;
import com.lb.library.DisplayUtils;

import java.util.ArrayList;

public final class CollageEffectFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private Bitmap sourceBitmap;
    /**
     * Downscaled centered square of the source; its width and height set the size of every overlay
     * bitmap made in createFilter.
     */
    Bitmap previewBitmap;
    GPUImageView imageView;
    ArrayList filters;
    /**
     * Index into filters of the selected effect; 0 means the view's own filter, so saving hands
     * back the source untouched.
     */
    int currentIndex;
    int bitmapWidth;
    int bitmapHeight;
    /**
     * Number of effects: createFilterList fills indices 0 to 12 from it, and the list-width sum in
     * onCreateView multiplies by it.
     */
    private final int filterCount = 13;
    private static final int FILTER_END = 12;
    GPUFilter currentFilter;
    PhotoEditorActivity activity;
    EffectAdapter adapter;

    /**
     * 获取特效滤镜图标
     */
    public static int getFilterIconRes(int index) {
        // Any index outside 1 to 9, including 0 and 10 to 12, falls through the switch and keeps
        // effect1.
        int iconRes = GlideOptions.effect1;
        switch (index) {
            case 1:
                iconRes = GlideOptions.effect1;
                break;
            case 2:
                iconRes = GlideOptions.effect2;
                break;
            case 3:
                iconRes = GlideOptions.effect3;
                break;
            case 4:
                iconRes = GlideOptions.effect4;
                break;
            case 5:
                iconRes = GlideOptions.effect5;
                break;
            case 6:
                iconRes = GlideOptions.effect6;
                break;
            case 7:
                iconRes = GlideOptions.effect7;
                break;
            case 8:
                iconRes = GlideOptions.effect8;
                break;
            case 9:
                iconRes = GlideOptions.effect9;
                break;
        }
        return iconRes;
    }

    /**
     * Draws the icon for index, stretched to width by height, into a new bitmap; on API 21 and
     * above the bitmap uses ARGB_4444, otherwise ARGB_8888.
     */
    public final Bitmap createIconBitmap(int index, int width, int height) {
        int res = getFilterIconRes(index);
        Drawable drawable = ContextCompat.getDrawable(this.activity, res);
        drawable.setBounds(0, 0, width, height);
        Bitmap.Config config = Build.VERSION.SDK_INT >= 21 ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not PhotoEditorActivity; every later use of
        // activity relies on this cast.
        this.activity = (PhotoEditorActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(LayoutRes.fragment_collage, null);
        view.setOnTouchListener(this);
        view.findViewById(IdRes.collage_back).setOnClickListener(this);
        view.findViewById(IdRes.collage_save).setOnClickListener(this);
        sourceBitmap = EditHistory.getInstance().getCurrentBitmap();
        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();
        Matrix matrix = new Matrix();
        float ratio = (float) bitmapHeight / bitmapWidth;
        // Scales by 0.2 when either side exceeds a fifth of the screen; e.g. width 1000 on a
        // 1080-wide screen exceeds 216, so a 1000x1000 crop becomes 200x200.
        if (bitmapWidth > DisplayUtils.getDisplayMetrics(activity).widthPixels / 5 || bitmapHeight > DisplayUtils.getDisplayMetrics(activity).heightPixels / 5) {
            matrix.postScale(0.2f, 0.2f);
        }
        // Crop a centered square for the preview
        if (ratio > 1) {
            // Taller image: 1000x1600 gives a y offset of (1600-1000)/2 = 300 and a 1000x1000
            // square.
            previewBitmap = Bitmap.createBitmap(sourceBitmap, 0, (bitmapHeight - bitmapWidth) / 2, bitmapWidth, bitmapWidth, matrix, false);
        } else if (ratio < 1) {
            // Wider image: the x offset centers a square whose side is the height.
            previewBitmap = Bitmap.createBitmap(sourceBitmap, (bitmapWidth - bitmapHeight) / 2, 0, bitmapHeight, bitmapHeight, matrix, false);
        } else {
            previewBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
        }
        imageView = view.findViewById(IdRes.collage_image);
        int color = activity.getResources().getColor(ColorRes.image_background);
        // The background color is passed to the GPU view as 0 to 1 floats per channel.
        imageView.setRgb(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
        // Must come after imageView and previewBitmap are set, since createFilter(0) reads the
        // view's filter and overlay filters size their bitmaps from the preview.
        filters = createFilterList();
        currentIndex = 0;
        currentFilter = (GPUFilter) filters.get(currentIndex);
        RecyclerView filterRecyclerView = view.findViewById(IdRes.collage_list);
        int dimens = activity.getResources().getDimensionPixelSize(DimenRes.collage_item_spacing);
        FilterSpacingDecoration decoration = new FilterSpacingDecoration(this, dimens);
        filterRecyclerView.addItemDecoration(decoration);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new EffectAdapter(this);
        filterRecyclerView.setAdapter(adapter);
        // Total item width minus screen width: 13 items, each with spacing on both sides plus
        // 56dp; e.g. 4 px spacing and 56 px items on a 1080 screen give 104 + 728 - 1080 = -248.
        int width = dimens * 2 * filterCount + DensityUtils.dp2px(activity, 56f) * filterCount - DisplayUtils.getDisplayMetrics(activity).widthPixels;
        // Center the list when all items fit on screen
        if (width < 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterRecyclerView.getLayoutParams();
            // Negative slack is split between both sides, so -248 gives 124 px margins on each.
            params.leftMargin = -width / 2;
            params.rightMargin = -width / 2;
        }
        // The GPU view gets the full source, not the preview.
        imageView.setImage(sourceBitmap);
        return view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Marks every touch on the root view as handled.
        return true;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.collage_back) {
            activity.onBackPressed();
        } else if (id == IdRes.collage_save) {
            // Index 0 is the unchanged image, so no render is needed.
            if (currentIndex != 0) {
                activity.showLoading(true);
                imageView.setVisibility(View.GONE);
                // The snapshot runs off the main thread while the loading indicator shows.
                ThreadUtils.runOnWorker(new SnapshotRunnable(this));
            } else {
                activity.setBitmap(sourceBitmap);
                activity.onBackPressed();
            }
        }
    }

    private ArrayList createFilterList() {
        ArrayList filters = new ArrayList();
        for (int i = 0; i < filterCount; i++) {
            filters.add(i, createFilter(i));
        }
        return filters;
    }

    /**
     * 获取对应效果的特效滤镜
     */
    final GPUFilter createFilter(int type) {
        // Index 0 reuses the view's current filter, 10, 11 and 12 build new fixed GPU filters, and
        // every other index wraps an overlay bitmap of the preview's size.
        switch (type) {
            case 0:
                return imageView.getFilter();
            case FILTER_END - 2:
                return new ScanLineFilter(activity);
            case FILTER_END - 1:
                return new HalftoneFilter(activity);
            case FILTER_END:
                return new ResolutionFilter(activity);

            default:
                // Effects 1 to 9 lay their own art over the image.
                BitmapFilter filter = new BitmapFilter();
                filter.setBitmap(createIconBitmap(type, previewBitmap.getWidth(), previewBitmap.getHeight()));
                return filter;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Only BitmapFilter entries hold overlay bitmaps to release; other filters are left as
        // they are.
        for (int i = 0; i < filters.size(); i++) {
            GPUFilter filter = (GPUFilter) filters.get(i);
            if (filter instanceof BitmapFilter) {
                ((BitmapFilter) filter).release();
            }
        }
    }
}
