package com.nd.android.im.chatroom_ui;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat rooms' job after sign-in: the IM component's chat room hall lists the open rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomPageTest {

    @Test
    public void hallListsTheRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        // The room is created before the hall opens, so that the hall's first load already lists
        // it.
        HostStart.send("POST", "/svc62.example/api/chatrooms", "{\"name\":\"Evening chat\",\"summary\":\"Talk after class\",\"type\":0,\"policy\":0}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.im/chat_room_hall");
        HostStart.idle();
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        // The exact class name, suffix included. Renaming the activity breaks this check.
        assertEquals("com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous", page.getClass().getName());
        assertTrue(HostStart.visibleTexts(page).contains("Evening chat"));
    }
}
