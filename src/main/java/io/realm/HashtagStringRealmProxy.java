/*
 * Binds a HashtagString whose only persisted field, the string primary key 'name', is stored in a
 * Realm table row. A ProxyState filled from the per-thread BaseRealm.objectContext links each
 * proxy to its realm and row, so callers set that context, construct the proxy and clear the
 * context in a finally block. Static helpers bring data in from JSON objects and streams, copy
 * object graphs through copyOrUpdate and copy, and write rows directly by primary key through
 * insert and insertOrUpdate. Each of these records results in a caller-supplied cache so an object
 * seen twice maps to one row or copy. createDetachedCopy goes the other way, and equals and
 * hashCode identify a proxy by realm path, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.HashtagString;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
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
 * Every accessor reads or writes through proxyState and columnInfo, both of which stay null until
 * realm$injectObjectContext runs, so the instance methods here expect a proxy that was built while
 * a thread object context was set.
 */
public class HashtagStringRealmProxy extends HashtagString
    implements RealmObjectProxy, HashtagStringRealmProxyInterface {

    /**
     * Holds the column index of 'name' in the HashtagString table; super(1) sizes it for its
     * single column.
     */
    static final class HashtagStringColumnInfo extends ColumnInfo {
        /**
         * Resolved from the schema by the constructor and passed to the row getString and
         * findFirstString calls; copy overwrites it from another instance.
         */
        long nameIndex;

        HashtagStringColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HashtagString");
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
        }

        /**
         * Casts both arguments to this class, so passing any other ColumnInfo subtype throws
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final HashtagStringRealmProxy.HashtagStringColumnInfo srcInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) src;
            final HashtagStringRealmProxy.HashtagStringColumnInfo dstInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) dst;
            dstInfo.nameIndex = srcInfo.nameIndex;
        }
    }

    /**
     * Built once when the class loads and returned by every getExpectedObjectSchemaInfo call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Wrapped as unmodifiable, so callers of getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(1);
        fieldNames.add("name");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo;
    private ProxyState<HashtagString> proxyState;

    /**
     * proxyState must already be set when this line runs. realm$injectObjectContext assigns it
     * from the thread's object context, which is why callers call threadContext.set before
     * construction and clear it in a finally block.
     */
    HashtagStringRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info and the default-value and exclude-field settings from
     * BaseRealm.objectContext for the current thread. The null check makes later calls do nothing,
     * so a proxy stays bound to the first row it received.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        this.columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) threadContext.columnInfo;
        this.proxyState = new ProxyState<HashtagString>(this);
        proxyState.realm = threadContext.realm;
        proxyState.row = threadContext.row;
        proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
        proxyState.excludeFields = threadContext.excludeFields;
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Validates the realm before touching the row, so a realm that can no longer be used is
        // reported rather than read.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        // When proxyState.underConstruction is set, the assignment is ignored. Otherwise every call throws, so
        // 'name', the primary key, can't be changed through this proxy, even to its current value.
        if (proxyState.underConstruction) {
            // Primary Key
        } else {
            // The realm check runs first, so an invalid realm reports that failure instead of the
            // primary-key message.
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'name' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the class name and one property, matching the single column counted in
        // HashtagStringColumnInfo and FIELD_NAMES.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("HashtagString", 1);
        builder.addPersistedProperty("name", RealmFieldType.STRING, true, true, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds new column info from the given schema rather than returning a cached
     * instance.
     */
    public static HashtagStringRealmProxy.HashtagStringColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HashtagStringRealmProxy.HashtagStringColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "HashtagString";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * When update is true and the JSON holds a non-null name that matches a row, returns a proxy
     * bound to that row. Since name is the only field, nothing else is written. Otherwise it
     * creates a new object, or throws when the key is missing.
     */
    @SuppressWarnings("cast")
    public static HashtagString createOrUpdateUsingJsonObject(Realm handle, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String>emptyList();
        HashtagString obj = null;
        if (update) {
            final Table table = handle.getTable(HashtagString.class);
            final HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) handle.schema.getColumnInfo(HashtagString.class);
            final long pkColumnIndex = columnInfo.nameIndex;
            long rowIndex = -1L;
            // org.json isNull is also true for an absent key, so a missing or null name skips the
            // lookup and rowIndex stays -1.
            if (!json.isNull("name")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("name"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before the constructor runs and cleared in finally
                    // even if construction throws, so no later proxy built on this thread picks up
                    // this row.
                    threadContext.set(handle, table.getUncheckedRow(rowIndex), handle.schema.getColumnInfo(HashtagString.class), false, Collections.<String>emptyList());
                    obj = new HashtagStringRealmProxy();
                } finally {
                    threadContext.clear();
                }
            }
        }
        if (obj == null) {
            // has() tells an absent key, which throws below, from an explicit JSON null, which
            // creates an object with a null primary key. Example: {"name":null} creates a row
            // keyed by null, while {} throws.
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj = (HashtagStringRealmProxy) handle.createObjectInternal(HashtagString.class, null, true, excludeFields);
                } else {
                    obj = (HashtagStringRealmProxy) handle.createObjectInternal(HashtagString.class, json.getString("name"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a new HashtagString and then copies it into the realm. Unknown
     * keys are skipped, and if 'name' appears twice the last value wins.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static HashtagString createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final HashtagString obj = new HashtagString();
        final HashtagStringRealmProxyInterface objProxy = (HashtagStringRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // A JSON null is consumed with skipValue and stored as a null name, so it still
                // counts as the key being present.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name((String) null);
                }
                jsonHasPrimaryKey = true;
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
        }
        // The result is the copy produced by copyToRealm, not obj itself.
        return realm.copyToRealm((HashtagString) obj);
    }

    public static HashtagString copyOrUpdate(Realm realm, HashtagString object, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        // Objects already owned by a Realm are checked before the cache. When the owner's threadId
        // differs from this realm's, they are rejected, as the message states. When getPath(), the value
        // equals compares as the path, matches, they are returned unchanged.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // Fetched here but used only on the update branch, to bind a proxy to an existing row.
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        // A source already handled during this operation returns its earlier result, so shared
        // references map to one realm object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HashtagString) cachedRealmObject;
        } else {
            HashtagString realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                final Table table = realm.getTable(HashtagString.class);
                final HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) realm.schema.getColumnInfo(HashtagString.class);
                final long pkColumnIndex = columnInfo.nameIndex;
                final HashtagStringRealmProxyInterface objectProxy = (HashtagStringRealmProxyInterface) object;
                // With update set, the existing row is looked up by name. No match gives rowIndex
                // -1, which turns the call into a plain copy.
                final long rowIndex = table.findFirstString(pkColumnIndex, objectProxy.realmGet$name());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        threadContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(HashtagString.class), false, Collections.<String>emptyList());
                        realmObject = new HashtagStringRealmProxy();
                        // Cached before update runs, so the same source met again in this
                        // operation returns this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        threadContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // Reached when update is false or no row has this name; copy creates a new row
                // keyed by the source's name.
                return copy(realm, object, update, cache);
            }
        }
    }

    public static HashtagString copy(Realm realm, HashtagString newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HashtagString) cachedRealmObject;
        } else {
            final HashtagStringRealmProxyInterface realmObjectSource = (HashtagStringRealmProxyInterface) newObject;
            final HashtagString realmObjectCopy =
                realm.createObjectInternal(HashtagString.class, realmObjectSource.realmGet$name(), false, Collections.<String>emptyList());
            // The cache entry is added after creation so later references to newObject in the same
            // operation reuse this copy.
            cache.put(newObject, (RealmObjectProxy) realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Returns the row index written for object. An object already in a realm with the same path
     * returns its own row index without writing. Any other object needs a name not yet in the
     * table.
     */
    public static long insert(Realm realm, HashtagString object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        final Table table = realm.getTable(HashtagString.class);
        final long tableNativePtr = table.getNativePtr();
        final HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) realm.schema.getColumnInfo(HashtagString.class);
        final long pkColumnIndex = columnInfo.nameIndex;
        final HashtagStringRealmProxyInterface object_HashtagStringRealmProxyInterface = (HashtagStringRealmProxyInterface) object;

        String primaryKeyValue = object_HashtagStringRealmProxyInterface.realmGet$name();
        long rowIndex = -1L;
        // A null name skips the lookup, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Here insert passes an existing key to Table.throwDuplicatePrimaryKeyException, while insertOrUpdate at 318 keeps and
            // reuses the existing row.
            Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
        }
        // Not reached when the key is a duplicate, so a failed insert leaves no cache entry.
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Follows the same per-object steps as the single-object insert, but table, native pointer and
     * column index are resolved once for the whole iterator. Objects already present as cache keys
     * are skipped, and a duplicate name throws partway through the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(HashtagString.class);
        final long tableNativePtr = table.getNativePtr();
        final HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) realm.schema.getColumnInfo(HashtagString.class);
        final long pkColumnIndex = columnInfo.nameIndex;
        HashtagString object;
        while (objects.hasNext()) {
            object = (HashtagString) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    // Same-realm objects are recorded with their own row index so later lookups in
                    // this cache find them without a search.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                final HashtagStringRealmProxyInterface object_HashtagStringRealmProxyInterface = (HashtagStringRealmProxyInterface) object;

                String primaryKeyValue = object_HashtagStringRealmProxyInterface.realmGet$name();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
            }
        }
    }

    /**
     * Unlike insert, a name that already exists reuses that row. Example: writing name "art" twice
     * returns the same row index both times; since name is the only column, nothing else is
     * written to that row.
     */
    public static long insertOrUpdate(Realm realm, HashtagString object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        final Table table = realm.getTable(HashtagString.class);
        final long tableNativePtr = table.getNativePtr();
        final HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) realm.schema.getColumnInfo(HashtagString.class);
        final long pkColumnIndex = columnInfo.nameIndex;
        final HashtagStringRealmProxyInterface object_HashtagStringRealmProxyInterface = (HashtagStringRealmProxyInterface) object;

        String primaryKeyValue = object_HashtagStringRealmProxyInterface.realmGet$name();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the table lookups moved out of the loop. Cache keys
     * already present are skipped, so a repeated object is processed once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(HashtagString.class);
        final long tableNativePtr = table.getNativePtr();
        final HashtagStringRealmProxy.HashtagStringColumnInfo columnInfo = (HashtagStringRealmProxy.HashtagStringColumnInfo) realm.schema.getColumnInfo(HashtagString.class);
        final long pkColumnIndex = columnInfo.nameIndex;
        HashtagString object;
        while (objects.hasNext()) {
            object = (HashtagString) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().realm != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                final HashtagStringRealmProxyInterface object_HashtagStringRealmProxyInterface = (HashtagStringRealmProxyInterface) object;

                String primaryKeyValue = object_HashtagStringRealmProxyInterface.realmGet$name();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache records the shallowest depth at
     * which each source was copied. A hit at equal or greater depth returns the cached copy, while
     * a hit at a smaller depth refills that copy and lowers minDepth. Example: cached at depth 2
     * and seen again at depth 1, minDepth becomes 1 and the name is copied again.
     */
    public static HashtagString createDetachedCopy(HashtagString realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        final RealmObjectProxy.CacheData<RealmModel> cachedMapEntry = cache.get(realmObject);
        final HashtagString obj;
        if (cachedMapEntry == null) {
            obj = new HashtagString();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, (RealmModel) obj));
        } else {
            if (currentDepth >= cachedMapEntry.minDepth) {
                return (HashtagString) cachedMapEntry.object;
            }
            obj = (HashtagString) cachedMapEntry.object;
            cachedMapEntry.minDepth = currentDepth;
        }
        final HashtagStringRealmProxyInterface objProxy = (HashtagStringRealmProxyInterface) obj;
        final HashtagStringRealmProxyInterface realmObjectProxy = (HashtagStringRealmProxyInterface) realmObject;
        // Copies the name read from the row into the detached object; it is the only field copied.
        objProxy.realmSet$name(realmObjectProxy.realmGet$name());
        return obj;
    }

    /**
     * Returns realmObject unchanged. With name as the only field, the matched row already holds
     * the value, so newObject and cache are not read.
     */
    static HashtagString update(Realm realm, HashtagString realmObject, HashtagString newObject,
            Map<RealmModel, RealmObjectProxy> cache) {
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns "Invalid object" before any row read. For a valid one, name
        // "art" gives "HashtagString = proxy[{name:art}]", and a null name prints null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HashtagString = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme, matching the three
     * values equals compares. Example: a row index of 5 contributes (int)(5 ^ 0) = 5 in the last
     * step; the shift and XOR fold the upper 32 bits of the index into the result.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy instances are equal when they point to the same row index of the same
     * table in a realm with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain HashtagString, or any other subclass, never equals
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        HashtagStringRealmProxy aHashtagString = (HashtagStringRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aHashtagString.proxyState.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aHashtagString.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aHashtagString.proxyState.row.getIndex()) return false;

        return true;
    }

}
