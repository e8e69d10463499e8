/*
 * Saves and reads single values in SharedPreferences, using one private file per value type, named
 * "string", "boolean", "int" and "long". The same key can therefore hold different values under
 * different types, and a value must be read with the getter for the type it was stored with. Every
 * write uses commit(), which writes synchronously, and its result is ignored.
 */
package mireto.rongheng.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPCacheUtils {
    public static final String STRING = "string";

    /**
     * sp保存数据
     */
    public static void putString(Context context, String key, String values) {
        SharedPreferences sp = context.getSharedPreferences(STRING, Context.MODE_PRIVATE);
        sp.edit().putString(key, values).commit();
    }

    /**
     * sp读取数据
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(STRING, Context.MODE_PRIVATE);
        // A missing key reads as an empty string, not null.
        String value = sp.getString(key, "");
        return value;
    }

    /**
     * sp删除数据
     */
    public static void removeString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(STRING, Context.MODE_PRIVATE);
        // Removes the key only from the "string" file. Int, long and boolean values under the same
        // key stay.
        sp.edit().remove(key).commit();
    }


    /**
     * sp保存数据
     */
    public static void putBoolean(Context context, String key, boolean values) {
        SharedPreferences sp = context.getSharedPreferences("boolean", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, values).commit();
    }

    /**
     * sp读取数据
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("boolean", Context.MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key, false);
    }

    /**
     * sp保存数据
     */
    public static void putInt(Context context, String key, int valus) {
        SharedPreferences sp = context.getSharedPreferences("int", Context.MODE_PRIVATE);
        sp.edit().putInt(key, valus).commit();
    }

    /**
     * sp保存数据
     */
    public static void putLong(Context context, String key, long valus) {
        SharedPreferences sp = context.getSharedPreferences("long", Context.MODE_PRIVATE);
        sp.edit().putLong(key, valus).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences("long", Context.MODE_PRIVATE);
        // Returns defValue when the key is missing.
        return sp.getLong(key, defValue);
    }

    /**
     * sp读取数据
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences("int", Context.MODE_PRIVATE);
        // The caller chooses the default for a missing key, as InitSdk does with 0 for the user
        // id.
        return sp.getInt(key, defValue);
    }

}
