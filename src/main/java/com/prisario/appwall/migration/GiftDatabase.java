/*
 * Owns the gift wall's single SQLite database. init builds the helper once and getInstance returns
 * it, null before init. Callers bracket each use with acquire and release, which delegate to a
 * DatabaseProxy. submit updates rows from mapped items; upsert is the update-or-insert step that
 * GiftLoader and GiftStore call on a connection they have already acquired.
 */
package com.prisario.appwall.migration;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lb.library.Logger;
import com.lb.library.TableMapping;
import com.lb.library.database.DatabaseProxy;

import java.util.List;

/**
 * The gift wall's database, with table "gift": one row per package, holding the gift list
 * version it came with, the gift's data and its state.
 */
public final class GiftDatabase extends SQLiteOpenHelper {

    private static GiftDatabase instance;
    /**
     * acquire and release only delegate to this proxy, so each acquire must be matched by one
     * release, as every caller does in finally.
     */
    private final DatabaseProxy proxy = new DatabaseProxy(this);

    private GiftDatabase(Context context) {
        // Schema version 1 with an empty onUpgrade, so raising the version leaves existing tables
        // as they are.
        super(context, "appwall_gift.db", null, 1);
    }

    public static void init(Context context) {
        // The application context keeps the helper from holding the caller's activity. A second
        // init replaces the instance.
        instance = new GiftDatabase(context.getApplicationContext());
    }

    public static GiftDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The package key allows one row per package. State columns default to 0, so a row
        // inserted with a single column has every other count and flag at zero.
        db.execSQL("CREATE TABLE gift (package TEXT PRIMARY KEY, version TEXT, idx INTEGER, name TEXT, title TEXT,"
                + " description TEXT, icon TEXT, poster TEXT, priority INTEGER, r_count INTEGER DEFAULT 0,"
                + " display_count INTEGER DEFAULT 0, list_show INTEGER DEFAULT 0, clicked INTEGER DEFAULT 0,"
                + " submitted INTEGER DEFAULT 0, in_update INTEGER DEFAULT 0, poster_loaded INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    SQLiteDatabase acquire() {
        return proxy.acquire();
    }

    void release() {
        proxy.release();
    }

    /**
     * Writes the mapping's values of each item into the row its where clause picks.
     */
    public void submit(List items, TableMapping mapping) {
        SQLiteDatabase db = acquire();
        try {
            for (Object item : items) {
                ContentValues values = new ContentValues();
                mapping.bindValues(values, item);
                // There is no transaction: an exception stops the loop and is logged, and items
                // already updated stay updated.
                db.update(mapping.getTableName(), values, mapping.getIdColumn(), mapping.toArgs(item));
            }
        } catch (Exception e) {
            Logger.error("GiftDatabase", e);
        } finally {
            release();
        }
    }

    /**
     * Updates the package's row with values, or inserts one when there is none.
     */
    static void upsert(SQLiteDatabase db, String packageName, ContentValues values) {
        // update returns the number of rows changed. 0 means no row holds the package, so one is
        // inserted. The package is put into the caller's values object for that insert.
        if (db.update("gift", values, "package = ?", new String[] {packageName}) == 0) {
            values.put("package", packageName);
            db.insert("gift", null, values);
        }
    }
}
