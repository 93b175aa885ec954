/*
 * A base fragment that drives a pull-to-refresh list through an AsyncTask and leaves the actual
 * fetch and the list update to subclasses. A subclass calls initPullToRefreshListView first; it
 * binds the widget and the no-data view, enables pulling from both ends and routes pull gestures
 * to a PullRefreshListener. onRefresh starts a NORMAL load. Each LoadTask checks the network,
 * calls fetchData on a worker thread with isFetchUp true only for PULL_UP, and then, on the UI
 * thread, closes the pull animation, shows a toast or refreshes the list. The shared
 * OnRefreshListener gets before, during and after callbacks on every load the network check lets
 * through.
 */
package com.nd.android.backpacksystem.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.listener.EmptyViewPullListener;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.android.backpacksystem.data.TaskResult;
import com.nd.android.backpacksystem.data.TaskResult.Status;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基于pulltoRefresh的整合Fragment
 * 
 */
public abstract class BasePullToRefreshFragment extends Fragment {

    /**
     * Set only by initPullToRefreshListView. LoadTask uses it on PULL_DOWN and PULL_UP loads, so
     * that method must run before any such load starts or finishes.
     */
    private PullToRefreshAdapterViewBase pullToRefreshListView;
    /**
     * Starts as a no-op so LoadTask can call it without a null check. onActivityCreated replaces
     * it with the activity when the activity implements OnRefreshListener.
     */
    protected OnRefreshListener onRefreshListener = new EmptyRefreshListener();
    /**
     * Flag for subclasses to decide whether to load as soon as the list is set up; ItemLogFragment
     * fills it from its arguments.
     */
    protected boolean mLoadDataAfterInit = false;
    /**
     * The bp_tv_nodata view under the root view. It is handed to EmptyViewPullListener, which
     * hides it while the list is pulled down.
     */
    TextView tvNoDataView;

    public BasePullToRefreshFragment(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //如果Activity实现OnRefreshListener，则对进行回调执行
        FragmentActivity activity = getActivity();
        // The activity is only reachable once the fragment is attached, so the listener is swapped
        // here. An activity that does not implement the interface leaves the no-op listener in
        // place.
        if (activity instanceof OnRefreshListener) {
            this.onRefreshListener = (OnRefreshListener) activity;
        }
    }

    /**
     * 用户刷新操作
     */
    public void onRefresh(Context appContext) {
        // A NORMAL load passes false to fetchData and leaves the pull widget's refresh state
        // alone.
        new LoadTask(appContext, LoadType.NORMAL).execute();
    }

    /**
     * 当数据变更时实际列表数据进行更新操作
     */
    protected abstract void notifyListDataChanged();

    /**
     * 实际的额分页请求
     * 
     * @param appContext 应用上下文
     * @param isFetchUp 是否为上拉
     * @return 执行结果
     */
    protected abstract TaskResult fetchData(Context appContext, boolean isFetchUp);

    /**
     * 初始化列表
     */
    protected void initPullToRefreshListView(Context appContext, View rootView,
                                             PullToRefreshAdapterViewBase pullToRefreshListView) {
        this.pullToRefreshListView = pullToRefreshListView;
        tvNoDataView = (TextView) rootView.findViewById(R.id.bp_tv_nodata);
        // BOTH allows pulling from the top to refresh and from the bottom to load more.
        this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullToRefreshListView.setOnPullEventListener(new EmptyViewPullListener(tvNoDataView));
        // The arguments (false, true) pick only the bottom loading layout, so only that layout
        // gets the "load more" pull label.
        this.pullToRefreshListView.getLoadingLayoutProxy(false, true)
                .setPullLabel(appContext.getString(R.string.bp_pull_up_to_load_more));
        // Pull gestures start their loads through this listener, which is given this fragment and
        // the context.
        this.pullToRefreshListView.setOnRefreshListener(new PullRefreshListener(this, appContext));  
    }

    /**
     * 加载任务类型
     * 
     * 
     */
    public enum LoadType {
        // 刷新，用于下拉
        PULL_DOWN, 
        // 更多，用于上拉
        PULL_UP,
        // 普通加载
        NORMAL;

        LoadType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 刷新监听
     * 
     * 
     */
    public static interface OnRefreshListener {
        /**
         * 刷新放生时执行
         * 
         * @param loadType 加载类型
         */
        void onBeforeRefresh(LoadType loadType);

        /**
         * 刷新执行时执行
         * 
         * @param loadType 加载类型
         */
        void onRefreshing(LoadType loadType);

        /**
         * 刷新操作完成后执行
         * 
         * @param loadType 加载类型
         */
        void onAfterRefresh(LoadType loadType);

    }

    /**
     * 空刷新监听器，不做任何操作
     * 
     * 
     */
    private class EmptyRefreshListener implements OnRefreshListener {
        @Override
        public void onBeforeRefresh(LoadType loadType) {

        }

        @Override
        public void onRefreshing(LoadType loadType) {

        }

        @Override
        public void onAfterRefresh(LoadType loadType) {

        }
    }

    /**
     * 基于Async的实际刷新逻辑
     * 
     * 
     */
    class LoadTask extends AsyncTask<Boolean, Void, TaskResult> {

        /**
         * An explicit handle to the enclosing fragment. As an inner class, the task keeps that
         * fragment referenced until it ends.
         */
        final BasePullToRefreshFragment fragment = BasePullToRefreshFragment.this;

        private Context context;
        private LoadType loadType;

        /**
         * @param context 上下文环境
         * @param loadType 加载类型
         */
        public LoadTask(Context context, LoadType loadType) {
            this.context = context;
            this.loadType = loadType;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onPreExecute() {
            // 网络不可用时
            if (!AppUtils.isNetworkAvailable(context)) {
                // With no network the task is cancelled here, so onPostExecute is not called and
                // neither onBeforeRefresh nor onAfterRefresh fires. A pull in progress must be
                // completed by hand, or its spinner would stay. getString here is the fragment's
                // own method, so the fragment must still be attached.
                Toast.makeText(context, getString(R.string.bp_network_error_to_set_network), Toast.LENGTH_SHORT).show();
                if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
                    pullToRefreshListView.onRefreshComplete();
                }
                cancel(true);
            } else {
                onRefreshListener.onBeforeRefresh(loadType);
            }
        }

        /**
         * Runs on the AsyncTask worker thread, so onRefreshing and fetchData must not touch views.
         */
        @Override
        protected TaskResult doInBackground(Boolean... params) {
            // 执行数据获取过程
            onRefreshListener.onRefreshing(loadType);
            // Only PULL_UP passes true; PULL_DOWN and NORMAL both pass false.
            return fetchData(context, (loadType == LoadType.PULL_UP) ? true : false);
        }

        @Override
        protected void onPostExecute(TaskResult result) {
            // 结果处理过程
            handleResult(result);
        }

        /**
         * 简单的数据加载结果处理过程
         */
        protected void handleResult(TaskResult result) {
            // Runs on the UI thread and fires for every status, before the result is inspected.
            onRefreshListener.onAfterRefresh(loadType);
            // 关闭下拉刷新
            if (loadType == LoadType.PULL_DOWN || loadType == LoadType.PULL_UP) {
                pullToRefreshListView.onRefreshComplete();
            }

            // fetchData must return a non-null result, because its status is read here. Example:
            // PULL_UP with EMPTY only toasts "no more data" and leaves the list as it is.
            // PULL_DOWN or NORMAL with EMPTY goes through showResultDelayed, so the no-data view
            // can be updated.
            if (result.getStatus() == TaskResult.Status.EMPTY) {
                // 上拉时，进行没有更多数据提示
                if (loadType == LoadType.PULL_UP) {
                    Toast.makeText(context, context.getString(R.string.bp_nomore_data), Toast.LENGTH_SHORT).show();
                } else {
                    // 其他情况显示没有任何数据视图
                    showResultDelayed(result);
                }
            } else if (result.getStatus() == TaskResult.Status.OK) {
                // OK refreshes the list and the no-data view. ERROR only toasts the result's
                // message and leaves the list untouched. Any other status does nothing here.
                showResultDelayed(result);
            } else if (result.getStatus() == TaskResult.Status.ERROR) {
                // 错误时，执行错误提示
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 按设定时间延迟显示
         * 
         * @param result 加载结果
         */
        private void showResultDelayed(TaskResult result) {
            // The Handler is bound to the UI thread this runs on. The no-data update runs 220 ms
            // later, while the adapter is notified at once, so the list has already changed when
            // the empty view is checked again.
            new Handler().postDelayed(new NoDataVisibilityUpdater(this, result), 220L);

            notifyListDataChanged();
        }
    }
}
