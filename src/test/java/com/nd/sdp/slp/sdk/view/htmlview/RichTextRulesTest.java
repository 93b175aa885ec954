package com.nd.sdp.slp.sdk.view.htmlview;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.sdp.slp.sdk.view.SlpAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The slp sdk's views: the rich text view shows text whose span style has a declaration with an empty value, and
 * the alert dialog shows the custom content view that its builder was given.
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

    @Test
    public void anAlertDialogShowsTheCustomContentViewItWasGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView choice = new TextView(activity);
        choice.setText("Class 3");
        SlpAlertDialog dialog = new SlpAlertDialog.Builder(activity).setTitle("Pick a class").setContentView(choice).create();
        dialog.show();
        assertTrue(choice.isShown());
    }
}
