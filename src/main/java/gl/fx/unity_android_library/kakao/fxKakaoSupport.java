/*
 * Connects a Unity game to the Kakao SDK for login, profile lookup, friend lists, KakaoTalk
 * messages and sign-up. Unity calls the public methods, and each one starts an asynchronous SDK
 * request. The SDK callbacks turn each result into a JSON string or a short status code and pass
 * it to the game object UNITY_GAME_OBJECT through UnityPlayer.UnitySendMessage, which is located
 * by reflection. The singleton instance holds the reflected UnityPlayer handles and the session
 * callback. The host must call initialize first and must forward onActivityResult and onDestroy to
 * this class.
 */
package gl.fx.unity_android_library.kakao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.AuthType;
import com.kakao.auth.ErrorCode;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.KakaoSDK;
import com.kakao.auth.Session;
import com.kakao.auth.common.MessageSendable;
import com.kakao.friends.FriendContext;
import com.kakao.friends.FriendsService;
import com.kakao.friends.request.FriendsRequest;
import com.kakao.friends.response.FriendsResponse;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.kakaotalk.KakaoTalkService;
import com.kakao.kakaotalk.callback.TalkResponseCallback;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.StoryProtocol;
import com.kakao.util.helper.TalkProtocol;
import com.kakao.util.helper.log.Logger;

import gl.fx.unity_android_library.R;
import gl.fx.unity_android_library.fxUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fxKakaoSupport {
    public static String TAG = "Unity";
    /**
     * The receiver used by the two-argument and one-argument UnitySendMessage overloads, so every
     * callback reply in this class goes to this object.
     */
    public static String UNITY_GAME_OBJECT = "fxKakaoSupportManager.Singleton";

    private static fxKakaoSupport _instance;
    /**
     * Returned by getActivity only when the currentActivity field could not be found or reading it
     * threw. Nothing in this class assigns it, so it must be set from outside.
     */
    public static Activity _activity;
    /**
     * The constructor fills these reflected handles once. They stay null when the UnityPlayer
     * lookup fails, and a null send method makes UnitySendMessage show a toast instead of sending.
     */
    private Class<?> _unityPlayerClass;
    private Field _unityPlayerActivityField;
    private Method _unitySendMessageMethod;

    /**
     * Creates the instance on the first call. Every SDK callback replies through this shared
     * instance, so it holds the reflected handles and the session callback that are actually used.
     */
    public static fxKakaoSupport instance() {
        if (_instance==null) {
            _instance = new fxKakaoSupport();
        }
        return _instance;
    }

    /**
     * The host activity must call this from its own onActivityResult. Without it, the session
     * never processes the result of a login activity started by Session.open.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            Log.d("Unity", "onActivityResult for kakao is true");
        }
    }

    /**
     * Removes the callback that initialize registered. If initialize never ran, the field is still
     * null at this point.
     */
    public static void onDestroy() {
        Session.getCurrentSession().removeCallback(fxKakaoSupport.instance().callback);
    }

    /**
     * currentActivity is a static field, so the argument passed to get is ignored. A null activity
     * is returned as it is and is not replaced by _activity. The fallback applies only when the
     * field is missing or reading it throws.
     */
    protected Activity getActivity()
    {
        if( _unityPlayerActivityField != null )
        {
            try
            {
                Activity activity = (Activity)_unityPlayerActivityField.get( _unityPlayerClass );
                if( activity == null )
                    Log.e( "Prime31", "Something has gone terribly wrong. The Unity Activity does not exist. This could be due to a low memory situation" );
                return activity;
            }
            catch( Exception e )
            {
                Log.i("Prime31", "error getting currentActivity: " + e.getMessage() );
            }
        }

        return _activity;
    }

    /**
     * Posts r to the current activity's UI thread. Any exception r throws is caught and logged, so
     * it is not rethrown on the UI thread. This requires getActivity to return a non-null
     * activity.
     */
    protected void runSafelyOnUiThread( final Runnable r )
    {
        this.getActivity().runOnUiThread( new Runnable() {
            public void run()
            {

                try
                {
                    r.run();
                }
                catch( Exception e )
                {
                    Log.e( "Unity", "Exception running command on UI thread: " + e.getMessage() );
                }
            }
        });
    }
    /**
     * A null payload is turned into an empty string before sending. With the reflected method,
     * reflection failures are logged, not thrown. Without it, a long toast shows the method name
     * and payload instead of delivering them.
     */
    protected void UnitySendMessage( String klass, String m, String p )
    {
        if( p == null )
            p = "";

        if( _unitySendMessageMethod != null )
        {
            try
            {
                _unitySendMessageMethod.invoke( null, klass, m, p );
            }
            catch( IllegalArgumentException e )
            {
                Log.i( "Prime31", "could not find UnitySendMessage method: " + e.getMessage() );
            }
            catch( IllegalAccessException e )
            {
                Log.i( "Prime31", "could not find UnitySendMessage method: " + e.getMessage() );
            }
            catch( InvocationTargetException e )
            {
                Log.i( "Prime31", "could not find UnitySendMessage method: " + e.getMessage() );
            }
        }
        else
        {
            Toast.makeText( this.getActivity(), "UnitySendMessage:\n" + m + "\n" + p, Toast.LENGTH_LONG ).show();
            Log.i( "Prime31", "UnitySendMessage: FlurryAndroidManager, " + m + ", " + p );
        }
    }

    protected void UnitySendMessage( String m, String p )
    {
        UnitySendMessage(UNITY_GAME_OBJECT, m, p);
    }

    protected void UnitySendMessage( String m )
    {
        UnitySendMessage(UNITY_GAME_OBJECT, m, null);
    }
    /**
     * The lookups run in order and stop at the first one that throws. For example, a missing
     * currentActivity field also leaves _unitySendMessageMethod null. Each failure is only logged.
     */
    public fxKakaoSupport() {
        try
        {
            _unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
            _unityPlayerActivityField = _unityPlayerClass.getField( "currentActivity" );
            _unitySendMessageMethod = _unityPlayerClass.getMethod( "UnitySendMessage", new Class[] { String.class, String.class, String.class } );
        }
        catch( ClassNotFoundException e )
        {
            Log.i( TAG, "fxKakaoSupport could not find UnityPlayer class: " + e.getMessage() );
        }
        catch( NoSuchFieldException e )
        {
            Log.i( TAG, "fxKakaoSupport could not find currentActivity field: " + e.getMessage() );
        }
        catch( Exception e )
        {
            Log.i( TAG, "fxKakaoSupport unknown exception occurred locating getActivity(): " + e.getMessage() );
        }
    }


    /**
     * Must run before any login so that SessionCallback receives the open and failure events. Each
     * call creates and registers a new callback and keeps only the newest one in the field.
     */
    public void initialize(){
        KakaoSDK.init(new KakaoSDKAdapter());
        callback = new SessionCallback();
        Session.getCurrentSession().addCallback(callback);
    }

    public boolean is_logged_in() {
        return Session.getCurrentSession().checkAndImplicitOpen();
    }

    /**
     * Lists the login types the device supports and keeps only those the session is configured
     * for. For example, if KakaoTalk's login activity exists and the session allows only
     * KAKAO_ACCOUNT, the result is [KAKAO_ACCOUNT]. If the session allows only KAKAO_STORY and
     * Story is absent, the list empties and falls back to KAKAO_ACCOUNT.
     */
    private List<AuthType> getAuthTypes() {
        List<AuthType> availableAuthTypes = new ArrayList<AuthType>();

        if (TalkProtocol.existCapriLoginActivityInTalk(this.getActivity(), Session.getCurrentSession().isProjectLogin())) {
            // KAKAO_TALK
            availableAuthTypes.add(AuthType.KAKAO_TALK);

            // KAKAO_TALK_EXCLUDE_NATIVE_LOGIN
            availableAuthTypes.add(AuthType.KAKAO_TALK_EXCLUDE_NATIVE_LOGIN);
        }

        if (StoryProtocol.existCapriLoginActivityInStory(this.getActivity(), Session.getCurrentSession().isProjectLogin())) {
            availableAuthTypes.add(AuthType.KAKAO_STORY);
        }

        availableAuthTypes.add(AuthType.KAKAO_ACCOUNT);

        AuthType[] selectedAuthTypes = Session.getCurrentSession().getAuthTypes();
        // retainAll keeps the order built above: Talk types, then Story, then account.
        availableAuthTypes.retainAll(Arrays.asList(selectedAuthTypes));

        // Fall back to the Kakao account login when nothing else is left
        if (availableAuthTypes.size() == 0) {
            availableAuthTypes.add(AuthType.KAKAO_ACCOUNT);
        }

        return availableAuthTypes;
    }
    /**
     * Opens the session with KAKAO_TALK directly, without getAuthTypes or the chooser dialog. The
     * outcome reaches Unity through SessionCallback.
     */
    public void show_login() {
        Session.getCurrentSession().open(AuthType.KAKAO_TALK,getActivity());
    }

    /**
     * Replies with requestMeSuccess and a JSON profile, or with requestMeFailed and either
     * "client" or "should-login". A user who is not signed up is sent to sign-up instead.
     */
    public void request_me() {
        UserManagement.requestMe(new MeResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                String message = "failed to get user info. msg=" + errorResult;
                Log.d(TAG, message);

                // Only CLIENT_ERROR_CODE shows the service-unavailable toast and reports "client".
                // Every other error code reports "should-login", as a closed session does.
                ErrorCode result = ErrorCode.valueOf(errorResult.getErrorCode());
                if (result == ErrorCode.CLIENT_ERROR_CODE) {
                    KakaoToast.makeToast(getActivity().getApplicationContext(), getActivity().getString(R.string.error_message_for_service_unavailable), Toast.LENGTH_SHORT).show();
                    fxKakaoSupport.instance().UnitySendMessage("requestMeFailed", "client");
                } else {
                    fxKakaoSupport.instance().UnitySendMessage("requestMeFailed","should-login");
                }
            }

            @Override
            public void onSessionClosed(final ErrorResult errorResult) {
                Log.e("Unity", errorResult.toString());
                fxKakaoSupport.instance().UnitySendMessage("requestMeFailed","should-login");
            }

            @Override
            public void onSuccess(final UserProfile userProfile) {
                Log.d("Unity", "Got kakao user profile: " + userProfile.toString());

                // If a put throws JSONException, the remaining keys are skipped, but the partly
                // filled object is still sent as a success.
                JSONObject profile = new JSONObject();
                try {
                    profile.put("id", userProfile.getId());
                    profile.put("uuid", userProfile.getUUID());
                    profile.put("server_user_id", userProfile.getServiceUserId());
                    profile.put("nickname", userProfile.getNickname());
                    profile.put("profile_image_path", userProfile.getProfileImagePath());
                    profile.put("thumbnail_image_path", userProfile.getThumbnailImagePath());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fxKakaoSupport.instance().UnitySendMessage("requestMeSuccess", profile.toString());
            }

            @Override
            public void onNotSignedUp() {
                // If sign-up succeeds, requestSignUp calls request_me again, so Unity's reply
                // comes from that second call.
                showSignup();
            }
        });
    }

    /**
     * Maps an int from Unity to a FriendType by ordinal. An int with no matching constant, such as
     * -1, gives UNDEFINED instead of throwing.
     */
    public static FriendsRequest.FriendType FriendTypeFromInt(int i) {
        FriendsRequest.FriendType type = intToFriendTypeMap.get(i);
        if (type == null) type = FriendsRequest.FriendType.UNDEFINED;
        return type;
    }

    public static FriendsRequest.FriendOrder FriendOrderFromInt(int i) {
        FriendsRequest.FriendOrder order = intToFriendOrderMap.get(i);
        if (order == null) order = FriendsRequest.FriendOrder.UNDEFINED;
        return order;
    }

    /**
     * friend_type and friend_order are converted safely. friend_filter indexes
     * FriendFilter.values() directly, so it must be a valid ordinal. The result reaches Unity as
     * requestFriendSuccess with JSON, or requestFriendsFailed with the error message.
     */
    public void request_friends(int friend_type,
                                int friend_filter,
                                int friend_order,
                                int offset,
                                int limit,
                                String order) {
        ResponseCallback<FriendsResponse> callback = new ResponseCallback<FriendsResponse>() {
            @Override
            public void onFailure(final ErrorResult errorResult) {
                Log.e("Unity", errorResult.toString());
                fxKakaoSupport.instance().UnitySendMessage("requestFriendsFailed", errorResult.getErrorMessage());
            }

            @Override
            public void onSuccess(final FriendsResponse result) {

                JSONObject profile = new JSONObject();
                try {
                    profile.put("total_count", result.getTotalCount());
                    profile.put("before_url", result.getBeforeUrl());
                    profile.put("after_url", result.getAfterUrl());
                    profile.put("id", result.getId());

                    JSONArray friends = new JSONArray();

                    for (FriendInfo friend_info : result.getFriendInfoList()) {
                        JSONObject friend = new JSONObject();
                        friend.put("id", friend_info.getId());
                        friend.put("uuid", friend_info.getUUID());
                        friend.put("service_user_id", friend_info.getServiceUserId());
                        friend.put("is_app_registered", friend_info.isAppRegistered());
                        friend.put("profile_nickname", friend_info.getProfileNickname());
                        friend.put("profile_thumbnail_image", friend_info.getProfileThumbnailImage());
                        friend.put("talk_os", friend_info.getTalkOs());
                        friend.put("is_allowed_msg", friend_info.isAllowedMsg());
                        // isTalkFriend can throw NotAbailableOperationException. That friend is
                        // then stored with is_talk_friend false instead of aborting the whole
                        // list.
                        try {
                            friend.put("is_talk_friend", friend_info.isTalkFriend());
                        } catch (FriendInfo.NotAbailableOperationException e) {
                            friend.put("is_talk_friend", false);
                        }
                        friends.put(friend);
                    }
                    profile.put("friend_info_list", friends);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fxKakaoSupport.instance().UnitySendMessage("requestFriendSuccess", profile.toString());
            }
        };

        FriendsRequest.FriendType ftype = FriendTypeFromInt(friend_type);
        FriendsRequest.FriendOrder forder = FriendOrderFromInt(friend_order);
        // An out-of-range friend_filter throws ArrayIndexOutOfBoundsException here, before any
        // request is sent and with no reply to Unity.
        FriendContext friend_context = FriendContext.createContext(
                ftype,
                FriendsRequest.FriendFilter.values()[friend_filter],
                forder,
                false,
                offset,
                limit,
                order);

        FriendsService.requestFriends(callback, friend_context);
    }

    /**
     * Logs out by sending the unlink request. A closed session with a null error is also reported
     * as logoutComplete. A non-null error gives logoutError.
     */
    public void request_logout() {
        UserManagement.requestUnlink(new UnLinkResponseCallback() {
            @Override
            public void onSuccess(final Long result) {
                Log.i("Unity", "Unlinked: " + result.toString());
                fxKakaoSupport.instance().UnitySendMessage("logoutComplete");
            }

            @Override
            public void onSessionClosed(final ErrorResult errorResult) {
                if (errorResult != null) {
                    Log.i("Unity", "Unlinked session closed error: " + errorResult.getErrorMessage());
                    fxKakaoSupport.instance().UnitySendMessage("logoutError");
                } else {
                    fxKakaoSupport.instance().UnitySendMessage("logoutComplete");
                }
            }

            @Override
            public void onNotSignedUp() {
                showSignup();
            }
        });
    }

    /**
     * Turns each outcome of a send into a message for Unity. onDidStart and onDidEnd frame the
     * request with sendMessageSendProgress "start" and "end". Every failure path sends
     * sendMessageFail with a reason string.
     */
    public TalkResponseCallback<Boolean> createRequestSendMessageCallback() {
        Log.d("Unity","createRequestSendMessageCallback");
        return new TalkResponseCallback<Boolean>() {
            @Override
            public void onSuccess(final Boolean result) {
                Log.d("Unity", "++ send message result : " + result);
                fxKakaoSupport.instance().UnitySendMessage("sendMessageSuccess", result ? "true" : "false");
            }

            @Override
            public void onNotKakaoTalkUser() {
                fxKakaoSupport.instance().UnitySendMessage("sendMessageFail", "not_kakao_user");
            }

            @Override
            public void onFailure(final ErrorResult errorResult) {
                Log.e("Unity", errorResult.toString());
                fxKakaoSupport.instance().UnitySendMessage("sendMessageFail", errorResult.getErrorMessage());
            }

            @Override
            public void onSessionClosed(final ErrorResult errorResult) {
                Log.e("Unity", errorResult.toString());
                fxKakaoSupport.instance().UnitySendMessage("sendMessageFail", "should-login");
            }

            @Override
            public void onNotSignedUp() {
                fxKakaoSupport.instance().UnitySendMessage("sendMessageFail", "not-signed-up");
            }

            @Override
            public void onDidStart() {
                fxKakaoSupport.instance().UnitySendMessage("sendMessageSendProgress", "start");
            }

            @Override
            public void onDidEnd() {
                fxKakaoSupport.instance().UnitySendMessage("sendMessageSendProgress", "end");
            }
        };
    }

    public void send_message(final String uuid, String template_id, String params_json) {

        Log.d("Unity", String.format("Sending message. UUID: %s, template: %s, params: %s", uuid, template_id, params_json));

        HashMap<String, String> params = null;
        // A null or empty params_json leaves params null. JSON that fails to parse reports
        // failed_to_parse_param and returns before any request is made.
        if (params_json != null && !params_json.isEmpty())
        {
            try {
                params = fxUtils.jsonToMap(params_json);
            } catch (JSONException e) {
                e.printStackTrace();
                fxKakaoSupport.instance().UnitySendMessage("sendMessageFail", "failed_to_parse_param");
                return;
            }
        }

        Log.d("Unity", "Creating sendable");
        // Targets the receiver by uuid and always reports the message as allowed.
        MessageSendable messageSendable = new MessageSendable() {
            @Override
            public String getTargetId() {
                return uuid;
            }

            @Override
            public String getType() {
                return "uuid";
            }

            @Override
            public boolean isAllowedMsg() {
                return true;
            }
        };

        Log.d("Unity", "Creating callback");
        TalkResponseCallback<Boolean> callback = createRequestSendMessageCallback();
        Log.i("Unity", "Making send message request");

        KakaoTalkService.requestSendMessage(callback, messageSendable, template_id, params);
    }

    /**
     * Starts sign-up with no extra properties.
     */
    protected void showSignup() {
        requestSignUp(null);
    }

    /**
     * Neither failure path sends anything to Unity. A failure shows a long toast with the error
     * text, and a closed session is only logged. onNotSignedUp does nothing. A success fetches the
     * profile again through request_me.
     */
    private void requestSignUp(Map<String, String> properties) {
        UserManagement.requestSignup(new ApiResponseCallback<Long>() {

            @Override
            public void onSessionClosed(final ErrorResult errorResult) {
                Log.e("Unity", errorResult.toString());
            }

            @Override
            public void onNotSignedUp() {
            } // 탈퇴한 유저 or 회원이 아닌 유저

            @Override
            public void onSuccess(Long result) {
                request_me();
            }

            @Override
            public void onFailure(ErrorResult errorResult) {
                String message = "UsermgmtResponseCallback : failure : " + errorResult;
                Logger.w(message);
                KakaoToast.makeToast(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }, properties);
    }



    /**
     * Shows a chooser dialog with one row for each supported type in authTypes, in Talk, Story,
     * account order, plus a cancel row. Picking a row opens the session with that type.
     */
    public void onClickLoginButton(final List<AuthType> authTypes) {
        List<Item> itemList = new ArrayList<Item>();
        if (authTypes.contains(AuthType.KAKAO_TALK)) {
            itemList.add(new Item(R.string.com_kakao_kakaotalk_account, R.drawable.kakaotalk_icon, R.string.com_kakao_kakaotalk_account_tts, AuthType.KAKAO_TALK));
        }
        if (authTypes.contains(AuthType.KAKAO_STORY)) {
            itemList.add(new Item(R.string.com_kakao_kakaostory_account, R.drawable.kakaostory_icon, R.string.com_kakao_kakaostory_account_tts, AuthType.KAKAO_STORY));
        }
        if (authTypes.contains(AuthType.KAKAO_ACCOUNT)) {
            itemList.add(new Item(R.string.com_kakao_other_kakaoaccount, R.drawable.kakaoaccount_icon, R.string.com_kakao_other_kakaoaccount_tts, AuthType.KAKAO_ACCOUNT));
        }

        // The cancel row is always last, has no icon (0) and a null authType. getView and onClick
        // depend on both.
        itemList.add(new Item(R.string.com_kakao_account_cancel, 0, R.string.com_kakao_account_cancel_tts, null));

        final Item[] items = itemList.toArray(new Item[itemList.size()]);

        ListAdapter adapter = new ArrayAdapter<Item>(
                this.getActivity(),
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setText(items[position].textId);
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(15);
                tv.setGravity(Gravity.CENTER);
                tv.setContentDescription(getContext().getString(items[position].contentDescId));

                // The last position is always the cancel row, so it gets the cancel background.
                if (position == itemList.size() - 1) {
                    tv.setBackgroundResource(R.drawable.kakao_cancel_button_background);
                } else {
                    tv.setBackgroundResource(R.drawable.kakao_account_button_background);
                }

                tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);
                // Converts 5dp to pixels, rounded to the nearest pixel. At density 2.0 this gives
                // (int)(10 + 0.5) = 10. At density 1.5 it gives (int)(7.5 + 0.5) = 8.
                final int dp5 = (int) (5.f * getActivity().getResources().getDisplayMetrics().density
                        + 0.5f);
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };

        new AlertDialog.Builder(this.getActivity())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        // A null authType means cancel, so the dialog is only dismissed.
                        AuthType authType = items[position].authType;

                        if (authType != null) {
                            Session.getCurrentSession().open(authType, fxKakaoSupport.this.getActivity());
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Filled by the static block below with each enum constant keyed by its ordinal. The ints from
     * Unity must therefore follow the enums' declaration order.
     */
    private static final Map<Integer, FriendsRequest.FriendType> intToFriendTypeMap = new HashMap<Integer, FriendsRequest.FriendType>();
    private static final Map<Integer, FriendsRequest.FriendOrder> intToFriendOrderMap = new HashMap<Integer, FriendsRequest.FriendOrder>();
    static {
        for (FriendsRequest.FriendType type : FriendsRequest.FriendType.values()) {
            intToFriendTypeMap.put(
                    type.ordinal(),
                    type);
        }

        for (FriendsRequest.FriendOrder order : FriendsRequest.FriendOrder.values()) {
            intToFriendOrderMap.put(
                    order.ordinal(),
                    order);
        }
    }

    /**
     * Set by initialize and removed from the session by onDestroy.
     */
    private SessionCallback callback;

    /**
     * Forwards session results to Unity. The failure message carries no payload, and the exception
     * is only logged when it is non-null.
     */
    private class SessionCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {
            fxKakaoSupport.instance().UnitySendMessage("LoginSessionOpened");
        }

        @Override
        public void onSessionOpenFailed(final KakaoException exception) {
            if (exception != null) {
                Logger.e(exception);
            }
            fxKakaoSupport.instance().UnitySendMessage("LoginSessionOpenFailed");
        }
    }

    /**
     * One chooser row. textId and contentDescId are string resources, icon is a drawable resource
     * or 0 for none, and authType is null for cancel.
     */
    private static class Item {
        public final int textId;
        public final int icon;
        public final int contentDescId;
        public final AuthType authType;

        public Item(final int textId, final Integer icon, final int contentDescId, final AuthType authType) {
            this.textId = textId;
            this.icon = icon;
            this.contentDescId = contentDescId;
            this.authType = authType;
        }
    }

}
