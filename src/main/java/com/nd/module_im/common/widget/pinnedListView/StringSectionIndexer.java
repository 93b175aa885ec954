/*
 * Builds the same sections as PinnedSectionIndexer, then copies each one, in the same order, into
 * this class's own Section subtype. getSections returns those copies; row and section lookups
 * still come from the base class.
 */
package com.nd.module_im.common.widget.pinnedListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Sections of a list of names by initial letter (group members).
 */
public class StringSectionIndexer extends PinnedSectionIndexer {

    /** a section of the list */
    public static class Section extends PinnedSectionIndexer.Section {
        public Section(String title, int position) {
            super(title, position);
        }
    }

    public StringSectionIndexer(String[] names, boolean useInitial) {
        super(names, useInitial);
        Object[] sections = super.getSections();
        mine = new Section[sections.length];
        for (int i = 0; i < sections.length; i++) {
            PinnedSectionIndexer.Section s = (PinnedSectionIndexer.Section) sections[i];
            mine[i] = new Section(s.getTitle(), s.getPosition());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Filled in the constructor after super returns, so it is not yet set while the base
     * constructor runs.
     */
    private final Section[] mine;

    @Override
    public Object[] getSections() {
        return mine;
    }
}
