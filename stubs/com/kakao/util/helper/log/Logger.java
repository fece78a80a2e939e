/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    public static void w(String message) {
        Log.w("Kakao", message);
    }

    public static void e(Throwable throwable) {
        Log.e("Kakao", String.valueOf(throwable.getMessage()), throwable);
    }
}
