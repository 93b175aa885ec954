/*
 * Sends file-bearing messages by uploading their file first and then sending the message.
 * getUploadObservable chooses a target path, a token source and a post-upload registration. It
 * then submits the upload task, records the task id in the message extras, marks the message as
 * sending, and returns a stream filtered by observeUploadResult. That filter routes progress,
 * success and failure to the local callbacks. A successful upload fills the upload file from the
 * returned Dentry, then hands the message to the sender chosen by its content type. The path-based
 * listener callbacks act only when the reported path matches this message's upload file.
 * isAllUploaded and doSuccssOnSub are hooks that subclasses may override.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.common.transmit.request.groupFile.GetGroupFileTokenImpl;
import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.common.transmit.request.groupFile.RegisterGroupFile;
import nd.sdp.android.im.common.transmit.request.normal.GetTokenImpl;
import nd.sdp.android.im.common.transmit.request.normal.RegisterConversationFile;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.file.bean.FileInfo;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 传输message基础类
 */
@Table(name = "messages",
        createTable = "CREATE TABLE IF NOT EXISTS messages ( \"localMsgId\"  varchar(60) PRIMARY KEY not null,\"recall_flag\"  INTEGER,\"ext2\"  TEXT,\"time\"  INTEGER,\"msgId\"  INTEGER NOT NULL,\"rawMessage\"  TEXT,\"inBoxMsgId\"  INTEGER,\"entityGroupType\"  INTEGER,\"contentType\"  varchar(20) not null,\"contentEncoding\"  varchar(20),\"ext_values\"  TEXT,\"isResend\"  INTEGER,\"conversationId\"  varchar(20),\"status\"  INTEGER,\"searchText\"  TEXT,\"wseq\"  INTEGER,\"ext1\"  TEXT,\"replaceId\"  TEXT,\"header\"  TEXT,\"qosflag\"  INTEGER,\"localPath\"  varchar(200),\"isRead\"  INTEGER,\"sender\"  varchar(20),\"isAck\"  INTEGER,\"origin\"  INTEGER,\"msgSeq\"  BIGINT )",
        execAfterTableCreated = "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid);create index index_%s on %s (conversationId,time,isRead)")
public abstract class BaseTransmitMessageImpl extends SDPMessageImpl implements ICSFileUploadListener {

    public BaseTransmitMessageImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /***
     * 获取上传数据结果可观察的Observable
     *
     * @param conversationImpl 会话
     * @return 上传结果可观察的数据
     */
    public Observable<IUploadTaskInfo> getUploadObservable(UploadEntity entity, ConversationImpl conversationImpl) {
        // Both branches below overwrite these defaults, so the empty strings never reach the
        // builder.
        String serviceName = "";
        String toPath = "";

        IGetToken tokenGetter = null;
        IDoAfterTransmit doAfter = null;
        TransmitFileType fileType = entity.getFileType();


        // The file name and type are packed into a FileInfo that the post-upload registration step
        // receives.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setName(entity.getFileName());
        fileInfo.setType(fileType.getType());


        // 群引用
        if (conversationImpl.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue() &&
                fileType == TransmitFileType.FILE) {
            // Only a FILE sent in a group conversation goes to the group share; a file "a.pdf"
            // there gets the path service + "/" + chatterURI + "/gshare/a.pdf", with a group token
            // and group registration.
            serviceName = GroupFileTransmitConfig.getServiceName();
            toPath = serviceName + "/" + conversationImpl.getChatterURI() + "/"
                    + "gshare" + "/" + entity.getFileName();
            final String entryId = conversationImpl.getChatterURI();
            tokenGetter = new GetGroupFileTokenImpl(entryId);
            doAfter = new RegisterGroupFile(conversationImpl.getChatterURI(), fileInfo);
        } else {
            // Every other case, including images in groups or any file in a non-group chat, uses
            // serviceName/entityGroupId/typeName/fileName with a per-conversation token and
            // conversation registration.
            serviceName = TransmitConfig.getServiceName();
            toPath = serviceName + "/" + entity.getEntityGroupId()
                    + "/" + fileType.getName() + "/" + entity.getFileName();
            final String conversationId = conversationImpl.getConversationId();
            tokenGetter = new GetTokenImpl(conversationImpl.getConversationId(), fileType.getType());
            doAfter = new RegisterConversationFile(conversationId, fileInfo);
        }

        final String serName = serviceName;
        // The task uploads from the entity's local path. It passes the entity's md5 to
        // quickTransmitBy, groups by conversation id, and runs doAfter once the upload finishes.
        IUploadTask uploadTask = (IUploadTask) ((IUploadTaskBuilder) TransmitManager
                .taskBuilder(serName)
                .forUpload()
                .doAfterUpload(doAfter)
                .setPublic())
                .fromPath(entity.getLocalPath())
                .getTokenBy(tokenGetter)
                .quickTransmitBy(entity.getMd5())
                .groupBy(conversationImpl.getConversationId())
                .toPath(toPath)
                .build();

        Observable<IUploadTaskInfo> observable;
        try {
            // Any exception from building the stream or submitting the task marks the message
            // SEND_FAIL and returns an error Observable instead of throwing to the caller.
            String taskId = uploadTask.submit();
            // The task id is written to the extras only when none is stored or the stored one
            // differs, so an unchanged id causes no extra write.
            String id = getExtraValue("taskId_upload");
            if (TextUtils.isEmpty(id) || !id.equals(taskId)) {
                this.addExtValue("taskId_upload", taskId, true);
            }
            // The status becomes SENDING only after submit succeeded, before anyone has subscribed
            // to the result stream.
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, this, conversationImpl);

            observable = uploadTask.getBean().asObservable();

        } catch (Exception e) {
            e.printStackTrace();
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, this, conversationImpl);
            return Observable.error(e);
        }
        observable = observeUploadResult(observable);

        return observable;
    }

    /**
     * 关注网盘操作结果
     *
     * @param observable 网盘操作可观察的Observable
     * @return 上传结果关注后的Observable
     */
    private Observable<IUploadTaskInfo> observeUploadResult(Observable<IUploadTaskInfo> observable) {
        // doOnNext sits before takeFirst, so each item's callback runs before the item can reach
        // subscribers. FAIL calls onFail, SUCCESS calls onSuccess with the data, and any other
        // status reports progress.
        return observable.doOnNext(new Action1<IUploadTaskInfo>() {
            @Override
            public void call(IUploadTaskInfo uploadTaskInfo) {
                TransmitStatus status = uploadTaskInfo.getTransmitStatus();
                switch (status) {
                    case FAIL:
                        onFail();
                        break;
                    case SUCCESS:
                        onSuccess(uploadTaskInfo.getData());
                        break;

                    default:
                        onProgress(uploadTaskInfo.getProgress(), uploadTaskInfo.getTotal());
                        break;

                }

            }
        }).doOnError(new Action1<Throwable>() {
            // A stream error is treated as a failed send, marking the message SEND_FAIL.
            @Override
            public void call(Throwable throwable) {
                onFail();
            }
        }).takeFirst(new Func1<IUploadTaskInfo, Boolean>() {
            // Progress items are dropped downstream. The first SUCCESS or FAIL item is emitted and
            // the stream completes, and if neither arrives it completes with nothing.
            @Override
            public Boolean call(IUploadTaskInfo uploadTaskInfo) {
                TransmitStatus status = uploadTaskInfo.getTransmitStatus();
                boolean result;
                switch (status) {
                    case SUCCESS:
                    case FAIL:
                        result = true;
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
    }

    @Override
    public void onSuccess(Dentry dentry, String path) {
        System.out.print("onSuccess:" + path + "," + dentry.getDentryId() + "," + dentry.getINode().getMd5() + "\n");
        ConversationImpl conversation = (ConversationImpl) _IMManager.instance.getConversation(this.getConversationId());
        if (conversation == null) {
            Logger.e("FileMessageImpl", "onSuccess but conversation is null");
            onFail(path, new Exception("onSuccess but conversation is null"));
            return;
        } else {
            if (!removeCachedExtraValue(path)) {
                return;
            }
            // With the default isAllUploaded, the first success marks "upload" as "true";
            // subclasses can delay this until all parts finish.
            if (this.isAllUploaded()) {
                this.addToExtraValueMap("upload", "true");
            }
            SDPFileImpl uploadFile = getUploadFile();

            // An empty md5 in the Dentry leaves any md5 already on the file unchanged.
            if (!TextUtils.isEmpty(dentry.getINode().getMd5())) {
                uploadFile.setMd5(dentry.getINode().getMd5());
            }

            uploadFile.setName(dentry.getName());

            // The hook runs after md5 and name are set but before size and URL, so it sees the old
            // size and URL.
            doSuccssOnSub();
            uploadFile.setFilesize(dentry.getINode().getSize());
            uploadFile.setUrl(dentry.getDentryId().toString());
            //需要移除文件上传监听
            UploadManagerFactory.INSTANCE.getUploadManager(mConversationId).removeUploadListener(BaseTransmitMessageImpl.this);
            //消息发送
            MessageSenderFactory.INSTANCE.getMessageSender(getContentType()).sendMessage(BaseTransmitMessageImpl.this, conversation);

        }
    }

    /**
     * 上传成功
     */
    public void onSuccess(com.nd.smartcan.content.base.bean.Dentry dentry) {
        System.out.print("onSuccess:16842794," + dentry.getDentryId() + "," + dentry.getINode().getMd5() + "\n");
        ConversationImpl conversation = (ConversationImpl) _IMManager.instance.getConversation(this.getConversationId());
        if (conversation == null) {
            Logger.e("FileMessageImpl", "onSuccess but conversation is null");
            onFail();
            return;
        } else {
            if (this.isAllUploaded()) {
                this.addToExtraValueMap("upload", "true");
            }
            SDPFileImpl uploadFile = getUploadFile();

            if (!TextUtils.isEmpty(dentry.getINode().getMd5())) {
                uploadFile.setMd5(dentry.getINode().getMd5());
            }

            uploadFile.setName(dentry.getName());

            doSuccssOnSub();
            uploadFile.setFilesize(dentry.getINode().getSize());
            uploadFile.setUrl(dentry.getDentryId().toString());

            //消息发送
            MessageSenderFactory.INSTANCE.getMessageSender(getContentType()).sendMessage(BaseTransmitMessageImpl.this, conversation);

        }
    }


    @Override
    public void onFail(String path, Exception exception) {
        if (removeCachedExtraValue(path)) {
            IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                    .getConversation(this.getConversationId());
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, this, (ConversationImpl) conversation);
            UploadManagerFactory.INSTANCE.getUploadManager(mConversationId).removeUploadListener(this);
        }
    }


    /**
     * Marks SEND_FAIL unconditionally, with no path check, for the Observable path and
     * missing-conversation cases.
     */
    public void onFail() {
        IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                .getConversation(this.getConversationId());
        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, this, (ConversationImpl) conversation);
    }

    /**
     * 上传进度
     */
    @Override
    public void onProgress(String path, long transmitBytes, long fileSize) {
        // Progress for another file's path is ignored; a match updates both transmitted bytes and
        // total size.
        if (removeCachedExtraValue(path)) {
            SDPFileImpl uploadFile = getUploadFile();
            uploadFile.setTransmitBytes(transmitBytes);
            uploadFile.setFilesize(fileSize);
        }
    }

    /**
     * 上传进度
     */
    public void onProgress(long transmitBytes, long fileSize) {
        SDPFileImpl uploadFile = getUploadFile();
        uploadFile.setTransmitBytes(transmitBytes);
        uploadFile.setFilesize(fileSize);
    }

    /**
     * Despite its name, this only tests ownership and changes nothing. It is true when the path is
     * non-null, an upload file exists, and the path equals that file's path or original path. For
     * example, "/sdcard/a.jpg" matches a file whose original path is "/sdcard/a.jpg".
     */
    private boolean removeCachedExtraValue(String path) {
        if (path != null) {
            SDPFileImpl uploadFile = getUploadFile();
            if (uploadFile == null) {
                Logger.e("FileMessageImpl", "onSuccess but file or path is null");
                return false;
            }
            return path.equals(uploadFile.getPath()) || path.equals(uploadFile.getOriginalPath());
        }

        return false;
    }


    /**
     * 是否全部都上传成功了
     */
    protected boolean isAllUploaded() {
        // Default of true means one successful upload is enough; multi-file subclasses can
        // override it.
        return true;
    }

    protected void doSuccssOnSub() {
    }

    @Override
    public String getSendContent() {
        // packMessage runs on every read, before the inherited send content is returned.
        packMessage();
        return super.getSendContent();
    }

    @Override
    public boolean isNeedAutoResend() {
        boolean isResend = false;
        do {
            //上传成功则无需再上传,直接发送消息
            if (isUploadSuccess()) {
                isResend = true;
                break;
            }

            // Without WiFi an unfinished upload is not retried; for example, on mobile data with
            // the upload pending this returns false.
            if (!NetWorkUtils.isWiFiActive(IMSDKGlobalVariable.getContext())) {
                Log.w("autoResend", "not wifi");
                break;
            }

            SDPFileImpl file = getUploadFile();
            if (file == null) {
                Log.w("autoResend", "can't find upload file");
                break;
            }

            if (!isUploadable(file)) {
                break;
            }

            isResend = true;
        } while (false);

        return isResend;
    }

    protected boolean isUploadable(SDPFileImpl file) {
        //本地文件没有md5，如果文件已经不存在，则无法发送
        if (TextUtils.isEmpty(file.getMd5())) {
            String path = file.getLocalPath();
            if (TextUtils.isEmpty(path)) {
                Log.w("autoResend", "no local path");
                return false;
            }

            File local = new File(path);
            if (!local.exists()) {
                Log.w("autoResend", "file not exists");
                return false;
            }
        }

        return true;
    }


}
