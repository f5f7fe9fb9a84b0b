/*
 * Maps a model with two string fields onto a table named class_FilterItmeBean, where caption is a
 * required, indexed primary key and value may be null. initTable creates that table when it is
 * absent, and validateTable checks an existing one and yields the column indices that every proxy
 * reads through columnInfo. Accessors check the owning realm and then read or write the bound row.
 * The static factories turn JSON objects, JSON streams and unmanaged instances into rows, either
 * creating a new row or, when update is requested and a row with the same caption exists,
 * rewriting that row's value.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syledex.shuabei.model.FilterItmeBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterItmeBeanRealmProxy extends FilterItmeBean implements RealmObjectProxy {

    /**
     * Resolves each field's column index by name once, at construction, so accessors can address
     * columns by number; the same name-to-index pairs are also registered through setIndicesMap.
     */
    static final class FilterItmeBeanColumnInfo extends ColumnInfo {

        public final long captionIndex;
        public final long valueIndex;

        FilterItmeBeanColumnInfo(String path, Table table) {
            // Capacity 2 matches the two mapped fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.captionIndex = getValidColumnIndex(path, table, "FilterItmeBean", "caption");
            indicesMap.put("caption", this.captionIndex);
            this.valueIndex = getValidColumnIndex(path, table, "FilterItmeBean", "value");
            indicesMap.put("value", this.valueIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column layout given at construction and shared by every accessor to index into row.
     */
    private final FilterItmeBeanColumnInfo columnInfo;

    /**
     * Field names in declaration order, wrapped unmodifiable so callers of getFieldNames cannot
     * change the list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("caption");
        fieldNames.add("value");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast assumes the ColumnInfo passed in was built for this class; any other ColumnInfo
     * subclass throws ClassCastException here.
     */
    FilterItmeBeanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (FilterItmeBeanColumnInfo) columnInfo;
    }

    @Override
    public String getCaption() {
        // Each accessor calls checkIfValid on the owning realm before touching row.
        realm.checkIfValid();
        return row.getString(columnInfo.captionIndex);
    }

    @Override
    public void setCaption(String value) {
        realm.checkIfValid();
        // The caption column is created non-nullable, so null is rejected here instead of being
        // passed to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field caption to null.");
        }
        row.setString(columnInfo.captionIndex, value);
    }

    @Override
    public String getValue() {
        realm.checkIfValid();
        return row.getString(columnInfo.valueIndex);
    }

    @Override
    public void setValue(String value) {
        realm.checkIfValid();
        // The value column is nullable, so null is stored as a null cell rather than rejected.
        if (value == null) {
            row.setNull(columnInfo.valueIndex);
            return;
        }
        row.setString(columnInfo.valueIndex, value);
    }

    /**
     * Creates the table and its columns only when it is missing; a second call returns the
     * existing table without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FilterItmeBean")) {
            Table table = transaction.getTable("class_FilterItmeBean");
            // The last addColumn argument is nullability: false for caption and true for value,
            // matching the setters and validateTable.
            table.addColumn(ColumnType.STRING, "caption", false);
            table.addColumn(ColumnType.STRING, "value", true);
            // caption gets both a search index and primary key status, and validateTable later
            // requires both.
            table.addSearchIndex(table.getColumnIndex("caption"));
            table.setPrimaryKey("caption");
            return table;
        }
        return transaction.getTable("class_FilterItmeBean");
    }

    /**
     * Checks in a fixed order: table present, exactly two columns, then type, nullability, primary
     * key and index per field; the first mismatch throws RealmMigrationNeededException carrying
     * the realm path.
     */
    public static FilterItmeBeanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FilterItmeBean")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The FilterItmeBean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_FilterItmeBean");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The loop bound equals the column count just checked, so each column's name and type is
        // read once; a table with two wrongly named columns passes here and fails at the
        // containsKey checks.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks, because the nullability checks below use its column
        // indices.
        final FilterItmeBeanColumnInfo columnInfo = new FilterItmeBeanColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("caption")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'caption' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("caption") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'caption' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.captionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'caption' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'caption' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey returns a column index, so it is compared with the index of caption.
        if (table.getPrimaryKey() != table.getColumnIndex("caption")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'caption' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("caption"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'caption' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'value' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'value' in existing Realm file.");
        }
        // value must be nullable in the file, the opposite of the caption rule.
        if (!table.isColumnNullable(columnInfo.valueIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'value' is required. Either set @Required to field 'value' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_FilterItmeBean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a caption in json, looks up an existing row by primary key and wraps it
     * in a fresh proxy; otherwise a new row is created. Only keys present in json are written, so
     * with update true, json {"caption":"a"} and an existing row "a", that row's value stays as it
     * was.
     */
    public static FilterItmeBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        FilterItmeBean obj = null;
        if (update) {
            Table table = realm.getTable(FilterItmeBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json isNull is true both for a missing key and for JSON null, so json without a
            // caption skips the lookup.
            if (!json.isNull("caption")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("caption"));
                // findFirstString returns -1 when no row matches.
                if (rowIndex != -1) {
                    obj = new FilterItmeBeanRealmProxy(realm.getColumnInfo(FilterItmeBean.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Created without a key value; caption is set below when json has one.
            obj = realm.createObject(FilterItmeBean.class);
        }

        if (json.has("caption")) {
            // A JSON null caption reaches setCaption(null), which throws IllegalArgumentException.
            if (json.isNull("caption")) {
                obj.setCaption(null);
            } else {
                obj.setCaption(json.getString("caption"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                obj.setValue(null);
            } else {
                obj.setValue(json.getString("value"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row, with no primary-key lookup. Keys may arrive in any order, and
     * unknown keys are skipped.
     */
    public static FilterItmeBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        FilterItmeBean obj = realm.createObject(FilterItmeBean.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("caption")) {
                // A null token is consumed with skipValue before null is passed on, because
                // nextString cannot read a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCaption(null);
                } else {
                    obj.setCaption(reader.nextString());
                }
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setValue(null);
                } else {
                    obj.setValue(reader.nextString());
                }
            } else {
                // Consuming unknown values keeps the reader aligned on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * cache maps each source object to the proxy it produced, so the caller can see which objects
     * were already handled.
     */
    public static FilterItmeBean copyOrUpdate(Realm realm, FilterItmeBean object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already held by a realm with the same getPath() is returned unchanged, so nothing is
        // copied twice. Unmanaged objects have realm null and fall through.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        FilterItmeBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(FilterItmeBean.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The update path uses caption as its lookup key, so a null caption is refused before
            // any search.
            if (object.getCaption() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCaption());
            if (rowIndex != -1) {
                realmObject = new FilterItmeBeanRealmProxy(realm.getColumnInfo(FilterItmeBean.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row has this caption, so the object is inserted through copy instead.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The row is created with caption as its primary key value, and the cache entry is recorded
     * before the fields are set. caption is then written again with the same value, and value is
     * copied as is, null included.
     */
    public static FilterItmeBean copy(Realm realm, FilterItmeBean newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        FilterItmeBean realmObject = realm.createObject(FilterItmeBean.class, newObject.getCaption());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCaption(newObject.getCaption());
        realmObject.setValue(newObject.getValue());
        return realmObject;
    }

    /**
     * caption is not rewritten because the row was found by it; only value is copied, and a null
     * value is stored as null.
     */
    static FilterItmeBean update(Realm realm, FilterItmeBean realmObject, FilterItmeBean newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setValue(newObject.getValue());
        return realmObject;
    }

    @Override
    public String toString() {
        // When isValid is false, returns fixed text without reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FilterItmeBean = [");
        stringBuilder.append("{caption:");
        stringBuilder.append(getCaption());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        // caption is never null in a valid row, so it is appended directly, while value may be
        // null.
        stringBuilder.append(getValue() != null ? getValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same three things equals compares: realm path, table name and row index,
        // so equal proxies hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves folds the 64-bit index into an int; for rowIndex 5 the
        // high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match: only another proxy of this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        FilterItmeBeanRealmProxy aFilterItmeBean = (FilterItmeBeanRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aFilterItmeBean.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aFilterItmeBean.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path, table and row index mean the same stored row, even when the two proxy
        // instances differ.
        if (row.getIndex() != aFilterItmeBean.row.getIndex()) return false;

        return true;
    }

}
