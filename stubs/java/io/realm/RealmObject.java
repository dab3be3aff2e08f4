// Stand-in for Realm Java's io.realm.RealmObject: a model object knows the store it was put in.
package io.realm;

import java.util.Iterator;
import java.util.List;

public abstract class RealmObject {
    transient List<RealmObject> store;

    public final void deleteFromRealm() {
        if (store == null) throw new IllegalStateException("Object not managed by Realm");
        synchronized (store) {
            for (Iterator<RealmObject> it = store.iterator(); it.hasNext(); ) {
                if (it.next() == this) it.remove();
            }
        }
        store = null;
    }
}
