// Stand-in for Realm Java's io.realm.RealmResults: a live view of the store (objects added or
// deleted later show up on the next read); iterators walk a snapshot, so deleting while iterating is safe.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Comparator<E> order;

    RealmResults(Realm realm, Class<E> clazz, Comparator<E> order) {
        this.realm = realm;
        this.clazz = clazz;
        this.order = order;
    }

    private List<E> rows() {
        List<E> list = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject o : realm.store) {
                if (clazz.isInstance(o)) list.add(clazz.cast(o));
            }
        }
        if (order != null) list.sort(order);
        return list;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    /** Sorted on a field of the model (null first when ascending). */
    @SuppressWarnings("unchecked")
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final Field f;
        try {
            f = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("Field not found: " + fieldName);
        }
        f.setAccessible(true);
        Comparator<E> c = (a, b) -> {
            try {
                Comparable<Object> x = (Comparable<Object>) f.get(a);
                Object y = f.get(b);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        return new RealmResults<>(realm, clazz, sortOrder == Sort.DESCENDING ? c.reversed() : c);
    }
}
