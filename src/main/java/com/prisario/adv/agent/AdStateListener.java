/*
 * Callbacks an AdAgent sends as its state moves forward; a newly added listener gets the current
 * state replayed.
 */
package com.prisario.adv.agent;

public interface AdStateListener {
	/**
	 * 广告加载完成
	 */
	public void onLoaded(boolean succeed);

	/**
	 * 广告被显示使用
	 */
	public void onUsed();

	/**
	 * 点击广告
	 */
	public void onOpened();

	/**
	 * 广告关闭
	 */
	public void onClosed();
}
