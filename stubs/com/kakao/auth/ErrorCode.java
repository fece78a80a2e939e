/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

public enum ErrorCode {
    CLIENT_ERROR_CODE(-1), INVALID_PARAM_CODE(-2), INVALID_TOKEN_CODE(-3), NOT_SIGNED_UP_CODE(-4);

    private final int errorCode;

    ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The code with that number, or null. */
    public static ErrorCode valueOf(Integer errorCode) {
        for (ErrorCode code : values()) {
            if (code.errorCode == errorCode) {
                return code;
            }
        }
        return null;
    }
}
