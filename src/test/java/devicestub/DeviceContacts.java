/*
 * Keeps two tables in an in-memory SQLite database made in onCreate: raw_contacts, and data rows
 * keyed by raw_contact_id with a mimetype and a data1 value. insert writes to the table named by
 * the Uri's first path segment. query answers only Phone.CONTENT_URI, by joining each phone row to
 * its contact's name row, while update and delete change nothing.
 */
package devicestub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * Stand-in for the device's contacts provider (authority com.android.contacts), which a phone has and
 * Robolectric does not: raw contacts and their data rows (a name, phone numbers) are stored as the contacts
 * app stores them, and the phone table (Phone.CONTENT_URI) lists each number with its contact's name.
 * Created with the app by ShadowDeviceApplication.
 */
public class DeviceContacts extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path makes a database that lives only in memory, so each app start begins with no
        // contacts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        // The first path segment picks the table, so a Uri whose first segment is data inserts a
        // data row. The new row id is appended to the Uri, and insertOrThrow throws instead of
        // returning -1 when the insert fails.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table, "_id", values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(Phone.CONTENT_URI)) {
            // Every other Uri, including the raw_contacts and data tables themselves, gets a null
            // cursor.
            return null;
        }
        SQLiteQueryBuilder phones = new SQLiteQueryBuilder();
        // Each phone row gets its own _id and number and the data1 of its raw contact's name row.
        // The LEFT JOIN keeps numbers whose contact has no name, with a null display name.
        // PHOTO_URI is always NULL, and a contact with two name rows lists each of its numbers
        // twice.
        phones.setTables("(SELECT p._id AS " + Phone._ID + ", n.data1 AS " + Phone.DISPLAY_NAME + ", p.data1 AS "
                + Phone.NUMBER + ", NULL AS " + Phone.PHOTO_URI + " FROM data p LEFT JOIN data n"
                + " ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE
                + "' WHERE p.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "')");
        // The caller's projection, selection, arguments and sort order apply to the joined rows,
        // with no grouping or having.
        return phones.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
