// Stand-in for Realm's io.realm.RealmResults: the managed objects a query found, in table order.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults() {
    }
}
