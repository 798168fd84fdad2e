/*
 * Keeps one shared reference to the app's foreground activity, updated by the platform's lifecycle
 * callbacks once it is registered with an Application. Creation and resume set the reference.
 * Destruction clears it only if the destroyed activity is still the one held.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities (AdUnionTool registers it) to know the current one.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    /**
     * Built eagerly when the class loads, so every caller reads the same tracked activity.
     */
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    private Activity currentActivity;

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The activity last created or resumed, until it is destroyed; else null.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // If A starts B and A is destroyed later, B stays current; clearing without this check
        // would lose B.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
