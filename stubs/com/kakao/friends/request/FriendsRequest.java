/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.friends.request;

public class FriendsRequest {
    public enum FriendType { KAKAO_TALK, KAKAO_STORY, KAKAO_TALK_AND_STORY, UNDEFINED }

    public enum FriendFilter { NONE, REGISTERED, INVITABLE }

    public enum FriendOrder { NICKNAME, AGE, FAVORITE, UNDEFINED }
}
