/*
 * Callback for a star tap; the argument is the zero-based index of that star.
 */
package com.prisario.adv.dialog;

public interface OnRateListener {

    public void onRateSelected(int index);

}
