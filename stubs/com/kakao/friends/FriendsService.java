/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.friends;

import com.kakao.auth.KakaoAccount;
import com.kakao.auth.Session;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.network.callback.ResponseCallback;

import java.util.List;

public class FriendsService {
    /** Answers the account's friends from the context's offset, at most its limit, with the paging urls. */
    public static void requestFriends(ResponseCallback<FriendsResponse> callback, FriendContext context) {
        if (!Session.getCurrentSession().admits(callback, true)) {
            return;
        }
        List<FriendInfo> friends = KakaoAccount.registered.friends;
        int from = Math.min(context.offset, friends.size());
        int to = Math.min(friends.size(), from + context.limit);
        String before = from > 0 ? "friends?offset=" + Math.max(0, from - context.limit) + "&limit=" + context.limit : null;
        String after = to < friends.size() ? "friends?offset=" + to + "&limit=" + context.limit : null;
        callback.onSuccess(new FriendsResponse(KakaoAccount.registered.profile.getId(), friends.size(),
                before, after, friends.subList(from, to)));
    }
}
