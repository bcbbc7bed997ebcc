/* Stand-in for Firebase Remote Config (not served): fetches a JSON object of values from the file or URL that the
   system property "firebase.remoteconfig.url" names, on this machine, and activates it. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig instance;
    public final Map<String, String> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** True when the fetched values differ from the active ones and were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            String source = System.getProperty("firebase.remoteconfig.url");
            if (source == null) {
                throw new IllegalStateException("firebase.remoteconfig.url is not set");
            }
            String url = source.contains(":/") ? source : new java.io.File(source).toURI().toString();
            Map<String, String> fetched = new HashMap<>();
            try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                JSONObject values = new JSONObject(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "{}");
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, values.getString(key));
                }
            }
            synchronized (active) {
                if (fetched.equals(active)) {
                    return false;
                }
                active.clear();
                active.putAll(fetched);
                return true;
            }
        });
    }

    public String getString(String key) {
        synchronized (active) {
            String value = active.get(key);
            return value == null ? "" : value;
        }
    }
}
