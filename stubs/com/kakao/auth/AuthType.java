/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_TALK_EXCLUDE_NATIVE_LOGIN, KAKAO_STORY, KAKAO_ACCOUNT
}
