package com.nd.android.im.chatroom_ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.core.CoreService;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import localim.LocalImServer;
import nd.sdp.android.im.core.crossprocess.operation.BaseOperation;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        CoreService service = HostStart.bindCoreService(app);
        NotifyService notify = Robolectric.buildService(NotifyService.class).create().get();
        EnvironmentConfig.setEnvinmentConfig(AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im"));
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        _IMManager.instance.setIMManager(me, app);
        _IMManager.instance.startIM();
        // as in ChatSendJobTest: the transport's next try after the server declined encryption is plain
        TokenStore tokens = TransportComponents.getInstance().getComponentCache();
        LocalImServer server = HostStart.IM_SERVER;
        long deadline = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < deadline && !server.getOnlineUids().contains(String.valueOf(me))) {
            deliver(app, service, notify);
            if (tokens.isEnabled()) {
                tokens.setEnabled(false);
            }
            Thread.sleep(500);
        }
        assertTrue(server.getOnlineUids().contains(String.valueOf(me)));

        JsonNode room = new ObjectMapper().readTree(HostStart.send("POST", "/svc62.example/api/chatrooms",
                "{\"name\":\"Night owls\",\"summary\":\"Late talk\",\"type\":0,\"policy\":0}")).path("room");
        String convId = room.path("convid").asText();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/chat_room?roomId=" + room.path("gid").asText()
                + "&convId=" + convId);
        for (int i = 0; i < 10 && !server.getConversationOnline(convId).contains(String.valueOf(me)); i++) {
            deliver(app, service, notify);
        }
        assertTrue(server.getConversationOnline(convId).contains(String.valueOf(me)));
        for (int i = 0; i < 3; i++) {
            deliver(app, service, notify);
        }
        Activity page = HostStart.follow(app, home);
        assertEquals("com.nd.module_im.im.activity.ChatActivity", page.getClass().getName());
        assertEquals(convId, page.getIntent().getStringExtra("conversationId"));
    }

    /** The system's part: hands the services that the app starts to the IM core service and the notify service. */
    private static void deliver(Application app, CoreService core, NotifyService notify) {
        Intent it;
        while ((it = shadowOf(app).getNextStartedService()) != null) {
            if (BaseOperation.CoreService_Action.equals(it.getAction())) {
                core.onStartCommand(it, 0, 1);
            } else if ("com.nd.sdp.im.notify".equals(it.getAction())) {
                notify.onStartCommand(it, 0, 1);
            }
        }
        HostStart.idle();
    }
}
