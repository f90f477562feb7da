/*
 * Stand-in for Realm Java (4.x API), which cannot load its native core on a desktop JVM. Objects are
 * kept in memory, one store per configuration file shared by every Realm instance of it; the store
 * holds plain copies of the model objects and finds them again by reflection on their fields. A
 * commit tells the watchers of each stored object that it changed (its fields, or those of an object
 * it links to), as Realm's object notifications do.
 */
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final int UPDATE = 1, DETACH = 2;
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> CACHE = ThreadLocal.withInitial(HashMap::new);
    private static final List<WeakReference<Object>> DELETED = new ArrayList<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final Store store;
    private final String path;
    private int references;
    private boolean closed;
    private Map<Class<?>, List<Object>> snapshot; // the tables at beginTransaction, while one is open
    private Map<Object, List<Object>> watchedBefore; // the watched objects' fields at beginTransaction

    private Realm(String path) {
        this.path = path;
        synchronized (Realm.class) {
            store = STORES.computeIfAbsent(path, p -> new Store());
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    /** Like Realm, one reference-counted instance per thread and configuration. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        Realm realm = CACHE.get().computeIfAbsent(configuration.path, Realm::new);
        realm.references++;
        return realm;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed || --references > 0) return;
        if (snapshot != null) cancelTransaction();
        closed = true;
        CACHE.get().remove(path, this);
    }

    /**
     * Unlike Realm, whose beginTransaction waits while another thread holds the write lock,
     * nothing here blocks: transactions on several threads can be open on one store at once, and
     * writers only counts them.
     */
    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        synchronized (store) {
            snapshot = new HashMap<>();
            store.tables.forEach((type, table) -> snapshot.put(type, new ArrayList<>(table)));
            watchedBefore = new IdentityHashMap<>();
            for (Object object : store.watchers.keySet()) watchedBefore.put(object, state(object, true));
            store.writers++;
        }
    }

    public void commitTransaction() {
        checkWrite();
        List<Runnable> notify = new ArrayList<>();
        synchronized (store) {
            store.watchers.forEach((object, watchers) -> {
                List<Object> before = watchedBefore.get(object);
                // Only a changed field, of the object or of an object it links to directly, wakes
                // its watchers; a deleted object keeps its fields as they were, so its deletion is
                // not reported, whereas Realm also notifies an object's listeners when it is
                // deleted.
                if (before != null && !before.equals(state(object, true))) notify.addAll(watchers);
            });
            snapshot = null;
            watchedBefore = null;
            store.writers--;
        }
        // Watchers run at once on the committing thread, before commitTransaction returns; Realm
        // instead delivers change notifications later, on the looper of the thread that added the
        // listener.
        for (Runnable watcher : notify) watcher.run();
    }

    void cancelTransaction() {
        checkWrite();
        synchronized (store) {
            // Only which objects each table holds is put back: field values written onto objects
            // already stored, and objects marked by markDeleted, stay as they are, whereas Realm's
            // cancelTransaction discards every change made in the transaction.
            store.tables.clear();
            store.tables.putAll(snapshot);
            snapshot = null;
            watchedBefore = null;
            store.writers--;
        }
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (snapshot != null) cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * The object returned is the stored instance itself, a plain object: unlike a Realm proxy, its
     * fields can be set outside a transaction without an error, and such writes change the store
     * at once.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        if (object != null && primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return save(object, UPDATE);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        if (objects != null) for (E object : objects) managed.add(copyToRealmOrUpdate(object));
        return managed;
    }

    public void insertOrUpdate(RealmModel object) {
        save(object, UPDATE);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) save(object, UPDATE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        synchronized (store) {
            if (realmObject == null || !containsSame(store.table(realmObject.getClass()), realmObject)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            return (E) copy(realmObject, DETACH, new IdentityHashMap<>());
        }
    }

    public void deleteAll() {
        checkWrite();
        synchronized (store) {
            for (List<Object> table : store.tables.values()) for (Object object : table) markDeleted(object);
            store.tables.clear();
        }
    }

    /**
     * Only closing is checked here; using an instance on a thread other than the one that got it
     * raises no error, while Realm throws IllegalStateException for access from an incorrect
     * thread.
     */
    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    void checkWrite() {
        checkOpen();
        if (snapshot == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
    }

    @SuppressWarnings("unchecked")
    private <E> E save(E object, int mode) {
        checkWrite();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        synchronized (store) {
            return (E) copy(object, mode, new IdentityHashMap<>());
        }
    }

    /** Stores (UPDATE) or detaches (DETACH) the object and the models it links to. */
    private Object copy(Object source, int mode, Map<Object, Object> done) {
        Object target = done.get(source);
        if (target != null) return target;
        List<Object> table = mode == DETACH ? null : store.table(source.getClass());
        if (table != null && containsSame(table, source)) return source;
        Field key = table == null ? null : primaryKey(source.getClass());
        if (key != null) {
            Object value = read(key, source);
            for (Object stored : table) if (same(read(key, stored), value)) target = stored;
        }
        if (target == null) {
            target = newInstance(source.getClass());
            if (table != null) table.add(target);
        }
        done.put(source, target);
        for (Field field : fields(source.getClass())) write(field, target, copyValue(read(field, source), mode, done));
        return target;
    }

    private Object copyValue(Object value, int mode, Map<Object, Object> done) {
        if (value instanceof RealmModel) return copy(value, mode, done);
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (!(value instanceof RealmList)) return value;
        RealmList<Object> list = new RealmList<>();
        for (Object item : (RealmList<?>) value) list.add(item instanceof RealmModel ? copy(item, mode, done) : item);
        return list;
    }

    /**
     * The object's field values, linked objects by identity; with links, followed by the field values
     * of each object it links to directly.
     */
    private static List<Object> state(Object object, boolean links) {
        List<Object> state = new ArrayList<>();
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmList) {
                List<Object> items = new ArrayList<>();
                for (Object item : (RealmList<?>) value) items.add(item instanceof RealmModel ? new Identity(item) : item);
                state.add(items);
            } else {
                state.add(value instanceof RealmModel ? new Identity(value) : value instanceof Date ? ((Date) value).getTime() : value);
            }
            if (links && value instanceof RealmModel) state.add(state(value, false));
        }
        return state;
    }

    /** The store holding this object as a managed one, or null. */
    static Store storeOf(Object object) {
        List<Store> stores;
        synchronized (Realm.class) {
            stores = new ArrayList<>(STORES.values());
        }
        for (Store store : stores) {
            synchronized (store) {
                if (containsSame(store.table(object.getClass()), object)) return store;
            }
        }
        return null;
    }

    static void markDeleted(Object object) {
        synchronized (DELETED) {
            DELETED.removeIf(ref -> ref.get() == null);
            DELETED.add(new WeakReference<>(object));
        }
    }

    static boolean wasDeleted(Object object) {
        synchronized (DELETED) {
            for (WeakReference<Object> ref : DELETED) if (ref.get() == object) return true;
            return false;
        }
    }

    static boolean containsSame(List<?> list, Object object) {
        for (Object item : list) if (item == object) return true;
        return false;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }

    /** The instance fields of the class and its superclasses; Kotlin properties are fields of the same name. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Every non-static field is stored and compared, including transient fields
                    // and fields marked @Ignore, which Realm never stores.
                    if (Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) if (field.getName().equals(name)) return field;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' not found in class '" + type.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read field " + field.getName(), e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write field " + field.getName(), e);
        }
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + type.getName() + " (a constructor without arguments is needed)", e);
        }
    }

    /** An object compared by identity, as a link. */
    private static final class Identity {
        final Object object;

        Identity(Object object) {
            this.object = object;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).object == object;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(object);
        }
    }

    /** The tables of one configuration: managed objects by class, and who watches which object. */
    static final class Store {
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        final Map<Object, List<Runnable>> watchers = new IdentityHashMap<>();
        int writers;

        synchronized void watch(Object object, Runnable watcher) {
            watchers.computeIfAbsent(object, o -> new ArrayList<>()).add(watcher);
        }

        synchronized void unwatch(Object object, Runnable watcher) {
            List<Runnable> list = watchers.get(object);
            if (list != null && list.remove(watcher) && list.isEmpty()) watchers.remove(object);
        }

        List<Object> table(Class<?> type) {
            return tables.computeIfAbsent(type, t -> new ArrayList<>());
        }

        void delete(Object object) {
            table(object.getClass()).removeIf(item -> item == object);
            markDeleted(object);
        }
    }
}
