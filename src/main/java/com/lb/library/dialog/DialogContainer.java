/*
 * FrameLayout that passes its configuration changes on to one ConfigChangeListener; BaseDialog
 * wraps its content in it and registers itself. The listener runs after the superclass handles the
 * change, and a null listener is skipped.
 */
package com.lb.library.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/**
 * 基础的layout容器，配置变化时通知监听器
 */
public final class DialogContainer extends FrameLayout {
    private ConfigChangeListener listener;

    public DialogContainer(Context context) {
        super(context);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null)
            listener.onConfigChanged();
    }

    public final void setListener(ConfigChangeListener listener) {
        this.listener = listener;
    }
}
