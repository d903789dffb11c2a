/*
 * A static wrapper over SharedPreferences that is selected by file name; the name "_default_"
 * selects the app's default preferences. ensureLoaded lazily caches one SharedPreferences and one
 * Editor per file, and every getter and setter calls it first. Puts use apply, while removeKey
 * uses commit and returns its result. Overloads without a file name, and the numbered aliases, all
 * use "_default_". MyApplication.getInstance() must be available before the first call for any
 * file.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.obnelia.cultural.services.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sp帮助类
 */
public class SpHelper {
    /**
     * Filled only by ensureLoaded, in step with editorCache.
     */
    private static Map<String, SharedPreferences> prefsCache = new HashMap<>();
    /**
     * One Editor per file is reused, so edits pending on it are written by whichever apply or
     * commit runs next.
     */
    private static Map<String, SharedPreferences.Editor> editorCache = new HashMap<>();

    /**
     * Synchronized so two threads cannot both create entries for the same file. The editor is
     * stored last, so a present editor means the preferences are cached too.
     */
    private static synchronized void ensureLoaded(@NonNull String fileName) {
        SharedPreferences.Editor editor = editorCache.get(fileName);
        if (editor != null) return;

        // Because this name selects the default preferences, a separate file literally named
        // "_default_" cannot be used.
        if (fileName.equals("_default_")) {
            prefsCache.put(fileName, PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()));
        } else {
            prefsCache.put(fileName, MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE));
        }
        editorCache.put(fileName, prefsCache.get(fileName).edit());
    }

    public static void putInt(String key, int value) {
        putInt("_default_", key, value);
    }

    public static void putInt(String fileName, String key, int value) {
        ensureLoaded(fileName);

        SharedPreferences.Editor editor = editorCache.get(fileName);
        editor.putInt(key, value);
        // apply updates memory at once and writes to disk in the background, so getters on the
        // same file see the new value immediately.
        editor.apply();
    }

    public static void putString(String key, String value) {
        putString("_default_", key, value);
    }

    public static void putString(String fileName, String key, String value) {
        ensureLoaded(fileName);

        SharedPreferences.Editor editor = editorCache.get(fileName);
        editor.putString(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean("_default_", key, value);
    }

    public static void putBoolean(String fileName, String key, boolean value) {
        ensureLoaded(fileName);

        SharedPreferences.Editor editor = editorCache.get(fileName);
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defValue) {
        return getInt("_default_", key, defValue);
    }

    public static int getInt(String fileName, String key, int defValue) {
        ensureLoaded(fileName);

        SharedPreferences prefs = prefsCache.get(fileName);
        // Returns defValue when the key is absent. SharedPreferences throws ClassCastException if
        // the key holds a value of another type.
        return prefs.getInt(key, defValue);
    }


    public static String getString(String key, String defValue) {
        return getString("_default_", key, defValue);
    }

    public static String getString(String fileName, String key, String defValue) {
        ensureLoaded(fileName);

        SharedPreferences prefs = prefsCache.get(fileName);
        // As with getInt, defValue is returned only when the key is absent.
        return prefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean("_default_", key, defValue);
    }

    public static boolean getBoolean(String fileName, String key, boolean defValue) {
        ensureLoaded(fileName);

        SharedPreferences prefs = prefsCache.get(fileName);
        return prefs.getBoolean(key, defValue);
    }

    public static boolean removeKey(String key) {
        return removeKey("_default_", key);
    }

    public static boolean removeKey(String fileName, String key) {
        ensureLoaded(fileName);

        SharedPreferences.Editor editor = editorCache.get(fileName);
        // Unlike the puts, this commits synchronously and returns true only if the write
        // succeeded.
        return editor.remove(key).commit();
    }

    // The same calls under the numbered names some callers use.

    public static void putString2(String key, String value) {
        // Forwards to the default-file putString.
        putString(key, value);
    }

    public static String getString3(String key, String defValue) {
        // Forwards to the default-file getString.
        return getString(key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        // Forwards to the default-file putBoolean.
        putBoolean(key, value);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        // Forwards to the default-file getBoolean.
        return getBoolean(key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        // Forwards to the default-file getInt.
        return getInt(key, defValue);
    }
}
