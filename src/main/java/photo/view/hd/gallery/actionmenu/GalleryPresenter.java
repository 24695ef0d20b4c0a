/*
 * Lays out and draws the gallery's slots on the GL view, turns gestures into navigation and
 * selection, and keeps the action panel in step. Every change of state goes through setState. It
 * resets the focus and title, passes the favorite flags and auto-hide to the panel, leaves select
 * mode and lays out again. layout fills the SlotNavigator under its lock, and draw reads it under
 * the same lock. The selection is a static list of MediaSetWrapper shared with the menu tasks: a
 * wrapper whose items are null stands for a whole album, otherwise for the listed items of its
 * album.
 */
package photo.view.hd.gallery.actionmenu;

import android.graphics.RectF;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.entity.ImageGroupEntity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.gl.texture.GlTexture;
import photo.view.hd.gallery.model.core.CacheManager;
import photo.view.hd.gallery.model.core.ImageCache;
import photo.view.hd.gallery.model.layout.ColumnPolicy;
import photo.view.hd.gallery.model.media.MediaAlbumSet;
import photo.view.hd.gallery.model.media.MediaRepository;
import photo.view.hd.gallery.tool.FileOperations;
import photo.view.hd.gallery.view.LayerLists;
import photo.view.hd.gallery.view.GalleryGLView;

/**
 * The GL gallery's controller and its slot layer. State 0 shows the albums, 1 the grid of one
 * album, 2 one item full screen, 3 the album grouped by date. It holds the selection that the
 * action panel and the menu tasks act on (in state 2, the item shown), select mode, pick mode and
 * the slideshow, and it builds the action panel, which lies over its slots.
 */
public final class GalleryPresenter extends PanelBase implements GestureDetector.OnGestureListener {
    /**
     * Static, so the static getters and the menu tasks reach it without an instance; destroy
     * clears it.
     */
    private static final ArrayList<MediaSetWrapper> selection = new ArrayList<>();
    /**
     * The gap in milliseconds between one slide step and the next post of the step.
     */
    private static final int SLIDE_MS = 3000;
    private static final int SLOT_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0x663DA6F9;

    final MainActivity activity;
    private final int slotWidth;
    private final int slotHeight;
    private final int columns;
    private final GalleryActionPanel actionPanel;
    private final MediaAlbumSet albumSet = new MediaAlbumSet(this);
    private final SlotNavigator navigator = new SlotNavigator();
    private final FavoriteManager favoriteManager = new FavoriteManager(this);
    private final Messenger messenger = new Messenger(this);
    private final GestureDetector detector;
    private final Runnable slideshowStep;
    /**
     * Holds up to 200 textures, counted one per entry, since LruCache's default sizeOf is 1.
     */
    private final LruCache<String, GlTexture> images = new LruCache<>(200);
    private CacheManager cacheManager;
    private int state;
    /** The grid state that back returns to from state 2. */
    private int gridState = 1;
    /** The album of states 1 to 3. */
    private MediaSet album;
    private boolean selecting;
    /**
     * Once set, an item tap hands the item to the activity instead of showing it; nothing shown
     * here clears the flag.
     */
    private boolean pickMode;
    private boolean slideshow;
    /**
     * The number of frames that animate still reports as running; setDelay sets it.
     */
    private int delay;

    /**
     * Album slots are slotWidth wide, their covers slotWidth x slotHeight; the item grid has the
     * policy's columns.
     */
    public GalleryPresenter(MainActivity activity, int slotWidth, int slotHeight, ColumnPolicy policy,
            GalleryGLView view) {
        this.activity = activity;
        this.view = view;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
        columns = policy.getColumns();
        detector = new GestureDetector(activity, this);
        actionPanel = new GalleryActionPanel(activity);
        actionPanel.setActivity(activity);
        actionPanel.setHost(this);
        actionPanel.setViewMode(1);
        // Built once, so that startSlideshow can remove a pending post of this same Runnable
        // before posting it again.
        slideshowStep = new SlideshowTask(actionPanel);
    }

    /**
     * All three getters return the same live list, not a copy, so a caller that changes it changes
     * the selection.
     */
    public static ArrayList getSelectedSets() {
        return selection;
    }

    public static ArrayList getSelectedItems() {
        return getSelectedSets();
    }

    public static List<MediaSetWrapper> getSelectedWrappers() {
        return getSelectedSets();
    }

    public GalleryActionPanel getActionPanel() {
        return actionPanel;
    }

    public MediaAlbumSet getAlbumSet() {
        return albumSet;
    }

    public SlotNavigator getSlotNavigator() {
        return navigator;
    }

    public FavoriteManager getFavoriteManager() {
        return favoriteManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public ImageCache getImageCache() {
        return cacheManager == null ? null : CacheManager.imageCache;
    }

    public int getState() {
        return state;
    }

    public int getMode() {
        return getState();
    }

    /**
     * Every state but 2 starts out of select mode; the panel follows the state, and the slots
     * are laid out again.
     */
    public void setState(int state) {
        this.state = state;
        // Going back to the albums forgets the open album, so the title below becomes empty and
        // the favorite flags turn off.
        if (state == 0) {
            album = null;
        }
        if (state != 2) {
            // Outside the full-screen state no item has focus; state 2 keeps the index that
            // openItem or showItem set.
            navigator.focusIndex = -1;
            actionPanel.getTitleBar().setTitle(album == null ? "" : album.name);
        }
        boolean favorite = album != null && "Favorite".equals(album.name);
        actionPanel.setInFavoriteAlbum(favorite);
        actionPanel.setOfferUnfavorite(favorite);
        actionPanel.setAutoHide(state == 2);
        // refreshState empties the selection and resets the menus before the panel hears of the
        // change; the layout comes last because it reads the new state.
        refreshState();
        actionPanel.onHostChanged();
        refreshView();
    }

    public void setMode(int mode) {
        setState(mode);
    }

    public boolean isMultiSelect() {
        for (MediaSetWrapper wrapper : selection) {
            // True as soon as one selected wrapper's album has a customId other than -1; the
            // number of selected entries plays no part.
            if (wrapper.mediaSet != null && wrapper.mediaSet.customId != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves select mode: outside state 2 the selection is emptied; the panel shows the menus of
     * the state.
     */
    public void refreshState() {
        // In state 2 the selection is the item on screen, so it is kept.
        if (state != 2) {
            selecting = false;
            selection.clear();
        }
        actionPanel.showMenuForState();
    }

    public void exitSelectMode() {
        refreshState();
    }

    void enterSelectMode() {
        // Select mode never starts full screen, where the selection is the item shown.
        if (state == 2) {
            return;
        }
        selecting = true;
        actionPanel.showMenuForState();
        actionPanel.setViewMode(0);
        // The bottom bar shows in select mode; the edit bar shares its slot, so it is hidden.
        actionPanel.getEditBar().setVisible(false);
        // Recounts, so the select bar starts with the current count.
        updateSelection();
    }

    public void refreshView() {
        layout();
        view.requestRender();
    }

    public void reload() {
        onAlbumsChanged();
    }

    /**
     * Lets the next loaded albums through to the slots.
     */
    public void refreshItems() {
        albumSet.setActive(true);
    }

    /**
     * New albums are loaded: the open album is looked up again by id; when it is gone, the albums
     * show.
     */
    public void onAlbumsChanged() {
        if (album != null) {
            MediaSet current = album;
            album = null;
            // Matched by id, not by reference, so the open album is replaced by its freshly loaded
            // set; if several ids match, the last one wins.
            for (MediaSet set : albumSet.getMediaSets()) {
                if (set.id == current.id) {
                    album = set;
                }
            }
            if (album == null) {
                setState(0);
                return;
            }
            // Full screen on an album that has emptied falls back to its grid. Otherwise the
            // focused item is shown again, clamped to the last index: focus 7 in an album now
            // holding 5 items shows index 4.
            if (state == 2 && album.getItems().isEmpty()) {
                setState(gridState);
            } else if (state == 2) {
                showItem(Math.min(navigator.focusIndex, album.getItems().size() - 1));
                return;
            }
        }
        refreshView();
    }

    public void enterPickMode() {
        pickMode = true;
    }

    /**
     * Opens the album at index of the album list.
     */
    public void showFolder(String name, int index) {
        List<MediaSet> albums = albumSet.getMediaSets();
        // An index past the end of the album list leaves the state unchanged.
        if (index < albums.size()) {
            album = albums.get(index);
            setState(1);
        }
    }

    /**
     * Shows the item of the open album whose file is filePath (else its first item) full screen,
     * with the panel hidden for a slideshow.
     */
    public void openPhoto(boolean slideshow, int index, String filePath) {
        // Does nothing before an album is open; filePath must not be null, since equals is called
        // on it.
        if (album == null) {
            return;
        }
        List items = album.getItems();
        int item = 0;
        // The last item whose location equals filePath wins; with no match, item 0 is shown.
        for (int i = 0; i < items.size(); i++) {
            if (filePath.equals(((MediaItem) items.get(i)).location)) {
                item = i;
            }
        }
        showItem(item);
        actionPanel.setScale(slideshow ? 0 : 1);
    }

    public void onAction(String path) {
        openPhoto(false, 0, path);
    }

    public void startSlideshow() {
        slideshow = true;
        actionPanel.setScale(0);
        // Removing first keeps only one step pending, so repeated starts don't make the show run
        // faster.
        activity.getMainHandler().removeCallbacks(slideshowStep);
        activity.getMainHandler().postDelayed(slideshowStep, SLIDE_MS);
    }

    void nextSlide() {
        // Stops posting again once slideshow is cleared (by a touch, back, pause or destroy) or
        // the state has left 2; showItem wraps the index, so the show loops.
        if (slideshow && state == 2) {
            showItem(navigator.focusIndex + 1);
            activity.getMainHandler().postDelayed(slideshowStep, SLIDE_MS);
        }
    }

    public void setDelay(int frames) {
        // Counted down by animate, one frame per call.
        delay = frames;
        view.requestRender();
    }

    public void pause() {
        slideshow = false;
    }

    public void destroy() {
        slideshow = false;
        // The selection is static, so it must be cleared here or it outlives this presenter.
        selection.clear();
        images.evictAll();
    }

    /**
     * Asks to delete the selected files; the delete runs through the file engine once confirmed.
     */
    public void deleteSelection(boolean wholeAlbum) {
        ArrayList items = new ArrayList();
        for (MediaSetWrapper wrapper : selection) {
            // A whole-album wrapper adds every item of its album.
            items.addAll(wrapper.mediaItems != null ? wrapper.mediaItems : wrapper.mediaSet.getItems());
        }
        FileOperations.showDeleteDialog(activity, items, wholeAlbum);
    }

    /**
     * Shows item index of the open album in state 2 and makes it the selection.
     */
    public void openItem(int index, boolean slideshow, boolean focus) {
        // Remembers which grid the item came from, so back returns to it; opening from state 0 or
        // 2 keeps the grid recorded earlier.
        if (state == 1 || state == 3) {
            gridState = state;
        }
        // Set before setState, whose layout reads it to choose the item that fills the view.
        navigator.focusIndex = index;
        MediaSetWrapper wrapper = new MediaSetWrapper();
        wrapper.mediaSet = album;
        wrapper.mediaItems = new ArrayList();
        wrapper.mediaItems.add(album.getItems().get(index));
        // The selection becomes exactly this one item, so the menu tasks in state 2 act on it.
        selection.clear();
        selection.add(wrapper);
        // setState(2) lays out by itself; when already in state 2, a layout and render are enough.
        if (state != 2) {
            setState(2);
        } else {
            refreshView();
        }
        actionPanel.onItemChanged(albumSet, index, false);
    }

    /**
     * Index wraps around the album; the panel titles the item and has it opened.
     */
    private void showItem(int index) {
        List items = album.getItems();
        // Adding the size first keeps -1 in range: with 5 items, -1 becomes 4 and 5 becomes 0. The
        // album must not be empty.
        index = (index + items.size()) % items.size();
        navigator.focusIndex = index;
        // The panel gets a 1-based position and the total: index 4 of 5 items is passed as 5 and
        // 5.
        actionPanel.bindItem((MediaItem) items.get(index), index + 1, items.size());
    }

    /**
     * The album (state 0) or the item of the open album (other states) at index.
     */
    private Object entry(int index) {
        // List.get throws for an index out of range, so callers pass indices of the current list.
        return state == 0 ? albumSet.getMediaSets().get(index) : album.getItems().get(index);
    }

    /**
     * A tap on album or item index: opens it, picks it in pick mode, or toggles it in select mode.
     */
    public void tap(int index) {
        tap(entry(index));
    }

    private void tap(Object entry) {
        // Select mode comes first, so a tap on an album there selects it rather than opening it.
        if (selecting) {
            toggle(entry);
        } else if (entry instanceof MediaSet) {
            album = (MediaSet) entry;
            setState(1);
        } else if (pickMode) {
            activity.openPickedItem((MediaItem) entry);
        } else {
            showItem(album.getItems().indexOf(entry));
        }
    }

    /**
     * A long press on album or item index: select mode with it selected.
     */
    public void longPress(int index) {
        longPress(entry(index));
    }

    private void longPress(Object entry) {
        // Ignored full screen. Elsewhere the first long press enters select mode, and each long
        // press toggles its entry, so a second long press on the same entry unselects it.
        if (state != 2) {
            if (!selecting) {
                enterSelectMode();
            }
            toggle(entry);
        }
    }

    /**
     * Leaves select mode, then state 2 for its grid, then the grid for the albums; false in
     * state 0.
     */
    public boolean back() {
        // Every back stops the slideshow, even one that returns false.
        slideshow = false;
        if (selecting) {
            refreshState();
        } else if (state == 2) {
            setState(gridState);
        } else if (state != 0) {
            setState(0);
        } else {
            return false;
        }
        return true;
    }

    public void selectAll() {
        selection.clear();
        // In state 0 each album gets a whole-album wrapper; in a grid, one wrapper lists a copy of
        // every item of the open album.
        if (state == 0) {
            for (MediaSet set : albumSet.getMediaSets()) {
                wrapper(set, null);
            }
        } else {
            wrapper(album, new ArrayList(album.getItems()));
        }
        updateSelection();
    }

    public void deselectAll() {
        selection.clear();
        updateSelection();
    }

    /**
     * Adds the new wrapper to the selection as well as returning it; null items marks the whole
     * album.
     */
    private static MediaSetWrapper wrapper(MediaSet set, ArrayList items) {
        MediaSetWrapper wrapper = new MediaSetWrapper();
        wrapper.mediaSet = set;
        wrapper.mediaItems = items;
        selection.add(wrapper);
        return wrapper;
    }

    /**
     * An index loop, as the GL thread reads the selection while the UI thread changes it.
     */
    private static MediaSetWrapper wrapperOf(MediaSet set) {
        // Compares albums by reference and returns the first wrapper for set, or null.
        for (int i = 0; i < selection.size(); i++) {
            if (selection.get(i).mediaSet == set) {
                return selection.get(i);
            }
        }
        return null;
    }

    /**
     * An album is selected whole; items are selected in one wrapper of their album.
     */
    private void toggle(Object entry) {
        MediaSet set = entry instanceof MediaSet ? (MediaSet) entry : album;
        MediaSetWrapper wrapper = wrapperOf(set);
        // True only for an album entry, since an item resolves to the open album and is never that
        // album itself.
        if (entry == set) {
            if (wrapper != null) {
                selection.remove(wrapper);
            } else {
                wrapper(set, null);
            }
        } else {
            if (wrapper == null) {
                wrapper = wrapper(set, new ArrayList());
            }
            // remove returns false when the item wasn't listed, so the same call both unselects
            // and selects.
            if (!wrapper.mediaItems.remove(entry)) {
                wrapper.mediaItems.add(entry);
            }
            // A wrapper left empty is dropped, so every item wrapper in the selection lists at
            // least one item.
            if (wrapper.mediaItems.isEmpty()) {
                selection.remove(wrapper);
            }
        }
        updateSelection();
    }

    private boolean isSelected(Object entry) {
        MediaSetWrapper wrapper = wrapperOf(entry instanceof MediaSet ? (MediaSet) entry : album);
        // A whole-album wrapper, with null items, marks the album and every item of it as
        // selected.
        return wrapper != null && (wrapper.mediaItems == null || wrapper.mediaItems.contains(entry));
    }

    /**
     * The select bar's title counts the selected albums or items.
     */
    private void updateSelection() {
        int count = 0;
        for (MediaSetWrapper wrapper : selection) {
            // A whole album counts as 1 and an item wrapper counts its items: one album wrapper
            // plus a wrapper of 3 items gives 4.
            count += wrapper.mediaItems != null ? wrapper.mediaItems.size() : 1;
        }
        actionPanel.setItemCount(count);
        actionPanel.updateMenuForSelection();
        view.requestRender();
    }

    @Override
    public void attachView(GalleryGLView view, LayerLists state) {
        super.attachView(view, state);
        // Joins the layout listeners before the action panel attaches to the same view and lists.
        state.layoutListeners.add(this);
        actionPanel.attachView(view, state);
    }

    /**
     * Album slots in rows of as many as fit, items in rows of the policy's columns (under a title
     * per date in state 3), or the one item of state 2 over the whole view.
     */
    @Override
    public void layout() {
        // Built under the navigator's lock, which draw also takes, so draw never sees a half-built
        // list.
        synchronized (navigator) {
            navigator.clear();
            // Slots start below the top bar's height.
            float top = dp(MenuBar.BAR_HEIGHT);
            if (state == 0) {
                List<MediaSet> albums = albumSet.getMediaSets();
                // perRow is at least 1, so a view narrower than one slot still gets a column:
                // width 1000 with slotWidth 300 gives 3 per row, each 333 wide.
                int perRow = Math.max(1, (int) width / slotWidth);
                float w = width / perRow;
                // The slot height keeps the cover's aspect at the slot width and adds 24 dp for
                // the label: with slotWidth 300, slotHeight 400 and w 333, that is 444 plus 24 dp.
                float h = w * slotHeight / slotWidth + dp(24);
                for (int i = 0; i < albums.size(); i++) {
                    navigator.add(albums.get(i), i % perRow * w, top + i / perRow * h, w, h);
                }
            } else if (state == 2) {
                // Full screen, the focused item fills the whole view from the top, not from below
                // the bar.
                navigator.add(album.getItems().get(navigator.focusIndex), 0, 0, width, height);
            } else if (state == 1) {
                addGrid(album.getItems(), top);
            } else {
                // Items are grouped from a copy of the album's list.
                List groups = MediaRepository.getInstance().groupItemsByDate(new ArrayList(album.getItems()));
                for (Object each : groups) {
                    ImageGroupEntity group = (ImageGroupEntity) each;
                    // Each date title is an entry of its own, a String, which drawSlot draws as a
                    // label 32 dp high.
                    navigator.add(group.getTitle(), 0, top, width, dp(32));
                    top = addGrid(group.getImageEntityList(), top + dp(32));
                }
            }
            // Passes the visible height below the bar as the limit, as onScroll does, with no
            // movement of its own.
            navigator.scrollBy(0, height - dp(MenuBar.BAR_HEIGHT));
        }
    }

    private float addGrid(List items, float top) {
        // Cells are squares whose side is the width divided by the number of columns.
        float side = width / columns;
        for (int i = 0; i < items.size(); i++) {
            navigator.add(items.get(i), i % columns * side, top + i / columns * side, side, side);
        }
        // Returns the top just below the last row, counting a partial row as full: 7 items in 3
        // columns take 3 rows.
        return top + (items.size() + columns - 1) / columns * side;
    }

    @Override
    public boolean animate(GalleryGLView view, float delta) {
        // With delay 3 it returns true three times, then false; at 0 it stays false and the
        // counter stays at 0.
        return delay > 0 && delay-- > 0;
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        synchronized (navigator) {
            for (int i = 0; i < navigator.rects.size(); i++) {
                RectF r = navigator.rects.get(i);
                float top = r.top - navigator.scroll;
                // Only slots that overlap the view after scrolling are drawn; a slot whose shifted
                // top is at or past height, or whose bottom is at or above 0, is skipped.
                if (top < height && top + r.height() > 0) {
                    drawSlot(view, gl, navigator.entries.get(i), r.left, top, r.width(), r.height());
                }
            }
        }
    }

    /**
     * A date title; or an item's picture over a plain slot; or an album's cover, clipped to
     * slotWidth x slotHeight, over its name and count. Selected slots are tinted.
     */
    private void drawSlot(GalleryGLView view, GL11 gl, Object entry, float x, float y, float w, float h) {
        // A String entry is a date title, drawn 8 dp in from the left and centred vertically in
        // its row.
        if (entry instanceof String) {
            GlTexture label = texture(entry);
            view.drawTexture(label, x + dp(8), y + (h - label.height) / 2, label.width, label.height);
            return;
        }
        if (state == 2) {
            // Full screen loads a fitted texture sized to the larger side of the slot, capped at
            // 2048.
            GlTexture image = image((MediaItem) entry, Math.min(2048, (int) Math.max(w, h)), true);
            // A zero-width texture draws at zero size instead of dividing by zero. The smaller
            // ratio keeps the whole picture inside: a 2000x1000 texture in a 1000x1000 slot gets
            // 0.5, drawn 1000x500 and 250 down.
            float scale = image.width == 0 ? 0 : Math.min(w / image.width, h / image.height);
            view.drawTexture(image, x + (w - image.width * scale) / 2, y + (h - image.height * scale) / 2,
                    image.width * scale, image.height * scale);
            return;
        }
        float pad = dp(2);
        x += pad;
        y += pad;
        w -= 2 * pad;
        MediaSet set = entry instanceof MediaSet ? (MediaSet) entry : null;
        // An item fills its slot less the padding; an album cover takes the cover aspect at the
        // slot width, leaving the rest of the slot for the label.
        float imageHeight = set == null ? h - 2 * pad : w * slotHeight / slotWidth;
        view.fillRect(x, y, w, imageHeight, SLOT_COLOR);
        if (set == null || !set.getItems().isEmpty()) {
            // An album shows its first item; an empty album keeps only the plain slot.
            MediaItem item = set == null ? (MediaItem) entry : (MediaItem) set.getItems().get(0);
            gl.glEnable(GL10.GL_SCISSOR_TEST);
            // glScissor counts y from the bottom, so the top edge is flipped using the view's
            // height; the square picture is then cut to the cover's height.
            gl.glScissor((int) x, (int) (view.getHeight() - y - imageHeight), (int) w, (int) imageHeight);
            // The picture is a w by w square centred vertically on the cover; a cover taller than
            // wide shows it whole with the slot colour above and below.
            view.drawTexture(image(item, (int) w, false), x, y + (imageHeight - w) / 2, w, w);
            gl.glDisable(GL10.GL_SCISSOR_TEST);
        }
        if (set != null) {
            GlTexture label = texture(set.shortName);
            // The label's drawn width is capped at the slot width.
            view.drawTexture(label, x, y + imageHeight + dp(2), Math.min(w, label.width), label.height);
        }
        // The tint goes on last, over the picture, and covers only the image area, not the label.
        if (isSelected(entry)) {
            view.fillRect(x, y, w, imageHeight, SELECTED_COLOR);
        }
    }

    /**
     * The texture of an item's picture, turned by its orientation (which MediaLoader keeps in
     * width): cropped to a square of side, or fitted whole into it.
     */
    private GlTexture image(MediaItem item, int side, boolean fit) {
        // The key holds fit, side, the value in width and the path, so the same picture at another
        // size or fit is a separate texture.
        String key = (fit ? "fit:" : "") + side + ":" + item.width + ":" + item.location;
        GlTexture texture = images.get(key);
        if (texture == null) {
            texture = new GlTexture(item.location, side, fit, item.width);
            images.put(key, texture);
        }
        return texture;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when back() had something to leave; other keys fall through.
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Any touch stops the slideshow. Returning true makes the detector report the down as
        // handled, which is what onTouch returns.
        slideshow = false;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * In state 2 a tap shows or hides the panel.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Outside state 2, a tap on no slot does nothing.
        Object entry = navigator.entryAt(e.getX(), e.getY());
        if (state == 2) {
            actionPanel.setScale(actionPanel.getScale() == 1 ? 0 : 1);
        } else if (entry != null) {
            tap(entry);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // dy is the finger's movement since the last event, positive when it moves up; it goes
        // straight to the navigator with the visible height below the bar as the limit.
        navigator.scrollBy(dy, height - dp(MenuBar.BAR_HEIGHT));
        view.requestRender();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Object entry = navigator.entryAt(e.getX(), e.getY());
        if (entry != null) {
            longPress(entry);
            // Redraws, because the long press may have changed the selection tint.
            view.requestRender();
        }
    }

    /**
     * In state 2 a sideways fling shows the next or the previous item.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Flings that are mostly vertical are ignored; a leftward fling (negative vx) shows the
        // next item, a rightward one the previous, and showItem wraps at both ends.
        if (state == 2 && Math.abs(vx) > Math.abs(vy)) {
            showItem(navigator.focusIndex + (vx < 0 ? 1 : -1));
        }
        return true;
    }
}
