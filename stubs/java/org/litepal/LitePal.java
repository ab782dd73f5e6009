// Stand-in for the LitePal ORM (org.litepal), which no registry serves: a small ORM on
// android.database.sqlite. Each model class (a LitePalSupport) is a table named after the class,
// made on first use, with the primary key `id` and one column per non-static, non-transient field
// of a simple type (String, the primitives and their boxes, Date), named after the field in lower
// case; columns for fields a class gains later are added then. Values always go as SQL parameters.
// Locking: one order, the LitePal class lock before the database connection. db() and fields() take
// the lock; saveAll holds it for its whole transaction, so no thread holds the connection and then
// waits for the lock.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.FluentQuery;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LitePal {
    /**
     * Fixed here; LitePal takes the database name and version from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    /**
     * Fewer types than LitePal, which also stores char, byte and byte[] fields; fields of those
     * types get no column here.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, int.class, Integer.class,
            long.class, Long.class, short.class, Short.class, boolean.class, Boolean.class, float.class,
            Float.class, double.class, Double.class, Date.class);

    private static Context sContext;
    private static Context sDbContext;
    private static SQLiteDatabase sDb;
    private static final Set<Class<?>> sTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<>();

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return where().findFirst(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
    }

    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = db(collection.iterator().next().getClass());
        boolean ok = true;
        db.beginTransaction();
        try {
            for (T model : collection) {
                ok &= model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ok;
    }

    // ---- used by the crud package ----

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The open database, with the model's table made or brought up to its fields. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        Context context = currentContext();
        if (sDb == null || !sDb.isOpen() || context != sDbContext) {
            sDbContext = context;
            sDb = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            sTables.clear();
        }
        // LitePal makes the tables of the classes mapped in litepal.xml when the database is
        // created and alters them only when the version there rises; here a class's table is made,
        // or given its missing columns, the first time the class is used with each newly opened
        // database, and no column is ever dropped.
        if (sTables.add(modelClass)) {
            String table = table(modelClass);
            sDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            Cursor cursor = sDb.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
            cursor.close();
            for (Field field : fields(modelClass)) {
                if (!columns.contains(column(field))) {
                    Class<?> type = field.getType();
                    String sqlType = type == String.class ? "TEXT"
                            : type == float.class || type == Float.class || type == double.class || type == Double.class ? "REAL"
                            : "INTEGER";
                    sDb.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column(field) + "\" " + sqlType);
                }
            }
        }
        return sDb;
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                String column = column(field);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db(modelClass).query(table(modelClass), null, clause(conditions), args(conditions),
                null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(read(modelClass, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public static int count(Class<?> modelClass, String[] conditions) {
        String clause = clause(conditions);
        Cursor cursor = db(modelClass).rawQuery("SELECT COUNT(*) FROM \"" + table(modelClass) + "\""
                + (clause != null ? " WHERE " + clause : ""), args(conditions));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // ---- inside ----

    private static Context currentContext() {
        try {
            // The running application, so that a new application (as each Robolectric test has)
            // gets its own database.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return sContext;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String column(Field field) {
        return field.getName().toLowerCase();
    }

    /** The stored fields of a model class and its superclasses up to LitePalSupport. */
    private static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> list = sFields.get(modelClass);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                            && TYPES.contains(field.getType())) {
                        field.setAccessible(true);
                        list.add(field);
                    }
                }
            }
            sFields.put(modelClass, list);
        }
        return list;
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        T model = newInstance(modelClass);
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        if (model instanceof LitePalSupport) {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
        }
        for (Field field : fields(modelClass)) {
            int index = cursor.getColumnIndex(column(field));
            Class<?> type = field.getType();
            if (index < 0 || cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(model, null);
                }
            } else if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(model, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(model, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(model, cursor.getDouble(index));
            } else {
                field.set(model, new Date(cursor.getLong(index)));
            }
        }
        return model;
    }

    /** Through the no-argument constructor, or else the shortest one with default arguments. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> constructor : modelClass.getDeclaredConstructors()) {
            if (best == null || constructor.getParameterTypes().length < best.getParameterTypes().length) {
                best = constructor;
            }
        }
        best.setAccessible(true);
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            args[i] = t == boolean.class ? (Object) false : t == char.class ? (Object) '\0'
                    : t == float.class ? (Object) 0f : t == double.class ? (Object) 0d
                    : t == long.class ? (Object) 0L : t == int.class ? (Object) 0
                    : t == short.class ? (Object) (short) 0 : t == byte.class ? (Object) (byte) 0 : null;
        }
        return (T) best.newInstance(args);
    }
}
