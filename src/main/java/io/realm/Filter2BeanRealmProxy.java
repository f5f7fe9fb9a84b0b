/*
 * Maps the Filter2Bean model onto a Realm table with the columns caption (a non-null string and
 * primary key), multi (a nullable string) and itmeBeans (a link list to the FilterItmeBean table).
 * Each getter and setter first checks the realm and then reads or writes the bound row through the
 * column indexes held in Filter2BeanColumnInfo. The static methods cover the table's life cycle:
 * initTable creates the schema, validateTable checks an existing file against it, the JSON methods
 * fill rows from parsed or streamed input, and copyOrUpdate, copy and updateExisting move a plain
 * object into a realm. Nested FilterItmeBean values are passed on to FilterItmeBeanRealmProxy. A
 * shared cache map records each source object already copied, so that repeated references reuse
 * one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syledex.shuabei.model.Filter2Bean;
import com.syledex.shuabei.model.FilterItmeBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter2BeanRealmProxy extends Filter2Bean
        implements RealmObjectProxy{

    /**
     * Holds the field names in the same order that initTable adds the columns, wrapped so that
     * callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("caption");
        fieldNames.add("multi");
        fieldNames.add("itmeBeans");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    private final Filter2BeanColumnInfo columnInfo;
    /**
     * Holds the list wrapper built on the first successful getItmeBeans call and reused on later
     * calls.
     */
    private RealmList<FilterItmeBean> itmeBeansRealmList;

    /**
     * Is returned when the row gives no link view; it is shared by every instance and is never
     * stored in the cache field.
     */
    private static RealmList<FilterItmeBean> EMPTY_REALM_LIST_ITMEBEANS = new RealmList<FilterItmeBean>();
    /**
     * Looks up each column index by name in the given table, because the position of a column in
     * an existing file need not match the order used by initTable.
     */
    static final class Filter2BeanColumnInfo extends ColumnInfo {
        public final long captionColumn;
        public final long multiColumn;
        public final long itmeBeansColumn;

        Filter2BeanColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(3);
            this.captionColumn = getValidColumnIndex(path, table, "Filter2Bean", "caption");
            indicesMap.put("caption", this.captionColumn);
            this.multiColumn = getValidColumnIndex(path, table, "Filter2Bean", "multi");
            indicesMap.put("multi", this.multiColumn);
            this.itmeBeansColumn = getValidColumnIndex(path, table, "Filter2Bean", "itmeBeans");
            indicesMap.put("itmeBeans", this.itmeBeansColumn);
            // Passes the name-to-index map to the base class so that the indexes can later be
            // found by field name.
            setIndicesMap(indicesMap);
        }
    }

    Filter2BeanRealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if a ColumnInfo of another class is passed in.
        this.columnInfo = (Filter2BeanColumnInfo) columnInfo;
    }

    @Override
    public String getCaption() {
        // Each accessor calls checkIfValid before it touches the row, so no read or write reaches
        // a row of a realm that fails this check.
        realm.checkIfValid();
        return row.getString(columnInfo.captionColumn);
    }

    @Override
    public void setCaption(String value) {
        realm.checkIfValid();
        // Caption is the non-nullable primary key column, so null is rejected here rather than
        // written to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field caption to null.");
        }
        row.setString(columnInfo.captionColumn, value);
    }

    @Override
    public String getMulti() {
        realm.checkIfValid();
        return row.getString(columnInfo.multiColumn);
    }

    @Override
    public void setMulti(String value) {
        realm.checkIfValid();
        // Multi is created as a nullable column, so null is stored as a real null instead of being
        // rejected.
        if (value == null) {
            row.setNull(columnInfo.multiColumn);
            return;
        }
        row.setString(columnInfo.multiColumn, value);
    }

    @Override
    public RealmList<FilterItmeBean> getItmeBeans() {
        realm.checkIfValid();

        // use the cached value if available
        if (itmeBeansRealmList != null) {
            return itmeBeansRealmList;
        } else {
            // A null link view gives the shared empty list and leaves the cache field unset, so
            // the next call asks the row again.
            LinkView linkView = row.getLinkList(columnInfo.itmeBeansColumn);
            if (linkView == null) {
                return EMPTY_REALM_LIST_ITMEBEANS;
            } else {
                itmeBeansRealmList = new RealmList<FilterItmeBean>(FilterItmeBean.class, linkView, realm);
            }
            return itmeBeansRealmList;
        }
    }

    @Override
    public void setItmeBeans(RealmList<FilterItmeBean> value) {
        realm.checkIfValid();
        LinkView linkView = row.getLinkList(columnInfo.itmeBeansColumn);
        // The list is cleared before the null check, so passing null leaves the stored list empty
        // instead of leaving it unchanged.
        linkView.clear();
        if (value == null) {
            return;
        }
        for (RealmObject linkedObject : value) {
            // Only the row index of each element is linked, so each element must already have a
            // row in the target table.
            linkView.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // The schema is built only when the table is missing; otherwise the existing table is
        // returned unchanged.
        if (!transaction.hasTable("class_Filter2Bean")) {
            Table table = transaction.getTable("class_Filter2Bean");
            table.addColumn(ColumnType.STRING, "caption", false);
            table.addColumn(ColumnType.STRING, "multi", true);
            // The FilterItmeBean table is created first because the link-list column needs its
            // target table to exist.
            if (!transaction.hasTable("class_FilterItmeBean")) {
                FilterItmeBeanRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "itmeBeans", transaction.getTable("class_FilterItmeBean"));
            // The search index is added to caption before setPrimaryKey, and validateTable later
            // requires both.
            table.addSearchIndex(table.getColumnIndex("caption"));
            table.setPrimaryKey("caption");
            return table;
        }
        return transaction.getTable("class_Filter2Bean");
    }

    public static Filter2BeanColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Filter2Bean")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"The Filter2Bean class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Filter2Bean");
        // The count must be exactly 3, so a file with an extra column fails here even if the three
        // expected columns are correct.
        if (table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // The loop reads columns 0 to 2 by position; this is enough only because the count check
        // above has proved there are exactly three.
        for (long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        Filter2BeanColumnInfo columnInfo = new Filter2BeanColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("caption")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Missing field 'caption' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("caption") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Invalid type 'String' for field 'caption' in existing Realm file.");
        }
        // Caption must be non-nullable, matching the false flag given to addColumn in initTable.
        if (table.isColumnNullable(columnInfo.captionColumn)) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Field 'caption' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'caption' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (table.getPrimaryKey() != table.getColumnIndex("caption")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Primary key not defined for field 'caption' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("caption"))) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Index not defined for field 'caption' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("multi")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Missing field 'multi' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("multi") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Invalid type 'String' for field 'multi' in existing Realm file.");
        }
        // The test is reversed for multi: a non-nullable column fails because the model allows
        // null.
        if (!table.isColumnNullable(columnInfo.multiColumn)) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Field 'multi' is required. Either set @Required to field 'multi' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }

        if (!columnTypes.containsKey("itmeBeans")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Missing field 'itmeBeans'");
        }
        if (columnTypes.get("itmeBeans") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Invalid type 'FilterItmeBean' for field 'itmeBeans'");
        }
        if (!transaction.hasTable("class_FilterItmeBean")) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Missing class 'class_FilterItmeBean' for field 'itmeBeans'");
        }
        Table filterItmeBeanTable = transaction.getTable("class_FilterItmeBean");
        // Compares the schema of the link target with the FilterItmeBean table, so a link to some
        // other class is caught even though the column type is LINK_LIST.
        if (!table.getLinkTarget(columnInfo.itmeBeansColumn).hasSameSchema(filterItmeBeanTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(),"Invalid RealmList type for field 'itmeBeans': '" + table.getLinkTarget(columnInfo.itmeBeansColumn).getName() + "' expected - was '" + filterItmeBeanTable.getName() + "'");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Filter2Bean";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Filter2Bean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        Filter2Bean obj = null;
        // A lookup happens only when update is true and caption is present and not null; in
        // org.json, isNull is also true for a missing key, so input with no caption always creates
        // a new object.
        if (update) {
            Table table = realm.getTable(Filter2Bean.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("caption")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("caption"));
                // findFirstString returns -1 when no row holds the key, and in that case obj stays
                // null and a new object is created below.
                if (rowIndex != -1L) {
                    obj = new Filter2BeanRealmProxy(realm.getColumnInfo(Filter2Bean.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Filter2Bean.class);
        }
        // Only keys present in the JSON are written, so on the update path the absent fields keep
        // their stored values. Example: with update true, an existing row "A" and input
        // {"caption":"A","multi":null}, the row is reused, multi becomes null and itmeBeans is
        // left as it was.
        if (json.has("caption")) {
            if (json.isNull("caption")) {
                // A JSON null for caption reaches setCaption(null), which throws
                // IllegalArgumentException.
                obj.setCaption(null);
            } else {
                obj.setCaption(json.getString("caption"));
            }
        }
        if (json.has("multi")) {
            if (json.isNull("multi")) {
                obj.setMulti(null);
            } else {
                obj.setMulti(json.getString("multi"));
            }
        }
        if (json.has("itmeBeans")) {
            if (json.isNull("itmeBeans")) {
                obj.setItmeBeans(null);
            } else {
                // The current links are cleared before the array is read, so the list ends up
                // holding exactly the array's elements in their order.
                obj.getItmeBeans().clear();
                JSONArray array = json.getJSONArray("itmeBeans");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated with the same update flag, so with update
                    // true a child is matched by its own key too.
                    FilterItmeBean item = FilterItmeBeanRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.getItmeBeans().add(item);
                }
            }
        }
        return obj;
    }

    public static Filter2Bean createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A new object is always created, with no primary-key lookup, unlike the JSONObject path.
        Filter2Bean obj = realm.createObject(Filter2Bean.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("caption")) {
                // Each JSON null is consumed with skipValue before the setter runs, so that the
                // reader stays in step with the input.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCaption(null);
                } else {
                    obj.setCaption(reader.nextString());
                }
            } else if (name.equals("multi")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setMulti(null);
                } else {
                    obj.setMulti(reader.nextString());
                }
            } else if (name.equals("itmeBeans")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setItmeBeans(null);
                } else {
                    // Each array element is read as a nested object by the FilterItmeBean stream
                    // parser and added to the end of the list.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        FilterItmeBean item = FilterItmeBeanRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getItmeBeans().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names have their value skipped, so extra JSON keys are ignored rather
                // than causing an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    public static Filter2Bean copyOrUpdate(Realm realm, Filter2Bean object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object whose realm.getPath() matches the target's is returned as is, with nothing copied or
        // updated.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Filter2Bean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Filter2Bean.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key is rejected only on the update path; with update false the check is
            // skipped and copy handles the object.
            if (object.getCaption() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCaption());
            if (rowIndex != -1L) {
                realmObject = new Filter2BeanRealmProxy(realm.getColumnInfo(Filter2Bean.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The match is cached before updateExisting runs, so any later reference to this
                // same source object reuses the row found here.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // When no row matches, the method falls back to copy, but copy still gets the
                // original update flag, so the children can still be matched by key.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return updateExisting(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Filter2Bean copy(Realm realm, Filter2Bean newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with the key value at once, and it is cached before the children are
        // copied, so a child that refers back to this object finds it in the cache.
        Filter2Bean realmObject = realm.createObject(Filter2Bean.class, newObject.getCaption());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setCaption(newObject.getCaption());
        realmObject.setMulti(newObject.getMulti());

        RealmList<FilterItmeBean> itmeBeansList = newObject.getItmeBeans();
        if (itmeBeansList != null) {
            RealmList<FilterItmeBean> itmeBeansRealmList = realmObject.getItmeBeans();
            for (int i = 0; i < itmeBeansList.size(); i++) {
                FilterItmeBean itmeBeansItem = itmeBeansList.get(i);
                // Items already copied in this run are taken from the cache, so an item that
                // appears twice maps to one row.
                FilterItmeBean cacheitmeBeans = (FilterItmeBean) cache.get(itmeBeansItem);
                if (cacheitmeBeans != null) {
                    itmeBeansRealmList.add(cacheitmeBeans);
                } else {
                    // Items not yet copied go through copyOrUpdate, which either returns an item
                    // already in this realm or copies or updates it.
                    itmeBeansRealmList.add(FilterItmeBeanRealmProxy.copyOrUpdate(realm, itmeBeansList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    static Filter2Bean updateExisting(Realm realm, Filter2Bean realmObject, Filter2Bean newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Caption is not written because the row was found by that same key value.
        realmObject.setMulti(newObject.getMulti());
        RealmList<FilterItmeBean> itmeBeansList = newObject.getItmeBeans();
        RealmList<FilterItmeBean> itmeBeansRealmList = realmObject.getItmeBeans();
        // The stored list is cleared first, so a null source list leaves it empty and a non-null
        // one replaces it in full.
        itmeBeansRealmList.clear();
        if (itmeBeansList != null) {
            for (int i = 0; i < itmeBeansList.size(); i++) {
                FilterItmeBean itmeBeansItem = itmeBeansList.get(i);
                FilterItmeBean cacheitmeBeans = (FilterItmeBean) cache.get(itmeBeansItem);
                if (cacheitmeBeans != null) {
                    itmeBeansRealmList.add(cacheitmeBeans);
                } else {
                    // Children are always handled with update true here, whatever flag the
                    // top-level caller passed.
                    itmeBeansRealmList.add(FilterItmeBeanRealmProxy.copyOrUpdate(realm, itmeBeansList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that is no longer valid gives a fixed text instead of reading a row it cannot
        // use.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Filter2Bean = [");
        stringBuilder.append("{caption:");
        stringBuilder.append(getCaption());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{multi:");
        stringBuilder.append(getMulti() != null ? getMulti() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{itmeBeans:");
        // Only the list size is printed, not its items. Example: caption "A", null multi and two
        // items give "Filter2Bean =
        // [{caption:A},{multi:null},{itmeBeans:RealmList<FilterItmeBean>[2]}]".
        stringBuilder.append("RealmList<FilterItmeBean>[").append(getItmeBeans().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * The hash depends only on realm.getPath(), the table name and the row index, never on field values.
     * With both names null and row index 5: 17*31*31 + 5 = 16342.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its two halves; for any index below 2^32
        // the high half is zero, so the term equals the index.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means a plain Filter2Bean is never equal to a proxy, even if the field
        // values match.
        if (o == null || getClass() != o.getClass()) return false;

        Filter2BeanRealmProxy aFilter2Bean = (Filter2BeanRealmProxy)o;

        String realmName = realm.getPath();
        String otherRealmName = aFilter2Bean.realm.getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aFilter2Bean.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they share the realm path, the table name and the row index,
        // which matches what hashCode uses; field values are not compared.
        if (row.getIndex() != aFilter2Bean.row.getIndex()) return false;

        return true;
    }

}
