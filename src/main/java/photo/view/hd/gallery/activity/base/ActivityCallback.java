/*
 * Lifecycle hooks that BaseActivity calls on each registered listener after its own start, stop
 * and destroy.
 */
package photo.view.hd.gallery.activity.base;

public interface ActivityCallback {
    void onActivityDestroy();

    void onActivityStart();

    void onActivityStop();
}
