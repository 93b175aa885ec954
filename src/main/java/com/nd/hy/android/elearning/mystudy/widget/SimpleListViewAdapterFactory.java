/*
 * Wraps either a list adapter or a RecyclerView adapter behind one interface that returns an
 * item's view and the item count. The constructor used sets the type flag, and each method
 * branches on it to call the matching adapter.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.mystudy.view.base.adapter.AbsBaseAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 列表视图适配器工厂.
 * <p>
 */
public class SimpleListViewAdapterFactory implements View.OnClickListener {
    /**
     * 使用常规Adapter的标志
     */
    private static final int BASE_ADAPTER_TYPE = 0;
    /**
     * 使用RecycleAdapter的标志
     */
    private static final int RECYCLE_VIEW_TYPE = 1;
    /**
     * 当前使用哪个Adapter的标志
     */
    private int type;
    private AbsBaseAdapter mBaseAdapter;
    private RecyclerView.Adapter mRecycleAdapter;

    public SimpleListViewAdapterFactory(AbsBaseAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        type = BASE_ADAPTER_TYPE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleListViewAdapterFactory(RecyclerView.Adapter adapter) {
        mRecycleAdapter = adapter;
        type = RECYCLE_VIEW_TYPE;
    }

    /**
     * 获取View的实际实现.
     * @return View的实例
     */
    public View getView(ViewGroup vg, int index) throws Exception {
        try {
            if (type == BASE_ADAPTER_TYPE) {
                // A null convertView makes the adapter build a fresh view on each call.
                return mBaseAdapter.getView(index, null, vg);
            } else {
                // A new holder of the item's view type is made on every call, so no views are reused.
                RecyclerView.ViewHolder vh = mRecycleAdapter.createViewHolder(vg, mRecycleAdapter.getItemViewType(index));
                mRecycleAdapter.onBindViewHolder(vh, index);
                return vh.itemView;
            }
        } catch (Exception e) {
            // Any failure surfaces to the caller as a plain Exception with no message and without
            // the original cause.
            throw new Exception();
        }
    }

    /**
     * 获取总条目数量.
     * <p>
     *
     * @return 总条目数量.
     */
    public int getCount() {
        try {
            // If either adapter throws, the trace is printed and the count falls back to 0.
            return type == BASE_ADAPTER_TYPE ? mBaseAdapter.getCount() : mRecycleAdapter.getItemCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 单击事件.
     * <p>
     *
     * @param v 被单击的控件.
     */
    @Override
    public void onClick(View v) {

    }
}
