/*
 * Four lists shared between a GalleryGLView and the code that adds its layers; the fields are
 * final, so callers change what each list holds but never replace a list.
 */
package photo.view.hd.gallery.view;

import java.util.ArrayList;

import photo.view.hd.gallery.actionmenu.PanelBase;

/**
 * The layers of a GalleryGLView, bottom first: those it animates, draws, hands touches and keys
 * to, and those that fill it and are laid out when its size changes.
 */
public final class LayerLists {
    public final ArrayList<PanelBase> animators = new ArrayList<>();
    public final ArrayList<PanelBase> renderers = new ArrayList<>();
    public final ArrayList<PanelBase> touchHandlers = new ArrayList<>();
    public final ArrayList<PanelBase> layoutListeners = new ArrayList<>();
}
