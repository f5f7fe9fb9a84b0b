/*
 * Maps the Card3Bean model onto a Realm table so that each property reads and writes a stored row
 * rather than a Java field. The static initTable and validateTable methods create or check the
 * "class_Card3Bean" table; validateTable returns the Card3BeanColumnInfo whose column indices
 * every getter and setter uses. Objects are filled from a JSONObject, from a streaming JsonReader,
 * or from another Card3Bean through copyOrUpdate, which chooses between copy (a new row) and
 * update (an existing row found by its "cardcode" primary key). The items link list is built from
 * FilterItmeBeanRealmProxy objects made through the matching methods of that class. Every accessor
 * first calls realm.checkIfValid() on the inherited realm field, so a proxy needs its realm and
 * row fields set before any property is touched.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syledex.shuabei.model.Card3Bean;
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

/**
 * A proxy instance holds no property values of its own; it reaches them through the inherited row
 * field, using the column indices in columnInfo.
 */
public class Card3BeanRealmProxy extends Card3Bean
    implements RealmObjectProxy {

    /**
     * getItems returns this one shared list when the row gives no link view, so all such proxies
     * get the same instance instead of a new empty list on each call.
     */
    private static RealmList<FilterItmeBean> EMPTY_REALM_LIST_ITEMS = new RealmList();

    /**
     * Holds the table position of each Card3Bean column, so that accessors index the row directly
     * instead of looking columns up by name on every call.
     */
    static final class Card3BeanColumnInfo extends ColumnInfo
        {

        /**
         * One index per persisted property, in the order initTable adds the columns; each is final
         * and set once in the constructor.
         */
        public final long bankcodeIndex;
        public final long banklogoIndex;
        public final long currencyIndex;
        public final long payorgIndex;
        public final long cardlevelIndex;
        public final long cardcodeIndex;
        public final long cardnameIndex;
        public final long logoIndex;
        public final long ruleIndex;
        public final long itemsIndex;

        Card3BeanColumnInfo(String path, Table table)
            {
            // The map is sized for the ten columns that follow and is handed to the base class
            // through setIndicesMap once every index is filled in.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(10);
            // Each lookup passes the realm path, table, class name and field name to
            // getValidColumnIndex, and the result is stored both in the typed field and in the
            // name-to-index map.
            this.bankcodeIndex = getValidColumnIndex(path, table, "Card3Bean", "bankcode");
            indicesMap.put("bankcode", this.bankcodeIndex);

            this.banklogoIndex = getValidColumnIndex(path, table, "Card3Bean", "banklogo");
            indicesMap.put("banklogo", this.banklogoIndex);

            this.currencyIndex = getValidColumnIndex(path, table, "Card3Bean", "currency");
            indicesMap.put("currency", this.currencyIndex);

            this.payorgIndex = getValidColumnIndex(path, table, "Card3Bean", "payorg");
            indicesMap.put("payorg", this.payorgIndex);

            this.cardlevelIndex = getValidColumnIndex(path, table, "Card3Bean", "cardlevel");
            indicesMap.put("cardlevel", this.cardlevelIndex);

            this.cardcodeIndex = getValidColumnIndex(path, table, "Card3Bean", "cardcode");
            indicesMap.put("cardcode", this.cardcodeIndex);

            this.cardnameIndex = getValidColumnIndex(path, table, "Card3Bean", "cardname");
            indicesMap.put("cardname", this.cardnameIndex);

            this.logoIndex = getValidColumnIndex(path, table, "Card3Bean", "logo");
            indicesMap.put("logo", this.logoIndex);

            this.ruleIndex = getValidColumnIndex(path, table, "Card3Bean", "rule");
            indicesMap.put("rule", this.ruleIndex);

            this.itemsIndex = getValidColumnIndex(path, table, "Card3Bean", "items");
            indicesMap.put("items", this.itemsIndex);

            // Registering the map last means the base class only ever sees a map holding all ten
            // entries.
            setIndicesMap(indicesMap);
            }
        }

    private final Card3BeanColumnInfo columnInfo;

    /**
     * Names of the persisted fields, in the same order as the columns that initTable creates;
     * exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("bankcode");
        fieldNames.add("banklogo");
        fieldNames.add("currency");
        fieldNames.add("payorg");
        fieldNames.add("cardlevel");
        fieldNames.add("cardcode");
        fieldNames.add("cardname");
        fieldNames.add("logo");
        fieldNames.add("rule");
        fieldNames.add("items");
        // Wrapping the list makes it read-only, so callers of getFieldNames cannot add or remove
        // names from the shared static list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The argument must really be a Card3BeanColumnInfo, because the cast below fails for any
     * other ColumnInfo subclass.
     */
    Card3BeanRealmProxy(ColumnInfo columnInfo)
        {
        // Callers such as copyOrUpdate pass realm.getColumnInfo(Card3Bean.class), which is cast
        // here so that later field access needs no further casting.
        this.columnInfo = (Card3BeanColumnInfo) columnInfo;
        }

    @Override
    public String getBankcode()
        {
        realm.checkIfValid();
        // Reads straight from the current row each time; nothing is cached, so a change written
        // through another proxy of the same row is seen at once.
        return row.getString(columnInfo.bankcodeIndex);
        }

    @Override
    public void setBankcode(String value)
        {
        realm.checkIfValid();
        // The bankcode column is created nullable, so null is stored as a real null cell instead
        // of being rejected.
        if (value == null)
            {
            row.setNull(columnInfo.bankcodeIndex);
            return;
            }
        row.setString(columnInfo.bankcodeIndex, value);
        }

    @Override
    public String getBanklogo()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.banklogoIndex);
        }

    @Override
    public void setBanklogo(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.banklogoIndex);
            return;
            }
        row.setString(columnInfo.banklogoIndex, value);
        }

    @Override
    public String getCurrency()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.currencyIndex);
        }

    @Override
    public void setCurrency(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.currencyIndex);
            return;
            }
        row.setString(columnInfo.currencyIndex, value);
        }

    @Override
    public String getPayorg()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.payorgIndex);
        }

    @Override
    public void setPayorg(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.payorgIndex);
            return;
            }
        row.setString(columnInfo.payorgIndex, value);
        }

    @Override
    public String getCardlevel()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.cardlevelIndex);
        }

    @Override
    public void setCardlevel(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.cardlevelIndex);
            return;
            }
        row.setString(columnInfo.cardlevelIndex, value);
        }

    @Override
    public String getCardcode()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.cardcodeIndex);
        }

    @Override
    public void setCardcode(String value)
        {
        realm.checkIfValid();
        // cardcode is the primary key and its column is created non-nullable, so null is refused
        // here with an IllegalArgumentException instead of being passed on to the row.
        if (value == null)
            {
            throw new IllegalArgumentException("Trying to set non-nullable field cardcode to null.");
            }
        row.setString(columnInfo.cardcodeIndex, value);
        }

    @Override
    public String getCardname()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.cardnameIndex);
        }

    @Override
    public void setCardname(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.cardnameIndex);
            return;
            }
        row.setString(columnInfo.cardnameIndex, value);
        }

    @Override
    public String getLogo()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.logoIndex);
        }

    @Override
    public void setLogo(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.logoIndex);
            return;
            }
        row.setString(columnInfo.logoIndex, value);
        }

    @Override
    public String getRule()
        {
        realm.checkIfValid();
        return row.getString(columnInfo.ruleIndex);
        }

    @Override
    public void setRule(String value)
        {
        realm.checkIfValid();
        if (value == null)
            {
            row.setNull(columnInfo.ruleIndex);
            return;
            }
        row.setString(columnInfo.ruleIndex, value);
        }

    /**
     * Lazily created wrapper around the row's link list; once built, later getItems calls return
     * it without reading the row again.
     */
    private RealmList<FilterItmeBean> itemsRealmList;

    @Override
    public RealmList<FilterItmeBean> getItems()
        {
        realm.checkIfValid();
        // use the cached value if available
        if (itemsRealmList != null)
            {
            return itemsRealmList;
            }
        else
            {
            LinkView linkView = row.getLinkList(columnInfo.itemsIndex);
            // A null link view gives the shared empty list, and nothing is cached in that case, so
            // the next call asks the row again.
            if (linkView == null)
                {
                return EMPTY_REALM_LIST_ITEMS;
                }
            // The RealmList is bound to the link view and the realm, so adding to or removing from
            // it changes the stored links, not a detached copy.
            itemsRealmList = new RealmList<FilterItmeBean>(FilterItmeBean.class, linkView, realm);
            return itemsRealmList;
            }
        }

    @Override
    public void setItems(RealmList<FilterItmeBean> value)
        {
        realm.checkIfValid();
        // The stored links are always cleared first, so the call replaces the whole list; a null
        // argument therefore leaves the items link list empty.
        LinkView links = row.getLinkList(columnInfo.itemsIndex);
        links.clear();
        if (value == null)
            {
            return;
            }
        // Only the row index of each element is stored, so every element must already be backed by
        // a row; a list holding one element twice gets two links to the same row.
        for (RealmObject linkedObject : value)
            {
            links.add(linkedObject.row.getIndex());
            }
        }

    /**
     * Creates the table only when it is absent and returns the existing table untouched otherwise,
     * so calling it again never adds columns twice.
     */
    public static Table initTable(ImplicitTransaction transaction)
        {
        if (!transaction.hasTable("class_Card3Bean"))
            {
            Table table = transaction.getTable("class_Card3Bean");
            // The third argument marks nullability: all string columns accept null except
            // cardcode, which matches the null check in setCardcode.
            table.addColumn(ColumnType.STRING, "bankcode", true);
            table.addColumn(ColumnType.STRING, "banklogo", true);
            table.addColumn(ColumnType.STRING, "currency", true);
            table.addColumn(ColumnType.STRING, "payorg", true);
            table.addColumn(ColumnType.STRING, "cardlevel", true);
            table.addColumn(ColumnType.STRING, "cardcode", false);
            table.addColumn(ColumnType.STRING, "cardname", true);
            table.addColumn(ColumnType.STRING, "logo", true);
            table.addColumn(ColumnType.STRING, "rule", true);
            // The link column needs its target table to exist, so the FilterItmeBean table is set
            // up before the items column is added.
            if (!transaction.hasTable("class_FilterItmeBean"))
                {
                FilterItmeBeanRealmProxy.initTable(transaction);
                }
            table.addColumnLink(ColumnType.LINK_LIST, "items", transaction.getTable("class_FilterItmeBean"));
            // cardcode gets a search index and is made the primary key, which lets findFirstString
            // look rows up by card code in copyOrUpdate and createOrUpdateUsingJsonObject.
            table.addSearchIndex(table.getColumnIndex("cardcode"));
            table.setPrimaryKey("cardcode");
            return table;
            }
        return transaction.getTable("class_Card3Bean");
        }

    /**
     * Checks an existing table against the Card3Bean model and throws
     * RealmMigrationNeededException on the first mismatch; on success the returned column info
     * supplies the indices every proxy uses.
     */
    public static Card3BeanColumnInfo validateTable(ImplicitTransaction transaction)
        {
        if (!transaction.hasTable("class_Card3Bean"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Card3Bean class is missing from the schema for this Realm.");
            }
        Table table = transaction.getTable("class_Card3Bean");
        // The column count must be exactly 10; a table with an extra column, say 11, fails here
        // with "expected 10 but was 11" before any field is looked at.
        if (table.getColumnCount() != 10)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 10 but was " + table.getColumnCount());
            }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Collects the name and type of each of the 10 columns, so the field checks below can test
        // presence and type by name whatever the column order.
        for (long i = 0; i < 10; i++)
            {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

        // Column indices are resolved before the field checks because the nullability tests below
        // need columnInfo's indices.
        final Card3BeanColumnInfo columnInfo = new Card3BeanColumnInfo(transaction.getPath(), table);

        // Each string field is checked in three steps: the column exists, its type is STRING, and
        // it is nullable; the first failing step decides which message is thrown.
        if (!columnTypes.containsKey("bankcode"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'bankcode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("bankcode") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'bankcode' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.bankcodeIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'bankcode' is required. Either set @Required to field 'bankcode' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("banklogo"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'banklogo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("banklogo") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'banklogo' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.banklogoIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'banklogo' is required. Either set @Required to field 'banklogo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("currency"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currency' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("currency") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currency' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.currencyIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currency' is required. Either set @Required to field 'currency' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("payorg"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'payorg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("payorg") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'payorg' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.payorgIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'payorg' is required. Either set @Required to field 'payorg' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("cardlevel"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cardlevel' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("cardlevel") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cardlevel' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.cardlevelIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cardlevel' is required. Either set @Required to field 'cardlevel' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("cardcode"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cardcode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("cardcode") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cardcode' in existing Realm file.");
            }
        // The test is the reverse of the other fields: cardcode must not be nullable, since it is
        // the primary key and setCardcode refuses null.
        if (table.isColumnNullable(columnInfo.cardcodeIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cardcode' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'cardcode' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
            }
        // The table's primary key must be the cardcode column itself, compared by column index.
        if (table.getPrimaryKey() != table.getColumnIndex("cardcode"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'cardcode' in existing Realm file. Add @PrimaryKey.");
            }
        // cardcode must also carry a search index, which initTable adds next to the primary key.
        if (!table.hasSearchIndex(table.getColumnIndex("cardcode")))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'cardcode' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
        if (!columnTypes.containsKey("cardname"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cardname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("cardname") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cardname' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.cardnameIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cardname' is required. Either set @Required to field 'cardname' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("logo"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'logo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("logo") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'logo' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.logoIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'logo' is required. Either set @Required to field 'logo' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        if (!columnTypes.containsKey("rule"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'rule' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        if (columnTypes.get("rule") != ColumnType.STRING)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'rule' in existing Realm file.");
            }
        if (!table.isColumnNullable(columnInfo.ruleIndex))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'rule' is required. Either set @Required to field 'rule' or migrate using io.realm.internal.Table.convertColumnToNullable().");
            }
        // items is checked as a link list and not as a string, with shorter messages than the
        // string fields.
        if (!columnTypes.containsKey("items"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'items'");
            }
        if (columnTypes.get("items") != ColumnType.LINK_LIST)
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'FilterItmeBean' for field 'items'");
            }
        // The linked table must exist before its schema can be compared with the link column's
        // target.
        if (!transaction.hasTable("class_FilterItmeBean"))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_FilterItmeBean' for field 'items'");
            }
        Table filterItmeBeanTable = transaction.getTable("class_FilterItmeBean");
        // The link column's target table must have the same schema as the current FilterItmeBean
        // table, otherwise the list would point at rows of a different shape.
        if (!table.getLinkTarget(columnInfo.itemsIndex).hasSameSchema(filterItmeBeanTable))
            {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'items': '" + table.getLinkTarget(columnInfo.itemsIndex).getName() + "' expected - was '" + filterItmeBeanTable.getName() + "'");
            }
        return columnInfo;
        }

    public static String getTableName()
        {
        return "class_Card3Bean";
        }

    public static List<String> getFieldNames()
        {
        return FIELD_NAMES;
        }

    /**
     * Builds or updates a Card3Bean from a JSONObject; only keys present in the object are
     * applied, so missing keys keep the row's current values, while explicit JSON nulls are
     * written through the setters.
     */
    public static Card3Bean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException
        {
        Card3Bean obj = null;
        // In update mode the card code from the JSON is used to look up an existing row; if the
        // key is null or no row matches, rowIndex stays -1 and a new object is created below.
        if (update)
            {
            Table table = realm.getTable(Card3Bean.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = -1L;
            if (!json.isNull("cardcode"))
                {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("cardcode"));
                }
            if (rowIndex != -1L)
                {
                final ColumnInfo columnInfo = realm.getColumnInfo(Card3Bean.class);
                // A fresh proxy is wired by hand to the realm and the found row, so the setters
                // below write straight into that existing row.
                obj = new Card3BeanRealmProxy(columnInfo);
                obj.realm = realm;
                obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        if (obj == null)
            {
            obj = realm.createObject(Card3Bean.class);
            }
        if (json.has("bankcode"))
            {
            if (json.isNull("bankcode"))
                {
                obj.setBankcode(null);
                }
            else
                {
                obj.setBankcode(json.getString("bankcode"));
                }
            }
        if (json.has("banklogo"))
            {
            if (json.isNull("banklogo"))
                {
                obj.setBanklogo(null);
                }
            else
                {
                obj.setBanklogo(json.getString("banklogo"));
                }
            }
        if (json.has("currency"))
            {
            if (json.isNull("currency"))
                {
                obj.setCurrency(null);
                }
            else
                {
                obj.setCurrency(json.getString("currency"));
                }
            }
        if (json.has("payorg"))
            {
            if (json.isNull("payorg"))
                {
                obj.setPayorg(null);
                }
            else
                {
                obj.setPayorg(json.getString("payorg"));
                }
            }
        if (json.has("cardlevel"))
            {
            if (json.isNull("cardlevel"))
                {
                obj.setCardlevel(null);
                }
            else
                {
                obj.setCardlevel(json.getString("cardlevel"));
                }
            }
        // A JSON null for cardcode reaches setCardcode(null), which throws
        // IllegalArgumentException, because the primary key column is non-nullable.
        if (json.has("cardcode"))
            {
            if (json.isNull("cardcode"))
                {
                obj.setCardcode(null);
                }
            else
                {
                obj.setCardcode(json.getString("cardcode"));
                }
            }
        if (json.has("cardname"))
            {
            if (json.isNull("cardname"))
                {
                obj.setCardname(null);
                }
            else
                {
                obj.setCardname(json.getString("cardname"));
                }
            }
        if (json.has("logo"))
            {
            if (json.isNull("logo"))
                {
                obj.setLogo(null);
                }
            else
                {
                obj.setLogo(json.getString("logo"));
                }
            }
        if (json.has("rule"))
            {
            if (json.isNull("rule"))
                {
                obj.setRule(null);
                }
            else
                {
                obj.setRule(json.getString("rule"));
                }
            }
        if (json.has("items"))
            {
            if (json.isNull("items"))
                {
                obj.setItems(null);
                }
            else
                {
                // Existing links are cleared before the array is read, so the JSON array replaces
                // the list instead of adding to it; for example, an update with "items" holding
                // two objects leaves exactly two links.
                obj.getItems().clear();
                JSONArray array = json.getJSONArray("items");
                for (int i = 0; i < array.length(); i++)
                    {
                    JSONObject item = array.getJSONObject(i);
                    // Each array element must be a JSON object; it is turned into a FilterItmeBean
                    // with the same update flag, so in update mode matching child rows are reused
                    // the way that class looks them up.
                    FilterItmeBean itemObj = FilterItmeBeanRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.getItems().add(itemObj);
                    }
                }
            }
        return obj;
        }

    /**
     * Always creates a new object, with no primary-key lookup, and fills it field by field as
     * names arrive from the stream, so the order of keys in the JSON does not matter.
     */
    public static Card3Bean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException
        {
        Card3Bean obj = realm.createObject(Card3Bean.class);
        reader.beginObject();
        while (reader.hasNext())
            {
            String name = reader.nextName();
            if (name.equals("bankcode"))
                {
                // A JSON null must be consumed with skipValue before the setter runs; otherwise
                // the reader would stay on the null token and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setBankcode(null);
                    }
                else
                    {
                    obj.setBankcode(reader.nextString());
                    }
                }
            else if (name.equals("banklogo"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setBanklogo(null);
                    }
                else
                    {
                    obj.setBanklogo(reader.nextString());
                    }
                }
            else if (name.equals("currency"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setCurrency(null);
                    }
                else
                    {
                    obj.setCurrency(reader.nextString());
                    }
                }
            else if (name.equals("payorg"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setPayorg(null);
                    }
                else
                    {
                    obj.setPayorg(reader.nextString());
                    }
                }
            else if (name.equals("cardlevel"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setCardlevel(null);
                    }
                else
                    {
                    obj.setCardlevel(reader.nextString());
                    }
                }
            else if (name.equals("cardcode"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setCardcode(null);
                    }
                else
                    {
                    obj.setCardcode(reader.nextString());
                    }
                }
            else if (name.equals("cardname"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setCardname(null);
                    }
                else
                    {
                    obj.setCardname(reader.nextString());
                    }
                }
            else if (name.equals("logo"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setLogo(null);
                    }
                else
                    {
                    obj.setLogo(reader.nextString());
                    }
                }
            else if (name.equals("rule"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setRule(null);
                    }
                else
                    {
                    obj.setRule(reader.nextString());
                    }
                }
            else if (name.equals("items"))
                {
                if (reader.peek() == JsonToken.NULL)
                    {
                    reader.skipValue();
                    obj.setItems(null);
                    }
                else
                    {
                    // Each array element is read by
                    // FilterItmeBeanRealmProxy.createUsingJsonStream, which leaves the reader at
                    // the next element, and is appended to this object's list.
                    reader.beginArray();
                    while (reader.hasNext())
                        {
                        FilterItmeBean item = FilterItmeBeanRealmProxy.createUsingJsonStream(realm, reader);
                        obj.getItems().add(item);
                        }
                    reader.endArray();
                    }
                }
            else
                {
                // Names that match no field are skipped with their whole value, nested objects and
                // arrays included, so unknown keys do not stop parsing.
                reader.skipValue();
                }
            }
        reader.endObject();
        return obj;
        }

    /**
     * The cache maps source objects to the proxies made for them in this copy run; it is passed
     * down to child copies so that a source object met twice maps to one row.
     */
    public static Card3Bean copyOrUpdate(Realm realm, Card3Bean object, boolean update, Map<RealmObject,RealmObjectProxy> cache)
        {
        // An object whose realm reports the same getPath() value as the target realm is returned as it
        // is, with nothing copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath()))
            {
            return object;
            }
        // canUpdate starts as the caller's update flag and is turned off when no row has the
        // object's card code, which sends the object to copy instead.
        Card3Bean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate)
            {
            Table table = realm.getTable(Card3Bean.class);
            long pkColumnIndex = table.getPrimaryKey();
            String primaryKeyValue = object.getCardcode();
            // In update mode a null card code is refused before any lookup, since the primary key
            // column cannot hold null.
            if (primaryKeyValue == null)
                {
                throw new IllegalArgumentException("Primary key value must not be null.");
                }
            long rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            if (rowIndex != -1L)
                {
                final ColumnInfo columnInfo = realm.getColumnInfo(Card3Bean.class);
                realmObject = new Card3BeanRealmProxy(columnInfo);
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found row is cached before update runs, so a child that refers back to this
                // same source object resolves to the existing row instead of starting another
                // copy.
                cache.put(object, (RealmObjectProxy) realmObject);
                }
            else
                {
                canUpdate = false;
                }
            }
        if (canUpdate)
            {
            return update(realm, realmObject, object, cache);
            }
        else
            {
            // copy receives the caller's original update flag, not canUpdate, so child items are
            // still looked up and updated when the parent row itself was new.
            return copy(realm, object, update, cache);
            }
        }

    public static Card3Bean copy(Realm realm, Card3Bean newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache)
        {
        // The row is created with its primary key value at once, and the new proxy is cached
        // before any child is copied, so a cycle back to newObject ends at this row.
        Card3Bean realmObject = realm.createObject(Card3Bean.class, newObject.getCardcode());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setBankcode(newObject.getBankcode());
        realmObject.setBanklogo(newObject.getBanklogo());
        realmObject.setCurrency(newObject.getCurrency());
        realmObject.setPayorg(newObject.getPayorg());
        realmObject.setCardlevel(newObject.getCardlevel());
        // cardcode is written again through its setter after the row was created with the same
        // value.
        realmObject.setCardcode(newObject.getCardcode());
        realmObject.setCardname(newObject.getCardname());
        realmObject.setLogo(newObject.getLogo());
        realmObject.setRule(newObject.getRule());
        RealmList<FilterItmeBean> itemsList = newObject.getItems();
        // A null items list on the source leaves the new row's list as created, with no links
        // added.
        if (itemsList != null)
            {
            RealmList<FilterItmeBean> items_ListRealmList = realmObject.getItems();
            for (int i_items = 0; i_items < itemsList.size(); i_items++)
                {
                FilterItmeBean itemsItem = itemsList.get(i_items);
                // Items already copied in this run are reused from the cache; for example, a
                // source list holding the same FilterItmeBean twice yields two links to one new
                // row, not two rows.
                FilterItmeBean cacheitems = (FilterItmeBean) cache.get(itemsItem);
                if (cacheitems != null)
                    {
                    items_ListRealmList.add(cacheitems);
                    }
                else
                    {
                    items_ListRealmList.add(FilterItmeBeanRealmProxy.copyOrUpdate(realm, itemsList.get(i_items), update, cache));
                    }
                }
            }
        return realmObject;
        }

    /**
     * Overwrites every property of an existing row with the source object's values, nulls
     * included, except cardcode, which is left alone because it is the key the row was found by.
     */
    static Card3Bean update(Realm realm, Card3Bean realmObject, Card3Bean newObject, Map<RealmObject, RealmObjectProxy> cache)
        {
        realmObject.setBankcode(newObject.getBankcode());
        realmObject.setBanklogo(newObject.getBanklogo());
        realmObject.setCurrency(newObject.getCurrency());
        realmObject.setPayorg(newObject.getPayorg());
        realmObject.setCardlevel(newObject.getCardlevel());
        realmObject.setCardname(newObject.getCardname());
        realmObject.setLogo(newObject.getLogo());
        realmObject.setRule(newObject.getRule());
        RealmList<FilterItmeBean> itemsList = newObject.getItems();
        RealmList<FilterItmeBean> items_ListRealmList = realmObject.getItems();
        // The stored links are always cleared, so a null items list on the source leaves the row
        // with an empty list.
        items_ListRealmList.clear();
        if (itemsList != null)
            {
            for (int i_items = 0; i_items < itemsList.size(); i_items++)
                {
                FilterItmeBean itemsItem = itemsList.get(i_items);
                FilterItmeBean cacheitems = (FilterItmeBean) cache.get(itemsItem);
                if (cacheitems != null)
                    {
                    items_ListRealmList.add(cacheitems);
                    }
                else
                    {
                    // Children not yet in the cache are copied with update forced to true, so
                    // child rows that already exist are updated instead of added as duplicates.
                    items_ListRealmList.add(FilterItmeBeanRealmProxy.copyOrUpdate(realm, itemsList.get(i_items), true, cache));
                    }
                }
            }
        return realmObject;
        }

    @Override
    public String toString()
        {
        // An invalid proxy gives a fixed text instead of reading any column.
        if (!isValid())     {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Card3Bean = [");
        stringBuilder.append("{bankcode:");
        stringBuilder.append(getBankcode() != null ? getBankcode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{banklogo:");
        stringBuilder.append(getBanklogo() != null ? getBanklogo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(getCurrency() != null ? getCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payorg:");
        stringBuilder.append(getPayorg() != null ? getPayorg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardlevel:");
        stringBuilder.append(getCardlevel() != null ? getCardlevel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardcode:");
        // cardcode is appended with no null check, as its column is non-nullable.
        stringBuilder.append(getCardcode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardname:");
        stringBuilder.append(getCardname() != null ? getCardname() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{logo:");
        stringBuilder.append(getLogo() != null ? getLogo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rule:");
        stringBuilder.append(getRule() != null ? getRule() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        // The items list is shown only by its size, such as "RealmList<FilterItmeBean>[3]",
        // without the linked objects' contents.
        stringBuilder.append("RealmList<FilterItmeBean>[").append(getItems().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
        }

    /**
     * The hash is built from the getPath() value, the table name and the row index, never from field
     * values, which keeps it consistent with equals.
     */
    @Override
    public int hashCode()
        {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high and low halves; for row
        // index 5 the high half is 0, so 5 is added to 31 times the running result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
        }

    @Override
    public boolean equals(Object o)
        {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; a plain Card3Bean with the same
        // field values never is.
        if (o == null || getClass() != o.getClass()) return false;

        Card3BeanRealmProxy aCard3Bean = (Card3BeanRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCard3Bean.realm.getPath();
        // Realm paths are compared null-safely: two null paths count as equal, and a null against
        // a non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCard3Bean.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path, table name and row index mean both proxies point at the same stored row,
        // which is the identity hashCode is built from.
        if (row.getIndex() != aCard3Bean.row.getIndex()) return false;

        return true;
        }

    }
