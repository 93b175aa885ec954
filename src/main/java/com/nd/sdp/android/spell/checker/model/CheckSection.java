package com.nd.sdp.android.spell.checker.model;

/**
 * A piece of a sentence and where it is; a link piece is kept out of checking.
 */
public class CheckSection {

    public boolean isLinkType;
    public String section;
    public int start;
    public int end;

    public CheckSection(String section, int start, int end) {
        // This builds a plain text piece; a link piece needs the four-argument form with true.
        this(false, section, start, end);
    }

    public CheckSection(boolean isLinkType, String section, int start, int end) {
        this.isLinkType = isLinkType;
        this.section = section;
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "CheckSection{" + (isLinkType ? "link " : "") + section + " [" + start + "," + end + "]}";
    }
}
