// Stand-in for Realm's io.realm.RealmObject: base of the stored models; managed copies are the generated proxies.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    // The generated proxies use two names for the same pair: row/realm and a/b. Realm keeps both set.
    protected Row row;
    protected Realm realm;
    protected Row a;
    protected Realm b;

    public boolean isValid() {
        Realm owner = realm != null ? realm : b;
        return owner != null && !owner.isClosed();
    }

    Row managedRow() {
        return row != null ? row : a;
    }

    /** Sets both field pairs from whichever pair a proxy has set. */
    static <E extends RealmObject> E attach(E object) {
        if (object.managedRow() != null) {
            object.row = object.a = object.managedRow();
            object.realm = object.b = object.realm != null ? object.realm : object.b;
        }
        return object;
    }
}
