/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.network;

import com.kakao.auth.ErrorCode;

public class ErrorResult {
    private final int errorCode;
    private final String errorMessage;

    public ErrorResult(ErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode.getErrorCode();
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
