/*
 * Binds the Video model to one row of a Realm table and moves its twelve fields between that row,
 * JSON input and other Video objects. An instance is a managed view: realm$injectObjectContext
 * takes the Realm, row and column indices from the thread's object context, and each getter and
 * setter then reads or writes the row directly after checking the Realm is still usable. The
 * static methods turn data into rows: JSON object and stream parsing, copy and copyOrUpdate for
 * object graphs, and insert and insertOrUpdate for bulk writes through native table calls.
 * createDetachedCopy goes the other way. They all locate rows by the string primary key id and
 * find columns through VideoColumnInfo, whose indices are resolved by column name.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.video.Video;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one row, and its identity in equals and hashCode is that row's location
 * (Realm path, table name, row index), not its field values.
 */
public class VideoRealmProxy extends Video
        implements VideoRealmProxyInterface, RealmObjectProxy {

    /**
     * Schema this class expects for the Video table, built once when the class loads;
     * getExpectedObjectSchemaInfo returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the bound row, taken from the thread context in
     * realm$injectObjectContext; it is null until then, so an accessor called before binding
     * cannot reach the row.
     */
    private VideoColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags that every accessor consults; it is
     * assigned only in realm$injectObjectContext.
     */
    private ProxyState<Video> proxyState;

    /**
     * Persisted field names in the same order as the properties in createExpectedObjectSchemaInfo;
     * the list is made unmodifiable so getFieldNames can return it directly without callers being
     * able to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The capacity 12 matches the number of names added below.
        List<String> fieldNames = new ArrayList<String>(12);
        fieldNames.add("id");
        fieldNames.add("videoCodec");
        fieldNames.add("audioCodec");
        fieldNames.add("duration");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("frames");
        fieldNames.add("file");
        fieldNames.add("thumbnail");
        fieldNames.add("size");
        fieldNames.add("videoMd5");
        fieldNames.add("postId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only code in io.realm creates proxies. proxyState is assigned only by
     * realm$injectObjectContext, so that method must already have run for this object when the
     * next line executes, or it throws NullPointerException. Marking construction finished moves
     * every setter from its construction branch to normal checked writes.
     */
    VideoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to whatever the caller stored in the thread's object context just before
     * construction, as createOrUpdateUsingJsonObject and copyOrUpdate do between threadContext.set
     * and threadContext.clear.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call keeps the existing binding, so the context is read only once per object,
        // even if the context has changed since.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        this.columnInfo = (VideoColumnInfo) threadContext.columnInfo;
        this.proxyState = new ProxyState<Video>(this);
        proxyState.realm = threadContext.realm;
        proxyState.row = threadContext.row;
        // acceptDefaultValue decides whether setter calls made before construction finishes are
        // stored or dropped; both places that bind an existing row pass false, so the row's
        // current values survive construction.
        proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
        proxyState.excludeFields = threadContext.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each getter validates the owning Realm first, so a read on a Realm that is no longer
        // usable fails here before the row is touched.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.idIndex);
    }

    /**
     * The primary key can change only while the object is being constructed, and even then the
     * call is ignored, because the key is already part of the row when it is created (see the
     * createObjectInternal calls). After construction any call throws RealmException, even one
     * that passes the current key.
     */
    @Override
    public void realmSet$id(String value) {
        // Primary Key
        if (proxyState.underConstruction) {
            return;
        }

        // The validity check runs before the exception, so a closed Realm is reported in
        // preference to the primary-key error.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoCodec() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.videoCodecIndex);
    }

    /**
     * Every nullable setter follows this pattern. During construction a write is kept only when
     * acceptDefaultValue is true, and it goes through the row's table by row index. After
     * construction the write goes straight to the row after a validity check. A null value clears
     * the column rather than storing anything.
     */
    @Override
    public void realmSet$videoCodec(String value) {
        if (proxyState.underConstruction) {
            // With acceptDefaultValue false the value is discarded, so assignments made while a
            // proxy is bound to an existing row do not overwrite what that row already holds.
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoCodecIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.videoCodecIndex, row.getIndex(), value);
            }
            return;
        }

        // This is the normal path for every change after construction, including the writes made
        // by copy, update and the JSON-object parser.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.videoCodecIndex);
        } else {
            proxyState.row.setString(columnInfo.videoCodecIndex, value);
        }
    }

    /**
     * Reads audioCodec the same way realmGet$videoCodec reads its column; a null column comes back
     * as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$audioCodec() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.audioCodecIndex);
    }

    /**
     * Same construction and null handling as realmSet$videoCodec with a different column index. A
     * change to that pattern has to be repeated in every setter of this class.
     */
    @Override
    public void realmSet$audioCodec(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.audioCodecIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.audioCodecIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.audioCodecIndex);
        } else {
            proxyState.row.setString(columnInfo.audioCodecIndex, value);
        }
    }

    /**
     * Nullable double column exposed as a boxed Double.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$duration() {
        proxyState.realm.checkIfValid();
        // Null is tested before reading, because getDouble yields a plain number and cannot
        // express a missing value.
        if (proxyState.row.isNull(columnInfo.durationIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.row.getDouble(columnInfo.durationIndex);
    }

    /**
     * A null Double clears the column; any other value is unboxed into setDouble.
     */
    @Override
    public void realmSet$duration(Double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.durationIndex, row.getIndex());
            } else {
                row.getTable().setDouble(columnInfo.durationIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.durationIndex);
        } else {
            proxyState.row.setDouble(columnInfo.durationIndex, value);
        }
    }

    /**
     * Integer view of an integer column, which the row stores as a long.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$width() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.widthIndex)) {
            return null;
        }
        // Values written through realmSet$width come from an Integer, so narrowing the stored long
        // back to int returns them unchanged.
        return (int) proxyState.row.getLong(columnInfo.widthIndex);
    }

    /**
     * The Integer is widened to long for storage, for example 1920 is stored as 1920L; null clears
     * the column instead.
     */
    @Override
    public void realmSet$width(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.widthIndex, row.getIndex());
            } else {
                row.getTable().setLong(columnInfo.widthIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.widthIndex);
        } else {
            proxyState.row.setLong(columnInfo.widthIndex, value);
        }
    }

    /**
     * Same null test and narrowing as realmGet$width, on the height column.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$height() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.heightIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.heightIndex);
    }

    /**
     * Widens to long like realmSet$width; null clears the height column.
     */
    @Override
    public void realmSet$height(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.heightIndex, row.getIndex());
            } else {
                row.getTable().setLong(columnInfo.heightIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.heightIndex);
        } else {
            proxyState.row.setLong(columnInfo.heightIndex, value);
        }
    }

    /**
     * frames is a nullable string column, read without a separate null test because getString can
     * itself return null here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$frames() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.framesIndex);
    }

    /**
     * Stores frames as a string or clears it, following the setter pattern described at
     * realmSet$videoCodec.
     */
    @Override
    public void realmSet$frames(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.framesIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.framesIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.framesIndex);
        } else {
            proxyState.row.setString(columnInfo.framesIndex, value);
        }
    }

    /**
     * Returns the stored file string, or null when the column is cleared.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$file() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.fileIndex);
    }

    /**
     * Same construction and null rules as the other string setters, writing the file column.
     */
    @Override
    public void realmSet$file(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.fileIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.fileIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.fileIndex);
        } else {
            proxyState.row.setString(columnInfo.fileIndex, value);
        }
    }

    /**
     * Returns the stored thumbnail string, or null when the column is cleared.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnail() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.thumbnailIndex);
    }

    /**
     * Writes or clears the thumbnail column under the same construction rules as the other
     * setters.
     */
    @Override
    public void realmSet$thumbnail(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.thumbnailIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.thumbnailIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.thumbnailIndex);
        } else {
            proxyState.row.setString(columnInfo.thumbnailIndex, value);
        }
    }

    /**
     * Integer column read with the same null test and int narrowing as width and height.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$size() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.sizeIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.sizeIndex);
    }

    /**
     * Widens size to long for storage; null clears the column.
     */
    @Override
    public void realmSet$size(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.sizeIndex, row.getIndex());
            } else {
                row.getTable().setLong(columnInfo.sizeIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.sizeIndex);
        } else {
            proxyState.row.setLong(columnInfo.sizeIndex, value);
        }
    }

    /**
     * Returns videoMd5 as stored, with no checks on its format.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoMd5() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.videoMd5Index);
    }

    /**
     * Stores the videoMd5 string as given; no format or length check is made here.
     */
    @Override
    public void realmSet$videoMd5(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.videoMd5Index, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.videoMd5Index, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.videoMd5Index);
        } else {
            proxyState.row.setString(columnInfo.videoMd5Index, value);
        }
    }

    /**
     * Returns postId as stored; this class only holds the string and follows no link with it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$postId() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.postIdIndex);
    }

    /**
     * Writes or clears postId under the same rules as the other string setters.
     */
    @Override
    public void realmSet$postId(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.postIdIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.postIdIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.postIdIndex);
        } else {
            proxyState.row.setString(columnInfo.postIdIndex, value);
        }
    }

    /**
     * Describes the Video table as this class expects it, with twelve properties in FIELD_NAMES
     * order. For id the flags mark it as primary key and indexed. The last flag of every property
     * is false, so none is required and each accepts null, which the null branches of the setters
     * and the JSON parsers depend on.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 12 is the property count and has to match the number of properties added below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Video", 12);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("videoCodec", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("audioCodec", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("duration", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("width", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("height", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("frames", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("file", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("thumbnail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("size", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("videoMd5", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("postId", RealmFieldType.STRING, false, false, false);

        return builder.build();
    }

    /**
     * Returns the instance built at class load; no schema object is built per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices from the schema actually present in the Realm; see
     * VideoColumnInfo.
     */
    public static VideoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VideoColumnInfo(schemaInfo);
    }

    /**
     * Name of the Realm class; it is also the name VideoColumnInfo looks up in the schema.
     */
    public static String getSimpleClassName() {
        return "Video";
    }

    @SuppressWarnings("cast")
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Turns one JSON object into a managed Video. With update true it first looks for a row with
     * the same id and binds a proxy to it. Otherwise, or when no row matches, it creates a new row
     * keyed by the JSON id. Then each field present in the JSON is written: absent keys leave the
     * column as it is, and an explicit JSON null stores null. Example: {"id":"a","width":640} with
     * update true and an existing row a changes only width.
     */
    @SuppressWarnings("cast")
    public static Video createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // No field is excluded when a new object is created here.
        final List<String> excludeFields = Collections.emptyList();
        VideoRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Video.class);
            long pkColumnIndex = ((VideoColumnInfo)realm.schema.getColumnInfo(Video.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so in update mode a JSON
            // object without id searches for the row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
                // The context is filled just long enough for the constructor to bind the found
                // row. It is cleared in finally, so a failed construction does not leave it set
                // for the next object built on this thread.
                try {
                    threadContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Video.class), false, Collections.<String> emptyList());
                    obj = new VideoRealmProxy();
                } finally {
                    threadContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Unlike the lookup, creation requires the
        // id key to be present, although its value may be null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id creates the row with a null primary key.
                obj = (VideoRealmProxy) realm.createObjectInternal(Video.class, null, true, excludeFields);
            } else {
                obj = (VideoRealmProxy) realm.createObjectInternal(Video.class, json.getString("id"), true, excludeFields);
            }
        }

        // The writes below go through the proxy's setters, so each one validates the Realm and
        // lands in the row bound or created above.
        final VideoRealmProxyInterface objProxy = (VideoRealmProxyInterface) obj;
        if (json.has("videoCodec")) {
            if (json.isNull("videoCodec")) {
                objProxy.realmSet$videoCodec(null);
            } else {
                objProxy.realmSet$videoCodec((String) json.getString("videoCodec"));
            }
        }
        if (json.has("audioCodec")) {
            if (json.isNull("audioCodec")) {
                objProxy.realmSet$audioCodec(null);
            } else {
                objProxy.realmSet$audioCodec((String) json.getString("audioCodec"));
            }
        }
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                objProxy.realmSet$duration(null);
            } else {
                // org.json's getDouble accepts numbers and numeric strings and throws
                // JSONException for anything else; the result is boxed for the setter.
                objProxy.realmSet$duration((double) json.getDouble("duration"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                objProxy.realmSet$width(null);
            } else {
                // org.json's getInt truncates fractional numbers (640.9 becomes 640) and throws
                // JSONException for values it cannot convert.
                objProxy.realmSet$width((int) json.getInt("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                objProxy.realmSet$height(null);
            } else {
                objProxy.realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("frames")) {
            if (json.isNull("frames")) {
                objProxy.realmSet$frames(null);
            } else {
                objProxy.realmSet$frames((String) json.getString("frames"));
            }
        }
        if (json.has("file")) {
            if (json.isNull("file")) {
                objProxy.realmSet$file(null);
            } else {
                objProxy.realmSet$file((String) json.getString("file"));
            }
        }
        if (json.has("thumbnail")) {
            if (json.isNull("thumbnail")) {
                objProxy.realmSet$thumbnail(null);
            } else {
                objProxy.realmSet$thumbnail((String) json.getString("thumbnail"));
            }
        }
        if (json.has("size")) {
            if (json.isNull("size")) {
                objProxy.realmSet$size(null);
            } else {
                // Read with getInt like width and height, so a fractional size is truncated the
                // same way.
                objProxy.realmSet$size((int) json.getInt("size"));
            }
        }
        if (json.has("videoMd5")) {
            if (json.isNull("videoMd5")) {
                objProxy.realmSet$videoMd5(null);
            } else {
                objProxy.realmSet$videoMd5((String) json.getString("videoMd5"));
            }
        }
        if (json.has("postId")) {
            if (json.isNull("postId")) {
                objProxy.realmSet$postId(null);
            } else {
                objProxy.realmSet$postId((String) json.getString("postId"));
            }
        }
        // The result is always managed: either the proxy for the existing row or the newly created
        // object.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged Video, then copies it into the Realm
     * with copyToRealm. Because nothing is written until the end, a missing id or a value the
     * reader rejects throws before any row is created. This method has no update mode.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Video createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Records whether the id name appeared at all; a null id value still counts as present.
        boolean jsonHasPrimaryKey = false;
        final Video obj = new Video();
        final VideoRealmProxyInterface objProxy = (VideoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue before the next name, because
                // nextString rejects a null token; the field is then set to null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("videoCodec")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$videoCodec((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$videoCodec(null);
                }
            } else if (name.equals("audioCodec")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$audioCodec((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$audioCodec(null);
                }
            } else if (name.equals("duration")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble also accepts a string token that parses as a number; any other
                    // token makes the reader throw.
                    objProxy.realmSet$duration((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$duration(null);
                }
            } else if (name.equals("width")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the value cannot be represented
                    // exactly as an int, for example 640.5.
                    objProxy.realmSet$width((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$width(null);
                }
            } else if (name.equals("height")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$height((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$height(null);
                }
            } else if (name.equals("frames")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$frames((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$frames(null);
                }
            } else if (name.equals("file")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$file((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$file(null);
                }
            } else if (name.equals("thumbnail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thumbnail((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thumbnail(null);
                }
            } else if (name.equals("size")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$size((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$size(null);
                }
            } else if (name.equals("videoMd5")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$videoMd5((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$videoMd5(null);
                }
            } else if (name.equals("postId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$postId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$postId(null);
                }
            } else {
                // Names the model does not know are skipped together with their value, nested
                // objects and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the reader is already past the
        // object's end when this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Video in this Realm for object. An object managed by this Realm file on
     * this thread is returned unchanged, and a managed object from another thread is rejected. For
     * anything else, update mode reuses the row with the same id if there is one and overwrites
     * its fields through update; otherwise copy makes a new row. The cache maps source objects to
     * managed results so a source met twice in one pass is handled once.
     */
    public static Video copyOrUpdate(Realm realm, Video object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Objects that are not proxies, or proxies without a Realm, skip these checks and go to
        // the copy logic below.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null) {
            final BaseRealm realmContext = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            // The thread is checked before the path, so a cross-thread object is rejected even
            // when it belongs to the same file.
            if (realmContext.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file and thread means the object already lives here and is returned as is. A
            // managed object from a different file on this thread falls through and is copied.
            if (realmContext.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        // A source object already handled in this pass returns the result recorded for it.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Video) cachedRealmObject;
        } else {
            VideoRealmProxy proxyObject = null;
            if (update) {
                Table table = realm.getTable(Video.class);
                long pkColumnIndex = ((VideoColumnInfo)realm.schema.getColumnInfo(Video.class)).idIndex;
                long rowIndex = Table.NO_MATCH;
                // The source may be managed or unmanaged; its id is read through the interface
                // either way.
                Object primaryKeyValue = ((VideoRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, (String) primaryKeyValue);
                }
                // No row with this id: fall back to copy, which creates one.
                if (rowIndex == Table.NO_MATCH) {
                    update = false;
                } else {
                    try {
                        threadContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Video.class), false, Collections.<String> emptyList());
                        proxyObject = new VideoRealmProxy();
                        // The bound proxy is cached before its fields are updated, so a later
                        // encounter with the same source object in this pass finds it.
                        cache.put(object, (RealmObjectProxy) proxyObject);
                    } finally {
                        threadContext.clear();
                    }
                }
            }
            if (update) {
                // Overwrites each non-key field of the existing row with the source's values,
                // nulls included.
                return update(realm, proxyObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's id and copies the other eleven fields into it, nulls
     * included. The result is cached under the source before its fields are copied, so later
     * lookups in the same pass find it.
     */
    public static Video copy(Realm realm, Video newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Video) cachedRealmObject;
        } else {
            Video realmObject = (Video) realm.createObjectInternal(Video.class, ((VideoRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            VideoRealmProxyInterface realmObjectSource = (VideoRealmProxyInterface) newObject;
            VideoRealmProxyInterface realmObjectCopy = (VideoRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$videoCodec(realmObjectSource.realmGet$videoCodec());
            realmObjectCopy.realmSet$audioCodec(realmObjectSource.realmGet$audioCodec());
            realmObjectCopy.realmSet$duration(realmObjectSource.realmGet$duration());
            realmObjectCopy.realmSet$width(realmObjectSource.realmGet$width());
            realmObjectCopy.realmSet$height(realmObjectSource.realmGet$height());
            realmObjectCopy.realmSet$frames(realmObjectSource.realmGet$frames());
            realmObjectCopy.realmSet$file(realmObjectSource.realmGet$file());
            realmObjectCopy.realmSet$thumbnail(realmObjectSource.realmGet$thumbnail());
            realmObjectCopy.realmSet$size(realmObjectSource.realmGet$size());
            realmObjectCopy.realmSet$videoMd5(realmObjectSource.realmGet$videoMd5());
            realmObjectCopy.realmSet$postId(realmObjectSource.realmGet$postId());
            return realmObject;
        }
    }

    /**
     * Writes one Video into the table through native table calls and returns its row index. An
     * object already managed by this Realm file is not written again; its own row index is
     * returned. An id already present in the table is an error, and null fields are not written,
     * so the new row keeps whatever those columns hold after creation.
     */
    public static long insert(Realm realm, Video object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Video.class);
        // The native pointer and column info are fetched once and reused for every column write
        // below.
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.schema.getColumnInfo(Video.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((VideoRealmProxyInterface) object).realmGet$id();
        // A null id is looked up like any other key, so only one row can have a null id before
        // inserts start failing.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing row with this id is reported through throwDuplicatePrimaryKeyException
            // instead of being reused; insertOrUpdate is the variant that reuses it.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source object is mapped to its row before the fields are written, so callers sharing
        // the map can find it.
        cache.put(object, rowIndex);
        String realmGet$videoCodec = ((VideoRealmProxyInterface) object).realmGet$videoCodec();
        // Null values are skipped here rather than written as null, unlike insertOrUpdate.
        if (realmGet$videoCodec != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoCodecIndex, rowIndex, realmGet$videoCodec, false);
        }
        String realmGet$audioCodec = ((VideoRealmProxyInterface) object).realmGet$audioCodec();
        if (realmGet$audioCodec != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioCodecIndex, rowIndex, realmGet$audioCodec, false);
        }
        Double realmGet$duration = ((VideoRealmProxyInterface) object).realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration, false);
        }
        Integer realmGet$width = ((VideoRealmProxyInterface) object).realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width, false);
        }
        Integer realmGet$height = ((VideoRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
        }
        String realmGet$frames = ((VideoRealmProxyInterface) object).realmGet$frames();
        if (realmGet$frames != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.framesIndex, rowIndex, realmGet$frames, false);
        }
        String realmGet$file = ((VideoRealmProxyInterface) object).realmGet$file();
        if (realmGet$file != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileIndex, rowIndex, realmGet$file, false);
        }
        String realmGet$thumbnail = ((VideoRealmProxyInterface) object).realmGet$thumbnail();
        if (realmGet$thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
        }
        Integer realmGet$size = ((VideoRealmProxyInterface) object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        }
        String realmGet$videoMd5 = ((VideoRealmProxyInterface) object).realmGet$videoMd5();
        if (realmGet$videoMd5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoMd5Index, rowIndex, realmGet$videoMd5, false);
        }
        String realmGet$postId = ((VideoRealmProxyInterface) object).realmGet$postId();
        if (realmGet$postId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert, with the table and column info resolved once for all objects. Each
     * element has to be a Video, or the cast throws. Objects already in the cache, from this call
     * or an earlier one sharing the map, are skipped. Duplicate ids throw as in the single insert,
     * so two different objects with the same id fail on the second one.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Video.class);
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.schema.getColumnInfo(Video.class);
        long pkColumnIndex = columnInfo.idIndex;
        Video object = null;
        while (objects.hasNext()) {
            object = (Video) objects.next();
            // This also keeps an object that appears twice in the iterator from being written
            // twice.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object from this same file already has a row, so only its index is
            // recorded and nothing is written.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((VideoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$videoCodec = ((VideoRealmProxyInterface) object).realmGet$videoCodec();
            if (realmGet$videoCodec != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoCodecIndex, rowIndex, realmGet$videoCodec, false);
            }
            String realmGet$audioCodec = ((VideoRealmProxyInterface) object).realmGet$audioCodec();
            if (realmGet$audioCodec != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.audioCodecIndex, rowIndex, realmGet$audioCodec, false);
            }
            Double realmGet$duration = ((VideoRealmProxyInterface) object).realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration, false);
            }
            Integer realmGet$width = ((VideoRealmProxyInterface) object).realmGet$width();
            if (realmGet$width != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width, false);
            }
            Integer realmGet$height = ((VideoRealmProxyInterface) object).realmGet$height();
            if (realmGet$height != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
            }
            String realmGet$frames = ((VideoRealmProxyInterface) object).realmGet$frames();
            if (realmGet$frames != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.framesIndex, rowIndex, realmGet$frames, false);
            }
            String realmGet$file = ((VideoRealmProxyInterface) object).realmGet$file();
            if (realmGet$file != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileIndex, rowIndex, realmGet$file, false);
            }
            String realmGet$thumbnail = ((VideoRealmProxyInterface) object).realmGet$thumbnail();
            if (realmGet$thumbnail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
            }
            Integer realmGet$size = ((VideoRealmProxyInterface) object).realmGet$size();
            if (realmGet$size != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
            }
            String realmGet$videoMd5 = ((VideoRealmProxyInterface) object).realmGet$videoMd5();
            if (realmGet$videoMd5 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoMd5Index, rowIndex, realmGet$videoMd5, false);
            }
            String realmGet$postId = ((VideoRealmProxyInterface) object).realmGet$postId();
            if (realmGet$postId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
            }
        }
    }

    /**
     * Like insert, except that an id already in the table selects that row to be overwritten
     * instead of failing, and null values are written as nulls. Example: an existing row a with
     * width 640, given an object with id a and width null, ends with width null; insert would have
     * thrown for the duplicate id.
     */
    public static long insertOrUpdate(Realm realm, Video object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Video.class);
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.schema.getColumnInfo(Video.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((VideoRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // Only an unknown id creates a row; a known one is reused in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$videoCodec = ((VideoRealmProxyInterface) object).realmGet$videoCodec();
        if (realmGet$videoCodec != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoCodecIndex, rowIndex, realmGet$videoCodec, false);
        } else {
            // Writing null explicitly clears any value left in a reused row, so after this call
            // the row matches the object field for field.
            Table.nativeSetNull(tableNativePtr, columnInfo.videoCodecIndex, rowIndex, false);
        }
        String realmGet$audioCodec = ((VideoRealmProxyInterface) object).realmGet$audioCodec();
        if (realmGet$audioCodec != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioCodecIndex, rowIndex, realmGet$audioCodec, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioCodecIndex, rowIndex, false);
        }
        Double realmGet$duration = ((VideoRealmProxyInterface) object).realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
        }
        Integer realmGet$width = ((VideoRealmProxyInterface) object).realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widthIndex, rowIndex, false);
        }
        Integer realmGet$height = ((VideoRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, rowIndex, false);
        }
        String realmGet$frames = ((VideoRealmProxyInterface) object).realmGet$frames();
        if (realmGet$frames != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.framesIndex, rowIndex, realmGet$frames, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.framesIndex, rowIndex, false);
        }
        String realmGet$file = ((VideoRealmProxyInterface) object).realmGet$file();
        if (realmGet$file != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileIndex, rowIndex, realmGet$file, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileIndex, rowIndex, false);
        }
        String realmGet$thumbnail = ((VideoRealmProxyInterface) object).realmGet$thumbnail();
        if (realmGet$thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, false);
        }
        Integer realmGet$size = ((VideoRealmProxyInterface) object).realmGet$size();
        if (realmGet$size != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
        }
        String realmGet$videoMd5 = ((VideoRealmProxyInterface) object).realmGet$videoMd5();
        if (realmGet$videoMd5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoMd5Index, rowIndex, realmGet$videoMd5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoMd5Index, rowIndex, false);
        }
        String realmGet$postId = ((VideoRealmProxyInterface) object).realmGet$postId();
        if (realmGet$postId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-Realm rules as the batch insert.
     * Two different objects with the same id map to one row, and the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Video.class);
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.schema.getColumnInfo(Video.class);
        long pkColumnIndex = columnInfo.idIndex;
        Video object = null;
        while (objects.hasNext()) {
            object = (Video) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((VideoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$videoCodec = ((VideoRealmProxyInterface) object).realmGet$videoCodec();
            if (realmGet$videoCodec != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoCodecIndex, rowIndex, realmGet$videoCodec, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.videoCodecIndex, rowIndex, false);
            }
            String realmGet$audioCodec = ((VideoRealmProxyInterface) object).realmGet$audioCodec();
            if (realmGet$audioCodec != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.audioCodecIndex, rowIndex, realmGet$audioCodec, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.audioCodecIndex, rowIndex, false);
            }
            Double realmGet$duration = ((VideoRealmProxyInterface) object).realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
            }
            Integer realmGet$width = ((VideoRealmProxyInterface) object).realmGet$width();
            if (realmGet$width != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.widthIndex, rowIndex, false);
            }
            Integer realmGet$height = ((VideoRealmProxyInterface) object).realmGet$height();
            if (realmGet$height != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, rowIndex, false);
            }
            String realmGet$frames = ((VideoRealmProxyInterface) object).realmGet$frames();
            if (realmGet$frames != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.framesIndex, rowIndex, realmGet$frames, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.framesIndex, rowIndex, false);
            }
            String realmGet$file = ((VideoRealmProxyInterface) object).realmGet$file();
            if (realmGet$file != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fileIndex, rowIndex, realmGet$file, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fileIndex, rowIndex, false);
            }
            String realmGet$thumbnail = ((VideoRealmProxyInterface) object).realmGet$thumbnail();
            if (realmGet$thumbnail != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, false);
            }
            Integer realmGet$size = ((VideoRealmProxyInterface) object).realmGet$size();
            if (realmGet$size != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.sizeIndex, rowIndex, realmGet$size, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sizeIndex, rowIndex, false);
            }
            String realmGet$videoMd5 = ((VideoRealmProxyInterface) object).realmGet$videoMd5();
            if (realmGet$videoMd5 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoMd5Index, rowIndex, realmGet$videoMd5, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.videoMd5Index, rowIndex, false);
            }
            String realmGet$postId = ((VideoRealmProxyInterface) object).realmGet$postId();
            if (realmGet$postId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postIdIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged Video holding the row's current values, within a depth limit. A depth
     * beyond maxDepth, or a null source, gives null: with maxDepth 0, currentDepth 0 copies and
     * currentDepth 1 returns null. The cache records, for each source, its copy and the smallest
     * depth at which that copy was filled.
     */
    @SuppressWarnings("cast")
    public static Video createDetachedCopy(Video realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cacheData = cache.get(realmObject);
        final Video unmanagedObject;
        if (cacheData == null) {
            unmanagedObject = new Video();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (Video) unmanagedObject));
        } else {
            // Already filled at this depth or a smaller one: the existing copy is returned without
            // copying again.
            if (currentDepth >= cacheData.minDepth) {
                return (Video) cacheData.object;
            }
            // Reuse the cached object, now reached at a lower depth.
            unmanagedObject = (Video) cacheData.object;
            // Lowering minDepth lets later visits at this depth or deeper return the copy
            // directly.
            cacheData.minDepth = currentDepth;
        }
        final VideoRealmProxyInterface unmanagedCopy = (VideoRealmProxyInterface) unmanagedObject;
        final VideoRealmProxyInterface realmObjectSource = (VideoRealmProxyInterface) realmObject;
        // Unlike copy and update, the id is set here too, because the result is a plain object
        // with no row behind it.
        unmanagedCopy.realmSet$id(realmObjectSource.realmGet$id());
        unmanagedCopy.realmSet$videoCodec(realmObjectSource.realmGet$videoCodec());
        unmanagedCopy.realmSet$audioCodec(realmObjectSource.realmGet$audioCodec());
        unmanagedCopy.realmSet$duration(realmObjectSource.realmGet$duration());
        unmanagedCopy.realmSet$width(realmObjectSource.realmGet$width());
        unmanagedCopy.realmSet$height(realmObjectSource.realmGet$height());
        unmanagedCopy.realmSet$frames(realmObjectSource.realmGet$frames());
        unmanagedCopy.realmSet$file(realmObjectSource.realmGet$file());
        unmanagedCopy.realmSet$thumbnail(realmObjectSource.realmGet$thumbnail());
        unmanagedCopy.realmSet$size(realmObjectSource.realmGet$size());
        unmanagedCopy.realmSet$videoMd5(realmObjectSource.realmGet$videoMd5());
        unmanagedCopy.realmSet$postId(realmObjectSource.realmGet$postId());
        return unmanagedObject;
    }

    /**
     * Overwrites the eleven non-key fields of the managed realmObject with newObject's values,
     * nulls included. id is left alone because it is what matched the row. The cache is passed in
     * but not used.
     */
    static Video update(Realm realm, Video realmObject, Video newObject, Map<RealmModel, RealmObjectProxy> cache) {
        VideoRealmProxyInterface realmObjectTarget = (VideoRealmProxyInterface) realmObject;
        VideoRealmProxyInterface realmObjectSource = (VideoRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$videoCodec(realmObjectSource.realmGet$videoCodec());
        realmObjectTarget.realmSet$audioCodec(realmObjectSource.realmGet$audioCodec());
        realmObjectTarget.realmSet$duration(realmObjectSource.realmGet$duration());
        realmObjectTarget.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectTarget.realmSet$height(realmObjectSource.realmGet$height());
        realmObjectTarget.realmSet$frames(realmObjectSource.realmGet$frames());
        realmObjectTarget.realmSet$file(realmObjectSource.realmGet$file());
        realmObjectTarget.realmSet$thumbnail(realmObjectSource.realmGet$thumbnail());
        realmObjectTarget.realmSet$size(realmObjectSource.realmGet$size());
        realmObjectTarget.realmSet$videoMd5(realmObjectSource.realmGet$videoMd5());
        realmObjectTarget.realmSet$postId(realmObjectSource.realmGet$postId());
        return realmObject;
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // An object whose row is gone or whose Realm is closed prints as Invalid object instead of
        // failing in the getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The format is Video = proxy[{id:a},{videoCodec:null},...] with fields in schema order
        // and null shown as the text null. Each getter runs twice per field, once for the null
        // test and once for the value.
        StringBuilder stringBuilder = new StringBuilder("Video = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoCodec:");
        stringBuilder.append(realmGet$videoCodec() != null ? realmGet$videoCodec() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioCodec:");
        stringBuilder.append(realmGet$audioCodec() != null ? realmGet$audioCodec() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(realmGet$width() != null ? realmGet$width() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(realmGet$height() != null ? realmGet$height() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frames:");
        stringBuilder.append(realmGet$frames() != null ? realmGet$frames() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{file:");
        stringBuilder.append(realmGet$file() != null ? realmGet$file() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnail:");
        stringBuilder.append(realmGet$thumbnail() != null ? realmGet$thumbnail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size() != null ? realmGet$size() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoMd5:");
        stringBuilder.append(realmGet$videoMd5() != null ? realmGet$videoMd5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postId:");
        stringBuilder.append(realmGet$postId() != null ? realmGet$postId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static methods access to the binding, which they use to tell managed objects apart
     * and compare Realm paths and threads.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row lives, not what it holds, to match equals: Realm path, table name and
     * row index, combined with the usual 17 and 31 factors. Two proxies created separately for the
     * same row hash equally.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by xoring its halves; for index 5 the high half is
        // 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same class, Realm path, table name
     * and row index. Field values are not compared, and an unmanaged Video never equals a proxy
     * because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoRealmProxy aVideo = (VideoRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aVideo.proxyState.realm.getPath();
        // Null-safe comparison in which two null paths count as equal; the table name check below
        // works the same way.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aVideo.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aVideo.proxyState.row.getIndex()) return false;

        return true;
    }

    /**
     * Column indices of the Video table in the Realm file, resolved by column name so nothing
     * depends on column order. The accessors and the static writers read these fields for every
     * column access.
     */
    static final class VideoColumnInfo extends ColumnInfo {
        long idIndex;
        long videoCodecIndex;
        long audioCodecIndex;
        long durationIndex;
        long widthIndex;
        long heightIndex;
        long framesIndex;
        long fileIndex;
        long thumbnailIndex;
        long sizeIndex;
        long videoMd5Index;
        long postIdIndex;

        VideoColumnInfo(OsSchemaInfo schemaInfo) {
            // 12 is the number of columns registered below.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Video");
            // Each index is looked up by name in the Video object schema, so a renamed field needs
            // its name changed here, in FIELD_NAMES and in the schema builder together.
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.videoCodecIndex = addColumnDetails("videoCodec", objectSchemaInfo);
            this.audioCodecIndex = addColumnDetails("audioCodec", objectSchemaInfo);
            this.durationIndex = addColumnDetails("duration", objectSchemaInfo);
            this.widthIndex = addColumnDetails("width", objectSchemaInfo);
            this.heightIndex = addColumnDetails("height", objectSchemaInfo);
            this.framesIndex = addColumnDetails("frames", objectSchemaInfo);
            this.fileIndex = addColumnDetails("file", objectSchemaInfo);
            this.thumbnailIndex = addColumnDetails("thumbnail", objectSchemaInfo);
            this.sizeIndex = addColumnDetails("size", objectSchemaInfo);
            this.videoMd5Index = addColumnDetails("videoMd5", objectSchemaInfo);
            this.postIdIndex = addColumnDetails("postId", objectSchemaInfo);
        }

        /**
         * Copies all twelve indices from another VideoColumnInfo into this one; both arguments
         * have to be VideoColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        @SuppressWarnings("cast")
        protected final void copy(final ColumnInfo rawSrc, final ColumnInfo rawDst) {
            final VideoColumnInfo src = (VideoColumnInfo) rawSrc;
            final VideoColumnInfo dst = (VideoColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.videoCodecIndex = src.videoCodecIndex;
            dst.audioCodecIndex = src.audioCodecIndex;
            dst.durationIndex = src.durationIndex;
            dst.widthIndex = src.widthIndex;
            dst.heightIndex = src.heightIndex;
            dst.framesIndex = src.framesIndex;
            dst.fileIndex = src.fileIndex;
            dst.thumbnailIndex = src.thumbnailIndex;
            dst.sizeIndex = src.sizeIndex;
            dst.videoMd5Index = src.videoMd5Index;
            dst.postIdIndex = src.postIdIndex;
        }
    }
}
