/*
 * Checks that RichTextView keeps the text of a span whose style ends in a declaration with no
 * value ("color:"). The plain text read back must be exactly "Homework done", with the tags
 * removed.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The rich text view shows text whose span style has a declaration with an empty value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextRulesTest {

    @Test
    public void aSpanWithAnEmptyStyleValueIsShown() {
        RichTextView view = new RichTextView(RuntimeEnvironment.getApplication());
        view.setText("<span style=\"font-weight:bold;color:\">Homework</span> done");
        assertEquals("Homework done", view.getText().toString());
    }
}
