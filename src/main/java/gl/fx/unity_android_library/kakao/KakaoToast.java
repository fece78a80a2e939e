/*
 * Builds a toast through Toast.makeText without showing it. Duration is meant to be
 * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package gl.fx.unity_android_library.kakao;

import android.content.Context;
import android.widget.Toast;

public class KakaoToast {
    /** The toast for the Kakao bridge's messages; the caller shows it. */
    public static Toast makeToast(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
