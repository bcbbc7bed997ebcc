/*
 * Wraps one private SharedPreferences file behind a lazily created shared instance; writes go
 * through putString, which saves asynchronously through apply().
 */
package sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key-value settings, kept in one preferences file.
 */
public class PreferenceStore {
    public static PreferenceStore instance;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("core_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so an activity passed in is
            // not held by the singleton.
            instance = new PreferenceStore(context.getApplicationContext());
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
