/*
 * Backs the Coordinates model with a Realm row: every getter and setter checks the Realm, then
 * reads or writes the row held in proxyState, using column indices cached in
 * CoordinatesColumnInfo. A proxy is bound to a row by filling the thread-local
 * BaseRealm.objectContext before constructing it; realm$injectObjectContext copies that context
 * into proxyState, and the caller clears the context in a finally block. Static helpers turn JSON,
 * unmanaged objects or iterators of objects into rows keyed by the string primary key id, either
 * through proxies (copyOrUpdate, which picks update or copy) or straight on the native table
 * (insert, insertOrUpdate). Each path keeps a cache map from source object to result, so an object
 * reached twice, including through the location link, is handled once; nested Location values go
 * to the matching LocationRealmProxy helpers.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.Coordinates;
import com.sylefen.mobile.model.Location;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CoordinatesRealmProxy extends Coordinates implements RealmObjectProxy, CoordinatesRealmProxyInterface {

    /**
     * Schema this class expects for the "Coordinates" table, built once when the class loads and
     * handed out by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this object's table, taken from the object context in
     * realm$injectObjectContext and read by every accessor.
     */
    private CoordinatesRealmProxy.CoordinatesColumnInfo columnInfo;
    /**
     * Holds the Realm, the bound row and the construction flags; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<Coordinates> proxyState;

    /**
     * Persisted field names in schema order (id, lat, lng, location), wrapped unmodifiable so
     * callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(4);
        fieldNames.add("id");
        fieldNames.add("lat");
        fieldNames.add("lng");
        fieldNames.add("location");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be set by realm$injectObjectContext when this runs; once
     * construction is marked finished, setters take their normal checked path instead of the
     * construction path.
     */
    CoordinatesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early makes a second call harmless, so the proxy stays bound to the first row
        // it was given.
        if (this.proxyState != null) {
            return;
        }

        // Callers fill this thread-local context just before constructing a proxy and clear it
        // right after; its values are copied here so the proxy keeps them once the context is
        // cleared.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public String realmGet$id() {
        // Validates the Realm before touching the row; every accessor below does the same.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key can never be changed here. When proxyState.underConstruction is set the call is ignored;
        // otherwise it throws.
        if (proxyState.underConstruction) {
            // Primary Key
        } else {
            // The Realm is validated first, so an invalid Realm reports that error rather than the
            // primary-key one.
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public double realmGet$lat() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getDouble(columnInfo.latIndex);
    }

    @Override
    public void realmSet$lat(double value) {
        // With proxyState.underConstruction set, the value is written only when proxyState.acceptDefaultValue is also set;
        // otherwise the call has no effect.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                Row row = proxyState.row;
                // Written through the table at the row's index, as the other construction-time
                // writes are.
                row.getTable().setDouble(columnInfo.latIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            // Normal path once construction is finished: validate the Realm, then write to the
            // bound row.
            proxyState.row.setDouble(columnInfo.latIndex, value);
        }
    }

    @Override
    public double realmGet$lng() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getDouble(columnInfo.lngIndex);
    }

    @Override
    public void realmSet$lng(double value) {
        // Same rule as realmSet$lat: while under construction the value is written only if
        // acceptDefaultValue is set.
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                Row row = proxyState.row;
                row.getTable().setDouble(columnInfo.lngIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            proxyState.row.setDouble(columnInfo.lngIndex, value);
        }
    }

    @Override
    public Location realmGet$location() {
        proxyState.realm.checkIfValid();
        // A null link maps to null; otherwise realm.get returns a Location bound to the linked row
        // index, with no excluded fields.
        if (proxyState.row.isNullLink(columnInfo.locationIndex)) {
            return null;
        }
        return proxyState.realm.get(Location.class, proxyState.row.getLink(columnInfo.locationIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$location(Location value) {
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                // Fields excluded from default values are left untouched.
                if (!proxyState.excludeFields.contains("location")) {
                    Location realmLocationObj = value;
                    // An unmanaged Location is first copied into the Realm so there is a row to
                    // link to; a managed one is linked as it is.
                    if (value != null && !RealmObject.isManaged(value)) {
                        realmLocationObj = ((Realm) proxyState.realm).copyToRealm(value);
                    }
                    Row row = proxyState.row;
                    if (realmLocationObj == null) {
                        row.nullifyLink(columnInfo.locationIndex);
                    } else {
                        // The check runs on the object that is actually linked, which is the copy
                        // when one was made.
                        proxyState.checkValidObject(realmLocationObj);
                        row.getTable().setLink(columnInfo.locationIndex, row.getIndex(), ((RealmObjectProxy) realmLocationObj).realmGet$proxyState().row.getIndex(), true);
                    }
                }
            }
        } else {
            proxyState.realm.checkIfValid();
            // Outside construction a null value clears the link.
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.locationIndex);
            } else {
                // No copy is made on this path: the value is checked, then cast to
                // RealmObjectProxy, so a managed Location is expected and its row index becomes
                // the link target.
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.locationIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Four properties: id is a STRING primary key, indexed and not required, so it may be null;
     * lat and lng are required DOUBLEs; location is an OBJECT link to the Location class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Coordinates", 4);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("lat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("lng", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "Location");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices for this schema by property name; see CoordinatesColumnInfo.
     */
    public static CoordinatesRealmProxy.CoordinatesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CoordinatesRealmProxy.CoordinatesColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Coordinates";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Writes one JSON object into the Realm and returns its managed proxy. With update set, the
     * row whose id matches is reused and only keys present in the JSON are written; e.g.
     * {"id":"a1","lat":1.5} on an existing row a1 sets lat to 1.5 and leaves lng and location as
     * they were. Otherwise, or when no row matches, a new row is created with that id. A lat or
     * lng key holding null throws IllegalArgumentException.
     */
    public static Coordinates createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<>(1);
        CoordinatesRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Coordinates.class);
            long pkColumnIndex = ((CoordinatesRealmProxy.CoordinatesColumnInfo) realm.schema.getColumnInfo(Coordinates.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true for an absent key as well as for JSON null, so with no id
            // key the lookup searches for the row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext contextHolder = BaseRealm.objectContext.get();
                try {
                    // Binds the next proxy to the found row with acceptDefaultValue false and
                    // nothing excluded; the finally clears the thread-local context even if
                    // construction throws.
                    contextHolder.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Coordinates.class), false, Collections.<String> emptyList());
                    obj = new CoordinatesRealmProxy();
                } finally {
                    contextHolder.clear();
                }
            }
        }
        if (obj == null) {
            // A location key means the link is set from the JSON below, so it is excluded from the
            // default values applied when the row is created.
            if (json.has("location")) {
                excludeFields.add("location");
            }
            // A new row needs the primary key: without an id key this throws, while an explicit
            // null id creates the row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CoordinatesRealmProxy) realm.createObjectInternal(Coordinates.class, null, true, excludeFields);
                } else {
                    obj = (CoordinatesRealmProxy) realm.createObjectInternal(Coordinates.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final CoordinatesRealmProxyInterface objProxy = obj;
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
            } else {
                objProxy.realmSet$lat((double) json.getDouble("lat"));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lng' to null.");
            } else {
                objProxy.realmSet$lng((double) json.getDouble("lng"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                objProxy.realmSet$location(null);
            } else {
                // The nested object goes through LocationRealmProxy with the same update flag, so
                // it may reuse an existing Location row; the result is then linked.
                Location locationObj = LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("location"), update);
                objProxy.realmSet$location(locationObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged Coordinates, then copies it into
     * the Realm. Unknown keys are skipped. The id key must appear, though its value may be null,
     * and this is checked only after the whole object has been read, so a missing id fails after
     * endObject has consumed the object.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Coordinates createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Coordinates obj = new Coordinates();
        final CoordinatesRealmProxyInterface objProxy = (CoordinatesRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // A null id still counts as present; skipValue consumes the JSON null before
                    // the field is set to null.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader just past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
                } else {
                    objProxy.realmSet$lat((double) reader.nextDouble());
                }
            } else if (name.equals("lng")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lng' to null.");
                } else {
                    objProxy.realmSet$lng((double) reader.nextDouble());
                }
            } else if (name.equals("location")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$location(null);
                } else {
                    // The nested object is read from the same reader, which advances past it.
                    Location locationObj = LocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$location(locationObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The filled object is unmanaged until this call; the returned object is what copyToRealm
        // gives back.
        return realm.copyToRealm((Coordinates) obj);
    }

    /**
     * Returns a managed Coordinates for object. An object already managed by a Realm with the same
     * path is returned unchanged, and one from a Realm on another thread throws. Otherwise, with
     * update set and a row whose id matches, a proxy bound to that row is filled by update; in
     * every other case copy creates a new row.
     */
    public static Coordinates copyOrUpdate(Realm realm, Coordinates object, boolean update,
                                           Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm existingRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            // The thread check comes first, so an object from another thread throws even if its
            // Realm has the same path.
            if (existingRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException(
                    "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (existingRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext threadContextHolder = BaseRealm.objectContext.get();
        // The cache maps source objects to results already produced during this copy, so an object
        // reached twice, for instance through a cycle of links, yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Coordinates) cachedRealmObject;
        }
        Coordinates realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Coordinates.class);
            long pkColumnIndex = ((CoordinatesRealmProxy.CoordinatesColumnInfo) realm.schema.getColumnInfo(Coordinates.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((CoordinatesRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // No row has this id, so the call falls back to copy even though update was asked
                // for.
                canUpdate = false;
            } else {
                try {
                    threadContextHolder.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Coordinates.class), false, Collections.<String> emptyList());
                    realmObject = new CoordinatesRealmProxy();
                    // Cached before update runs so links leading back to this source object
                    // resolve to this proxy instead of starting another copy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContextHolder.clear();
                }
            }
        }
        // copy still receives update so a linked Location can be updated as well.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row with newObject's id and copies lat, lng and location into it; a cached
     * result for newObject is returned instead when there is one.
     */
    public static Coordinates copy(Realm realm, Coordinates newObject, boolean update,
                                   Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Coordinates) cachedRealmObject;
        } else {
            Object primaryKeyValue = ((CoordinatesRealmProxyInterface) newObject).realmGet$id();
            // Created with no excluded fields; each field is then set from the source below.
            Coordinates realmObject = (Coordinates) realm.createObjectInternal(Coordinates.class, primaryKeyValue, false, Collections.<String>emptyList());
            // Caching before the fields are copied means a link chain that leads back to newObject
            // points at this new row instead of copying again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final CoordinatesRealmProxyInterface realmObjectSource = (CoordinatesRealmProxyInterface) newObject;
            final CoordinatesRealmProxyInterface realmObjectCopy = (CoordinatesRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
            realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
            Location locationObj = realmObjectSource.realmGet$location();
            if (locationObj == null) {
                realmObjectCopy.realmSet$location(null);
            } else {
                // A Location already handled in this copy is linked directly; otherwise it goes
                // through LocationRealmProxy.copyOrUpdate with the same cache.
                Location cachelocation = (Location) cache.get(locationObj);
                if (cachelocation != null) {
                    realmObjectCopy.realmSet$location(cachelocation);
                } else {
                    realmObjectCopy.realmSet$location(LocationRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object as a new row straight to the native table, bypassing proxies, and returns its
     * row index. An object already managed by a Realm with the same path only returns its current
     * row index. An id that already exists makes throwDuplicatePrimaryKeyException throw; a null
     * id matches a row whose id is null.
     */
    public static long insert(Realm realm, Coordinates object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        long rowIndex = Table.NO_MATCH;
        Table table = realm.getTable(Coordinates.class);
        long tableNativePtr = table.getNativePtr();
        CoordinatesRealmProxy.CoordinatesColumnInfo columnInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) realm.schema.getColumnInfo(Coordinates.class);
        Object primaryKeyValue = ((CoordinatesRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is recorded before the link is followed, so a Location that leads back to this
        // object finds its row index here.
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lng(), false);

        Location locationObj = ((CoordinatesRealmProxyInterface) object).realmGet$location();
        // A null location writes nothing to the new row's link.
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                // Inserted through LocationRealmProxy with the same cache; the row index it
                // returns becomes the link target.
                cachelocation = LocationRealmProxy.insert(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachelocation, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table, native pointer and column info are fetched once, then each
     * object is handled as in the single insert. Objects already in the cache are skipped, and
     * managed objects of this Realm are only recorded with their row index. A duplicate id throws
     * partway through, after the earlier objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Reassigned for every object before use; no value carries over between iterations.
        long rowIndex = Table.NO_MATCH;
        Table table = realm.getTable(Coordinates.class);
        long tableNativePtr = table.getNativePtr();
        CoordinatesRealmProxy.CoordinatesColumnInfo columnInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) realm.schema.getColumnInfo(Coordinates.class);
        while (objects.hasNext()) {
            Coordinates object = (Coordinates) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                Object primaryKeyValue = ((CoordinatesRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lat(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lng(), false);

                Location locationObj = ((CoordinatesRealmProxyInterface) object).realmGet$location();
                if (locationObj != null) {
                    Long cachelocation = cache.get(locationObj);
                    if (cachelocation == null) {
                        cachelocation = LocationRealmProxy.insert(realm, locationObj, cache);
                    }
                    table.setLink(columnInfo.locationIndex, rowIndex, cachelocation, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row whose id already matches is overwritten instead of raising a
     * duplicate-key error: lat and lng are rewritten and the location link is set or cleared.
     * Returns the row index used.
     */
    public static long insertOrUpdate(Realm realm, Coordinates object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        long rowIndex = Table.NO_MATCH;
        Table table = realm.getTable(Coordinates.class);
        long tableNativePtr = table.getNativePtr();
        CoordinatesRealmProxy.CoordinatesColumnInfo columnInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) realm.schema.getColumnInfo(Coordinates.class);
        Object primaryKeyValue = ((CoordinatesRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only an unmatched id creates a row; a matching row is reused.
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lng(), false);

        Location locationObj = ((CoordinatesRealmProxyInterface) object).realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                cachelocation = LocationRealmProxy.insertOrUpdate(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachelocation, false);
        } else {
            // A reused row may still hold an old link, so a null location clears it explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locationIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules as the batch insert: cached objects
     * are skipped and managed objects of this Realm are only recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long rowIndex = Table.NO_MATCH;
        Table table = realm.getTable(Coordinates.class);
        long tableNativePtr = table.getNativePtr();
        CoordinatesRealmProxy.CoordinatesColumnInfo columnInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) realm.schema.getColumnInfo(Coordinates.class);
        while (objects.hasNext()) {
            Coordinates object = (Coordinates) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                Object primaryKeyValue = ((CoordinatesRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, columnInfo.idIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, columnInfo.idIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lat(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, rowIndex, ((CoordinatesRealmProxyInterface) object).realmGet$lng(), false);

                Location locationObj = ((CoordinatesRealmProxyInterface) object).realmGet$location();
                if (locationObj != null) {
                    Long cachelocation = cache.get(locationObj);
                    if (cachelocation == null) {
                        cachelocation = LocationRealmProxy.insertOrUpdate(realm, locationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.locationIndex, rowIndex, cachelocation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.locationIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth; e.g. currentDepth 2 with maxDepth
     * 1 gives null. The cache stores, per source object, its copy and the smallest depth it was
     * reached at, so reaching it again at an equal or greater depth reuses the copy without
     * refilling it.
     */
    public static Coordinates createDetachedCopy(Coordinates realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Coordinates unmanagedObject = null;
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject == null) {
                // Never been cached before
                unmanagedObject = new Coordinates();
                // Store the answer in the cache immediately
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // Has been cached already, check the current depth and return if we can reuse the result
                if (currentDepth >= cachedObject.minDepth) {
                    return (Coordinates) cachedObject.object;
                } else {
                    // Reuse cached object and update current depth
                    unmanagedObject = (Coordinates) cachedObject.object;
                    // Reached now at a smaller depth, e.g. cached at 3 and now at 1: the same copy
                    // is refilled below so its link is followed with more depth to spare.
                    cachedObject.minDepth = currentDepth;
                }
            }
            final CoordinatesRealmProxyInterface realmObjectSource = (CoordinatesRealmProxyInterface) realmObject;
            final CoordinatesRealmProxyInterface unmanagedRealmObject = (CoordinatesRealmProxyInterface) unmanagedObject;
            // Fields are copied onto the unmanaged object; location is copied one level deeper.
            unmanagedRealmObject.realmSet$id(realmObjectSource.realmGet$id());
            unmanagedRealmObject.realmSet$lat(realmObjectSource.realmGet$lat());
            unmanagedRealmObject.realmSet$lng(realmObjectSource.realmGet$lng());

            // Deep copy of location
            unmanagedRealmObject.realmSet$location(LocationRealmProxy.createDetachedCopy(realmObjectSource.realmGet$location(), currentDepth + 1, maxDepth, cache));
        }
        return unmanagedObject;
    }

    /**
     * Copies lat, lng and location from newObject onto the managed realmObject and returns it; id
     * is not written because the row was found by that id. A Location already in the cache is
     * linked directly; otherwise it is copied or updated with update forced to true.
     */
    static Coordinates update(Realm realm, Coordinates realmObject, Coordinates newObject, Map<RealmModel, RealmObjectProxy> cache) {
        final CoordinatesRealmProxyInterface realmObjectTarget = (CoordinatesRealmProxyInterface) realmObject;
        final CoordinatesRealmProxyInterface realmObjectSource = (CoordinatesRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        Location locationObj = realmObjectSource.realmGet$location();
        if (locationObj == null) {
            realmObjectTarget.realmSet$location(null);
        } else {
            Location cachelocation = (Location) cache.get(locationObj);
            if (cachelocation != null) {
                realmObjectTarget.realmSet$location(cachelocation);
            } else {
                realmObjectTarget.realmSet$location(LocationRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so a deleted or closed object yields "Invalid object" instead of failing
        // in a getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id a1, lat 1.5, lng 2.0 and a linked Location this builds Coordinates =
        // proxy[{id:a1},{lat:1.5},{lng:2.0},{location:Location}]; the linked object appears only
        // as its class name.
        StringBuilder stringBuilder = new StringBuilder("Coordinates = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(realmGet$location() != null ? "Location" : "null");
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
        // Built from the Realm path, the table name and the row index, the same three values
        // equals compares, so equal proxies hash alike.
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high half into its low half; for row 5
        // the high half is zero and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so only another CoordinatesRealmProxy can be equal; an
        // unmanaged Coordinates never is.
        if (o == null || getClass() != o.getClass()) return false;

        CoordinatesRealmProxy aCoordinates = (CoordinatesRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aCoordinates.proxyState.realm.getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aCoordinates.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm path, same table and same row index mean the same stored object.
        return proxyState.row.getIndex() == aCoordinates.proxyState.row.getIndex();
    }

    /**
     * Column indices for the Coordinates table, looked up once by property name so accessors can
     * use them directly.
     */
    static final class CoordinatesColumnInfo extends ColumnInfo {
        long idIndex;
        long latIndex;
        long lngIndex;
        long locationIndex;

        CoordinatesColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the four columns registered below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Coordinates");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.latIndex = addColumnDetails("lat", objectSchemaInfo);
            this.lngIndex = addColumnDetails("lng", objectSchemaInfo);
            this.locationIndex = addColumnDetails("location", objectSchemaInfo);
        }

        /**
         * Copies all four indices from src into dst; both must be CoordinatesColumnInfo or the
         * casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final CoordinatesRealmProxy.CoordinatesColumnInfo srcInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) src;
            final CoordinatesRealmProxy.CoordinatesColumnInfo dstInfo = (CoordinatesRealmProxy.CoordinatesColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.latIndex = srcInfo.latIndex;
            dstInfo.lngIndex = srcInfo.lngIndex;
            dstInfo.locationIndex = srcInfo.locationIndex;
        }
    }
}
