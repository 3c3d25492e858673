/*
 * Maps between org.json objects and plain classes by matching JSON keys to field names through
 * reflection, including inherited fields. fromJson builds an instance with the no-arg constructor
 * and fills only numeric, boolean and String fields. fromJsonArray applies fromJson to each object
 * element, and toJson writes every instance field's current value. RequestUtil uses the read side
 * to turn response data into domain objects.
 */
package cn.ixteren.service.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按字段名在 JSON 与实体类之间转换
 */
public class JsonUtil {

    /** 类及其父类声明的字段 */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Collects subclass fields first, then each superclass's, up to but excluding Object.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fields;
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) {
        try {
            // Needs a no-argument constructor; without one, the ReflectiveOperationException is
            // rethrown as IllegalArgumentException.
            T item = type.getDeclaredConstructor().newInstance();
            for (Field field : fields(type)) {
                // Static fields, missing keys and JSON null are skipped, so those fields keep
                // whatever the constructor set.
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                // Required because entity fields are usually private.
                field.setAccessible(true);
                Class<?> t = field.getType();
                String name = field.getName();
                if (t == int.class || t == Integer.class) {
                    // A value that can't be read as this type throws JSONException, which surfaces
                    // as IllegalArgumentException for the whole object.
                    field.set(item, json.getInt(name));
                } else if (t == long.class || t == Long.class) {
                    field.set(item, json.getLong(name));
                } else if (t == float.class || t == Float.class) {
                    field.set(item, (float) json.getDouble(name));
                } else if (t == double.class || t == Double.class) {
                    field.set(item, json.getDouble(name));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(item, json.getBoolean(name));
                } else if (t == String.class) {
                    // Fields of any other type, such as nested objects or lists, are left at their
                    // constructor value.
                    field.set(item, json.getString(name));
                }
            }
            return item;
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 数组元素为对象时按 type 转换，否则原样取出 */
    public static <T> List<Object> fromJsonArray(JSONArray array, Class<T> type) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            // Order is kept, and non-object elements such as numbers or strings are added
            // unchanged, so the list can mix types.
            list.add(value instanceof JSONObject ? fromJson((JSONObject) value, type) : value);
        }
        return list;
    }

    /**
     * Writes every non-static field, inherited ones included; nested objects are put as they are,
     * without conversion.
     */
    public static JSONObject toJson(Object item) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : fields(item.getClass())) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    json.put(field.getName(), field.get(item));
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
