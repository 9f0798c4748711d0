package com.quanotra.core.utils;

/**
 * The songs' note data, indexed by SplashActivity and Dbhelper. The real note data is not part of
 * this source: each entry is a placeholder JSON object that names its own slot, and holds no notes.
 */
public class JsonData {
    public static String[] jsons = placeholders("jsons", 67);
    public static String[] jsons2 = placeholders("jsons2", 32);

    private static String[] placeholders(String array, int count) {
        String[] entries = new String[count];
        for (int i = 0; i < count; i++) {
            entries[i] = "{\"song\":\"" + array + "[" + i + "]\"}";
        }
        return entries;
    }
}
