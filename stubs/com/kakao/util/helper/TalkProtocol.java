/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.util.helper;

import android.content.Context;

public class TalkProtocol {
    /** KakaoTalk's own login screen is never installed here. */
    public static boolean existCapriLoginActivityInTalk(Context context, boolean projectLogin) {
        return false;
    }
}
