/*
 * Stores a BankBean's seven String fields in a row of a Realm table, not in Java fields, by
 * subclassing BankBean and routing every getter and setter through the inherited realm and row.
 * validateTable checks an existing "class_BankBean" table and builds a BankBeanColumnInfo that
 * maps each field name to the column index actually found in that table. The constructor keeps
 * that object, and each accessor checks the Realm and then reads or writes the row at that index.
 * initTable creates the table with seven nullable string columns when it is absent. The JSON and
 * copy helpers create a managed object with realm.createObject and fill it through the same
 * setters, while equals and hashCode identify an object by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syledex.shuabei.model.BankBean;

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

/**
 * Instances get no row or realm of their own here: the accessors rely on the inherited realm and
 * row fields having been set before any getter or setter runs.
 */
public class BankBeanRealmProxy extends BankBean
        implements RealmObjectProxy {

    /**
     * Resolves each column index by looking up the table and column name, so the indices follow
     * the columns' positions in the real table and can differ from the order of FIELD_NAMES.
     */
    static final class BankBeanColumnInfo extends ColumnInfo {
        public final long bankidIndex;
        public final long bankcodeIndex;
        public final long shornameIndex;
        public final long banknameIndex;
        public final long banklevelIndex;
        public final long logoIndex;
        public final long hotIndex;

        BankBeanColumnInfo(String path, Table table) {
            // Sized for exactly the seven fields; setIndicesMap hands it to the ColumnInfo base so
            // that indices can also be looked up by field name.
            Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.bankidIndex = getValidColumnIndex(path, table, "BankBean", "bankid");
            indicesMap.put("bankid", this.bankidIndex);
            this.bankcodeIndex = getValidColumnIndex(path, table, "BankBean", "bankcode");
            indicesMap.put("bankcode", this.bankcodeIndex);
            this.shornameIndex = getValidColumnIndex(path, table, "BankBean", "shorname");
            indicesMap.put("shorname", this.shornameIndex);
            this.banknameIndex = getValidColumnIndex(path, table, "BankBean", "bankname");
            indicesMap.put("bankname", this.banknameIndex);
            this.banklevelIndex = getValidColumnIndex(path, table, "BankBean", "banklevel");
            indicesMap.put("banklevel", this.banklevelIndex);
            this.logoIndex = getValidColumnIndex(path, table, "BankBean", "logo");
            indicesMap.put("logo", this.logoIndex);
            this.hotIndex = getValidColumnIndex(path, table, "BankBean", "hot");
            indicesMap.put("hot", this.hotIndex);

            setIndicesMap(indicesMap);
        }
    }

    /**
     * Same seven names in the same order in which initTable adds the columns; wrapped as
     * unmodifiable, so callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Shared, read-only index table that every accessor reads; it is fixed for the life of the
     * proxy.
     */
    private final BankBeanColumnInfo columnInfo;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("bankid");
        fieldNames.add("bankcode");
        fieldNames.add("shorname");
        fieldNames.add("bankname");
        fieldNames.add("banklevel");
        fieldNames.add("logo");
        fieldNames.add("hot");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The cast requires the BankBeanColumnInfo that validateTable returns; any other ColumnInfo
     * subtype fails here with a ClassCastException.
     */
    BankBeanRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BankBeanColumnInfo) columnInfo;
    }

    @Override
    public String getBankid() {
        // checkIfValid runs before the row is touched, so a call on an unusable Realm is stopped
        // before it can read a column.
        realm.checkIfValid();
        return row.getString(columnInfo.bankidIndex);
    }

    /**
     * A null value is routed to setNull instead of setString. The table accepts it because
     * initTable creates every column as nullable and validateTable rejects a table whose columns
     * are not. The other six setters take the same path.
     */
    @Override
    public void setBankid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.bankidIndex);
            return;
        }
        row.setString(columnInfo.bankidIndex, value);
    }

    @Override
    public String getBankcode() {
        realm.checkIfValid();
        // Like every getter, this reads by the index that was resolved when the table was checked,
        // never by column name.
        return row.getString(columnInfo.bankcodeIndex);
    }

    @Override
    public void setBankcode(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.bankcodeIndex);
            return;
        }
        row.setString(columnInfo.bankcodeIndex, value);
    }

    @Override
    public String getShorname() {
        realm.checkIfValid();
        return row.getString(columnInfo.shornameIndex);
    }

    @Override
    public void setShorname(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.shornameIndex);
            return;
        }
        row.setString(columnInfo.shornameIndex, value);
    }

    @Override
    public String getBankname() {
        realm.checkIfValid();
        return row.getString(columnInfo.banknameIndex);
    }

    @Override
    public void setBankname(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.banknameIndex);
            return;
        }
        row.setString(columnInfo.banknameIndex, value);
    }

    @Override
    public String getBanklevel() {
        realm.checkIfValid();
        return row.getString(columnInfo.banklevelIndex);
    }

    @Override
    public void setBanklevel(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.banklevelIndex);
            return;
        }
        row.setString(columnInfo.banklevelIndex, value);
    }

    @Override
    public String getLogo() {
        realm.checkIfValid();
        return row.getString(columnInfo.logoIndex);
    }

    @Override
    public void setLogo(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.logoIndex);
            return;
        }
        row.setString(columnInfo.logoIndex, value);
    }

    @Override
    public String getHot() {
        realm.checkIfValid();
        return row.getString(columnInfo.hotIndex);
    }

    @Override
    public void setHot(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.hotIndex);
            return;
        }
        row.setString(columnInfo.hotIndex, value);
    }

    /**
     * Columns are added only when the table does not exist yet. An existing table is returned as
     * it is, without checking its columns, and that check is left to validateTable. The third
     * argument, true, makes each column nullable. In a new table the columns take positions 0 to 6
     * in the order shown, bankid first and hot last.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BankBean")) {
            Table table = transaction.getTable("class_BankBean");
            table.addColumn(ColumnType.STRING, "bankid", true);
            table.addColumn(ColumnType.STRING, "bankcode", true);
            table.addColumn(ColumnType.STRING, "shorname", true);
            table.addColumn(ColumnType.STRING, "bankname", true);
            table.addColumn(ColumnType.STRING, "banklevel", true);
            table.addColumn(ColumnType.STRING, "logo", true);
            table.addColumn(ColumnType.STRING, "hot", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_BankBean");
    }

    /**
     * Checks an existing table and returns the column indices that proxies need. The order of
     * checks is: the table exists, it has exactly seven columns, then for each field in turn its
     * name is present, its type is STRING and it is nullable. The first check that fails throws
     * RealmMigrationNeededException carrying the Realm's path, so the later checks do not run.
     */
    public static BankBeanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BankBean")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                    "The BankBean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BankBean");
        // The count must match exactly. A table that has all seven expected columns plus one extra
        // still fails, for example with "expected 7 but was 8".
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field count does not match - expected 7 but was " +
                    table.getColumnCount());
        }
        // Collects a name-to-type map for positions 0 to 6. The fixed loop bound of 7 depends on
        // the count check just above.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built before the per-field name checks below, so its seven index
        // lookups by name run ahead of any "Missing field" check.
        final BankBeanColumnInfo columnInfo =
            new BankBeanColumnInfo(transaction.getPath(), table);

        // Each field is checked first for presence and then for type against the map built above.
        // A column with the right name but a non-STRING type fails at the second check.
        if (!columnTypes.containsKey("bankid")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'bankid' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bankid") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'bankid' in existing Realm file.");
        }
        // Each of the seven String columns must pass table.isColumnNullable on its index. A column that fails is
        // reported as required, and the fix suggested is converting it to nullable. This matches
        // the setters, which can write null to every field.
        if (!table.isColumnNullable(columnInfo.bankidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'bankid' is required. Either set @Required to field 'bankid' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // bankcode repeats bankid's three checks: present, STRING, nullable.
        if (!columnTypes.containsKey("bankcode")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'bankcode' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bankcode") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'bankcode' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.bankcodeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'bankcode' is required. Either set @Required to field 'bankcode' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("shorname")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'shorname' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("shorname") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'shorname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.shornameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'shorname' is required. Either set @Required to field 'shorname' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("bankname")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'bankname' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bankname") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'bankname' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.banknameIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'bankname' is required. Either set @Required to field 'bankname' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("banklevel")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'banklevel' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("banklevel") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'banklevel' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.banklevelIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'banklevel' is required. Either set @Required to field 'banklevel' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // logo is checked the same way, and failing at any of its three checks stops the method
        // before hot is examined.
        if (!columnTypes.containsKey("logo")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'logo' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("logo") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'logo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.logoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'logo' is required. Either set @Required to field 'logo' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("hot")) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Missing field 'hot' in existing Realm file. " +
                    "Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hot") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Invalid type 'String' for field 'hot' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.hotIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(),
                "Field 'hot' is required. Either set @Required to field 'hot' " +
                    "or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        // This object is what the constructor expects. Proxies built from it read and write the
        // column positions found in this table.
        return columnInfo;
    }

    /**
     * The "class_" prefix matches the literal that initTable and validateTable use to find the
     * table.
     */
    public static String getTableName() {
        return "class_BankBean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Adds a new row and then handles each of the seven keys separately. A key that is absent
     * leaves that field untouched, a JSON null writes null, and any other value is read with
     * getString. Keys the method does not know are ignored. For example,
     * {"bankid":"01","logo":null} sets bankid to "01", sets logo to null and leaves the other five
     * fields as createObject made them. realm.createObject adds a row, so the caller has to be
     * inside a write transaction. A JSONException thrown by getString escapes after the row has
     * already been created.
     */
    public static BankBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final BankBean obj = realm.createObject(BankBean.class);
        if (json.has("bankid")) {
            if (json.isNull("bankid")) {
                obj.setBankid(null);
            } else {
                obj.setBankid(json.getString("bankid"));
            }
        }
        if (json.has("bankcode")) {
            if (json.isNull("bankcode")) {
                obj.setBankcode(null);
            } else {
                obj.setBankcode(json.getString("bankcode"));
            }
        }
        if (json.has("shorname")) {
            if (json.isNull("shorname")) {
                obj.setShorname(null);
            } else {
                obj.setShorname(json.getString("shorname"));
            }
        }
        if (json.has("bankname")) {
            if (json.isNull("bankname")) {
                obj.setBankname(null);
            } else {
                obj.setBankname(json.getString("bankname"));
            }
        }
        if (json.has("banklevel")) {
            if (json.isNull("banklevel")) {
                obj.setBanklevel(null);
            } else {
                obj.setBanklevel(json.getString("banklevel"));
            }
        }
        if (json.has("logo")) {
            if (json.isNull("logo")) {
                obj.setLogo(null);
            } else {
                obj.setLogo(json.getString("logo"));
            }
        }
        if (json.has("hot")) {
            if (json.isNull("hot")) {
                obj.setHot(null);
            } else {
                obj.setHot(json.getString("hot"));
            }
        }
        return obj;
    }

    /**
     * Reads a single JSON object field by field. A key that appears twice is applied twice, so the
     * later value wins: {"hot":"1","hot":"2"} leaves hot as "2". Fields that do not appear keep
     * the values createObject gave them.
     */
    public static BankBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final BankBean obj = realm.createObject(BankBean.class);
        // The reader must be positioned at the start of an object. After endObject it sits just
        // past that object, so a caller can go on reading, for example, the next element of an
        // array.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("bankid")) {
                // A null token has to be consumed with skipValue before null is written. Otherwise
                // the reader would stay on the null, and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBankid(null);
                } else {
                    obj.setBankid(reader.nextString());
                }
            } else if (name.equals("bankcode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBankcode(null);
                } else {
                    obj.setBankcode(reader.nextString());
                }
            } else if (name.equals("shorname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setShorname(null);
                } else {
                    obj.setShorname(reader.nextString());
                }
            } else if (name.equals("bankname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBankname(null);
                } else {
                    obj.setBankname(reader.nextString());
                }
            } else if (name.equals("banklevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setBanklevel(null);
                } else {
                    obj.setBanklevel(reader.nextString());
                }
            } else if (name.equals("logo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLogo(null);
                } else {
                    obj.setLogo(reader.nextString());
                }
            } else if (name.equals("hot")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setHot(null);
                } else {
                    obj.setHot(reader.nextString());
                }
            } else {
                // Skips the whole value of an unknown name, including a nested object or array, so
                // parsing resumes at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Both the update flag and the cache are only passed on to copy.
     */
    public static BankBean copyOrUpdate(Realm realm, BankBean object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The copy is skipped only when object.realm is set and its getPath() equals realm.getPath(). In that case
        // the caller gets back the very instance it passed in.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Adds a new row and copies the fields one at a time through the source's getters. This method
     * does not read the cache, so copying the same source twice produces two rows.
     */
    public static BankBean copy(Realm realm, BankBean newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        BankBean realmObject = realm.createObject(BankBean.class);
        // The source is recorded in the cache before any field is copied, mapping it to its new
        // managed copy. The cast depends on createObject returning this proxy type.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setBankid(newObject.getBankid());
        realmObject.setBankcode(newObject.getBankcode());
        realmObject.setShorname(newObject.getShorname());
        realmObject.setBankname(newObject.getBankname());
        realmObject.setBanklevel(newObject.getBanklevel());
        realmObject.setLogo(newObject.getLogo());
        realmObject.setHot(newObject.getHot());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns this fixed text before any getter runs, because the getters'
        // checkIfValid calls would not succeed on it.
        if (!isValid()) {
            return "Invalid object";
        }
        // The output looks like BankBean = [{bankid:01},{bankcode:null},...,{hot:1}]. A null field
        // is printed as the text null, and each non-null field is read twice: once for the test
        // and once for the append.
        StringBuilder stringBuilder = new StringBuilder("BankBean = [");
        stringBuilder.append("{bankid:");
        stringBuilder.append(getBankid() != null ? getBankid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankcode:");
        stringBuilder.append(getBankcode() != null ? getBankcode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shorname:");
        stringBuilder.append(getShorname() != null ? getShorname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankname:");
        stringBuilder.append(getBankname() != null ? getBankname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{banklevel:");
        stringBuilder.append(getBanklevel() != null ? getBanklevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logo:");
        stringBuilder.append(getLogo() != null ? getLogo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hot:");
        stringBuilder.append(getHot() != null ? getHot() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash comes from where the row lives, not from what it holds. Two proxies for the same
     * row hash alike even when they were obtained separately, which keeps hashCode consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long index = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR-ing its high and low 32 bits. For an
        // index of 5 the high half is 0, so 5 is added to 31 times the running result.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain unmanaged BankBean never equals a proxy, even
        // when every field value matches.
        if (o == null || getClass() != o.getClass()) return false;

        BankBeanRealmProxy aBankBean = (BankBeanRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBankBean.realm.getPath();
        // Compares the paths in a way that tolerates null: two null paths count as equal, and
        // exactly one null path counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBankBean.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm and table already the same, an equal row index means both proxies point at
        // the same stored object.
        if (row.getIndex() != aBankBean.row.getIndex()) return false;

        return true;
    }

}
