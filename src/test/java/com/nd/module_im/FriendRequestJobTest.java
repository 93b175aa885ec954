package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.FriendRequestedItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.SysMsgItemPresenterFactory;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import static org.junit.Assert.assertTrue;

/**
 * The IM friend request job: omar asks lena to be friends at the friend service (ImFriendBackend), which sends lena
 * the request as a system message (NTF_FRD_REQUEST) from its agent through the IM server; lena's app, signed in at
 * the IM server, takes it in, and the conversation list cmp://com.nd.social.im/chat_list shows the friend agent's
 * conversation, whose page shows the request with omar's message; lena taps its agree button and the service makes
 * the two friends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendRequestJobTest {

    private static final String FRIENDS = "/svc64.example/v0.1";

    @Test
    public void requestArrivesAsSystemMessageAndIsAgreedOnItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        HostStart.imSignedIn();
        String lena = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        JsonNode omar = new ObjectMapper().readTree(HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"omar\",\"password\":\"omar-password\"}"));
        String token = omar.path("access_token").asText();
        HostStart.sendAs(token, "POST", FRIENDS + "/requests",
                "{\"uri\":\"" + lena + "\",\"message\":\"chess on friday\"}");

        Activity list = HostStart.open(home, "cmp://com.nd.social.im/chat_list");
        String agent = app.getString(R.string.im_chat_agent_friend);
        // the list shows the friend agent's conversation below its entries: scrolled to it
        RecyclerView rows = (RecyclerView) HostStart.find(list, "lv_recent_contact");
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        List<String> shown = HostStart.visibleTextsWith(list, agent);
        assertTrue(shown.toString(), shown.contains(agent));
        HostStart.tap(list, agent);
        Activity page = HostStart.follow(app, list);
        shown = HostStart.visibleTextsWith(page, app.getString(R.string.im_chat_agree));
        assertTrue(shown.toString(),
                shown.contains(app.getString(R.string.im_chat_friend_requested_content, "omar", "chess on friday")));

        HostStart.tap(page, app.getString(R.string.im_chat_agree));
        HostStart.idle();
        String omarsFriends = HostStart.sendAs(token, "GET", FRIENDS + "/friends", null);
        assertTrue(omarsFriends, omarsFriends.contains("\"uri\":\"" + lena + "\""));
    }

    /** The item presenter factory gives a friend request message its presenter. */
    @Test
    public void friendRequestMessageGetsItsItemPresenter() {
        SystemMessageImpl request = new SystemMessageImpl();
        request.setRawMessage("{\"cmd\":\"NTF_FRD_REQUEST\"}");
        BaseSysMsgItemPresenter.View view = (BaseSysMsgItemPresenter.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BaseSysMsgItemPresenter.View.class}, (p, m, a) -> null);
        assertTrue(SysMsgItemPresenterFactory.getInstance().generatePresenter(view, request)
                instanceof FriendRequestedItemPresenter);
    }
}
