/*
 * Holds one matched tag's character range in the source, with end exclusive as Matcher reports it,
 * plus its name and whether it is a closing tag.
 */
package com.velsavan.android.rt.convert.matcher;

class HtmlTag {

    int start;
    int end;
    String name;
    boolean isEnd;

    public HtmlTag(int start, int end, String name, boolean isEnd) {
        this.start = start;
        this.end = end;
        this.name = name;
        this.isEnd = isEnd;
    }
}
