/*
 * Static factory methods that each return a new message creator for one kind of message, with a
 * single builder call on a fresh creator instance. Most methods pass their arguments straight
 * through to that creator. cloneMessage and the list-based createAssociateMessage check their
 * inputs first and throw IMException before any creator or cloner is touched. All three picture
 * methods mark their creator to send in order. parseFromString and cloneMessage return messages
 * rather than creators: one from raw text, the other as a copy of an existing message.
 */
package nd.sdp.android.im.sdk.im.message;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageBuilder.AssociateMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.AudioMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.BoxMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.ControlMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.DispatchEventMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.FileMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.LinkMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.PictureMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.PspEventMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.RichMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SmileyMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.SyncMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.TelMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.TextMessageCreator;
import nd.sdp.android.im.core.im.messageBuilder.VideoMessageCreator;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/**
 * 消息生成器的工厂类
 */
public class MessageFactory {

    // 构造一个文字消息的创建器
    public static IMessageCreator createTextMessage(String text) {
        return new TextMessageCreator().text(text);
    }

    // 构造一个音频消息的创建器
    public static IMessageCreator createAudioMessage(String filePath) throws IMException {
        return new AudioMessageCreator().fromPath(filePath);
    }

    // 在获得音频md5后构造器一个音频消息的创建器
    public static IMessageCreator createAudioMessageByMd5(@NonNull MessageAudioInfo messageAudioInfo) throws IMException {
        return new AudioMessageCreator().fromFileInfo(messageAudioInfo);
    }

    // 构造一个文件消息的创建器
    public static IMessageCreator createFileMessage(@NonNull String filePath) throws IMException {
        return new FileMessageCreator().fromPath(filePath);
    }

    // 在获得文件md5后构造一个文件消息的创建器
    public static IMessageCreator createFileMessageByMd5(@NonNull MessageFileInfo messageFileInfo) throws IMException {
        return new FileMessageCreator().fromFileInfo(messageFileInfo);
    }

    // 构造一个图片消息的创建器
    public static IMessageCreator createPictureMessage(String filePath, boolean isOri) throws IMException {
        // The picture creator is flagged to send in order, so ordering applies to every picture
        // message built by this factory.
        return new PictureMessageCreator().fromPath(filePath, isOri).setIsSendInOrder(true);
    }

    /**
     * Same as the two-argument form with isOri fixed to false.
     */
    public static IMessageCreator createPictureMessage(String filePath) throws IMException {
        return new PictureMessageCreator().fromPath(filePath, false).setIsSendInOrder(true);
    }

    // 在获得图片md5后构造一个图片消息的创建器
    public static IMessageCreator createPictureMessageByMd5(@NonNull MessagePictureInfo info) throws IMException {
        // Also flagged to send in order, like the path-based picture creators.
        return new PictureMessageCreator().fromFileInfo(info).setIsSendInOrder(true);
    }

    //构造一个同步消息的创建器
    public static IMessageCreator createSyncMessage(String text) {
        return new SyncMessageCreator().text(text);
    }

    //构造一个双方结束会话时的提示消息
    public static IMessageCreator createTelMessage(String end) {
        return new TelMessageCreator().text(end);
    }

    //从原始文本中获取消息，如果失败返回为null（兼容性处理）
    public static ISDPMessage parseFromString(String text) {
        // Delegates entirely to SDPMessageImpl, so the null-on-failure behaviour described above
        // comes from there.
        return SDPMessageImpl.parseFromString(text);
    }

    // 创建不带类型参数的控制消息的创建器。
    public static IMessageCreator createControlMessage(ControlType type) {
        return new ControlMessageCreator().fromType(type);
    }

    //构造带类型参数的控制消息的创建器
    public static IMessageCreator createControlMessageWitherParams(ControlType type, Map<String, String> param) {
        // Unlike createControlMessage, the parameter map is handed on with the type.
        return new ControlMessageCreator().fromTypeWithParam(type, param);
    }

    // 创建一个消息名称为 "[PSP]"+message + "-" + param 的PSP消息。
    public static IMessageCreator createPspEventMessage(String message, String param) {
        return new PspEventMessageCreator().fromEvent(message, param);
    }



    // 创建一个文本消息内容的创建器
    public static IMessageCreator createBoxMessage(String text) {
        return new BoxMessageCreator().text(text);
    }

    // 构造一个连接消息的创建器
    public static IMessageCreator createLinkMessage(String title, String desc, IPictureFile picFile, String linkUrl, String linkTitle, String linkDesc) {
        return new LinkMessageCreator().from(title, desc, picFile, linkUrl, linkTitle, linkDesc);
    }

    // 构造一个视频消息的创建器
    public static IMessageCreator createVideoMessage(@NonNull MessageVideoInfo videoInfo, @NonNull MessagePictureInfo info) throws IMException {
        return new VideoMessageCreator().fromFileInfo(videoInfo, info);
    }

    /**
     * Path-based counterpart of the info-based video creator; isAutoUpload is passed through
     * unchanged.
     */
    public static IMessageCreator createVideoMessage(String path, String thumPath, boolean isAutoUpload) throws IMException {

        return new VideoMessageCreator().fromPath(path, thumPath, isAutoUpload);
    }

    /**
     * Only title and event are annotated non-null; param may be null.
     */
    public static IMessageCreator createDispatchEventMessage(@NonNull String title, @NonNull String event, String param) {
        return new DispatchEventMessageCreator().fromEvent(title, event, param);
    }

    /**
     * All eight source attributes are forwarded as given; none is checked here.
     */
    public static IMessageCreator createSmileyMessage(String fileMd5, String fileId, String name, String path, String originUrl, int type, int size, boolean isAutoUpload) throws IMException {
        return new SmileyMessageCreator().fromSrc(fileMd5, fileId, name, path, originUrl, type, size, isAutoUpload);
    }

    public static ISDPMessage cloneMessage(ISDPMessage originMsg) throws IMException {
        // A null message is rejected here, so the cloner is only ever called with a real message.
        if (originMsg == null) {
            throw new IMException("original message must not be null");
        } else {
            return ObjectCloner.partialClone(originMsg);
        }
    }

    public static IMessageCreator createAssociateMessage(List<ForwardMessage> forwardMessageList,
                                                         long assoId, long insertTime, String title, String summary, int num) throws
            IMException {
        // The list must hold at least two forwarded messages: null or one entry throws, two
        // entries pass. The checks run in order, so a short list is reported before a null title
        // or summary.
        if (forwardMessageList == null || forwardMessageList.size() < 2) {
            throw new IMException("the size of forward message list must more than 1");
        } else if (title == null) {
            throw new IMException("the title of forward message can't be null");
        } else if (summary == null) {
            throw new IMException("the summary of forward message can't be null");
        } else if (assoId < 1 || insertTime < 1 || assoId > insertTime) {
            throw new IMException("time less than 1 or startTime bigger than endTime");
        } else {
            return new AssociateMessageCreator().fromForwardMessages(forwardMessageList, assoId, insertTime, title, summary, num);
        }
    }

    /**
     * Builds the associate creator from a serialized form instead of a message list, with none of
     * the checks above.
     */
    public static IMessageCreator createAssociateMessage(String serializedString) throws IMException{
        return new AssociateMessageCreator().fromSerializedString(serializedString);
    }

    /**
     * The rich content string is passed to the creator without any checks.
     */
    public static IMessageCreator createRichMessage(String content){
        return new RichMessageCreator().fromContent(content);
    }
}
