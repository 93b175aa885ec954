// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner.c.a;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.c.j;
import net.nightwhistler.htmlspanner.css.CSSCompiler;
import net.nightwhistler.htmlspanner.e;

import org.htmlcleaner.TagNode;

/**
 * Reads the tag's style attribute (its "color") and passes the tag on to the styled-text handler.
 */
public class c extends TagNodeHandler {

    private final j wrapped;

    public c(j wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        // The spanStack argument goes unused: spans go into a fresh stack set on the text before
        // returning, whereas HtmlSpanner's handlers push onto the shared stack applied after the
        // whole document.
        e spans = new e();
        a(node, builder, start, end, styleOf(node), spans);
        spans.applySpans(builder);
    }

    public void a(TagNode node, SpannableStringBuilder builder, int start, int end,
                  net.nightwhistler.htmlspanner.d.a_2 style, e spans) {
        wrapped.a(node, builder, start, end, style, spans);
    }

    private static net.nightwhistler.htmlspanner.d.a_2 styleOf(TagNode node) {
        String style = node.getAttributeByName("style");
        if (style != null) {
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0 && declaration.substring(0, colon).trim().equalsIgnoreCase("color")) {
                    return new net.nightwhistler.htmlspanner.d.a_2(CSSCompiler.parseCSSColor(declaration.substring(colon + 1)));
                }
            }
        }
        return new net.nightwhistler.htmlspanner.d.a_2();
    }
}
