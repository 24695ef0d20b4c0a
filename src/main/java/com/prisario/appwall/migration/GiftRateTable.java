/*
 * Maps a GiftEntity to the gift table row selected by "package = ?": bindValues writes its report
 * count into r_count, and toArgs supplies the package name for the placeholder.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;

import com.prisario.appwall.GiftEntity;
import com.lb.library.TableMapping;

public final class GiftRateTable implements TableMapping {

	@Override
	public void bindValues(ContentValues values, Object obj) {
		GiftEntity giftEntity = (GiftEntity) obj;
		values.put("r_count", giftEntity.getReportCount());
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
