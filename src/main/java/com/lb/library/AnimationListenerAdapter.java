/*
 * Lets callers subclass an animation listener and override just the callback they care about, such
 * as onAnimationEnd alone.
 */
package com.lb.library;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener with empty bodies, to override only what is needed.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
