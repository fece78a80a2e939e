/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
