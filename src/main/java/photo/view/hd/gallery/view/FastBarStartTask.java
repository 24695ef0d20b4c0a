/*
 * Runnable that starts the FastBarRecyclerView's fade animator, unless the bar is being dragged
 * when it runs.
 */
package photo.view.hd.gallery.view;

final class FastBarStartTask
    implements Runnable
{

    final FastBarRecyclerView view;

    FastBarStartTask(FastBarRecyclerView fastbarrecyclerview)
    {
        view = fastbarrecyclerview;
    }

    public final void run()
    {
        if (!view.dragging)
            view.fadeAnimator.start();
    }
}
