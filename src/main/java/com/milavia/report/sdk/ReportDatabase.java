/*
 * SQLite helper for the reporting SDK's local event store, with one report_event table holding a
 * key, extras text and a timestamp. getInstance lazily creates one shared instance per process,
 * using double-checked locking on the volatile field. getDatabase opens the writable database on
 * its first call, or whenever none is cached, and returns the cached one otherwise. The schema is
 * at version 1 and onUpgrade does nothing.
 */
package com.milavia.report.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class ReportDatabase extends SQLiteOpenHelper {

    public volatile static ReportDatabase instance;


    public ReportDatabase(Context context) {
        super(context, "fun_report_sdk_v2.db", null, 1);
    }

    public static ReportDatabase getInstance(Context context) {
        if (instance == null)
            synchronized (ReportDatabase.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating a helper. The first caller's context is the one
                // used; later contexts are ignored.
                if (instance == null)
                    instance = new ReportDatabase(context);
            }
        return instance;
    }

    public AtomicInteger openCount = new AtomicInteger(0);
    public SQLiteDatabase database;

    public final SQLiteDatabase getDatabase() {
        // The count is only ever incremented here. For example, the first call makes it 1 and
        // opens the database, while the second makes it 2 and reuses the cached database unless
        // that is null.
        if (openCount.incrementAndGet() == 1 || database == null) database = getWritableDatabase();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createEventTable = "CREATE TABLE report_event (_id INTEGER PRIMARY KEY AUTOINCREMENT ,event_key TEXT NOT NULL ,event_extra_events TEXT ,event_timestamp LONG)";
        db.execSQL(createEventTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
