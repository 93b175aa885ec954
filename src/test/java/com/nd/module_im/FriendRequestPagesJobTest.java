/*
 * Signs in one account, has a second account log in over the token service and send it a friend
 * request, then asks MyFriendsImpl for every request from offset 1 on a side thread and checks
 * that the call returns.
 */
package com.nd.module_im;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;

/**
 * The IM friend requests fetched in pages from the friend service (ImFriendBackend): ivan asks rosa to be friends,
 * and rosa's app asks for all of her requests from an offset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendRequestPagesJobTest {

    /**
     * Base path of the friend service.
     */
    private static final String FRIENDS = "/svc64.example/v0.1";

    @Test
    public void askingForAllRequestsFromAnOffsetEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.signedIn(app, "rosa");
        String rosa = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        // The second account gets its own access token, so sendAs sends the request as that
        // account and not as the signed-in one.
        JsonNode ivan = new ObjectMapper().readTree(HostStart.send("POST", "/svc2.example/v0.93/tokens",
                "{\"login_name\":\"ivan\",\"password\":\"ivan-password\"}"));
        HostStart.sendAs(ivan.path("access_token").asText(), "POST", FRIENDS + "/requests",
                "{\"uri\":\"" + rosa + "\",\"message\":\"hi rosa\"}");

        // all of rosa's requests (count -1) from offset 1: her one request lies before it, so the page is empty
        Thread ask = new Thread(() -> MyFriendsImpl.getInstance().getFriendRequestListByPage(null, 1, -1));
        // A daemon thread can't keep the test JVM running if the call never returns; join waits at
        // most 20 seconds, and a thread still alive fails the test.
        ask.setDaemon(true);
        ask.start();
        ask.join(20000);
        assertFalse("the same page is asked for again and again", ask.isAlive());
    }
}
