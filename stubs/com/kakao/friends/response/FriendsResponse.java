/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.friends.response;

import com.kakao.friends.response.model.FriendInfo;

import java.util.List;

public class FriendsResponse {
    private final long id;
    private final int totalCount;
    private final String beforeUrl;
    private final String afterUrl;
    private final List<FriendInfo> friendInfoList;

    public FriendsResponse(long id, int totalCount, String beforeUrl, String afterUrl, List<FriendInfo> friendInfoList) {
        this.id = id;
        this.totalCount = totalCount;
        this.beforeUrl = beforeUrl;
        this.afterUrl = afterUrl;
        this.friendInfoList = friendInfoList;
    }

    public long getId() {
        return id;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getBeforeUrl() {
        return beforeUrl;
    }

    public String getAfterUrl() {
        return afterUrl;
    }

    public List<FriendInfo> getFriendInfoList() {
        return friendInfoList;
    }
}
