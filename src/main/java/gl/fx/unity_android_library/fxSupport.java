/*
 * Reaches Unity and the app's resources without a compile-time link to Unity. A low-memory notice
 * is sent by reflection to the game object named in UNITY_GAME_OBJECT. Layouts and view ids are
 * found by name through the package's resources. The shared instance is created on the first call
 * to instance().
 */
package gl.fx.unity_android_library;

import android.content.Context;
import android.util.Log;

/**
 * App-wide bridge to Unity: messages go to the object named in UNITY_GAME_OBJECT, and resources
 * of the application are looked up by name.
 */
public class fxSupport {
    public static String TAG = "Unity";
    /**
     * The fields are public, static and not final, so any caller can re-point the target object
     * before a send. AppTest expects the default here.
     */
    public static String UNITY_GAME_OBJECT = "fxSupportManager.Singleton";

    private static fxSupport _instance;

    public static fxSupport instance() {
        if (_instance == null) {
            _instance = new fxSupport();
        }
        return _instance;
    }

    /**
     * Sends "onLowMemory" through UnityPlayer.UnitySendMessage, found by reflection as
     * fxKakaoSupport finds it. Without Unity it is only logged.
     */
    public void sendLowMemoryToUnity() {
        // Reflection lets this compile and run with no Unity classes on the classpath. Any
        // failure, whether a missing class, a missing method or an exception inside the call, ends
        // in the catch.
        try {
            // The empty third argument still makes a message. Host records it as
            // "fxSupportManager.Singleton onLowMemory " with a trailing space.
            Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, UNITY_GAME_OBJECT, "onLowMemory", "");
        } catch (Exception e) {
            Log.i(TAG, "could not send onLowMemory to Unity: " + e);
        }
    }

    /** The id of the application's layout with that name, or 0 when there is none. */
    public static int applicationResourceLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /** The id of the application's view id with that name, or 0 when there is none. */
    public static int applicationResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
