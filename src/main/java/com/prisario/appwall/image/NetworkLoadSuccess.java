/*
 * Runs on the main thread once the file is on disk: it passes the waiting callbacks to a disk
 * decode and marks the gift whose image or banner URL matches.
 */
package com.prisario.appwall.image;

import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftEntity;

import java.util.List;

final class NetworkLoadSuccess implements Runnable {

	final NetworkLoadTask task;
	
	NetworkLoadSuccess(NetworkLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// The downloaded file still has to be decoded, so callbacks move to a disk task rather
		// than getting a bitmap here.
		BitmapDiskLoader.loadList(task.callbacks, task.url, task.path);

		List<GiftEntity> giftEntities = AppWallManager.getInstance().getGiftLoader().getGifts();
		GiftEntity matchEntity = null;
		for (GiftEntity giftEntity : giftEntities) {
			if (task.url.equals(giftEntity.getImageUrl())) {
				matchEntity = giftEntity;
				break;
			}
		}
		// Image URLs are checked before banner URLs; an image match also saves the entity if it is
		// not saved yet.
		if (matchEntity != null) {
			matchEntity.setImageLoaded(true);
			if (!matchEntity.isImageSaved()) {
				AppWallManager.getInstance().getGiftStore().save(matchEntity);
			}
		} else {
			for (GiftEntity giftEntity : giftEntities) {
				if (task.url.equals(giftEntity.getBannerUrl())) {
					matchEntity = giftEntity;
					break;
				}
			}
			if (matchEntity != null) {
				matchEntity.setBannerLoaded(true);
			}
		}
	}
	
}
