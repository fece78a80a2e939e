/* Stand-in for the Kakao SDK (a sign-in service, not served by any registry here): only what
 * gl.fx.unity_android_library calls, answering from the account in KakaoAccount.registered. */
package com.kakao.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

/** The sign-in state, kept in the app's preferences; requests ask it whether they may go on. */
public class Session {
    static Session current;

    private final SharedPreferences preferences;
    private final List<ISessionCallback> callbacks = new ArrayList<ISessionCallback>();

    Session(Context context) {
        preferences = context.getSharedPreferences("kakao_session", Context.MODE_PRIVATE);
    }

    public static Session getCurrentSession() {
        if (current == null) {
            throw new IllegalStateException("KakaoSDK.init has not been called");
        }
        return current;
    }

    public void addCallback(ISessionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ISessionCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return preferences.getBoolean("opened", false);
    }

    /**
     * This only reads the stored flag, unlike the Kakao SDK, which can also open a session
     * implicitly from a saved token.
     */
    public boolean checkAndImplicitOpen() {
        return isOpened();
    }

    public boolean isProjectLogin() {
        return false;
    }

    public AuthType[] getAuthTypes() {
        return AuthType.values();
    }

    /** Signs the registered account in at once; without one, opening fails. */
    public void open(AuthType authType, Activity activity) {
        // The Kakao SDK opens through KakaoTalk or a login page and reports later. Here the result
        // is decided at once from KakaoAccount.registered, and the callbacks are notified on the
        // calling thread.
        boolean opened = KakaoAccount.registered != null;
        preferences.edit().putBoolean("opened", opened).apply();
        for (ISessionCallback callback : callbacks) {
            if (opened) {
                callback.onSessionOpened();
            } else {
                callback.onSessionOpenFailed(new KakaoException("no Kakao account to sign in with " + authType));
            }
        }
    }

    /** open() needs no login activity here, so no result is ever pending. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void close() {
        preferences.edit().putBoolean("opened", false).apply();
    }

    /**
     * True when a request may go on; otherwise the callback has been told why: no account is a
     * client error, then a closed session, then (when signUpNeeded) an account not signed up.
     * A callback without onSessionClosed and onNotSignedUp gets those as failures.
     */
    public boolean admits(ResponseCallback<?> callback, boolean signUpNeeded) {
        KakaoAccount account = KakaoAccount.registered;
        if (account == null) {
            callback.onFailure(new ErrorResult(ErrorCode.CLIENT_ERROR_CODE, "no Kakao account is registered"));
            return false;
        }
        boolean opened = isOpened();
        ErrorResult refused = !opened ? new ErrorResult(ErrorCode.INVALID_TOKEN_CODE, "the session is closed")
                : signUpNeeded && !account.signedUp ? new ErrorResult(ErrorCode.NOT_SIGNED_UP_CODE, "the account is not signed up")
                : null;
        if (refused == null) {
            return true;
        }
        if (!(callback instanceof ApiResponseCallback)) {
            callback.onFailure(refused);
        } else if (opened) {
            ((ApiResponseCallback<?>) callback).onNotSignedUp();
        } else {
            ((ApiResponseCallback<?>) callback).onSessionClosed(refused);
        }
        return false;
    }
}
