/*
 * Finds the outermost paired <code> ... </code> regions in a string. matchCodeTagGroups uses a
 * regex to list every opening and closing code tag. findCodeGroups then pairs each closing tag
 * with the most recent unclosed opening tag on a stack. Pairs nested inside a larger pair are
 * dropped when the stack empties, so only top-level groups are returned, in the order their
 * closing tags appear. If an opening tag is never closed, the stack never empties and pairs
 * collected after it are not returned.
 */
package com.velsavan.android.rt.convert.matcher;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeMatcher {

    private static final String TAG_REGEX = "<code[^>]*>|</code>";
    private static final Pattern PATTERN = Pattern.compile(TAG_REGEX);

    /**
     * Returns an empty list for null or empty input.
     */
    private static List<TagGroup> findCodeGroups(List<HtmlTag> htmlTags) {
        List<TagGroup> players = new ArrayList<>();
        if (htmlTags == null || htmlTags.isEmpty()) {
            return players;
        }
        List<TagGroup> temp = new ArrayList<>();
        Stack<HtmlTag> stack = new Stack<>();
        for (HtmlTag htmlTag : htmlTags) {
            if (htmlTag.isEnd) {
                handleEndTag(players, temp, stack, htmlTag);
            } else {
                stack.push(htmlTag);
            }
        }
        return players;
    }

    private static void handleEndTag(List<TagGroup> players, List<TagGroup> temp, Stack<HtmlTag> stack, HtmlTag htmlTag) {
        // A closing tag with no open tag before it is ignored.
        if (stack.isEmpty()) {
            return;
        }
        TagGroup player = new TagGroup(stack.pop(), htmlTag);
        temp.add(player);
        // Example: for <code>a<code>b</code>c</code>, the inner pair enters temp first. The outer
        // pair then empties the stack. The inner pair lies inside it and is skipped, so only the
        // outer group is returned.
        if (stack.isEmpty()) {
            for (TagGroup tmp : temp) {
                if (!player.isContain(tmp)) {
                    players.add(tmp);
                }
            }
            players.add(player);
            temp.clear();
        }
    }

    @NonNull
    public static List<TagGroup> matchCodeTagGroups(String content) {
        List<HtmlTag> htmlTags = new ArrayList<>();
        Matcher m = PATTERN.matcher(content);
        while (m.find()) {
            // Any match other than exactly </code> counts as an opening tag, including <code ...>
            // with attributes. The pattern is case-sensitive.
            htmlTags.add(new HtmlTag(m.start(), m.end(), "code", m.group().equals("</code>")));
        }
        return findCodeGroups(htmlTags);
    }
}
