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
        implements io.realm.internal.m, m {

    static final class ColumnInfo extends io.realm.internal.c_2 {
        long idIndex;
        long latIndex;
        long lngIndex;

        ColumnInfo(OsSchemaInfo schemaInfo) {
            // 3 is the number of column indices resolved below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CoordinatesPost");
            this.idIndex = a("id", objectSchemaInfo);
            this.latIndex = a("lat", objectSchemaInfo);
            this.lngIndex = a("lng", objectSchemaInfo);
        }

        @Override
        protected final void a(io.realm.internal.c_2 src, io.realm.internal.c_2 dst) {
            // Both arguments must be ColumnInfo instances, or the casts throw ClassCastException.
            final ColumnInfo srcInfo = (ColumnInfo) src;
            final ColumnInfo dstInfo = (ColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.latIndex = srcInfo.latIndex;
            dstInfo.lngIndex = srcInfo.lngIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private ColumnInfo columnInfo;
    private aj<CoordinatesPost> proxyState;
    /**
     * This list is unmodifiable and kept in schema order: id, lat, lng.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(3);
        fieldNames.add("id");
        fieldNames.add("lat");
        fieldNames.add("lng");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CoordinatesPostRealmProxy() {
        proxyState.a();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the context from the first one.
        if (this.proxyState != null) {
            return;
        }
        final f_2.a_2 realmObjectContext = (f_2.a_2) f_2.f.get();
        this.columnInfo = (ColumnInfo) realmObjectContext.c;
        this.proxyState = new aj<>(this);
        proxyState.e = realmObjectContext.a;
        proxyState.c = realmObjectContext.b;
        proxyState.f = realmObjectContext.d;
        proxyState.g = realmObjectContext.e;
    }

    @Override
    public String realmGet$id() {
        proxyState.e.e();
        return (java.lang.String) proxyState.c.l(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // For id the proxyState.b branch ignores the value. Otherwise the call always throws after
        // proxyState.e.e(), so a managed id cannot be changed through this setter.
        if (proxyState.b) {
            // Primary Key
            return;
        }
        proxyState.e.e();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public Double realmGet$lat() {
        proxyState.e.e();
        if (proxyState.c.b(columnInfo.latIndex)) {
            return null;
        }
        return proxyState.c.j(columnInfo.latIndex);
    }

    @Override
    public void realmSet$lat(Double value) {
        // In the proxyState.b branch a value is written only when proxyState.f is also set;
        // otherwise the call does nothing.
        if (proxyState.b) {
            if (proxyState.f) {
                final io.realm.internal.o row = proxyState.c;
                if (value == null) {
                    row.b().a(columnInfo.latIndex, row.c());
                } else {
                    row.b().a(columnInfo.latIndex, row.c(), value);
                }
            }
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.latIndex);
        } else {
            proxyState.c.a(columnInfo.latIndex, value);
        }
    }

    @Override
    public Double realmGet$lng() {
        proxyState.e.e();
        if (proxyState.c.b(columnInfo.lngIndex)) {
            return null;
        }
        return proxyState.c.j(columnInfo.lngIndex);
    }

    @Override
    public void realmSet$lng(Double value) {
        if (proxyState.b) {
            if (proxyState.f) {
                final io.realm.internal.o row = proxyState.c;
                if (value == null) {
                    row.b().a(columnInfo.lngIndex, row.c());
                } else {
                    row.b().a(columnInfo.lngIndex, row.c(), value);
                }
            }
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.lngIndex);
        } else {
            proxyState.c.a(columnInfo.lngIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The declared count of 3 must match the properties added below, the ColumnInfo lookups
        // and FIELD_NAMES.
        final OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("CoordinatesPost", 3);
        // id is a STRING column whose flags differ from the double columns. Both lat and lng
        // accept null, as their getters and setters show.
        builder.a("id", RealmFieldType.STRING, true, true, false);
        builder.a("lat", RealmFieldType.DOUBLE, false, false, false);
        builder.a("lng", RealmFieldType.DOUBLE, false, false, false);
        return builder.a();
    }

    public static CoordinatesPostRealmProxy.ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CoordinatesPostRealmProxy.ColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CoordinatesPost";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static CoordinatesPost createOrUpdateUsingJsonObject(al realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        CoordinatesPostRealmProxy obj = null;
        if (update) {
            Table table = realm.b(CoordinatesPost.class);
            long pkColumnIndex = ((ColumnInfo) realm.g.c(CoordinatesPost.class)).idIndex;
            long rowIndex;
            // JSONObject.isNull is also true when "id" is absent. So in update mode a JSON without
            // "id" searches for the row whose key is null, and it throws below only if no such row
            // exists.
            if (json.isNull("id")) {
                rowIndex = table.g(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                // The per-thread object context is filled right before the proxy is built and
                // cleared in the finally. The new proxy's constructor reads it, so both steps must
                // stay next to each other.
                final f_2.a_2 objectContext = (f_2.a_2) f_2.f.get();
                try {
                    objectContext.a(realm, table.d(rowIndex), realm.g.c(CoordinatesPost.class), false, Collections.<String> emptyList());
                    obj = new CoordinatesPostRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CoordinatesPostRealmProxy) realm.a(CoordinatesPost.class, null, true, excludeFields);
                } else {
                    obj = (CoordinatesPostRealmProxy) realm.a(CoordinatesPost.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final m objProxy = obj;
        // An absent key leaves the field untouched, while an explicit JSON null clears it.
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                objProxy.realmSet$lat(null);
            } else {
                // getDouble also accepts numeric strings and throws JSONException for other
                // non-numbers.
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

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CoordinatesPost createUsingJsonStream(al realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final CoordinatesPost obj = new CoordinatesPost();
        final m objProxy = (m) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may come in any order. A repeated key overwrites the earlier value, and unknown
            // keys are skipped.
            if (name.equals("id")) {
                // A JSON null must be consumed with skipValue, because nextString and nextDouble
                // do not accept a null token.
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
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing "id" is reported only after the whole object has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.a(obj);
    }

    public static CoordinatesPost copyOrUpdate(al realm, CoordinatesPost object, boolean update, Map<ar, io.realm.internal.m> cache) {
        if (object instanceof io.realm.internal.m) {
            io.realm.internal.m proxy = (io.realm.internal.m) object;
            // An object already tied to a Realm is returned unchanged when both report the same
            // g(). It is rejected when its c differs from this Realm's c, with the message below.
            if (proxy.realmGet$proxyState().e != null) {
                f_2 realm$ = proxy.realmGet$proxyState().e;
                if (realm$.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$.g().equals(realm.g())) {
                    return object;
                }
            }
        }
        final f_2.a_2 objectContext = (f_2.a_2) f_2.f.get();
        // The cache maps each source to its result, so a source reached twice in one call chain is
        // copied only once.
        io.realm.internal.m cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CoordinatesPost) cachedRealmObject;
        }
        CoordinatesPost realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.b(CoordinatesPost.class);
            long pkColumnIndex = ((ColumnInfo) realm.g.c(CoordinatesPost.class)).idIndex;
            long rowIndex;
            String value = ((m) object).realmGet$id();
            if (value == null) {
                rowIndex = table.g(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            // With no row holding this id, the call falls back to copy even when update was
            // requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a(realm, table.d(rowIndex), realm.g.c(CoordinatesPost.class), false, Collections.<String> emptyList());
                    realmObject = new CoordinatesPostRealmProxy();
                    cache.put(object, (io.realm.internal.m) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static CoordinatesPost copy(al realm, CoordinatesPost newObject, boolean update, Map<ar, io.realm.internal.m> cache) {
        io.realm.internal.m cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CoordinatesPost) cachedRealmObject;
        } else {

            // The row is created with its primary key first, and only lat and lng are copied
            // afterwards. The source goes into the cache before the fields are set.
            CoordinatesPost realmObject = realm.a(CoordinatesPost.class, ((m) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (io.realm.internal.m) realmObject);

            m realmObjectSource = (m) newObject;
            m realmObjectCopy = (m) realmObject;

            realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
            realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
            return realmObject;
        }
    }

    public static long insert(al realm, CoordinatesPost object, Map<ar,Long> cache) {
        // An object already stored in this Realm is not written again, and its own row index is
        // returned.
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m)object).realmGet$proxyState().e != null && ((io.realm.internal.m)object).realmGet$proxyState().e.g().equals(realm.g())) {
            return ((io.realm.internal.m)object).realmGet$proxyState().c.c();
        }
        Table table = realm.b(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.g.c(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((m) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insertOrUpdate, a row that already holds this key is not reused here; the key is
        // handed to Table.a instead.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.a((Object) primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Double latValue = ((m)object).realmGet$lat();
        // A null lat is not written, so a new row keeps its column default.
        if (latValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
        }
        Double lngValue = ((m)object).realmGet$lng();
        if (lngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
        }
        return rowIndex;
    }

    public static void insert(al realm, Iterator<? extends ar> objects, Map<ar,Long> cache) {
        Table table = realm.b(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.g.c(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        CoordinatesPost object = null;
        while (objects.hasNext()) {
            object = (CoordinatesPost) objects.next();
            // Objects already in the cache are skipped, so a repeat in the iterator is written
            // once. The single-object insert does not check the cache.
            if(!cache.containsKey(object)) {
                if (object instanceof io.realm.internal.m && ((io.realm.internal.m)object).realmGet$proxyState().e != null && ((io.realm.internal.m)object).realmGet$proxyState().e.g().equals(realm.g())) {
                    cache.put(object, ((io.realm.internal.m)object).realmGet$proxyState().c.c());
                    continue;
                }
                String primaryKeyValue = ((m) object).realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.a((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Double latValue = ((m)object).realmGet$lat();
                if (latValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
                }
                Double lngValue = ((m)object).realmGet$lng();
                if (lngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
                }
            }
        }
    }

    public static long insertOrUpdate(al realm, CoordinatesPost object, Map<ar,Long> cache) {
        if (object instanceof io.realm.internal.m && ((io.realm.internal.m)object).realmGet$proxyState().e != null && ((io.realm.internal.m)object).realmGet$proxyState().e.g().equals(realm.g())) {
            return ((io.realm.internal.m)object).realmGet$proxyState().c.c();
        }
        Table table = realm.b(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.g.c(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((m) object).realmGet$id();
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
        Double latValue = ((m)object).realmGet$lat();
        // Here a null is written explicitly, so a null in the source clears the value left in an
        // existing row.
        if (latValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, rowIndex, false);
        }
        Double lngValue = ((m)object).realmGet$lng();
        if (lngValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(al realm, Iterator<? extends ar> objects, Map<ar,Long> cache) {
        Table table = realm.b(CoordinatesPost.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.g.c(CoordinatesPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        CoordinatesPost object = null;
        while (objects.hasNext()) {
            object = (CoordinatesPost) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof io.realm.internal.m && ((io.realm.internal.m)object).realmGet$proxyState().e != null && ((io.realm.internal.m)object).realmGet$proxyState().e.g().equals(realm.g())) {
                    cache.put(object, ((io.realm.internal.m)object).realmGet$proxyState().c.c());
                    continue;
                }
                String primaryKeyValue = ((m) object).realmGet$id();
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
                Double latValue = ((m)object).realmGet$lat();
                if (latValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, latValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, rowIndex, false);
                }
                Double lngValue = ((m)object).realmGet$lng();
                if (lngValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, lngValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lngIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past the depth limit or for a null source. The cache keeps one unmanaged
     * instance per source together with the shallowest depth it was reached at. A later visit at
     * the same or a greater depth reuses that instance as is. A shallower visit refills the same
     * instance and lowers the stored depth. For example, a source first reached at depth 2 and
     * then at depth 1 keeps one instance, and its recorded depth becomes 1.
     */
    public static CoordinatesPost createDetachedCopy(CoordinatesPost realmObject, int currentDepth, int maxDepth, Map<ar, io.realm.internal.m.a_2<ar>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.m.a_2<ar> cachedObject = cache.get(realmObject);
        CoordinatesPost unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CoordinatesPost();
            cache.put(realmObject, new io.realm.internal.m.a_2<ar>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (CoordinatesPost) cachedObject.b;
            } else {
                unmanagedObject = (CoordinatesPost) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        m unmanagedCopy = (m) unmanagedObject;
        m realmSource = (m) realmObject;

        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());
        unmanagedCopy.realmSet$lng(realmSource.realmGet$lng());

        return unmanagedObject;
    }

    /**
     * id is not copied, because it is the key this row was matched on.
     */
    static CoordinatesPost update(al realm, CoordinatesPost realmObject, CoordinatesPost newObject, Map<ar, io.realm.internal.m> cache) {
        m realmObjectTarget = (m) realmObject;
        m realmObjectSource = (m) newObject;
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported without reading any field.
        if (!at.isValid(this)) {
            return "Invalid object";
        }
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
    public aj<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the same three values that equals compares, so equal proxies hash alike.
        String realmName = proxyState.e.g();
        String tableName = proxyState.c.b().b();
        long currentRow = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high half onto its low half.
        // For row 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal. It must have the same g() path,
        // table name and row index.
        if (o == null || getClass() != o.getClass()) return false;

        CoordinatesPostRealmProxy aCoordinatesPost = (CoordinatesPostRealmProxy)o;

        String path = proxyState.e.g();
        String otherPath = aCoordinatesPost.proxyState.e.g();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().b();
        String otherTableName = aCoordinatesPost.proxyState.c.b().b();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != aCoordinatesPost.proxyState.c.c()) return false;

        return true;
    }

}
