/*
 * Maps gifts to and from the gift table. loadGifts reads one list version back with its counters
 * and flags. saveGifts writes the data, and optionally the state, in one transaction through
 * GiftDatabase.upsert. Each call acquires the shared connection and releases it in finally, and
 * errors are logged, never thrown.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.InstallChecker;
import com.lb.library.IOUtils;
import com.lb.library.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads and saves gifts in the "gift" table.
 */
public final class GiftStore {

    private static final GiftStore instance = new GiftStore();

    public static GiftStore getInstance() {
        return instance;
    }

    /**
     * The gifts of one list version in index order, with their state; installed is checked now.
     */
    public List<GiftEntity> loadGifts(Context context, String version) {
        List<GiftEntity> gifts = new ArrayList<GiftEntity>();
        SQLiteDatabase db = GiftDatabase.getInstance().acquire();
        Cursor cursor = null;
        try {
            // Rows with a null version, such as packages flagged before any list held them, never
            // match here. An unknown version gives an empty list.
            cursor = db.query("gift", null, "version = ?", new String[] {version}, null, null, "idx");
            while (cursor.moveToNext()) {
                // string and number throw on a missing column. The catch then returns the gifts
                // read so far.
                GiftEntity gift = new GiftEntity(string(cursor, "package"), string(cursor, "name"),
                        string(cursor, "title"), string(cursor, "description"), string(cursor, "icon"),
                        string(cursor, "poster"), number(cursor, "priority"), number(cursor, "idx"), version);
                gift.setShowCount(number(cursor, "r_count"));
                gift.setDisplayCount(number(cursor, "display_count"));
                gift.setListShow(number(cursor, "list_show"));
                // Flags are stored as 0 or 1, and any value other than 1 reads as false.
                gift.setClicked(number(cursor, "clicked") == 1);
                gift.setInstallReported(number(cursor, "submitted") == 1);
                gift.setInUpdateList(number(cursor, "in_update") == 1);
                gift.setImageLoaded(number(cursor, "poster_loaded") == 1);
                // Image saved takes whatever isPosterLoaded reports right after the loaded flag is
                // set from the row.
                gift.setImageSaved(gift.isPosterLoaded());
                // Installed is not a column: PackageManager is asked for each row on every load.
                gift.setInstalled(InstallChecker.isInstalled(context, gift.getPackageName()));
                gifts.add(gift);
            }
        } catch (Exception e) {
            Logger.error("GiftStore", e);
        } finally {
            IOUtils.closeQuietly(cursor);
            GiftDatabase.getInstance().release();
        }
        // Never null: the list is empty or partial after an error.
        return gifts;
    }

    /**
     * Writes the gifts' data. With withState their state is written too; without it, a row already
     * held for the package keeps its state (a new list version does not reset counts or flags).
     */
    public void saveGifts(List<GiftEntity> gifts, boolean withState) {
        SQLiteDatabase db = GiftDatabase.getInstance().acquire();
        try {
            // All gifts land together or none do. An exception skips setTransactionSuccessful, so
            // endTransaction rolls the whole batch back.
            db.beginTransaction();
            try {
                for (GiftEntity gift : gifts) {
                    ContentValues values = new ContentValues();
                    values.put("version", gift.getVersion());
                    values.put("idx", gift.getIndex());
                    values.put("name", gift.getName());
                    values.put("title", gift.getTitle());
                    values.put("description", gift.getDescription());
                    values.put("icon", gift.getIconUrl());
                    values.put("poster", gift.getPosterUrl());
                    values.put("priority", gift.getPriority());
                    // Without state, the update touches only data columns, so an existing row
                    // keeps its counts and flags. A new row starts at the column defaults of 0.
                    if (withState) {
                        values.put("r_count", gift.getReportCount());
                        values.put("display_count", gift.getDisplayCount());
                        values.put("list_show", gift.getListShow());
                        values.put("clicked", gift.isClicked() ? 1 : 0);
                        values.put("submitted", gift.isSubmitted() ? 1 : 0);
                        values.put("in_update", gift.isInUpdateList() ? 1 : 0);
                        values.put("poster_loaded", gift.isPosterLoaded() ? 1 : 0);
                        // Set on the entity only on the state path, and before commit, so it stays
                        // set even if the transaction later rolls back.
                        gift.setImageSaved(gift.isPosterLoaded());
                    }
                    GiftDatabase.upsert(db, gift.getPackageName(), values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // Logged, not rethrown, so the caller cannot tell that a save failed.
            Logger.error("GiftStore", e);
        } finally {
            GiftDatabase.getInstance().release();
        }
    }

    public void save(GiftEntity gift) {
        // A single gift is always written with its state.
        saveGifts(Collections.singletonList(gift), true);
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static int number(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }
}
