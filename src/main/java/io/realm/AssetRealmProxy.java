/*
 * Maps the Asset model onto a Realm table. Each instance wraps one row and reads or writes its
 * fourteen columns through ProxyState. The static methods build the expected schema, resolve
 * column indices, and move data between unmanaged Assets, JSON and the table. A proxy is only
 * constructed after a RealmObjectContext holder has been filled with realm, row and column info;
 * realm$injectObjectContext copies those into proxyState, and every caller here clears the holder
 * in a finally block. Brand links are delegated to BrandRealmProxy, and the cache maps passed
 * through copy, insert and detach calls keep each object handled once per call tree.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.Asset;
import com.sylefen.mobile.model.Brand;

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

public class AssetRealmProxy extends Asset
    implements RealmObjectProxy, AssetRealmProxyInterface {

    /**
     * Holds the column index for each of the fourteen persisted fields, so accessors index
     * straight into the row instead of searching by name. Adding a persisted field touches five
     * places that must agree: a field and an addColumnDetails call here, a line in copy, a name in
     * FIELD_NAMES, and a property in createExpectedObjectSchemaInfo.
     */
    static final class AssetColumnInfo extends ColumnInfo {
        long idIndex;
        long titleIndex;
        long typeIndex;
        long textIndex;
        long descriptionIndex;
        long tipIndex;
        long rewardableIndex;
        long imageIndex;
        long imageMediumIndex;
        long imageSmallIndex;
        long imageMiniIndex;
        long widthIndex;
        long heightIndex;
        long brandIndex;

        AssetColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 passed to the base constructor is the column count and must match the number
            // of addColumnDetails calls below.
            super(14);
            // Each index is looked up by name in the Asset object schema of the realm being
            // opened. The stored values are whatever that schema reports, not the order in which
            // the fields are declared here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Asset");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.textIndex = addColumnDetails("text", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", objectSchemaInfo);
            this.tipIndex = addColumnDetails("tip", objectSchemaInfo);
            this.rewardableIndex = addColumnDetails("rewardable", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", objectSchemaInfo);
            this.imageMediumIndex = addColumnDetails("imageMedium", objectSchemaInfo);
            this.imageSmallIndex = addColumnDetails("imageSmall", objectSchemaInfo);
            this.imageMiniIndex = addColumnDetails("imageMini", objectSchemaInfo);
            this.widthIndex = addColumnDetails("width", objectSchemaInfo);
            this.heightIndex = addColumnDetails("height", objectSchemaInfo);
            this.brandIndex = addColumnDetails("brand", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one in src. The two casts throw
         * ClassCastException if either argument is some other ColumnInfo subclass, so both must
         * describe Asset.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final AssetColumnInfo srcInfo = (AssetColumnInfo) src;
            final AssetColumnInfo dstInfo = (AssetColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.textIndex = srcInfo.textIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.tipIndex = srcInfo.tipIndex;
            dstInfo.rewardableIndex = srcInfo.rewardableIndex;
            dstInfo.imageIndex = srcInfo.imageIndex;
            dstInfo.imageMediumIndex = srcInfo.imageMediumIndex;
            dstInfo.imageSmallIndex = srcInfo.imageSmallIndex;
            dstInfo.imageMiniIndex = srcInfo.imageMiniIndex;
            dstInfo.widthIndex = srcInfo.widthIndex;
            dstInfo.heightIndex = srcInfo.heightIndex;
            dstInfo.brandIndex = srcInfo.brandIndex;
        }
    }

    /**
     * Assigned only by realm$injectObjectContext from the holder's column info. Until then it is
     * null, and any getter or setter would fail on its first index lookup.
     */
    private AssetColumnInfo columnInfo;
    /**
     * Carries the realm, the row and the construction flags that every accessor consults. Like
     * columnInfo, it stays null until injection.
     */
    private ProxyState<Asset> proxyState;
    /**
     * The persisted field names in schema order. They are wrapped read-only in the static block,
     * so the list returned by getFieldNames cannot be changed by callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>(14);
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("type");
        fieldNames.add("text");
        fieldNames.add("description");
        fieldNames.add("tip");
        fieldNames.add("rewardable");
        fieldNames.add("image");
        fieldNames.add("imageMedium");
        fieldNames.add("imageSmall");
        fieldNames.add("imageMini");
        fieldNames.add("width");
        fieldNames.add("height");
        fieldNames.add("brand");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. Every caller in this file fills the RealmObjectContext holder, constructs
     * the proxy, and then clears the holder. The body dereferences proxyState, so injection from
     * that holder must already have happened by the time it runs; in this file only
     * realm$injectObjectContext assigns the field.
     */
    AssetRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent. A second call keeps the realm and row from the first binding
        // rather than rebinding to whatever the holder now contains.
        if (this.proxyState != null) {
            return;
        }

        // Reads the holder the caller filled with holder.set. The cast of holder.columnInfo to
        // AssetColumnInfo means the holder must have been set with Asset's column info, as every
        // holder.set call in this file does.
        final BaseRealm.RealmObjectContext holder = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (AssetColumnInfo) holder.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = holder.realm;
        proxyState.row = holder.row;
        // acceptDefaultValue and excludeFields are consulted only inside the setters'
        // underConstruction branches. Once construction has finished, they no longer affect
        // writes.
        proxyState.acceptDefaultValue = holder.acceptDefaultValue;
        proxyState.excludeFields = holder.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$id() {
        // Validity is checked before the row is touched, so a realm that fails checkIfValid
        // reports that failure instead of reaching the native read.
        proxyState.realm.checkIfValid();
        // The nullable key column is tested with isNull first because getLong returns a plain
        // long. A null key comes back as null, while a stored 0 comes back as 0.
        if (proxyState.row.isNull(columnInfo.idIndex)) {
            return null;
        }
        // The stored long is narrowed to int by the cast, matching the Integer type of the model
        // field.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Integer value) {
        // Only the proxyState.underConstruction branch returns quietly; every other call reaches the exception
        // below, so a bound proxy's key cannot be reassigned. Keys are set when rows are created
        // in copy, insert and the JSON paths, not through this setter.
        if (proxyState.underConstruction) {
            // Primary Key
            return;
        }
        // Validity is checked before the key error is raised, so an invalid realm reports its own
        // failure first.
        proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        // Two write paths. With proxyState.underConstruction set, the write goes through the row's table by row
        // index and is dropped entirely unless proxyState.acceptDefaultValue is also set. Otherwise it goes
        // straight to the row. In both paths null takes its own call instead of the value
        // overload. The other string setters follow this same pattern.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.titleIndex);
            } else {
                proxyState.row.setString(columnInfo.titleIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.typeIndex);
            } else {
                proxyState.row.setString(columnInfo.typeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.textIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.textIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.textIndex);
            } else {
                proxyState.row.setString(columnInfo.textIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.descriptionIndex);
            } else {
                proxyState.row.setString(columnInfo.descriptionIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$tip() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.tipIndex);
    }

    @Override
    public void realmSet$tip(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.tipIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.tipIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.tipIndex);
            } else {
                proxyState.row.setString(columnInfo.tipIndex, value);
            }
        }
    }

    /**
     * Uses the same null check followed by an int narrowing as realmGet$id. The width and height
     * getters repeat this shape.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$rewardable() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.rewardableIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.rewardableIndex);
    }

    /**
     * Follows the two write paths of the string setters. On the table path the value is passed as
     * value.intValue(); on the row path the Integer unboxes and widens to long for setLong. A null
     * takes the setNull call on either path. The width and height setters are identical apart from
     * the column index.
     */
    @Override
    public void realmSet$rewardable(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.rewardableIndex, row.getIndex());
            } else {
                row.getTable().setLong(columnInfo.rewardableIndex, row.getIndex(), value.intValue());
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.rewardableIndex);
            } else {
                proxyState.row.setLong(columnInfo.rewardableIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$image() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.imageIndex);
    }

    @Override
    public void realmSet$image(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.imageIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.imageIndex);
            } else {
                proxyState.row.setString(columnInfo.imageIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageMedium() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.imageMediumIndex);
    }

    @Override
    public void realmSet$imageMedium(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageMediumIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.imageMediumIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.imageMediumIndex);
            } else {
                proxyState.row.setString(columnInfo.imageMediumIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageSmall() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.imageSmallIndex);
    }

    @Override
    public void realmSet$imageSmall(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageSmallIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.imageSmallIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.imageSmallIndex);
            } else {
                proxyState.row.setString(columnInfo.imageSmallIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageMini() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.imageMiniIndex);
    }

    @Override
    public void realmSet$imageMini(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.imageMiniIndex, row.getIndex());
            } else {
                row.getTable().setString(columnInfo.imageMiniIndex, row.getIndex(), value);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.imageMiniIndex);
            } else {
                proxyState.row.setString(columnInfo.imageMiniIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$width() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.widthIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.widthIndex);
    }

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
                row.getTable().setLong(columnInfo.widthIndex, row.getIndex(), value.intValue());
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.widthIndex);
            } else {
                proxyState.row.setLong(columnInfo.widthIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$height() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.heightIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.heightIndex);
    }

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
                row.getTable().setLong(columnInfo.heightIndex, row.getIndex(), value.intValue());
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.setNull(columnInfo.heightIndex);
            } else {
                proxyState.row.setLong(columnInfo.heightIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Brand realmGet$brand() {
        proxyState.realm.checkIfValid();
        // brand is a link column, so emptiness is tested with isNullLink rather than isNull.
        if (proxyState.row.isNullLink(columnInfo.brandIndex)) {
            return null;
        }
        // Fetches a Brand bound to the linked row's index through realm.get, with an empty exclude
        // list. getLink supplies the index of the target row in the Brand table.
        return proxyState.realm.get(Brand.class, proxyState.row.getLink(columnInfo.brandIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$brand(Brand value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // A field name listed in proxyState.excludeFields, which is taken from the holder at injection,
            // turns this setter into a no-op on this path.
            if (proxyState.excludeFields.contains("brand")) {
                return;
            }
            // an unmanaged brand is copied into the realm before linking
            if (value != null && !(RealmObject.isManaged(value))) {
                // The cast assumes proxyState.realm is a Realm. copyToRealm returns the managed
                // copy, which replaces value, so the link below points at a row that now exists.
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            final Row row = this.proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.brandIndex);
            } else {
                // The linked object's row index is what gets stored, so brand must be managed by
                // this point. On this path an unmanaged one was copied in just above, and here it
                // is passed to proxyState.checkValidObject before its row is read.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.brandIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().row.getIndex(), true);
            }
        } else {
            // This path copies nothing into the realm. An unmanaged brand goes to checkValidObject
            // as it is, and the row it carries is read only afterwards.
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.brandIndex);
            } else {
                // Same as the table path: the link stores the brand's row index, read only after
                // proxyState.checkValidObject has seen the value.
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.brandIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Describes the table this class expects. The three flags after each type are, in order,
     * primary key, indexed and required. id is the indexed primary key and is not required, so a
     * null key is legal; this matches the findFirstNull lookups used by the copy and insert paths.
     * Every other column is optional, and brand is an object link to the Brand table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 14 passed here is the property count; it must equal the number of add calls that
        // follow.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Asset", 14);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("text", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tip", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("rewardable", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("image", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageMedium", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageSmall", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageMini", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("width", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("height", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("brand", RealmFieldType.OBJECT, "Brand");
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
     * Returns a new AssetColumnInfo each call. Its constructor resolves all fourteen indices by
     * name from the given schema.
     */
    public static AssetRealmProxy.AssetColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AssetColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Asset";
    }

    /**
     * Returns the shared unmodifiable list; callers receive the same instance every time.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Finds or creates the row, then copies the fields present in json. When update is set, it
     * first looks for a row whose id equals the JSON id, or whose id is null when the JSON id is
     * null or missing, and wraps that row. Otherwise it creates a new row keyed by the JSON id.
     * Absent keys leave columns untouched, and JSON nulls are written as null. It throws
     * IllegalArgumentException when no row was matched and json has no id key.
     */
    public static Asset createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds at most one name, brand, and only on the creation path when json carries brand. It
        // is passed to createObjectInternal along with the new key. The brand setter's
        // under-construction branch returns early for a listed name, and brand is then set at the
        // end from the nested JSON.
        final List<String> excludeFields = new ArrayList<>(1);
        Asset obj = null;
        // A lookup by key happens only with update set; without it control goes straight to row
        // creation below.
        if (update) {
            Table table = realm.getTable(Asset.class);
            long pkColumnIndex = ((AssetColumnInfo) realm.schema.getColumnInfo(Asset.class)).idIndex;
            long rowIndex;
            // org.json's isNull is true both for an explicit null and for a missing key. With
            // update set and no id in json, the lookup therefore searches for a row with a null
            // key.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // The JSON id is read as a long for the search. For example, {"id": 42} searches
                // the key column for 42, while {"id": null} searches for a null key.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // -1 means no row matched. On a match, the holder is filled with that row,
            // acceptDefaultValue false and no excluded fields, and the proxy is constructed while
            // the holder is set. The finally block clears the holder even if construction throws,
            // so a later proxy never picks up this row by accident.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext holder = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    holder.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Asset.class), false, Collections.<String> emptyList());
                    obj = new io.realm.AssetRealmProxy();
                } finally {
                    holder.clear();
                }
            }
        }
        // Reached when update is false or when the key search found nothing; a new row is created
        // here or the call fails.
        if (obj == null) {
            if (json.has("brand")) {
                excludeFields.add("brand");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.AssetRealmProxy) realm.createObjectInternal(Asset.class, null, true, excludeFields);
                } else {
                    // Here the key is read with getInt, so the new row is keyed by the int value
                    // of the JSON id.
                    obj = (io.realm.AssetRealmProxy) realm.createObjectInternal(Asset.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // obj is now either the wrapped existing row or the newly created one. Each setter below
        // runs only when json has that key, so a partial JSON object changes only the columns it
        // names.
        final AssetRealmProxyInterface objProxy = (AssetRealmProxyInterface) obj;
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("text")) {
            if (json.isNull("text")) {
                objProxy.realmSet$text(null);
            } else {
                objProxy.realmSet$text((String) json.getString("text"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("tip")) {
            if (json.isNull("tip")) {
                objProxy.realmSet$tip(null);
            } else {
                objProxy.realmSet$tip((String) json.getString("tip"));
            }
        }
        if (json.has("rewardable")) {
            if (json.isNull("rewardable")) {
                objProxy.realmSet$rewardable(null);
            } else {
                // rewardable, width and height are read with getInt. A value org.json cannot turn
                // into an int raises JSONException partway through, after earlier fields have
                // already been written.
                objProxy.realmSet$rewardable((int) json.getInt("rewardable"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                objProxy.realmSet$image((String) json.getString("image"));
            }
        }
        if (json.has("imageMedium")) {
            if (json.isNull("imageMedium")) {
                objProxy.realmSet$imageMedium(null);
            } else {
                objProxy.realmSet$imageMedium((String) json.getString("imageMedium"));
            }
        }
        if (json.has("imageSmall")) {
            if (json.isNull("imageSmall")) {
                objProxy.realmSet$imageSmall(null);
            } else {
                objProxy.realmSet$imageSmall((String) json.getString("imageSmall"));
            }
        }
        if (json.has("imageMini")) {
            if (json.isNull("imageMini")) {
                objProxy.realmSet$imageMini(null);
            } else {
                objProxy.realmSet$imageMini((String) json.getString("imageMini"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                objProxy.realmSet$width(null);
            } else {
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
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                objProxy.realmSet$brand(null);
            } else {
                // The nested brand object goes through BrandRealmProxy with the same update flag.
                // The managed Brand it returns is what gets linked, which is why brand was held
                // back from row creation.
                Brand brandObj = BrandRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("brand"), update);
                objProxy.realmSet$brand(brandObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged Asset, then stores it through
     * realm.copyToRealm. A nested brand object is read recursively from the same reader.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Asset createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set as soon as an id name is seen, even with a null value. A stream without an id is
        // rejected only after the whole object has been consumed.
        boolean jsonHasPrimaryKey = false;
        // Built as a plain Asset, not a proxy, so the realmSet$ calls below, realmSet$id included,
        // write the object's own fields. The object is handed to realm.copyToRealm only after the whole
        // stream has been read.
        final Asset obj = new Asset();
        final AssetRealmProxyInterface objProxy = (AssetRealmProxyInterface) obj;
        // Names are matched exactly. A name matching no field has its value skipped at the end of
        // the chain, so extra JSON members are tolerated and ignored.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a value and skipValue for a JSON null. The null
                // branch still has to consume the token before the loop asks for the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("text")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$text((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$text(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                }
            } else if (name.equals("tip")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tip((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tip(null);
                }
            } else if (name.equals("rewardable")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Numeric fields use nextInt, so a value outside int range or not numeric
                    // makes the reader throw before anything is stored.
                    objProxy.realmSet$rewardable((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rewardable(null);
                }
            } else if (name.equals("image")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$image((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$image(null);
                }
            } else if (name.equals("imageMedium")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageMedium((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imageMedium(null);
                }
            } else if (name.equals("imageSmall")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageSmall((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imageSmall(null);
                }
            } else if (name.equals("imageMini")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imageMini((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imageMini(null);
                }
            } else if (name.equals("width")) {
                if (reader.peek() != JsonToken.NULL) {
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
            } else if (name.equals("brand")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The nested brand is read by BrandRealmProxy from this same reader. The loop
                    // then continues with the member that follows brand in the outer object.
                    Brand brandObj = BrandRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$brand(brandObj);
                } else {
                    reader.skipValue();
                    objProxy.realmSet$brand(null);
                }
            } else {
                reader.skipValue();
            }
        }
        // Closes the outer object before the key check, so a missing id throws with the reader
        // already past the object.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm stores the filled unmanaged Asset, brand included, and callers receive the
        // managed object it returns.
        return realm.copyToRealm(obj);
    }

    public static Asset copyOrUpdate(Realm realm, Asset object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Handles objects that some realm already manages. One from another thread is rejected,
        // and one from a realm at the same path is returned unchanged. Managed objects from a
        // realm at a different path fall through and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null) {
            BaseRealm context = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            if (context.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (context.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext holder = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for this whole call tree. An
        // Asset reached twice, for example through links that lead back to it, is therefore
        // processed once and the first result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Asset) cachedRealmObject;
        }
        Asset realmObject = null;
        // canUpdate starts as the update flag and drops to false when no row has the source's key,
        // which turns the call into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Asset.class);
            long pkColumnIndex = ((AssetColumnInfo) realm.schema.getColumnInfo(Asset.class)).idIndex;
            long rowIndex;
            // The key is read through the interface, so this works both for a plain Asset and for
            // a proxy from another realm.
            Number primaryKeyValue = ((AssetRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, primaryKeyValue.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Wraps the found row the same way createOrUpdateUsingJsonObject does, with
                    // acceptDefaultValue false and no excluded fields. The new proxy is cached
                    // before update runs, so a link chain that returns to this Asset resolves to
                    // the found row.
                    holder.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Asset.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.AssetRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    holder.clear();
                }
            }
        }
        // update overwrites the found row's non-key columns; copy creates a new row keyed by the
        // source's id.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static Asset copy(Realm realm, Asset newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Asset) cachedRealmObject;
        }
        // Creates the managed row with the source's id as key, acceptDefaultValue false and no
        // excluded fields.
        Asset realmObject = realm.createObjectInternal(Asset.class, ((AssetRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // The copy is cached before its fields and brand are filled. A link chain that returns to
        // this source then finds the new row instead of starting another copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        AssetRealmProxyInterface realmObjectSource = (AssetRealmProxyInterface) newObject;
        AssetRealmProxyInterface realmObjectCopy = (AssetRealmProxyInterface) realmObject;
        // Every non-key column is copied, nulls included, through the managed object's setters.
        realmObjectCopy.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectCopy.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectCopy.realmSet$text(realmObjectSource.realmGet$text());
        realmObjectCopy.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectCopy.realmSet$tip(realmObjectSource.realmGet$tip());
        realmObjectCopy.realmSet$rewardable(realmObjectSource.realmGet$rewardable());
        realmObjectCopy.realmSet$image(realmObjectSource.realmGet$image());
        realmObjectCopy.realmSet$imageMedium(realmObjectSource.realmGet$imageMedium());
        realmObjectCopy.realmSet$imageSmall(realmObjectSource.realmGet$imageSmall());
        realmObjectCopy.realmSet$imageMini(realmObjectSource.realmGet$imageMini());
        realmObjectCopy.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectCopy.realmSet$height(realmObjectSource.realmGet$height());

        Brand brandObj = ((AssetRealmProxyInterface) newObject).realmGet$brand();
        if (brandObj == null) {
            realmObjectCopy.realmSet$brand(null);
        } else {
            // A brand already handled in this call is taken from the cache. Otherwise
            // BrandRealmProxy.copyOrUpdate produces it, using the same update flag as this call.
            Brand cachebrand = (Brand) cache.get(brandObj);
            if (cachebrand != null) {
                realmObjectCopy.realmSet$brand(cachebrand);
            } else {
                realmObjectCopy.realmSet$brand(BrandRealmProxy.copyOrUpdate(realm, brandObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes one Asset as a new row, using the native table setters directly, and returns that
     * row's index.
     */
    public static long insert(Realm realm, Asset object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm at this same path is not written again; its
        // existing row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Asset.class);
        // The native table pointer is fetched once, so each column write below goes straight to
        // Table's static native setters.
        long tableNativePtr = table.getNativePtr();
        AssetRealmProxy.AssetColumnInfo columnInfo = (AssetRealmProxy.AssetColumnInfo) realm.schema.getColumnInfo(Asset.class);
        long pkColumnIndex = columnInfo.idIndex;
        Integer primaryKeyValue = ((AssetRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        // The key is looked up before any row is created. A null key matches a row whose key is
        // null, and any other key matches by int value.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
        }
        // A row is created only when the key is absent. When a row with that key already exists,
        // the key is handed to Table.throwDuplicatePrimaryKeyException instead of being reused.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before brand is handled, so a chain of links that leads back to
        // this Asset reuses this row.
        cache.put(object, rowIndex);
        String realmGet$title = ((AssetRealmProxyInterface) object).realmGet$title();
        // Null values are skipped rather than written as null, because the row was just created;
        // insertOrUpdate writes the nulls explicitly instead.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$type = ((AssetRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$text = ((AssetRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        String realmGet$description = ((AssetRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$tip = ((AssetRealmProxyInterface) object).realmGet$tip();
        if (realmGet$tip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipIndex, rowIndex, realmGet$tip, false);
        }
        Number realmGet$rewardable = ((AssetRealmProxyInterface) object).realmGet$rewardable();
        if (realmGet$rewardable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rewardableIndex, rowIndex, realmGet$rewardable.longValue(), false);
        }
        String realmGet$image = ((AssetRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        }
        String realmGet$imageMedium = ((AssetRealmProxyInterface) object).realmGet$imageMedium();
        if (realmGet$imageMedium != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageMediumIndex, rowIndex, realmGet$imageMedium, false);
        }
        String realmGet$imageSmall = ((AssetRealmProxyInterface) object).realmGet$imageSmall();
        if (realmGet$imageSmall != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageSmallIndex, rowIndex, realmGet$imageSmall, false);
        }
        String realmGet$imageMini = ((AssetRealmProxyInterface) object).realmGet$imageMini();
        if (realmGet$imageMini != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageMiniIndex, rowIndex, realmGet$imageMini, false);
        }
        Number realmGet$width = ((AssetRealmProxyInterface) object).realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width.longValue(), false);
        }
        Number realmGet$height = ((AssetRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height.longValue(), false);
        }
        Brand brandObj = ((AssetRealmProxyInterface) object).realmGet$brand();
        if (brandObj != null) {
            // A brand already written in this call is taken from the cache. Otherwise
            // BrandRealmProxy.insert writes it and returns its row index, and that index is what
            // the link stores.
            Long cacheBrand = cache.get(brandObj);
            if (cacheBrand == null) {
                cacheBrand = BrandRealmProxy.insert(realm, brandObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.brandIndex, rowIndex, cacheBrand, false);
        }
        return rowIndex;
    }

    /**
     * Runs the single insert's steps for each element, with the table, native pointer and column
     * info fetched once for the whole iterator. Elements already in the cache are skipped, and
     * managed elements from this realm only have their row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Asset.class);
        long tableNativePtr = table.getNativePtr();
        AssetRealmProxy.AssetColumnInfo columnInfo = (AssetRealmProxy.AssetColumnInfo) realm.schema.getColumnInfo(Asset.class);
        long pkColumnIndex = columnInfo.idIndex;
        Asset object;
        while (objects.hasNext()) {
            // The cast assumes every element of the iterator is an Asset.
            object = (Asset) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex;
                Number primaryKeyValue = ((AssetRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$title = ((AssetRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$type = ((AssetRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                }
                String realmGet$text = ((AssetRealmProxyInterface) object).realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
                }
                String realmGet$description = ((AssetRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$tip = ((AssetRealmProxyInterface) object).realmGet$tip();
                if (realmGet$tip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tipIndex, rowIndex, realmGet$tip, false);
                }
                Number realmGet$rewardable = ((AssetRealmProxyInterface) object).realmGet$rewardable();
                if (realmGet$rewardable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rewardableIndex, rowIndex, realmGet$rewardable.longValue(), false);
                }
                String realmGet$image = ((AssetRealmProxyInterface) object).realmGet$image();
                if (realmGet$image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
                }
                String realmGet$imageMedium = ((AssetRealmProxyInterface) object).realmGet$imageMedium();
                if (realmGet$imageMedium != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageMediumIndex, rowIndex, realmGet$imageMedium, false);
                }
                String realmGet$imageSmall = ((AssetRealmProxyInterface) object).realmGet$imageSmall();
                if (realmGet$imageSmall != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageSmallIndex, rowIndex, realmGet$imageSmall, false);
                }
                String realmGet$imageMini = ((AssetRealmProxyInterface) object).realmGet$imageMini();
                if (realmGet$imageMini != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageMiniIndex, rowIndex, realmGet$imageMini, false);
                }
                Number realmGet$width = ((AssetRealmProxyInterface) object).realmGet$width();
                if (realmGet$width != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width.longValue(), false);
                }
                Number realmGet$height = ((AssetRealmProxyInterface) object).realmGet$height();
                if (realmGet$height != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height.longValue(), false);
                }
                Brand brandObj = ((AssetRealmProxyInterface) object).realmGet$brand();
                if (brandObj != null) {
                    Long cacheBrand = cache.get(brandObj);
                    if (cacheBrand == null) {
                        cacheBrand = BrandRealmProxy.insert(realm, brandObj, cache);
                    }
                    table.setLink(columnInfo.brandIndex, rowIndex, cacheBrand, false);
                }
            }
        }
    }

    /**
     * Differs from insert in two ways. A row with a matching key is reused instead of being
     * reported as a duplicate, and every column is written, so a null in object clears the stored
     * value. The returned index is that of the reused or new row.
     */
    public static long insertOrUpdate(Realm realm, Asset object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(Asset.class);
        long tableNativePtr = table.getNativePtr();
        AssetRealmProxy.AssetColumnInfo columnInfo = (AssetRealmProxy.AssetColumnInfo) realm.schema.getColumnInfo(Asset.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        if (((AssetRealmProxyInterface) object).realmGet$id() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
        }
        // For example, id 7 with no stored row creates a row keyed 7, while id 7 already stored
        // reuses that row and overwrites its thirteen other columns.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$title = ((AssetRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            // The explicit null write is what clears a value left from an earlier write to a
            // reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$type = ((AssetRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$text = ((AssetRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        String realmGet$description = ((AssetRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$tip = ((AssetRealmProxyInterface) object).realmGet$tip();
        if (realmGet$tip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipIndex, rowIndex, realmGet$tip, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipIndex, rowIndex, false);
        }
        Number realmGet$rewardable = ((AssetRealmProxyInterface) object).realmGet$rewardable();
        if (realmGet$rewardable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.rewardableIndex, rowIndex, realmGet$rewardable.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rewardableIndex, rowIndex, false);
        }
        String realmGet$image = ((AssetRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
        }
        String realmGet$imageMedium = ((AssetRealmProxyInterface) object).realmGet$imageMedium();
        if (realmGet$imageMedium != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageMediumIndex, rowIndex, realmGet$imageMedium, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageMediumIndex, rowIndex, false);
        }
        String realmGet$imageSmall = ((AssetRealmProxyInterface) object).realmGet$imageSmall();
        if (realmGet$imageSmall != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageSmallIndex, rowIndex, realmGet$imageSmall, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageSmallIndex, rowIndex, false);
        }
        String realmGet$imageMini = ((AssetRealmProxyInterface) object).realmGet$imageMini();
        if (realmGet$imageMini != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageMiniIndex, rowIndex, realmGet$imageMini, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageMiniIndex, rowIndex, false);
        }
        Number realmGet$width = ((AssetRealmProxyInterface) object).realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widthIndex, rowIndex, false);
        }
        Number realmGet$height = ((AssetRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, rowIndex, false);
        }
        Brand brandObj = ((AssetRealmProxyInterface) object).realmGet$brand();
        if (brandObj != null) {
            Long cacheBrand = cache.get(brandObj);
            if (cacheBrand == null) {
                // A brand not yet in the cache is written through BrandRealmProxy.insertOrUpdate,
                // whose returned row index becomes the link.
                cacheBrand = BrandRealmProxy.insertOrUpdate(realm, brandObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.brandIndex, rowIndex, cacheBrand, false);
        } else {
            // A null brand clears any existing link instead of leaving the older one in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.brandIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Loop form of the single insertOrUpdate. The table handles are fetched once, cached elements
     * are skipped, and managed elements from this realm only have their row index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Asset.class);
        long tableNativePtr = table.getNativePtr();
        AssetRealmProxy.AssetColumnInfo columnInfo = (AssetRealmProxy.AssetColumnInfo) realm.schema.getColumnInfo(Asset.class);
        long pkColumnIndex = columnInfo.idIndex;
        Asset object;
        while (objects.hasNext()) {
            object = (Asset) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                long rowIndex;
                if (((AssetRealmProxyInterface) object).realmGet$id() == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AssetRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$title = ((AssetRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$type = ((AssetRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                String realmGet$text = ((AssetRealmProxyInterface) object).realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
                }
                String realmGet$description = ((AssetRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$tip = ((AssetRealmProxyInterface) object).realmGet$tip();
                if (realmGet$tip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tipIndex, rowIndex, realmGet$tip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tipIndex, rowIndex, false);
                }
                Number realmGet$rewardable = ((AssetRealmProxyInterface) object).realmGet$rewardable();
                if (realmGet$rewardable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.rewardableIndex, rowIndex, realmGet$rewardable.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rewardableIndex, rowIndex, false);
                }
                String realmGet$image = ((AssetRealmProxyInterface) object).realmGet$image();
                if (realmGet$image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
                }
                String realmGet$imageMedium = ((AssetRealmProxyInterface) object).realmGet$imageMedium();
                if (realmGet$imageMedium != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageMediumIndex, rowIndex, realmGet$imageMedium, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageMediumIndex, rowIndex, false);
                }
                String realmGet$imageSmall = ((AssetRealmProxyInterface) object).realmGet$imageSmall();
                if (realmGet$imageSmall != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageSmallIndex, rowIndex, realmGet$imageSmall, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageSmallIndex, rowIndex, false);
                }
                String realmGet$imageMini = ((AssetRealmProxyInterface) object).realmGet$imageMini();
                if (realmGet$imageMini != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageMiniIndex, rowIndex, realmGet$imageMini, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageMiniIndex, rowIndex, false);
                }
                Number realmGet$width = ((AssetRealmProxyInterface) object).realmGet$width();
                if (realmGet$width != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, rowIndex, realmGet$width.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.widthIndex, rowIndex, false);
                }
                Number realmGet$height = ((AssetRealmProxyInterface) object).realmGet$height();
                if (realmGet$height != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, rowIndex, realmGet$height.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, rowIndex, false);
                }
                Brand brandObj = ((AssetRealmProxyInterface) object).realmGet$brand();
                if (brandObj != null) {
                    Long cacheBrand = cache.get(brandObj);
                    if (cacheBrand == null) {
                        cacheBrand = BrandRealmProxy.insertOrUpdate(realm, brandObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.brandIndex, rowIndex, cacheBrand, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.brandIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Asset from a managed one, following links until the depth limit. The
     * cache maps each managed source to its copy together with the smallest depth at which it was
     * copied.
     */
    public static Asset createDetachedCopy(Asset realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the limit or for a null source. For example, with maxDepth 0 the Asset
        // at depth 0 is copied, and its brand is requested at depth 1, one past the limit.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Asset unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new Asset();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A source met again at the same or a deeper level was already copied at least that
            // deep, so the earlier copy is returned. A source met at a shallower level is refilled
            // from the current depth, so its links get more room. For example, an object first
            // reached at depth 2 and then at depth 1 is filled again one level deeper.
            if (currentDepth >= cachedObject.minDepth) {
                return (Asset) cachedObject.object;
            }
            unmanagedObject = (Asset) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        AssetRealmProxyInterface unmanagedCopy = (AssetRealmProxyInterface) unmanagedObject;
        AssetRealmProxyInterface realmSource = (AssetRealmProxyInterface) realmObject;

        // The id is copied as well, because the target is a plain Asset whose key setter writes
        // the field.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$text(realmSource.realmGet$text());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$tip(realmSource.realmGet$tip());
        unmanagedCopy.realmSet$rewardable(realmSource.realmGet$rewardable());
        unmanagedCopy.realmSet$image(realmSource.realmGet$image());
        unmanagedCopy.realmSet$imageMedium(realmSource.realmGet$imageMedium());
        unmanagedCopy.realmSet$imageSmall(realmSource.realmGet$imageSmall());
        unmanagedCopy.realmSet$imageMini(realmSource.realmGet$imageMini());
        unmanagedCopy.realmSet$width(realmSource.realmGet$width());
        unmanagedCopy.realmSet$height(realmSource.realmGet$height());
        // The depth grows by one for each link followed, which is what stops link cycles.
        unmanagedCopy.realmSet$brand(BrandRealmProxy.createDetachedCopy(realmSource.realmGet$brand(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key column of the managed realmObject from newObject, nulls included.
     * The key is left alone because copyOrUpdate matched the two objects by it. A nested brand is
     * resolved from the cache or through BrandRealmProxy.copyOrUpdate with update forced to true.
     */
    static Asset update(Realm realm, Asset realmObject, Asset newObject, Map<RealmModel, RealmObjectProxy> cache) {
        AssetRealmProxyInterface realmObjectTarget = (AssetRealmProxyInterface) realmObject;
        AssetRealmProxyInterface realmObjectSource = (AssetRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$text(realmObjectSource.realmGet$text());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$tip(realmObjectSource.realmGet$tip());
        realmObjectTarget.realmSet$rewardable(realmObjectSource.realmGet$rewardable());
        realmObjectTarget.realmSet$image(realmObjectSource.realmGet$image());
        realmObjectTarget.realmSet$imageMedium(realmObjectSource.realmGet$imageMedium());
        realmObjectTarget.realmSet$imageSmall(realmObjectSource.realmGet$imageSmall());
        realmObjectTarget.realmSet$imageMini(realmObjectSource.realmGet$imageMini());
        realmObjectTarget.realmSet$width(realmObjectSource.realmGet$width());
        realmObjectTarget.realmSet$height(realmObjectSource.realmGet$height());
        Brand brandObj = realmObjectSource.realmGet$brand();
        if (brandObj == null) {
            realmObjectTarget.realmSet$brand(null);
        } else {
            Brand cachebrand = (Brand) cache.get(brandObj);
            if (cachebrand != null) {
                realmObjectTarget.realmSet$brand(cachebrand);
            } else {
                realmObjectTarget.realmSet$brand(BrandRealmProxy.copyOrUpdate(realm, brandObj, true, cache));
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported without reading its row, since every getter starts with a
        // validity check.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces output such as Asset = proxy[{id:42},{title:null}, ... ,{brand:Brand}], with
        // the fields in schema order.
        StringBuilder stringBuilder = new StringBuilder("Asset = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tip:");
        stringBuilder.append(realmGet$tip() != null ? realmGet$tip() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewardable:");
        stringBuilder.append(realmGet$rewardable() != null ? realmGet$rewardable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageMedium:");
        stringBuilder.append(realmGet$imageMedium() != null ? realmGet$imageMedium() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageSmall:");
        stringBuilder.append(realmGet$imageSmall() != null ? realmGet$imageSmall() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageMini:");
        stringBuilder.append(realmGet$imageMini() != null ? realmGet$imageMini() : "null");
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
        stringBuilder.append("{brand:");
        // brand appears only as the word Brand or null; the linked object's contents are not
        // printed.
        stringBuilder.append(realmGet$brand() != null ? "Brand" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * The hash is built from the realm path, table name and row index, the same three things
     * equals compares, so field values do not affect it. The 64-bit row index is folded by XOR of
     * its two halves: 5 contributes 5, while 4294967297 (2^32 + 1) XORs the halves 1 and 1 and
     * contributes 0.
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
     * Two proxies are equal when they sit on the same row index of the same table in a realm at
     * the same path, whatever their field values are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison requires both sides to be exactly AssetRealmProxy, so a plain
        // Asset never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        AssetRealmProxy aAsset = (AssetRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aAsset.proxyState.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aAsset.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aAsset.proxyState.row.getIndex()) return false;

        return true;
    }

}
