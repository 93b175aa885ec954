/*
 * Shows the download tasks that match a policy's task filter, lets the user select and delete them
 * in an edit mode, and keeps a footer line with free storage and total downloaded bytes. The
 * policy comes in through the arguments from newInstance, is saved on state save, and sets the
 * filter, item clicks and adapter behaviour. onActivityCreated needs the views bound in
 * onViewCreated, and builds the adapter before the delete buttons and the size subscription use
 * it. While resumed, download broadcasts update an in-memory status cache and single rows, and an
 * Rx stream updates the byte total.
 */
package com.nd.sdp.ele.android.download.ui.views;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.ele.android.download.ui.utils.AbsOnRecyclerItemClickListener;
import com.nd.sdp.ele.android.download.ui.utils.StoreUtil;
import com.nd.sdp.ele.android.download.ui.views.adapter.DownloadTaskAdapter;
import com.nd.sdp.ele.android.download.ui.views.adapter.ITaskAdapterPolicy;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.ele.android.download.ui.views.widget.ConfirmDialogFragment;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.squareup.sqlbrite.SqlBrite;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载任务列表Fragment
 */
public class DownloadFragment extends Fragment implements OnDownloadEventCallback, IEditDelegate {

    /**
     * Key used both for the creation arguments and for the saved instance state, so a restored
     * fragment finds the policy under the same name.
     */
    static final String EK_DOWNLOAD_POLICY = "adapterPolicy";

    protected RecyclerView mRvDownloadTask;

    protected View mEmptyView;

    protected TextView mTvStorageStatus;

    protected Button mBtnDelete;

    protected Button mBtnSelectAll;

    protected View mOperationContainer;

    /**
     * The adapter and the item click listener hold this same list instance, so loadData refills it
     * in place instead of replacing it.
     */
    protected List<DownloadTask> data = new ArrayList<>();

    protected DownloadTaskAdapter mDownloadTaskAdapter;

    protected ITaskAdapterPolicy mTaskAdapterPolicy;

    private DownloadEventReceiver mDownloadEventReceiver;

    /**
     * Replaced on each updateDownloadTotalByte call and cancelled and cleared in onPause.
     */
    protected Subscription mDownloadSizeSubscription;

    /**
     * Held weakly so the fragment does not keep the listener alive; setEditMode checks both the
     * reference and its target before calling it.
     */
    protected WeakReference<OnEditModeChangeListener> mOnEditModeChangeListenerWeakRef;

    public DownloadFragment() {
    }

    /**
     * The policy goes into the arguments with putSerializable, so it must be serializable and is
     * read back in onActivityCreated.
     */
    public static DownloadFragment newInstance(ITaskAdapterPolicy policy) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EK_DOWNLOAD_POLICY, policy);
        DownloadFragment downloadFragment = new DownloadFragment();
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_dl_fragment_download, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvDownloadTask = (RecyclerView) view.findViewById(R.id.rv_download_task);
        mEmptyView = view.findViewById(R.id.v_empty);
        mTvStorageStatus = (TextView) view.findViewById(R.id.tv_storage_status);
        mOperationContainer = view.findViewById(R.id.ll_operation_container);
        mBtnSelectAll = (Button) view.findViewById(R.id.btn_select_all);
        mBtnDelete = (Button) view.findViewById(R.id.btn_delete);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A policy in the saved state takes priority over the arguments, so after recreation the
        // last saved policy is used; the context and fragment manager are set on it again each
        // time it is obtained.
        mTaskAdapterPolicy = (ITaskAdapterPolicy) (savedInstanceState != null
                        && savedInstanceState.containsKey(EK_DOWNLOAD_POLICY)
                        ? savedInstanceState.getSerializable(EK_DOWNLOAD_POLICY)
                        : getArguments().getSerializable(EK_DOWNLOAD_POLICY));
        mTaskAdapterPolicy.setContext(getContext());
        mTaskAdapterPolicy.setFragmentManager(getFragmentManager());
        // Order matters: initRecyclerView creates the adapter that bindDeleteAction and the later
        // callbacks use.
        initRecyclerView();
        bindDeleteAction();
        updateDownloadTotalByte();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EK_DOWNLOAD_POLICY, mTaskAdapterPolicy);
    }

    protected void initRecyclerView() {
        // Selection callback: the button reads "unselect all" only when a select action leaves
        // every row selected; any deselection or partial selection resets it to "select all".
        mDownloadTaskAdapter = new DownloadTaskAdapter(data, mTaskAdapterPolicy, (id, isSelect) -> {
            if (isSelect && mDownloadTaskAdapter.isSelectAll()) {
                mBtnSelectAll.setText(R.string.ele_dl_operation_unselect_all);
                return;
            }
            mBtnSelectAll.setText(R.string.ele_dl_operation_select_all);
        });
        mRvDownloadTask.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvDownloadTask.setAdapter(mDownloadTaskAdapter);
        mRvDownloadTask.addOnItemTouchListener(new AbsOnRecyclerItemClickListener(getContext()) {
            @Override
            public void onItemClick(View view, int position) {
                DownloadTask downloadTask = data.get(position);
                // Taps reach the policy only outside select mode; in select mode this listener
                // does nothing.
                if (!mDownloadTaskAdapter.isSelectMode()) {
                    mTaskAdapterPolicy.onItemClick(downloadTask);
                }
            }
        });
        loadData();
    }

    protected void bindDeleteAction() {
        mBtnSelectAll.setOnClickListener(view -> {
            // Compares counts to toggle: with 3 tasks and 3 selected ids everything is cleared,
            // while 3 tasks and 2 ids selects all.
            if (mDownloadTaskAdapter.getData().size() == mDownloadTaskAdapter.getSelectIds().size()) {
                mDownloadTaskAdapter.unSelectAll();
                mBtnSelectAll.setText(R.string.ele_dl_operation_select_all);
            } else {
                mDownloadTaskAdapter.selectAll();
                mBtnSelectAll.setText(R.string.ele_dl_operation_unselect_all);
            }
        });
        mBtnDelete.setOnClickListener(view -> {
            // The set is read when the button is pressed and used later inside the confirm
            // callback.
            final Set<Long> selectIds = mDownloadTaskAdapter.getSelectIds();
            if (selectIds.isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.ele_dl_delete_task_empty), Toast.LENGTH_SHORT).show();
            } else {

                ConfirmDialogFragment.show(getFragmentManager(), (view1) -> {
                    // Copies the selected ids into a list for DownloadManager.delete.
                    Iterator<Long> it = selectIds.iterator();
                    List<Long> ids = new ArrayList<>();
                    while (it.hasNext()) {
                        ids.add(it.next());
                    }
                    DownloadManager.getInstance().delete(ids, true);
                    // Leaving edit mode hides the operation bar and brings back the storage line
                    // if tasks remain.
                    setEditMode(false);
                });
            }
        });
    }

    private void loadData() {
        // The empty view and the storage line are shown opposite to each other, based on whether
        // the filtered list is empty.
        data.clear();
        data.addAll(DownloadTaskDao.getTasks(mTaskAdapterPolicy.getTaskFilter()));
        mEmptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        mTvStorageStatus.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        mDownloadTaskAdapter.notifyDataSetChanged();
    }

    private void updateDownloadTotalByte() {
        // Cancels the earlier stream so only one size query updates the footer at a time.
        if (mDownloadSizeSubscription != null && !mDownloadSizeSubscription.isUnsubscribed()) {
            mDownloadSizeSubscription.unsubscribe();
        }
        Observable<Long> downloadSizeObs;
        // 根据下载的服务类型来决定使用哪一种SQL查询
        if (DownloadManager.getInstance().getServiceType() == ServiceType.LOCAL) {
            // An empty filter matches tasks whose extraData is null. Otherwise it matches the
            // trimmed filter with single quotes doubled to keep one SQL literal, so a'b becomes =
            // 'a''b'. The %12$s placeholder becomes extraData in the format call below.
            String extraDataFilter1 = TextUtils.isEmpty(mTaskAdapterPolicy.getTaskFilter()) ? " where T.%12$s is null " : " where T.%12$s = '" + mTaskAdapterPolicy.getTaskFilter().trim().replace("'", "''") + "'";
            // Groups resources by localPath and keeps the highest progress per group, so a shared
            // file counts once. It then sums fileSize times progress and divides by 100; for
            // example, fileSize 2000 at progress 50 adds 1000.
            downloadSizeObs = DbflowBrite.Query.from(
                    "hy_download",
                    "DownloadResource",
                    DownloadResource.class)
                    .sql(
                            String.format(
                                    "select sum(%1$s * %2$s) / 100 as TOTAL from ( select R.%3$s, R.%4$s, max(R.%5$s) as %6$s from %7$s as R left join %8$s as T on R.%9$s = T.%10$s " + extraDataFilter1 + " group by R.%11$s)",
                                    "fileSize",
                                    "progress",
                                    "localPath",
                                    "fileSize",
                                    "progress",
                                    "progress",
                                    "DownloadResource",
                                    "DownloadTask",
                                    "task",
                                    "_id",
                                    "localPath",
                                    "extraData"))
                    .query()
                    .flatMap(new Func1<SqlBrite.Query, Observable<Long>>() {

                        @Override
                        public Observable<Long> call(SqlBrite.Query query) {
                            return query.asRows(new Func1<Cursor, Long>() {
                                @Override
                                public Long call(Cursor cursor) {
                                    // Each re-run of the query gives one row with the TOTAL
                                    // column, and sample passes on at most one value per second.
                                    return cursor.getLong(cursor.getColumnIndex("TOTAL"));
                                }
                            });
                        }
                    })
                    .sample(1, TimeUnit.SECONDS);
        } else {
            // For other service types the DownloadTask table is polled once per second with the
            // same filter rule, without quote escaping.
            downloadSizeObs = Observable.interval(1, TimeUnit.SECONDS)
                    .map(aLong -> {
                        // The select has no sum, so only the first matching row is read: progress
                        // 40 and fileSize 500 give 200, and no row gives 0.
                        Cursor totalCursor = new Select(DownloadTask_Table.progress.multipliedBy(DownloadTask_Table.fileSize).as("TOTAL"))
                                .from(DownloadTask.class)
                                .where(TextUtils.isEmpty(mTaskAdapterPolicy.getTaskFilter())
                                        ? DownloadTask_Table.extraData.isNull()
                                        : DownloadTask_Table.extraData.eq(mTaskAdapterPolicy.getTaskFilter()))
                                .query();
                        // The finally block closes the cursor on every path, including the early
                        // return.
                        try {
                            if (totalCursor != null && totalCursor.moveToNext()) {
                                return totalCursor.getLong(totalCursor.getColumnIndex("TOTAL")) / 100;
                            }
                        } finally {
                            if (totalCursor != null) {
                                totalCursor.close();
                            }
                        }
                        return 0L;
                    });
        }
        // Queries run on the io scheduler and the footer text is updated on the main thread.
        mDownloadSizeSubscription = downloadSizeObs
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(asStorageStatusAction());
    }

    private Action1<Long> asStorageStatusAction() {
        return (totalSize) -> {
            // Values can arrive while the fragment is not visible, and those are dropped.
            if (isVisible()) {
                mTvStorageStatus.setText(String.format(getString(R.string.ele_dl_download_bottom_hit), StoreUtil.getAvailaleSizeFormat(), Formatter.formatFileSize(getContext(), totalSize)));
            }
        };
    }

    private void registerDownloadEvent() {
        // Without a broadcast action filter, download events cannot be received, so the user gets
        // an error toast and the hosting activity is finished.
        if (DownloadManager.getInstance().getBroadcastActionFilter() == null) {
            Toast.makeText(getContext(), getString(R.string.ele_dl_service_error), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            // Created once and reused across resume cycles; only registration is repeated.
            if (mDownloadEventReceiver == null) {
                mDownloadEventReceiver = new DownloadEventReceiver(this);
            }
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDownloadEvent();
        // Cached statuses are dropped on resume, so rows stop showing values from before the pause
        // and the cache refills as new events arrive.
        MemDownloadStatusProvider.INSTANCE.clearAll();
        mDownloadTaskAdapter.notifyDataSetChanged();
        updateDownloadTotalByte();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadEvent();
        // Assumes a subscription exists, which onActivityCreated or onResume sets; it is cleared
        // so the next updateDownloadTotalByte skips its cancel step.
        mDownloadSizeSubscription.unsubscribe();
        mDownloadSizeSubscription = null;
    }

    @Override
    public void onDownloadEvent(Bundle bundle) {
        // A deletion drops the cached status and reloads the whole list. Speed events are ignored.
        // Any other event refreshes the cached status and redraws just that task's row.
        long taskId = EventDispatcher.getTaskId(bundle);
        if (EventDispatcher.isDeleted(bundle)) {
            removeDownloadStatus(taskId);
            loadData();
        } else if (!EventDispatcher.isSpeed(bundle)) {
            updateDownloadStatus(taskId);
            mDownloadTaskAdapter.updateDownloadViewHolder(taskId);
        }
    }

    private void updateDownloadStatus(long taskId) {
        // Takes a snapshot from DownloadManager; if the task no longer exists, the cache is left
        // as it was.
        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);

        if (downloadTask != null) {
            MemDownloadStatus memDownloadStatus = new MemDownloadStatus(taskId, downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize(), downloadTask.getError());
            MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId, memDownloadStatus);
        }
    }

    private void removeDownloadStatus(long taskId) {
        MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
    }

    /**
     * 是否在编辑模式
     *
     * @return
     */
    @Override
    public boolean isEditMode() {
        // Edit mode is the adapter's select mode, with no separate flag kept here.
        return mDownloadTaskAdapter.isSelectMode();
    }

    /**
     * 设置编辑模式
     *
     * @param isEditMode
     */
    @Override
    public void setEditMode(boolean isEditMode) {
        // The listener is told before the views change, and a cleared weak reference is skipped
        // silently.
        if (mOnEditModeChangeListenerWeakRef != null && mOnEditModeChangeListenerWeakRef.get() != null) {
            mOnEditModeChangeListenerWeakRef.get().onEditModeChanged(isEditMode);
        }
        // The storage line shows only outside edit mode and only when the adapter has tasks.
        mTvStorageStatus.setVisibility(!isEditMode && !mDownloadTaskAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mOperationContainer.setVisibility(!isEditMode ? View.GONE : View.VISIBLE);
        mDownloadTaskAdapter.setSelectMode(isEditMode);
    }

    /**
     * 设置编辑模式发生改变的回调函数
     *
     * @param onEditModeChangeListener
     */
    @Override
    public void setEditModeChangeListener(OnEditModeChangeListener onEditModeChangeListener) {
        // Replaces any earlier listener; only a weak reference is kept.
        mOnEditModeChangeListenerWeakRef = new WeakReference<>(onEditModeChangeListener);
    }
}
