/*
 * Vertical row container that holds one list item and, above it, an optional section header.
 * update takes views the adapter may have rebound or recycled from another row, detaches them from
 * any old parent, and rebuilds the children so that the header always sits on top.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of the sticky list: the item view, with the section header above it when the item is the
 * first of its section.
 */
class WrapperView extends LinearLayout {

    /**
     * Kept so SectionAdapter can hand them back to the delegate as convertViews.
     */
    View mItem;
    View mHeader;

    WrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    boolean hasHeader() {
        return mHeader != null;
    }

    View getItem() {
        return mItem;
    }

    View getHeader() {
        return mHeader;
    }

    /**
     * The item is required and a null one throws. The header may be null, meaning no header row.
     */
    void update(View item, View header) {
        if (item == null) {
            throw new IllegalArgumentException("List view item must not be null.");
        }
        // A different item makes the old header invalid too, so both are cleared. The new item is
        // detached from its previous parent, since addView throws for a view that already has one.
        if (mItem != item) {
            removeAllViews();
            mHeader = null;
            detach(item);
            mItem = item;
        }
        // A changed header is detached from wherever it was, such as another row, before it is
        // added here.
        if (mHeader != header) {
            if (mHeader != null) {
                removeView(mHeader);
            }
            mHeader = header;
            if (header != null) {
                detach(header);
            }
        }
        // All children are rebuilt on every call, so the order is always header first, then item,
        // whatever was attached before.
        removeAllViews();
        if (mHeader != null) {
            addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(mItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static void detach(View view) {
        // Only a ViewGroup parent can give the view up. A view without a parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
