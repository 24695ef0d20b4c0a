/*
 * Relays Google Mobile Ads callbacks for one agent into its notify methods, and turns a load
 * failure into a retry with the next ad unit id while one is left.
 */
package com.prisario.adv.agent;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lb.library.Logger;

final class AdListenerAdapter extends AdListener {

	final AdAgent agent;

	AdListenerAdapter(AdAgent agent) {
		super();
		this.agent = agent;
	}

	@Override
	public final void onAdClosed() {
		agent.notifyClosed();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		if (Logger.DEBUG) {
			String msg = "未知错误";
			if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
				msg = "内部出现问题；例如，没有打开网络，收到广告服务器的无效响应。";
			} else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
				msg = "广告请求无效；例如，广告单元 ID 不正确。";
			} else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
				msg = "由于网络连接问题，广告请求失败。";
			} else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
				msg = "广告请求成功，但由于缺少广告资源，未返回广告。";
			}
			Log.v("BaseAd", agent.toString() + "加载失败,剩余请求数：" + agent.adUnitIds.size() + " 失败原因:" + msg);
		}
		// 如果加载失败的时候，广告ids列表为空或者状态大于或等于已加载，则通知加载失败
		if (!agent.adUnitIds.isEmpty() && agent.getState() < AdAgent.STATE_LOADED) {
			AdLoadQueue.enqueue(agent);
		} else {
			agent.notifyLoaded(false);
		}
	}

	@Override
	public final void onAdLoaded() {
		agent.notifyLoaded(true);
	}

	@Override
	public final void onAdOpened() {
		agent.notifyOpened();
	}
}
