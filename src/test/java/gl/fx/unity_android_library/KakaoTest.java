/*
 * Drives fxKakaoSupport against the Kakao stubs, one registered account per test. Each test reads
 * the outcome back as the Unity messages sent to the Kakao game object. Login, profile, friend
 * paging, messaging and logout are covered, each with its refusals. The session's opened flag
 * lives in shared preferences, which Robolectric starts empty for each test, so every test begins
 * logged out.
 */
package gl.fx.unity_android_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.auth.AuthType;
import com.kakao.auth.KakaoAccount;
import com.kakao.friends.request.FriendsRequest;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.usermgmt.response.model.UserProfile;

import gl.fx.unity_android_library.kakao.fxKakaoSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KakaoTest {
    private KakaoAccount account;
    private fxKakaoSupport kakao;

    @Before
    public void setUp() {
        // Host.startGame comes first so that the game's activity exists when initialize runs.
        Host.startGame();
        // The profile holds id 1001, uuid-me, server id 42 and Mina, and the account is signed up
        // and a KakaoTalk user. Of the three friends, Ari takes messages and Bo does not; Bo is
        // the second of three in the friend-paging test.
        account = new KakaoAccount(new UserProfile(1001, "uuid-me", 42, "Mina", "https://img/mina.png", "https://img/mina_s.png"),
                true, true, Arrays.asList(
                new FriendInfo(1, "uuid-a", 11, true, "Ari", "https://img/a.png", "android", true, true),
                new FriendInfo(2, "uuid-b", 12, false, "Bo", "https://img/b.png", "ios", false, null),
                new FriendInfo(3, "uuid-c", 13, true, "Cy", "https://img/c.png", "android", true, false)));
        // KakaoAccount.registered is static, so each test sets its own account here.
        KakaoAccount.registered = account;
        kakao = fxKakaoSupport.instance();
        kakao.initialize();
    }

    /** The Unity messages so far as "method message", each checked to go to the Kakao game object. */
    private static List<String> unity() {
        List<String> messages = new ArrayList<String>();
        for (String message : Host.unityMessages()) {
            // The assertion fails on the first message sent to another game object. A matching
            // message such as "<object> LoginSessionOpened " comes back as "LoginSessionOpened ".
            assertTrue(message, message.startsWith(fxKakaoSupport.UNITY_GAME_OBJECT + " "));
            messages.add(message.substring(fxKakaoSupport.UNITY_GAME_OBJECT.length() + 1));
        }
        return messages;
    }

    private static JSONObject lastJson(String method) throws Exception {
        List<String> messages = unity();
        // With no messages at all, get(-1) throws, which fails the test.
        String last = messages.get(messages.size() - 1);
        assertTrue(last, last.startsWith(method + " "));
        // For "requestMeSuccess {...}", this skips the method name and one space and parses the
        // rest as the JSON object.
        return new JSONObject(last.substring(method.length() + 1));
    }

    @Test
    public void loginOpensTheSessionUntilDestroy() {
        assertFalse(kakao.is_logged_in());
        kakao.show_login();
        // The stub Session handles no activity results, so this call adds nothing. The single
        // "LoginSessionOpened " comes from show_login itself.
        fxKakaoSupport.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("LoginSessionOpened "), unity());
        assertTrue(kakao.is_logged_in());

        fxKakaoSupport.onDestroy();
        kakao.show_login();
        // After onDestroy, show_login reaches Unity with nothing: the count stays at the one
        // message from before.
        assertEquals(1, unity().size());
    }

    @Test
    public void loginWithoutAnAccountFails() {
        // Without an account the session cannot open, and Unity gets the failure with an empty
        // message.
        KakaoAccount.registered = null;
        kakao.show_login();
        assertEquals(Arrays.asList("LoginSessionOpenFailed "), unity());
        assertFalse(kakao.is_logged_in());
    }

    private static TextView entry(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // Builds the row as the list would, with no view to reuse, and takes its text view.
        return list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1);
    }

    @Test
    public void chooserListsTheGivenTypesThenCancel() {
        // Types are given as account first, then Talk. The rows come out as KakaoTalk, Kakao
        // account, then Cancel, so the list's own order is not the display order.
        kakao.onClickLoginButton(Arrays.asList(AuthType.KAKAO_ACCOUNT, AuthType.KAKAO_TALK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals(3, dialog.getListView().getAdapter().getCount());
        TextView talk = entry(dialog, 0);
        assertEquals("Log in with KakaoTalk", talk.getText().toString());
        assertEquals("Log in with KakaoTalk, button", talk.getContentDescription());
        // Index 0 of the compound drawables is the left one, which holds the icon. The Cancel row
        // has none.
        assertEquals(R.drawable.kakaotalk_icon, shadowOf(talk.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.kakao_account_button_background, shadowOf(talk.getBackground()).getCreatedFromResId());
        assertEquals("Log in with a Kakao account", entry(dialog, 1).getText().toString());
        TextView cancel = entry(dialog, 2);
        assertEquals("Cancel", cancel.getText().toString());
        assertNull(cancel.getCompoundDrawables()[0]);
        assertEquals(R.drawable.kakao_cancel_button_background, shadowOf(cancel.getBackground()).getCreatedFromResId());

        // Choosing Cancel dismisses the dialog and sends nothing to Unity.
        shadowOf(dialog).clickOnItem(2);
        assertFalse(dialog.isShowing());
        assertEquals(0, unity().size());

        kakao.onClickLoginButton(Arrays.asList(AuthType.KAKAO_ACCOUNT));
        // Even with a single type a chooser is shown. Its first row opens the session.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(Arrays.asList("LoginSessionOpened "), unity());
    }

    @Test
    public void requestMeSendsTheProfile() throws Exception {
        // request_me needs an opened session, so login comes first.
        kakao.show_login();
        kakao.request_me();

        JSONObject me = lastJson("requestMeSuccess");
        assertEquals(1001, me.getLong("id"));
        assertEquals("uuid-me", me.getString("uuid"));
        assertEquals(42, me.getLong("server_user_id"));
        assertEquals("Mina", me.getString("nickname"));
        assertEquals("https://img/mina.png", me.getString("profile_image_path"));
        assertEquals("https://img/mina_s.png", me.getString("thumbnail_image_path"));
    }

    @Test
    public void requestMeSignsUpAnAccountNotSignedUp() throws Exception {
        // An account that is not signed up is signed up during request_me rather than refused.
        // Both the flag and the profile message show this.
        account.signedUp = false;
        kakao.show_login();
        kakao.request_me();

        assertTrue(account.signedUp);
        assertEquals("Mina", lastJson("requestMeSuccess").getString("nickname"));
    }

    @Test
    public void requestMeFailsForAClosedSessionOrTheClient() {
        // The first call fails with "should-login" because the session is closed. After the
        // account is removed, the client error is reported instead, and a toast is shown, even
        // though the session is still closed too.
        kakao.request_me();
        KakaoAccount.registered = null;
        kakao.request_me();

        assertEquals(Arrays.asList("requestMeFailed should-login", "requestMeFailed client"), unity());
        assertEquals("The service is unavailable. Please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestFriendsSendsThePage() throws Exception {
        kakao.request_friends(0, 0, 0, 0, 10, "asc");
        // Unlike request_me, the friends failure carries the refusal's text, "the session is
        // closed".
        assertEquals(Arrays.asList("requestFriendsFailed the session is closed"), unity());

        kakao.show_login();
        // These arguments give a page of one friend: Bo, the second of three. total_count still
        // reports all 3, and id is the player's own 1001.
        kakao.request_friends(0, 1, 0, 1, 1, "asc");
        JSONObject page = lastJson("requestFriendSuccess");
        assertEquals(3, page.getInt("total_count"));
        assertEquals(1001, page.getLong("id"));
        JSONArray friends = page.getJSONArray("friend_info_list");
        assertEquals(1, friends.length());
        JSONObject bo = friends.getJSONObject(0);
        assertEquals("uuid-b", bo.getString("uuid"));
        assertEquals(12, bo.getLong("service_user_id"));
        assertEquals("Bo", bo.getString("profile_nickname"));
        assertEquals("ios", bo.getString("talk_os"));
        assertFalse(bo.getBoolean("is_app_registered"));
        assertFalse(bo.getBoolean("is_allowed_msg"));
        // Bo was built with null in that position, which reaches Unity as false.
        assertFalse(bo.getBoolean("is_talk_friend"));

        assertEquals(FriendsRequest.FriendType.KAKAO_STORY, fxKakaoSupport.FriendTypeFromInt(1));
        // Numbers outside the known range map to UNDEFINED rather than throwing, for both type and
        // order.
        assertEquals(FriendsRequest.FriendType.UNDEFINED, fxKakaoSupport.FriendTypeFromInt(-1));
        assertEquals(FriendsRequest.FriendOrder.UNDEFINED, fxKakaoSupport.FriendOrderFromInt(99));
    }

    @Test
    public void sendMessageReachesAFriendWhoTakesMessages() {
        kakao.show_login();
        kakao.send_message("uuid-a", "invite", "{\"gems\":\"100\"}");

        // A message that succeeds is framed by progress start and end, around "sendMessageSuccess
        // true".
        assertEquals(Arrays.asList("LoginSessionOpened ", "sendMessageSendProgress start", "sendMessageSuccess true",
                "sendMessageSendProgress end"), unity());
    }

    @Test
    public void sendMessageFailsWithItsReason() {
        // Each call trips one refusal, in order: no session, a param that is not JSON, a friend
        // who takes no messages, an account not signed up, and an account that is not a KakaoTalk
        // user. The replacement account at the end is signed up again, so only the KakaoTalk flag
        // fails there.
        kakao.send_message("uuid-a", "invite", "{}");
        kakao.show_login();
        kakao.send_message("uuid-a", "invite", "gems=100");
        kakao.send_message("uuid-b", "invite", null);
        account.signedUp = false;
        kakao.send_message("uuid-a", "invite", null);
        KakaoAccount.registered = new KakaoAccount(account.profile, true, false, account.friends);
        kakao.send_message("uuid-a", "invite", null);

        List<String> fails = new ArrayList<String>();
        // Logins and progress messages are interleaved, so only the failures are compared.
        for (String message : unity()) {
            if (message.startsWith("sendMessageFail ")) {
                fails.add(message);
            }
        }
        assertEquals(Arrays.asList("sendMessageFail should-login", "sendMessageFail failed_to_parse_param",
                "sendMessageFail no friend with uuid uuid-b takes messages", "sendMessageFail not-signed-up",
                "sendMessageFail not_kakao_user"), fails);
    }

    @Test
    public void logoutUnlinksUntilTheSessionIsClosed() {
        kakao.show_login();
        // Logout closes the session and clears signedUp. A second logout on the closed session
        // ends in "logoutError ".
        kakao.request_logout();
        assertFalse(kakao.is_logged_in());
        assertFalse(account.signedUp);
        kakao.request_logout();

        assertEquals(Arrays.asList("LoginSessionOpened ", "logoutComplete ", "logoutError "), unity());
    }
}
