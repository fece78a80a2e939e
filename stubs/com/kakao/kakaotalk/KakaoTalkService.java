/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.kakaotalk;

import com.kakao.auth.ErrorCode;
import com.kakao.auth.KakaoAccount;
import com.kakao.auth.Session;
import com.kakao.auth.common.MessageSendable;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.network.ErrorResult;

import java.util.Map;

public class KakaoTalkService {
    /** Sends to a friend of the account whose uuid is the target's and who takes messages. */
    public static void requestSendMessage(TalkResponseCallback<Boolean> callback, MessageSendable target,
                                          String templateId, Map<String, String> args) {
        callback.onDidStart();
        if (Session.getCurrentSession().admits(callback, true)) {
            if (!KakaoAccount.registered.kakaoTalkUser) {
                callback.onNotKakaoTalkUser();
            } else if (takesMessages(target)) {
                callback.onSuccess(true);
            } else {
                callback.onFailure(new ErrorResult(ErrorCode.INVALID_PARAM_CODE,
                        "no friend with " + target.getType() + " " + target.getTargetId() + " takes messages"));
            }
        }
        callback.onDidEnd();
    }

    private static boolean takesMessages(MessageSendable target) {
        for (FriendInfo friend : KakaoAccount.registered.friends) {
            if ("uuid".equals(target.getType()) && friend.getUUID().equals(target.getTargetId())) {
                return friend.isAllowedMsg();
            }
        }
        return false;
    }
}
