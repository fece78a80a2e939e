/*
 * Gives the Kakao SDK the application context, read from the activity that fxKakaoSupport holds at
 * the moment the SDK asks for it.
 */
package gl.fx.unity_android_library.kakao;

import android.content.Context;

import com.kakao.auth.KakaoAdapter;

/**
 * What the Kakao SDK needs from the app: its context, taken from the game's activity.
 */
public class KakaoSDKAdapter extends KakaoAdapter {
    @Override
    public Context getApplicationContext() {
        return fxKakaoSupport.instance().getActivity().getApplicationContext();
    }
}
