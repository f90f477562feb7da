/*
 * Supplies the Room plumbing for the event database. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates the single `events` table, then hands it to
 * the configured helper factory. Room calls onCreate when the file is new and onOpen on each open;
 * onOpen stores the connection and starts the invalidation tracker for `events`. eventDao lazily
 * builds one EventDaoImpl bound to this database and shares it across threads, while
 * clearAllTables empties the table off the main thread.
 */
package com.talbedor.sdk.core.event;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

// the name must be J8Database_Impl,
// The "_Impl" class is looked up by reflection when J8EventModule.buildDatabase builds the database,
// modifying it will cause the "J8Database_Impl" unable to find the class name.
@SuppressWarnings("unused")
public class J8Database_Impl extends J8Database {

    /**
     * Written once under the lock in eventDao and read without it; volatile makes the fully built
     * instance visible to other threads.
     */
    private volatile EventQueue mEventQueue;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Delegate version 1 is the schema version, and the hash string given to the constructor
        // must equal the one written into room_master_table, because RoomOpenHelper compares them
        // when it opens an existing file.
        final SupportSQLiteOpenHelper.Callback callbackInternal =
                new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `events`"
                                + " (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                                + " `data` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table"
                                + " (id INTEGER PRIMARY KEY,"
                                + "identity_hash TEXT)");
                        // Stores the same hash that is passed to the RoomOpenHelper constructor;
                        // changing one without the other makes later opens fail the identity
                        // check.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table"
                                + " (id,identity_hash)"
                                + " VALUES(42, "
                                + "\"375541676b9b5aa11e79e6fca3220efd\")");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Only `events` is dropped; room_master_table stays, and createAllTables
                        // rewrites its row with INSERT OR REPLACE.
                        _db.execSQL("DROP TABLE IF EXISTS `events`");
                    }

                    @Override
                    protected void onCreate(SupportSQLiteDatabase _db) {
                        // mCallbacks comes from the base database and is null when no callbacks
                        // were registered, hence the guard.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // The connection is stored first so the base class holds it before the
                        // invalidation tracker is set up on it and before any callback runs.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    protected void validateMigration(SupportSQLiteDatabase _db) {
                        final HashMap<String, TableInfo.Column> _columnsEvents =
                                new HashMap<>(3);
                        // The last argument is the primary-key position: 1 marks id as the first
                        // key column, and 0 marks columns outside the key.
                        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                        _columnsEvents.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                        _columnsEvents.put("created_at",
                                new TableInfo.Column("created_at", "INTEGER", true, 0));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents =
                                new HashSet<>(0);
                        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<>(0);
                        final TableInfo _infoEvents =
                                new TableInfo("events",
                                        _columnsEvents,
                                        _foreignKeysEvents,
                                        _indicesEvents);
                        final TableInfo _existingEvents =
                                TableInfo.read(_db, "events");
                        // Any difference in names, types, nullability, key position, foreign keys
                        // or indices between the expected and on-disk table aborts the open, and
                        // the message shows both descriptions.
                        if (!_infoEvents.equals(_existingEvents)) {
                            throw new IllegalStateException("Migration"
                                    + " didn't properly handle events(com.talbedor.sdk.core.event"
                                    + ".J8EventJson).\n"
                                    + " Expected:\n" + _infoEvents + "\n"
                                    + " Found:\n" + _existingEvents);
                        }
                    }
                }, "375541676b9b5aa11e79e6fca3220efd");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
                SupportSQLiteOpenHelper.Configuration
                        .builder(databaseConfiguration.context)
                        .name(databaseConfiguration.name)
                        .callback(callbackInternal)
                        .build();
        final SupportSQLiteOpenHelper _helper =
                databaseConfiguration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Clearing on the main thread is rejected before any work begins.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `events`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the DELETE throws, and it rolls back when
            // setTransactionSuccessful was not reached.
            super.endTransaction();
            // The FULL checkpoint moves write-ahead-log pages into the main file. VACUUM is
            // skipped while an outer transaction is still open, because SQLite refuses VACUUM
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only `events` is observed, so queries that watch this table are invalidated after writes
        // to it.
        return new InvalidationTracker(this, "events");
    }

    @Override
    public EventQueue eventDao() {
        EventQueue _result;
        // Double-checked locking: the fast path returns the cached queue without locking, and the
        // second null check under the lock stops two threads that both saw null from creating two
        // EventDaoImpl instances.
        if (mEventQueue != null) {
            _result = mEventQueue;
        } else {
            synchronized (this) {
                if (mEventQueue == null) {
                    mEventQueue = new EventDaoImpl(this);
                }
                _result = mEventQueue;
            }
        }
        return _result;
    }
}
