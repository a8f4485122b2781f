/*
 * Stand-in for LitePal's DataSupport (LitePal is not served here): a real store on Android's
 * SQLite. Each model class is a table named after the class, with an id column and one column per
 * field (int, long, short, float, double, boolean or String); tables are created on first use.
 * As in LitePal, updateAll writes only fields that differ from their default value, plus those
 * named in setToDefault.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Set<Class<?>> created = new HashSet<>();

    private long baseObjId;
    private final Set<String> toDefault = new HashSet<>();

    public boolean save() {
        SQLiteDatabase database = table(getClass());
        ContentValues values = values(this, true);
        if (baseObjId > 0) {
            return database.update(getClass().getSimpleName(), values, "id=?", new String[]{"" + baseObjId}) > 0;
        }
        baseObjId = database.insert(getClass().getSimpleName(), null, values);
        return baseObjId > 0;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = table(getClass()).delete(getClass().getSimpleName(), "id=?", new String[]{"" + baseObjId});
        baseObjId = 0;
        return rows;
    }

    public void setToDefault(String fieldName) {
        toDefault.add(fieldName);
    }

    public int updateAll(String... conditions) {
        return update(getClass(), values(this, false), conditions);
    }

    /** Updates the rows matching the conditions, or saves this as a new row when none match. */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        List<? extends DataSupport> found = query(getClass(), conditions, null);
        if (found.isEmpty()) return save();
        // Writes only fields that differ from their default, plus those named in setToDefault,
        // while LitePal saves every field of this model over each match, so a field set to zero or
        // false here leaves the stored value as it was.
        updateAll(conditions);
        baseObjId = ((DataSupport) found.get(0)).baseObjId;
        return true;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return update(modelClass, values, conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), whereClause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, whereClause(conditions),
                args(conditions), null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) field.set(model, read(cursor, index, field.getType()));
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static int update(Class<?> modelClass, ContentValues values, String[] conditions) {
        if (values.size() == 0) return 0;
        return table(modelClass).update(modelClass.getSimpleName(), values, whereClause(conditions), args(conditions));
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class) return cursor.getShort(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return cursor.getInt(index) != 0;
    }

    private static ContentValues values(DataSupport model, boolean all) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                boolean isDefault = value == null || Boolean.FALSE.equals(value)
                        || (value instanceof Number && ((Number) value).doubleValue() == 0);
                if (!all && isDefault && !model.toDefault.contains(field.getName())) continue;
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
                else values.put(field.getName(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (dbContext != LitePalApplication.getContext()) {
            if (db != null) db.close();
            dbContext = LitePalApplication.getContext();
            // The database name is fixed here, while LitePal reads it from litepal.xml.
            db = dbContext.openOrCreateDatabase("zeroner.db", 0, null);
            created.clear();
        }
        // A table that already exists is left unchanged, so a field added to the model later gets
        // no column, while LitePal upgrades its tables when the version in litepal.xml rises.
        if (created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass)) {
                Class<?> t = field.getType();
                String type = t == String.class ? "TEXT"
                        : (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL" : "INTEGER";
                sql.append(", ").append(field.getName()).append(' ').append(type);
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
