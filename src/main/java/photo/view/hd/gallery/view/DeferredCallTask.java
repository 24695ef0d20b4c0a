/*
 * Wraps a CrossfadeSurfaceView's drawFrame call in a Runnable, so one frame draw can be posted and
 * run later.
 */
package photo.view.hd.gallery.view;

final class DeferredCallTask
    implements Runnable
{

    final CrossfadeSurfaceView surface;

    DeferredCallTask(CrossfadeSurfaceView crossfadesurfaceview)
    {
        surface = crossfadesurfaceview;
    }

    public final void run()
    {
        surface.drawFrame();
    }
}
