package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.SearchView;
import android.view.Window;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static com.nd.module_im.SearchJobTest.searchBox;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM search job for message text: a word of a message that arrived shows that message on the search page that
 * the conversation list's search entry opens; before any message is kept the search finds none (the message
 * index's table is there from the index's opening, not from the first indexed message).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageSearchJobTest {

    @Test
    public void searchFindsTheConversationOfAMessagesText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // Conversation 7003 with 20483 exists before the messages arrive, so they are kept in it.
        _IMManager.instance.createConversation("7003", "20483", EntityGroupType.P2P, MessageEntity.PERSON);
        Activity chats = HostStart.open(home, "cmp://com.nd.social.im/chat_list");
        chats.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.chat_menu_search));
        Activity search = HostStart.follow(app, chats);
        SearchView box = searchBox(search.getWindow().getDecorView());
        // before any message is kept, the search finds none
        box.setQuery("picnic", false);
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(search).toString(), HostStart.visibleTexts(search).contains(
                search.getString(com.nd.sdp.android.common.search_widget.R.string.search_widget_no_result, "picnic")));
        // Two messages, and only the first holds the word.
        ChatPageTest.arrive(app, me, "20483", "7003", 1, "picnic at noon");
        ChatPageTest.arrive(app, me, "20483", "7003", 2, "bring a hat");
        // The query is cleared first so the search runs again now that the messages are kept.
        box.setQuery("", false);
        box.setQuery("picnic", false);
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(search).toString(), HostStart.visibleTexts(search).contains("picnic at noon"));
        // "bring a hat" lacks the word, so it must not show.
        assertFalse(HostStart.visibleTexts(search).contains("bring a hat"));
    }
}
