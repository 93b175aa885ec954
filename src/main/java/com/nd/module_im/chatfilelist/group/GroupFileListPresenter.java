/*
 * Drives a group chat's file list on top of BaseFileListPresenter. init registers group, member
 * and conversation observers and starts a background load of the group and the user's role, which
 * gate upload (hasMore) and delete (canDelete). Each remote query caches, per message id, the
 * upload task id stored in that message, and onFilesLoaded then subscribes once to each cached
 * transmit task so rows follow its progress on the main thread. toFileItems marks rows whose md5
 * matches a local transmit task as done, emptyFileItems builds rows for local uploads from message
 * and task status, and release undoes every registration and subscription.
 */
package com.nd.module_im.chatfilelist.group;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.FileListData;
import com.nd.module_im.chatfilelist.model.TransferDirection;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.module_im.chatfilelist.utils.FileDownloadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for a group chat's file list. Role and group are loaded off the main thread, and
 * upload tasks are watched so list items follow their progress.
 */
public class GroupFileListPresenter extends BaseFileListPresenter{
    /**
     * Maps a message id to the upload task id stored in that message's extras. The value may be
     * null when the message has no such extra.
     */
    Map<String,String> uploadTaskIds = new HashMap<>();
    /**
     * Task ids that already have a live subscription, so onFilesLoaded does not subscribe twice to
     * one task.
     */
    Set<String> transmittingPaths = new HashSet<>();
    /**
     * Collects every task subscription made by observeTask so release() can end them together.
     * Once it has been unsubscribed, RxJava unsubscribes anything added to it later straight away.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * myRole and group are filled in by the background load. Both must be non-null before hasMore
     * can return true, and canDelete refuses while myRole is null.
     */
    protected RoleInfo myRole = null;
    protected Group group = null;

    /**
     * Each observer is created once per presenter, so release() can remove the same instance that
     * init added.
     */
    private GroupMemberChangedObserverAdapter memberObserver = new MemberRoleObserver(this);
    private IGroupChangedObserver groupObserver = new GroupChangedObserver(this);
    protected IConversationObserver conversationObserver = new UploadTaskObserver(this);

    public GroupFileListPresenter(Context context, FileListView view) {
        super(context, view);
    }

    @Override
    public IConversation getConversation(long groupId) throws Exception {
        // The group id is turned into a string because conversations are looked up by a string key
        // plus the entity type.
        IConversation conversation = _IMManager.instance.getConversation(groupId + "", EntityGroupType.GROUP);
        // A missing conversation surfaces as an IMException carrying the not-found text, so
        // callers get a thrown error instead of null.
        if (conversation == null) {
            throw new IMException(20, context.getString(R.string.im_chat_not_found_group));
        }
        return conversation;
    }

    @Override
    public void init(int entityType, long targetId, String conversationId) {
        // super.init runs before the lookups below, which read conversationId.
        super.init(entityType, targetId, conversationId);
        // Observers are added here and removed in release(). The two lists must stay paired or the
        // SDK keeps a reference to this presenter.
        MyGroups.getInstance().addGroupChangedObserver(groupObserver);
        MyGroups.getInstance().addGroupMemberChangedObserver(memberObserver);
        // This lookup uses conversationId alone, unlike getConversation, which uses the group id
        // and the entity type.
        IConversation conversation = _IMManager.instance.getConversation(this.conversationId);
        if (conversation!=null) {
            conversation.addConversationObserver(conversationObserver);
        }
        // Loads the group and role in the background. Until that finishes, group and myRole stay
        // null and hasMore() returns false.
        showEmptyResult();
    }

    @Override
    public boolean hasMore() {
        // Uploading is allowed only once both the group and the role have loaded and the role
        // permits it.
        boolean tem = group!=null;
        boolean tem1 = myRole!=null;
        // Example: if the group has loaded and the role has loaded with upload denied, the result
        // is false. If the group has loaded but the role is still null, the result is false
        // without asking the role.
        return tem&&tem1 ? myRole.isAllowUploadGroupFile() : false;
    }

    @Override
    protected boolean canDelete(TransferItem file) {
        // A null item, or a role that has not loaded yet, is refused without any toast.
        if (file != null && myRole != null) {
            // Note that getStartTime() is compared with the current uid. createTransmitFile stores
            // the uid in startTime, so this check matches the uploader.
            if (myRole.isAllowDeleteGroupFile() || file.getStartTime() == IMGlobalVariable.getCurrentUid()) {
                return true;
            }else{
                // The refusal toast is shown from inside canDelete, so callers must not show their
                // own toast as well.
                view.showToast(R.string.im_chat_cant_delte_file_belong_other);
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void release() {
        // Base cleanup runs first, then the registrations made in init are undone.
        super.release();
        MyGroups.getInstance().removeGroupChangedObserver(groupObserver);
        MyGroups.getInstance().removeGroupMemberChangedObserver(memberObserver);
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation!=null) {
            conversation.removeConversationObserver(conversationObserver);
        }
        // Ends every task subscription that observeTask added. After this, no progress callbacks
        // reach the view.
        subscriptions.unsubscribe();
    }

    @Override
    protected List<UploadRecord> queryRemoteFiles() throws Exception {
        // A null result from the base query is returned unchanged, with nothing cached.
        List<UploadRecord> files = super.queryRemoteFiles();
        if (files != null) {
            for (UploadRecord file : files) {
                // Only message ids not yet seen are looked up, so each message is read from the
                // conversation at most once.
                String taskId = uploadTaskIds.get(file.getMsgId());
                if (TextUtils.isEmpty(taskId)) {
                    taskId = getUploadTaskId(file.getMsgId());
                    uploadTaskIds.put(file.getMsgId(), taskId);
                }
            }
        }
        return files;
    }

    @Override
    protected List<TransferItem> toFileItems(List<DentryEntity> files) {
        List<TransferItem> feeds = super.toFileItems(files);
        // Blocks the calling thread until the transmit query emits. This must not run on the main
        // thread.
        List<ITransmitTaskInfo> downloadTasks = TransmitManager.queryBuilder()
                .byTag(conversationId)
                .queryInfo()
                .toBlocking().first();
        // Each row takes the first task with the same md5. Rows with no match keep the status that
        // super.toFileItems gave them.
        for (TransferItem feed : feeds) {
            for (ITransmitTaskInfo info : downloadTasks) {
                // TransferItem keeps the md5 in its localPath field (see createTransmitFile), so
                // the md5 is compared against it. When an md5 matches, the item's url is pointed
                // at the local copy.
                if (info.getMd5().equals(feed.getLocalPath())) {
                    feed.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
                    feed.setUrl(info.getLocalPath());
                    break;
                }
            }
        }
        return feeds;
    }

    @Override
    protected void onFilesLoaded(FileListData data) {
        // Task observation starts only while loading has not finished.
        if (!data.isFinished()) {
            // start observing upload tasks that are not observed yet
            for (Map.Entry<String, String> entity : uploadTaskIds.entrySet()) {
                // Keys are message ids and values are task ids, so path holds a task id here, and
                // transmittingPaths is keyed by task id as well.
                String path = entity.getValue();
                if (!TextUtils.isEmpty(path)) {
                    if (!transmittingPaths.contains(path)) {
                        // A task with no cached entry is left out of transmittingPaths, so it is
                        // tried again on the next load.
                        boolean success = observeTask(path);
                        if (success) transmittingPaths.add(path);
                    }
                }
            }
        }
    }

    /**
     * Reads the "taskId_upload" extra of the given message in the current conversation. It returns
     * null when the conversation or the message is missing, and otherwise whatever the extra
     * holds.
     */
    private String getUploadTaskId(String mid) {
        String taskId = null;
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            ISDPMessage msg = conversation.getMessageById(mid);
            if (msg != null) {
                taskId = msg.getExtraValue("taskId_upload");
            }
        }
        return taskId;
    }

    /**
     * Starts observing the cached upload task; false when there is no such task.
     */
    boolean queryLocalPathById(String taskId) {
        return observeTask(taskId);
    }

    private boolean observeTask(String taskId) {
        boolean canBeObserved = false;
        IAsyncTask<ITransmitTaskInfo> task = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask();
        // When no cached task is found nothing is subscribed, and false tells the caller it may
        // try again later.
        if (task == null) {
            canBeObserved = false;
        } else {
            // Updates are delivered on the main thread because the subscriber touches the view.
            Subscription s = (task.getBean()).asObservable().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TransmitTaskSubscriber(this, taskId, task));
            subscriptions.add(s);
            canBeObserved = true;
        }
        return canBeObserved;
    }

    /**
     * Builds an item for the current user's upload. localPath carries the md5, url carries the
     * real path, and startTime carries the uploader uid.
     */
    protected TransferItem createTransmitFile(UploadRecord file) {
        // The display name is derived from the local path. The status and size set below are
        // defaults that emptyFileItems overwrites for the rows it keeps.
        String path = file.getLocalPath();
        String name = FileDownloadUtil.getFileName(path);
        TransferItem feed = new TransferItem();
        feed.setFileName(name);
        feed.setStartTime(IMGlobalVariable.getCurrentUid());
        feed.setLocalPath(file.getMd5());
        feed.setDirection(TransferDirection.UPLOAD);
        feed.setUrl(path);
        feed.setStatus(TransmitStatus2.TRANSMITTING);
        feed.setCurrentSize(file.getSize());
        return feed;
    }

    @Override
    protected List<TransferItem> emptyFileItems(List<UploadRecord> files) {
        List<TransferItem> feedList = new ArrayList<>();
        for (UploadRecord file : files) {
            TransferItem feed = createTransmitFile(file);
            if (feed != null) {
                // Starts out as transmitting. Each branch below narrows this using the message
                // status first and the task status second.
                feed.setStatus(TransmitStatus2.TRANSMITTING);
                // The conversation is looked up again for each record.
                IConversation conversation = _IMManager.instance.getConversation(conversationId);
                if (conversation != null) {
                    ISDPMessage msg = conversation.getMessageById(file.getMsgId());
                    if (msg != null) {
                        // A sent message wins over any cached task state.
                        if (msg.getStatus() == MessageStatus.SEND_SUCCESS) {
                            feed.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
                        } else {
                            // Example: a message with status SEND_FAIL whose extra names a cached
                            // task in PAUSE gives TRANSMITTING. The same task in any status
                            // outside the five listed below gives TRANSMIT_FAIL.
                            ITransmitTaskInfo task = null;
                            String taskId = msg.getExtraValue("taskId_upload");
                            if (!TextUtils.isEmpty(taskId)) {
                                task = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedInfo();
                            }
                            if (task != null) {
                                TransmitStatus status = task.getTransmitStatus();
                                if (status == TransmitStatus.SUCCESS) {
                                    feed.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
                                } else if (status == TransmitStatus.TRANSMITTING || status == TransmitStatus.WAIT || status == TransmitStatus.PAUSE || status == TransmitStatus.STOP) {
                                    feed.setStatus(TransmitStatus2.TRANSMITTING);
                                } else {
                                    feed.setStatus(TransmitStatus2.TRANSMIT_FAIL);
                                }
                            } else {
                                // With no cached task, only a message that is still sending counts
                                // as in progress. Every other message status counts as failed.
                                if (msg.getStatus() == MessageStatus.SEND_SENDING) {
                                    feed.setStatus(TransmitStatus2.TRANSMITTING);
                                } else {
                                    feed.setStatus(TransmitStatus2.TRANSMIT_FAIL);
                                }
                            }
                        }
                        // Every kept row gets these values whichever branch ran: the record's size
                        // as the current size, a total size of 0 and an empty task id.
                        feed.setCurrentSize(file.getSize());
                        feed.setTotalSize(0L);
                        feed.setTaskId("");
                        // Items whose conversation or message is missing are dropped rather than
                        // shown.
                        feedList.add(feed);
                    }
                }
            }
        }
        return feedList;
    }

    @Override
    public void onItemClicked(String localfile) {
        // The upload of the picked local file runs on an io thread, and GroupFileUploadSubscriber
        // receives the result on the main thread.
        Observable.create(new GroupFileUploadOnSubscribe(this, localfile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupFileUploadSubscriber(this));
    }

    @Override
    public void showDetail(TransferItem file) {
        // Uses the same threading as onItemClicked: RetryUploadOnSubscribe runs for the given row
        // on an io thread, and UploadResultSubscriber receives the result on the main thread.
        Observable.create(new RetryUploadOnSubscribe(this, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadResultSubscriber(this));
    }

    /**
     * Called from init. Each call starts a new GroupLoader run, and whatever it emits reaches
     * GroupLoadSubscriber.
     */
    protected void showEmptyResult() {
        // No observeOn is set, so GroupLoadSubscriber receives its callbacks on the io thread.
        Observable.create(new GroupLoader(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new GroupLoadSubscriber(this));
    }
}
