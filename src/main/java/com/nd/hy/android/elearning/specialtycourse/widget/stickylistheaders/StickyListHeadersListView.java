/*
 * A FrameLayout that wraps an inner ListView and lays a pinned copy of the current section's
 * header over its top. A section is a run of adjacent positions with equal header ids.
 * SectionAdapter wraps each row in a WrapperView and puts the header above the row that starts a
 * section. On every scroll and data change, updateStickyHeader walks back from the first visible
 * position to its section start, rebuilds the pinned header when the section changes, and hides it
 * while the section's own in-list header is still fully shown. Header clicks reach one listener,
 * which is told whether the clicked header was the pinned one.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list whose items are grouped in sections: each section starts with its header, and the
 * header of the section at the top stays pinned while the section scrolls under it.
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * Told when a section header, in the list or pinned at the top, is clicked.
     */
    public interface OnHeaderClickListener {
        /**
         * itemPosition is the position that starts the section, headerId is that section's id, and
         * currentlySticky is true only for the pinned copy.
         */
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    /**
     * The inner list, created in the constructor and added as the first child so the pinned
     * header, added later, draws above it.
     */
    private final ListView mList;
    private StickyListHeadersAdapter mAdapter;
    private OnHeaderClickListener mOnHeaderClickListener;
    /**
     * The pinned header view. It is null before the first update and after setAdapter, and
     * otherwise holds the last view made for mStickyPosition.
     */
    private View mStickyHeader;
    /**
     * Section-start position that mStickyHeader was built for. -1 forces a rebuild on the next
     * update.
     */
    private int mStickyPosition = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mList = new ListView(context);
        mList.setId(View.generateViewId());
        // The list fills the frame, so the pinned header, a later child, overlaps its top edge.
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll event re-checks the pinned header. A rebuild happens only when the
                // section changes.
                updateStickyHeader(firstVisibleItem);
            }
        });
    }

    public ListView getWrappedList() {
        return mList;
    }

    public StickyListHeadersAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Drops the old pinned header so no view from the previous adapter stays on screen.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mStickyPosition = -1;
        if (mStickyHeader != null) {
            removeView(mStickyHeader);
            mStickyHeader = null;
        }
        // The list sees the SectionAdapter wrapper, not the adapter itself. A null adapter clears
        // the list.
        mList.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mStickyPosition = -1;
                    updateStickyHeader(mList.getFirstVisiblePosition());
                }
            });
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section. Any other position starts one when its header id
        // differs from the previous position's.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    private void updateStickyHeader(int firstVisible) {
        // An empty adapter or an out-of-range position hides the pinned header but keeps it, so a
        // later update can show it again.
        if (mAdapter == null || mAdapter.getCount() == 0 || firstVisible < 0 || firstVisible >= mAdapter.getCount()) {
            if (mStickyHeader != null) {
                mStickyHeader.setVisibility(GONE);
            }
            return;
        }
        long headerId = mAdapter.getHeaderId(firstVisible);
        int sectionStart = firstVisible;
        // Walks back while the previous position has the same header id. With ids [A, A, B, B, B]
        // and firstVisible 4, it stops at 2.
        while (sectionStart > 0 && mAdapter.getHeaderId(sectionStart - 1) == headerId) {
            sectionStart--;
        }
        if (sectionStart != mStickyPosition || mStickyHeader == null) {
            // Asked with a null convertView, so the pinned header is always a new view, never one
            // that is shown in a list row.
            View header = mAdapter.getHeaderView(sectionStart, null, this);
            // The previous pinned view is replaced even when the adapter returns null, and a null
            // header leaves nothing pinned.
            if (mStickyHeader != null) {
                removeView(mStickyHeader);
            }
            mStickyHeader = header;
            mStickyPosition = sectionStart;
            if (header != null) {
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                final int position = sectionStart;
                final long id = headerId;
                // The position and id are captured per section, so clicks on the pinned header
                // report the section it was built for.
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHeaderClickListener != null) {
                            mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, position, id, true);
                        }
                    }
                });
            }
        }
        if (mStickyHeader != null) {
            // Only pinned once the list has scrolled past the section's own header.
            View first = mList.getChildAt(0);
            // The pinned copy stays hidden while the first visible row is the section start with
            // its top at or below the list's top, since the row's own header is then fully shown.
            // Scrolling that row up by 10 pixels gives a top of -10, so the copy shows.
            boolean ownHeaderVisible = firstVisible == sectionStart && first != null && first.getTop() >= 0;
            mStickyHeader.setVisibility(ownHeaderVisible ? GONE : VISIBLE);
        }
    }

    /**
     * Wraps each item with its section header when it is the first of its section.
     */
    private class SectionAdapter extends BaseAdapter {

        /**
         * The caller's adapter, which supplies items, header ids and header views. All position
         * arguments go to it unchanged.
         */
        private final StickyListHeadersAdapter mDelegate;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            mDelegate = delegate;
            // Forwards the delegate's change and invalidation so the inner list refreshes its
            // rows.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mDelegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mDelegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mDelegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            // Enabled state comes from the delegate per item, so a disabled item also leaves its
            // header row without list item clicks.
            return mDelegate.isEnabled(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            WrapperView wrapper;
            // Only a WrapperView can be reused. Any other recycled view is ignored and a new
            // wrapper is made.
            if (convertView instanceof WrapperView) {
                wrapper = (WrapperView) convertView;
            } else {
                wrapper = new WrapperView(getContext());
            }
            // The wrapper's old item and header are passed back as convertViews, so the delegate
            // can rebind them instead of inflating new ones.
            View item = mDelegate.getView(position, wrapper.getItem(), wrapper);
            View header = null;
            // Only a section's first row carries a header. Other rows get a null header, which
            // removes any header a recycled wrapper still holds.
            if (startsSection(position)) {
                header = mDelegate.getHeaderView(position, wrapper.getHeader(), wrapper);
                if (header != null) {
                    final long headerId = mDelegate.getHeaderId(position);
                    header.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnHeaderClickListener != null) {
                                // Reports currentlySticky false, since this header sits inside a
                                // list row.
                                mOnHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, position, headerId, false);
                            }
                        }
                    });
                }
            }
            // Checkable items need a CheckableWrapperView, so a recycled plain wrapper is replaced
            // by a new one.
            if (item instanceof Checkable && !(wrapper instanceof CheckableWrapperView)) {
                wrapper = new CheckableWrapperView(getContext());
            }
            wrapper.update(item, header);
            return wrapper;
        }
    }
}
