// Stand-in for the Realm database (io.realm.Realm): an in-memory store per path, filled and read through the generated proxies.
package io.realm;

import android.content.Context;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, ImplicitTransaction> STORES = new HashMap<String, ImplicitTransaction>();

    private final ImplicitTransaction transaction;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<Class<?>, ColumnInfo>();
    private boolean inTransaction;
    private boolean closed;

    private Realm(ImplicitTransaction transaction) {
        this.transaction = transaction;
    }

    public static Realm getInstance(Context context) {
        // The store is kept in memory for each path and nothing is read from or written to this
        // file, unlike Realm, which keeps its data in the file across restarts.
        String path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        synchronized (STORES) {
            ImplicitTransaction store = STORES.get(path);
            if (store == null) {
                store = new ImplicitTransaction(path);
                STORES.put(path, store);
            }
            return new Realm(store);
        }
    }

    public String getPath() {
        return transaction.getPath();
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("A transaction is already open.");
        }
        inTransaction = true;
    }

    /**
     * Here committing only clears the flag and writes nothing to disk, unlike Realm, which writes
     * the transaction's changes when it commits.
     */
    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("No transaction is open.");
        }
        inTransaction = false;
    }

    public void close() {
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    /**
     * Only closing is checked here, unlike Realm, which also throws when an instance is used from
     * a thread other than the one that opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        return proxy(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Table table = getTable(clazz);
        // Only String keys are accepted: any other type fails this cast with a ClassCastException,
        // unlike Realm, which also takes integer primary keys.
        String key = (String) primaryKeyValue;
        if (key == null) {
            throw new IllegalArgumentException("Primary key value must not be null.");
        }
        if (table.findFirstString(table.getPrimaryKey(), key) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + key);
        }
        long rowIndex = table.addEmptyRow();
        table.getUncheckedRow(rowIndex).setString(table.getPrimaryKey(), key);
        return proxy(clazz, rowIndex);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copy(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copy(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copy(object, false));
        }
        return copies;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<E>();
        for (E object : objects) {
            copies.add(copy(object, true));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** Sets up the model's table on first use, through its proxy's initTable. */
    Table getTable(Class<? extends RealmObject> clazz) {
        getColumnInfo(clazz);
        return transaction.getTable(tableName(modelClass(clazz)));
    }

    /** Checks the table through its proxy's validateTable. */
    ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        Class<?> model = modelClass(clazz);
        ColumnInfo info = columnInfos.get(model);
        if (info == null) {
            synchronized (STORES) {
                invokeStatic(model, "initTable", new Class<?>[]{ImplicitTransaction.class}, transaction);
                info = (ColumnInfo) invokeStatic(model, "validateTable", new Class<?>[]{ImplicitTransaction.class}, transaction);
            }
            columnInfos.put(model, info);
        }
        return info;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E proxy(Class<E> clazz, long rowIndex) {
        Class<?> model = modelClass(clazz);
        try {
            Constructor<?> constructor = proxyClass(model).getDeclaredConstructor(ColumnInfo.class);
            constructor.setAccessible(true);
            E object = (E) constructor.newInstance(getColumnInfo(clazz));
            object.realm = this;
            object.row = getTable(clazz).getUncheckedRow(rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No proxy for " + model.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copy(E object, boolean update) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Class<?> model = modelClass(object.getClass());
        return (E) invokeStatic(model, "copyOrUpdate", new Class<?>[]{Realm.class, model, boolean.class, Map.class},
                this, object, update, new HashMap<RealmObject, RealmObjectProxy>());
    }

    private static Class<?> modelClass(Class<?> clazz) {
        return RealmObjectProxy.class.isAssignableFrom(clazz) ? clazz.getSuperclass() : clazz;
    }

    private static String tableName(Class<?> model) {
        return "class_" + model.getSimpleName();
    }

    private static Class<?> proxyClass(Class<?> model) throws ClassNotFoundException {
        return Class.forName("io.realm." + model.getSimpleName() + "RealmProxy");
    }

    private static Object invokeStatic(Class<?> model, String name, Class<?>[] types, Object... args) {
        try {
            Method method = proxyClass(model).getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No proxy for " + model.getName(), e);
        }
    }
}
