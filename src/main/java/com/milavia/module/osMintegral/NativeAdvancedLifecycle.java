/*
 * Ties an MBNativeAdvancedHandler's resume and pause to one activity class through
 * application-wide lifecycle callbacks. registerActivityCallbacks drops any earlier registration
 * and records the activity's canonical class name. From then on it forwards resume and pause of
 * any activity with that name to the handler. Destroying such an activity unregisters the
 * callbacks and clears both fields, so forwarding stops until registerActivityCallbacks is called
 * again.
 */
package com.milavia.module.osMintegral;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;

public class NativeAdvancedLifecycle {

    public final MBNativeAdvancedHandler handler;

    /**
     * application and lifecycleCallbacks are set and cleared together; both null means nothing is
     * registered.
     */
    public Application application;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /** Added to the ad view at the first show only, so repeated shows do not stack listeners. */
    public TemplateAttachListener attachListener;

    public NativeAdvancedLifecycle(MBNativeAdvancedHandler handler) {
        this.handler = handler;
    }

    public void registerActivityCallbacks(Activity activity) {
        // Matching is by class name, not by instance, so any activity of the same class drives the
        // handler. TextUtils.equals treats two nulls as equal, so if this class has no canonical
        // name, every activity without one also matches.
        final String activityName = activity.getClass().getCanonicalName();

        // The previous callbacks are removed first, so calling this twice never leaves two
        // callbacks forwarding to the same handler.
        if (application != null && lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        application = activity.getApplication();
        LogPrinter.d("mb mApplication : %s", application);

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (TextUtils.equals(activity.getClass().getCanonicalName(), activityName)) {
                    handler.onResume();
                    LogPrinter.d("mb onActivityResumed activity : %s", activity.getClass().getName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (TextUtils.equals(activity.getClass().getCanonicalName(), activityName)) {
                    handler.onPause();
                    LogPrinter.d("mb onActivityPaused activity : %s", activity.getClass().getName());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The destroy of any matching instance ends forwarding for all of them, even if
                // another instance of the class is still alive.
                if (TextUtils.equals(activity.getClass().getCanonicalName(), activityName)) {
                    if (application != null && lifecycleCallbacks != null) {
                        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        application = null;
                        lifecycleCallbacks = null;
                    }
                }
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
