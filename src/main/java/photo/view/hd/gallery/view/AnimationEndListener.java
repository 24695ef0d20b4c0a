/*
 * Animator listener that keeps a FastBarRecyclerView reference; on animation end it only runs the
 * adapter's default handling.
 */
package photo.view.hd.gallery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter
{

    final FastBarRecyclerView view;

    AnimationEndListener(FastBarRecyclerView fastbarrecyclerview)
    {
        super();
        view = fastbarrecyclerview;
    }

    public final void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
    }
}
