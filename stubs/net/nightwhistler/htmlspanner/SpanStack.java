// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Spans that tag handlers push while the text is built; applySpans sets them on the text.
 */
public class SpanStack {

    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }

    public void applySpans(SpannableStringBuilder builder) {
        for (Object[] entry : spans) {
            int start = (Integer) entry[1];
            int end = Math.min((Integer) entry[2], builder.length());
            if (end > start) {
                builder.setSpan(entry[0], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        spans.clear();
    }
}
