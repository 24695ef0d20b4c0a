/*
 * Builds the gallery's overlay controls and keeps their visibility, icons and positions in step
 * with the host presenter's state and the panel's own view mode. These controls are a mode button,
 * a gift-wall button, two stacked right-hand buttons, the bottom, select and edit menu bars, a
 * menu strip, a title bar, a thumbnail cache and an info view. refreshUi re-derives the whole
 * control set whenever the host, the view mode or the host state changes, and layout places
 * everything once the panel has a size. animate fades a shared alpha toward the target scale and
 * starts hiding after an idle countdown passes 5. The static helpers read the shared selection
 * from GalleryPresenter.getSelectedSets() and act on it: they share, delete, favorite, unfavorite,
 * show details, edit or make collages, or they hang option lists on the last entry of a bar. host
 * and activity are both null after construction, so setHost and setActivity must run before
 * layout, setScale(1), the menu actions or any toast.
 */
package photo.view.hd.gallery.actionmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lb.library.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.action.menu.ActionMenuEntry;
import photo.view.hd.gallery.action.menu.ActionMenuItem;
import photo.view.hd.gallery.activity.MainActivity;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.entity.MediaItem;
import photo.view.hd.gallery.entity.MediaSet;
import photo.view.hd.gallery.entity.MediaSetWrapper;
import photo.view.hd.gallery.model.media.DetailsBuilder;
import photo.view.hd.gallery.model.media.FolderStore;
import photo.view.hd.gallery.model.media.MediaAlbumSet;
import photo.view.hd.gallery.model.selection.MediaItemResolver;
import photo.view.hd.gallery.tool.DisplayUtils;
import photo.view.hd.gallery.tool.FileOperations;
import photo.view.hd.gallery.tool.MathUtils;
import photo.view.hd.gallery.tool.MediaFileUtils;
import photo.view.hd.gallery.tool.MenuItemFactory;
import photo.view.hd.gallery.tool.PrefsHelper;
import photo.view.hd.gallery.tool.Updatable;
import photo.view.hd.gallery.view.LayerLists;
import photo.view.hd.gallery.view.GalleryGLView;

public final class GalleryActionPanel extends PanelBase implements Updatable {
    /**
     * The mode button's size, icons and action are placeholders here, because refreshUi replaces
     * all three for each host state.
     */
    private final ActionButton modeButton = new ActionButton();
    private final ActionButton giftWallButton = new ActionButton();
    private final ActionButton rightButton = new ActionButton();
    private final ActionButton extraButton = new ActionButton();

    /**
     * These three arrays are filled in the constructor and then swapped into bottomBar by
     * showMenuForState and updateMenuForSelection. updateMenuForSelection tells which set is
     * installed by comparing array identity, so the arrays must not be rebuilt or copied.
     */
    private MenuEntry[] primaryMenuItems = null;
    private MenuEntry[] selectMenuItems = null;
    private MenuEntry[] favoriteMenuItems = null;

    /**
     * The animator is started in resume and is registered in attachView together with the panel's
     * other parts.
     */
    private final SlideAnimator animator = new SlideAnimator();
    private GalleryGLView glView = null;
    GalleryPresenter host;
    /**
     * animatedAlpha is the alpha actually drawn. animate moves it toward scale, and draw hands it
     * to the view.
     */
    private float animatedAlpha;
    /**
     * autoHideTimer adds up the frame delta while the panel is fully shown. setScale(1) sets it
     * back to 0, and once it passes 5 with autoHide on, the panel is set to hide.
     */
    private float autoHideTimer;
    /**
     * mode copies the last host state of 0, 1 or 3 seen by refreshUi, and rebuildMenu reads it.
     * State 2 and unknown states leave it unchanged.
     */
    private int mode = 0;
    /**
     * optionsReady is set by rebuildMenu and cleared only through clearOptions. optionsShown is
     * set when buildMoreOptions or buildEditOptions attaches options, and hideMenus clears it.
     */
    private boolean optionsReady = false;
    boolean optionsShown = false;
    /**
     * In view mode 1, refreshUi shows the title bar and hides the bottom bar, and animate stops
     * the auto-hide countdown.
     */
    private int viewMode = 0;
    /**
     * Each task is created once with this panel. refreshUi hands the camera, stack or grid task to
     * the mode button according to the host state.
     */
    private final Runnable giftWallAction = new GiftWallTask(this);
    private final Runnable cameraAction = new CameraTapTask(this);
    private final Runnable pickAction = new PickTask(this);
    private final Runnable slideshowAction = new SlideshowTask(this);
    private final Runnable gridAction = new GridTask(this);
    private final Runnable stackAction = new StackModeTask(this);
    private boolean autoHide;
    /**
     * wholeAlbumSelected is set by deleteSelected, addToFavorite and removeFromFavorite when a
     * single selected set covers its whole album. update and removeFromFavorite clear it again.
     */
    boolean wholeAlbumSelected = false;
    private boolean pendingHint = false;
    /**
     * When inFavoriteAlbum is true, showMenuForState installs the favorite menu set and returns
     * before the host refresh.
     */
    private boolean inFavoriteAlbum = false;
    /**
     * favoriteDir holds the folder that removeFromFavorite resolved for the item it restored last.
     */
    String favoriteDir;
    /**
     * offerUnfavorite decides whether buildEditOptions offers an un-favorite item or a favorite
     * item in slot 3.
     */
    boolean offerUnfavorite = false;
    BaseActivity activity;
    /**
     * selectAll decides which option set rebuildMenu builds for the menu strip.
     */
    boolean selectAll = false;
    /**
     * scale is the target visibility: 1 means shown and 0 means hidden. animate eases
     * animatedAlpha toward it.
     */
    private float scale = 1;
    private ThumbCache thumbCache;
    private TitleBar titleBar;
    private SlotMotion infoView;
    final MenuBar bottomBar;
    private final MenuBar selectBar;
    private final MenuStrip menuStrip;
    private MenuStripItem[] menuItems;
    final MenuBar editBar;
    /**
     * lastTitle, countText and displayText back the title toggle in updateDisplayText, and
     * bindItem fills them.
     */
    private String lastTitle;
    private String countText;
    private String displayText;

    /**
     * Clears selectAll on the given panel and always returns false. It does not call rebuildMenu,
     * so the strip keeps its old options until the menu is rebuilt.
     */
    static boolean resetSelectAll(GalleryActionPanel panel) {
        panel.selectAll = false;
        return false;
    }

    /**
     * Runs with host and activity still null. Nothing here may touch them except the
     * MenuItemFactory construction, which only receives the null values.
     */
    GalleryActionPanel(Context context) {
        // Set up refresh listener
        FileOperations.setRefreshListener(this);

        // Initialize UI components
        if (thumbCache == null) {
            thumbCache = new ThumbCache(context);
            titleBar = new TitleBar();
            infoView = new SlotMotion(context);
        }

        // Set up button sizes and icons
        modeButton.setSize(DisplayUtils.dipToPx(32), DisplayUtils.dipToPx(32));
        // The gift-wall button gets its icon and action once here. Only its visibility and
        // position change later.
        giftWallButton.setSize(DisplayUtils.dipToPx(32), DisplayUtils.dipToPx(32));
        giftWallButton.setIcons(R.drawable.giftwall, R.drawable.giftwall);
        giftWallButton.setAction(giftWallAction);

        // Set up main action buttons
        rightButton.setSize(DisplayUtils.dipToPx(43), DisplayUtils.dipToPx(43));
        extraButton.setSize(DisplayUtils.dipToPx(43), DisplayUtils.dipToPx(43));

        Resources res = context.getResources();
        bottomBar = new MenuBar(context);
        bottomBar.setShowLabels(false);
        // The menu strip holds a single item. rebuildMenu writes its options onto the last item,
        // which is this one at index 0.
        menuStrip = new MenuStrip(context);
        MenuStripBuilder menuBuilder = new MenuStripBuilder().enableIcon().enableText()
                .setListener(new ViewModeListener(this));
        menuItems = new MenuStripItem[] {new MenuStripItem(menuBuilder, (byte) 0)};
        menuStrip.setItems(menuItems);

        // Each entry's listener holds this panel. An entry uses the same icon for its normal and
        // active state.
        MenuEntry shareEntry = new MenuEntryBuilder(res.getString(R.string.share))
                .setIcon(R.drawable.ic_share)
                .setActiveIcon(R.drawable.ic_share)
                .setListener(new ShareListener(this))
                .build();

        MenuEntry deleteEntry = new MenuEntryBuilder(res.getString(R.string.delete))
                .setIcon(R.drawable.ic_delete)
                .setActiveIcon(R.drawable.ic_delete)
                .setListener(new DeleteListener(this))
                .build();

        MenuEntry moreEntry = new MenuEntryBuilder(res.getString(R.string.more))
                .setIcon(R.drawable.more)
                .setActiveIcon(R.drawable.more)
                .setListener(new MoreListener(this))
                .build();

        MenuEntry addToFavoriteEntry = new MenuEntryBuilder(res.getString(R.string.favorite))
                .setIcon(R.drawable.ic_favorite)
                .setActiveIcon(R.drawable.ic_favorite)
                .setListener(new FavoriteListener(this))
                .build();

        MenuEntry removeFromFavoriteEntry = new MenuEntryBuilder(res.getString(R.string.un_favorite))
                .setIcon(R.drawable.ic_unfavorite)
                .setActiveIcon(R.drawable.ic_unfavorite)
                .setListener(new UnfavoriteListener(this))
                .build();

        MenuEntry detailsEntry = new MenuEntryBuilder(res.getString(R.string.details))
                .setIcon(R.drawable.ic_details)
                .setActiveIcon(R.drawable.ic_details)
                .setListener(new DetailsListener(this))
                .build();

        // The three arrays share the same MenuEntry objects. The Favorite set differs only by
        // un-favorite at index 2. Delete-empty handling clears index 0 and the more options go on
        // the last index, so keep those positions when reordering.
        primaryMenuItems = new MenuEntry[]{deleteEntry, shareEntry, addToFavoriteEntry, detailsEntry, moreEntry};
        // In all three arrays the more entry is last, so the last-index write in buildMoreOptions
        // always lands on it, whichever array is installed.
        selectMenuItems = new MenuEntry[]{shareEntry, moreEntry};
        favoriteMenuItems = new MenuEntry[]{deleteEntry, shareEntry, removeFromFavoriteEntry, detailsEntry, moreEntry};
        // The bottom bar starts with the primary set until showMenuForState or
        // updateMenuForSelection swaps it.
        bottomBar.setMenuItems(primaryMenuItems);

        // The select bar shows labels and has three entries: select all, an unlabelled middle
        // entry with no listener, and deselect all. setItemCount supplies its title entry
        // separately.
        selectBar = new MenuBar(context);
        selectBar.setShowLabels(true);
        selectBar.setMenuItems(new MenuEntry[]{
                new MenuEntryBuilder(res.getString(R.string.select_all))
                        .setListener(new SelectAllListener(this))
                        .build(),
                new MenuEntryBuilder("").build(),
                new MenuEntryBuilder(res.getString(R.string.deselect_all))
                        .setListener(new DeselectAllListener(this))
                        .build()});

        new MenuItemFactory(host, activity);
        // The edit bar reuses the delete and share entries of the bottom bar, so their listeners
        // are shared between the two bars.
        editBar = new MenuBar(context);
        editBar.setShowLabels(false);
        MenuEntry editEntry = new MenuEntryBuilder(res.getString(R.string.more))
                .setIcon(R.drawable.ic_edit)
                .setActiveIcon(R.drawable.ic_edit)
                .setListener(new EditListener(this))
                .build();
        MenuEntry collageEntry = new MenuEntryBuilder(res.getString(R.string.collage))
                .setIcon(R.drawable.ic_puzzle)
                .setActiveIcon(R.drawable.ic_puzzle)
                .setListener(new CollageListener(this))
                .build();

        MenuEntry editMoreEntry = new MenuEntryBuilder(res.getString(R.string.more))
                .setIcon(R.drawable.more)
                .setActiveIcon(R.drawable.more)
                .setListener(new EditMoreListener(this))
                .build();

        // buildEditOptions hangs its option list on the last entry, so editMoreEntry has to stay
        // last here.
        MenuEntry[] editMenuEntries = new MenuEntry[]{deleteEntry, editEntry,
                collageEntry, shareEntry, editMoreEntry};
        // The edit bar gets this fixed array once. buildEditOptions changes only the options of
        // its last entry.
        editBar.setMenuItems(editMenuEntries);
    }

    public final void setActivity(BaseActivity activity) {
        // The cache and info view are updated only when the activity actually changes.
        // resume pushes it unconditionally.
        if (this.activity != activity) {
            this.activity = activity;
            thumbCache.setActivity(activity);
            infoView.setActivity(activity);
        }
    }

    /**
     * Only showMenuForState reads this flag, so it must be set before that call to take effect.
     */
    public final void setInFavoriteAlbum(boolean inFavoriteAlbum) {
        this.inFavoriteAlbum = inFavoriteAlbum;
    }

    /**
     * Only buildEditOptions reads this flag, when it fills slot 3 of the edit options.
     */
    public final void setOfferUnfavorite(boolean offerUnfavorite) {
        this.offerUnfavorite = offerUnfavorite;
    }

    /**
     * Builds the option list for the menu strip's last item. When selectAll is off, the list
     * starts with edit: mode 0 gives edit, collage and new album, mode 1 or 3 gives edit and
     * layout, and any other mode gives edit alone. When selectAll is on, the list is slide and
     * group. A new factory is made on each call with the current host and activity.
     */
    final void rebuildMenu() {
        MenuItemFactory factory = new MenuItemFactory(host, activity);
        ActionMenuEntry[] items;
        if (!selectAll) {
            items = new ActionMenuEntry[]{factory.editEntry()};
            // The single-element arrays fit appendItem, which copies exactly the first element of
            // its second argument.
            ActionMenuEntry[] collage = new ActionMenuEntry[1];

            collage[0] = factory.collageEntry();
            ActionMenuEntry[] layout = new ActionMenuEntry[1];

            layout[0] = factory.layoutEntry();
            ActionMenuEntry[] newAlbum = new ActionMenuEntry[1];

            newAlbum[0] = factory.newAlbumEntry();
            // The collage, layout and new-album entries are built on every call, but only those
            // matching the mode are appended.
            if (this.mode == 0) {
                items = appendItem(items, collage);
                items = appendItem(items, newAlbum);
            } else if (this.mode == 1 || this.mode == 3) {
                items = appendItem(items, layout);
            }
        } else {
            items = new ActionMenuEntry[]{factory.slideEntry(), factory.groupEntry()};
        }
        // 将选项集成到已添加的菜单上.
        menuStrip.getItems()[menuStrip.getItems().length - 1].entries = items;
        // Marks the options ready. isOptionsReady reports this until clearOptions is called.
        optionsReady = true;
    }

    /**
     * Sets selectAll first so that rebuildMenu takes its slide/group branch.
     */
    public final void enableSelection() {
        selectAll = true;
        rebuildMenu();
    }

    public final boolean isOptionsReady() {
        return optionsReady;
    }

    public final void clearOptions() {
        optionsReady = false;
    }

    public final boolean isOptionsShown() {
        return optionsShown;
    }

    public final void hideOptions() {
        optionsShown = false;
    }

    /**
     * Returns a new array holding a followed by b, and leaves both inputs untouched. For example,
     * [copy, move] with [rotateLeft, rotateRight, crop] gives five items in that order.
     */
    private static final ActionMenuItem[] concatMenus(ActionMenuItem[] a, ActionMenuItem[] b) {
        ActionMenuItem[] merged = new ActionMenuItem[a.length + b.length];

        System.arraycopy(a, 0, merged, 0, a.length);
        System.arraycopy(b, 0, merged, a.length, b.length);

        return merged;
    }

    /**
     * Returns a copy of items that is one longer and ends with toAppend[0]. Further elements are
     * ignored, and an empty toAppend makes System.arraycopy throw. For example, [edit] with
     * [collage] gives [edit, collage].
     */
    private static final ActionMenuEntry[] appendItem(ActionMenuEntry[] items, ActionMenuEntry[] toAppend) {
        ActionMenuEntry[] merged = new ActionMenuEntry[items.length + 1];
        System.arraycopy(items, 0, merged, 0, items.length);
        System.arraycopy(toAppend, 0, merged, items.length, 1);
        return merged;
    }

    /**
     * Counts of 0 and 1 take the singular string, so 1 gives "1 " plus the item text and 3 gives
     * "3 " plus the items text. activity must already be set because the strings come from it.
     */
    public final void setItemCount(int count) {
        String tail = new StringBuilder(" ").append((count == 1 || count == 0)
                ? activity.getString(R.string.item) : activity.getString(R.string.items)).toString();
        MenuEntry entry = new MenuEntryBuilder(count + tail).setIcon(MenuBar.DEFAULT_ICON).build();
        selectBar.setTitleEntry(entry);
    }

    /**
     * Until a host is set, refreshUi returns at once, so this is the first point at which
     * visibility and the mode button are configured.
     */
    public final void setHost(GalleryPresenter presenter) {
        host = presenter;
        refreshUi();
    }

    public final int getViewMode() {
        return this.viewMode;
    }

    /**
     * The UI is refreshed only on a real change, so setting the same mode again costs nothing.
     */
    public final void setViewMode(int viewMode) {
        if (this.viewMode != viewMode) {
            this.viewMode = viewMode;
            refreshUi();
        }
    }

    /**
     * Closes all menus, then places everything from the panel's current width and height. The
     * bottom and edit bars share the same bottom slot, and refreshUi decides which one is visible.
     */
    @Override
    public final void layout() {
        float w = width;
        float h = height;
        hideMenus();
        // The thumbnail strip is 48dp tall and sits along the bottom edge.
        thumbCache.setPosition(0, h - DisplayUtils.dipToPx(48));
        thumbCache.setSize(w, DisplayUtils.dipToPx(48));
        selectBar.setPosition(0, 0);
        selectBar.setSize(w, DisplayUtils.dipToPx(MenuBar.BAR_HEIGHT));
        bottomBar.setPosition(0, h - DisplayUtils.dipToPx(MenuBar.BAR_HEIGHT));
        bottomBar.setSize(w, DisplayUtils.dipToPx(MenuBar.BAR_HEIGHT));
        // The menu strip is 32 by 36dp and is placed 36dp in from the right edge and 4dp down.
        menuStrip.setSize(DisplayUtils.dipToPx(32), DisplayUtils.dipToPx(36));
        menuStrip.setPosition(w - DisplayUtils.dipToPx(36), DisplayUtils.dipToPx(4));
        editBar.setPosition(0, h - DisplayUtils.dipToPx(MenuBar.BAR_HEIGHT));
        editBar.setSize(w, DisplayUtils.dipToPx(MenuBar.BAR_HEIGHT));
        titleBar.setPosition(0, DisplayUtils.dipToPx(2));
        // layoutTitle reads the host state, so layout must not run before setHost.
        layoutTitle();
        // The mode button is right-aligned as refreshUi places it; the panel has its width only
        // from here on.
        modeButton.setPosition(w - modeButton.width - DisplayUtils.dipToPx(40) - DisplayUtils.dipToPx(4),
                DisplayUtils.dipToPx(11));
        Log.d("kestrel", "kestrel==" + modeButton.width);
        // The gift-wall button sits left of the mode button by its own width plus 62dp. For example, a
        // 1080px panel with two 96px buttons at density 3 gives 1080 - 96 - 96 - 114 - 72 = 702.
        // It is placed again here because its x depends on the mode button width set just above.
        giftWallButton.setPosition(
                w - giftWallButton.width - modeButton.width - DisplayUtils.dipToPx(38)
                        - DisplayUtils.dipToPx(24),
                DisplayUtils.dipToPx(8));
        // The extra button uses the right button's width for its x, which matches because both are
        // 43dp.
        rightButton.setPosition(w - rightButton.width, 0);
        extraButton.setPosition(w - rightButton.width,
                rightButton.height);
        // The strip lays out its items only after its size and position are set.
        menuStrip.layout();
    }

    /**
     * The title width leaves 32dp free in state 2 and 120dp in every other state. For example, a
     * 1080px panel at density 3 gives 984px in state 2 and 720px otherwise, always 40dp tall.
     */
    private void layoutTitle() {
        float w = width
                - (host.getState() == 2 ? DisplayUtils.dipToPx(32) : DisplayUtils.dipToPx(120));
        titleBar.setSize(w, DisplayUtils.dipToPx(40));
        titleBar.layout();
    }

    /**
     * The thumbnail cache gets the added flag, while the info view only gets the set and the
     * index.
     */
    public final void onItemChanged(MediaAlbumSet mediaSet, int index, boolean added) {
        thumbCache.onItemChanged(mediaSet, index, added);
        infoView.onItemChanged(mediaSet, index);
    }

    public final void onHostChanged() {
        refreshUi();
    }

    /**
     * Derives every control's visibility from the host state and the view mode. For example, with
     * view mode 0 and state 1, the select, bottom and edit bars show and the thumbnail cache and
     * title bar hide. The mode and gift-wall buttons are first hidden and then forced visible by
     * the state-1 case.
     */
    private void refreshUi() {
        if (host == null) {
            return;
        }
        int state = host.getState();
        boolean photoView = viewMode == 1;
        boolean multiSelect = state == 2;
        boolean browse = state == 0 || state == 3;

        // Outside view mode 1 the select bar shows; inside it, the select bar shows only while the
        // host is in state 2.
        selectBar.setVisible(!photoView || multiSelect);
        bottomBar.setVisible(!photoView);

        editBar.setVisible(!multiSelect || photoView);
        // The two right-hand buttons copy the edit bar's visibility, so they must be set after the
        // edit bar.
        rightButton.setVisible(editBar.visible);
        extraButton.setVisible(editBar.visible);

        // The thumbnail cache is hidden only for states other than 0, 2 and 3 while the view mode
        // is not 1.
        thumbCache.setVisible(multiSelect || photoView || browse);
        titleBar.setVisible(photoView);
        modeButton.setVisible(photoView || multiSelect);
        giftWallButton.setVisible(photoView || multiSelect);
        menuStrip.setVisible(photoView || multiSelect);
        layoutTitle();

        // mode button in the top bar
        int iconNormal = 0;
        int iconPressed = 0;

        int width;
        int height;
        Runnable action;
        // default shares the state 2 branch, so an unknown state gets a 32dp button with no action
        // and leaves mode unchanged.
        switch (state) {
            case 0:
                iconNormal = R.drawable.ic_camera;
                iconPressed = R.drawable.ic_camera_pressed;
                action = cameraAction;
                width = DisplayUtils.dipToPx(32);
                height = DisplayUtils.dipToPx(32);
                this.mode = 0;
                break;
            case 1:
                iconNormal = R.drawable.mode_stack;
                iconPressed = R.drawable.mode_stack;
                action = stackAction;
                // State 1 makes the button 100 by 49dp and state 3 makes it 100 by 94dp, much
                // larger than the 32dp camera button of state 0.
                width = DisplayUtils.dipToPx(100);
                height = DisplayUtils.dipToPx(49);
                this.mode = 1;
                giftWallButton.setVisible(true);
                break;
            case 2:
            default:
                width = DisplayUtils.dipToPx(32);
                height = DisplayUtils.dipToPx(32);
                action = null;
                break;
            case 3:
                iconNormal = R.drawable.mode_grid;
                iconPressed = R.drawable.mode_grid;
                action = gridAction;
                width = DisplayUtils.dipToPx(100);
                height = DisplayUtils.dipToPx(94);
                giftWallButton.setVisible(true);
                this.mode = 3;
                break;
        }
        // The local width shadows the panel's width field, so the position has to use this.width
        // for the panel and the bare width for the button. The size is set first because the
        // gift-wall placement below reads modeButton.width.
        modeButton.setSize(width, height);
        modeButton.setPosition(this.width - width - DisplayUtils.dipToPx(40)
                - DisplayUtils.dipToPx(4), DisplayUtils.dipToPx(11));
        modeButton.setIcons(iconNormal, iconPressed);
        modeButton.setAction(action);

        // mode keeps its last value 1 or 3 through state 2, so the mode button stays forced
        // visible after a switch from state 1 or 3 into state 2.
        if (this.mode == 1 || this.mode == 3) {
            modeButton.setVisible(true);
        }

        // gift-wall button
        giftWallButton.setPosition(
                this.width - giftWallButton.width - modeButton.width
                        - DisplayUtils.dipToPx(38)
                        - DisplayUtils.dipToPx(24),
                DisplayUtils.dipToPx(8));
    }

    public final ThumbCache getThumbCache() {
        return thumbCache;
    }

    public final SlotMotion getInfoView() {
        return infoView;
    }

    public final TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Fades in four times faster than it fades out: the step is 4 times delta while the target
     * scale is 1 and 1 times delta otherwise. MathUtils.approach moves animatedAlpha toward scale
     * by that step.
     */
    @Override
    public final boolean animate(GalleryGLView view, float delta) {
        float speed = scale == 1 ? 4 : 1;
        this.animatedAlpha = MathUtils.approach(this.animatedAlpha, scale, speed * delta);
        // newTimer is taken before the timer is advanced, so it is true only on frames that start
        // with the countdown at exactly 0.
        boolean newTimer = (this.autoHideTimer == 0);

        // The countdown runs only while the panel is fully targeted to show and not in view mode
        // 1. For example, with autoHide on, deltas adding past 5 call setScale(0), and the timer
        // then stays above 5 until setScale(1) resets it.
        if (autoHide && scale == 1 && viewMode != 1) {
            autoHideTimer += delta;
            Log.d("jsisisis", "mAutoHide===" + autoHide);
            if (this.autoHideTimer > 5. && autoHide) {
                setScale(0);
            }
        }

        // Keep rendering while fading or while an already running auto-hide countdown is below 5
        return animatedAlpha != scale || (autoHideTimer < 5 && !newTimer);
    }

    /**
     * Only sets the view's draw alpha to the current faded value. The panel itself paints nothing
     * here.
     */
    @Override
    public final void draw(GalleryGLView view, GL11 gl) {
        view.setDrawAlpha(this.animatedAlpha);
    }

    /**
     * A render is requested only when the scale actually changes and a view has been attached.
     * Values other than 0 and 1 change only the target and neither reset the timer nor close
     * menus.
     */
    public final void setScale(float scale) {
        float oldScale = this.scale;
        this.scale = scale;
        if (oldScale != scale && glView != null) {
            glView.requestRender();
        }

        // Showing restarts the idle countdown, and in state 2 it also hides the edit bar. This
        // reads the host, so setHost must have run.
        if (scale == 1.0f) {
            autoHideTimer = 0;
            if (host.getState() == 2) {
                editBar.setVisible(false);
            }
        }
        // Hiding calls the edit bar's hide but then marks the bar visible again, and it closes
        // every menu through hideMenus.
        if (scale == 0) {
            editBar.hide();
            editBar.setVisible(true);
            hideMenus();
        }
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Registers the panel as animator, renderer, touch handler and layout listener, then attaches
     * each child. glView is stored last, so setScale starts requesting renders only after this
     * call.
     */
    @Override
    public final void attachView(GalleryGLView view, LayerLists state) {
        state.animators.add(this);
        state.renderers.add(this);
        state.touchHandlers.add(this);
        state.layoutListeners.add(this);
        modeButton.attachView(view, state);
        rightButton.attachView(view, state);
        extraButton.attachView(view, state);
        thumbCache.attachView(view, state);
        infoView.attachView(view, state);
        selectBar.attachView(view, state);
        bottomBar.attachView(view, state);
        menuStrip.attachView(view, state);
        editBar.attachView(view, state);
        titleBar.attachView(view, state);
        animator.attachView(view, state);
        giftWallButton.attachView(view, state);
        glView = view;
    }

    /**
     * hideMenus hides these three bars again and also the edit bar, and clears optionsShown.
     * setViewMode(0) then refreshes the UI only if the view mode was something else.
     */
    public final void reset() {
        this.bottomBar.hide();
        this.selectBar.hide();
        this.menuStrip.hide();
        hideMenus();
        setViewMode(0);
    }

    /**
     * Closes all four menus and marks the options as not shown. layout, reset and setScale(0) all
     * go through here.
     */
    public final void hideMenus() {
        bottomBar.hide();
        selectBar.hide();
        menuStrip.hide();
        editBar.hide();
        optionsShown = false;
    }

    /**
     * Returns false in both branches, so the panel itself never consumes a touch.
     */
    @Override
    public final boolean onTouch(MotionEvent event) {
        if (viewMode == 1) {
            return false;
        }
        return false;
    }

    /**
     * Restarts the slide animator. Unlike setActivity, this pushes the stored activity to the
     * cache and the info view even when it has not changed.
     */
    public final void resume() {
        this.animator.start();
        thumbCache.setActivity(activity);
        infoView.setActivity(activity);
    }

    /**
     * A null item is ignored. Otherwise the title becomes position/total as given, for example
     * 3/12, and the caption is kept for updateDisplayText. countText and displayText both hold the
     * count, so the first toggle shows the caption.
     */
    public final void bindItem(MediaItem item, int position, int total) {
        if (item == null) {
            return;
        }
        String title = new StringBuilder().append(position).append("/").append(total).toString();
        lastTitle = item.caption;
        countText = title;
        displayText = title;
        titleBar.setTitle(title);
        editBar.clearSelection();
        // A focus index of -1 falls back to the navigator's default index before the host reopens
        // that item.
        int idx = host.getSlotNavigator().getFocusIndex();
        idx = idx == -1 ? host.getSlotNavigator().getDefaultIndex() : idx;
        // In state 2 the shared selection is emptied before the item is reopened.
        if (GalleryPresenter.getSelectedSets() != null && host.getState() == 2) {
            GalleryPresenter.getSelectedSets().clear();
        }
        host.openItem(idx, false, true);
    }

    /**
     * Needs activity to be set, because both the context and the message string come from it.
     */
    public final void showToast(int messageRes) {
        Toast.makeText(this.activity, this.activity.getResources().getString(messageRes),
                Toast.LENGTH_SHORT).show();
    }

    public final void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        Log.d("jjjjjjjj", "hide===" + this.autoHide);
    }

    /**
     * Switches between the caption and the count text by comparing object references. After
     * bindItem the display holds the count, so the caption shows next and then the count again. A
     * null caption always gives the count.
     */
    public final void updateDisplayText() {
        displayText = (displayText == lastTitle || lastTitle == null) ? countText : lastTitle;
        titleBar.setTitle(displayText);
    }

    /**
     * Showing resets the auto-hide countdown and switches to view mode 1, which refreshes
     * visibility. Then the bottom bar's entry set is chosen. The favorite album takes precedence
     * over multi-select and skips host.refreshView.
     */
    public final void showMenuForState() {
        setScale(1.0f);
        setViewMode(1);
        // In the Favorite album its set is installed and the method returns before
        // host.refreshView runs.
        if (inFavoriteAlbum) {
            this.bottomBar.setMenuItems(favoriteMenuItems);
            return;
        }
        if (host.isMultiSelect()) {
            this.bottomBar.setMenuItems(selectMenuItems);
        } else {
            this.bottomBar.setMenuItems(primaryMenuItems);
        }
        host.refreshView();
    }

    /**
     * Compares array identity to skip work when the selection set is already installed. Otherwise
     * the first selected set whose album has a customId other than -1 switches the bar to the
     * selection set. This method only ever switches toward that set and never back.
     */
    public final void updateMenuForSelection() {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets(); // ArrayList<MediaSetWrapper>

        if (this.bottomBar.getMenuItems() == selectMenuItems) {
            // Menu items are already for selection, no need to update
            return;
        }

        int size = selectedSets.size();
        for (int i = 0; i < size; i++) {
            MediaSetWrapper wrapper = (MediaSetWrapper) selectedSets.get(i);
            if (wrapper.mediaSet != null && wrapper.mediaSet.customId != -1) {
                // Update menu for selection
                this.bottomBar.setMenuItems(selectMenuItems);
                return;
            }
        }
    }

    /**
     * Returns the edit bar typed as PanelBase, so callers see only the base panel API.
     */
    public final PanelBase getEditBar() {
        return this.editBar;
    }

    public final void setButtonsVisible(boolean visible) {
        rightButton.setVisible(visible);
        extraButton.setVisible(visible);
    }

    /**
     * FileOperations reaches this method through the listener registered in the constructor. It
     * refreshes the host state and then drops any whole-album flag left by the last action.
     */
    @Override
    public final void update() {
        host.refreshState();
        if (wholeAlbumSelected) {
            this.wholeAlbumSelected = false;
        }
    }

    /**
     * Collects content URIs for the shared selection and sends one share intent. An empty
     * selection posts ShareEmptyTask, leaves the URI list empty and sends nothing. Both the type
     * and the URIs come from the selected items, and a failed start posts ShareFailedTask on the
     * main handler.
     */
    static void shareSelected(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        ArrayList<Uri> uris = new ArrayList<>();
        String mimeType = null;
        if (!selectedSets.isEmpty()) {
            int size = selectedSets.size();
            // mediaType stays -1 until the first item is seen, and then it holds that item's type
            // for the filter below.
            int mediaType = -1;
            for (int i = 0; i < size; i++) {
                MediaSetWrapper wrapper = (MediaSetWrapper) selectedSets.get(i);
                ArrayList items;
                int count;
                // A set's explicit item list wins when it is non-empty. Otherwise the whole set is
                // shared, with getItemCount() as the bound, so it must not exceed getItems().size(). A
                // wrapper with neither contributes nothing.
                if (wrapper.mediaItems != null && !wrapper.mediaItems.isEmpty()) {
                    items = wrapper.mediaItems;
                    count = items.size();
                } else if (wrapper.mediaSet != null) {
                    items = wrapper.mediaSet.getItems();
                    count = wrapper.mediaSet.getItemCount();
                } else {
                    items = null;
                    count = 0;
                }
                for (int j = 0; j < count; j++) {
                    MediaItem item = (MediaItem) items.get(j);
                    // The first item decides the shared type; only items of its media type are shared
                    if (mimeType == null) {
                        mimeType = item.mimeType;
                        mediaType = item.getMediaType();
                        MediaSet parent = item.mediaSet;
                        // An item whose album has a customId other than -1 turns the whole share
                        // into text/plain, so its URIs are sent as text rather than as streams.
                        if (parent != null && parent.customId != -1L) {
                            mimeType = "text/plain";
                        }
                    }
                    // Items of another media type, or with a null bucketName, are skipped without
                    // notice.
                    if (mediaType == item.getMediaType() && item.bucketName != null) {
                        File file = new File(item.path);
                        // From API 24 a FileProvider URI with the authority package name plus
                        // ".fileprovider" is used, and older releases get a file URI. The
                        // read-permission flag added below lets the receiving app open the
                        // FileProvider URIs.
                        uris.add(Build.VERSION.SDK_INT >= 24
                                ? FileProvider.getUriForFile(panel.activity,
                                        panel.activity.getPackageName() + ".fileprovider", file)
                                : Uri.fromFile(file));
                    }
                }
            }
        } else {
            ((MainActivity) panel.activity).getMainHandler().post(new ShareEmptyTask(panel));
        }
        if (uris.size() != 0) {
            Intent intent = new Intent();
            // A first item with no MIME type leaves mimeType null, and then the stream share is
            // sent as image/jpeg.
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
            // For a text share the URIs are joined by newlines into EXTRA_TEXT, so two URIs give
            // "uri1\nuri2" with no trailing newline.
            if (mimeType.contains("text")) {
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(mimeType);
                StringBuilder builder = new StringBuilder();
                int size = uris.size();
                for (int i = 0; i < size; i++) {
                    builder.append(uris.get(i));
                    if (i != size - 1) {
                        builder.append('\n');
                    }
                }
                intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            } else {
                // One stream is sent with ACTION_SEND and several streams with
                // ACTION_SEND_MULTIPLE as an ArrayList extra.
                if (uris.size() == 1) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                } else {
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putExtra(Intent.EXTRA_STREAM, uris);
                }
                intent.setType(mimeType);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                panel.activity.startActivity(intent);
                // The host state is refreshed after a started share, except in state 2.
                if (panel.host.getState() != 2) {
                    panel.host.refreshState();
                }
            } catch (Exception e) {
                Log.d("Exception", "e=====" + e.getMessage());
                ((MainActivity) panel.activity).getMainHandler().post(new ShareFailedTask(panel));
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty selection clears the options of bottom-bar entry 0, posts DeleteEmptyTask and
     * returns. Otherwise the deletion goes to the host with the whole-album flag, unless a
     * selected album lies on the second storage path.
     */
    static void deleteSelected(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        String storagePath = null;
        if (selectedSets.isEmpty()) {
            panel.bottomBar.getMenuItems()[0].options = null;
            ((MainActivity) panel.activity).getMainHandler().post(new DeleteEmptyTask(panel));
            return;
        }
        if (selectedSets.size() > 0) {
            if (selectedSets.size() == 1) {
                // The single selected wrapper must carry a mediaSet, because its id is used for
                // the folder lookup.
                MediaSet album = FolderStore.getInstance()
                        .findFolder(((MediaSetWrapper) selectedSets.get(0)).mediaSet.id);
                List items = ((MediaSetWrapper) selectedSets.get(0)).mediaItems;
                // Whole album selected when the selection covers all of its items
                if (album != null && items != null) {
                    // wholeAlbumSelected becomes true when the selection covers the whole album. For
                    // example, an album of 10 with 10 selected gives true, and 4 selected gives
                    // false. If the album or the item list is null, the previous value is kept.
                    panel.wholeAlbumSelected = album.getItemCount() <= items.size();
                }
            }
            // A secondary storage path is used only when StorageUtils reports exactly two paths,
            // and then it is the second one.
            List storagePaths = StorageUtils.getStoragePaths(panel.activity);
            if (storagePaths.size() == 2) {
                storagePath = (String) storagePaths.get(1);
            }
            boolean onSecondaryStorage = false;
            // The first selected album whose path contains the secondary path posts
            // SdCardDeleteTask and stops the scan, so that this method does not delete anything.
            for (int i = 0; i < selectedSets.size(); i++) {
                MediaSet album = ((MediaSetWrapper) selectedSets.get(i)).mediaSet;
                if (album != null && album.path != null && storagePath != null
                        && album.path.contains(storagePath)) {
                    ((MainActivity) panel.activity).getMainHandler().post(new SdCardDeleteTask(panel));
                    onSecondaryStorage = true;
                    break;
                }
            }
            if (!onSecondaryStorage) {
                panel.host.deleteSelection(panel.wholeAlbumSelected);
                // After a delete in state 2, auto-hide is turned off.
                if (panel.host.getState() == 2) {
                    panel.setAutoHide(false);
                }
            }
        }
    }

    /**
     * Builds the option list for the bottom bar's more entry from the shape of the selection.
     * Empty selections clear the options and post MoreEmptyTask. A single wrapper with a null
     * album returns without setting any options.
     */
    static void buildMoreOptions(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        if (selectedSets.isEmpty()) {
            int last = panel.bottomBar.getMenuItems().length - 1;
            panel.bottomBar.getMenuItems()[last].options = null;
            ((MainActivity) panel.activity).getMainHandler().post(new MoreEmptyTask(panel));
            return;
        }
        int size = selectedSets.size();
        // With more than one set, mixed starts true and the result is only copy and move.
        boolean mixed = size > 1;
        boolean customAlbum;
        int mediaType;
        boolean hasNonEditable;
        boolean single;
        boolean animated;
        if (size == 1) {
            MediaSetWrapper wrapper = (MediaSetWrapper) selectedSets.get(0);
            MediaSet album = wrapper.mediaSet;
            if (album == null) {
                return;
            }
            customAlbum = album.customId != -1L;
            // A single set with an explicit item list takes its first item's type. One item marks
            // the selection single, and several items check for mixed types and for any item that
            // is not editable.
            if (wrapper.mediaItems != null && wrapper.mediaItems.size() != 0) {
                ArrayList items = wrapper.mediaItems;
                int count = items.size();
                mediaType = ((MediaItem) items.get(0)).getMediaType();
                if (count == 1) {
                    MediaItem first = (MediaItem) items.get(0);
                    hasNonEditable = false;
                    single = true;
                    // Animated means either a GIF MIME type or a file MediaFileUtils reads as a
                    // GIF. Animated images get no wallpaper, rename or remove entries.
                    animated = first.mimeType != null && first.mimeType.equals("image/gif")
                            || MediaFileUtils.isGifFile(first.path);
                } else {
                    for (int i = 1; i < count; i++) {
                        if (((MediaItem) items.get(i)).getMediaType() != mediaType) {
                            mixed = true;
                            break;
                        }
                    }
                    hasNonEditable = false;
                    for (int i = 0; i < count; i++) {
                        if (!((MediaItem) items.get(i)).isEditable()) {
                            hasNonEditable = true;
                            break;
                        }
                    }
                    single = false;
                    animated = false;
                }
            } else {
                hasNonEditable = false;
                mixed = true;
                single = false;
                mediaType = 0;
                animated = false;
            }
        } else {
            hasNonEditable = false;
            customAlbum = false;
            single = false;
            mediaType = 0;
            animated = false;
        }
        MenuItemFactory factory = new MenuItemFactory(panel.host, panel.activity);
        ActionMenuItem[] options = {factory.copyItem(), factory.moveItem(selectedSets)};
        ActionMenuItem[] mapOptions = {factory.showOnMapItem()};
        // Rotate and crop are offered only outside custom albums and only when every item is
        // editable.
        ActionMenuItem[] imageOptions = !customAlbum && !hasNonEditable
                ? new ActionMenuItem[]{factory.rotateLeftItem(), factory.rotateRightItem(), factory.cropItem()}
                : new ActionMenuItem[0];
        ActionMenuItem[] singleOptions;
        // A custom album offers remove, and other albums offer set-as-wallpaper and rename.
        if (customAlbum) {
            singleOptions = new ActionMenuItem[]{factory.removeItem()};
        } else {
            singleOptions = new ActionMenuItem[]{factory.setAsWallpaperItem(), factory.renameItem()};
        }
        if (!mixed) {
            if (!single) {
                // Several items of media type 0 that are not mixed get copy, move, rotate left,
                // rotate right and crop, provided the image options are not empty.
                if (mediaType == 0) {
                    options = concatMenus(options, imageOptions);
                }
            } else {
                MediaItem item = MediaItemResolver.getFirstItem(selectedSets);
                // The map item is added only when both latitude and longitude are nonzero, so a
                // point on the equator or the prime meridian gets no map entry.
                if (item.latitude != 0.0 && item.longitude != 0.0) {
                    options = concatMenus(options, mapOptions);
                }
                if (mediaType == 0) {
                    if (!animated) {
                        // All but the last single option go first, the last one goes after the others
                        ActionMenuItem[] merged = new ActionMenuItem[singleOptions.length + options.length];
                        System.arraycopy(singleOptions, 0, merged, 0, singleOptions.length - 1);
                        System.arraycopy(options, 0, merged, singleOptions.length - 1, options.length);
                        System.arraycopy(singleOptions, singleOptions.length - 1, merged,
                                singleOptions.length - 1 + options.length, 1);
                        options = merged;
                    }
                    options = concatMenus(options, imageOptions);
                }
            }
        }
        // The list goes onto the last entry of whichever set is installed, which is the more entry
        // in all three sets.
        int last = panel.bottomBar.getMenuItems().length - 1;
        panel.bottomBar.getMenuItems()[last].options = options;
        panel.optionsShown = true;
    }

    /**
     * Marks the selected items as favorites. For each file it stores the parent folder under "id"
     * plus the file name, then hands all collected items and the DCIM/Favorite target to
     * FavoriteCopyTask. A null or empty selection posts FavoriteEmptyTask instead.
     */
    public static void addToFavorite(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        List favoriteItems = new ArrayList<>();
        if (selectedSets != null && !selectedSets.isEmpty()) {
            if (selectedSets.size() == 1) {
                MediaSet album = FolderStore.getInstance()
                        .findFolder(((MediaSetWrapper) selectedSets.get(0)).mediaSet.id);
                List items = ((MediaSetWrapper) selectedSets.get(0)).mediaItems;
                if (album != null && items != null) {
                    panel.wholeAlbumSelected = album.getItemCount() <= items.size();
                }
            }
            for (MediaSetWrapper wrapper : (ArrayList<MediaSetWrapper>) selectedSets) {
                List items = wrapper.mediaItems;
                // A wrapper without an item list contributes every item of its album, and the loop
                // then moves on to the next wrapper.
                if (items == null) {
                    List albumItems = wrapper.mediaSet.getItems();
                    favoriteItems.addAll(albumItems);
                    for (int i = 0; i < albumItems.size(); i++) {
                        if (((MediaItem) albumItems.get(i)).path != null) {
                            File file = new File(((MediaItem) albumItems.get(i)).path);
                            // The key uses only the file name, so two files with the same name in
                            // different folders share one key and the later write wins.
                            PrefsHelper.putString("id" + file.getName(), file.getParent());
                        }
                    }
                    continue;
                }
                favoriteItems.addAll(items);
                // Remember the original folder of each file so it can be restored later
                for (int i = 0; i < items.size(); i++) {
                    if (((MediaItem) items.get(i)).path != null) {
                        File file = new File(((MediaItem) items.get(i)).path);
                        PrefsHelper.putString("id" + file.getName(), file.getParent());
                    }
                }
            }
            // hasFavorite ends true if any album is named "Favorite" and false if albums exist but
            // none matches. With no albums at all it is left as it was.
            Iterator iterator = panel.host.getFavoriteManager().getAlbums().iterator();
            while (iterator.hasNext()) {
                String name = ((MediaSet) iterator.next()).name;
                if (name != null && name.equals("Favorite")) {
                    panel.host.getFavoriteManager().setHasFavorite(true);
                    break;
                }
                panel.host.getFavoriteManager().setHasFavorite(false);
            }
            String targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Favorite";
            // runOnUiThread runs the copy task at once when called on the UI thread and posts it
            // otherwise.
            panel.activity.runOnUiThread(new FavoriteCopyTask(panel, favoriteItems, targetDir));
            return;
        }
        ((MainActivity) panel.activity).getMainHandler().post(new FavoriteEmptyTask(panel));
    }

    /**
     * Moves each selected favorite back to its remembered folder, one item at a time. An empty
     * selection posts UnfavoriteEmptyTask and returns.
     */
    public static void removeFromFavorite(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        if (selectedSets.isEmpty()) {
            ((MainActivity) panel.activity).getMainHandler().post(new UnfavoriteEmptyTask(panel));
            return;
        }
        if (selectedSets.size() == 1) {
            MediaSet album = FolderStore.getInstance()
                    .findFolder(((MediaSetWrapper) selectedSets.get(0)).mediaSet.id);
            List items = ((MediaSetWrapper) selectedSets.get(0)).mediaItems;
            if (album != null && items != null) {
                panel.wholeAlbumSelected = album.getItemCount() <= items.size();
            }
        }
        Log.d("buildUnFavoriteOptions", "buildUnFavoriteOptions===" + selectedSets.size());
        for (MediaSetWrapper wrapper : (ArrayList<MediaSetWrapper>) selectedSets) {
            // A set selected whole, with no item list, gives all of its items.
            ArrayList items = wrapper.mediaItems != null ? wrapper.mediaItems
                    : new ArrayList(wrapper.mediaSet.getItems());
            for (int i = 0; i < items.size(); i++) {
                // The stored folder is looked up by file name alone.
                panel.favoriteDir = PrefsHelper.getString("id"
                        + new File(((MediaItem) items.get(i)).path).getName(), "");
                // Without a remembered folder the file goes back to the camera folder
                if (panel.favoriteDir != null && panel.favoriteDir.equals("")) {
                    panel.favoriteDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
                }
                // Each item goes back to its own folder, so it is restored as a selection of one.
                MediaSetWrapper one = new MediaSetWrapper();
                one.mediaSet = wrapper.mediaSet;
                one.mediaItems = new ArrayList();
                one.mediaItems.add(items.get(i));
                ArrayList restored = new ArrayList();
                restored.add(one);
                panel.host.getFavoriteManager().restore(restored, panel.favoriteDir);
                // UnfavoriteDoneTask is posted each time the manager reports empty after a
                // restore, and the manager is refreshed after every item.
                if (panel.host.getFavoriteManager().isEmpty()) {
                    ((MainActivity) panel.activity).getMainHandler().post(new UnfavoriteDoneTask(panel));
                }
                panel.host.getFavoriteManager().refresh();
            }
        }
        // Once all items are restored the host state and the content are reloaded. A whole-album
        // removal also sends the host back to state 0 and flags the favorite manager for reload.
        panel.host.refreshState();
        panel.host.reload();
        if (panel.wholeAlbumSelected) {
            panel.wholeAlbumSelected = false;
            panel.host.setState(0);
            panel.host.getFavoriteManager().setNeedsReload(true);
        }
    }

    /**
     * Builds the detail lines first and then picks a task by host state. State 2 posts
     * ItemDetailsTask with the selection. State 1 with one set posts SingleItemDetailsTask for a
     * single item or AlbumDetailsTask otherwise, and with several sets it posts
     * SelectionDetailsTask. Other states post DetailsDialogTask, and a null or empty selection
     * posts DetailsEmptyTask.
     */
    static void showDetails(GalleryActionPanel panel) {
        Log.d("show", "show------");
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        if (selectedSets != null && !selectedSets.isEmpty()) {
            CharSequence[] details = DetailsBuilder.build(panel.activity, selectedSets);
            if (panel.host.getState() == 2) {
                ((MainActivity) panel.activity).getMainHandler().post(new ItemDetailsTask(panel, selectedSets));
                return;
            }
            if (panel.host.getState() == 1) {
                List sets = GalleryPresenter.getSelectedSets();
                if (sets != null && sets.size() == 1) {
                    List items = ((MediaSetWrapper) sets.get(0)).mediaItems;
                    if (items != null && items.size() == 1) {
                        ((MainActivity) panel.activity).getMainHandler().post(new SingleItemDetailsTask(panel, items));
                        return;
                    }
                    ((MainActivity) panel.activity).getMainHandler().post(new AlbumDetailsTask(panel, details));
                    return;
                }
                ((MainActivity) panel.activity).getMainHandler().post(new SelectionDetailsTask(panel, details));
                return;
            }
            Log.d("show", "buildDetailsOptins");
            ((MainActivity) panel.activity).getMainHandler().post(new DetailsDialogTask(panel, details));
            return;
        }
        ((MainActivity) panel.activity).getMainHandler().post(new DetailsEmptyTask(panel));
    }

    /**
     * Edits the first selected item. Nothing happens when the selection yields no item, and
     * outside state 2 the host state is refreshed first.
     */
    static void editSelected(GalleryActionPanel panel) {
        MediaItem item = MediaItemResolver.getFirstItem(GalleryPresenter.getSelectedSets());
        if (item != null) {
            if (panel.host.getState() != 2) {
                panel.host.refreshState();
            }
            // Type 1 goes to the video editor and a GIF MIME type goes to the GIF task. Unlike
            // buildMoreOptions, a GIF is recognised here only by its MIME type, not by its file
            // contents.
            if (item.getMediaType() == 1) {
                panel.activity.runOnUiThread(new VideoEditTask(panel));
                return;
            }
            if (item.mimeType != null && item.mimeType.equals("image/gif")) {
                panel.activity.runOnUiThread(new GifEditTask(panel));
                return;
            }
            panel.activity.runOnUiThread(new ImageEditTask(panel, item));
        }
    }

    static void makeCollage(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        ArrayList<String> paths = new ArrayList<>();
        // Sets without an explicit item list are skipped. Every item of each set is taken, and
        // video/mp4 or untyped items are left out.
        for (MediaSetWrapper wrapper : (ArrayList<MediaSetWrapper>) selectedSets) {
            ArrayList items = wrapper.mediaItems;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    MediaItem item = (MediaItem) items.get(i);
                    if (item != null && item.mimeType != null && !item.mimeType.equals("video/mp4")) {
                        Log.d("path", "path==" + item.mimeType);
                        paths.add(item.path);
                    }
                }
            }
        }
        // The collage folder is created when it is missing, and the result of mkdirs is not
        // checked. CollageTask gets the path list even when it is empty.
        String collageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Collage/";
        File dir = new File(collageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ((MainActivity) panel.activity).runOnUiThread(new CollageTask(panel, paths, collageDir));
    }

    /**
     * Fills the edit bar's last entry with slideshow, copy, move, favorite or un-favorite, rename
     * and hide, plus rotate and crop when no video is selected. It then reopens the focused item
     * and marks the options shown. An empty selection posts EditOptionsEmptyTask.
     */
    static void buildEditOptions(GalleryActionPanel panel) {
        ArrayList selectedSets = GalleryPresenter.getSelectedSets();
        if (selectedSets.isEmpty()) {
            ((MainActivity) panel.activity).getMainHandler().post(new EditOptionsEmptyTask(panel));
            return;
        }
        boolean hasVideo = false;
        for (int i = 0; i < selectedSets.size(); i++) {
            MediaSetWrapper wrapper = (MediaSetWrapper) selectedSets.get(i);
            if (wrapper != null) {
                // A wrapper with an item list is checked item by item: without a video the loop
                // moves on to the next wrapper, and with one it stops. Only wrappers without an
                // item list are checked through their whole album, and wrappers with a null album
                // are skipped.
                if (wrapper.mediaSet != null && wrapper.mediaItems != null) {
                    Iterator iterator = wrapper.mediaItems.iterator();
                    while (iterator.hasNext()) {
                        if (((MediaItem) iterator.next()).getMediaType() == 1) {
                            hasVideo = true;
                            break;
                        }
                    }
                    if (!hasVideo) {
                        continue;
                    }
                    break;
                }
                if (wrapper.mediaSet != null && wrapper.mediaItems == null) {
                    Iterator iterator = wrapper.mediaSet.getItems().iterator();
                    while (iterator.hasNext()) {
                        if (((MediaItem) iterator.next()).getMediaType() == 1) {
                            hasVideo = true;
                            break;
                        }
                    }
                    if (hasVideo) {
                        break;
                    }
                }
            }
        }
        MenuItemFactory factory = new MenuItemFactory(panel.host, panel.activity);
        ActionMenuItem[] options;
        // Without video there are 9 options including rotate and crop. With video there are 6 and
        // the slideshow uses the video listener. offerUnfavorite picks un-favorite over favorite.
        if (!hasVideo) {
            options = new ActionMenuItem[9];
            options[0] = new ActionMenuItem(panel.activity, R.string.slideshow,
                    R.drawable.icon_slideshow_selector, new SlideshowListener(panel));
            options[1] = factory.copyItem();
            options[2] = factory.moveItem(selectedSets);
            options[3] = panel.offerUnfavorite ? factory.unfavoriteItem(selectedSets) : factory.favoriteItem(selectedSets);
            options[4] = factory.renameItem();
            options[5] = factory.hideItem();
            options[6] = factory.rotateLeftItem();
            options[7] = factory.rotateRightItem();
            options[8] = factory.cropItem();
        } else {
            options = new ActionMenuItem[6];
            options[0] = new ActionMenuItem(panel.activity, R.string.slideshow,
                    R.drawable.icon_slideshow_selector, new VideoSlideshowListener(panel));
            options[1] = factory.copyItem();
            options[2] = factory.moveItem(selectedSets);
            options[3] = panel.offerUnfavorite ? factory.unfavoriteItem(selectedSets) : factory.favoriteItem(selectedSets);
            options[4] = factory.renameItem();
            options[5] = factory.hideItem();
        }
        // As in the constructor's edit set, the last entry is the edit-more entry, and it receives
        // the options.
        int last = panel.editBar.getMenuItems().length - 1;
        panel.editBar.getMenuItems()[last].options = options;
        // A focus index of -1 falls back to the default index, as in bindItem, before the host
        // reopens the item.
        int focus = panel.host.getSlotNavigator().getFocusIndex();
        int index = focus == -1 ? panel.host.getSlotNavigator().getDefaultIndex() : focus;
        panel.host.openItem(index, false, true);
        panel.optionsShown = true;
        // In state 2, auto-hide is turned off so the bar stays while the options are open.
        if (panel.host.getState() == 2) {
            panel.setAutoHide(false);
        }
    }

    /**
     * The panel draws nothing in the overlay pass.
     */
    @Override
    public final void drawOverlay(GalleryGLView view, GL11 gl) {
    }

    /**
     * Always reports not busy.
     */
    @Override
    public final boolean isBusy() {
        return false;
    }
}
