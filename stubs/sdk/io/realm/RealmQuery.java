// Stand-in for Realm's io.realm.RealmQuery: equalTo conditions (also across a link list, "items.value"), all of which must hold.
package io.realm;

import io.realm.internal.ColumnType;
import io.realm.internal.LinkView;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<String[]>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        Table table = realm.getTable(clazz);
        // The results are a snapshot filled once by this scan, unlike Realm, whose results update
        // as the stored data changes.
        RealmResults<E> results = new RealmResults<E>();
        for (long i = 0; i < table.size(); i++) {
            boolean all = true;
            for (String[] condition : conditions) {
                all = all && matches(table.getUncheckedRow(i), condition[0].split("\\."), 0, condition[1]);
            }
            if (all) {
                results.add(realm.proxy(clazz, i));
            }
        }
        return results;
    }

    /** A link-list step matches when any linked row matches the rest of the path. */
    private static boolean matches(Row row, String[] path, int step, String value) {
        Table table = row.getTable();
        long column = table.getColumnIndex(path[step]);
        if (column == -1) {
            throw new IllegalArgumentException("Field '" + path[step] + "' not found in " + table.getName());
        }
        if (table.getColumnType(column) != ColumnType.LINK_LIST) {
            String cell = row.getString(column);
            return value == null ? cell == null : value.equals(cell);
        }
        if (step + 1 == path.length) {
            throw new IllegalArgumentException("Field '" + path[step] + "' is a list; name one of its fields.");
        }
        LinkView links = row.getLinkList(column);
        for (int i = 0; i < links.size(); i++) {
            if (matches(links.getTargetTable().getUncheckedRow(links.getTargetRowIndex(i)), path, step + 1, value)) {
                return true;
            }
        }
        return false;
    }
}
