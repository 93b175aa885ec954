/*
 * Builds and reads an associate message, which bundles several forwarded messages into one entry
 * with a title, summary, time range, source entity type, optional preview image and resource id.
 * The bundled entries live in messageList. packMessage and setMessageList write their ids to the
 * MSG_ID_LIST extra value as a comma-separated string. unpackMessage, getMessageList and
 * getMessageListObservable rebuild the list from the message database through
 * removeCachedExtraValue. While sending, getUploadFile hands out the first bundled file not yet
 * uploaded, doSuccssOnSub marks that same entry done, and isUploadSuccess turns true once no entry
 * is pending.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.conversation.IMSDKConversationUtils;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.core.utils.cloneUtils.ObjectCloner;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlSerializable;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 关联消息的消息体
 */
@XmlSerializable(root = "associate")
public class AssociateMessageImpl extends BaseTransmitMessageImpl implements ICSFileUploadListener
        ,IAssociateMessage {
    @Clonable
    @XmlAttribute(name = "title", parent = "associate", tag = "associate")
    private String title;
    @Clonable
    @XmlAttribute(parent = "associate", tag = "summary")
    private String summary;
    @Clonable
    @XmlAttribute(name = "start-time", parent = "associate", tag = "associate")
    private long startTime;
    @Clonable
    @XmlAttribute(name = "end-time", parent = "associate", tag = "associate")
    private long endTime;
    /**
     * Holds the preview image in XML form. getImg and setImg convert it to and from IPictureFile.
     */
    @Clonable
    @XmlObject(parent = "associate", tag = "img")
    private AssociateImg img;
    @Clonable
    @XmlAttribute(name = "rid", parent = "associate", tag = "associate")
    private String rid;
    @Clonable
    @XmlAttribute(name = "entity-type", parent = "associate", tag = "associate")
    private int entityType;
    /**
     * Kept out of Java serialization by transient. A null value means the list has not been loaded
     * yet or was cleared through setMessageList(null).
     */
    @Clonable
    transient ForwardMessageList messageList;

    public AssociateMessageImpl() {
        contentType = ContentType.ASSOCIATE.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        // Entries are checked in order, and those without a message are skipped. The first file
        // whose entry is not flagged as uploaded is returned. doSuccssOnSub flags exactly that
        // entry, so successive calls move through the files one at a time.
        if(messageList == null || ArrayUtils.isEmpty(messageList.messages)) {
            return null;
        }
        for (ForwardMessage message : messageList.messages) {
            SDPMessageImpl sdp = (SDPMessageImpl) message.getMessage();
            if(sdp==null){
                continue;
            }
            SDPFileImpl file = sdp.getUploadFile();
            if ((file != null)&&!message.isUploadSuccess()) {
                return file;
            }
        }
        return null;
    }

    @Override
    @Nullable
    public IPictureFile  getImg() {
        if(img == null) {
            return null;
        }
        // A new PictureFileImpl is built on every call, so changes made to the returned object
        // never reach img.
        PictureFileImpl p = new PictureFileImpl();
        p.setUrl(img.src);
        p.setMimeType(img.mime);
        p.setWidth(img.width);
        p.setHeight(img.height);
        p.setMd5(img.md5);
        return p;
    }
    public void setImg(IPictureFile imgFileInfo){
        // A null argument leaves the current img in place rather than clearing it.
        if(imgFileInfo != null) {
            img = new AssociateImg();
            img.height = imgFileInfo.getHeight();
            img.width = imgFileInfo.getWidth();
            img.md5 = imgFileInfo.getMd5();
            img.src = imgFileInfo.getUrl();
            img.mime = imgFileInfo.getMimeType();
        }
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public int getSourceEntityType() {
        return entityType;
    }


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }


    @Override
    public void unpackMessage(@NonNull SDPMessageImpl source) {
        super.unpackMessage(source);
        // The MSG_ID_LIST id string, looked up in the local database, takes priority. Only when it
        // is empty does this fall back to the JSON resource extra, which Jackson parses into a
        // ForwardMessageBeanList. A parse failure is printed and leaves messageList unchanged.
        String ids = source.getExtraValue("MSG_ID_LIST");
        if(!TextUtils.isEmpty(ids)) {
            removeCachedExtraValue(ids);
        } else {
            String resource = source.getExtraValue("AssociateMessageImpl_resource");
            if(!TextUtils.isEmpty(resource)) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    ForwardMessageBeanList list = mapper.readValue(resource, ForwardMessageBeanList.class);
                    messageList = new ForwardMessageList();
                    messageList.messages.addAll(IMSDKConversationUtils.getForwardMessages(list, 0));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Ids containing UN_FORWARD or UN_CHOSE_FORWARD are placeholders, not database ids. They are
     * taken out before the lookup and put back at their first positions. For example, with
     * "a,UN_FORWARD,b" the lookup uses a and b, and the placeholder stays at index 1.
     * Entries follow the stored id order; ids whose message is no longer found are skipped.
     */
    private void removeCachedExtraValue(String ids) {
        List<String> messageIdList = new ArrayList<>();
        Collections.addAll(messageIdList, ids.split(","));
        Map<Integer, String> unForward = new ArrayMap<>();
        int idx = 0;
        for (Iterator<String> i = messageIdList.iterator();i.hasNext();) {
            String id = i.next();
            if(id.contains("UN_FORWARD")||id.contains("UN_CHOSE_FORWARD")) {
                i.remove();
                // idx counts every token, including the removed ones. This makes each key the
                // token's position in the original comma-split string.
                unForward.put(idx, id);
            }
            idx++;
        }
        List<ISDPMessage> messageList = MessageDbOperator.getMessageByIds(messageIdList);
        Map<String, ISDPMessage> messageMap = new ArrayMap<>();
        for (ISDPMessage message : messageList) {
            // The map is keyed by local message id, so database results can be matched back to the
            // split tokens whatever order the query returns them in.
            messageMap.put(message.getLocalMsgID(), message);
        }
        // The previous list is discarded and replaced, not merged.
        AssociateMessageImpl.this.messageList =  new ForwardMessageList();
        idx = 0;
        // The original string is split again, instead of reusing messageIdList, so that idx lines
        // up with the unForward keys. A duplicated id yields one entry per occurrence, all sharing
        // the same message object.
        for (String id : ids.split(",")) {
            ForwardMessage forwardMessage = new ForwardMessage();
            if (unForward.containsKey(idx++)) {
                forwardMessage.setCustomType(id);
                AssociateMessageImpl.this.messageList.messages.add(forwardMessage);
                continue;
            }
            ISDPMessage message = messageMap.get(id);
            if (message == null) {
                continue;
            }
            forwardMessage.setMessage(message);
            AssociateMessageImpl.this.messageList.messages.add(forwardMessage);
            // Besides filling the entry's details, this may set this message's preview image from
            // the first picture or video.
            copyMessageInfo(this, forwardMessage, (SDPMessageImpl)message);
        }
    }

    @Override
    public void packMessage() {
        super.packMessage();
        if(messageList != null) {
            // Entries without a message contribute their custom type, which lets placeholders
            // survive a round trip. For example, messages a and b around an UN_FORWARD entry give
            // "a,UN_FORWARD,b". An empty list writes an empty string, which unpackMessage treats
            // as absent.
            StringBuilder builder = new StringBuilder();
            List<ForwardMessage> list = messageList.messages;
            for(int i = 0; i < list.size(); i++) {
                ForwardMessage fm = list.get(i);
                if(i != 0) {
                    builder.append(",");
                }
                String id = fm.getMessage() == null ? fm.getCustomType() : fm.getMessage().getLocalMsgID();
                builder.append(id);
            }
            addToExtraValueMap("MSG_ID_LIST", builder.toString());
        }
    }

    @Override
    public ForwardMessageList getMessageList() {
        // When nothing is loaded yet, this loads from MSG_ID_LIST on the calling thread. It can
        // still return null if that extra is empty. Otherwise it returns a new container holding
        // the same entries, so adding or removing entries in the result does not affect this
        // message, though the entries themselves are shared.
        if(this.messageList == null) {
            saveInBackground();
            return messageList;
        } else {
            ForwardMessageList list = new ForwardMessageList();
            list.messages.addAll(this.messageList.messages);
            return list;
        }
    }

    /**
     * Unlike getMessageList, an already loaded list is emitted as the stored object itself, not a
     * copy. Otherwise loading happens at subscription time, on whatever thread subscribes, and the
     * emitted value may be null.
     */
    @Override public Observable<ForwardMessageList> getMessageListObservable() {
        if(messageList != null){
            return Observable.just(messageList);
        }
        return Observable.<ForwardMessageList>create(new Observable.OnSubscribe<ForwardMessageList>() {
            @Override public void call(Subscriber<? super ForwardMessageList> subscriber) {
                saveInBackground();
                subscriber.onNext(messageList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Loads synchronously through removeCachedExtraValue. When the extra is empty it does nothing
     * and leaves messageList as it was.
     */
    final void saveInBackground() {
        String messageIds = getExtraValue("MSG_ID_LIST");
        if(!TextUtils.isEmpty(messageIds)) {
            removeCachedExtraValue(messageIds);
        }
    }

    public void setMessageList(ForwardMessageList list) {
        // The caller's entries are copied into a new container, so later changes to the caller's
        // list do not leak in. MSG_ID_LIST is rewritten the same way packMessage does it. Passing
        // null clears the field but leaves the old MSG_ID_LIST, so a later getMessageList reloads
        // from it.
        if(list == null) {
            messageList = null;
        } else {
            messageList =  new ForwardMessageList();
            messageList.messages.clear();
            List<ForwardMessage> messages = list.messages;
            messageList.messages.addAll(messages);
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < messages.size(); i++) {
                ForwardMessage fm = messages.get(i);
                if(i != 0) {
                    builder.append(",");
                }
                String id = fm.getMessage() == null ? fm.getCustomType() : fm.getMessage().getLocalMsgID();
                builder.append(id);
            }
            addToExtraValueMap("MSG_ID_LIST", builder.toString());
        }
    }

    /**
     * MSG_ID_LIST is not written here; packMessage or getRawMessage does that later. Each entry
     * that carries a message goes through copyMessageInfo, which also picks the preview image.
     */
    @NonNull
    public static AssociateMessageImpl newInstance(@NonNull List<ForwardMessage> messageList,
                                                  long startTime, long endTime, String titleTag, String summaryTag, int entityType) {
        AssociateMessageImpl associateMessage = new AssociateMessageImpl();
        associateMessage.messageList = new ForwardMessageList();
        associateMessage.messageList.messages.addAll(messageList);

        associateMessage.startTime = startTime;
        associateMessage.endTime = endTime;
        associateMessage.title = titleTag;
        associateMessage.summary = summaryTag;
        associateMessage.entityType = entityType;
        for (ForwardMessage fm : messageList) {
            SDPMessageImpl sdp = (SDPMessageImpl) fm.getMessage();

            if (null != sdp) {
                copyMessageInfo(associateMessage, fm, sdp);
            }
        }
        return associateMessage;
    }

    /**
     * An image is only chosen while none is set, so the first picture or video in the list wins. A
     * GIF smiley picture returns early: it still becomes the preview, but its entry is not flagged
     * as pending. For a video, the preview comes from the thumbnail of sdp cast to
     * VideoMessageImpl, so a VideoFileImpl upload file must come from that class.
     */
    private static void copyMessageInfo(AssociateMessageImpl messageImpl, ForwardMessage forwardMessage,
                                        SDPMessageImpl sdp) {
        SDPFileImpl file = sdp.getUploadFile();
        forwardMessage.setContent(sdp.getSendContent());
        forwardMessage.setTime(sdp.getTime());
        forwardMessage.setConversationId(sdp.getConversationId());
        forwardMessage.setMsgId(sdp.getMsgId());
        forwardMessage.setSender(sdp.getSender());
        if(null != file) {
            if(messageImpl.getImg() == null) {
                if (file instanceof PictureFileImpl) {
                    messageImpl.setImg((IPictureFile) file);
                    if (((PictureFileImpl)file).isGifSmiley()) {
                        return;
                    }
                } else if(file instanceof VideoFileImpl) {
                    messageImpl.setImg(((VideoMessageImpl) sdp).getThumb());
                }
            }
            // Flagging the entry as not uploaded makes getUploadFile offer this file later, and
            // isUploadSuccess returns false until it is done.
            forwardMessage.setIsUploadSuccess(false);
        }
        forwardMessage.setContent(sdp.getSendContent());
    }


    @NonNull
    public static AssociateMessageImpl clone(@NonNull IAssociateMessage impl) {
        return (AssociateMessageImpl)ObjectCloner.partialClone(impl);
    }

    @Override
    public String getRawMessage() {
        // When rawMessage is empty, packMessage runs first, which also refreshes MSG_ID_LIST; then
        // whatever rawMessage now holds is returned.
        if(TextUtils.isEmpty(rawMessage)) {
            packMessage();
        }
        return rawMessage;
    }

    @Override
    protected void doSuccssOnSub() {
        // Only the first pending entry with a file is flagged before the loop stops. This matches
        // the entry getUploadFile returned, so each sub-upload success advances by exactly one
        // file.
        if(messageList == null || ArrayUtils.isEmpty(messageList.messages)) {
            return;
        }
        for (ForwardMessage message : messageList.messages) {
            SDPMessageImpl sdp = (SDPMessageImpl) message.getMessage();
            if(sdp == null) {
                continue;
            }
            SDPFileImpl file = sdp.getUploadFile();
            if ((file != null)&&!message.isUploadSuccess()) {
                message.setIsUploadSuccess(true);
                break;
            }
        }
    }

    @Override
    public boolean isUploadSuccess() {
        // Returns true when there is no list or every entry's flag is set. A single pending entry
        // makes it false.
        if(messageList == null || ArrayUtils.isEmpty(messageList.messages)) {
            return true;
        }
        for (ForwardMessage forwardMessage : messageList.messages) {
            if(!forwardMessage.isUploadSuccess()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void checkSearchText() {
        // String concatenation turns a null title or summary into the text "null".
        searchText = title+"\r\n"+summary;
    }


    @Override
    public boolean equals(Object object) {
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Clonable
    @XmlSerializable(root = "img")
    public static final class AssociateImg implements Serializable {
        @XmlAttribute(name = "md5", parent = "img",tag = "img")
        public String md5;
        @XmlAttribute(name = "src", parent = "img",tag = "img")
        public String src;
        @XmlAttribute(name = "mime", parent = "img",tag = "img")
        public String mime;
        @XmlAttribute(name = "width", parent = "img",tag = "img")
        public int width;
        @XmlAttribute(name = "height", parent = "img",tag = "img")
        public int height;

        public AssociateImg() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }


}
