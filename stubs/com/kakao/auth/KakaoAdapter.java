/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

import android.content.Context;

/** What the app hands the SDK at KakaoSDK.init. */
public abstract class KakaoAdapter {
    public abstract Context getApplicationContext();
}
