// Stand-in for Realm's io.realm.internal.ColumnType (the column kinds the generated proxies use).
package io.realm.internal;

public enum ColumnType {
    STRING, LINK_LIST
}
