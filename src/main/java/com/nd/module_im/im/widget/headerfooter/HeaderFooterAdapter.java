/*
 * Places a run of header rows before the rows of a wrapped adapter and a run of footer rows after
 * them, all in one position space. Each header and footer gets its own negative view type, derived
 * from its index. Creation and binding for those types go to the subclass's abstract hooks, and
 * every other type goes to the wrapped adapter. The header count doubles as the offset that
 * WrapperAdapter adds to the inner adapter's change notifications. Changing either count refreshes
 * the whole list.
 */
package com.nd.module_im.im.widget.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a number of header rows, then the rows of another adapter, then footer rows. The header
 * and footer rows are made by the subclass from their index.
 */
public abstract class HeaderFooterAdapter<T extends RecyclerView.ViewHolder> extends WrapperAdapter<T> {

    /**
     * Header index i gets type -1000 - i and footer index j gets type -2000 - j.
     * onCreateViewHolder treats every type at or below -1000 as a header or footer. Wrapped view
     * types must therefore stay above -1000, and header indexes below 1000.
     */
    private static final int TYPE_HEADER_BASE = -1000;
    private static final int TYPE_FOOTER_BASE = -2000;

    private int headerCount;
    private int footerCount;

    public HeaderFooterAdapter(RecyclerView.Adapter<T> adapter, int headerCount, int footerCount) {
        super(adapter);
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerPosition);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerPosition);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition);

    public int getHeaderCount() {
        return headerCount;
    }

    public int getFooterCount() {
        return footerCount;
    }

    /**
     * Every row after the headers shifts position, so the whole list is refreshed rather than a
     * range.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        notifyDataSetChanged();
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    @Override
    protected int getWrappedOffset() {
        return headerCount;
    }

    @Override
    public int getItemCount() {
        return headerCount + wrapped.getItemCount() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 5 wrapped rows, position 1 is header 1 (type -1001). Position 4 is
        // inner row 2 and takes the wrapped adapter's type. Position 8 has inner index 6, which
        // minus 5 gives footer index 1 (type -2001).
        if (position < headerCount) {
            return TYPE_HEADER_BASE - position;
        }
        int inner = position - headerCount;
        if (inner < wrapped.getItemCount()) {
            return wrapped.getItemViewType(inner);
        }
        return TYPE_FOOTER_BASE - (inner - wrapped.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Reverses the mapping in getItemViewType. Type -1001 lies in (-2000, -1000] and gives
        // header index 1; type -2001 lies at or below -2000 and gives footer index 1.
        if (viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER_BASE) {
            return onCreateHeaderViewHolder(inflater, parent, TYPE_HEADER_BASE - viewType);
        }
        if (viewType <= TYPE_FOOTER_BASE) {
            return onCreateFooterViewHolder(inflater, parent, TYPE_FOOTER_BASE - viewType);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is routed by position, not by view type, using the same three ranges as
        // getItemViewType.
        if (position < headerCount) {
            onBindHeaderViewHolder(holder, position);
            return;
        }
        int inner = position - headerCount;
        if (inner < wrapped.getItemCount()) {
            // The cast holds because positions in the wrapped range took their view type from the
            // wrapped adapter, so the holder was created by wrapped.onCreateViewHolder.
            wrapped.onBindViewHolder((T) holder, inner);
        } else {
            onBindFooterViewHolder(holder, inner - wrapped.getItemCount());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        int type = holder.getItemViewType();
        // Only holders with a type above -1000, the ones the wrapped adapter created, are passed
        // on to it. Header and footer holders stop here.
        if (type > TYPE_HEADER_BASE) {
            wrapped.onViewRecycled((T) holder);
        }
    }
}
