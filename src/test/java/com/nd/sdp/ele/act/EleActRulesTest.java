package com.nd.sdp.ele.act;

import android.app.Activity;
import android.widget.ImageView;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The transfer page's rule: jump data that the activity service does not hold is refused as a business exception,
 * and the page shows the service's message in place of its generic failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EleActRulesTest {

    @Test
    public void jumpDataNotHeldShowsTheRefusal() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "rita", "Hill School");
        // act7 was never posted to the activity service, so the service refuses it.
        Activity page = HostStart.open(home, EleActJobTest.TRANSFER + "act7");
        // A refusal leaves the transfer page in place.
        assertEquals(EleActTransferActivity.class, page.getClass());
        List<String> texts = HostStart.visibleTextsWith(page, "No activity for act7");
        // The service's message names the jump data, unlike the page's generic failure text.
        assertTrue(texts.toString(), texts.contains("No activity for act7"));
        // its back image shows, so a person can leave the page
        assertNotNull(((ImageView) HostStart.find(page, "iv_cancel")).getDrawable());
    }
}
