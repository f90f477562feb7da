/*
 * Stand-in for Realm Java's RealmQuery; Realm cannot load its native core on a desktop JVM.
 * Conditions are checked by reflection on the model's field names ("user.id" follows a link).
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Realm.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> Realm.same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> Realm.same(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return where(fieldName, v -> v != null && ((Date) v).before(value));
    }

    public RealmResults<E> findAll() {
        // These results are fixed when the call returns; Realm's findAll gives live results that
        // change after later commits.
        return new RealmResults<>(realm, select());
    }

    public E findFirst() {
        List<E> found = select();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Function<Object, Object> value = path(fieldName);
        Comparator<Object> byValue = Comparator.nullsFirst((a, b) -> ((Comparable<Object>) a).compareTo(b));
        Comparator<E> order = Comparator.comparing(value::apply, byValue);
        List<E> found = select();
        found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, found);
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
        realm.checkOpen();
        Function<Object, Object> value = path(fieldName);
        conditions.add(object -> test.test(value.apply(object)));
        return this;
    }

    /** Reads the field, or the chain of linked fields, of a stored object; a null link gives null. */
    private Function<Object, Object> path(String fieldName) {
        List<Field> fields = new ArrayList<>();
        Class<?> type = clazz;
        for (String name : fieldName.split("\\.")) {
            Field field = Realm.field(type, name);
            fields.add(field);
            type = field.getType();
        }
        return object -> {
            Object value = object;
            for (Field field : fields) value = value == null ? null : Realm.read(field, value);
            return value;
        };
    }

    private List<E> select() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        synchronized (realm.store) {
            for (Object object : realm.store.table(clazz)) {
                if (conditions.stream().allMatch(condition -> condition.test(object))) found.add(clazz.cast(object));
            }
        }
        return found;
    }
}
