/*
 * Persists events in the `events` table of a Room database and reads them back as a queue. enqueue
 * writes one EventJson through EventInsertionAdapter inside a transaction, getPending reads up to
 * 200 of the oldest rows, and acknowledge deletes rows by id. Callers are expected to pass the ids
 * of rows returned by getPending to acknowledge once those events have been handled.
 */
package com.talbedor.sdk.core.event;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EventDaoImpl implements EventQueue {
  private final RoomDatabase database;

  private final EntityInsertionAdapter  insertionAdapter;

  public EventDaoImpl(RoomDatabase database) {
    this.database = database;
    // The adapter compiles its insert statement against the same database, so enqueue and the
    // queries share one connection source.
    this.insertionAdapter = new EventInsertionAdapter(this, database);
  }

  @Override public final void enqueue(EventJson eventJson) {
    // The insert is committed only if it returns normally; otherwise endTransaction rolls it back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(eventJson);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override public final List<EventJson> getPending() {
    // Oldest events come first, and at most 200 rows are returned; the query declares zero bind
    // arguments.
    final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM events ORDER BY created_at ASC LIMIT 200", 0);
    Cursor query = database.query(acquire);
    try {
      int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
      int columnIndexOrThrow2 = query.getColumnIndexOrThrow("data");
      int columnIndexOrThrow3 = query.getColumnIndexOrThrow("created_at");
      ArrayList arrayList = new ArrayList(query.getCount());
      while (query.moveToNext()) {
        EventJson eventJson = new EventJson(query.getString(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3));
        // The constructor takes only data and created_at, so the row id is set separately;
        // acknowledge later uses it.
        eventJson.setIndex(query.getInt(columnIndexOrThrow));
        arrayList.add(eventJson);
      }
      return arrayList;
    } finally {
      query.close();
      // The cursor is closed before the pooled query object is released, on success and on failure
      // alike.
      acquire.release();
    }
  }

  @Override public final void acknowledge(int[] ids) {
    StringBuilder builder = StringUtil.newStringBuilder();
    builder.append("DELETE FROM events ");
    builder.append(" WHERE id IN (");
    // Writes one placeholder per id, so three ids give `IN (?,?,?)`.
    StringUtil.appendPlaceholders(builder, ids.length);
    builder.append(")");
    SupportSQLiteStatement compileStatement = database.compileStatement(builder.toString());
    int length = ids.length;
    int index = 0;
    // SQL bind arguments are 1-based
    int argIndex = 1;
    while (index < length) {
      int id = ids[index];
      compileStatement.bindLong(argIndex, id);
      argIndex++;
      index++;
    }
    // Arguments are bound before the transaction begins; only the delete itself runs inside it.
    database.beginTransaction();
    try {
      compileStatement.executeUpdateDelete();
      database.setTransactionSuccessful();
      database.endTransaction();
    } catch (Throwable th) {
      // Ends the transaction without marking it successful, which rolls back the delete, then
      // rethrows the original error.
      database.endTransaction();
      throw th;
    }
  }

}
