/*
 * Logs each activity lifecycle callback at error level under one tag, and counts starts, resumes,
 * pauses and stops across all activities. The counters only grow in this class. Create, save-state
 * and destroy events are logged but not counted. It takes effect only when registered with the
 * Application.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public final class LifecycleLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * Cumulative totals across every activity, not counts of activities currently in that state.
     */
    public int startCount;
    public int resumeCount;
    public int pauseCount;
    public int stopCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("LIFE_cycle", "onActivityCreated");

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startCount;
        Log.e("LIFE_cycle", "onActivityStarted");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumeCount;
        Log.e("LIFE_cycle", "onActivityResumed");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pauseCount;
        Log.e("LIFE_cycle", "onActivityPaused");

    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopCount;
        Log.e("LIFE_cycle", "onActivityStopped");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.e("LIFE_cycle", "onActivitySaveInstanceState");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("LIFE_cycle", "onActivityDestroyed");
    }
}
