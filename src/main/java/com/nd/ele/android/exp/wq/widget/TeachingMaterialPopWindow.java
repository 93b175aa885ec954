/*
 * Shows a full-width drop-down list of teaching-material tags, highlights the one at the current
 * index, and reports a tap to a caller-supplied click listener before dismissing itself. The
 * caller constructs the window and calls init with the tag list, selected index and listener
 * before showing it, because init builds the content view and the inner adapter. The adapter reads
 * the outer window's list, index and listener directly. setCurrentIndex therefore changes the
 * highlight by updating that shared index and asking the adapter to rebind.
 */
package com.nd.ele.android.exp.wq.widget;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class TeachingMaterialPopWindow extends PopupWindow {

    private List<TagStat> mMaterialTags;
    private int mCurrentIndex;
    private TeachingMaterialAdapter mAdapter;
    private View.OnClickListener mOnItemClickListener;

    public TeachingMaterialPopWindow() {
        super();
    }


    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to it appear on the
     * next rebind. This must run before the window is shown, since it sets the content view and
     * creates the adapter.
     */
    public void init(List<TagStat> materialTags, int index, View.OnClickListener onItemClickListener) {

        mMaterialTags = materialTags;
        mCurrentIndex = index;
        mOnItemClickListener = onItemClickListener;

        LayoutInflater layoutInflater = LayoutInflater.from(AppContextUtil.getContext());

        View view = layoutInflater.inflate(R.layout.ele_exp_wq_pop_window_teaching_material, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // ARGB value 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        mAdapter = new TeachingMaterialAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextUtil.getContext()));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Before init there is no adapter, so the index is only stored and takes effect when the list
     * is first bound.
     */
    public void setCurrentIndex(int index) {

        mCurrentIndex = index;

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    class TeachingMaterialAdapter extends RecyclerView.Adapter<TeachingMaterialAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            View view = layoutInflater.inflate(R.layout.ele_exp_wq_list_item_teaching_material, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            TagStat tagStat = mMaterialTags.get(position);
            String name = tagStat.getTagName();
            holder.mTvName.setText(TextUtils.isEmpty(name) ? "" : name);

            // Only the row whose position equals the current index gets ele_exp_color3. With index
            // 2 and four tags, row 2 is highlighted and rows 0, 1 and 3 use ele_exp_color1; an
            // index outside the list highlights no row.
            if (mCurrentIndex == position) {
                holder.mTvName.setTextColor(AppContextUtil.getColor(R.color.ele_exp_color3));
            }
            else{
                holder.mTvName.setTextColor(AppContextUtil.getColor(R.color.ele_exp_color1));
            }

            holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {

                        // The row position travels as an Integer tag on the clicked view, so the
                        // listener calls getTag() to learn which tag was chosen.
                        v.setTag(position);
                        mOnItemClickListener.onClick(v);
                    }

                    // Dismisses on every tap, even when no listener was given.
                    TeachingMaterialPopWindow.this.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list passed to init yields zero rows instead of failing.
            return mMaterialTags == null ? 0 : mMaterialTags.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTvName;
            RelativeLayout mRlRoot;

            public ViewHolder(View itemView) {
                super(itemView);

                mTvName = (TextView) itemView.findViewById(R.id.tv_teaching_material);
                mRlRoot = (RelativeLayout) itemView.findViewById(R.id.tl_root);
            }
        }
    }

}
