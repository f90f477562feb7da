/*
 * Opens the app's SQLite database for the publisher and, when the file is first created, builds
 * the single upload_data table of upload rows keyed by a text id.
 */
package com.alvevo.lib.core.publisher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The file name joins the package name and the suffix, so com.example.app gives
        // com.example.app_publish_manager.db and each app keeps its own file. SQLiteOpenHelper
        // calls onCreate when it creates that database.
        super(context, context.getPackageName() + Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createUploadDataTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createUploadDataTable(SQLiteDatabase db) {
        // _id is a TEXT primary key, so two rows cannot share an id, and is_processed and
        // timestamp are stored as INT. IF NOT EXISTS makes a repeat run leave an existing table
        // untouched.
        StringBuilder queryBuilder = new StringBuilder()
                .append("CREATE TABLE IF NOT EXISTS ")
                .append(Constants.UploadData.TABLE_NAME)
                .append(" (")
                .append(Constants.UploadData.Columns.ID).append(" TEXT PRIMARY KEY NOT NULL, ")
                .append(" ").append(Constants.UploadData.Columns.FILE_PATH).append(" TEXT, ")
                .append(" ").append(Constants.UploadData.Columns.METADATA).append(" TEXT, ")
                .append(" ").append(Constants.UploadData.Columns.IS_PROCESSED).append(" INT, ")
                .append(" ").append(Constants.UploadData.Columns.TIMESTAMP).append(" INT);");

        String query = queryBuilder.toString();
        db.execSQL(query);
    }

    /**
     * Renaming a table or column here does not change a database file that already holds the
     * table, because the create statement skips it.
     */
    public static final class Constants {

        public static final String DATABASE_NAME = "_publish_manager.db";
        public static final int DATABASE_VERSION = 1;

        public static class UploadData {

            public static final String TABLE_NAME = "upload_data";

            public static class Columns {

                public static final String ID = "_id";
                public static final String FILE_PATH = "file_path";
                public static final String METADATA = "metadata";
                public static final String IS_PROCESSED = "is_processed";
                public static final String TIMESTAMP = "timestamp";
            }
        }
    }
}
