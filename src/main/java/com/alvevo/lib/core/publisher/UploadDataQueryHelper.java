/*
 * Persistence for upload records in the upload_data table, one row per UploadData keyed by _id.
 * Metadata is stored as JSON written by Gson and read back as clazz, so P must be a type Gson can
 * round-trip. Both database handles are opened in the constructor and stay open until closeDb, so
 * every query method must be called before that. Writes use compiled statements with bound
 * parameters, and the processed flag is stored as 1 or 0.
 */
package com.alvevo.lib.core.publisher;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes UploadData rows in the upload_data table. clazz is the metadata type passed to
 * gson.fromJson when rows are read back.
 */
final class UploadDataQueryHelper<P extends Parcelable> {

  private DatabaseHelper databaseHelper;

  private SQLiteDatabase dbReadable;
  private SQLiteDatabase dbWritable;

  /**
   * Target class for gson.fromJson; the generic type P is erased at runtime, so the class has to
   * be passed in explicitly.
   */
  private Class<P> clazz;
  private Gson gson;

  public UploadDataQueryHelper(Context context, Class<P> clazz) {
    databaseHelper = new DatabaseHelper(context);
    dbReadable = databaseHelper.getReadableDatabase();
    dbWritable = databaseHelper.getWritableDatabase();

    this.clazz = clazz;
    gson = new Gson();
  }

  public void closeDb() {
    dbWritable.close();
    dbReadable.close();
  }

  public List<UploadData<P>> queryAll() {
    List<UploadData<P>> result = new ArrayList<>();
    Cursor cursor = dbReadable.rawQuery("SELECT * FROM upload_data",null);
    // moveToFirst returns false on an empty table, which leaves the list empty.
    if(cursor.moveToFirst()){
      while (!cursor.isAfterLast()) {
        // Columns are looked up by name, so the column order of SELECT * does not matter; the
        // metadata JSON is parsed back into an instance of clazz.
        result.add(new UploadData<>(
            cursor.getString(cursor.getColumnIndex("_id")),
            gson.fromJson(cursor.getString(cursor.getColumnIndex("metadata")),clazz),
            cursor.getInt(cursor.getColumnIndex("is_processed")) == 1,
            cursor.getLong(cursor.getColumnIndex("timestamp")),
            cursor.getString(cursor.getColumnIndex("file_path"))
            ));
        cursor.moveToNext();
      }
    }
    cursor.close();
    return result;
  }

  public List<String> queryAllPendingFileNames() {
    List<String> result = new ArrayList<>();
    // Selects only file_path from every row, with no filter on is_processed.
    Cursor cursor = dbReadable.query("upload_data", new String[]{"file_path"}, null, null, null, null, null);
    if (cursor.getCount() > 0) {
      // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
      while (cursor.moveToNext()){
        result.add(cursor.getString(cursor.getColumnIndex("file_path")));
      }
    }
    cursor.close();
    return result;
  }

  /**
   * Metadata is serialized to JSON with the same Gson instance that queryAll uses to parse it.
   */
  public void insert(UploadData<P> tUploadData) {
    SQLiteStatement statement = dbWritable.compileStatement("INSERT INTO upload_data " +
        "(_id,file_path,is_processed,timestamp,metadata) VALUES (?,?,?,?,?)");
    statement.clearBindings();
    statement.bindString(1, tUploadData.getId());
    statement.bindString(2, tUploadData.getFilePath());
    statement.bindLong(3, tUploadData.isProcessed() ? 1 : 0);
    statement.bindLong(4, tUploadData.getTimeStamp());
    statement.bindString(5, gson.toJson(tUploadData.getMetadata()));
    statement.executeInsert();
  }

  /**
   * Overwrites every column of the row whose _id matches; when no row has that id, nothing
   * changes.
   */
  public void update(UploadData<P> tUploadData) {
    SQLiteStatement statement = dbWritable.compileStatement("UPDATE upload_data SET " +
        "file_path = ?,is_processed = ?,timestamp = ?,metadata = ?  WHERE _id = ? ");
    statement.clearBindings();
    statement.bindString(1, tUploadData.getFilePath());
    statement.bindLong(2, tUploadData.isProcessed() ? 1 : 0);
    statement.bindLong(3, tUploadData.getTimeStamp());
    statement.bindString(4, gson.toJson(tUploadData.getMetadata()));
    statement.bindString(5, tUploadData.getId());
    statement.executeUpdateDelete();
  }

  public void delete(UploadData<P> tUploadData) {
    SQLiteStatement statement = dbWritable.compileStatement("DELETE FROM upload_data WHERE _id = ? ");
    statement.clearBindings();
    statement.bindString(1, tUploadData.getId());
    statement.executeUpdateDelete();
  }

  public void deleteAll() {
    try {
      dbReadable.execSQL("DELETE FROM upload_data");
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes only the processed flag. It returns the same object when at least one row matched, or
   * null when no row had that id, for example after the record was deleted.
   */
  public UploadData<P> updateIsProcessed(UploadData<P> uploadData) {
    String table = "upload_data";
    SQLiteStatement statement = dbWritable.compileStatement("UPDATE " + table + " SET " + "" +
        "is_processed = ? " +
        "WHERE _id = ? ");
    statement.clearBindings();
    statement.bindLong(1, uploadData.isProcessed() ? 1 : 0);
    statement.bindString(2, uploadData.getId());

    int rowsAffected = statement.executeUpdateDelete();
    return rowsAffected <= 0 ? null : uploadData;
  }
}
