/*
 * No-op ActivityCallback, so a subclass overrides only the events it needs.
 */
package photo.view.hd.gallery.activity.base;

public class EmptyActivityCallback implements ActivityCallback {
    public void onActivityDestroy() {
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }
}
