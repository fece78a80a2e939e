/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

public class KakaoSDK {
    /** Starts a new current session in the app's context. */
    public static void init(KakaoAdapter adapter) {
        Session.current = new Session(adapter.getApplicationContext());
    }
}
