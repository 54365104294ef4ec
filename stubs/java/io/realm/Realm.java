// Stand-in for Realm (io.realm.Realm), written from the app's callers: Realm's core is native and
// needs its code generator, so neither can run on the JVM. This is a small object store that keeps
// one list of objects per model class. Each list is read on first use from a Gson JSON file,
// <files dir>/realm/<class name>.json, and every loaded list is written back on commit, so the data
// outlives the process; cancelTransaction reads the files again. Queries read the models' declared
// fields by reflection (see RealmQuery). All instances share the one store; it is synchronized, and
// one write transaction at a time holds the write lock, as in Realm.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private static final ReentrantLock writeLock = new ReentrantLock();
    private static final Gson gson = new Gson();
    private static File folder;
    private static Realm instance;

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            folder = new File(context.getFilesDir(), "realm");
            tables.clear();
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (folder == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            // One instance is shared by every thread and is never closed; Realm gives each thread
            // its own reference-counted instance, which must be closed.
            if (instance == null) {
                instance = new Realm();
            }
            return instance;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        try {
            synchronized (LOCK) {
                for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                    save(table.getKey(), table.getValue());
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (LOCK) {
            // Clearing drops the edits but also cuts off objects from earlier queries, which the
            // store no longer holds; in Realm such objects stay managed and show the rolled-back
            // values.
            tables.clear();
        }
        writeLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    /** Stores a copy of the object, replacing the stored one with the same primary key if any. */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        Class<?> clazz = object.getClass();
        Object copy = gson.fromJson(gson.toJsonTree(object), clazz);
        Field key = primaryKey(clazz);
        synchronized (LOCK) {
            List<Object> table = table(clazz);
            if (key != null) {
                Object id = RealmQuery.read(key, copy);
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(RealmQuery.read(key, table.get(i)), id)) {
                        table.set(i, copy);
                        return;
                    }
                }
            }
            table.add(copy);
        }
    }

    /** Removes a stored object: the same instance, or else the one with its primary key. */
    static void delete(Object object) {
        checkInTransaction();
        Class<?> clazz = object.getClass();
        synchronized (LOCK) {
            List<Object> table = table(clazz);
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    return;
                }
            }
            // Because of this fallback, an object that was never stored but shares a stored
            // primary key removes the stored one; Realm refuses to delete an unmanaged object.
            Field key = primaryKey(clazz);
            if (key != null) {
                Object id = RealmQuery.read(key, object);
                for (int i = 0; i < table.size(); i++) {
                    if (Objects.equals(RealmQuery.read(key, table.get(i)), id)) {
                        table.remove(i);
                        return;
                    }
                }
            }
        }
        throw new IllegalStateException("This object is not stored in the Realm.");
    }

    /** The stored objects of exactly this class, copied so that a caller can filter them. */
    static List<Object> snapshot(Class<?> clazz) {
        synchronized (LOCK) {
            // The list is new but its objects are the stored ones. A field set on a query result
            // therefore changes the store without any transaction and is saved at the next commit;
            // Realm throws when a managed object is changed outside a transaction.
            return new ArrayList<>(table(clazz));
        }
    }

    private static void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static File file(Class<?> clazz) {
        if (folder == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new File(folder, clazz.getName() + ".json");
    }

    private static List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            File file = file(clazz);
            if (file.exists()) {
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    List<Object> rows = gson.fromJson(reader, TypeToken.getParameterized(List.class, clazz).getType());
                    if (rows != null) {
                        table.addAll(rows);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
            tables.put(clazz, table);
        }
        return table;
    }

    private static void save(Class<?> clazz, List<Object> table) {
        File file = file(clazz);
        File temporary = new File(folder, clazz.getName() + ".json.tmp");
        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temporary), StandardCharsets.UTF_8)) {
            gson.toJson(table, TypeToken.getParameterized(List.class, clazz).getType(), writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        if (!temporary.renameTo(file)) {
            throw new IllegalStateException("Cannot write " + file);
        }
    }
}
