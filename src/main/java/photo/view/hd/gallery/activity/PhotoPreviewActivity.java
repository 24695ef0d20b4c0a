/*
 * start() puts the photo list, the selection and the first page in static fields and then launches
 * the screen; initViews reads them back, so start() must run before every launch. The pager shows
 * the photos, and updateBar keeps the check box and the selected-count title in step with the page
 * shown, after each page change and each toggle. Whether the guide shows depends on a stored
 * preference.
 */
package photo.view.hd.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lb.library.AndroidUtil;

import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.adapter.PhotoPreviewAdapter;
import photo.view.hd.gallery.model.media.SelectionManager;
import photo.view.hd.gallery.tool.PrefsHelper;
import photo.view.hd.gallery.view.PreviewPager;

/**
 * The new-album picker's photos full screen, one a page: the check box selects or deselects the
 * shown photo in the picker's selection, the title counts the selection. A guide shows on the
 * first use. The list and the selection are the picker's own objects, so they are kept here
 * rather than sent in the intent.
 */
public final class PhotoPreviewActivity extends BaseActivity {
    private static final String GUIDE_SEEN = "preview_guide_seen";
    /**
     * Shared with the launching picker: toggles here change the picker's own selection.
     */
    private static List photos;
    private static SelectionManager selection;
    private static int startIndex;
    View guideView;
    View controlBar;
    private PreviewPager pager;
    private TextView titleView;
    private View selectView;

    public static void start(BaseActivity activity, List photos, SelectionManager selection, int index) {
        PhotoPreviewActivity.photos = photos;
        PhotoPreviewActivity.selection = selection;
        startIndex = index;
        activity.startActivity(new Intent(activity, PhotoPreviewActivity.class));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected final void initViews(View rootView, Bundle savedInstanceState) {
        pager = (PreviewPager) rootView.findViewById(R.id.preview_pager);
        controlBar = rootView.findViewById(R.id.preview_control_bar);
        guideView = rootView.findViewById(R.id.preview_guide);
        titleView = (TextView) rootView.findViewById(R.id.preview_title);
        selectView = rootView.findViewById(R.id.preview_select);
        PreviewBarClickListener listener = new PreviewBarClickListener(this);
        rootView.findViewById(R.id.preview_back).setOnClickListener(listener);
        selectView.setOnClickListener(listener);
        // Any stored value hides the guide, not only "true"; only a missing value shows it.
        if (PrefsHelper.getString(GUIDE_SEEN, null) == null) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(new PreviewClickListener(this));
        }
        pager.setAdapter(new PhotoPreviewAdapter(this, photos));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBar();
            }
        });
        // updateBar is also called directly, because when the start index is already the shown
        // page, as with 0, onPageSelected does not fire.
        pager.setCurrentItem(startIndex);
        updateBar();
    }

    private void updateBar() {
        // The check box mirrors whether the shown photo is in the selection.
        selectView.setSelected(selection.isSelected((MediaItem) photos.get(pager.getCurrentItem())));
        titleView.setText(getString(R.string.selected_count, selection.getSelected().size()));
    }

    /**
     * Back, or the check box of the shown photo; the picker is told to refresh its grid.
     */
    final void onStartClick(View view) {
        if (view.getId() == R.id.preview_back) {
            AndroidUtil.end(this);
            return;
        }
        // The new state is the opposite of the check box's current look; updateBar then redraws it
        // from the selection itself.
        selection.setSelectedAndRefresh((MediaItem) photos.get(pager.getCurrentItem()), !view.isSelected());
        updateBar();
    }

    /**
     * The guide was tapped: it is not shown again.
     */
    static void markGuideSeen(PhotoPreviewActivity activity) {
        PrefsHelper.putString(GUIDE_SEEN, "true");
    }

    static void hideBars(PhotoPreviewActivity activity) {
        // Only the control bar is hidden; the guide keeps its own visibility.
        activity.controlBar.setVisibility(View.GONE);
    }
}
