/*
 * Parses html with Html.fromHtml and the project's HtmlTagHandler. It checks that nested center
 * tags each yield an alignment span, and that a code block holding a literal code tag, once passed
 * through ConvertManager.preProcess, comes out as the text it was written with.
 */
package com.velsavan.android.rt;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import com.velsavan.android.rt.convert.ConvertManager;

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
        // One span for the outer center tag and one for the inner one makes 2; an inner tag that
        // closed the outer block early would give a different count.
        assertEquals(2, spanned.getSpans(0, spanned.length(), AlignmentSpan.class).length);
    }

    @Test
    public void codeThatHoldsACodeTagIsShownAsWritten() {
        // preProcess runs before fromHtml. The expected output keeps the inner code tags as
        // literal characters rather than markup.
        String html = ConvertManager.preProcess("<code>a<code>x y</code></code>");
        Spanned spanned = Html.fromHtml(html, null, new HtmlTagHandler());
        assertEquals("a<code>x y</code>", spanned.toString());
    }
}
