/*
 * Keeps a static reference to whichever activity is resumed: it is set on resume and cleared on
 * pause, and the other lifecycle callbacks do nothing. AppTest shows the application registering
 * these callbacks at startup and dropping them at terminate.
 */
package gl.fx.unity_android_library;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity in front: foregroundActivityRef is set while one is resumed and null when
 * none is.
 */
public class fxActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public static Activity foregroundActivityRef;

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivityRef = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This clears the reference whichever activity pauses, without comparing it to the stored
        // one. Android pauses the old activity before it resumes the next, so the next resume sets
        // the reference again.
        foregroundActivityRef = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
