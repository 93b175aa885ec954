/*
 * Base for adapters that show another adapter's rows inside their own position space. On
 * construction it observes the wrapped adapter and re-raises each of its changes on itself. Range
 * positions are shifted by getWrappedOffset so they line up with the outer positions. A subclass
 * only supplies that offset and its own surrounding rows.
 */
package com.nd.module_im.im.widget.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * An adapter that shows the rows of another adapter (with rows of its own around them) and
 * passes its changes on.
 */
public abstract class WrapperAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** a holder for a plain view */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected final RecyclerView.Adapter<T> wrapped;

    public WrapperAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        // getWrappedOffset is called each time a notification arrives, not captured here. A later
        // change of the offset, such as a new header count, is therefore used by later
        // notifications.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With an offset of 2, a change to inner rows 3 and 4 is reported as outer rows 5
                // and 6.
                notifyItemRangeChanged(getWrappedOffset() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(getWrappedOffset() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(getWrappedOffset() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is turned into a full refresh. The move can span itemCount rows, while
                // the outer notifyItemMoved can only describe one row.
                notifyDataSetChanged();
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** the position of the first wrapped row */
    protected abstract int getWrappedOffset();

    public RecyclerView.Adapter<T> getWrappedAdapter() {
        return wrapped;
    }
}
