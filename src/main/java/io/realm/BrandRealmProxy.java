/*
 * Backs a Brand model object with a row in a Realm table, mapping its five properties (id, name,
 * slug, avatar, url) to columns. Column positions are resolved once per schema into
 * BrandColumnInfo and handed to each proxy by realm$injectObjectContext, after which the accessors
 * read and write the proxy's row directly. Static helpers build managed Brands from JSON objects
 * or streams, copy unmanaged objects into a Realm, bulk-insert rows through native table setters,
 * and make detached unmanaged copies. Maps passed in as caches are keyed by source object, so
 * within one operation each source yields only one row or copy. realm$injectObjectContext must run
 * before any accessor, because columnInfo and proxyState are only assigned there.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.Brand;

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

@SuppressWarnings("all")
public class BrandRealmProxy extends Brand
  implements RealmObjectProxy, BrandRealmProxyInterface {

    /**
     * Holds the column index of each Brand property as found in the live schema, so accessors
     * address columns by number instead of looking names up on every call.
     */
    static final class BrandColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long slugIndex;
        long avatarIndex;
        long urlIndex;

        /**
         * Indices are resolved by name from the "Brand" object schema, so they follow the stored
         * schema even if its column order differs from the field order here; the count passed to
         * the base class matches the five columns added.
         */
        BrandColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Brand");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.slugIndex = addColumnDetails("slug", objectSchemaInfo);
            this.avatarIndex = addColumnDetails("avatar", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", objectSchemaInfo);
        }

        /**
         * Copies all five indices from one instance to another; both arguments must really be
         * BrandColumnInfo, otherwise the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BrandColumnInfo src = (BrandColumnInfo) rawSrc;
            final BrandColumnInfo dst = (BrandColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.slugIndex = src.slugIndex;
            dst.avatarIndex = src.avatarIndex;
            dst.urlIndex = src.urlIndex;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext from the context's column info; it stays null
     * until then, so every accessor depends on injection having happened first.
     */
    private BrandColumnInfo columnInfo;
    /**
     * Carries the owning realm, the backing row, the under-construction flag and the default-value
     * settings that every getter and setter consults; null until injection.
     */
    private ProxyState<Brand> proxyState;
    /**
     * Persisted property names in schema order, wrapped unmodifiable so callers of getFieldNames
     * cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(5);
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("slug");
        fieldNames.add("avatar");
        fieldNames.add("url");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    BrandRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when state already exists, so a second call keeps the first realm, row and
        // column info instead of rebinding the proxy.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context currently held by BaseRealm.objectContext, so the caller must have
        // filled it with the realm, row and column info before this proxy is set up.
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        this.columnInfo = (BrandColumnInfo) realmContext.columnInfo;
        this.proxyState = new ProxyState<Brand>(this);
        proxyState.realm = realmContext.realm;
        proxyState.row = realmContext.row;
        proxyState.acceptDefaultValue = realmContext.acceptDefaultValue;
        proxyState.excludeFields = realmContext.excludeFields;
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$id() {
        // Validity is checked before touching the row; a null column yields null rather than 0, so
        // an absent id stays distinguishable from a stored zero.
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.idIndex)) {
            return null;
        }
        // The column is read as a long and narrowed to int, so only the low 32 bits survive: a
        // stored 4294967297 would come back as 1.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Integer value) {
        // Outside construction every write goes straight to the row after the validity check, and
        // a null value clears the column instead of storing a number.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.idIndex);
                return;
            }
            proxyState.row.setLong(columnInfo.idIndex, value.intValue());
            return;
        }

        // Under construction, the value is only written when default values are accepted
        if (proxyState.acceptDefaultValue) {
            // With acceptDefaultValue false, a value set during construction is discarded and the
            // column keeps whatever the row already holds; when true, the write goes through the
            // row's table at the row's index.
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getIndex());
            } else {
                row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value.intValue());
            }
        }
    }

    @Override
    public String realmGet$name() {
        // Returns the stored string, or null for a null column, after the same validity check used
        // by every accessor here.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Same write rules as realmSet$id: direct row write outside construction, and during
        // construction only when default values are accepted; null sets the column to null.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.nameIndex);
                return;
            }
            proxyState.row.setString(columnInfo.nameIndex, value);
            return;
        }

        // Under construction, the value is only written when default values are accepted
        if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value);
            }
        }
    }

    @Override
    public String realmGet$slug() {
        // Reads the slug column with the same validity check as the other getters.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.slugIndex);
    }

    @Override
    public void realmSet$slug(String value) {
        // Follows the same construction and null rules as realmSet$name, applied to the slug
        // column.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.slugIndex);
                return;
            }
            proxyState.row.setString(columnInfo.slugIndex, value);
            return;
        }

        // Under construction, the value is only written when default values are accepted
        if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.slugIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.slugIndex, row.getIndex(), value);
            }
        }
    }

    @Override
    public String realmGet$avatar() {
        // Reads the avatar column with the same validity check as the other getters.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.avatarIndex);
    }

    @Override
    public void realmSet$avatar(String value) {
        // Follows the same construction and null rules as realmSet$name, applied to the avatar
        // column.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.avatarIndex);
                return;
            }
            proxyState.row.setString(columnInfo.avatarIndex, value);
            return;
        }

        // Under construction, the value is only written when default values are accepted
        if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.avatarIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.avatarIndex, row.getIndex(), value);
            }
        }
    }

    @Override
    public String realmGet$url() {
        // Reads the url column with the same validity check as the other getters.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        // Follows the same construction and null rules as realmSet$name, applied to the url
        // column.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.urlIndex);
                return;
            }
            proxyState.row.setString(columnInfo.urlIndex, value);
            return;
        }

        // Under construction, the value is only written when default values are accepted
        if (proxyState.acceptDefaultValue) {
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.urlIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.urlIndex, row.getIndex(), value);
            }
        }
    }

    /**
     * Describes the schema this class expects for "Brand": id as INTEGER and the other four as
     * STRING, each property passed the same three false flags, with the count matching the five
     * properties added.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Brand", 5);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("slug", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("avatar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }


    /**
     * Each call builds a fresh BrandColumnInfo resolved against the given schema, so indices
     * reflect that schema's layout at the time of the call.
     */
    public static BrandColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BrandColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Matches the "Brand" name used for the schema and the column lookup, so all three must
        // change together.
        return "Brand";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list; adding to it throws UnsupportedOperationException.
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed Brand with default values accepted and no excluded fields, then sets
     * only the keys present in the JSON; an absent key leaves its column as created, while an
     * explicit JSON null writes null.
     */
    @SuppressWarnings("cast")
    public static Brand createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        Brand obj = realm.createObjectInternal(Brand.class, true, excludeFields);
        final BrandRealmProxyInterface objProxy = (BrandRealmProxyInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                objProxy.realmSet$id(null);
            } else {
                // org.json's getInt converts numeric strings, so {"id":"7"} stores 7, while
                // {"id":"x"} throws JSONException after the object has already been created.
                objProxy.realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                // getString returns the text form of non-string values as well, so {"name":5}
                // stores "5".
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("slug")) {
            if (json.isNull("slug")) {
                objProxy.realmSet$slug(null);
            } else {
                objProxy.realmSet$slug((String) json.getString("slug"));
            }
        }
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                objProxy.realmSet$avatar(null);
            } else {
                objProxy.realmSet$avatar((String) json.getString("avatar"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String) json.getString("url"));
            }
        }
        return obj;
    }

    /**
     * Builds a plain Brand from the stream and only then persists it with copyToRealm, so field
     * values are set on an object that is not yet in any Realm.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Brand createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Brand obj = new Brand();
        final BrandRealmProxyInterface objProxy = (BrandRealmProxyInterface) obj;
        reader.beginObject();
        // Keys may come in any order; a key that appears twice is applied twice and the later
        // value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null token must be consumed with skipValue before the next nextName call,
                // otherwise the reader would still be positioned on the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                    // JsonReader.nextInt throws NumberFormatException for a value that is not an
                    // exact int, such as 3.5, leaving the object unpersisted.
                    objProxy.realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("slug")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$slug(null);
                } else {
                    objProxy.realmSet$slug((String) reader.nextString());
                }
            } else if (name.equals("avatar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$avatar(null);
                } else {
                    objProxy.realmSet$avatar((String) reader.nextString());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                } else {
                    objProxy.realmSet$url((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // JSON properties do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm persists the populated object and returns the managed instance, which is
        // what callers receive instead of the local Brand.
        return (Brand)realm.copyToRealm(obj);
    }

    public static Brand copyOrUpdate(Realm realm, Brand object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object already managed by some Realm is checked first: one from another thread is
        // rejected, and one from a Realm with the same path is returned as is without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealmContext = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            if (otherRealmContext.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealmContext.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.objectContext.get();
        // A source already copied in this operation returns its earlier copy, so an object reached
        // twice maps to a single managed row.
        RealmObjectProxy realmObject = cache.get(object);
            if (realmObject != null) {
                return (Brand) realmObject;
            } else {
                return copy(realm, object, update, cache);
            }
    }

    /**
     * Creates the managed object with default values rejected, so the copy's fields come only from
     * the source's values copied below and not from values set while constructing the new object.
     */
    public static Brand copy(Realm realm, Brand newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (Brand) realmObject;
        } else {
            // rejecting default values
            Brand realmCopy = realm.createObjectInternal(Brand.class, false, Collections.<String>emptyList());
            // The copy is cached before its fields are filled, so any later lookup of the same
            // source in this operation finds it instead of creating a second row.
            cache.put(newObject, (RealmObjectProxy) realmCopy);
            final BrandRealmProxyInterface realmObjectSource = (BrandRealmProxyInterface) newObject;
            final BrandRealmProxyInterface realmObjectCopy = (BrandRealmProxyInterface) realmCopy;

            // Each property is copied through the interface getters and setters, so the source may
            // be managed or unmanaged.
            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$slug(realmObjectSource.realmGet$slug());
            realmObjectCopy.realmSet$avatar(realmObjectSource.realmGet$avatar());
            realmObjectCopy.realmSet$url(realmObjectSource.realmGet$url());
            return realmCopy;
        }
    }

    public static long insert(Realm realm, Brand object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm with the same path gets no new row; its existing
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.schema.getColumnInfo(Brand.class);
        // The new row is cached before its fields are written, so later lookups of this object in
        // the same operation reuse this index.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Integer realmGetterTemp$id = ((BrandRealmProxyInterface) object).realmGet$id();
        // A null field is skipped, so its column keeps the value the new row was created with.
        if (realmGetterTemp$id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterTemp$id.longValue(), false);
        }
        String realmGetterTemp$name = ((BrandRealmProxyInterface) object).realmGet$name();
        if (realmGetterTemp$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGetterTemp$name, false);
        }
        String realmGetterTemp$slug = ((BrandRealmProxyInterface) object).realmGet$slug();
        if (realmGetterTemp$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGetterTemp$slug, false);
        }
        String realmGetterTemp$avatar = ((BrandRealmProxyInterface) object).realmGet$avatar();
        if (realmGetterTemp$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGetterTemp$avatar, false);
        }
        String realmGetterTemp$url = ((BrandRealmProxyInterface) object).realmGet$url();
        if (realmGetterTemp$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGetterTemp$url, false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are fetched once for the whole batch rather than per
     * object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.schema.getColumnInfo(Brand.class);
        Brand object = null;
        while (objects.hasNext()) {
            // Every element is cast to Brand, so an element of another model type throws
            // ClassCastException partway through the batch.
            object = (Brand) objects.next();
            // Objects already in the cache are skipped, so an iterator yielding a, b, a produces
            // rows only for a and b.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    // An object already in this Realm records its existing row index in the cache
                    // and gets no new row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Integer realmGetterTemp$id = ((BrandRealmProxyInterface) object).realmGet$id();
                if (realmGetterTemp$id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterTemp$id.longValue(), false);
                }
                String realmGetterTemp$name = ((BrandRealmProxyInterface) object).realmGet$name();
                if (realmGetterTemp$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGetterTemp$name, false);
                }
                String realmGetterTemp$slug = ((BrandRealmProxyInterface) object).realmGet$slug();
                if (realmGetterTemp$slug != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGetterTemp$slug, false);
                }
                String realmGetterTemp$avatar = ((BrandRealmProxyInterface) object).realmGet$avatar();
                if (realmGetterTemp$avatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGetterTemp$avatar, false);
                }
                String realmGetterTemp$url = ((BrandRealmProxyInterface) object).realmGet$url();
                if (realmGetterTemp$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGetterTemp$url, false);
                }
            }
        }
    }

    /**
     * Same short-circuit and row creation as insert, but each null field writes an explicit null,
     * so every column of the new row is set from the object.
     */
    public static long insertOrUpdate(Realm realm, Brand object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.schema.getColumnInfo(Brand.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Integer realmGetterTemp$id = ((BrandRealmProxyInterface) object).realmGet$id();
        if (realmGetterTemp$id != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterTemp$id.longValue(), false);
        } else {
            // Setting null explicitly here, unlike insert, guarantees the id column ends up null
            // for a null id rather than keeping its initial value.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGetterTemp$name = ((BrandRealmProxyInterface) object).realmGet$name();
        if (realmGetterTemp$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGetterTemp$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGetterTemp$slug = ((BrandRealmProxyInterface) object).realmGet$slug();
        if (realmGetterTemp$slug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGetterTemp$slug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
        }
        String realmGetterTemp$avatar = ((BrandRealmProxyInterface) object).realmGet$avatar();
        if (realmGetterTemp$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGetterTemp$avatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarIndex, rowIndex, false);
        }
        String realmGetterTemp$url = ((BrandRealmProxyInterface) object).realmGet$url();
        if (realmGetterTemp$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGetterTemp$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache-based skipping of repeated objects as the
     * batch insert, and explicit nulls for null fields.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Brand.class);
        long tableNativePtr = table.getNativePtr();
        BrandColumnInfo columnInfo = (BrandColumnInfo) realm.schema.getColumnInfo(Brand.class);
        Brand object = null;
        while (objects.hasNext()) {
            object = (Brand) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Integer realmGetterTemp$id = ((BrandRealmProxyInterface) object).realmGet$id();
                if (realmGetterTemp$id != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, realmGetterTemp$id.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGetterTemp$name = ((BrandRealmProxyInterface) object).realmGet$name();
                if (realmGetterTemp$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGetterTemp$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGetterTemp$slug = ((BrandRealmProxyInterface) object).realmGet$slug();
                if (realmGetterTemp$slug != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.slugIndex, rowIndex, realmGetterTemp$slug, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.slugIndex, rowIndex, false);
                }
                String realmGetterTemp$avatar = ((BrandRealmProxyInterface) object).realmGet$avatar();
                if (realmGetterTemp$avatar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avatarIndex, rowIndex, realmGetterTemp$avatar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.avatarIndex, rowIndex, false);
                }
                String realmGetterTemp$url = ((BrandRealmProxyInterface) object).realmGet$url();
                if (realmGetterTemp$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGetterTemp$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
                }
            }
        }
    }

    public static Brand createDetachedCopy(Brand realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Brand unmanagedObject;
        // Depth is checked before anything else: with maxDepth 0 a call at depth 0 copies, a call
        // at depth 1 returns null; a null source also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new Brand();
            // The cache records the depth at which this object was first copied, so later visits
            // can tell whether they reach it from a shallower level.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; refill it when it is reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Brand)cachedObject.object;
            }
            // Reaching a cached object at a smaller depth refills the same instance and lowers
            // minDepth; for example, a first copy at depth 2 then a visit at depth 1 refills it
            // and records 1.
            unmanagedObject = (Brand)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final BrandRealmProxyInterface unmanagedCopy = (BrandRealmProxyInterface) unmanagedObject;
        final BrandRealmProxyInterface realmSource = (BrandRealmProxyInterface) realmObject;
        // All five properties are plain values, so every copy fills them regardless of depth;
        // depth only limits whether a copy is made at all.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$slug(realmSource.realmGet$slug());
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as one whose row was deleted, prints a fixed text instead of
        // reading columns that could fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces output like Brand =
        // proxy[{id:3},{name:Shoes},{slug:null},{avatar:null},{url:null}], with nulls printed as
        // the text null.
        StringBuilder stringBuilder = new StringBuilder("Brand = proxy[");
        stringBuilder.append("{id:");
        // The (Object) cast gives both branches a common type, so the Integer and the "null"
        // string are both passed to append(Object).
        stringBuilder.append(realmGet$id() != null ? (Object) realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{slug:");
        stringBuilder.append(realmGet$slug() != null ? realmGet$slug() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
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
        // Identity comes from where the row lives (realm path, table name, row index), matching
        // the three parts equals compares, so equal proxies share a hash.
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high and low halves; an index of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another BrandRealmProxy can be equal, so a plain unmanaged Brand never equals a
        // proxy even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        BrandRealmProxy aBrand = (BrandRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aBrand.proxyState.realm.getPath();
        // Two null paths count as equal, and a null path never equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aBrand.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances pointing at the same path, table and row index compare
        // equal.
        if (proxyState.row.getIndex() != aBrand.proxyState.row.getIndex()) return false;

        return true;
    }

}
