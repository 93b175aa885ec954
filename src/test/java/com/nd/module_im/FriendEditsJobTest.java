package com.nd.module_im;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk._IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IM friends' edits by PATCH to the friend service (ImFriendBackend): bob asks kim to be friends; kim accepts as
 * the friend request's agree button does (MyFriends.acceptFriend); the service makes the two friends on both sides,
 * and kim's friend list page cmp://com.nd.social.im/friend_list shows bob. Kim's note for bob (Friend.updateRemarkName)
 * is then kept by the service and by the friend list that the IM pages read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendEditsJobTest {

    private static final String FRIENDS = "/svc64.example/v0.1";

    @Test
    public void acceptedRequestMakesFriendsAndTheNoteIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        String kim = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        // Bob signs in through the token service to get his own access token, while kim stays the
        // app's user.
        JsonNode bob = new ObjectMapper().readTree(HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"bob\",\"password\":\"bob-password\"}"));
        String bobId = bob.path("user_id").asText();
        String token = bob.path("access_token").asText();
        // The request goes from bob to kim, so kim is the one who accepts.
        HostStart.sendAs(token, "POST", FRIENDS + "/requests", "{\"uri\":\"" + kim + "\",\"message\":\"hi kim\"}");

        // acceptFriend returns true once the service accepts the PATCH.
        assertTrue(_IMManager.instance.getMyFriends().acceptFriend(bobId, 0L));
        // Read with bob's token, to prove the friendship exists on bob's side too.
        String bobsFriends = HostStart.sendAs(token, "GET", FRIENDS + "/friends", null);
        assertTrue(bobsFriends, bobsFriends.contains("\"uri\":\"" + kim + "\""));
        Activity page = HostStart.open(home, "cmp://com.nd.social.im/friend_list");
        // Only texts containing "bob" are collected, keeping the failure message short.
        List<String> shown = HostStart.visibleTextsWith(page, "bob");
        assertTrue(shown.toString(), shown.contains("bob"));

        _IMManager.instance.getMyFriends().getFriendLocal(bobId).updateRemarkName("Bob from chess club");
        // Read with kim's token: the note is kim's description of bob.
        String kept = HostStart.sendAs(UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken(), "GET",
                FRIENDS + "/friends?uri=" + bobId, null);
        assertTrue(kept, kept.contains("\"description\":\"Bob from chess club\""));
        // The local friend list must hold the same note that the service keeps.
        assertEquals("Bob from chess club", _IMManager.instance.getMyFriends().getFriendLocal(bobId).getRemarkName());
    }
}
