/*
 * Shows the flat FilterTag list in a RecyclerView, where each tag's type picks either a title row
 * or a selectable tag row. A tap on a tag row passes the clicked view to the outside listener with
 * the FilterTag attached as the view's tag, so the host can read it back and act on it. The
 * adapter only reads names and selection flags. Whoever changes the data must also notify the
 * adapter.
 */
package com.nd.ele.android.exp.wq.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.FilterTag;

import java.util.List;

public class WqFilterTagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Holds the caller's list reference, so changes to the selection flags show up on the next
     * rebind. getItemCount treats null as empty.
     */
    private List<FilterTag> mData;
    private View.OnClickListener mOnItemClickListener;

    public WqFilterTagsAdapter(Context context, List<FilterTag> data) {
        mData = data;
        mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        FilterTag filterTag = mData.get(position);
        FilterTag.FilterTagType filterTagType = filterTag.getFilterTagType();

        // The enum ordinal serves as the view type, which onCreateViewHolder compares against the
        // title types.
        return filterTagType.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Only the four title types get the title layout. Every other type, including mark-key
        // tags, gets the selectable tag layout.
        if (viewType == FilterTag.FilterTagType.MASTER_DEGREE_TITLE.ordinal()
                || viewType == FilterTag.FilterTagType.QUESTION_TYPE_TITLE.ordinal()
                || viewType == FilterTag.FilterTagType.WRONG_REASON_TITLE.ordinal()
                || viewType == FilterTag.FilterTagType.SORT_TYPE_TITLE.ordinal()) {
            View view = inflater.inflate(R.layout.ele_exp_wq_filter_tag_title, parent, false);
            return new FilterTagTitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.ele_exp_wq_filter_tag, parent, false);
            return new FilterTagViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterTag filterTag = mData.get(position);

        if (holder instanceof BaseFilterTagViewHolder) {
            ((BaseFilterTagViewHolder) holder).onPopulateView(filterTag);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only swaps the reference; the caller has to trigger a notify for the list to redraw.
     */
    public void setData(List<FilterTag> data) {
        mData = data;
    }

    /**
     * Read at click time, so a listener set after binding still applies to rows already on screen.
     */
    public void setOnItemClickListener(View.OnClickListener l) {
        mOnItemClickListener = l;
    }

    abstract class BaseFilterTagViewHolder extends RecyclerView.ViewHolder {

        public BaseFilterTagViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onPopulateView(FilterTag filterTag);
    }

    class FilterTagTitleViewHolder extends BaseFilterTagViewHolder {
        private TextView mTvTagsTitle;

        public FilterTagTitleViewHolder(View itemView) {
            super(itemView);
            mTvTagsTitle = (TextView) itemView.findViewById(R.id.tv_tags_title);
        }

        @Override
        public void onPopulateView(FilterTag filterTag) {

            String name = filterTag.getTagName();
            // A null or empty name shows as blank text.
            mTvTagsTitle.setText(TextUtils.isEmpty(name)? "" : name);
        }
    }

    class FilterTagViewHolder extends BaseFilterTagViewHolder {
        private FrameLayout mFlRoot;
        private TextView mTvTagName;
        private ImageView mIvBottomRight;

        public FilterTagViewHolder(View itemView) {
            super(itemView);

            mFlRoot = (FrameLayout) itemView.findViewById(R.id.fl_root);
            mTvTagName = (TextView) itemView.findViewById(R.id.tv_tag_name);
            mIvBottomRight = (ImageView) itemView.findViewById(R.id.iv_bottom_right);
        }

        @Override
        public void onPopulateView(final FilterTag filterTag) {
            String name = filterTag.getTagName();
            mTvTagName.setText(TextUtils.isEmpty(name)? "" : name);

            boolean selected = filterTag.isSelected();
            // The selected state goes on both the root and the text so state-dependent drawables
            // follow it, and the corner image is shown only when the tag is selected.
            mFlRoot.setSelected(selected);
            mTvTagName.setSelected(selected);
            mIvBottomRight.setVisibility(selected ? View.VISIBLE : View.GONE);

            // The click listener is re-set on every bind so a recycled holder reports its current
            // tag. With no listener set, taps are ignored.
            mFlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        v.setTag(filterTag);
                        mOnItemClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
