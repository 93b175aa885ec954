/*
 * Creates two activities for the signed-in account on the activity service, one already applied to
 * and one open, opens their detail pages one over the other, then taps cancel on the first page,
 * now under the second, and checks that the service no longer lists the account's application.
 */
package com.nd.sdf;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * social's activity details after sign-in: the cancel button of one activity's details still cancels after the
 * details of another activity, which offer to apply, were opened over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityDetailPageTest {

    private static final String ACTS = "/svc35.example/v0.3/activities";
    /**
     * Shared JSON fragment with the activity window, the apply window, allow_apply set and an html
     * body, pasted into each create request.
     */
    private static final String DATES = "\"begin_date\":\"2030-04-01T09:00:00.000+0000\",\"end_date\":\"2030-04-01T12:00:00.000+0000\","
            + "\"apply_begin_date\":\"2020-01-01T00:00:00.000+0000\",\"apply_end_date\":\"2030-03-01T00:00:00.000+0000\",\"allow_apply\":1,\"html\":\"x\"";

    @Test
    public void cancelOnFirstDetailsStillCancels() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "max");
        String uid = String.valueOf(UCManager.getInstance().getCurrentUserId());
        // require_approve 1 and apply_status 1, plus the application posted next for this uid,
        // give the first page a cancel button.
        String pending = id(HostStart.send("POST", ACTS, "{\"creator\":\"" + uid + "\",\"name\":\"Pending\",\"require_approve\":1,\"apply_status\":1," + DATES + "}"));
        HostStart.send("POST", "/svc35.example/v0.3/applications", "{\"activity_id\":\"" + pending + "\",\"uid\":\"" + uid + "\"}");
        // require_approve 0 and apply_status 0 make the second page offer apply instead.
        String open = id(HostStart.send("POST", ACTS, "{\"creator\":\"" + uid + "\",\"name\":\"Open\",\"require_approve\":0,\"apply_status\":0," + DATES + "}"));
        Activity first = HostStart.open(home, "cmp://com.nd.social.activity/actDetail?actId=" + pending);
        HostStart.idle();
        // The button text comes from the module's own strings, so the lookup follows the app's
        // wording.
        String cancel = first.getString(com.nd.sdf.activityui.R.string.act_str_activity_button_apply_cancel);
        assertTrue(HostStart.visibleTexts(first).contains(cancel));
        Activity second = HostStart.open(first, "cmp://com.nd.social.activity/actDetail?actId=" + open);
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(second).contains(second.getString(com.nd.sdf.activityui.R.string.act_str_activity_button_apply)));
        // The tap goes to the first page while the second is on top; the first page must still
        // send its own cancel.
        HostStart.tap(first, cancel);
        HostStart.idle();
        // The application list for the first activity must no longer contain the uid.
        assertFalse(HostStart.send("GET", "/svc35.example/v0.3/applications?activity_id=" + pending, null).contains(uid));
    }

    private static String id(String answer) throws java.io.IOException {
        // path("id") gives a missing node when there is no id, and asText then returns an empty
        // string instead of throwing.
        return localbackend.LocalBackend.JSON.readTree(answer).path("id").asText();
    }
}
