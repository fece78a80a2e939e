/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth.common;

public interface MessageSendable {
    String getTargetId();

    String getType();

    boolean isAllowedMsg();
}
