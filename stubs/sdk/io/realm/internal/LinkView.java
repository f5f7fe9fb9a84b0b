// Stand-in for Realm's io.realm.internal.LinkView: an ordered list of row indices in a target table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class LinkView {
    private final Table target;
    private final List<Long> rowIndices = new ArrayList<Long>();

    LinkView(Table target) {
        this.target = target;
    }

    public void clear() {
        rowIndices.clear();
    }

    public void add(long rowIndex) {
        rowIndices.add(rowIndex);
    }

    public long getTargetRowIndex(int position) {
        return rowIndices.get(position);
    }

    public int size() {
        return rowIndices.size();
    }

    public Table getTargetTable() {
        return target;
    }
}
