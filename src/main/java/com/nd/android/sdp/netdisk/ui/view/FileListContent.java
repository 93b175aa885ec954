/*
 * Displays the net-disk entries of one directory in a RecyclerView inside a swipe-to-refresh
 * panel, and serves as the view side of DentryBrowserPresenter. The presenter is asked to enter or
 * reselect a directory, puts directories on mDentryStack through pushToStack, and hands back
 * entries through setNetDiskDentries and states through setLoadingStatus. Transfer callbacks
 * update matching rows: state changes rebind at once, while progress events are collected into
 * one-second batches before rebinding view holders on the main thread. setAdapter must be called
 * before the view is attached, and setCallBack before setTitle runs.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.contract.DentryBrowserPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.FileListContentModule;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 文件列表Panel
 */
public class FileListContent extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, TransmitListener, DentryBrowserPresenter.DentryBrowserView {

    public static final int INITIAL_VALUE = -1;

    // 当当前Panel是某个文件夹时，该保存在Bundle中的信息表明当前路径
    public static final String KEY_DENTRY_STACK = "key_dentry_stack";
    // 保存在Bundle中的根目录信息
    public static final String KEY_ROOT_DENTRY = "key_root_dentry";

    private static final String TAG = FileListContent.class.getSimpleName();
    /**
     * Column count used by the grid layout in icon mode.
     */
    private static final int COLUMN_COUNT = 4;

    private int mCheckedPosition = -1;
    /**
     * Root of the browsed tree; setTitle shows the fixed my-netdisk title for it, and backPress
     * stops once it is on top of the stack.
     */
    private NetDiskDentry mRootDentry;

    /**
     * Last value passed to setLoadingStatus; setViewType refuses to switch layouts while it is 2.
     */
    private int mLoadingStatus;

    private SwipeRefreshLayout mSrContent;
    private RecyclerView mRvContent;
    private TextView mTvLoadingInfo;
    private LinearLayout mLlCollections;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    private SimpleDividerItemDecoration mSimpleDividerItemDecoration;
    private FileListAdapter mAdapter;
    private CallBack mCallBack;
    /**
     * Receives every progress event from onTransmitProgress, so rows are rebound in one-second
     * batches instead of on every callback.
     */
    private PublishSubject<TransmitDentry> mTransmitDentryPublishSubject = PublishSubject.create();
    /**
     * Kept so onDetachedFromWindow can end the batching pipeline; each attach creates a new one.
     */
    private Subscription mDownloadProgressSubscription;

    /**
     * The top of the stack is the directory currently shown; returns null before anything has been
     * pushed.
     */
    public NetDiskDentry getCurrentDentry() {
        return mDentryStack.isEmpty() ? null : mDentryStack.peek();
    }

    @Inject
    NetDiskManager mNetDiskSdk;

    @Inject
    DentryBrowserPresenter mPresenter;

    @Override
    public void setRootDentry(NetDiskDentry dentry) {
        // Null is rejected because backPress reads the root's id and setTitle compares entries
        // against it.
        if (dentry == null) {
            throw new IllegalArgumentException();
        }
        this.mRootDentry = dentry;
    }

    public FileListContent(Context context) {
        this(context, null);
    }

    public FileListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are inflated before injection, so the injected fields are still null while inflate
        // runs; the module is built with this instance.
        inflate(context);
        ComponentHolder.INSTANCE.getComponent()
                .plus(new FileListContentModule(this))
                .inject(this);
    }

    @Override
    public void setTitle(NetDiskDentry dentry) {
        // A null entry or the root shows the fixed my-netdisk string; any other directory shows
        // its own name. mCallBack is used without a null check here.
        if (dentry == null || dentry.equals(mRootDentry)) {
            mCallBack.setTitle(getContext().getString(R.string.netdisk_my_netdisk));
        } else {
            mCallBack.setTitle(dentry.getName());
        }
    }

    @Override
    public void refreshDiskDentries(List<NetDiskDentry> diskDentries) {
        setNetDiskDentries(diskDentries);
    }

    public Stack<NetDiskDentry> getDentryStack() {
        return mDentryStack;
    }

    /**
     * 初始化
     * @param context 上下文
     */
    private void inflate(Context context) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        // When the view has no layout params yet, this resize is skipped.
        if (layoutParams != null) {
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }

        // Attaches the panel layout to this FrameLayout, then looks up the swipe container, list,
        // status text and collections row inside it.
        inflate(context, R.layout.netdisk_file_list_content, this);
        mSrContent = (SwipeRefreshLayout) findViewById(R.id.sr_content);
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mTvLoadingInfo = (TextView) findViewById(R.id.tv_loading_info);
        mLlCollections = (LinearLayout) findViewById(R.id.ll_collecitons);
    }


    private void subscribeDownloadProgress() {
        // Progress entries are collected on the io scheduler for 1000 ms, and each batch is
        // flattened back to single entries on the main thread and paired with its adapter
        // position. An entry is dropped when the position is negative, when that row has no bound
        // view holder, or when the holder now shows a different dentry id. Surviving entries are
        // bound to their holder with the latest transfer state.
        mDownloadProgressSubscription = mTransmitDentryPublishSubject.buffer(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapIterable(new Func1<List<TransmitDentry>, Iterable<TransmitDentry>>() {
                    @Override
                    public Iterable<TransmitDentry> call(List<TransmitDentry> transmitDentries) {
                        return transmitDentries;
                    }
                })
                .map(new Func1<TransmitDentry, Pair<Integer, TransmitDentry>>() {
                    @Override
                    public Pair<Integer, TransmitDentry> call(TransmitDentry entry) {
                        int position = mAdapter.indexOfDentry(entry);
                        return new Pair<Integer, TransmitDentry>(position, entry);
                    }
                })
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> integerTransmitDentryPair) {
                        return integerTransmitDentryPair.first >= 0;
                    }
                })
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> integerTransmitDentryPair) {
                        IFileAdapter.DentryViewHolder holder = (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(integerTransmitDentryPair.first);

                        // The id comparison skips a holder that was recycled to show another entry
                        // at the same position.
                        return holder != null && holder.getDentry().getDentryId().equals(integerTransmitDentryPair.second.getDentryId());
                    }
                })
                .map(new Func1<Pair<Integer, TransmitDentry>, Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public Pair<IFileAdapter.DentryViewHolder, TransmitDentry> call(Pair<Integer, TransmitDentry> entry) {
                        // The holder is looked up again because the previous filter only returns a
                        // boolean.
                        IFileAdapter.DentryViewHolder holder = (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(entry.first);
                        return new Pair<IFileAdapter.DentryViewHolder, TransmitDentry>(holder, entry.second);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public void call(Pair<IFileAdapter.DentryViewHolder, TransmitDentry> entry) {
                        entry.first.bindTransmitDentry(entry.second);
                    }
                });
    }

    @Override
    public void onRefresh() {
        NetDiskDentry currentDentry = getCurrentDentry();
        // Pull-to-refresh reselects the current directory, or null if the stack is empty;
        // getDataComplete stops the spinner afterwards.
        mPresenter.selectDentry(currentDentry, 5);
    }

    /**
     * Path from the first entered directory to the one shown, bottom to top. It is built by
     * restoreState or created empty on attach, and pushToStack keeps ids unique within it.
     */
    private Stack<NetDiskDentry> mDentryStack;

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            NetDiskDentry rootDentry = savedInstanceState.getParcelable(KEY_ROOT_DENTRY);
            ArrayList<NetDiskDentry> diskDentry = savedInstanceState.getParcelableArrayList(KEY_DENTRY_STACK);

            // State is restored only when both root and stack were saved. saveState omits an empty
            // stack, so that case leaves the fields untouched here.
            if (rootDentry != null && diskDentry != null) {
                mRootDentry = rootDentry;
                mDentryStack = transferArrayListToStack(diskDentry);
                // onAttachedToWindow checks containsTransmitListener, so this registration is not
                // repeated on attach.
                mNetDiskSdk.getTransmitService().addTransmitListener(this);
            }
        }
    }

    public void saveState(Bundle outState) {
        outState.putParcelable(KEY_ROOT_DENTRY, mRootDentry);

        // Needs mDentryStack to exist, i.e. after attach or restore. The copy lists the entries
        // from bottom to top, which transferArrayListToStack uses to rebuild the same top.
        ArrayList<NetDiskDentry> diskDentries = new ArrayList<>(mDentryStack);
        if (diskDentries.size() > 0) {
            outState.putParcelableArrayList(KEY_DENTRY_STACK, diskDentries);
        }
    }

    private Stack<NetDiskDentry> transferArrayListToStack(ArrayList<NetDiskDentry> array) {
        Stack<NetDiskDentry> dentryStack = new Stack<>();
        // Adding in list order makes the last element the top; for example, [root, A, B] gives
        // peek() == B.
        dentryStack.addAll(array);

        return dentryStack;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners and the stack are set up before the presenter is asked to load, so pushToStack
        // has a stack to push onto.
        mSrContent.setOnRefreshListener(this);
        // 保存页面之间跳转时记录轨迹
        if (mDentryStack == null) {
            mDentryStack = new Stack<NetDiskDentry>();
        }
        // A fresh subscription on each attach pairs with the unsubscribe in onDetachedFromWindow.
        subscribeDownloadProgress();

        mTvLoadingInfo.setOnClickListener(this);
        mRvContent.setHasFixedSize(true);
        mSrContent.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_red_light, android.R.color.holo_purple, android.R.color.holo_blue_dark);
        mSrContent.setProgressViewOffset(true, 0, Utils.dip2px(getContext(), 32));

        if (!mNetDiskSdk.getTransmitService().containsTransmitListener(this)) {
            mNetDiskSdk.getTransmitService().addTransmitListener(this);
        }

        // Loads the current directory, or null for an empty stack, and then attaches the adapter
        // to the list.
        mPresenter.enterDentry(getCurrentDentry());
        mRvContent.setAdapter(mAdapter);
        // Reapplies the adapter's own mode so the layout manager matches it after every attach.
        setViewType(mAdapter.getViewMode());
        // Whenever the list becomes empty, through a full change or a removal, the panel switches
        // to status 3, which shows the empty-directory text.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }
        });
    }

    @Override
    public void error(Throwable throwable) {
        ToastUtils.toastException(getContext(), throwable);
    }

    @Override
    public void setNetDiskDentries(List<NetDiskDentry> dentryList) {
        // A null or empty result clears rows already shown. A non-empty result is applied only if
        // its first entry's parent is the directory on top of the stack, so results for a
        // directory no longer shown are dropped. For example, a stack top with id 7 and a first
        // entry with parentId 9 leaves the list unchanged.
        if ((dentryList == null || dentryList.isEmpty()) && mAdapter != null && mAdapter.getItemCount() > 0) {
            mAdapter.clearDentries();
        }
        if (dentryList != null && !dentryList.isEmpty()
                && dentryList.get(0).getParentId() == mDentryStack.peek().getId() && mAdapter != null) {
            mAdapter.setDentries(dentryList);
        }
    }

    public void setSortType(SortType sortType2) {
        mPresenter.setSortMode(sortType2);
    }

    public void fastSort() {
        // fastSort and both sort variants send the adapter's current entries back through
        // refreshDentries; they differ only in the sort type and the boolean passed.
        mPresenter.refreshDentries(mAdapter.getDentries(), mPresenter.getSortType(), false);
    }

    public void sort() {
        mPresenter.refreshDentries(mAdapter.getDentries(), mPresenter.getSortType(), true);
    }

    public void sort(SortType sortType2) {
        mPresenter.refreshDentries(mAdapter.getDentries(), sortType2, true);
    }


    @Override
    public void setLoadingStatus(int loadingStatus) {
        // The callback sees each value before any view changes. A value outside 1 to 5 changes no
        // view but is still stored.
        if (mCallBack != null) {
            mCallBack.onSetLoadingStatus(loadingStatus);
        }

        switch (loadingStatus) {
            case 5:
                mTvLoadingInfo.setVisibility(GONE);
                break;
            case 1:
                // Status 1 hides the list and disables pull-to-refresh while the loading text is
                // shown.
                mRvContent.setVisibility(INVISIBLE);
                mSrContent.setEnabled(false);
                mTvLoadingInfo.setText(R.string.netdisk_loading);
                mTvLoadingInfo.setVisibility(VISIBLE);
                break;
            case 3:
                mRvContent.setVisibility(VISIBLE);
                mSrContent.setEnabled(true);
                // The empty text is not clickable; only status 2 turns it into a retry target that
                // onClick sends to enterDentry.
                mTvLoadingInfo.setOnClickListener(null);
                mTvLoadingInfo.setText(R.string.netdisk_empty_directory);
                mTvLoadingInfo.setVisibility(VISIBLE);
                break;
            case 4:
                mSrContent.setEnabled(true);
                mRvContent.setVisibility(VISIBLE);
                mTvLoadingInfo.setVisibility(GONE);
                break;
            case 2:
                mRvContent.setVisibility(INVISIBLE);
                mSrContent.setEnabled(true);
                mTvLoadingInfo.setOnClickListener(this);
                mTvLoadingInfo.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvLoadingInfo.setVisibility(VISIBLE);
                break;
        }

        mLoadingStatus = loadingStatus;
    }

    @Override
    public int getLoadingStatus() {
        return mLoadingStatus;
    }

    public void setViewType(ViewType viewType) {
        // 加载失败时不切换布局
        if (getLoadingStatus() == 2) {
            return;
        }

        // GridLayoutManager extends LinearLayoutManager, so both branches test for the grid type.
        // Each branch returns early when the wanted manager is already set, which keeps the
        // divider from being added twice.
        RecyclerView.LayoutManager layoutManager = mRvContent.getLayoutManager();
        switch (viewType) {
            case AsList:
                if (layoutManager != null && !(layoutManager instanceof GridLayoutManager)) {
                    return;
                }

                // Both layout managers and the divider are created once and reused across
                // switches.
                if (mLinearLayoutManager == null) {
                    mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                }

                if (mSimpleDividerItemDecoration == null) {
                    mSimpleDividerItemDecoration = new SimpleDividerItemDecoration(getContext());
                }
                
                mRvContent.setLayoutManager(mLinearLayoutManager);
                mRvContent.addItemDecoration(mSimpleDividerItemDecoration);
                mAdapter.setViewMode(ViewType.AsList);
                break;
            case AsIcon:
                if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
                    return;
                }

                if (mGridLayoutManager == null) {
                    mGridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
                }

                mRvContent.setLayoutManager(mGridLayoutManager);
                // The divider belongs only to list mode.
                mRvContent.removeItemDecoration(mSimpleDividerItemDecoration);
                mAdapter.setViewMode(ViewType.AsIcon);
                break;
        }
    }

    public void clearData() {
        mAdapter.clearDentries();
    }

    public void updateNetDiskDentry(NetDiskDentry diskDentry) {
        mAdapter.replaceDentry(diskDentry);
    }

    public void deleteNetDiskDentry(NetDiskDentry diskDentry) {
        mAdapter.removeDentry(diskDentry);
    }

    public void enterDirDentry(NetDiskDentry diskDentry) {
        mPresenter.enterDentry(diskDentry);
    }

    public void addNetDiskDentry(NetDiskDentry diskDentry) {

        addNetDiskDentry(diskDentry,false);
    }
    public void addNetDiskDentry(NetDiskDentry diskDentry, boolean fastSort) {
        // A null entry is ignored. An entry is added only if its parent is the directory on top of
        // the stack, and then the list is re-sorted through either fastSort or sort.
        if (diskDentry != null){
            if (diskDentry.getParentId() == mDentryStack.peek().getId()){
                mAdapter.addDentry(diskDentry);
                if (fastSort){
                    fastSort();
                }else {
                    sort();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the status text reacts to clicks here, by loading the current directory again.
        if (v == mTvLoadingInfo) {
            mPresenter.enterDentry(getCurrentDentry());
        }
    }

    public boolean isEmpty(){
        return mAdapter.getItemCount() == 0;
    }

    public void toast(@StringRes int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDataComplete() {
        // Called when a load ends; it stops the swipe spinner only if one is showing.
        if (mSrContent.isRefreshing()){
            mSrContent.setRefreshing(false);
        }
    }

    /**
     * Must be called before the view is attached, because onAttachedToWindow and most list methods
     * use mAdapter without a null check.
     */
    public void setAdapter(FileListAdapter adapter) {
        mAdapter = adapter;
    }


    public void setCollectionsVisable(boolean visible, final Context context){
        // The row appears only when visible is true, the collection component is registered with
        // AppFactory and the row exists in the layout; otherwise it keeps its inflated visibility.
        // A click opens that component's main page through the given context.
        if( !visible){
            return;
        }

        if( AppFactory.instance().getComponent("com.nd.social.collection") == null
                || mLlCollections == null){
            return;
        }

        mLlCollections.setVisibility(View.VISIBLE);
        mLlCollections.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(context, "cmp://com.nd.social.collection/collection_main_page");
            }
        });
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the attach-time setup after calling the presenter's reload: transfer callbacks
        // stop, and the progress batching ends.
        mPresenter.reload();
        mNetDiskSdk.getTransmitService().removeTransmitListener(this);
        if (mDownloadProgressSubscription != null) {
            mDownloadProgressSubscription.unsubscribe();
        }
    }

    @Override
    public void pushToStack(NetDiskDentry netDiskDentry) {
        // Logs the stack before and after; the copy through transferArrayListToStack only builds a
        // printable array.
        Log.d(TAG,"pushToStack before" + Arrays.toString(transferArrayListToStack(new ArrayList<>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));
        // A directory already on the stack with the same id is not pushed again, so re-entering a
        // level through retry or backPress leaves the path unchanged.
        if (netDiskDentry != null && !exitsInStack(netDiskDentry)) {
            mDentryStack.push(netDiskDentry);
        }
        Log.d(TAG,"pushToStack after" + Arrays.toString(transferArrayListToStack(new ArrayList<>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));
    }

    private boolean exitsInStack(NetDiskDentry netDiskDentry) {
        boolean exits = false;
        if (netDiskDentry != null) {
            ArrayList<NetDiskDentry> dentryArrayList = new ArrayList<>(mDentryStack);

            for (int i = 0; i < dentryArrayList.size(); i++) {
                // Matches by id rather than equals, so two instances of the same directory count
                // as one.
                if (netDiskDentry.getId() == dentryArrayList.get(i).getId()) {
                    exits = true;
                    break;
                }
            }
        }
        return exits;
    }

    public boolean backPress() {
        // Returns false, leaving back handling to the caller, when the stack is empty or the root
        // is on top. Otherwise it pops one level and enters the new top; for example, [root, A, B]
        // pops B and enters A.
        if (mDentryStack.empty()||mDentryStack.peek().getId()==mRootDentry.getId()) {
            return false;
        }

        mDentryStack.pop();

        NetDiskDentry netDiskDentry = mDentryStack.empty() ? null : mDentryStack.peek();
        mPresenter.enterDentry(netDiskDentry);
        return true;
    }

    @Override
    public void onTransmitStateChange(int taskId, TransmitDentry entry, int oldState, int newState) {
        // Rebinds at once rather than through the batching, and only when the row is currently
        // bound to a holder.
        int position = mAdapter.indexOfDentry(entry);
        if (position > -1) {
            IFileAdapter.DentryViewHolder holder = (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(position);

            if (holder != null) {
                holder.bindTransmitDentry(entry);
            }
        }
    }

    @Override
    public void onTransmitProgress(int taskId, TransmitDentry entry, long till, long total) {
        // Only queues the entry; the pipeline from subscribeDownloadProgress does the rebinding.
        mTransmitDentryPublishSubject.onNext(entry);

    }

    @Override
    public void onTransmitCompleted(int taskId, TransmitDentry entry, NetDiskDentry dentry) {
        // A finished transfer that has a dentry id, and whose result's parent is the shown
        // directory, is added to the list, which also re-sorts it.
        if (entry != null && dentry != null && !TextUtils.isEmpty(entry.getDentryId())){
            if (!mDentryStack.isEmpty() && dentry.getParentId() == mDentryStack.peek().getId()){
                addNetDiskDentry(dentry);
            }
        }
    }

    @Override
    public void onException(int taskId, TransmitDentry task, Throwable throwable) {
        // The failure toast, which includes the local path, appears only when the task's dentry id
        // equals that of the directory on top of the stack.
        if (!TextUtils.isEmpty(task.getDentryId()) && !mDentryStack.isEmpty() && task.getDentryId().equals(mDentryStack.peek().getDentryId())){
            toast(getContext().getString(R.string.netdisk_file_upload_failed, task.getLocalPath()));
        }
    }

    public List<NetDiskDentry> getNetDiskDentries() {
        return mAdapter.getDentries();
    }

    /**
     * Host hooks: setTitle receives the title chosen for the shown directory, and
     * onSetLoadingStatus receives each status before the panel applies it.
     */
    public interface CallBack {
        void setTitle(String title);
        void onSetLoadingStatus(int loadingStatus);
    }

    public void setSrContent(SwipeRefreshLayout srContent) {
        // Hides the inflated container and uses the supplied one. Call this before attach so that
        // the refresh listener and colors go to the new container.
        mSrContent.setVisibility(GONE);
        mSrContent = srContent;
    }

    public void setRvContent(RecyclerView rvContent) {
        // Hides the inflated list; the adapter, layout managers and holder lookups then use the
        // supplied list.
        mRvContent.setVisibility(GONE);
        mRvContent = rvContent;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

}
