// Stand-in for LitePal's org.litepal.crud.DataSupport: models kept in SQLite (database "litepal.db"),
// one table per model class (its simple name) made by reflection from its non-static fields; a field
// named "id" is the row id (integer primary key).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

public class DataSupport {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> tables = new HashSet<>();
    private long baseObjId;

    /** Conditions: a where clause with ? marks, then its values. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    public synchronized boolean save() {
        SQLiteDatabase d = db(getClass());
        if (baseObjId > 0) {
            return d.update(getClass().getSimpleName(), values(), "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = d.insert(getClass().getSimpleName(), null, values());
        if (id == -1) return false;
        baseObjId = id;
        Field f = idField(getClass());
        try {
            if (f != null && f.getType() == int.class) f.setInt(this, (int) id);
            else if (f != null && f.getType() == long.class) f.setLong(this, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Updates every row matching the conditions with this object's values; saves it when none match. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        if (db(getClass()).update(getClass().getSimpleName(), values(), clause(conditions), args(conditions)) > 0) return true;
        return save();
    }

    public static class ClusterQuery {
        private final String[] conditions;

        ClusterQuery(String[] conditions) {
            this.conditions = conditions;
        }

        public int count(Class<?> modelClass) {
            return (int) DatabaseUtils.queryNumEntries(db(modelClass), modelClass.getSimpleName(), clause(conditions), args(conditions));
        }
    }

    private ContentValues values() {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                String n = f.getName();
                // Other objects, such as a Date, are stored as their toString() text in a text
                // column, whereas LitePal stores a Date as its time in milliseconds.
                if (v == null) cv.putNull(n);
                else if (v instanceof Boolean) cv.put(n, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(n, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(n, ((Number) v).longValue());
                else cv.put(n, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static Field idField(Class<?> c) {
        for (Class<?> k = c; k != DataSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** Non-static fields of the model and its superclasses below DataSupport, except id. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = c; k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getName().equals("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static synchronized SQLiteDatabase db(Class<?> c) {
        if (db == null) db = LitePal.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        // LitePal takes the database name, version and model list from litepal.xml and alters
        // tables when the version rises; this stub makes each table at most once per process with
        // "create table if not exists", so an existing table never gains columns for fields added
        // later.
        if (tables.add(c)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(c.getSimpleName())
                    .append(" (id integer primary key autoincrement");
            for (Field f : fields(c)) {
                Class<?> t = f.getType();
                String type = t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                        || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class ? "integer"
                        : t == float.class || t == double.class || t == Float.class || t == Double.class ? "real" : "text";
                Column col = f.getAnnotation(Column.class);
                sql.append(", ").append(f.getName()).append(' ').append(type).append(col != null && col.unique() ? " unique" : "");
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
