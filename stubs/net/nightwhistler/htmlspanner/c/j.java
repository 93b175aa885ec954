// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner.c;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import net.nightwhistler.htmlspanner.e;

import org.htmlcleaner.TagNode;

/**
 * Styled text: gives the tag's content the color of its style.
 */
public class j {

    public void a(TagNode node, SpannableStringBuilder builder, int start, int end,
                  net.nightwhistler.htmlspanner.d.a_2 style, e spans) {
        if (style != null && style.getColor() != null) {
            spans.a(new ForegroundColorSpan(style.getColor()), start, end);
        }
    }
}
