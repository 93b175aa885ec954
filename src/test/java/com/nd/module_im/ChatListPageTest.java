/*
 * Signs an account in and opens the conversation list page by its address. It checks both the
 * activity class the page lands on and that the friends, groups and organisation labels are all
 * visible.
 */
package com.nd.module_im;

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
 * The IM screens' job after sign-in: the conversation list page opens with its friends, groups and organisation
 * entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatListPageTest {

    @Test
    public void chatListPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        Activity page = HostStart.open(home, "cmp://com.nd.social.im/chat_list");
        HostStart.idle();
        // Compares the class name as a string, so a different activity opened for this address
        // fails the test.
        assertEquals("com.nd.module_im.im.activity.RecentContactActivity", page.getClass().getName());
        // The labels are read from the app's string resources, and each must be a whole visible
        // text. The joined texts serve as the failure message.
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).containsAll(java.util.Arrays.asList(
                app.getString(R.string.im_chat_friend), app.getString(R.string.im_chat_groups), app.getString(R.string.im_chat_org))));
    }
}
