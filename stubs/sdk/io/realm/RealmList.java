// Stand-in for Realm's io.realm.RealmList: a plain list until managed, then backed by a link list of rows.
package io.realm;

import io.realm.internal.LinkView;
import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList() {
        unmanaged = new ArrayList<E>();
        clazz = null;
        view = null;
        realm = null;
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        unmanaged = null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        if (view == null) {
            return unmanaged.get(location);
        }
        realm.checkIfValid();
        return realm.proxy(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return view == null ? unmanaged.size() : view.size();
    }

    @Override
    public void add(int location, E object) {
        if (view == null) {
            unmanaged.add(location, object);
            return;
        }
        realm.checkIfValid();
        Row row = object.row;
        // A stored list only takes an appended stored object here, and remove and set throw
        // AbstractList's UnsupportedOperationException, unlike Realm, which can insert at any
        // index, remove and replace.
        if (row == null || location != view.size()) {
            throw new IllegalArgumentException("Only objects stored in this Realm can be appended to a stored list.");
        }
        view.add(row.getIndex());
        modCount++;
    }

    @Override
    public void clear() {
        if (view == null) {
            unmanaged.clear();
        } else {
            realm.checkIfValid();
            view.clear();
        }
        modCount++;
    }
}
