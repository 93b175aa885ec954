package com.nd.hy.android.ele;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the exam history page shows when the exam service refuses: the service's message, or the page's own
 * text when that message is longer than 30 characters; no list either way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EleSdpRulesTest {

    @Test
    public void examHistoryShowsTheRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        // gone-1 is unknown to the service, so the history is refused with "no exam gone-1". That
        // is 14 characters, within 30, so the page shows it as given.
        Activity page = HostStart.open(home, "cmp://com.nd.hy.e-exam/exam_history?exam_id=gone-1");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("no exam gone-1"));

        // With this 29-character id the refusal "no exam " plus id is 37 characters, over 30. The
        // page shows its own error text instead.
        String longId = "withdrawn-after-the-term-2026";
        page = HostStart.open(home, "cmp://com.nd.hy.e-exam/exam_history?exam_id=" + longId);
        HostStart.idle();
        texts = HostStart.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains(app.getString(com.nd.hy.android.ele.exam.R.string.hyee_get_data_error)));
        assertFalse(texts.toString(), texts.contains("no exam " + longId));
    }
}
