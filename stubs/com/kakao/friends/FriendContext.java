/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.friends;

import com.kakao.friends.request.FriendsRequest;

/** One friends request: the page of friends from offset, at most limit. */
public class FriendContext {
    final int offset;
    final int limit;

    private FriendContext(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public static FriendContext createContext(FriendsRequest.FriendType type, FriendsRequest.FriendFilter filter,
                                              FriendsRequest.FriendOrder order, boolean secureResource,
                                              int offset, int limit, String direction) {
        return new FriendContext(offset, limit);
    }
}
