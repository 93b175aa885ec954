/*
 * Runs file and folder operations on net-disk entries for a DentryActionView: creating folders,
 * uploading local files, deleting, moving, renaming, sharing, and starting or reopening downloads.
 * Each remote operation wraps a blocking NetDiskManager call in an Observable and keeps its
 * Subscription in a field, so cancelAction can unsubscribe all of them. Four of the five remote
 * operations show a progress message before starting, and their subscribers hide it on completion
 * or error. Item taps go through bindViewHolder, which first lets onItemLongClick start a download
 * for an uncached entry, and otherwise acts on the status of the cached transfer.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskManager;
import com.nd.android.sdp.netdisk.sdk.rx.ThreadTransformers;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.contract.DentryActionPresenter;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文件或目录文件对象的管理操作Presenter
 */
public class DentryOperationPresenter implements DentryActionPresenter {
    /**
     * Maps an entry to its local file path; that path is used for download targets, local renames,
     * opening files and sharing.
     */
    @Inject     LocalFileUtil localFileUtil;
    @Inject     NetDiskManager netDiskSdk;
    /**
     * Application context, read only for the duplicate-name error string inside the move request;
     * shareDentry uses its own context parameter instead.
     */
    @Inject     @Named("application_context")
    Context context;

    private final DentryActionView view;

    /**
     * Collects every upload subscription, so that clearing it cancels all uploads, while
     * uploadSubscription tracks only the latest one.
     */
    private CompositeSubscription uploadSubscriptions = new CompositeSubscription();
    private Subscription moveSubscription;
    private Subscription createFolderSubscription;
    private Subscription deleteSubscription;
    private Subscription renameSubscription;
    private Subscription uploadSubscription;

    private static final String TAG = DentryOperationPresenter.class.getSimpleName();

    public DentryOperationPresenter(DentryActionView dentryActionView) {
        view = dentryActionView;
        ComponentHolder.INSTANCE.getComponent().inject(this);
    }

    /**
     * 为文件创建下载传输对象
     */
    private TransmitDentry createTransmitDentry(NetDiskDentry source) throws IOException {
        // IOException from resolving the local path propagates to the callers, which log it.
        return netDiskSdk.getTransmitService().createDownloadTransmit(source, localFileUtil.getPath(source).getAbsolutePath());
    }

    /**
     * 创建请求创建文件夹的订阅
     *
     * @param createParent     父目录
     * @param newName        新文件夹名称
     */
    private Subscription subscribeCreateFolder(final NetDiskDentry createParent, final String newName) {
        // Creates the folder on the IO thread; both terminal callbacks hide progress and null
        // createFolderSubscription, which lets renameDentry start another request.
        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    NetDiskDentry result = netDiskSdk.getNetDiskListService().createFolder(createParent.getId(), newName);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                view.hideProgress();
                createFolderSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showError(e);
                createFolderSubscription = null;
            }

            @Override
            public void onNext(NetDiskDentry result) {
                // Hands the new folder to the view, then confirms with a toast.
                view.onDentryUpdated(result, true);
                view.showToast(R.string.netdisk_create_folder_success);
            }
        });
    }

    private Subscription subscribeUpload(final NetDiskDentry dest, final List<String> filePaths) {
        Observable<NetDiskDentry> observable = createUploadObservable(dest, filePaths);
        // Threading is left to ThreadTransformers.ioTransformer rather than to explicit
        // schedulers; onCompleted clears uploadSubscription, while an error only shows a toast and
        // logs.
        return observable.compose(ThreadTransformers.<NetDiskDentry>ioTransformer())
        .subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                uploadSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(R.string.netdisk_upload_failed);
                e.printStackTrace();
            }

            @Override
            public void onNext(NetDiskDentry result) {
                view.hideProgress();
                // createUploadObservable emits null for every registered path, so for two
                // successful paths onNext runs twice, progress is hidden, and onDentryUpdated is
                // never called.
                if (result != null) {
                    view.onDentryUpdated(result, true);
                }
            }
        });
    }

    @NonNull
    private Observable<NetDiskDentry> createUploadObservable(final NetDiskDentry parent, List<String> filePaths) {
        // flatMap turns each path into its own Observable that registers one upload transfer under
        // parent; a path whose transfer cannot be created emits an error, which ends the merged
        // stream for the remaining paths.
        return Observable.from(filePaths)
                .flatMap(new Func1<String, Observable<NetDiskDentry>>() {
                    @Override
                    public Observable<NetDiskDentry> call(final String path) {
                        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
                            @Override
                            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                                TransmitDentry trDentry = netDiskSdk.getTransmitService().createUploadTransmit(parent.getId(), path);
                                if (trDentry != null) {
                                    // Success emits null, not an entry; the returned transfer
                                    // record is not passed on.
                                    subscriber.onNext(null);
                                } else {
                                    subscriber.onError(new Exception("Create upload Transmitter failure"));
                                }
                                subscriber.onCompleted();
                            }
                        });
                    }
                });
    }

    @Override
    public void cancelAction() {
        // clear unsubscribes every tracked upload but keeps the composite usable for later
        // copyDentries calls; each single handle below is then unsubscribed and nulled.
        uploadSubscriptions.clear();
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
            uploadSubscription = null;
        }
        if (createFolderSubscription != null) {
            createFolderSubscription.unsubscribe();
            createFolderSubscription = null;
        }
        if (renameSubscription != null) {
            renameSubscription.unsubscribe();
            renameSubscription = null;
        }
        if (moveSubscription != null) {
            moveSubscription.unsubscribe();
            moveSubscription = null;
        }
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
            deleteSubscription = null;
        }
    }

    @Override
    public void shareDentry(Context context, NetDiskDentry netDiskDentry) {
        // Packs md5, size, name and local file for the net_disk_forward event; if the local path
        // cannot be resolved, the event is still sent without local_file.
        MapScriptable data = new MapScriptable();
        data.put("md5", netDiskDentry.getMd5());
        data.put("file_size", netDiskDentry.getSize());
        data.put("file_name", netDiskDentry.getName());
        try {
            data.put("local_file", localFileUtil.getPath(netDiskDentry));
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppFactory.instance().triggerEvent(context, "net_disk_forward", data);
    }

    @Override
    public void deleteDentry(final NetDiskDentry dentry) {
        // Shows a deleting message that the subscriber hides on completion or error.
        view.showMessage(R.string.netdisk_deleting);
        deleteSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Only ResourceException from delete is caught and routed to onError.
                    netDiskSdk.getNetDiskListService().delete(dentry);
                    subscriber.onNext(null);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showError(e);
            }

            @Override
            public void onNext(Object result) {
                view.showToast(R.string.netdisk_deleted);
                // On success, the view is told which entry was deleted.
                view.onDentryDeleted(dentry);
            }
        });
    }

    @Override
    public void downloadDentry(final NetDiskDentry pMove, final long targetId) {
        // Moves pMove into directory targetId after checking that directory's listing for a name
        // clash; both the check and the move run on the IO thread.
        Log.d(TAG, "move pParentId: " + pMove.getParentId() + " pTargetId: "+targetId + " pMove: " + pMove);
        view.showMessage(R.string.netdisk_moving);
        moveSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    List<NetDiskDentry> targetList = netDiskSdk.getNetDiskListService().getDentries(targetId);
                    boolean hasSameFile = false;
                    // Names are compared exactly with equals, so moving report.txt into a folder
                    // that holds report.txt fails, while a folder holding Report.txt passes; a
                    // null listing throws here, and the catch below routes that to onError.
                    for (NetDiskDentry target : targetList) {
                        if (target.getName().equals(pMove.getName())) {
                            hasSameFile =  true;
                            break;
                        }
                    }

                    // 目标文件夹中有同名文件，不能移动
                    if(hasSameFile) {
                        // This localized message becomes the error that view.showError displays.
                        throw new Exception(context.getString(R.string.netdisk_target_folder_already_contain_the_same_name_file));
                    }
                    netDiskSdk.getNetDiskListService().move(pMove, targetId);
                    subscriber.onNext(pMove);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showError(e);
            }

            @Override
            public void onNext(NetDiskDentry result) {
                view.showToast(R.string.netdisk_move_success);
                // After a successful move, the view receives the moved entry and the target id.
                view.showDownloadProgress(result, targetId);
            }
        });
    }

    @Override
    public void renameDentry(NetDiskDentry currentParent, final String newName) {
        // Starts a folder-creation request named newName under currentParent, but only when none
        // is in flight; a second call before the first finishes is ignored.
        if (createFolderSubscription == null) {
            view.showMessage(R.string.netdisk_creating_folder);
            createFolderSubscription = subscribeCreateFolder(currentParent, newName);
        }
    }

    /**
     * 重命名文件对象
     *
     * @param dentry   原文件对象
     * @param newName  新名称
     * @param oldName  原名称
     */
    @Override
    public void moveDentry(final NetDiskDentry dentry, final String newName, final String oldName) {
        view.showMessage(R.string.netdisk_renaming);
        // Renames dentry remotely and then renames its matching local file, both on the IO thread.
        renameSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    NetDiskDentry renameResult = netDiskSdk.getNetDiskListService().rename(dentry, newName);
                    // The result is emitted before the local rename, so the view can receive the
                    // new entry before the local file has moved.
                    subscriber.onNext(renameResult);
                    // 若本地对应的文件存在，重命名本地文件
                    File localFile = localFileUtil.getPath(renameResult.getDentryId(), oldName, renameResult);
                    if (localFile.exists()) {
                        File newFile = localFileUtil.getPath(renameResult.getDentryId(), newName, renameResult);
                        localFile.renameTo(newFile);
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgress();
                view.showError(e);
            }

            @Override
            public void onNext(NetDiskDentry newDentry) {
                view.showToast(R.string.netdisk_rename_success);
                view.onDentryRenamed(newDentry);
            }
        });
    }

    @Override
    public void copyDentries(NetDiskDentry dest, List<String> filePaths) {
        // Each call replaces uploadSubscription but also adds it to uploadSubscriptions, so
        // cancelAction still stops earlier uploads.
        uploadSubscription = subscribeUpload(dest, filePaths);
        uploadSubscriptions.add(uploadSubscription);
    }

    @Override
    public void bindViewHolder(IFileAdapter.DentryViewHolder viewHolder) {
        // An uncached entry is handled by onItemLongClick, which starts its download; only cached
        // entries reach the status switch below.
        boolean isLongClickHandled = onItemLongClick(viewHolder);
        if (!isLongClickHandled) {
            NetDiskDentry bindDentry = viewHolder.getDentry();
            // onItemLongClick returned false, so isCached held, and this lookup is for an entry
            // the transmit cache already knows.
            TransmitDentry transDentry = netDiskSdk.getNetDiskApi().getCachedDentry(bindDentry);
            switch (transDentry.getStatus()) {
                // 传输已完成
                case 2: {
                    try {
                        // Opens the local file if it exists; otherwise it re-registers the
                        // download, resets the record's status to 0, rebinds the holder, and shows
                        // the open-failed toast.
                        if (localFileUtil.getPath(bindDentry).exists()) {
                            localFileUtil.openFile(bindDentry);
                        } else {
                            createTransmitDentry(bindDentry);
                            transDentry.setStatus(0);
                            viewHolder.bindTransmitDentry(transDentry);
                            view.showToast(R.string.netdisk_file_open_failed_because_delete);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // 传输失败，重新创建传输
                case 3:
                    // Re-registers the download and resets both status and transferred bytes to 0
                    // before rebinding, so the holder shows no progress carried over from the
                    // failed run.
                    try {
                        createTransmitDentry(bindDentry);
                        transDentry.setStatus(0);
                        transDentry.setTransferredBytes(0L);
                        viewHolder.bindTransmitDentry(transDentry);
                    } catch (IOException e) {
                        e.printStackTrace();
                        view.showText(e.getMessage());
                    }
                    break;
                // Any other status needs no action here.
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(IFileAdapter.DentryViewHolder viewHolder) {
        // Returns true only for entries missing from the transmit cache, after trying to start
        // their download; an IOException is shown as text but still counts as handled.
        boolean onClickHandled = false;
        TransmitCache transmitter = netDiskSdk.getNetDiskApi();
        NetDiskDentry clickDentry = viewHolder.getDentry();
        if (!transmitter.isCached(clickDentry)) {
            try {
                TransmitDentry transmitDentry = createTransmitDentry(clickDentry);
                // The new record is set to status 0 before the holder is bound to it.
                transmitDentry.setStatus(0);
                viewHolder.bindTransmitDentry(transmitDentry);
            } catch (IOException e) {
                e.printStackTrace();
                view.showText(e.getMessage());
            }
            onClickHandled = true;
        }
        return onClickHandled;
    }
}
