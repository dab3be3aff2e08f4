// Stand-in for Realm Java (io.realm.Realm): the real one needs native libraries that no JVM loads.
// Objects are kept in memory, one store per configuration name, for the life of the process.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm implements Closeable {
    private static final Map<String, List<RealmObject>> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    final List<RealmObject> store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        synchronized (stores) {
            List<RealmObject> s = stores.get(configuration.name);
            if (s == null) stores.put(configuration.name, s = new ArrayList<>());
            store = s;
        }
    }

    /** Nothing to load here; gives the default configuration ("default.realm") until another is set. */
    public static void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return new Realm(defaultConfiguration);
    }

    /** Runs the transaction holding the store's lock, so transactions on one store don't interleave. */
    public void executeTransaction(Transaction transaction) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        synchronized (store) {
            transaction.execute(this);
        }
    }

    /** Keeps the object in this Realm's store and returns it (the object itself is the managed one). */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            object.store = store;
            store.add(object);
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
