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

    /** addColumn */
    public long a(ColumnType type, String columnName, boolean isNullable) {
        return addColumn(type, columnName, isNullable, null);
    }

    /** addColumnLink */
    public long a(ColumnType type, String columnName, Table target) {
        return addColumn(type, columnName, true, target);
    }

    /** getColumnIndex: -1 when there is no such column */
    public long a(String columnName) {
        return columnNames.indexOf(columnName);
    }

    /** isColumnNullable */
    public boolean a(long column) {
        return nullable.get((int) column);
    }

    /** hasSameSchema */
    public boolean a(Table other) {
        return other != null && name.equals(other.name) && columnNames.equals(other.columnNames)
                && columnTypes.equals(other.columnTypes);
    }

    /** setPrimaryKey: an empty name removes the primary key */
    public void b(String columnName) {
        primaryKey = columnName.isEmpty() ? NO_PRIMARY_KEY : a(columnName);
    }

    /** findFirstString: the first row whose column holds the value, or -1 */
    public long c(long column, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(rows.get(i)[(int) column])) {
                return i;
            }
        }
        return -1;
    }

    /** getColumnCount */
    public long f() {
        return columnNames.size();
    }

    /** getColumnName */
    public String f(long column) {
        return columnNames.get((int) column);
    }

    /** getColumnType */
    public ColumnType g(long column) {
        return columnTypes.get((int) column);
    }

    /** getPrimaryKey */
    public long j() {
        return primaryKey;
    }

    /** getLinkTarget */
    public Table m(long column) {
        return linkTargets.get((int) column);
    }

    /** getUncheckedRow */
    public Row n(long rowIndex) {
        return new Row(this, rowIndex);
    }

    /** getName */
    public String p() {
        return name;
    }

    /** addSearchIndex */
    public void q(long column) {
        searchIndices.add(column);
    }

    /** hasSearchIndex */
    public boolean s(long column) {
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
