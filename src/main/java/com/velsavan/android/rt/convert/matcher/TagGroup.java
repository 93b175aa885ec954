/*
 * Pairs an opening and a closing tag. The enclosed content runs from the opening tag's end to the
 * closing tag's start.
 */
package com.velsavan.android.rt.convert.matcher;

public class TagGroup {

    HtmlTag left;
    HtmlTag right;

    public TagGroup(HtmlTag left, HtmlTag right) {
        this.left = left;
        this.right = right;
    }

    public int getLeftEnd() {
        return left.end;
    }

    public int getRightStart() {
        return right.start;
    }

    /**
     * True when the other group lies entirely within this one, with inclusive bounds, or is the
     * same object.
     */
    public boolean isContain(TagGroup group) {
        if (this == group) {
            return true;
        }
        return left.start <= group.left.start && group.right.end <= right.end;
    }
}
