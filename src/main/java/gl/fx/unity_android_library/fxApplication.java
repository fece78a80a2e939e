/*
 * Application subclass that registers an activity lifecycle listener during construction and a
 * broadcast receiver for NOTIFY_ACTION in onCreate. It removes both in onTerminate and passes
 * low-memory events on to fxSupport.
 */
package gl.fx.unity_android_library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

public class fxApplication extends MultiDexApplication {
    /** The action that notifyReceiver listens for. */
    public static final String NOTIFY_ACTION = "gl.fx.unity_android_library.NOTIFY";
    /**
     * fxFirebaseMessagingService reads fxActivityCallbacks.foregroundActivityRef to decide whether
     * to show notifications.
     */
    fxActivityCallbacks activity_listener= new fxActivityCallbacks();
    private NotifyReceiver notifyReceiver = new NotifyReceiver();

    public fxApplication() {
        // Registering in the constructor puts the callbacks in place before onCreate and before
        // any activity is created.
        Log.i("Unity","Starting application");
        // Register to be notified of activity state changes
        registerActivityLifecycleCallbacks(activity_listener);
    }
    @Override
    public void onCreate() {
        registerReceiver(notifyReceiver, new IntentFilter(NOTIFY_ACTION));
    }

    @Override
    public void onTerminate() {
        unregisterReceiver(notifyReceiver);
        unregisterActivityLifecycleCallbacks(activity_listener);
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fxSupport.instance().sendLowMemoryToUnity();

    }

    private class NotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast only shows a short toast.
            Toast.makeText(context, "RECEIVE MESSAGE", Toast.LENGTH_SHORT).show();
        }
    }
}
