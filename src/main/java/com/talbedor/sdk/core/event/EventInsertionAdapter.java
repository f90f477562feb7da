/*
 * Room insertion adapter for the `events` table. It binds an EventJson's id, data and creation
 * time to the positional parameters of its insert statement.
 */
package com.talbedor.sdk.core.event;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

@SuppressWarnings("ALL")
final class EventInsertionAdapter extends EntityInsertionAdapter {

  public final void bind(SupportSQLiteStatement statement, Object obj) {
    EventJson eventJson = (EventJson) obj;
    // An index of 0 is turned into NULL by `nullif(?, 0)` in the insert, so an event that has not
    // yet been read back from the table is stored without an explicit id.
    statement.bindLong(1, eventJson.getIndex());
    if (eventJson.getData() != null) {
      statement.bindString(2, eventJson.getData());
    } else {
      // A null payload is stored as SQL NULL.
      statement.bindNull(2);
    }
    statement.bindLong(3, eventJson.getCreatedAt());
  }

  public final String createQuery() {
    // Under OR ABORT, a constraint conflict aborts the statement and raises an error.
    return "INSERT OR ABORT INTO `events`(`id`,`data`,`created_at`) VALUES (nullif(?, 0),?,?)";
  }

  EventDaoImpl eventDao;

  EventInsertionAdapter(EventDaoImpl eventDaoImpl, RoomDatabase database) {
    super(database);
    this.eventDao = eventDaoImpl;
  }

}
