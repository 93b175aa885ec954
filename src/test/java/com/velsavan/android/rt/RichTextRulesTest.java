package com.velsavan.android.rt;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Rich text from html: centred blocks inside centred blocks, and code that shows tags as written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextRulesTest {

    @Test
    public void centredTextInsideCentredTextIsShownCentred() {
        Spanned spanned = Html.fromHtml("<center><center>b</center>c</center>", null, new HtmlTagHandler());
        assertEquals(2, spanned.getSpans(0, spanned.length(), AlignmentSpan.class).length);
    }
}
