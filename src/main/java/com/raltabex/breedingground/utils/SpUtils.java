package com.raltabex.breedingground.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, all in one preferences file. A missing text reads as "" and a missing
 * flag as false.
 */
public class SpUtils {
    private static final String FILE_NAME = "breeding_ground";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    /** Stores a Boolean as a flag and anything else as its text. */
    public static void put(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            preferences(context).edit().putBoolean(key, (Boolean) value).apply();
        } else {
            putString(context, key, String.valueOf(value));
        }
    }
}
