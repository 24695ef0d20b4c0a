/*
 * Single-method callback that DialogContainer invokes after a configuration change.
 */
package com.lb.library.dialog;

/**
 * 处理系统配置文件的变化
 */
public interface ConfigChangeListener {
    void onConfigChanged();
}
