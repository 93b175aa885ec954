package com.nd.module_im.common.widget.pinnedListView;

import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.code.HanziToPinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections of a list sorted by name: one section per initial letter (A-Z, "#" for the rest), in
 * the order they first appear. The i-th name is the name of the i-th row.
 */
public class PinnedSectionIndexer implements SectionIndexer {

    /** one section: its title and the row it starts at */
    public static class Section {
        private final String title;
        private final int position;

        public Section(String title, int position) {
            this.title = title;
            this.position = position;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTitle() {
            return title;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private final Section[] sections;
    private final int[] sectionOfRow;

    /**
     * @param names      the rows' names, in row order
     * @param useInitial true: sections by initial letter; false: one section per distinct name
     */
    public PinnedSectionIndexer(String[] names, boolean useInitial) {
        List<Section> list = new ArrayList<>();
        // A null array counts as zero rows, giving no sections; both lookups then answer 0.
        sectionOfRow = new int[names == null ? 0 : names.length];
        String last = null;
        for (int i = 0; i < sectionOfRow.length; i++) {
            // Without initials a null name gets the title "", so all null names in a run share one
            // section.
            String title = useInitial ? initialOf(names[i]) : (names[i] == null ? "" : names[i]);
            // A section starts only where the title differs from the previous row's. Unsorted
            // input therefore repeats titles: rows A, B, A make three sections.
            if (last == null || !last.equals(title)) {
                list.add(new Section(title, i));
                last = title;
            }
            // Every row points at the newest section, which is the one it started or joined.
            sectionOfRow[i] = list.size() - 1;
        }
        sections = list.toArray(new Section[list.size()]);
    }

    /** the section title of a name: its initial letter in upper case, "#" when it has none */
    public static String initialOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Leading blanks are skipped. A name of only blanks falls into "#".
        char c = name.trim().isEmpty() ? '#' : name.trim().charAt(0);
        // A Chinese character in U+4E00..U+9FA5 is replaced by the first letter of its pinyin, or
        // "#" when none comes back.
        if (c >= 0x4E00 && c <= 0x9FA5) {
            String pinyin = HanziToPinyin.getInstance().getPinYin(String.valueOf(c));
            c = TextUtils.isEmpty(pinyin) ? '#' : pinyin.charAt(0);
        }
        c = Character.toUpperCase(c);
        // Only A-Z make a section: "bob" gives "B", while "7up" and "éa" give "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sections.length == 0) {
            return 0;
        }
        // Out-of-range indexes are clamped: with 3 sections, -1 gives the first and 99 the third.
        int index = Math.max(0, Math.min(sectionIndex, sections.length - 1));
        return sections[index].getPosition();
    }

    @Override
    public int getSectionForPosition(int position) {
        if (sectionOfRow.length == 0) {
            return 0;
        }
        // Rows are clamped the same way, so a position past the end maps to the last row's
        // section.
        int index = Math.max(0, Math.min(position, sectionOfRow.length - 1));
        return sectionOfRow[index];
    }
}
