/*
 * Run by GiftDataSource.notifyDataChanged after the gift list has been reordered.
 */
package com.prisario.appwall.data;

public abstract interface UpdateCallback {

	public void onUpdate();

}
