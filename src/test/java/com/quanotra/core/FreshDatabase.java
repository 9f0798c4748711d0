package com.quanotra.core;

import com.quanotra.core.dbhelper.Dbhelper;

import java.lang.reflect.Field;

/** Robolectric keeps Dbhelper's singleton from one test to the next; each test drops it first. */
final class FreshDatabase {
    static void reset() throws Exception {
        Field instance = Dbhelper.class.getDeclaredField("mDbHelper");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
