/*
 * Drives a directory picker over the net disk: it loads a directory's children off the main
 * thread, keeps only sub-directories and hands them to the view with a status code. A stack of
 * opened directories plus a cache of each one's filtered children back title lookup and back
 * navigation. Every load goes through loadDentries, which cancels the previous load and runs a
 * per-caller action on the main thread before the view is updated; that action decides whether the
 * stack and cache change. Forwarding a dentry runs as a separate subscription, and release cancels
 * both.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;
import android.util.Pair;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.contract.DentryListPresenter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.sort.DentrySortOperator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * {@link NetDiskDentry}列表项的Presenter
 */
public class DentryListPresenterImpl implements DentryListPresenter {

    private final DentryListView view;

    /**
     * Path from root to the directory now shown; entries are pushed only after their children
     * loaded, and setStack may swap in a caller-owned stack.
     */
    private Stack<NetDiskDentry> dentryStack;
    /**
     * Children lists already shown, keyed by directory, so goBack can redisplay a parent without a
     * reload; lookups depend on NetDiskDentry's equals and hashCode.
     */
    private HashMap<NetDiskDentry, List<NetDiskDentry>> childrenCache = new HashMap<>();

    /**
     * Set by the injector called in the constructor; every load and forward call reaches the
     * service through it.
     */
    @Inject
    NetDiskManager sdkManager;
    private Subscription loadSubscription;
    private Subscription forwardSubscription;
    /**
     * Directory to leave out of loaded lists; null means nothing is left out.
     */
    private NetDiskDentry rootDentry;


    public DentryListPresenterImpl(DentryListView view) {
        this.view = view;
        // Injection must happen here, before any load can dereference sdkManager.
        ComponentHolder.INSTANCE.getComponent().inject(this);
        dentryStack = new Stack<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }




    /**
     * Status 1 is what the two-argument overload passes while loading; results then set 4 for a
     * non-empty list, 3 for an empty one and 2 on error. A load still running is unsubscribed
     * first, so only the latest request reaches the view and runs its action.
     */
    private void loadDentries(int status, final NetDiskDentry dentry, final Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        view.setStatus(status);

        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        // subscribeOn(io) puts root resolution and the service call on a background thread;
        // doOnNext after observeOn runs the action on the main thread before onNext shows the
        // list, so the stack already reflects the new directory when the view refreshes.
        loadSubscription = resolveDentry(dentry)
                .concatMap(new Func1<NetDiskDentry, Observable<Pair<NetDiskDentry, List<NetDiskDentry>>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> call(NetDiskDentry dentry) {
                        return fetchChildren(dentry);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action)
                .subscribe(new Subscriber<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        // 加载出错
                        view.setStatus(2);
                    }

                    @Override
                    public void onNext(Pair<NetDiskDentry, List<NetDiskDentry>> netDiskDentryListPair) {
                        handleResult(netDiskDentryListPair);
                    }

                    public void handleResult(Pair<NetDiskDentry, List<NetDiskDentry>> dentry) {
                        view.showDentries(dentry.second);
                        if (!dentry.second.isEmpty()) {
                            // 加载完成
                            view.setStatus(4);
                        } else {
                            // 列表为空
                            view.setStatus(3);
                        }
                    }
                });
    }

    private void loadDentries(NetDiskDentry dentry, final Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        loadDentries(1, dentry, action);
    }



    /**
     * Emits the given dentry or, when it is null, asks the service for the root; the lookup is
     * deferred to subscription, which loadDentries moves to the io thread.
     */
    private Observable<NetDiskDentry> resolveDentry(final NetDiskDentry dentry) {
        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                NetDiskDentry result = dentry;
                if (result == null) {
                    result = sdkManager.getNetDiskListService().getRootDentry();
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });

    }


    /**
     * Pairs the parent with its children: the service's list is sorted by the default comparator
     * then by name, then filtered to directories.
     */
    private Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> fetchChildren(final NetDiskDentry parent) {
        return Observable.create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {

                try {
                    subscriber.onNext(sdkManager.getNetDiskListService().getDentries(parent.getId()));
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).lift(new DentrySortOperator(SortType.ByName))
                .map(new Func1<List<NetDiskDentry>, Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<NetDiskDentry, List<NetDiskDentry>> call(List<NetDiskDentry> dentries) {
                        return new Pair<>(parent, dentries);
                    }
                }).map(new Func1<Pair<NetDiskDentry, List<NetDiskDentry>>, Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<NetDiskDentry, List<NetDiskDentry>> call(Pair<NetDiskDentry, List<NetDiskDentry>> dentryListPair) {


                        // Order from the sort is kept because entries are appended in sequence.
                        // Example: children [file a, dir b, dir r] with rootDentry null yield [b,
                        // r]; with rootDentry set, r is dropped only if its getId() and
                        // rootDentry's are the same under !=.
                        List<NetDiskDentry> dirs = new ArrayList<>();
                        for (NetDiskDentry dentry : dentryListPair.second) {
                            // 只保留目录
                            if (dentry.getIsDir() == 1) {

                                if (rootDentry != null) {
                                    if (dentry.getId() != rootDentry.getId()) {
                                        dirs.add(dentry);
                                    }
                                } else {
                                    dirs.add(dentry);
                                }
                            }
                        }

                        return new Pair<>(dentryListPair.first, dirs);
                    }
                });
    }

    @Override
    public String getTitle(Context context) {
        // Example: stack [root] gives the root-directory string, [root, Docs] gives "Docs", an
        // empty stack gives "".
        return dentryStack.size() == 1 ? context.getString(R.string.netdisk_root_dir) : (!dentryStack.isEmpty() ? dentryStack.peek().getName() : "");
    }

    @Override
    public void loadRoot() {

        // A null dentry resolves to the service's root; each successful call pushes that root and
        // caches its children, even when the stack already holds entries.
        loadDentries(null, new StackPushAction());
    }

    @Override
    public void refresh(int status) {
        // Reloads the directory on top of the stack, or the root if the stack is empty. The action
        // leaves a non-empty stack and cache as they are; an empty stack gets the loaded root pushed.
        loadDentries(status, !dentryStack.isEmpty() ? dentryStack.peek() : null, new Action1<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Pair<NetDiskDentry, List<NetDiskDentry>> dentryListPair) {
                // 刷新时不改变非空的目录栈
                if (dentryStack.isEmpty()) {
                    new StackPushAction().call(dentryListPair);
                }
            }
        });
    }



    @Override
    public void setRootDentry(NetDiskDentry rootDentry) {
        // Only lists fetched afterwards are filtered by it; already cached lists keep what the
        // previous value allowed.
        if (rootDentry != null) {
            this.rootDentry = rootDentry;
        }
    }




    @Override
    public void forwardDentry(final String srcDir, final String dstDir, final NetDiskDentry dentry) {
        // The loading indicator stays until onCompleted or onError hides it.
        view.showLoading();

        forwardSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                NetDiskDentry ret = null;
                try {
                    // Runs on the io thread chosen by subscribeOn; observeOn moves the callbacks
                    // to the main thread.
                    ret = sdkManager.getNetDiskListService().forwardDentry(srcDir, dstDir, dentry);
                    subscriber.onNext(ret);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                        view.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NetDiskDentry dentry) {
                        // The returned dentry is only a signal here; the view gets a fixed success
                        // message.
                        onDentryForwarded(dentry);
                    }


                    public void onDentryForwarded(NetDiskDentry dentry) {
                        view.showMessage(R.string.netdisk_forward_success);
                    }
                });

    }


    @Override
    public void setStack(Stack<NetDiskDentry> stack) {
        // The stack is kept by reference, not copied, so later pushes and pops are visible to the
        // caller; childrenCache is left as is, so goBack reloads directories that have no cached
        // list.
        if (stack != null) {
            this.dentryStack = stack;
        }
    }

    @Override
    public void openDentry(NetDiskDentry dentry) {
        // The dentry is pushed only once its children loaded; on error the stack and title stay on
        // the previous directory.
        loadDentries(dentry, new StackPushAction());
    }

    /**
     * Used by loadRoot, openDentry and refresh on an empty stack; push and cache happen together,
     * so a pushed directory always gets a cache entry.
     */
    private class StackPushAction implements Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> {
        private StackPushAction() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Pair<NetDiskDentry, List<NetDiskDentry>> dentry) {
            pushResult(dentry);
        }

        public void pushResult(Pair<NetDiskDentry, List<NetDiskDentry>> dentry) {
            dentryStack.push(dentry.first);
            childrenCache.put(dentry.first, dentry.second);
        }
    }



    @Override
    public boolean goBack() {
        // At the root, or with an empty stack, there is no parent to return to, and the caller
        // handles back itself.
        if (dentryStack.size() <= 1) {
            return false;
        }

        // Example: stack [root, A, B] pops B and drops its cache, then shows A's cached children
        // with status 4, or 3 if that list is empty, and returns true.
        NetDiskDentry last = dentryStack.pop();
        childrenCache.remove(last);

        NetDiskDentry pre = dentryStack.peek();
        List<NetDiskDentry> cache = childrenCache.get(pre);

        if (cache != null) {
            view.showDentries(cache);
            if (!cache.isEmpty()) {
                view.setStatus(4);
            } else {
                view.setStatus(3);
            }

        } else {
            // When there is no cache, pre stays on the stack and is reloaded; its children are
            // cached after a successful load.
            loadDentries(pre, new Action1<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                @Override
                public void call(Pair<NetDiskDentry, List<NetDiskDentry>> dentryListPair) {
                    childrenCache.put(dentryListPair.first, dentryListPair.second);
                }
            });
        }

        return true;
    }

    @Override
    public void release() {
        // Stack and cache are kept, so getStack and getTitle still answer after release.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (forwardSubscription != null && !forwardSubscription.isUnsubscribed()) {
            forwardSubscription.unsubscribe();
        }
    }

    @Override
    public Stack<NetDiskDentry> getStack() {
        // Returns the live stack, not a copy; a caller can hand it back through setStack to
        // restore navigation.
        return dentryStack;
    }






}
