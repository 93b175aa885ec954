package com.nd.module_im.common.widget.pinnedListView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with sections whose header stays pinned at the top of a
 * {@link PinnedHeaderListView} while the list scrolls, and a filter by text. Subclasses give the
 * rows (getDataList or getItems), the views, the section titles and what matches a filter.
 */
public abstract class PinnedSectionAdapter<T> extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener, Filterable {

    private SectionIndexer sectionIndexer;
    /**
     * null while no filter applies. Otherwise it holds the matching rows, which replace the data
     * list and turn off all sections.
     */
    private List<T> filtered;
    private Filter filter;

    public PinnedSectionAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the rows; subclasses give either this or {@link #getItems()} */
    public List<T> getDataList() {
        // The two getters default one way only. A subclass that overrides neither has no rows,
        // since null counts as empty.
        return getItems();
    }

    public List<T> getItems() {
        return null;
    }

    /** the title of a section (by section index) */
    public CharSequence getSectionTitle(int sectionIndex) {
        Object[] sections = getSections();
        // An index out of range gives "", so the header shows empty text instead of throwing.
        return sectionIndex >= 0 && sectionIndex < sections.length ? String.valueOf(sections[sectionIndex]) : "";
    }

    /** whether a row matches the filter text; the default compares the row's text */
    public boolean matches(T item, CharSequence query) {
        // The filter calls matches, so overriding either matches or matchesFilter changes the
        // test.
        return matchesFilter(item, query);
    }

    public boolean matchesFilter(T item, CharSequence query) {
        // Case-insensitive substring test on String.valueOf(item); a null item or query never
        // matches.
        return item != null && query != null && String.valueOf(item).toLowerCase().contains(query.toString().toLowerCase());
    }

    /**
     * 0 means unset, and the header keeps its own colour; a fully transparent colour cannot be set
     * through these.
     */
    private int headerTextColor;
    private int windowBackgroundColor;

    /** the text colour of the section headers */
    public void setHeaderTextColor(int color) {
        headerTextColor = color;
    }

    /** the background of the section headers (the window's colour) */
    public void setWindowBackgroundColor(int color) {
        windowBackgroundColor = color;
    }

    /**
     * Alias of setHeaderTextColor; the two setters below are aliases of setWindowBackgroundColor.
     */
    public void setPinnedHeaderTextColor(int color) {
        setHeaderTextColor(color);
    }

    public void setHeaderBackgroundColor(int color) {
        setWindowBackgroundColor(color);
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        setWindowBackgroundColor(color);
    }

    /** see {@link #bindHeader} */
    public void setSectionHeader(TextView headerView, View divider, int position) {
        bindHeader(headerView, divider, position);
    }

    /** see {@link #bindHeader} */
    public void bindSectionHeader(TextView headerView, View divider, int position) {
        bindHeader(headerView, divider, position);
    }

    /**
     * Shows the header of a row: the section title above the first row of each section, nothing
     * above the others. The optional divider shows under rows that are not last in their section.
     */
    public void bindHeader(TextView headerView, View divider, int position) {
        if (headerView != null) {
            if (isSectionHeader(position)) {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(getSectionTitle(getSectionForPosition(position)));
                if (headerTextColor != 0) {
                    headerView.setTextColor(headerTextColor);
                }
                if (windowBackgroundColor != 0) {
                    headerView.setBackgroundColor(windowBackgroundColor);
                }
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
        if (divider != null) {
            // The divider hides when the next row starts a section. While filtered no row starts
            // one, so every divider shows.
            divider.setVisibility(isSectionHeader(position + 1) ? View.GONE : View.VISIBLE);
        }
    }

    public void setSectionIndexer(SectionIndexer indexer) {
        this.sectionIndexer = indexer;
        // Refreshes so the headers follow the new indexer.
        notifyDataSetChanged();
    }

    private List<T> rows() {
        // While a filter applies, its rows take the place of the data list.
        if (filtered != null) {
            return filtered;
        }
        List<T> list = getDataList();
        // A null data list counts as zero rows.
        return list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public T getItem(int position) {
        List<T> list = rows();
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // While filtered, there are no sections and every position maps to section 0. The row
        // headers and the pinned header then stay hidden.
        return sectionIndexer == null || filtered != null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexer == null || filtered != null ? 0 : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null || filtered != null ? 0 : sectionIndexer.getSectionForPosition(position);
    }

    /** whether the row starts a section (and so shows the section's header) */
    public boolean isSectionHeader(int position) {
        if (sectionIndexer == null || filtered != null) {
            return false;
        }
        // A row starts a section when that section's first position is exactly this row.
        return getPositionForSection(getSectionForPosition(position)) == position;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header follows scrolling only when this adapter is set as the list's scroll
        // listener; otherwise it changes only on layout.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // Empty text means "no filter", marked by count -1. publishResults turns that
                    // back into the full list with its sections.
                    if (constraint == null || constraint.length() == 0) {
                        results.values = null;
                        results.count = -1;
                        return results;
                    }
                    // Runs on the Filter's worker thread. It always filters the full data list,
                    // never the rows of an earlier filter.
                    List<T> list = getDataList();
                    List<T> matched = new ArrayList<>();
                    if (list != null) {
                        for (T item : list) {
                            if (matches(item, constraint)) {
                                matched.add(item);
                            }
                        }
                    }
                    // No match gives an empty list (count 0), which shows no rows, unlike empty
                    // text.
                    results.values = matched;
                    results.count = matched.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the main thread; a count of -1 restores the
                    // unfiltered data.
                    filtered = results.count < 0 ? null : (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
