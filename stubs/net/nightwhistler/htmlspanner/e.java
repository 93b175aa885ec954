// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner;

/**
 * The span stack as the styled-text handlers see it: a(span, start, end) pushes a span.
 */
public class e extends SpanStack {

    public void a(Object span, int start, int end) {
        pushSpan(span, start, end);
    }
}
