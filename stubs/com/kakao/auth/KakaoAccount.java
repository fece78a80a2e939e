/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

import com.kakao.friends.response.model.FriendInfo;
import com.kakao.usermgmt.response.model.UserProfile;

import java.util.List;

/** The service's side: the one account it knows, registered by the example or a test. */
public class KakaoAccount {
    public static KakaoAccount registered;

    public final UserProfile profile;
    public final List<FriendInfo> friends;
    public boolean signedUp;
    public final boolean kakaoTalkUser;

    public KakaoAccount(UserProfile profile, boolean signedUp, boolean kakaoTalkUser, List<FriendInfo> friends) {
        this.profile = profile;
        this.signedUp = signedUp;
        this.kakaoTalkUser = kakaoTalkUser;
        this.friends = friends;
    }
}
