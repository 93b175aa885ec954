/*
 * Loads the children of a net-disk directory on an IO thread and pushes them to the
 * DentryBrowserView on the Android main thread, sorted by the current sort mode. selectDentry and
 * enterDentry update the view's title, loading status and stack, cancel any running load held in
 * loadSubscription, and start a new load through loadDentries, which wraps createLoadObservable. A
 * null directory makes the load fetch the root first and report it to the view as the root.
 * refreshDentries re-sorts a list that is already loaded without calling the SDK, and records the
 * new sort mode only after that sort finishes.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.contract.DentryBrowserPresenter;
import com.nd.android.sdp.netdisk.ui.sort.DentrySortOperator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 展示当前目录下子目录和文件列表的 Presenter
 * 加载状态：1 加载中，2 出错，3 空列表，4 有数据
 */
public class DentryListPresenter implements DentryBrowserPresenter {

    /**
     * Filled by the Dagger injector inside the constructor; every SDK call in this class goes
     * through it.
     */
    @Inject     NetDiskManager netDiskSdk;

    /**
     * Read by the sort step inside each load at the moment that step runs; refreshDentries
     * overwrites it once a re-sort completes.
     */
    private SortType sortMode = SortType.ByName;
    private final DentryBrowserView view;

    /**
     * Handle of the running directory load; the subscriber nulls it on completion or error, and
     * selectDentry replaces it with each new load.
     */
    private Subscription loadSubscription;
    private Subscription pendingSubscription;

    /**
     * Carries one load's outcome from the IO thread to the main thread: the directory actually
     * listed (the root when null was requested), its children, and the status code derived from
     * them.
     */
    public static class LoadResult {
        private int status;
        private NetDiskDentry dentry;
        private List<NetDiskDentry> dentries;

        public LoadResult(NetDiskDentry dir, List<NetDiskDentry> dentries, int status) {
            this.status = status;
            // Status is stored before this check, but a null directory or list still rejects the
            // whole result, so a null list from the SDK ends as an IllegalArgumentException that
            // createLoadObservable catches and sends to onError.
            if (dir == null || dentries == null) {
                throw new IllegalArgumentException();
            }
            this.dentry = dir;
            this.dentries = dentries;
        }
    }

    public DentryListPresenter(DentryBrowserView view) {
        this.view = view;
        // Injection must run here, before any method touches netDiskSdk.
        ComponentHolder.INSTANCE.getComponent().inject(this);
    }

    private Subscription loadDentries(final NetDiskDentry dentry) {
        // Only one request is added, so the merge emits that single LoadResult; mergeDelayError
        // holds an error until the merged sources finish.
        List<Observable<LoadResult>> requestList = new ArrayList<Observable<LoadResult>>(); //用于异步请求目录下的文件
        final Observable<LoadResult> loadRequest = createLoadObservable(dentry);
        requestList.add(loadRequest);
        Observable<LoadResult> allData = Observable.mergeDelayError(Observable.from(requestList)).map(new Func1<LoadResult, LoadResult>() {
            @Override
            public LoadResult call(LoadResult in) {
                // Sorting runs on the IO thread before delivery, so the view only ever receives
                // the sorted list.
                in.dentries = DentrySortOperator.sortDentries(in.dentries, sortMode);
                return in;
            }
        });
        // SDK calls run on the IO scheduler, and every view callback below runs on the main
        // thread.
        return allData.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<LoadResult>() {
                @Override
                public void onCompleted() {
                    loadSubscription = null;
                    view.getDataComplete();
                }

                @Override
                public void onError(Throwable e) {
                    loadSubscription = null;
                    e.printStackTrace();
                    // Sets status 2 and then signals completion, so the view gets getDataComplete
                    // on both the error path and the success path.
                    view.error(e);
                    view.setLoadingStatus(2);
                    view.getDataComplete();
                }

                @Override
                public void onNext(LoadResult loadResult) {
                    // Only a root load (null request) tells the view which directory is the root
                    // and pushes it; for a named directory, selectDentry has already pushed it.
                    if (dentry == null) {
                        view.setRootDentry(loadResult.dentry);
                        view.pushToStack(loadResult.dentry);
                    }
                    view.setNetDiskDentries(loadResult.dentries);
                    view.setLoadingStatus(loadResult.status);
                }
            });
    }

    private Observable<LoadResult> createLoadObservable(final NetDiskDentry target) {
        return Observable.create(new Observable.OnSubscribe<LoadResult>() {
            @Override
            public void call(Subscriber<? super LoadResult> subscriber) {
                // Falls back to the root directory when no target is given, so both cases share
                // one listing call.
                NetDiskDentry currentDir = target;
                try {
                    if (currentDir == null) {
                        currentDir = netDiskSdk.getNetDiskListService().getRootDentry();
                    }
                    List<NetDiskDentry> dentries = netDiskSdk.getNetDiskListService().getDentries(currentDir.getId());
                    // Status derivation: a null list gives 2, an empty list gives 3, and a list
                    // of, say, five entries gives 4.
                    int status = 2;
                    if (dentries != null) {
                        status = dentries.isEmpty() ? 3 : 4;
                    }
                    subscriber.onNext(new LoadResult(currentDir, dentries, status));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }


    /**
     * 取消正在进行的加载
     * */
    @Override
    public void reload() {
        // Unsubscribes and nulls both handles; no new load is started here.
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    @Override
    public void enterDentry(NetDiskDentry dentry) {
        selectDentry(dentry, 1);
    }

    @Override
    public void selectDentry(final NetDiskDentry dentry, int status) {
        // Cancels the previous load so that its late results cannot overwrite the view for the
        // newly selected directory.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // Title, status and stack change before the request starts, so the view reflects the
        // selection at once; status is the caller's code, which is 1 when called from enterDentry.
        view.setTitle(dentry);
        view.setLoadingStatus(status);
        view.pushToStack(dentry);

        loadSubscription = loadDentries(dentry);
    }


    @Override
    public void setSortMode(SortType sortType) {
        sortMode = sortType;
    }

    @Override
    public void refreshDentries(final List<NetDiskDentry> dentries, final SortType sortType, boolean showLoading) {
        int status = view.getLoadingStatus();
        // No re-sort happens while the view is in error state 2.
        if (status != 2) {
            if (showLoading) {
                view.setLoadingStatus(1);
            }
            // Sorts the given list with DentrySortOperator on the IO thread and delivers the
            // result on the main thread.
            Observable
                .just(dentries)
                .lift(new DentrySortOperator(sortType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {
                        // An empty list gives status 3; a null list or any non-empty list gives 4.
                        if (dentries != null && dentries.isEmpty()) {
                            view.setLoadingStatus(3);
                        } else {
                            view.setLoadingStatus(4);
                        }
                        // sortMode changes only after a successful sort, so a failed re-sort
                        // leaves the previous mode in place for later loads.
                        sortMode = sortType;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        view.getDataComplete();
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> netDiskDentries) {
                        view.refreshDiskDentries(netDiskDentries);
                        view.getDataComplete();
                    }
                });
        }
    }

    @Override
    public SortType getSortType() {
        return sortMode;
    }

}
