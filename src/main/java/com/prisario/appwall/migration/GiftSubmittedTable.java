/*
 * Maps a GiftEntity to the gift table row selected by "package = ?": bindValues writes the
 * submitted flag as 1 or 0, and toArgs supplies the package name for the placeholder.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.TableMapping;

public final class GiftSubmittedTable implements TableMapping {

	@Override
	public void bindValues(ContentValues values, Object obj) {
		GiftEntity giftEntity = (GiftEntity) obj;
		values.put("submitted", giftEntity.isSubmitted() ? 1 : 0);
	}

	@Override
	public String[] toArgs(Object obj) {
		GiftEntity giftEntity = (GiftEntity) obj;
		return new String[] { giftEntity.getPackageName() };
	}

	@Override
	public String getTableName() {
		return "gift";
	}

	@Override
	public String getIdColumn() {
		return "package = ?";
	}

}
