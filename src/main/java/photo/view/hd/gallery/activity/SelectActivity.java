/*
 * Builds two RecyclerView pages in a ViewPager, a four-column photo grid and a two-column album
 * grid, wires the tab strip and buttons, and then loads data on a worker thread through its own
 * run(). The worker posts a SelectDataHolder back through the handler for showData; tapping an
 * album regroups that album's photos on another worker, and showGroups shows them on the photos
 * tab. SelectionManager reports changes through the SelectionListener methods, which update the
 * count and the grid's check boxes.
 */
package photo.view.hd.gallery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lb.library.AndroidUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.GroupEntity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.model.adapter.AlbumAdapter;
import photo.view.hd.gallery.model.adapter.ImageGridAdapter;
import photo.view.hd.gallery.model.adapter.ViewListPagerAdapter;
import photo.view.hd.gallery.model.media.FolderStore;
import photo.view.hd.gallery.model.media.MediaRepository;
import photo.view.hd.gallery.model.media.SelectionListener;
import photo.view.hd.gallery.model.media.SelectionManager;
import photo.view.hd.gallery.tool.FileOperations;
import photo.view.hd.gallery.view.PagerSlidingTabStrip;

/**
 * Fills a new album (extra "key_path", its folder): two tabs, the photos by date with a check box
 * on each photo and day, and the albums, one of which narrows the photos to its own. Done hands
 * the selection to the copy-or-move dialog for the album's folder.
 */
public final class SelectActivity extends BaseActivity implements SelectionListener, View.OnClickListener, Runnable {
    /**
     * Created with the activity on the main thread, so runnables that workers post here run on the
     * main thread.
     */
    final Handler handler = new Handler();
    final SelectionManager selectionManager = new SelectionManager();
    ImageGridAdapter photoAdapter;
    GridLayoutManager photoLayoutManager;
    AlbumAdapter albumAdapter;
    GridLayoutManager albumLayoutManager;
    private ViewPager pager;
    private TextView countView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    protected final void initViews(View rootView, Bundle savedInstanceState) {
        RecyclerView photoView = (RecyclerView) getLayoutInflater().inflate(R.layout.layout_select_page, null);
        photoAdapter = new ImageGridAdapter(this, selectionManager);
        photoLayoutManager = new GridLayoutManager(this, 4);
        photoLayoutManager.setSpanSizeLookup(new GridSpanLookup(this, photoLayoutManager));
        photoView.setLayoutManager(photoLayoutManager);
        photoView.setAdapter(photoAdapter);

        RecyclerView albumView = (RecyclerView) getLayoutInflater().inflate(R.layout.layout_select_page, null);
        albumAdapter = new AlbumAdapter(this);
        albumLayoutManager = new GridLayoutManager(this, 2);
        albumView.setLayoutManager(albumLayoutManager);
        albumView.setAdapter(albumAdapter);
        albumLayoutManager.setSpanSizeLookup(new HeaderSpanLookup(this));

        pager = (ViewPager) rootView.findViewById(R.id.select_pager);
        pager.setAdapter(new ViewListPagerAdapter(Arrays.asList(photoView, albumView),
                Arrays.asList(getString(R.string.tab_photos), getString(R.string.tab_albums))));
        pager.addOnPageChangeListener(new SelectPageListener(this));
        ((PagerSlidingTabStrip) rootView.findViewById(R.id.select_tabs)).setViewPager(pager);
        countView = (TextView) rootView.findViewById(R.id.select_count);
        rootView.findViewById(R.id.select_back).setOnClickListener(this);
        rootView.findViewById(R.id.select_done).setOnClickListener(this);
        // Set before any loading, so count and refresh callbacks reach this screen from the start.
        selectionManager.setListener(this);
        // Shows a count of zero until the first selection change.
        updateSelectedCount(0);
        // Started last, after both adapters exist, because showData fills them when the worker's
        // result arrives.
        new Thread(this).start();
    }

    /**
     * Off the main thread: the gallery's folders as photos by date and as albums.
     */
    @Override
    public final void run() {
        MediaRepository repository = MediaRepository.getInstance();
        // The repository is pointed at the gallery's current folder list before any item is read.
        repository.setFolders(FolderStore.getInstance().getFolders());
        SelectDataHolder holder = new SelectDataHolder(this);
        // The "Video" album holds a copy of each clip beside the clip's own folder: each file once.
        HashSet<String> files = new HashSet<>();
        // HashSet.add returns false for a path already seen, so the first item with a path stays
        // and every later one is removed: of two items sharing a path, the second goes.
        for (Iterator iterator = repository.getAllItems().iterator(); iterator.hasNext(); ) {
            if (!files.add(((MediaItem) iterator.next()).path)) {
                iterator.remove();
            }
        }
        // Both results are asked for only after the pruning.
        holder.images = repository.getDateGroups();
        holder.folders = repository.getFolderSummaries();
        // The adapters are changed only on the main thread, through the handler.
        handler.post(new SelectLoadRunnable(this, holder));
    }

    static void showData(SelectActivity activity, SelectDataHolder holder) {
        activity.photoAdapter.setGroups(holder.images);
        activity.albumAdapter.setAlbums(holder.folders);
    }

    /**
     * An album was tapped: the photos tab shows its photos.
     */
    public final void selectAlbum(GroupEntity album) {
        new Thread(new SelectAlbumRunnable(this, album)).start();
    }

    static void showGroups(SelectActivity activity, List groups) {
        activity.photoAdapter.setGroups(groups);
        // Switches to the photos tab so the tapped album's photos are in view.
        activity.pager.setCurrentItem(0);
        // Posted, so it runs after the current message has finished handling the adapter change.
        activity.handler.post(new SelectScrollRunnable(activity));
    }

    final void updateSelectedCount(int count) {
        countView.setText(getString(R.string.selected_count, count));
    }

    @Override
    public final void onCountChanged(int count) {
        updateSelectedCount(count);
    }

    @Override
    public final void onSelectionRefreshed() {
        photoAdapter.refreshSelection();
    }

    @Override
    public final void onClick(View view) {
        // Done with an empty selection does nothing; the target folder comes from the key_path
        // extra.
        if (view.getId() == R.id.select_done && !selectionManager.getSelected().isEmpty()) {
            FileOperations.showTransferDialog(this, selectionManager.getSelected(), getIntent().getStringExtra("key_path"));
        } else if (view.getId() == R.id.select_back) {
            AndroidUtil.end(this);
        }
    }
}
