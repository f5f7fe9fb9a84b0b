// Stand-in for Realm's io.realm.internal.Table: an in-memory table of string and link-list columns.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Table {
    public static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<Boolean> nullable = new ArrayList<Boolean>();
    private final List<Table> linkTargets = new ArrayList<Table>();
    private final Set<Long> searchIndices = new HashSet<Long>();
    private final List<Object[]> rows = new ArrayList<Object[]>();
    private long primaryKey = NO_PRIMARY_KEY;

    Table(String name) {
        this.name = name;
    }

    private long addColumn(ColumnType type, String columnName, boolean isNullable, Table target) {
        columnNames.add(columnName);
        columnTypes.add(type);
        nullable.add(isNullable);
        linkTargets.add(target);
        return columnNames.size() - 1;
    }

    public long addColumn(ColumnType type, String columnName, boolean isNullable) {
        return addColumn(type, columnName, isNullable, null);
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        return addColumn(type, columnName, true, target);
    }

    /** -1 when there is no such column */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public boolean isColumnNullable(long column) {
        return nullable.get((int) column);
    }

    public boolean hasSameSchema(Table other) {
        return other != null && name.equals(other.name) && columnNames.equals(other.columnNames)
                && columnTypes.equals(other.columnTypes);
    }

    /** An empty name removes the primary key */
    public void setPrimaryKey(String columnName) {
        primaryKey = columnName.isEmpty() ? NO_PRIMARY_KEY : getColumnIndex(columnName);
    }

    /** The first row whose column holds the value, or -1 */
    public long findFirstString(long column, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i)[(int) column])) {
                return i;
            }
        }
        return -1;
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long column) {
        return columnNames.get((int) column);
    }

    public ColumnType getColumnType(long column) {
        return columnTypes.get((int) column);
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public Table getLinkTarget(long column) {
        return linkTargets.get((int) column);
    }

    public Row getUncheckedRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    public String getName() {
        return name;
    }

    public void addSearchIndex(long column) {
        searchIndices.add(column);
    }

    public boolean hasSearchIndex(long column) {
        return searchIndices.contains(column);
    }

    public long addEmptyRow() {
        Object[] cells = new Object[columnNames.size()];
        for (int i = 0; i < cells.length; i++) {
            if (columnTypes.get(i) == ColumnType.LINK_LIST) {
                cells[i] = new LinkView(linkTargets.get(i));
            }
        }
        rows.add(cells);
        return rows.size() - 1;
    }

    public long size() {
        return rows.size();
    }

    Object[] cells(long rowIndex) {
        return rows.get((int) rowIndex);
    }
}
