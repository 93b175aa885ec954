/*
 * Turns ul, ol and li tags into list formatting in an Editable during HTML parsing. A TagHolder is
 * created on the first tag and passed back into each later call. It tracks the stack of open lists
 * and, for each open ol, the next item number. Opening an li ensures it starts on a new line,
 * writes the "n. " prefix for ordered items and places a Ul or Ol marker; closing it calls end
 * with that marker class and with margin and bullet spans sized by nesting depth. An li must sit
 * inside a ul or ol, since both handlers peek the list stack.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Editable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Stack;

public class TList extends BaseConverter<TList.TagHolder> {

    private static final int indent = 10;
    private static final int listItemIndent = indent * 2;
    /**
     * Used only to read a bullet's leading margin when computing nested bullet offsets; it is
     * never attached to text.
     */
    private static final BulletSpan bullet = new BulletSpan(indent);
    private static final float CODE_FONT_SIZE = 0.7f;

    public TList() {
        super("li", TagHolder.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean interceptTag(String tag) {
        return "ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)
                || "li".equalsIgnoreCase(tag);
    }


    /**
     * Each ol push also pushes a counter, so the top of olNextIndex always belongs to the
     * innermost ol, even when ul lists are nested inside it.
     */
    static class TagHolder implements ITagHolder {

        Stack<String> lists = new Stack<>();
        Stack<Integer> olNextIndex = new Stack<>();

        TagHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public TagHolder onHandleTagOpen(String tag, Editable output, TagHolder holder) {
        if (holder == null) {
            holder = createMarkObject();
        }

        if (tag.equalsIgnoreCase("ul")) {
            holder.lists.push(tag);
        } else if (tag.equalsIgnoreCase("ol")) {
            holder.lists.push(tag);
            holder.olNextIndex.push(1);
        } else if (tag.equalsIgnoreCase("li")) {
            // Starting each item on a fresh line keeps its spans from covering the previous item's
            // text.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append("\n");
            }

            String parentList = holder.lists.peek();
            if (parentList.equalsIgnoreCase("ol")) {
                start(output, new Ol());
                // Writes the current number, then replaces the top counter with its successor: the
                // third item writes "3. " and leaves 4 for the next.
                output.append(holder.olNextIndex.peek().toString()).append(". ");
                holder.olNextIndex.push(holder.olNextIndex.pop() + 1);
            } else {
                if (parentList.equalsIgnoreCase("ul")) {
                    start(output, new Ul());
                }
            }
        }
        return holder;
    }

    @Override
    public TagHolder onHandleTagClose(String tag, Editable output, TagHolder holder) {
        // Without a holder no open tag was seen, so there is nothing to pop.
        if (holder == null) {
            return null;
        }
        if (tag.equalsIgnoreCase("ul")) {
            holder.lists.pop();
        } else if (tag.equalsIgnoreCase("ol")) {
            holder.lists.pop();
            holder.olNextIndex.pop();
        } else if (tag.equalsIgnoreCase("li")) {
            if (holder.lists.peek().equalsIgnoreCase("ul")) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // Nested BulletSpans increases distance between BULLET_SPAN and text, so we must prevent it.
                int bulletMargin = indent;
                // Worked numbers with G = bullet.getLeadingMargin(true): depth 1 gives bullet gap
                // 10 and margin 0. Depth 2 gives gap 10 - G and margin 20. Depth 3 gives 10 - G -
                // 20 and margin 40, each extra level removing another 20 to offset the enclosing
                // LeadingMarginSpan.
                if (holder.lists.size() > 1) {
                    bulletMargin = indent - bullet.getLeadingMargin(true);
                    if (holder.lists.size() > 2) {
                        // This get's more complicated when we add a LeadingMarginSpan into the same line:
                        // we have also counter it's effect to BulletSpan
                        bulletMargin -= (holder.lists.size() - 2) * listItemIndent;
                    }
                }
                end(output, tag, Ul.class, false,
                        new LeadingMarginSpan.Standard(listItemIndent * (holder.lists.size() - 1)),
                        new BulletSpan(bulletMargin));
            } else if (holder.lists.peek().equalsIgnoreCase("ol")) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append("\n");
                }
                // The result is 0 at depth 1 and 20 at any deeper level, e.g. depth 3: 20*2 - 20*1
                // = 20.
                int numberMargin = listItemIndent * (holder.lists.size() - 1);
                if (holder.lists.size() > 2) {
                    // Same as in unordered lists: counter the effect of nested Spans
                    numberMargin -= (holder.lists.size() - 2) * listItemIndent;
                }
                end(output, tag, Ol.class, false,
                        new LeadingMarginSpan.Standard(numberMargin));
            }
        }
        return holder;
    }

    @Override
    protected TagHolder createMarkObject() {
        return new TagHolder();
    }

    //=== private class ====================

    private static class Ul {
        private Ul() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class Ol {
        private Ol() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
