/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.util.helper;

import android.content.Context;

public class StoryProtocol {
    /** KakaoStory's own login screen is never installed here. */
    public static boolean existCapriLoginActivityInStory(Context context, boolean projectLogin) {
        return false;
    }
}
