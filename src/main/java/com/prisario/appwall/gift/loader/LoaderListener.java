/*
 * Callback for loader state changes and results; state 0 is cache, 1 is network.
 */
package com.prisario.appwall.gift.loader;

import java.util.List;

public abstract interface LoaderListener {
    public abstract void onStateChanged(int state);

    public abstract void onLoaded(int state, List results);
}
