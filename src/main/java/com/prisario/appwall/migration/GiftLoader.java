/*
 * Writes migrated gift data through the shared database. Gift lists go to GiftStore.saveGifts.
 * Clicked and update-list packages are flagged one column at a time through GiftDatabase.upsert.
 * rateGift writes one gift through a TableMapping via GiftDatabase.submit.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.appwall.GiftEntity;
import com.lb.library.Logger;
import com.lb.library.TableMapping;

import java.util.Collections;
import java.util.List;

/**
 * Writes migrated gift state and raised show counts into the "gift" table.
 */
public final class GiftLoader {

    private static final GiftLoader instance = new GiftLoader();

    public static GiftLoader getInstance() {
        return instance;
    }

    public void setGifts(List<GiftEntity> gifts, boolean withState) {
        GiftStore.getInstance().saveGifts(gifts, withState);
    }

    /**
     * Remembers clicked and update-list packages that the gift list does not hold (yet): their
     * rows carry no version, and a later list with the package keeps the flag.
     */
    public void setPackageNames(List<String> clicked, List<String> update) {
        // Both loops share one connection, released in finally. With no transaction, a failure
        // keeps the flags already written and skips the rest.
        SQLiteDatabase db = GiftDatabase.getInstance().acquire();
        try {
            for (String packageName : clicked) {
                mark(db, packageName, "clicked");
            }
            for (String packageName : update) {
                mark(db, packageName, "in_update");
            }
        } catch (Exception e) {
            Logger.error("GiftLoader", e);
        } finally {
            GiftDatabase.getInstance().release();
        }
    }

    private static void mark(SQLiteDatabase db, String packageName, String column) {
        ContentValues values = new ContentValues();
        // Only this column is set, so an existing row keeps its other values. A new row gets the
        // table defaults and a null version.
        values.put(column, 1);
        GiftDatabase.upsert(db, packageName, values);
    }

    public void rateGift(GiftEntity gift, TableMapping mapping) {
        GiftDatabase.getInstance().submit(Collections.singletonList(gift), mapping);
    }
}
