/*
 * Holds a paged list for display with the same flow as the handler-based adapter. setAction picks
 * 99 for a fresh load or 98 for loading more, and updateData then replaces or appends the page,
 * optionally drops duplicates through isDuplicate, advances the IActPageInfo, and sets the
 * more-data flag. Here notifyDataSetChanged is inherited from BaseAdapter and runs on the calling
 * thread, so updates must come from the UI thread.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页生成器
 * 
 */
public abstract class ActOffsetPageCtrlAdapter<T> extends BaseAdapter implements
        IActLoadDataPageCtrl, ActCollectionDataUtil.DataDuplicate<T> {
    public static final String TAG = ActOffsetPageCtrlAdapter.class.getSimpleName();
    protected Context mCtx;
    private CtrlViewCallback mCallBack;

    private List<T> mList = new ArrayList<T>();
    private IActPageInfo mPageInfo = null;
    // 99：初始化加载，98：加载更多
    private int actionMode = 99;
    /**
     * True until a page reports no more, so the load-more view shows at first.
     */
    private boolean hasMoreData = true;

    public ActOffsetPageCtrlAdapter(Context ctx, IActPageInfo page) {
        this.mCtx = ctx;
        this.mPageInfo = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取数据列表
     */
    public List<T> getList() {
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        return mList;
    }

    /**
     * 设置Adapter的操作行为
     */
    @Override
    public void setAction(int mode) {
        actionMode = mode;
        ActLogUtil.v(TAG, "setAction=" + mode);
    }

    /**
     * 是否需要显示更多数据
     */
    @Override
    public boolean isShowLoadMoreView() {
        return hasMoreData;
    }

    /**
     * 设置是否有更多数据标识
     */
    public void setHasMoreDataFlag(boolean flag) {
        this.hasMoreData = flag;
    }

    /**
     * 设置控制状态回调函数
     */
    public void setCtrlViewCallBack(CtrlViewCallback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 获取操作模式
     */
    protected int getActionMode() {
        return actionMode;
    }

    /**
     * 获取翻页类别
     */
    public IActPageInfo getPageInfo() {
        return this.mPageInfo;
    }

    /**
     * 获取数据大小
     */
    @Override
    public int getDataSize() {
        return getList() != null ? getList().size() : 0;
    }

    /**
     * 清除数据
     */
    public void clearData() {
        if (this.mList != null) {
            this.mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     */
    public void updateData(List<T> list) {
        updateData(list, false);
    }

    /**
     * 更新数据
     */
    public void updateData(List<T> list, boolean isNeedRemoveDuplicate) {
        // A null page leaves the items untouched without notifying and marks that no more data is
        // available.
        if (list == null) {
            ActLogUtil.e(TAG, "updateData(list ) input list is null!");
            hasMoreData = false;
            return;
        }

        if (getPageInfo() == null) {
            ActLogUtil.e(TAG, "PageInfo is null!");
            return;
        }

        if (mList == null) {
            mList = new ArrayList<T>();
        }

        // 初始化
        if (getActionMode() == 99) {
            // The pager is reset only after the new items are in place, and the flag comes from
            // the size of the incoming page.
            mList.clear();
            if (!list.isEmpty()) {
                mList.addAll(list);
            }
            mPageInfo.init(); // 重置分页参数

            hasMoreData = mPageInfo.hasMore(list.size());
            // 剔除重复的对象
            if (isNeedRemoveDuplicate) {
                // The ascending pass keeps the earliest copy of each item.
                mList = ActCollectionDataUtil.removeDuplicate(mList, true,
                        this);
            }
        } else if (getActionMode() == 98) {
            if (!list.isEmpty()) {
                mList.addAll(list);
            }

            // 剔除重复的对象
            if (isNeedRemoveDuplicate) {
                // The descending pass keeps the latest copy, so the appended page's version of a
                // repeated item stays.
                mList = ActCollectionDataUtil.removeDuplicate(mList, false,
                        this);
            }

            // The pager advances on the full merged list, then the incoming page size decides
            // whether more remain.
            mPageInfo.nextPage(mList);// 翻到下一页
            hasMoreData = mPageInfo.hasMore(list.size());
            // Only load-more reports through the callback, and a missing callback is skipped.
            if (!hasMoreData) {
                if (mCallBack != null) {
                    mCallBack.processNoMoreData();
                }
            } else {
                if (mCallBack != null) {
                    mCallBack.processHasMoreData();
                }
            }

        }

        // Modes other than 98 and 99 only refresh the view.
        notifyDataSetChanged();

    }

    /**
     * 剔除重复的项
     */
    @Override
    public boolean isDataDuplicate(T a, T b) {
        return isDuplicate(a, b);
    }

    /**
     * 是否重复
     */
    protected abstract boolean isDuplicate(T a, T b);

    /**
     * 控制状态回调函数
     */
    public interface CtrlViewCallback {

        public void processHasMoreData();

        public void processNoMoreData();
    }

}
