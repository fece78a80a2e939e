/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.usermgmt;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.KakaoAccount;
import com.kakao.auth.Session;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;

import java.util.Map;

public class UserManagement {
    public static void requestMe(MeResponseCallback callback) {
        if (Session.getCurrentSession().admits(callback, true)) {
            callback.onSuccess(KakaoAccount.registered.profile);
        }
    }

    /** Signs the account up to the app and answers its id; properties are not kept here. */
    public static void requestSignup(ApiResponseCallback<Long> callback, Map<String, String> properties) {
        if (Session.getCurrentSession().admits(callback, false)) {
            KakaoAccount.registered.signedUp = true;
            callback.onSuccess(KakaoAccount.registered.profile.getId());
        }
    }

    /** Unlinks the account from the app: it is no longer signed up, and the session closes. */
    public static void requestUnlink(UnLinkResponseCallback callback) {
        Session session = Session.getCurrentSession();
        if (session.admits(callback, true)) {
            KakaoAccount.registered.signedUp = false;
            session.close();
            callback.onSuccess(KakaoAccount.registered.profile.getId());
        }
    }
}
