/*
 * Shares one SQLiteDatabase among callers by reference counting. acquire opens it through the
 * helper only when the count goes from zero to one, and release closes it when the count returns
 * to zero. Each acquire needs one matching release, and both hold the same lock, so the count and
 * the open or close step change together.
 */
package com.lb.library.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lb.library.Logger;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带引用计数的数据库访问
 */
public final class DatabaseProxy {
    private SQLiteDatabase database; // 数据库对象
    private AtomicInteger openCount = new AtomicInteger(); // 引用个数
    private final SQLiteOpenHelper helper; // 帮助类
    private final Object lock = new Object();


    public DatabaseProxy(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * 打开数据库
     *
     * @return 数据库
     */
    public final SQLiteDatabase acquire() {
        synchronized (lock) {
            int count = openCount.incrementAndGet();
            // 如果之前没有，则进行打开数据库
            if (count == 1) {
                try {
                    // If a writable database cannot be opened, the caller gets whatever
                    // getReadableDatabase returns instead.
                    database = helper.getWritableDatabase();
                } catch (Exception e) {
                    database = helper.getReadableDatabase();
                }
            }
            // Later callers receive the same instance the first caller opened.
            return database;
        }
    }

    /**
     * 释放资源，在使用完成后，必须进行调用
     */
    public final synchronized void release() {
        synchronized (lock) {
            int count = openCount.decrementAndGet();
            if (count == 0) {
                try {
                    if (database != null)
                        database.close();
                } catch (Exception e) {
                    Logger.error("DatabaseProxy", e);
                }
            }
        }
    }
}
