/*
 * Base adapter that splits RecyclerView positions into a header band, real items and at most one
 * footer row, so subclasses handle only real items. Each position is classified by comparing it
 * with getHeaderCount and with getItemCount minus getFooterCount. Headers and footers use two
 * reserved view types at the bottom of the int range, and onCreateViewHolder uses them to pick the
 * header, footer or real factory. Footer presence is one stored view, and adding or removing it
 * notifies RecyclerView about the last position.
 */
package widgets.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Real view types from getRealItemViewType must not equal TYPE_HEADER or TYPE_FOOTER, or real rows
 * would go to the header or footer factories.
 */
public abstract class RecyclerViewAdapterExt<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = Integer.MIN_VALUE;  //头部视图
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;  //尾部视图

    private View mFooterView;

    public RecyclerViewAdapterExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) :
                viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType) :
                		onCreateRealViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no header, 5 real items and a footer, getItemCount is 6, so positions 0 to 4 bind
        // as real items and 5 binds as the footer.
        if (position < getHeaderCount()) {
            onBindHeaderViewHolder(holder, position);    //绑定头部视图
        } else if (position < getItemCount() - getFooterCount()) {
            // Unchecked cast that relies on onCreateRealViewHolder returning VH instances.
            VH vh = (VH) holder;
            onBindRealViewHolder(vh, position);    //绑定真实数据
        } else {
            onBindFooterViewHolder(holder, position);    //绑定尾部视图
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Real positions are shifted back by the header count before the subclass is asked for
        // their type.
        return position < getHeaderCount() ? TYPE_HEADER :
                position < (getItemCount() - getFooterCount()) ? getRealItemViewType(getRealItemPosition(position)) :
                        TYPE_FOOTER;
    }

    private int getRealItemPosition(int position) {
        return position - getHeaderCount();
    }

    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public abstract void onBindRealViewHolder(VH holder, int position);

    public abstract int getRealItemViewType(int position);

    public abstract int getRealItemCount();


    @Override
    public final int getItemCount() {
        return getHeaderCount() + getRealItemCount() + getFooterCount();
    }

    /**
     * Returns zero, so the header branches are not reached and real positions equal adapter
     * positions.
     */
    public final int getHeaderCount() {
        return 0;
    }

    /**
     * Only whether a footer view is stored counts here; the stored view is not used to build the
     * row.
     */
    public final int getFooterCount() {
        return mFooterView != null ? 1 : 0;
    }

    /**
     * A null view or a second footer is ignored. The position is read before the view is stored,
     * so with 5 items the insert is reported at 5, the new last row.
     */
    public void addFooterView(View footerView) {
        if (footerView != null) {
            if (mFooterView != null) {
                // a footer is already present; keep it
            } else {
                int position = getItemCount();
                mFooterView = footerView;
                notifyItemInserted(position);
            }
        }
    }

    /**
     * The position is taken while the footer still counts, so it is the last row; clearing the
     * field first would give a position one too low.
     */
    public void removeFooterView() {
        if (mFooterView != null) {
            int position = getItemCount() - 1;
            mFooterView = null;
            notifyItemRemoved(position);
        }
    }
}
