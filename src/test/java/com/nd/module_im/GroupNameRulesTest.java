package com.nd.module_im;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group name change that the group service refuses (a name of blanks, which the page's dialog lets through):
 * the page shows the service's message (GroupNameSubscriber, ErrorMessages: the message of an error code that the
 * app has no text for), and the group keeps its name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNameRulesTest {

    @Test
    public void refusedNameShowsTheServicesMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "una");
        String me = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        String gid = String.valueOf(new com.fasterxml.jackson.databind.ObjectMapper().readTree(HostStart.send("POST",
                "/svc65.example/v0.2/groups", "{\"gname\":\"Book club\",\"members\":[\"" + me + "\"]}")).path("gid").asLong());
        Activity page = GroupNameJobTest.openGroupPage(home, gid);

        // Three blanks, which the dialog passes on to the service.
        GroupNameJobTest.rename(page, "   ");
        // The toast holds the service's own text, since the app has no message for this error
        // code.
        assertEquals("gname is required", ShadowToast.getTextOfLatestToast());
        String kept = HostStart.send("GET", "/svc65.example/v0.2/groups/" + gid, null);
        // The refused change leaves the old name at the service.
        assertTrue(kept, kept.contains("\"gname\":\"Book club\""));
    }
}
