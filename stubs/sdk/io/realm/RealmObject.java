// Stand-in for Realm's io.realm.RealmObject: base of the stored models; managed copies are the generated proxies.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Row row;
    protected Realm realm;

    public boolean isValid() {
        return realm != null && !realm.isClosed();
    }
}
