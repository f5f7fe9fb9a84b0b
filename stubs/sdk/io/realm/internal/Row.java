// Stand-in for Realm's io.realm.internal.Row: one row of an in-memory Table.
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public String getString(long column) {
        return (String) table.cells(index)[(int) column];
    }

    public void setString(long column, String value) {
        table.cells(index)[(int) column] = value;
    }

    public void setNull(long column) {
        table.cells(index)[(int) column] = null;
    }

    public LinkView getLinkList(long column) {
        return (LinkView) table.cells(index)[(int) column];
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }
}
