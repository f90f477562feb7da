/*
 * Provides the Realm-managed form of FormattedAddressString, a model whose only persisted column
 * is a string primary key called name. FormattedAddressStringColumnInfo resolves that column's
 * index from the schema, and proxy instances take their Realm, row and column info from
 * BaseRealm.objectContext, which callers here fill with set() just before construction and clear()
 * in a finally block. Static helpers turn unmanaged objects or JSON into rows. Each one looks up
 * an existing row by name first, with a null name matched through a separate null search, and then
 * reuses the row, throws, or creates a new one. Identity-based equality and hashing, plus
 * depth-limited detached copies, complete the proxy contract.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.sylefen.mobile.model.FormattedAddressString;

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

public class FormattedAddressStringRealmProxy extends FormattedAddressString
    implements RealmObjectProxy, FormattedAddressStringRealmProxyInterface {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo always hands out this same
   * instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Holds exactly one entry, "name". It is wrapped as unmodifiable, so callers of getFieldNames
   * cannot change it.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> field_names = new ArrayList<String>(1);
    field_names.add("name");
    FIELD_NAMES = Collections.unmodifiableList(field_names);
  }

  /**
   * Stays null until realm$injectObjectContext copies it from the thread's object context; the
   * getters read the column index from it.
   */
  private FormattedAddressStringColumnInfo columnInfo;
  /**
   * Assigned only by realm$injectObjectContext. Every accessor dereferences it, so a proxy used
   * before injection fails with a NullPointerException.
   */
  private ProxyState<FormattedAddressString> proxyState;

  /**
   * Records where the name column sits in the "FormattedAddressString" object schema. super(1)
   * sizes the base class for this single column.
   */
  static final class FormattedAddressStringColumnInfo extends ColumnInfo {
    long nameColumnIndex;

    FormattedAddressStringColumnInfo(OsSchemaInfo schemaInfo) {
      super(1);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FormattedAddressString");
      this.nameColumnIndex = addColumnDetails("name", objectSchemaInfo);
    }

    /**
     * Copies only nameColumnIndex. Both arguments are cast, so passing column info for another
     * model throws ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final FormattedAddressStringColumnInfo src_ = (FormattedAddressStringColumnInfo) src;
      final FormattedAddressStringColumnInfo dst_ = (FormattedAddressStringColumnInfo) dst;
      dst_.nameColumnIndex = src_.nameColumnIndex;
    }
  }

  /**
   * proxyState must already be non-null when this body runs. realm$injectObjectContext is the
   * method here that assigns it, from the context the static helpers set just before calling new.
   */
  FormattedAddressStringRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Returns early once proxyState exists, so a second call cannot replace the row or Realm of a
   * proxy that is already bound. It relies on set() having been called on the context beforehand.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext threadContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    this.columnInfo = (FormattedAddressStringColumnInfo) threadContext.columnInfo;
    this. proxyState = new ProxyState<FormattedAddressString>(this);
    proxyState.realm = threadContext.realm;
    proxyState.row = threadContext.row;
    proxyState.acceptDefaultValue = threadContext.acceptDefaultValue;
    proxyState.excludeFields = threadContext.excludeFields;
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    // Checks that the Realm is still usable before the row is read; on a failing check an
    // exception is thrown and nothing is read.
    proxyState.realm.checkIfValid();
    return (java.lang.String) proxyState.row.getString(columnInfo.nameColumnIndex);
  }

  @Override
  public void realmSet$name(String value) {
    // While construction is in progress the call returns without writing anything. Afterwards it
    // runs the validity check and then always throws, so name can never change on a managed
    // object.
    if (proxyState.underConstruction) {
      // The primary key may only be set while the object is still under construction.
      return;
    }

    proxyState.realm.checkIfValid();
    throw new RealmException(
        "Primary key field 'name' cannot be changed after object was created.");
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares one string property, "name". Its name and count must match
    // FormattedAddressStringColumnInfo and FIELD_NAMES.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("FormattedAddressString", 1);
    builder.addPersistedProperty("name", RealmFieldType.STRING, true, true, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Makes a new instance on every call by resolving the column index from the given schema.
   */
  public static FormattedAddressStringColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new FormattedAddressStringColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "FormattedAddressString";
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * With update set, the method first searches for a row whose name equals the JSON value. For
   * example, {"name":"Main St"} with a matching row gives a proxy bound to that row and writes
   * nothing. Without a match, or with update false, a new row keyed by that name is created. No
   * other JSON key is read.
   */
  @SuppressWarnings("cast")
  public static FormattedAddressString createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update)
      throws JSONException {
    final List<String> excludeFields = Collections.emptyList();
    FormattedAddressString obj = null;
    if (update) {
      Table table = realm.getTable(FormattedAddressString.class);
      FormattedAddressStringColumnInfo columnInfo = (FormattedAddressStringColumnInfo) realm.schema.getColumnInfo(FormattedAddressString.class);
      long pkColumnIndex = columnInfo.nameColumnIndex;
      long rowIndex = Table.NO_MATCH;
      if (json.isNull("name")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("name"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The context is filled only for the proxy constructor and cleared in finally, so a
        // failure during construction cannot leave a stale row for the next proxy created on this
        // thread.
        final BaseRealm.RealmObjectContext contextHolder = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
          contextHolder.set(realm, table.getUncheckedRow(rowIndex),
              realm.schema.getColumnInfo(FormattedAddressString.class), false, Collections.emptyList());
          obj = new FormattedAddressStringRealmProxy();
        } finally {
          contextHolder.clear();
        }
      }
    }
    if (obj == null) {
      // This check runs only when no existing row was reused, so a new object is never created
      // without a key.
      if (!json.has("name")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
      }
      if (json.isNull("name")) {
        obj = (FormattedAddressStringRealmProxy) realm.createObjectInternal(FormattedAddressString.class, null, true, excludeFields);
      } else {
        obj = (FormattedAddressStringRealmProxy) realm.createObjectInternal(FormattedAddressString.class, json.getString("name"), true, excludeFields);
      }
    }
    return obj;
  }

  /**
   * Reads the whole object into an unmanaged FormattedAddressString and skips every key other than
   * "name". It then persists the object with copyToRealm.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static FormattedAddressString createUsingJsonStream(Realm realm,
      JsonReader reader) throws IOException {
    FormattedAddressString obj = new FormattedAddressString();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("name")) {
        if (reader.peek() == JsonToken.NULL) {
          // skipValue consumes the JSON null token before the key is set to null; otherwise the
          // reader would stay on that token.
          reader.skipValue();
          ((FormattedAddressStringRealmProxyInterface) obj).realmSet$name(null);
        } else {
          ((FormattedAddressStringRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
        }
        // An explicit null still counts as the key being present; only an absent "name" causes the
        // exception below.
        jsonHasPrimaryKey = true;
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
    }
    return realm.copyToRealm(obj);
  }

  /**
   * Returns the managed equivalent of object. A managed object from a Realm with the same path is
   * returned as is. An object already in cache gives its earlier result, so the same instance in
   * one graph maps to one managed object. Otherwise, with update set, a row found by name is
   * reused through update(); in every other case copy() makes a new row.
   */
  public static FormattedAddressString copyOrUpdate(Realm realm,
      FormattedAddressString object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().realm;
      // The mismatch check comes before the same-getPath() shortcut, so an object from a Realm with a
      // different threadId value always throws and is never returned as is.
      if (otherRealm != null && otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Already managed by a Realm with the same getPath() value, so it is returned unchanged and no new
      // row is made.
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext contextHolder = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    Object cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (FormattedAddressString) cachedRealmObject;
    } else {
      FormattedAddressStringRealmProxy realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(FormattedAddressString.class);
        FormattedAddressStringColumnInfo columnInfo = (FormattedAddressStringColumnInfo) realm.schema.getColumnInfo(FormattedAddressString.class);
        long pkColumnIndex = columnInfo.nameColumnIndex;
        long rowIndex = Table.NO_MATCH;
        // A null name cannot be passed to the string search, so null keys are found with
        // findFirstNull instead.
        if (((FormattedAddressStringRealmProxyInterface) object).realmGet$name() == null) {
          rowIndex = table.findFirstNull(pkColumnIndex);
        } else {
          rowIndex = table.findFirstString(pkColumnIndex, ((FormattedAddressStringRealmProxyInterface) object).realmGet$name());
        }
        if (rowIndex == Table.NO_MATCH) {
          // No row has this key, so the object is copied as a new row even though update was
          // requested.
          canUpdate = false;
        } else {
          try {
            contextHolder.set(realm, table.getUncheckedRow(rowIndex),
                realm.schema.getColumnInfo(FormattedAddressString.class), false, Collections.emptyList());
            realmObject = new FormattedAddressStringRealmProxy();
            // Registered before update() runs, so later lookups of the same source object in this
            // cache return this proxy.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            contextHolder.clear();
          }
        }
      }
      if (canUpdate) {
        return update(realm, realmObject, object, cache);
      } else {
        return copy(realm, object, update, cache);
      }
    }
  }

  /**
   * Creates a row whose key is newObject's name and records it in cache, so a repeat call with the
   * same object returns the first result instead of creating a second row.
   */
  public static FormattedAddressString copy(Realm realm,
      FormattedAddressString newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    Object cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (FormattedAddressString) cachedRealmObject;
    } else {
      FormattedAddressString realmObject = realm.createObjectInternal(
          FormattedAddressString.class, ((FormattedAddressStringRealmProxyInterface) newObject).realmGet$name(), false, Collections.emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      return realmObject;
    }
  }

  /**
   * Writes one unmanaged object and returns its row index. An existing row with the same name
   * always triggers throwDuplicatePrimaryKeyException, so insert never reuses a row. For example,
   * inserting name "A" when "A" exists throws; when it is absent a new row is made and its index
   * is cached.
   */
  public static long insert(Realm realm, FormattedAddressString object,
      Map<RealmModel, Long> cache) {
    // Already managed by a Realm with the same getPath() value, so its current row is returned and
    // nothing is inserted.
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
        && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
    }
    // Table and column index are fetched for each call here; the Iterator overload fetches them
    // once for the whole batch.
    Table table = realm.getTable(FormattedAddressString.class);
    long tableNativePtr = table.getNativePtr();
    FormattedAddressStringColumnInfo columnInfo = (FormattedAddressStringColumnInfo) realm.schema.getColumnInfo(FormattedAddressString.class);
    long pkColumnIndex = columnInfo.nameColumnIndex;
    long rowIndex = Table.NO_MATCH;
    String realmGetterResult2 = ((FormattedAddressStringRealmProxyInterface) object).realmGet$name();
    if (realmGetterResult2 == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGetterResult2);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGetterResult2);
    } else {
      Table.throwDuplicatePrimaryKeyException((Object) realmGetterResult2);
    }
    cache.put(object, rowIndex);
    return rowIndex;
  }

  /**
   * Processes objects in iteration order. Objects already in cache are skipped, so a duplicate
   * reference in the iterator is written only once. Duplicate keys in the table throw, as in the
   * single-object insert.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(FormattedAddressString.class);
    long tableNativePtr = table.getNativePtr();
    FormattedAddressStringColumnInfo columnInfo = (FormattedAddressStringColumnInfo) realm.schema.getColumnInfo(FormattedAddressString.class);
    long pkColumnIndex = columnInfo.nameColumnIndex;
    FormattedAddressString object = null;
    while (objects.hasNext()) {
      object = (FormattedAddressString) objects.next();
      if (!cache.containsKey(object)) {
        // Objects already managed by a Realm with the same getPath() value only record their existing
        // row; nothing is written.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
            && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        String realmGetterResult2 = ((FormattedAddressStringRealmProxyInterface) object).realmGet$name();
        if (realmGetterResult2 == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGetterResult2);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGetterResult2);
        } else {
          // Two distinct unmanaged objects with the same name in one batch reach this throw,
          // because the first one has already created the row.
          Table.throwDuplicatePrimaryKeyException((Object) realmGetterResult2);
        }
        cache.put(object, rowIndex);
      }
    }
  }

  /**
   * Same as insert except that a matching row is reused rather than treated as a duplicate. Name
   * is the only column, so a reused row needs no further writes, and its index is cached and
   * returned.
   */
  public static long insertOrUpdate(Realm realm, FormattedAddressString object,
      Map<RealmModel, Long> cache) {
    // Already managed by a Realm with the same getPath() value, so its current row is returned as is.
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
        && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
    }
    Table table = realm.getTable(FormattedAddressString.class);
    long tableNativePtr = table.getNativePtr();
    FormattedAddressStringColumnInfo columnInfo = (FormattedAddressStringColumnInfo) realm.schema.getColumnInfo(FormattedAddressString.class);
    long pkColumnIndex = columnInfo.nameColumnIndex;
    long rowIndex = Table.NO_MATCH;
    String realmGetterResult2 = ((FormattedAddressStringRealmProxyInterface) object).realmGet$name();
    if (realmGetterResult2 == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGetterResult2);
    }
    // A row is created only when the key is absent; an existing row for the key is left untouched.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGetterResult2);
    }
    cache.put(object, rowIndex);
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. It resolves the table once and caches each row index so repeated
   * references are looked up only once.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(FormattedAddressString.class);
    long tableNativePtr = table.getNativePtr();
    FormattedAddressStringColumnInfo columnInfo = (FormattedAddressStringColumnInfo) realm.schema.getColumnInfo(FormattedAddressString.class);
    long pkColumnIndex = columnInfo.nameColumnIndex;
    FormattedAddressString object = null;
    while (objects.hasNext()) {
      object = (FormattedAddressString) objects.next();
      if (!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
            && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
          continue;
        }
        long rowIndex = Table.NO_MATCH;
        String realmGetterResult2 = ((FormattedAddressStringRealmProxyInterface) object).realmGet$name();
        if (realmGetterResult2 == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGetterResult2);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGetterResult2);
        }
        cache.put(object, rowIndex);
      }
    }
  }

  /**
   * Builds an unmanaged copy up to maxDepth. With maxDepth 0, a call at depth 0 returns a copy,
   * while depth 1 exceeds the limit and gives null. A cached entry is returned as is when
   * currentDepth is at least its minDepth. A shallower visit, such as depth 1 against a cached
   * minDepth of 2, reuses the same instance, lowers minDepth to 1 and refills its fields.
   */
  public static FormattedAddressString createDetachedCopy(FormattedAddressString realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    FormattedAddressString standaloneObject;
    if (cachedObject == null) {
      standaloneObject = new FormattedAddressString();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (FormattedAddressString) cachedObject.object;
      } else {
        standaloneObject = (FormattedAddressString) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    ((FormattedAddressStringRealmProxyInterface) standaloneObject).realmSet$name(((FormattedAddressStringRealmProxyInterface) realmObject).realmGet$name());
    return standaloneObject;
  }

  /**
   * The only column is the primary key, which copyOrUpdate already matched when it found this row,
   * so nothing is written and realmObject is returned unchanged.
   */
  static FormattedAddressString update(Realm realm, FormattedAddressString realmObject,
      FormattedAddressString newObject,
      Map<RealmModel, RealmObjectProxy> cache) {
    return realmObject;
  }

  /**
   * For a valid object named "Main St" this yields "FormattedAddressString = proxy[{name:Main
   * St}]". A null name prints as null, and an invalid object is never read.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("FormattedAddressString = proxy[");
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

  @Override
  public int hashCode() {
    // Combines the same three values that equals compares, so equal proxies always get equal hash
    // codes.
    String realmName = proxyState.realm.getPath();
    String tableName = proxyState.row.getTable().getName();
    long currentRow = proxyState.row.getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into an int by XOR-ing its high and low halves; for row 5 the
    // high half is 0, so 5 is added.
    result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Equal means the same getPath() value, the same table name and the same row. Field values are never
    // compared.
    if (this == o) return true;
    if (o == null) return false;
    // An exact class match is required, so an unmanaged FormattedAddressString is never equal to a
    // proxy, even when the names match.
    if (getClass() != o.getClass()) return false;

    FormattedAddressStringRealmProxy aFormattedAddressString = (FormattedAddressStringRealmProxy)o;

    String path = proxyState.realm.getPath();
    String otherPath = aFormattedAddressString.proxyState.realm.getPath();
    // The null-aware comparison treats two null paths as equal rather than throwing.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aFormattedAddressString.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // After the path and table checks, the row index alone decides equality.
    if (proxyState.row.getIndex() != aFormattedAddressString.proxyState.row.getIndex()) return false;

    return true;
  }
}
