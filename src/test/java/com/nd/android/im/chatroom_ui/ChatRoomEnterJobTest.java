package com.nd.android.im.chatroom_ui;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat rooms' enter job: after sign-in and the app's IM sign-in at the messaging server, opening a room
 * (cmp://com.nd.social.im/chat_room?roomId=..&convId=..) logs in to the room's conversation over the app's
 * transport, and once the server took the login the room's chat screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomEnterJobTest {

    @Test
    public void enteringARoomLogsInToItsConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "ivan");
        // the app's IM signs in at the local IM server on the transport's plain path
        HostStart.imSignedIn();
        String convId = enterNewRoom(home, "Night owls", "Late talk");
        assertTrue(HostStart.IM_SERVER.getConversationOnline(convId).contains(me()));
        for (int i = 0; i < 3; i++) {
            HostStart.idle();
        }
        Activity page = HostStart.follow(app, home);
        assertEquals("com.nd.module_im.im.activity.ChatActivity", page.getClass().getName());
        assertEquals(convId, page.getIntent().getStringExtra("conversationId"));
    }

    /**
     * Makes a room at the local backend and opens it from home; the room's conversation id, once the server has
     * the signed-in account online in it (up to 10 idles).
     */
    static String enterNewRoom(Activity home, String name, String summary) throws Exception {
        JsonNode room = new ObjectMapper().readTree(HostStart.send("POST", "/svc62.example/api/chatrooms",
                "{\"name\":\"" + name + "\",\"summary\":\"" + summary + "\",\"type\":0,\"policy\":0}")).path("room");
        String convId = room.path("convid").asText();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_room?roomId=" + room.path("gid").asText()
                + "&convId=" + convId);
        for (int i = 0; i < 10 && !HostStart.IM_SERVER.getConversationOnline(convId).contains(me()); i++) {
            HostStart.idle();
        }
        return convId;
    }

    private static String me() {
        return String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }
}
