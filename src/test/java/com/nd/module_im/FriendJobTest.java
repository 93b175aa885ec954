package com.nd.module_im;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.friend.utils.AddFriendManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM screens' friends job: bob asks kim to be friends, kim asks bob back from the friend list page
 * cmp://com.nd.social.im/friend_list (the add-friend dialog's call), the friend service makes them friends, and
 * the list shows bob, by the name the UC service gives him, once the main page's opening has brought kim's IM data up
 * to date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendJobTest {

    /**
     * The friend service's base path; requests and friends both sit under it.
     */
    private static final String FRIENDS = "/svc64.example/v0.1";

    @Test
    public void friendAddedFromTheListPageShowsOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        // kim's uid as text, the uri that bob's request names.
        String kim = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        // bob gets his token straight from the UC token endpoint, not through the app, so the app
        // stays signed in as kim.
        JsonNode bob = new ObjectMapper().readTree(HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"bob\",\"password\":\"bob-password\"}"));
        String bobId = bob.path("user_id").asText();
        HostStart.sendAs(bob.path("access_token").asText(), "POST", FRIENDS + "/requests", "{\"uri\":\"" + kim + "\",\"message\":\"hi kim\"}");

        Activity page = HostStart.open(home, "cmp://com.nd.social.im/friend_list");
        assertEquals("com.nd.module_im.common.activity.FriendActivity", page.getClass().getName());
        // Before kim adds him the list must not show bob, or the last check could pass without the
        // add.
        assertFalse(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("bob"));

        AddFriendManager.addFriend(page, bobId, "hello bob", null);
        // Lets the add's call finish before the sync is started.
        HostStart.idle();
        // as the main page does when it opens (FragmentContainerActivity.onResume)
        AppFactory.instance().triggerEvent(home, "event_send_open_tab_activity", null);
        HostStart.idle();
        List<String> texts = HostStart.visibleTextsWith(page, "bob");
        // The row must carry bob's name and not his uid, so a row that names him by his id fails.
        assertTrue(texts.toString(), texts.contains("bob") && !texts.contains(bobId));
    }
}
