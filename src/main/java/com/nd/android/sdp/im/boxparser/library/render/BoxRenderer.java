/*
 * Renders box markup into a LinearLayout. It rewrites the box tag as body, escapes whitespace
 * inside span and button tags, and parses the result with Jsoup. ElementFactory then makes a view
 * for each child of the body, or of the element with the given id for table-cell layouts. Each
 * view is added to the container and built if it is Buildable. The last content and parsed root
 * are cached, so the same content returns at once. The root's data-href makes the container
 * clickable. Its width:auto style makes getColumnCount return the widest row's total span instead
 * of 6.
 */
package com.nd.android.sdp.im.boxparser.library.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.element.Buildable;
import com.nd.android.sdp.im.boxparser.library.element.ColElement;
import com.nd.android.sdp.im.boxparser.library.element.ElementFactory;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BoxRenderer implements View.OnClickListener, Renderer {

    private Config config;
    /**
     * The last rendered content after the box-to-body rewrite; each call compares against it to
     * skip rebuilding.
     */
    private String html;
    private Element root;
    @Nullable
    private String rootId;

    public BoxRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Element render(@NonNull View child, @NonNull LinearLayout container, @NonNull String content, @NonNull Config config, @Nullable String id) {
        // Rewrites the tags so Jsoup treats the box as the document body; for example, <box
        // class="x"> becomes <body class="x">.
        content = content.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        // Identical content returns the cached root without touching the container, even when id
        // or config differ.
        if (content.equals(html)) {
            return root;
        }
        this.rootId = id;
        html = content;
        this.config = config;
        Context context = container.getContext();
        int childCount = container.getChildCount();
        if (childCount > 0) {
            container.removeAllViews();
        }

        // Span contents are escaped first, then button contents, and only after that is the text
        // parsed.
        root = Jsoup.parse(replaceWhitespaceInMatches(replaceWhitespaceInMatches(html, "<span.*?>([\\s\\S]*?)</span>"), "<button.*?>([\\s\\S]*?)</button>")).body();

        try {
            Elements children = selectChildren(id);
            for (Element div : children) {
                View child2 = null;
                try {
                    // A ParseException skips only this child; the rest are still rendered.
                    child2 = ElementFactory.createView(context, div, config);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (child2 != null) {
                    container.addView(child2);
                    // build runs after addView, so the view already sits in the container when it
                    // builds its content.
                    if (child2 instanceof Buildable) {
                        ((Buildable) child2).build();
                    }
                }
            }
            if (!TextUtils.isEmpty(Utils.unescapeXml(root.attr("data-href")))) {
                container.setOnClickListener(this);
            } else {
                // Without a data-href, any listener from an earlier render is cleared and the
                // container is made non-clickable.
                container.setOnClickListener(null);
                container.setClickable(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Escapes spaces as &nbsp; and newlines as <br/> inside group 1 of every match. For example,
     * "a b" becomes "a&nbsp;b".
     */
    private String replaceWhitespaceInMatches(String html, String regex) {
        // After each replacement the matcher restarts on the changed text, so match positions
        // always refer to the current contents. Groups that were already escaped contain no space
        // or newline and are passed over, which lets the loop end.
        Pattern pattern = Pattern.compile(regex);
        StringBuilder htmlBuilder = new StringBuilder(html);
        Matcher matcher = pattern.matcher(htmlBuilder);
        while (matcher.find()) {
            String content = matcher.group(1);
            if (!TextUtils.isEmpty(content)) {
                if (content.contains(" ") || content.contains("\n")) {
                    String replacement = content.replaceAll(" ", "&nbsp;");
                    replacement = replacement.replaceAll("\n", "<br/>");
                    htmlBuilder.replace(matcher.start(1), matcher.end(1), replacement);
                    matcher = pattern.matcher(htmlBuilder);
                }
            }
        }

        return htmlBuilder.toString();
    }

    /**
     * table-cell and table-block roots need an id and render only the children of that element. A
     * missing element gives an empty list, and an empty id throws. Any other display renders the
     * body's children.
     */
    private Elements selectChildren(@Nullable String id) throws ParseException {
        HashMap<String, String> styles = Utils.getStyles(root);
        String display = styles.get("display");
        if ("table-cell".equals(display) || "table-block".equals(display)) {
            if (TextUtils.isEmpty(id)) {
                throw new ParseException("Error for parse Display Cell");
            }

            Element element = root.getElementById(id);
            return element == null ? new Elements() : element.children();
        } else {
            return root.children();
        }
    }

    @Override
    public Config getConfig() {
        return config;
    }

    @Override
    public boolean hasCustomWidth() {
        // True whenever the column count is not 6; for example, width:auto with a widest row
        // spanning 4.
        return getColumnCount() != 6;
    }

    @Override
    public void onClick(View v) {
        OnSpanClick onSpanClick = config.getOnSpanClick();
        if (onSpanClick != null) {
            String href = root.attr("data-href");
            onSpanClick.onClick(href);
        }
    }

    @Override
    public int getColumnCount() {
        // Before the first render, root is null and the default of 6 is returned.
        if (root != null && "auto".equals(Utils.getStyles(root).get("width"))) {
            return computeMaxColumns();
        }

        return 6;
    }

    /**
     * Sums getColSpan over the children of each element with class row and keeps the largest sum.
     * For example, rows col-2 + col-3 and col-4 give 5. No rows gives 0, and so does a rootId that
     * is not in the document.
     */
    private int computeMaxColumns() {

        Element elementRoot = root;
        if (!TextUtils.isEmpty(rootId)) {
            elementRoot = root.getElementById(rootId);
            if (elementRoot == null) {
                return 0;
            }
        }


        int maxColumns = 0;
        Elements rows = elementRoot.getElementsByClass("row");
        for (Element e : rows) {
            int columns = 0;
            Elements children = e.children();
            for (Element child : children) {
                columns += ColElement.getColSpan(child);
            }
            if (columns > maxColumns) {
                maxColumns = columns;
            }
        }

        return maxColumns;
    }
}
