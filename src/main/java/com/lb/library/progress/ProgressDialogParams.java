/*
 * Holds progress dialog settings as public fields on top of DialogParams. These cover the spin
 * animation, drawable and size, the message with its margins, padding and text size, and a
 * touchModal flag.
 */
package com.lb.library.progress;

import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

import com.lb.library.dialog.DialogParams;

public final class ProgressDialogParams extends DialogParams {

    public int duration;
    public Interpolator interpolator;
    public int repeatMode;

    public Drawable drawable;
    public int size;

    public String message;
    public int messageTopMargin;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom, textPadding;
    public float messageSize;

    public boolean touchModal;

    @Override
    public final int hashCode() {
        // Only message, messageTopMargin, size and messageSize are added to the parent's hash.
        // Params that differ in, say, duration or padding hash the same, and the float is folded
        // in by its bit pattern.
        int hashCode = super.hashCode();
        hashCode = 31 * hashCode + (message == null ? 0 : message.hashCode());
        hashCode = 31 * hashCode + messageTopMargin;
        hashCode = 31 * hashCode + size;
        hashCode = 31 * hashCode + Float.floatToIntBits(messageSize);
        return hashCode;
    }
}
