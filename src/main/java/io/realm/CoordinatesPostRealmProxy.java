/*
 * Maps the CoordinatesPost model onto a Realm table with a string primary key "id" and two
 * nullable double columns, "lat" and "lng". A managed instance gets its realm, row and column
 * indexes from the thread's BaseRealm.objectContext in realm$injectObjectContext. That context
 * must be set before the constructor runs and cleared afterwards, as the try/finally blocks below
 * do. The accessors then read and write that row directly. Static helpers describe the expected
 * schema, build managed objects from JSON, copy or update unmanaged objects into a Realm, write
 * rows through native table calls, and make detached unmanaged copies.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.CoordinatesPost;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoordinatesPostRealmProxy extends CoordinatesPost
        implements io.realm.internal.RealmObjectProxy, CoordinatesPostRealmProxyInterface {

    /**
     * Holds the column index of each field, looked up by name in the "CoordinatesPost" object
     * schema; super(3) matches the three columns registered in the constructor.
     */
    static final class ColumnInfo extends io.realm.internal.ColumnInfo {
        long idIndex;
        long latIndex;
        long lngIndex;

        ColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CoordinatesPost");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.latIndex = addColumnDetails("lat", objectSchemaInfo);
            this.lngIndex = addColumnDetails("lng", objectSchemaInfo);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dst) {
            final ColumnInfo srcInfo = (ColumnInfo) src;
            final ColumnInfo dstInfo = (ColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.latIndex = srcInfo.latIndex;
            dstInfo.lngIndex = srcInfo.lngIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Stays null until realm$injectObjectContext runs, so the accessors only work on instances
     * bound to a row that way.
     */
    private ColumnInfo columnInfo;
    private ProxyState<CoordinatesPost> proxyState;
    /**
     * Unmodifiable, and kept in the same order as the properties in createExpectedObjectSchemaInfo
     * and the columns in ColumnInfo.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(3);
        fieldNames.add("id");
        fieldNames.add("lat");
        fieldNames.add("lng");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body uses proxyState, which only realm$injectObjectContext assigns, so that method must
     * already have run for the object context; otherwise setConstructionFinished is called on
     * null.
     */
    CoordinatesPostRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column info currently stored in the thread-local
     * object context. The early return makes a second call a no-op, so an already bound proxy is
     * never moved to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (ColumnInfo) realmObjectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = realmObjectContext.realm;
        proxyState.row = realmObjectContext.row;
        proxyState.acceptDefaultValue = realmObjectContext.acceptDefaultValue;
        proxyState.excludeFields = realmObjectContext.excludeFields;
    }

    /**
     * Validates the realm first, then reads the primary key string straight from the bound row; no
     * copy is held in the object.
     */
    @Override
    public String realmGet$id() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // For id the proxyState.underConstruction branch ignores the value. Otherwise the call always throws after
        // proxyState.realm.checkIfValid(), so a managed id cannot be changed through this setter.
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }
        proxyState.realm.checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A null cell becomes a null Double; otherwise the row's double is boxed, so callers must
     * handle null.
     */
    @Override
    public Double realmGet$lat() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.latIndex)) {
            return null;
        }
        return proxyState.row.getDouble(columnInfo.latIndex);
    }

    @Override
    public void realmSet$lat(Double value) {
        // In the proxyState.underConstruction branch a value is written only when proxyState.acceptDefaultValue is also set;
        // otherwise the call does nothing.
        if (proxyState.underConstruction) {
            // acceptDefaultValue comes from the object context; creation paths here pass false, so
            // during construction a default from the model is dropped rather than written over the
            // row.
            if (proxyState.acceptDefaultValue) {
                final io.realm.internal.Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.latIndex, row.getIndex());
                } else {
                    row.getTable().setDouble(columnInfo.latIndex, row.getIndex(), value);
                }
            }
            return;
        }

        // Outside construction the write goes straight to the managed row after the validity
        // check, with null stored as a real null rather than as 0.0.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.latIndex);
        } else {
            proxyState.row.setDouble(columnInfo.latIndex, value);
        }
    }

    @Override
    public Double realmGet$lng() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.lngIndex)) {
            return null;
        }
        return proxyState.row.getDouble(columnInfo.lngIndex);
    }

    /**
     * Behaves the same as realmSet$lat, but for the lng column.
     */
    @Override
    public void realmSet$lng(Double value) {
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                final io.realm.internal.Row row = proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.lngIndex, row.getIndex());
                } else {
                    row.getTable().setDouble(columnInfo.lngIndex, row.getIndex(), value);
                }
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.lngIndex);
        } else {
            proxyState.row.setDouble(columnInfo.lngIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The flags mark "id" as primary key and indexed but not required, which is why null ids are
     * looked up with findFirstNull elsewhere; "lat" and "lng" are plain nullable doubles.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CoordinatesPost", 3);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("lat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("lng", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    /**
     * Resolves the three column indexes against the given schema; the result is what
     * realm$injectObjectContext later reads from the object context.
     */
    public static CoordinatesPostRealmProxy.ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CoordinatesPostRealmProxy.ColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CoordinatesPost";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set, an existing row whose "id" matches is reused; otherwise a new object is
     * created, and a JSON object with no "id" key throws. org.json's isNull is also true for a
     * missing key. So with update=true, {"lat":1.5} looks for a row with a null id, and only
     * throws if none exists.
     */
    public static CoordinatesPost createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        CoordinatesPostRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CoordinatesPost.class);
            long pkColumnIndex = ((ColumnInfo) realm.schema.getColumnInfo(CoordinatesPost.class)).idIndex;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                // The thread-local context is filled just long enough for the constructor's
                // injection to pick it up; the finally block clears it even if construction fails.
                final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(CoordinatesPost.class), false, Collections.<String> emptyList());
                    obj = new CoordinatesPostRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is allowed because the schema does not mark "id" as required;
                    // the new row gets a null primary key.
                    obj = (CoordinatesPostRealmProxy) realm.createObjectInternal(CoordinatesPost.class, null, true, excludeFields);
                } else {
                    obj = (CoordinatesPostRealmProxy) realm.createObjectInternal(CoordinatesPost.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Fields are written only when their key is present, so an absent "lat" or "lng" leaves an
        // updated row's value as it was, while an explicit JSON null clears it.
        final CoordinatesPostRealmProxyInterface objProxy = obj;
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                objProxy.realmSet$lat(null);
            } else {
                objProxy.realmSet$lat((double) json.getDouble("lat"));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                objProxy.realmSet$lng(null);
            } else {
                objProxy.realmSet$lng((double) json.getDouble("lng"));
            }
        }
        return obj;
    }

    /**
     * Reads the whole JSON object into an unmanaged CoordinatesPost first and only then copies it
     * in with copyToRealm, so a stream with no "id" throws after being fully consumed and before
     * anything is written.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CoordinatesPost createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final CoordinatesPost obj = new CoordinatesPost();
        final CoordinatesPostRealmProxyInterface objProxy = (CoordinatesPostRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null has to be consumed with skipValue before the field is set to null,
                // or the reader would stay on that token and the next nextName would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id((java.lang.String) null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("lat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lat((java.lang.Double) null);
                }
            } else if (name.equals("lng")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lng((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lng((java.lang.Double) null);
                }
            } else {
                // Unknown keys, along with their values, are skipped so that extra JSON properties
                // do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    public static CoordinatesPost copyOrUpdate(Realm realm, CoordinatesPost object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy) {
            io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            // An object already tied to a Realm is returned unchanged when both report the same
            // getPath(). It is rejected when its threadId differs from this Realm's threadId, with the message below.
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm realm$ = proxy.realmGet$proxyState().realm;
                if (realm$.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The cache maps each source object to its managed copy within one copy operation, so a
        // source met twice yields the same managed object.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CoordinatesPost) cachedRealmObject;
        }
        CoordinatesPost realmObject = null;
        boolean canUpdate = update;
        // In update mode the source's id is looked up; a hit binds a proxy to that row and caches
        // it before update overwrites lat and lng, while a miss clears canUpdate so the object is
        // copied as a new row.
        if (canUpdate) {
            Table table = realm.getTable(CoordinatesPost.class);
            long pkColumnIndex = ((ColumnInfo) realm.schema.getColumnInfo(CoordinatesPost.class)).idIndex;
            long rowIndex;
            String value = ((CoordinatesPostRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(CoordinatesPost.class), false, Collections.<String> emptyList());
                    realmObject = new CoordinatesPostRealmProxy();
                    cache.put(object, (io.realm.internal.RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Even when canUpdate ends up false, the original update flag is passed on to copy.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's primary key and caches it before the fields are copied, so
     * a later lookup of the same source gets this object. The field values are read through the
     * source's getters.
     */
    public static CoordinatesPost copy(Realm realm, CoordinatesPost newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CoordinatesPost) cachedRealmObject;
        } else {

            CoordinatesPost realmObject = realm.createObjectInternal(CoordinatesPost.class, ((CoordinatesPostRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);

            CoordinatesPostRealmProxyInterface realmObjectSource = (CoordinatesPostRealmProxyInterface) newObject;
            CoordinatesPostRealmProxyInterface realmObjectCopy = (CoordinatesPostRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
            realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
            return realmObject;
        }
    }

    /**
     * Writes one object through native table calls without creating a proxy and returns its row
     * index. An object already managed by a Realm with the same path just returns its own row
     * index.
     */
    public static long insert(Realm realm, CoordinatesPost object, Map<RealmModel,Long> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((CoordinatesPostRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insertOrUpdate, a row that already holds this key is not reused here; the key is
        // handed to Table.throwDuplicatePrimaryKeyException instead.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
        }
        // The cache maps the source object to its row index; the batch insert uses it to skip
        // objects already written.
        cache.put(object, rowIndex);
        Double latValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lat();
        // Null values are not written, so a new row keeps its column defaults; insertOrUpdate
        // instead writes an explicit null.
        if (latValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
        }
        Double lngValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lng();
        if (lngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table, native pointer and column info once and then handles every object in the
     * iterator the same way as the single insert. Objects already in the cache are skipped, and an
     * object managed by a Realm with the same path only has its row index recorded. A duplicate
     * key throws partway through, after earlier objects have already been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        CoordinatesPost object = null;
        while (objects.hasNext()) {
            object = (CoordinatesPost) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                String primaryKeyValue = ((CoordinatesPostRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Double latValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lat();
                if (latValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
                }
                Double lngValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lng();
                if (lngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row already holding the key is reused instead of rejected. Both value
     * columns are always overwritten, so a null lat on the source clears lat on the stored row.
     */
    public static long insertOrUpdate(Realm realm, CoordinatesPost object, Map<RealmModel,Long> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((CoordinatesPostRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Double latValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lat();
        if (latValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, rowIndex, false);
        }
        Double lngValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lng();
        if (lngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that resolves the table and column info once for the whole
     * iterator; cached objects are skipped and objects managed by a Realm with the same path only
     * record their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.schema.getColumnInfo(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        CoordinatesPost object = null;
        while (objects.hasNext()) {
            object = (CoordinatesPost) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm != null && ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((io.realm.internal.RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                String primaryKeyValue = ((CoordinatesPostRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Double latValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lat();
                if (latValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, rowIndex, false);
                }
                Double lngValue = ((CoordinatesPostRealmProxyInterface)object).realmGet$lng();
                if (lngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lngIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth. The cache stores
     * each copy with the shallowest depth it was reached at. If currentDepth is 2 and the cached
     * minDepth is 1, the cached copy is returned as is. If currentDepth is 0, the same copy has
     * its fields filled again and its minDepth lowered to 0.
     */
    public static CoordinatesPost createDetachedCopy(CoordinatesPost realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CoordinatesPost unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CoordinatesPost();
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (CoordinatesPost) cachedObject.object;
            } else {
                unmanagedObject = (CoordinatesPost) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        CoordinatesPostRealmProxyInterface unmanagedCopy = (CoordinatesPostRealmProxyInterface) unmanagedObject;
        CoordinatesPostRealmProxyInterface realmSource = (CoordinatesPostRealmProxyInterface) realmObject;

        // The id is copied here because the target is unmanaged; on a managed target realmSet$id
        // would throw.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());
        unmanagedCopy.realmSet$lng(realmSource.realmGet$lng());

        return unmanagedObject;
    }

    /**
     * Copies only lat and lng onto the managed target; id is left alone because it is the key the
     * row was found by, and the managed id setter throws.
     */
    static CoordinatesPost update(Realm realm, CoordinatesPost realmObject, CoordinatesPost newObject, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        CoordinatesPostRealmProxyInterface realmObjectTarget = (CoordinatesPostRealmProxyInterface) realmObject;
        CoordinatesPostRealmProxyInterface realmObjectSource = (CoordinatesPostRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        return realmObject;
    }

    @Override
    public String toString() {
        // An unbound or invalid object prints as "Invalid object" instead of reading from its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces, for example, "CoordinatesPost = proxy[{id:a},{lat:1.5},{lng:null}]"; a null
        // field prints as null.
        StringBuilder stringBuilder = new StringBuilder("CoordinatesPost = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat() != null ? realmGet$lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng() != null ? realmGet$lng() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash covers realm path, table name and row index, the same three values equals
        // compares, so equal proxies hash alike.
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long currentRow = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its upper and lower 32 bits; row 5
        // adds 5, as its upper half is zero.
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal. It must have the same getPath() path,
        // table name and row index.
        if (o == null || getClass() != o.getClass()) return false;

        CoordinatesPostRealmProxy aCoordinatesPost = (CoordinatesPostRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aCoordinatesPost.proxyState.realm.getPath();
        // Paths and table names are compared null-safely: two nulls match, while null against a
        // value does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aCoordinatesPost.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, as plain longs.
        if (proxyState.row.getIndex() != aCoordinatesPost.proxyState.row.getIndex()) return false;

        return true;
    }

}
