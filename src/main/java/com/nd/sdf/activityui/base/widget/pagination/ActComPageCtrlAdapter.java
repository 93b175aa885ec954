/*
 * Holds the items of a paged list for display. The caller first calls setAction with 99 for a
 * fresh load or 98 for loading more, then passes each fetched page to updateData. updateData
 * replaces or appends the items, can drop duplicates through the subclass's isDuplicate, moves the
 * IActPageInfo on, and records whether more pages remain. Callbacks fire only in load-more mode.
 * View notifications always run on the main thread's queue.
 */
package com.nd.sdf.activityui.base.widget.pagination;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.sdf.activityui.common.util.ActLogUtil;
import com.nd.sdf.activityui.ui.adapter.ActUserBaseAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页生成器
 *  此类解决通用的分页问题
 *
 */
public abstract class ActComPageCtrlAdapter<T> extends ActUserBaseAdapter implements
        IActLoadDataPageCtrl, ActCollectionDataUtil.DataDuplicate<T> {
    public static final String TAG = ActComPageCtrlAdapter.class.getSimpleName();
    protected Context mCtx;
    private CtrlViewCallback mCallBack;

    private List<T> mList = new ArrayList<>();
    private IActPageInfo mPageInfo = null;
    // 99：初始化加载，98：加载更多
    private int actionMode = 99;
    /**
     * Starts true, so the load-more view shows before any page has arrived.
     */
    private boolean hasMoreData = true;
    /**
     * Bound to the looper of the thread that constructs the adapter; off-main-thread notifications
     * are posted there.
     */
    private Handler mMainHandler = new Handler(Looper.myLooper());

    public ActComPageCtrlAdapter(Context ctx, IActPageInfo page) {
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
            mList = new ArrayList<>();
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
     * 更新Nick Name
     */
    @Override
    public void updateUserNickName(Map<Long, User> longUserMap) {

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
     * 获取数据的大小
     */
    @Override
    public int getDataSize() {
        return getList() != null ? getList().size() : 0;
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
     * 清除数据
     *
     */
    public void clearData() {
        if (this.mList != null) {
            this.mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 更新数据
     *
     */
    public void updateData(List<T> list) {
        updateData(list, false);
    }

    /**
     * 通知数据更新完毕
     *
     */
    @Override
    public void notifyDataSetChanged() {
        // On the main thread the base notification runs at once. From any other thread it is
        // queued, so the view is only refreshed when the handler's looper processes it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyDataSetChanged();
        } else {
            mMainHandler.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    ActComPageCtrlAdapter.super.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 更新数据
     * 
     * @param isNeedRemoveDuplicate 是否需要剔除重复项
     */
    public void updateData(List<T> list, boolean isNeedRemoveDuplicate) {
        // A null page keeps the current items and sends no notification, but it does hide the
        // load-more view.
        if (list == null) {
            ActLogUtil.e(TAG, "updateData(list ) input list is null!");
            hasMoreData = false;
            return;
        }

        // Without page info nothing changes, not even hasMoreData.
        if (getPageInfo() == null) {
            ActLogUtil.e(TAG, "PageInfo is null!");
            return;
        }

        if (mList == null) {
            mList = new ArrayList<T>();
        }

        // 初始化
        if (getActionMode() == 99) {
            // A fresh load replaces everything and resets the pager before it judges whether more
            // pages exist.
            mList.clear();
            if (!list.isEmpty()) {
                mList.addAll(list);
            }
            mPageInfo.init(); // 重置分页参数

            // This is judged on the size of the incoming page, not on the deduplicated list. With
            // a limit of 20, a 20-item page gives true even if duplicates are later removed.
            hasMoreData = mPageInfo.hasMore(list.size());
            // 剔除重复的对象
            if (isNeedRemoveDuplicate) {
                mList = ActCollectionDataUtil.removeDuplicate(mList, true,
                        this);
            }
        } else if (getActionMode() == 98) {
            if (!list.isEmpty()) {
                mList.addAll(list);
            }

            // 剔除重复的对象
            if (isNeedRemoveDuplicate) {
                // The descending pass keeps the last copy, so an item repeated in the newly
                // appended page wins over its earlier position.
                mList = ActCollectionDataUtil.removeDuplicate(mList, false,
                        this);
            }

            // The pager gets the whole merged list. A timeline pager, for example, reads its last
            // item's id.
            mPageInfo.nextPage(mList);// 翻到下一页
            hasMoreData = mPageInfo.hasMore(list.size());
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

        // A mode other than 98 or 99 skips both branches and only refreshes the view.
        notifyDataSetChanged();
    }

    /**
     * 剔除重复的项
     */
    @Override
    public boolean isDataDuplicate(T a, T b) {
        // Adapts the comparator interface to the subclass's isDuplicate.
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
