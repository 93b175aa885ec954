// Stand-in for the HtmlSpanner library (net.nightwhistler.htmlspanner), not the original library.
package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The spanner: turns HTML into styled text. Each tag's content is appended, then the handler
 * registered for the tag (if any) adds its spans; b/strong, i/em and u get the plain styles and
 * br/p/div break lines.
 */
public class c_2 {

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private boolean stripExtraWhiteSpace;

    /** Registers the handler of tagName, replacing an earlier one. */
    public void a(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    /** Whether runs of white space collapse to one space. */
    public void a(boolean strip) {
        stripExtraWhiteSpace = strip;
    }

    public Spannable fromHtml(String html) {
        TagNode root = new HtmlCleaner().clean(html == null ? "" : html);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        handleContent(root, builder, spanStack);
        spanStack.applySpans(builder);
        return builder;
    }

    private void handleContent(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        for (Object child : node.getChildren()) {
            if (child instanceof ContentNode) {
                String text = unescape(((ContentNode) child).getContent().toString());
                if (stripExtraWhiteSpace) {
                    text = text.replaceAll("[ \\t\\r\\n]+", " ");
                }
                builder.append(text);
            } else if (child instanceof TagNode) {
                handleTag((TagNode) child, builder, spanStack);
            }
        }
    }

    private void handleTag(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        String name = node.getName() == null ? "" : node.getName().toLowerCase();
        // A br tag always ends here, so a handler registered for br is never called.
        if (name.equals("br")) {
            builder.append('\n');
            return;
        }
        boolean block = name.equals("p") || name.equals("div");
        if (block && builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
        int start = builder.length();
        // Children are always rendered before the handler runs, whereas in HtmlSpanner a handler
        // that renders its own content keeps the children from being walked.
        handleContent(node, builder, spanStack);
        int end = builder.length();
        // Only b/strong, i/em, u, br, p and div have built-in behaviour here, whereas HtmlSpanner
        // registers default handlers for many more tags, such as headings, links and lists.
        TagNodeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handleTagNode(node, builder, start, end, spanStack);
        } else if (end > start) {
            if (name.equals("b") || name.equals("strong")) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (name.equals("i") || name.equals("em")) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (name.equals("u")) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static String unescape(String text) {
        return text.replace("&nbsp;", "\u00a0").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
