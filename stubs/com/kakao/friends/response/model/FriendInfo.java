/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.friends.response.model;

/**
 * Holds one friend's values as given to the constructor, and FriendsService pages through a list
 * of them; isTalkFriend throws NotAbailableOperationException when talkFriend was passed as null.
 */
public class FriendInfo {
    private final long id;
    private final String uuid;
    private final long serviceUserId;
    private final boolean appRegistered;
    private final String profileNickname;
    private final String profileThumbnailImage;
    private final String talkOs;
    private final boolean allowedMsg;
    private final Boolean talkFriend;

    /** talkFriend is null when the service does not tell it. */
    public FriendInfo(long id, String uuid, long serviceUserId, boolean appRegistered, String profileNickname,
                      String profileThumbnailImage, String talkOs, boolean allowedMsg, Boolean talkFriend) {
        this.id = id;
        this.uuid = uuid;
        this.serviceUserId = serviceUserId;
        this.appRegistered = appRegistered;
        this.profileNickname = profileNickname;
        this.profileThumbnailImage = profileThumbnailImage;
        this.talkOs = talkOs;
        this.allowedMsg = allowedMsg;
        this.talkFriend = talkFriend;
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

    public boolean isAppRegistered() {
        return appRegistered;
    }

    public String getProfileNickname() {
        return profileNickname;
    }

    public String getProfileThumbnailImage() {
        return profileThumbnailImage;
    }

    public String getTalkOs() {
        return talkOs;
    }

    public boolean isAllowedMsg() {
        return allowedMsg;
    }

    public boolean isTalkFriend() throws NotAbailableOperationException {
        if (talkFriend == null) {
            throw new NotAbailableOperationException();
        }
        return talkFriend;
    }

    public static class NotAbailableOperationException extends Exception {
    }
}
