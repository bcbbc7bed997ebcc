// Stands in for Firebase Analytics (not on Maven Central): records each logged event name and
// its params.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {
    static FirebaseAnalytics instance;

    public final List<String> events = new CopyOnWriteArrayList<>();
    public final List<Bundle> params = new CopyOnWriteArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle bundle) {
        events.add(name);
        params.add(bundle == null ? new Bundle() : bundle);
    }
}
