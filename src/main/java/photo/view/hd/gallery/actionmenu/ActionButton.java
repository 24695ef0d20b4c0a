/*
 * Draws an icon texture over its bounds and turns a press that goes down and up inside them into
 * one run of its action. The pressed flag links touch and drawing. It selects the pressed icon
 * while the finger stays inside, and setAction, up and cancel all clear it.
 */
package photo.view.hd.gallery.actionmenu;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL11;

import photo.view.hd.gallery.view.GalleryGLView;

/**
 * A GL icon button: a tap inside it runs its action. Without an action it takes no touches.
 */
public final class ActionButton extends PanelBase {
    private int normalIcon;
    private int pressedIcon;
    private Runnable action;
    private boolean pressed;

    /**
     * 0 means no icon.
     */
    public void setIcons(int normalRes, int pressedRes) {
        normalIcon = normalRes;
        pressedIcon = pressedRes;
    }

    public void setAction(Runnable action) {
        this.action = action;
        pressed = false;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean inside = contains(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When there is no action or the touch lands outside, the down is declined and the
                // button doesn't claim the gesture.
                pressed = action != null && inside;
                return pressed;
            case MotionEvent.ACTION_MOVE:
                // Sliding out clears pressed and sliding back in sets it again, so the icon
                // follows the finger.
                pressed = inside;
                return true;
            case MotionEvent.ACTION_UP:
                // The action is read before pressed is reset and is run last. An up after sliding
                // out runs nothing, and an action that touches this button sees it unpressed.
                Runnable run = pressed && inside ? action : null;
                pressed = false;
                if (run != null) {
                    run.run();
                }
                return true;
            default:
                // Any other action, such as a cancel, drops the press without running the action.
                pressed = false;
                return true;
        }
    }

    @Override
    public void draw(GalleryGLView view, GL11 gl) {
        // Falls back to the normal icon when no pressed icon is set; with neither set, nothing is
        // drawn.
        int icon = pressed && pressedIcon != 0 ? pressedIcon : normalIcon;
        if (icon != 0) {
            view.drawTexture(texture(icon), x, y, width, height);
        }
    }
}
