/* Stand-in for Unity's com.unity3d.player.UnityPlayer (Unity has no package here): the game's
 * activity, and UnitySendMessage, which logs under the tag "UnityPlayer" what the game would get. */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity invokes that GameObject's method instead.
        Log.i("UnityPlayer", gameObject + " " + method + " " + message);
    }
}
