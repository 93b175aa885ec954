/*
 * Signs an account in and stores two questions through the question service's endpoint, one under
 * the current user id and one under the next id. It then opens the question center, lets pending
 * work run, and checks from the page's visible texts that only the first title shows.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * hy-ele-sdp's job after sign-in: the question center cmp://com.nd.sdp.component.ele-qa/qacenter lists the
 * account's own questions, not another account's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaCenterJobTest {

    @Test
    public void questionCenterListsTheAccountsOwnQuestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "sven", "Hill School");
        // Adding one gives a different account. For example, id 1000 makes the second question
        // belong to 1001.
        long me = UCManager.getInstance().getCurrentUserId();
        HostStart.send("POST", "/svc84.example/v1/questions", "{\"user_id\":" + me + ",\"target_id\":\"c1\",\"title\":\"Is light a wave?\"}");
        HostStart.send("POST", "/svc84.example/v1/questions", "{\"user_id\":" + (me + 1) + ",\"target_id\":\"c1\",\"title\":\"Is sound a wave?\"}");

        Activity page = HostStart.open(home, "cmp://com.nd.sdp.component.ele-qa/qacenter");
        // Gives work queued while the page opened its turn before the texts are read.
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        // Matches against the joined string rather than list items, so a title inside a longer
        // text also counts. The list's string becomes the failure message.
        assertTrue(texts.toString(), texts.toString().contains("Is light a wave?"));
        // The other account's title must not appear anywhere in the joined texts.
        assertFalse(texts.toString(), texts.toString().contains("Is sound a wave?"));
    }
}
