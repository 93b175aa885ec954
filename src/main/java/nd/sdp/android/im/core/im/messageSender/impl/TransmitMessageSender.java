/*
 * Sends messages that carry a file by uploading the file first and then handing the message to the
 * core operator for delivery. sendMessage saves the message once, checks the network, marks it as
 * sending and passes it to sendWithUpload. sendWithUpload either sends at once or builds an upload
 * chain on the io scheduler. That chain first assembles an UploadEntity (entity group id, md5,
 * local path, file name and type), then flat-maps it into the message's own upload observable.
 * Failures while assembling the entity mark the message SEND_FAIL and reach the subscriber as
 * errors.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TransmitMessageSender implements IMessageSender {
    protected static final String TAG = "TransmitMessageSender";
    /**
     * Extra key whose presence marks a message as already stored in the database, so a resend of
     * the same message does not save it again; the same string is also used as the stored value.
     */
    public static final String KEY = "SAVE_DB";

    @Override
    public void sendMessage(@NonNull SDPMessageImpl msg, @NonNull final ConversationImpl conversationImpl) {

        // Packing happens before anything else, so the save and the send below both work on the
        // packed message.
        msg.packMessage();


        // 第一次发送时保存到数据
        String key = msg.getExtraValue(KEY);
        // The marker is added to the message before saveMessage, so the stored record already
        // carries it and later calls with the same message skip this block.
        if (TextUtils.isEmpty(key)) {
            // 标志为已保存
            msg.addExtValue(KEY, KEY, false);
            MessageSearchDb.saveMessage(msg);
        }

        // Without a network the message stays saved but is marked SEND_FAIL right away, and no
        // upload or send is attempted.
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, msg, conversationImpl);
            return;
        }

        IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, msg, conversationImpl);

        PictureKeyTableOperator.savePictureKey(msg);

        SDPFileImpl uploadFile = msg.getUploadFile();
        // The cast assumes every message routed to this sender is a BaseTransmitMessageImpl; any
        // other type throws ClassCastException here.
        sendWithUpload((BaseTransmitMessageImpl) msg, conversationImpl, uploadFile);
    }

    /**
     * 先上传，后发送
     */
    void sendWithUpload(@NonNull final BaseTransmitMessageImpl finalMsg, @NonNull final ConversationImpl conversationImpl, SDPFileImpl uploadFile) {
        // A message with no file to upload goes straight to the core operator.
        if (uploadFile == null) {
            _IMManager.instance.getCoreOperator().sendMessage(finalMsg);
            return;
        }
        // The file is linked back to its message before any upload work starts.
        uploadFile.setMessage(finalMsg);

        // On a resend after a finished upload, the file is not uploaded again and only the message
        // itself is sent.
        if (finalMsg.isUploadSuccess()) {
            _IMManager.instance.getCoreOperator().sendMessage(finalMsg);
        } else {
            // The upload chain runs on the io scheduler, so this method returns at once and
            // nothing waits for the upload result here.
            final Observable<IUploadTaskInfo> observable = createUploadObservable(finalMsg, conversationImpl, uploadFile).subscribeOn(Schedulers.io());
            RxJavaUtils.safeSubscribe(observable);
        }
    }

    Observable<IUploadTaskInfo> createUploadObservable(@NonNull final BaseTransmitMessageImpl finalMsg, @NonNull final ConversationImpl conversationImpl, SDPFileImpl uploadFile) {
        // Each UploadEntity built below becomes the message's own upload observable; if the entity
        // step errors, flatMap never calls this function and the error passes through.
        return createUploadEntityObservable(finalMsg, conversationImpl, uploadFile).flatMap(new Func1<UploadEntity, Observable<IUploadTaskInfo>>() {
            @Override
            public Observable<IUploadTaskInfo> call(UploadEntity uploadEntity) {
                return finalMsg.getUploadObservable(uploadEntity, conversationImpl);
            }
        });
    }

    @NonNull
    private Observable<UploadEntity> createUploadEntityObservable(final BaseTransmitMessageImpl finalMsg, @NonNull final ConversationImpl conversationImpl, final SDPFileImpl uploadFile) {
        return Observable.create(new Observable.OnSubscribe<UploadEntity>() {
            @Override
            public void call(Subscriber<? super UploadEntity> subscriber) {
                // A failure to resolve the id ends the chain: the message is marked SEND_FAIL, the
                // error goes to the subscriber, and no entity is emitted.
                String entityGroupId = null;
                try {
                    entityGroupId = resolveEntityGroupId(conversationImpl);
                } catch (Exception e) {
                    e.printStackTrace();
                    IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, finalMsg, conversationImpl);
                    subscriber.onError(e);
                    return;
                }
                UploadEntity entity = new UploadEntity();

                entity.setEntityGroupId(entityGroupId);
                File fileForUpload = uploadFile.getFileForUpload();
                // An md5 already known to the file wins; fillMd5 computes one from the file
                // content only when this is empty.
                entity.setMd5(uploadFile.getMd5());
                if (fileForUpload != null) {
                    entity.setLocalPath(fileForUpload.getAbsolutePath());
                    fillMd5(entity, fileForUpload);
                    entity.setFileName(fileForUpload.getName());
                }
                // An upload needs at least a local path or an md5; with neither, the message fails
                // in the same way as an unresolved group id.
                if (TextUtils.isEmpty(entity.getLocalPath()) && TextUtils.isEmpty(entity.getMd5())) {
                    IMException e = new IMException("can't upload a file has neither md5 nor local path");
                    e.printStackTrace();
                    IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, finalMsg, conversationImpl);
                    subscriber.onError(e);
                } else {
                    // A name taken from the local file is kept, because fillFileName only fills an
                    // empty name.
                    fillFileName(entity, uploadFile);
                    entity.setFileType(uploadFile.getFileType());
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                }

            }
        });
    }

    /**
     * Name order is the name already set from the local file, then the file object's own name,
     * then a random UUID. For example, with no names and mime type jpg the result is a name such
     * as <uuid>.jpg; an empty mime type gives the bare UUID.
     */
    private void fillFileName(UploadEntity entity, SDPFileImpl uploadFile) {
        if (TextUtils.isEmpty(entity.getFileName())) {
            // 如果设置了文件名字则使用该文件名否则使用uuid做为文件名
            if (!TextUtils.isEmpty(uploadFile.getName())) {
                entity.setFileName(uploadFile.getName());
            } else {
                String uuid = UUID.randomUUID().toString();
                // 设置了后缀名则拼接上后缀名
                String mimeType = uploadFile.getMimeType();
                entity.setFileName(TextUtils.isEmpty(mimeType) ? uuid: uuid + "." + mimeType);
            }
        }
    }

    /**
     * Computes the md5 of the file content only when none is set. If reading or hashing fails, the
     * md5 stays unset and the later check relies on the local path alone.
     */
    private void fillMd5(UploadEntity entity, File fileForUpload) {
        if (TextUtils.isEmpty(entity.getMd5())) {
            try {
                String md5 = MD5ArithmeticUtils.getFileEncryptString(fileForUpload);
                entity.setMd5(md5);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    final String resolveEntityGroupId(@NonNull ConversationImpl conversationImpl) throws Exception {
        String entityGroupId = conversationImpl.getEntityGroupId();
        if (TextUtils.isEmpty(entityGroupId)) {
            String conversationId = conversationImpl.getConversationId();
            P2PEntityGroup group = P2PEntityGroupCom.getP2PEntityGroupByConversation(conversationId);
            if (group != null && group.getGid() != 0) {
                entityGroupId = group.getGid() + "";
                // 设置到会话和数据库
                conversationImpl.setEntityGroupId(entityGroupId);
                ConversationDbOperator.saveOrUpdateConversation(conversationImpl);
            } else {
                throw new IMException("get entity group info failed:" + conversationId);
            }
        }
        return entityGroupId;
    }
}
