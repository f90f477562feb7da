/*
 * Maps the Venue model onto one row of a Realm table. It declares the table's schema: nine
 * properties, a string primary key id and a link to Location. It resolves each column index and
 * overrides every accessor so that reads and writes go to the bound row instead of plain fields.
 * Static helpers bring data in from a JSONObject, from a streaming JsonReader or from an unmanaged
 * Venue (copyOrUpdate, copy, update), and insert and insertOrUpdate write native columns directly
 * by row index. createDetachedCopy goes the other way and builds unmanaged Venue graphs up to a
 * depth limit. Each managed proxy built here follows the same order: fill BaseRealm.objectContext,
 * construct the proxy (whose injection step reads that context), then clear the context in
 * finally; the recursive paths share one cache map so each source object maps to a single row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.Location;
import com.sylefen.mobile.model.Venue;

import io.realm.exceptions.RealmException;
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

/**
 * Each overridden accessor below reads or writes proxyState.row through the indexes in columnInfo
 * rather than any field inherited from Venue, so an instance is only usable once it has been bound
 * to a row.
 */
public class VenueRealmProxy extends Venue
    implements VenueRealmProxyInterface, io.realm.internal.RealmObjectProxy {

    /**
     * Built once at class initialisation by createExpectedObjectSchemaInfo;
     * getExpectedObjectSchemaInfo hands back this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the native column index of each of the nine persisted properties, resolved by property
     * name against the "Venue" object schema; both the instance accessors and the static native
     * writers address columns only through these values.
     */
    static final class VenueColumnInfo extends io.realm.ColumnInfo {

        /**
         * One index per property, each assigned from addColumnDetails by name, so the code never
         * depends on the physical column order in the file.
         */
        long idColumnIndex;
        long externalIdColumnIndex;
        long nameColumnIndex;
        long locationColumnIndex;
        long urlColumnIndex;
        long allowMenuUrlEditColumnIndex;
        long typeColumnIndex;
        long latColumnIndex;
        long lngColumnIndex;

        VenueColumnInfo(OsSchemaInfo schemaInfo) {
            // 9 is the number of columns registered below and the number of properties in
            // createExpectedObjectSchemaInfo and FIELD_NAMES; keep all of them in step when a
            // field is added or removed.
            super(9);
            // "Venue" is the same class name the schema builder and getSimpleClassName use, so the
            // lookup finds the schema declared by this class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Venue");
            this.idColumnIndex = addColumnDetails("id", objectSchemaInfo);
            this.externalIdColumnIndex = addColumnDetails("externalId", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", objectSchemaInfo);
            this.locationColumnIndex = addColumnDetails("location", objectSchemaInfo);
            this.urlColumnIndex = addColumnDetails("url", objectSchemaInfo);
            this.allowMenuUrlEditColumnIndex = addColumnDetails("allowMenuUrlEdit", objectSchemaInfo);
            this.typeColumnIndex = addColumnDetails("type", objectSchemaInfo);
            this.latColumnIndex = addColumnDetails("lat", objectSchemaInfo);
            this.lngColumnIndex = addColumnDetails("lng", objectSchemaInfo);
        }

        /**
         * Both arguments are cast to VenueColumnInfo, so passing any other ColumnInfo subclass
         * throws ClassCastException; a new index field has to be copied here too or dst keeps its
         * previous value.
         */
        @Override
        protected final void copy(io.realm.ColumnInfo src, io.realm.ColumnInfo dst) {
            final VenueColumnInfo srcInfo = (VenueColumnInfo) src;
            final VenueColumnInfo dstInfo = (VenueColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.externalIdColumnIndex = srcInfo.externalIdColumnIndex;
            dstInfo.nameColumnIndex = srcInfo.nameColumnIndex;
            dstInfo.locationColumnIndex = srcInfo.locationColumnIndex;
            dstInfo.urlColumnIndex = srcInfo.urlColumnIndex;
            dstInfo.allowMenuUrlEditColumnIndex = srcInfo.allowMenuUrlEditColumnIndex;
            dstInfo.typeColumnIndex = srcInfo.typeColumnIndex;
            dstInfo.latColumnIndex = srcInfo.latColumnIndex;
            dstInfo.lngColumnIndex = srcInfo.lngColumnIndex;
        }
    }

    /**
     * The nine property names in the same order as the schema builder and VenueColumnInfo.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(9);
        fieldNames.add("id");
        fieldNames.add("externalId");
        fieldNames.add("name");
        fieldNames.add("location");
        fieldNames.add("url");
        fieldNames.add("allowMenuUrlEdit");
        fieldNames.add("type");
        fieldNames.add("lat");
        fieldNames.add("lng");
        // Wrapped so callers of getFieldNames get a list whose add and remove throw
        // UnsupportedOperationException, keeping the shared constant intact.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only in realm$injectObjectContext, from the column info placed in the object
     * context before construction.
     */
    private VenueRealmProxy.VenueColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the Realm, the bound row,
     * the acceptDefaultValue flag, the excludeFields list and the underConstruction flag that
     * every setter checks.
     */
    private ProxyState<Venue> proxyState;

    /**
     * The Venue superclass constructor runs before this body, so proxyState must already be
     * assigned by then; realm$injectObjectContext is the only place that assigns it, and without
     * that call this line throws NullPointerException.
     */
    VenueRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the first row binding is kept even if the object context
        // has changed since.
        if (this.proxyState != null) {
            return;
        }

        // The context is only read here, never cleared; both construction sites in this file call
        // objectContext.set just before new VenueRealmProxy() and objectContext.clear() in finally
        // just after.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with the Venue column info;
        // createOrUpdateUsingJsonObject and copyOrUpdate both pass
        // realm.schema.getColumnInfo(Venue.class).
        columnInfo = (VenueRealmProxy.VenueColumnInfo) objectContext.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        // Both construction sites in this file pass false, which makes the construction branch of
        // every setter return without writing, so a row found by primary key keeps its stored
        // values while the proxy is being built.
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    /**
     * Getters hold no copy of the value; each call checks the Realm and reads the current cell
     * from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key can never be changed through a managed proxy. In the proxyState.underConstruction branch
        // the call is silently ignored; otherwise it always throws. New rows get their id through
        // realm.createObjectInternal in copy and createOrUpdateUsingJsonObject instead.
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }

        // checkIfValid runs before the throw, so whatever it reports for an unusable Realm takes
        // precedence over the primary key message.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$externalId() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.externalIdColumnIndex);
    }

    @Override
    public void realmSet$externalId(String value) {
        // Setter pattern shared by the other fields. In the proxyState.underConstruction branch the write goes
        // through row.getTable() at row.getIndex(), and it is dropped entirely when proxyState.acceptDefaultValue is false.
        // Otherwise proxyState.realm.checkIfValid() runs first and the row is written directly.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            // externalId accepts null and stores it as a null cell; the schema registers it with
            // false as its last flag, unlike name, lat and lng.
            if (value == null) {
                row.getTable().setNull(columnInfo.externalIdColumnIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.externalIdColumnIndex, row.getIndex(), value);
            }
            return;
        }

        // Outside construction the write goes through the row object itself rather than through
        // its table and row index.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.externalIdColumnIndex);
        } else {
            proxyState.row.setString(columnInfo.externalIdColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.nameColumnIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // name is the only String field whose setter rejects null, which matches the true final
        // flag it gets in the schema builder.
        if (proxyState.underConstruction) {
            // With acceptDefaultValue false the method returns before the null check, so a null
            // name is silently ignored during construction instead of throwing.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            if (value == null) {
                // Thrown before any write, so the cell keeps its previous value.
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColumnIndex, row.getIndex(), value);
            return;
        }

        // The validity check comes before the null check, so an unusable Realm is reported ahead
        // of the null argument.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.row.setString(columnInfo.nameColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Location realmGet$location() {
        proxyState.realm.checkIfValid();
        // A link column with no target reads as null; only a set link is resolved to an object.
        if (proxyState.row.isNullLink(columnInfo.locationColumnIndex)) {
            return null;
        }
        // getLink yields the target row index in the Location table, and realm.get turns it into a
        // Location bound to that row with no excluded fields.
        return proxyState.realm.get(Location.class, proxyState.row.getLink(columnInfo.locationColumnIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$location(Location value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Any field name listed in proxyState.excludeFields turns this setter into a no-op.
            // createOrUpdateUsingJsonObject puts "location" into the excludeFields list it passes
            // to realm.createObjectInternal when the JSON has that key.
            if (proxyState.excludeFields.contains("location")) {
                return;
            }
            // An unmanaged Location is first passed through realm.copyToRealm. That gives the link a target
            // whose proxy state holds a row index.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.proxyState.realm).copyToRealm(value);
            }
            final io.realm.internal.Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.locationColumnIndex);
            } else {
                // The link stores the target's row index, taken from its proxy state (row.getIndex(), the
                // value hashCode calls rowIndex).
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.locationColumnIndex, row.getIndex(), ((io.realm.internal.RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        // Unlike the construction branch, an unmanaged value is not copied into the Realm here; it
        // goes straight to proxyState.checkValidObject.
        proxyState.realm.checkIfValid();
        if (value == null) {
            // Only the link is cleared; nothing in this branch touches the Location row it pointed
            // at.
            proxyState.row.nullifyLink(columnInfo.locationColumnIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The link stores the target's row index, so the value has to be bound to a row by the
        // time checkValidObject returns.
        proxyState.row.setLink(columnInfo.locationColumnIndex, ((io.realm.internal.RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.urlColumnIndex);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.urlColumnIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.urlColumnIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.urlColumnIndex);
        } else {
            proxyState.row.setString(columnInfo.urlColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$allowMenuUrlEdit() {
        proxyState.realm.checkIfValid();
        // This field is a boxed Boolean because it is nullable. The null check must come before
        // getBoolean(), which returns a primitive that cannot express null.
        if (proxyState.row.isNull(columnInfo.allowMenuUrlEditColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.row.getBoolean(columnInfo.allowMenuUrlEditColumnIndex);
    }

    @Override
    public void realmSet$allowMenuUrlEdit(Boolean value) {
        // Same pattern as the String setters, with a boxed Boolean so that null can be stored.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.allowMenuUrlEditColumnIndex, row.getIndex());
            } else {
                // value is unboxed here; null was already routed to setNull, so the unboxing never
                // sees null.
                row.getTable().setBoolean(columnInfo.allowMenuUrlEditColumnIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.allowMenuUrlEditColumnIndex);
        } else {
            // Also unboxed, after the null check above has handled null.
            proxyState.row.setBoolean(columnInfo.allowMenuUrlEditColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.typeColumnIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColumnIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.typeColumnIndex, row.getIndex(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.typeColumnIndex);
        } else {
            proxyState.row.setString(columnInfo.typeColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$lat() {
        proxyState.realm.checkIfValid();
        // lat is a primitive double with no null branch, matching the true final flag given to it
        // in the schema builder.
        return (double) proxyState.row.getDouble(columnInfo.latColumnIndex);
    }

    @Override
    public void realmSet$lat(double value) {
        // There is no null case to handle because a double cannot be null; both JSON readers throw
        // on a JSON null for lat before this setter is reached.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.latColumnIndex, row.getIndex(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.latColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$lng() {
        proxyState.realm.checkIfValid();
        return (double) proxyState.row.getDouble(columnInfo.lngColumnIndex);
    }

    @Override
    public void realmSet$lng(double value) {
        // Same as realmSet$lat, for the lng column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final io.realm.internal.Row row = proxyState.row;
            row.getTable().setDouble(columnInfo.lngColumnIndex, row.getIndex(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.lngColumnIndex, value);
    }

    /**
     * Declares the table as the Realm expects it: nine properties in the same order as FIELD_NAMES
     * and VenueColumnInfo, built once into expectedObjectSchemaInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Venue", 9);
        // id is the column that the JSON and copy paths search with findFirstString and
        // findFirstNull, and that insert uses as the key for createRowWithPrimaryKey.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("externalId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
        // The link names the target class "Location" instead of taking field flags; an unset link
        // reads back as null through realmGet$location.
        builder.addPersistedLinkProperty("location", RealmFieldType.OBJECT, "Location");
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("allowMenuUrlEdit", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("lng", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new VenueColumnInfo by resolving names against the given schema; nothing
     * is cached here.
     */
    public static VenueRealmProxy.VenueColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VenueRealmProxy.VenueColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Venue";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks up an existing row by the JSON id and binds a proxy to it;
     * otherwise, or when nothing matches, creates a new row with that id. It then applies each
     * field present in json through the setters. Keys missing from json leave their column as it
     * is, and explicit nulls are written as null except for name, lat and lng, which throw.
     * Example: update true, {"id":"v1","url":null} and a stored row v1 clears only url on that
     * row.
     */
    @SuppressWarnings("cast")
    public static Venue createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 1 because "location" is the only name this method ever adds.
        final List<String> excludeFields = new ArrayList<>(1);
        io.realm.VenueRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Venue.class);
            long pkColumnIndex = ((VenueRealmProxy.VenueColumnInfo) realm.schema.getColumnInfo(Venue.class)).idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            // An explicit JSON null id searches for the row whose key is null, through table.findFirstNull.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // getString coerces non-string values, so {"id":42} searches for the string "42".
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            // On NO_MATCH obj stays null and control falls through to the row-creation branch
            // below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // objectContext.clear() sits in finally so it runs even if the proxy constructor
                // throws.
                try {
                    // acceptDefaultValue false and an empty exclusion list, so the setters leave
                    // the existing row untouched while the proxy is constructed.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Venue.class), false, Collections.<String> emptyList());
                    obj = new io.realm.VenueRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row has the given id.
        if (obj == null) {
            // Recorded before the row is created because excludeFields is handed to
            // createObjectInternal together with the key.
            if (json.has("location")) {
                excludeFields.add("location");
            }
            // A missing id on the create path always throws; with update true and no id this
            // happens only after the null-key search found nothing.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null creates the row with a null primary key.
                    obj = (io.realm.VenueRealmProxy) realm.createObjectInternal(Venue.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.VenueRealmProxy) realm.createObjectInternal(Venue.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on the setters run on a managed proxy, so each write goes straight into the
        // bound row.
        final VenueRealmProxyInterface objProxy = (VenueRealmProxyInterface) obj;
        if (json.has("externalId")) {
            if (json.isNull("externalId")) {
                objProxy.realmSet$externalId(null);
            } else {
                objProxy.realmSet$externalId((String) json.getString("externalId"));
            }
        }
        // Fields are applied in this fixed order; if a later one throws, for example a null name
        // or lat, the fields before it have already been written to the row.
        if (json.has("name")) {
            if (json.isNull("name")) {
                // realmSet$name rejects null, so a JSON null for name ends the call with
                // IllegalArgumentException.
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                objProxy.realmSet$location(null);
            } else {
                // The nested object goes through the same logic with the same update flag, so an
                // existing Location with a matching key can be reused; the result is then linked
                // from this Venue.
                Location locationObj = LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("location"), update);
                objProxy.realmSet$location(locationObj);
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("allowMenuUrlEdit")) {
            if (json.isNull("allowMenuUrlEdit")) {
                objProxy.realmSet$allowMenuUrlEdit(null);
            } else {
                // org.json getBoolean also accepts the strings "true" and "false", in any letter
                // case.
                objProxy.realmSet$allowMenuUrlEdit((boolean) json.getBoolean("allowMenuUrlEdit"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        // A missing lat key leaves the column alone; only an explicit JSON null is rejected.
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
            } else {
                objProxy.realmSet$lat((double) json.getDouble("lat"));
            }
        }
        // Same handling as lat, applied to lng.
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lng' to null.");
            } else {
                objProxy.realmSet$lng((double) json.getDouble("lng"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain Venue, requiring an id key, and stores it with
     * realm.copyToRealm; keys it does not recognise are skipped. Unlike
     * createOrUpdateUsingJsonObject there is no update mode, and every listed key found in the
     * stream is set on the plain object before anything is written.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static Venue createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // obj is a plain Venue, not this proxy, so its id can be set here. The row is only created
        // by realm.copyToRealm at the end.
        final Venue obj = new Venue();
        // Set whenever the "id" key appears, whatever its value, so {"id":null} counts as having a
        // primary key.
        boolean jsonHasPrimaryKey = false;
        final VenueRealmProxyInterface objProxy = (VenueRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek is needed because a JSON null token cannot be read with nextString; it is
                // consumed with skipValue instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("externalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$externalId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$externalId(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("location")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The nested reader has to consume the whole Location object so that the next
                    // nextName() in this loop starts at the following key.
                    Location locationObj = LocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$location(locationObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$location(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                }
            } else if (name.equals("allowMenuUrlEdit")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$allowMenuUrlEdit((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$allowMenuUrlEdit(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("lat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    // skipValue consumes the null first, then the call ends with
                    // IllegalArgumentException and no row has been written for this Venue.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
                }
            } else if (name.equals("lng")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lng((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lng' to null.");
                }
            } else {
                // JsonReader.skipValue skips an entire value, nested objects and arrays included,
                // so unknown keys of any shape are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so a missing id is reported after
        // every other key, nested location included, has been processed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed Venue for object. The cache is checked before any table lookup. With
     * update true, a row whose id matches is bound to a proxy and overwritten by update;
     * otherwise, or when nothing matches, copy creates a new row. Example: update true and a
     * stored row with id "v1" means that row receives every non-key field of object, while an
     * unknown id "v2" gets a new row.
     */
    public static Venue copyOrUpdate(Realm realm, Venue object, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        // An object from a Realm with a different c is rejected. An object whose Realm has the
        // same getPath() is already stored here and is returned unchanged.
        if (object instanceof io.realm.internal.RealmObjectProxy
                && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException(
                        "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // The cache maps each source object to the managed object already produced for it in this
        // operation, so a source reached twice yields one row rather than two.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Venue) cachedRealmObject;
        }
        Venue realmObject = null;
        // Starts as update and drops to false when no row matches, which sends control to copy
        // below.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Venue.class);
            long pkColumnIndex = ((VenueColumnInfo) realm.schema.getColumnInfo(Venue.class)).idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            String value = ((VenueRealmProxyInterface) object).realmGet$id();
            if (value == null) {
                // A null id looks for the row whose key is null rather than failing.
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
               rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Venue.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.VenueRealmProxy();
                    // Cached before update copies the fields, so any path in the same operation
                    // that reaches object again gets this proxy.
                    cache.put(object, (io.realm.internal.RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (canUpdate) {
            realmObject = VenueRealmProxy.update(realm, realmObject, object, cache);
        } else {
            // copy gets the caller's original update flag and forwards it to Location; with update
            // true and no matching Venue, a new Venue row is created while its Location can still
            // update an existing Location row.
            realmObject = VenueRealmProxy.copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates a new row keyed by newObject's id, caches it, then copies each non-key field through
     * the setters; the location is taken from the cache or from LocationRealmProxy.copyOrUpdate
     * with the same update flag. A source already in the cache returns its existing managed object
     * without creating anything.
     */
    public static Venue copy(Realm realm, Venue newObject, boolean update, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        Venue realmObject = (Venue) cache.get(newObject);
        if (realmObject != null) {
            return realmObject;
        }
        Venue realmObject_ = (Venue) realm.createObjectInternal(Venue.class, ((VenueRealmProxyInterface) newObject).realmGet$id(), false, Collections.emptyList());
        // Cached before any field is copied, so a later lookup for newObject during the Location
        // copy returns this row instead of creating a second one.
        cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject_);
        VenueRealmProxyInterface realmObjectSource = (VenueRealmProxyInterface) newObject;
        VenueRealmProxyInterface realmObjectCopy = (VenueRealmProxyInterface) realmObject_;
        realmObjectCopy.realmSet$externalId(realmObjectSource.realmGet$externalId());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        Location locationObj = realmObjectSource.realmGet$location();
        if (locationObj == null) {
            realmObjectCopy.realmSet$location(null);
        } else {
            // A Location already copied in this operation is linked as is rather than copied
            // again.
            Location cachelocation = (Location) cache.get(locationObj);
            if (cachelocation != null) {
                realmObjectCopy.realmSet$location(cachelocation);
            } else {
                realmObjectCopy.realmSet$location(LocationRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
            }
        }
        realmObjectCopy.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectCopy.realmSet$allowMenuUrlEdit(realmObjectSource.realmGet$allowMenuUrlEdit());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectCopy.realmSet$lng(realmObjectSource.realmGet$lng());
        return realmObject_;
    }

    /**
     * Returns the row index written. An object already managed by a Realm with the same getPath() just
     * returns its current row index, and nothing is written.
     */
    public static long insert(Realm realm, Venue object, Map<RealmModel, Long> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy
                && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        // From here on writes go through the native table pointer by row index, skipping the proxy
        // setters and their construction and validity branches.
        Table table = realm.getTable(Venue.class);
        long tableNativePtr = table.getNativePtr();
        VenueRealmProxy.VenueColumnInfo columnInfo = (VenueRealmProxy.VenueColumnInfo) realm.schema.getColumnInfo(Venue.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((VenueRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a key with no existing row gets a new row; its index becomes the target of
            // every write below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, an existing row with this key is not silently reused. Table.throwDuplicatePrimaryKeyException
            // is called with the key first.
            Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
        }
        // Recorded before the Location recursion, so a nested insert that reaches this Venue again
        // finds its row index in the cache.
        cache.put(object, rowIndex);

        String realmGet$externalId = ((VenueRealmProxyInterface) object).realmGet$externalId();
        // Null values are skipped rather than written, so those columns stay as the freshly
        // created row has them.
        if (realmGet$externalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdColumnIndex, rowIndex, realmGet$externalId, false);
        }
        String realmGet$name = ((VenueRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }

        Location locationObj = ((VenueRealmProxyInterface) object).realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            // A Location that is not in the cache is inserted first, giving the row index that the
            // link needs.
            if (cachelocation == null) {
                cachelocation = LocationRealmProxy.insert(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationColumnIndex, rowIndex, cachelocation, false);
        }
        String realmGet$url = ((VenueRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
        }
        Boolean realmGet$allowMenuUrlEdit = ((VenueRealmProxyInterface) object).realmGet$allowMenuUrlEdit();
        if (realmGet$allowMenuUrlEdit != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowMenuUrlEditColumnIndex, rowIndex, realmGet$allowMenuUrlEdit, false);
        }
        String realmGet$type = ((VenueRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
        }
        // lat and lng are primitives with no null state, so they are always written.
        Table.nativeSetDouble(tableNativePtr, columnInfo.latColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lngColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lng(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert that writes each Venue from the iterator in turn, sharing one table
     * pointer and one column info. Objects already in the cache are skipped, and a managed object
     * of the same Realm is only recorded with its current row index. Every element is cast to
     * Venue, so any other RealmModel type throws ClassCastException. A duplicate key ends the loop
     * with the exception after earlier objects have already been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Venue.class);
        long tableNativePtr = table.getNativePtr();
        VenueRealmProxy.VenueColumnInfo columnInfo = (VenueRealmProxy.VenueColumnInfo) realm.schema.getColumnInfo(Venue.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Venue object = null;
        while (objects.hasNext()) {
            object = (Venue) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof io.realm.internal.RealmObjectProxy
                    && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm != null
                    && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                cache.put(object, ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((VenueRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                // The key check runs per object, so two objects with the same id in one batch fail
                // on the second one.
                Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$externalId = ((VenueRealmProxyInterface) object).realmGet$externalId();
            if (realmGet$externalId != null) {
               Table.nativeSetString(tableNativePtr, columnInfo.externalIdColumnIndex, rowIndex, realmGet$externalId, false);
            }
            String realmGet$name = ((VenueRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
               Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            }

            Location locationObj = ((VenueRealmProxyInterface) object).realmGet$location();
            if (locationObj != null) {
                Long cachelocation = cache.get(locationObj);
                if (cachelocation == null) {
                    cachelocation = LocationRealmProxy.insert(realm, locationObj, cache);
                }
                // Writes the same link as the single-object insert, here through the Table wrapper
                // with the row index unboxed.
                table.setLink(columnInfo.locationColumnIndex, rowIndex, cachelocation.longValue(), false);
            }
            String realmGet$url = ((VenueRealmProxyInterface) object).realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
            }
            Boolean realmGet$allowMenuUrlEdit = ((VenueRealmProxyInterface) object).realmGet$allowMenuUrlEdit();
            if (realmGet$allowMenuUrlEdit != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowMenuUrlEditColumnIndex, rowIndex, realmGet$allowMenuUrlEdit, false);
            }
            String realmGet$type = ((VenueRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.latColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lng(), false);
        }
    }

    /**
     * Like insert, but a row with the same key is reused instead of rejected, and every column is
     * written. Null values are written as explicit nulls, so the row ends up holding exactly the
     * object's values. Example: a stored row with url "x" and an object whose url is null leaves
     * url null after the call.
     */
    public static long insertOrUpdate(Realm realm, Venue object, Map<RealmModel, Long> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy
                && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Venue.class);
        long tableNativePtr = table.getNativePtr();
        VenueRealmProxy.VenueColumnInfo columnInfo = (VenueRealmProxy.VenueColumnInfo) realm.schema.getColumnInfo(Venue.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((VenueRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A missing key creates a new row; an existing row index is used as is, and no duplicate
        // check is made.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$externalId = ((VenueRealmProxyInterface) object).realmGet$externalId();
        if (realmGet$externalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalIdColumnIndex, rowIndex, realmGet$externalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalIdColumnIndex, rowIndex, false);
        }
        String realmGet$name = ((VenueRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }

        Location locationObj = ((VenueRealmProxyInterface) object).realmGet$location();
        if (locationObj != null) {
            Long cachelocation = cache.get(locationObj);
            if (cachelocation == null) {
                // The nested Location is upserted as well, so its row is matched by its own key
                // and its fields are overwritten.
                cachelocation = LocationRealmProxy.insertOrUpdate(realm, locationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationColumnIndex, rowIndex, cachelocation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locationColumnIndex, rowIndex);
        }
        String realmGet$url = ((VenueRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, false);
        }
        Boolean realmGet$allowMenuUrlEdit = ((VenueRealmProxyInterface) object).realmGet$allowMenuUrlEdit();
        if (realmGet$allowMenuUrlEdit != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowMenuUrlEditColumnIndex, rowIndex, realmGet$allowMenuUrlEdit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowMenuUrlEditColumnIndex, rowIndex, false);
        }
        String realmGet$type = ((VenueRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.latColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lngColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lng(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skip and same-Realm shortcut as the batch
     * insert; each object updates the row with its key, or creates one when none exists, so
     * repeated ids in one batch simply overwrite the same row in order.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Venue.class);
        long tableNativePtr = table.getNativePtr();
        VenueRealmProxy.VenueColumnInfo columnInfo = (VenueRealmProxy.VenueColumnInfo) realm.schema.getColumnInfo(Venue.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Venue object = null;
        while (objects.hasNext()) {
            object = (Venue) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof io.realm.internal.RealmObjectProxy
                    && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm != null
                    && ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                cache.put(object, ((io.realm.internal.RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((VenueRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);

            String realmGet$externalId = ((VenueRealmProxyInterface) object).realmGet$externalId();
            if (realmGet$externalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalIdColumnIndex, rowIndex, realmGet$externalId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.externalIdColumnIndex, rowIndex, false);
            }
            String realmGet$name = ((VenueRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
            }

            Location locationObj = ((VenueRealmProxyInterface) object).realmGet$location();
            if (locationObj != null) {
                Long cachelocation = cache.get(locationObj);
                if (cachelocation == null) {
                    cachelocation = LocationRealmProxy.insertOrUpdate(realm, locationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.locationColumnIndex, rowIndex, cachelocation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.locationColumnIndex, rowIndex);
            }
            String realmGet$url = ((VenueRealmProxyInterface) object).realmGet$url();
            if (realmGet$url != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, false);
            }
            Boolean realmGet$allowMenuUrlEdit = ((VenueRealmProxyInterface) object).realmGet$allowMenuUrlEdit();
            if (realmGet$allowMenuUrlEdit != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowMenuUrlEditColumnIndex, rowIndex, realmGet$allowMenuUrlEdit, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allowMenuUrlEditColumnIndex, rowIndex, false);
            }
            String realmGet$type = ((VenueRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColumnIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.latColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lat(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngColumnIndex, rowIndex, ((VenueRealmProxyInterface) object).realmGet$lng(), false);
        }
    }

    /**
     * Builds an unmanaged Venue from a managed one, following links down to maxDepth. The cache
     * stores each result with the smallest depth at which it was reached. Example: maxDepth 0
     * copies the Venue's own fields but the location call runs at depth 1, which is greater than
     * 0, so location is null.
     */
    public static Venue createDetachedCopy(Venue realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Also the stopping case for the recursive location call once currentDepth passes
        // maxDepth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Venue unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Venue();
            // Entered in the cache before the fields are filled, so a link chain that reaches this
            // object again returns the same instance.
            cache.put(realmObject, new io.realm.internal.RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already filled at this depth or shallower is reused; reaching it at a
            // smaller depth than before refills it so its links can go one level further.
            if (currentDepth >= cachedObject.minDepth) {
                return (Venue) cachedObject.object;
            }
            unmanagedObject = (Venue) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        VenueRealmProxyInterface unmanagedObjectProxy = (VenueRealmProxyInterface) unmanagedObject;
        VenueRealmProxyInterface realmSource = (VenueRealmProxyInterface) realmObject;
        unmanagedObjectProxy.realmSet$id(realmSource.realmGet$id());
        unmanagedObjectProxy.realmSet$externalId(realmSource.realmGet$externalId());
        unmanagedObjectProxy.realmSet$name(realmSource.realmGet$name());
        // The link is copied one level deeper; it comes back null when currentDepth + 1 exceeds
        // maxDepth or when there is no location.
        unmanagedObjectProxy.realmSet$location(LocationRealmProxy.createDetachedCopy(realmSource.realmGet$location(), currentDepth + 1, maxDepth, cache));
        unmanagedObjectProxy.realmSet$url(realmSource.realmGet$url());
        unmanagedObjectProxy.realmSet$allowMenuUrlEdit(realmSource.realmGet$allowMenuUrlEdit());
        unmanagedObjectProxy.realmSet$type(realmSource.realmGet$type());
        unmanagedObjectProxy.realmSet$lat(realmSource.realmGet$lat());
        unmanagedObjectProxy.realmSet$lng(realmSource.realmGet$lng());
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with the values from newObject and
     * returns realmObject; id is never touched because the row was found by that key. Location is
     * linked from the cache or through copyOrUpdate with update always true.
     */
    static Venue update(Realm realm, Venue realmObject, Venue newObject, Map<RealmModel, io.realm.internal.RealmObjectProxy> cache) {
        VenueRealmProxyInterface realmObjectTarget = (VenueRealmProxyInterface) realmObject;
        VenueRealmProxyInterface realmObjectSource = (VenueRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$externalId(realmObjectSource.realmGet$externalId());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        Location locationObj = realmObjectSource.realmGet$location();
        if (locationObj == null) {
            realmObjectTarget.realmSet$location(null);
        } else {
            Location cachelocation = (Location) cache.get(locationObj);
            if (cachelocation != null) {
                realmObjectTarget.realmSet$location(cachelocation);
            } else {
                // Always upserts the nested Location, whatever update flag the outer call
                // received.
                realmObjectTarget.realmSet$location(LocationRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectTarget.realmSet$allowMenuUrlEdit(realmObjectSource.realmGet$allowMenuUrlEdit());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$lat(realmObjectSource.realmGet$lat());
        realmObjectTarget.realmSet$lng(realmObjectSource.realmGet$lng());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object, for example one whose row is gone, yields this fixed text instead of
        // reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: Venue =
        // proxy[{id:v1},{externalId:null},{name:Cafe},{location:Location},...,{lat:1.5},{lng:2.0}].
        StringBuilder stringBuilder = new StringBuilder("Venue = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalId:");
        stringBuilder.append(realmGet$externalId() != null ? realmGet$externalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // No null substitution is needed because name cannot hold null.
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        // Only whether the link is set is shown, never the Location's own fields.
        stringBuilder.append(realmGet$location() != null ? "Location" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowMenuUrlEdit:");
        stringBuilder.append(realmGet$allowMenuUrlEdit() != null ? realmGet$allowMenuUrlEdit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lng:");
        stringBuilder.append(realmGet$lng());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other code in this file reads the bound row index through this accessor, for example when
     * linking a Location or when insert returns the index of an object that is already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the same three values that equals compares: getPath(), table name and row index. Equal
     * proxies therefore hash alike. The row index is folded to an int; for example, 5 gives 5 and
     * 2^32 gives 1.
     */
    @Override
    public int hashCode() {
        // proxyState must be set, since all three parts come from the bound Realm and row.
        String realmName = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when both are VenueRealmProxy and share the Realm path, the table name
     * and the row index, so separate proxy instances bound to the same row compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than instanceof, so a plain Venue is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;
        VenueRealmProxy aVenue = (VenueRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aVenue.proxyState.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aVenue.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once path and table name are known to match, because a row index is only
        // meaningful within one table.
        if (proxyState.row.getIndex() != aVenue.proxyState.row.getIndex()) return false;

        return true;
    }
}
