/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.usermgmt.response.model;

/**
 * Holds the account's profile values exactly as given to the constructor, and toString shows only
 * the id, uuid and nickname.
 */
public class UserProfile {
    private final long id;
    private final String uuid;
    private final long serviceUserId;
    private final String nickname;
    private final String profileImagePath;
    private final String thumbnailImagePath;

    public UserProfile(long id, String uuid, long serviceUserId, String nickname, String profileImagePath, String thumbnailImagePath) {
        this.id = id;
        this.uuid = uuid;
        this.serviceUserId = serviceUserId;
        this.nickname = nickname;
        this.profileImagePath = profileImagePath;
        this.thumbnailImagePath = thumbnailImagePath;
    }

    public long getId() {
        return id;
    }

    public String getUUID() {
        return uuid;
    }

    public long getServiceUserId() {
        return serviceUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    @Override
    public String toString() {
        return "UserProfile{id=" + id + ", uuid='" + uuid + "', nickname='" + nickname + "'}";
    }
}
