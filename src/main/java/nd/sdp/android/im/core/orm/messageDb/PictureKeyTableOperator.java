/*
 * Keeps a "pictures" table in the default IM database with one PictureKeyMessage row per picture
 * or video message, which getPictureKeyList reads back per conversation with an optional
 * PictureKeyFilter. Saving goes from savePictureKey or savePictureKeyWithoutTransaction to
 * getPictureKeyByMessage, then to buildPictureKey or buildVideoPictureKey, and a null key means
 * nothing is written. Recalled messages, smiley pictures, and messages without a local id or their
 * needed files produce no row. Rows are removed by conversation or by matching the message's local
 * id inside pictureId, and resetPictureKeyConversationId rewrites the conversation id on existing
 * rows. Most methods only print DbException; those that take a DbUtils throw it so they can run
 * inside the caller's database work.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public final class PictureKeyTableOperator {
    public static final String PRE_SMILEY = "smiley://";

    private PictureKeyTableOperator() {

    }



    /**
     * Table name passed to every read, write and delete in this class.
     */
    public static String getPictureKeyTableName() {
        return "pictures";
    }

    /**
     * Deletes picture keys and reports whether a delete was issued. With a null message it clears
     * every row of conversationId. With a message it deletes rows whose pictureId contains the
     * message's local id (SQL LIKE '%id%') across all conversations, provided one of the two
     * conversation ids is non-empty. A message not flagged for picture-key saving, a null message
     * with an empty id, and a DbException all give false.
     */
    public static boolean deletePictureKey(SDPMessageImpl message, String conversationId, boolean isExisted) {
        if (null != message && !message.isSavePictureKey())
            return false;
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (TextUtils.isEmpty(conversationId)
                && null == message) {
            return false;
        }
        try {
            WhereBuilder whereBuilder;
            if (null == message) {
                whereBuilder = WhereBuilder.b("conversationId", "=", conversationId);
            } else {
                if (TextUtils.isEmpty(conversationId) && TextUtils.isEmpty(message.getConversationId())
                        ) {
                    return false;
                }

                whereBuilder = WhereBuilder.b("pictureId", "like", "%" + message.getLocalMsgID() + "%");

            }
            dbUtils.delete(PictureKeyMessage.class, whereBuilder, PictureKeyTableOperator.getPictureKeyTableName());
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Narrower variant that runs on a caller's DbUtils: it matches both the message's conversation
     * id and its local id inside pictureId, and lets DbException propagate; a null or unflagged
     * message returns false.
     */
    public static boolean deletePictureKey(SDPMessageImpl message, DbUtils dbUtils) throws DbException {
        if (null == message || !message.isSavePictureKey())
            return false;

        dbUtils.delete(PictureKeyMessage.class, WhereBuilder.b("conversationId", "=", message.getConversationId()).and("pictureId", "like", "%" + message.getLocalMsgID() + "%"), PictureKeyTableOperator.getPictureKeyTableName());
        return true;
    }

    /**
     * Loads all picture keys of one conversation sorted on time, then keeps only the entries the
     * filter accepts; with no filter or no rows, the list is returned as read. A DbException
     * yields null, so callers must handle null as well as an empty list.
     */
    @Nullable
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, PictureKeyFilter pictureKeyFilter) {
        List<PictureKeyMessage> pictureKeyMessageList;
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        try {
            pictureKeyMessageList = dbUtils.findAll(Selector.from(PictureKeyMessage.class, getPictureKeyTableName())
                    .where("conversationId", "=", conversationId).orderBy("time", false), getPictureKeyTableName());
            if (pictureKeyFilter != null && pictureKeyMessageList != null && !pictureKeyMessageList.isEmpty()) {
                List<PictureKeyMessage> fiterList = new ArrayList<PictureKeyMessage>();
                for (PictureKeyMessage pictureKeyMessage : pictureKeyMessageList) {
                    if (pictureKeyFilter.isValid(pictureKeyMessage)) {
                        fiterList.add(pictureKeyMessage);
                    }
                }
                pictureKeyMessageList = fiterList;
            }
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        return pictureKeyMessageList;
    }


    /**
     * Saves or updates the key for one message on the default IM database. The message must be a
     * non-null SDPMessageImpl, because it is cast before anything else is checked; unflagged
     * messages and messages that yield no key are skipped.
     */
    public static void savePictureKey(ISDPMessage messageImpl) {
        if (!((SDPMessageImpl) messageImpl).isSavePictureKey()) {
            return;
        }
        PictureKeyMessage pictureKeyMessage = getPictureKeyByMessage(messageImpl);
        // createDefaultIM is called again for the write, so this check only guards against it
        // returning null.
        if (pictureKeyMessage != null && IMDbUtils.createDefaultIM() != null) {
            try {
                IMDbUtils.createDefaultIM().saveOrUpdate(pictureKeyMessage, getPictureKeyTableName());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Writes the key through saveOrUpdateWithNoTransaction on the given connection, leaving
     * transaction control to the caller; unlike savePictureKey, it does not check
     * isSavePictureKey, and DbException reaches the caller.
     */
    public static void savePictureKeyWithoutTransaction(ISDPMessage messageImpl, DbUtils dbUtils) throws DbException {
        if (messageImpl == null || dbUtils == null)
            return;
        PictureKeyMessage pictureKeyMessage = getPictureKeyByMessage(messageImpl);
        if (pictureKeyMessage != null) {
            dbUtils.saveOrUpdateWithNoTransaction(pictureKeyMessage, PictureKeyTableOperator.getPictureKeyTableName());
        }
    }


    /**
     * Chooses how to build the key from the message type: pictures go to buildPictureKey, videos
     * go to buildVideoPictureKey, and anything else gives null. The message is cast to
     * SDPMessageImpl to read its recall flag, so other ISDPMessage types fail there.
     */
    public static PictureKeyMessage getPictureKeyByMessage(ISDPMessage message) {
        if (message == null) {
            return null;
        }
        int flag = ((SDPMessageImpl) message).getRecallFlag();
        // Received recalls and successful recalls get no key, so recalled media stays out of the
        // table.
        if(flag == RecallFlag.RECALL_RECEIVED.getValue() || flag == RecallFlag.RECALL_SUCCESS.getValue()){
            return null;
        }
        PictureKeyMessage pictureKey = null;

        if (message instanceof PictureMessageImpl) {
            pictureKey = PictureKeyTableOperator.buildPictureKey((PictureMessageImpl) message);
        } else if (message instanceof VideoMessageImpl) {
            pictureKey = PictureKeyTableOperator.buildVideoPictureKey((VideoMessageImpl) message);
        }
        return pictureKey;
    }


    /**
     * Builds a key from the original picture, identified by the local message id.
     */
    private static PictureKeyMessage buildPictureKey(PictureMessageImpl pictureMessage) {
        PictureKeyMessage pictureKeyMessage = null;
        if ((pictureMessage != null) && (!TextUtils.isEmpty(pictureMessage.getLocalMsgID()))) {

            // Before building, any existing rows whose pictureId contains this message's id are
            // deleted, so saving again replaces rather than adds; this delete runs even when no
            // new key ends up built, as with no original picture or a smiley.
            deletePictureKey(pictureMessage, pictureMessage.getConversationId(), true);
            PictureFileImpl pictureFile = pictureMessage.getOriPicture();
            if (pictureFile != null) {
                String pictureFileUrl = pictureFile.getUrl();
                boolean isSmiley = !TextUtils.isEmpty(pictureFileUrl) && pictureFileUrl.startsWith("smiley://");

                if (!isSmiley) {
                    pictureKeyMessage = new PictureKeyMessage();
                    String pictureId = pictureMessage.getLocalMsgID();
                    String url = pictureFileUrl;
                    String localPath = pictureFile.getLocalPath();
                    // The stored path prefers the local file and falls back to getPath when the
                    // local path is empty or no file exists there.
                    if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                        localPath = pictureFile.getPath();
                    }

                    long size = pictureFile.getFilesize();
                    String md5 = pictureFile.getMd5();
                    String name = pictureFile.getName();

                    pictureKeyMessage.setPictureId(pictureId);
                    pictureKeyMessage.setUrl(url);
                    pictureKeyMessage.setConversationId(pictureMessage.getConversationId());
                    pictureKeyMessage.setTime(pictureMessage.getTime());
                    pictureKeyMessage.setName(name);
                    pictureKeyMessage.setPath(localPath);
                    // The original URL and path double as the thumbnail URL and path, so picture
                    // rows carry no separate thumbnail.
                    pictureKeyMessage.setThumb(url);
                    pictureKeyMessage.setThumbPath(localPath);
                    pictureKeyMessage.setSize(size);
                    pictureKeyMessage.setMd5(md5);
                    // hasOrigin is stored as 1 for a full image and 0 otherwise.
                    pictureKeyMessage.setHasOrigin(pictureFile.isFullImage()?1:0);
                }
            }
        }
        return pictureKeyMessage;
    }

    /**
     * True when IMFileUtils.getExtensionName returns "mp4" in any letter case; an empty extension
     * gives false.
     */
    public static boolean isVideo(String pictureId) {
        String ext = IMFileUtils.getExtensionName(pictureId);
        return !TextUtils.isEmpty(ext) && ext.equalsIgnoreCase("mp4");
    }

    /**
     * Same test as isVideo, for "gif".
     */
    public static boolean isGif(String pictureId) {
        String ext = IMFileUtils.getExtensionName(pictureId);
        return !TextUtils.isEmpty(ext) && ext.equalsIgnoreCase("gif");
    }

    /**
     * 构建一个可用于表存储的videoMsg对象
     *
     * @param videoMessageImpl videoMsgImpl对象
     */
    private static PictureKeyMessage buildVideoPictureKey(VideoMessageImpl videoMessageImpl) {
        // Null is returned when the message, its local id, its thumbnail or its video file is
        // missing; the video file is cast to VideoFileImpl.
        PictureKeyMessage pictureKeyMsg = null;
        if (videoMessageImpl == null) {
            return pictureKeyMsg;
        }
        String pictureId = videoMessageImpl.getLocalMsgID();
        if (TextUtils.isEmpty(pictureId)) {
            return pictureKeyMsg;
        }
        PictureFileImpl thumb = videoMessageImpl.getThumb();
        VideoFileImpl videoFileImpl = (VideoFileImpl) videoMessageImpl.getVideoFile();
        if (thumb == null || videoFileImpl == null) {
            return pictureKeyMsg;
        }
        pictureKeyMsg = new PictureKeyMessage();
        pictureKeyMsg.setPictureId(pictureId);
        //thumb
        pictureKeyMsg.setThumb(thumb.getUrl());
        // Thumbnail URL and path come from the thumbnail picture, while url, name, path, size and
        // md5 describe the video file itself.
        pictureKeyMsg.setThumbPath(thumb.getPath());

        //videoFile
        pictureKeyMsg.setUrl(videoFileImpl.getUrl());

        String name = videoFileImpl.getName();
        if (TextUtils.isEmpty(name)) {
            // A video with no name gets the local id plus ".mp4"; e.g. the id "m1" gives "m1.mp4".
            name = pictureId + ".mp4";
        }

        pictureKeyMsg.setName(name);

        String path = videoFileImpl.getLocalPath();
        if (TextUtils.isEmpty(path)) {
            // The local path is used when non-empty, otherwise getPath; unlike pictures, the
            // file's existence is not checked.
            path = videoFileImpl.getPath();
        }
        pictureKeyMsg.setPath(path);
        pictureKeyMsg.setSize(videoFileImpl.getFilesize());
        pictureKeyMsg.setMd5(videoFileImpl.getMd5());
        //other
        pictureKeyMsg.setConversationId(videoMessageImpl.getConversationId());
        pictureKeyMsg.setTime(videoMessageImpl.getTime());

        return pictureKeyMsg;
    }


    /**
     * 重置pictureKey的conversationId
     *
     * @param lowerCaseConversationId oldConversationId
     * @param conversationId          newConversationId
     */
    public static void resetPictureKeyConversationId(String lowerCaseConversationId, String conversationId) {
        // Rewrites the conversationId column from the old value to the new one on every matching
        // row, with both values quote-escaped; failures are only printed.
        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                dbUtils.execNonQuery("update " + getPictureKeyTableName() + " set " + "conversationId" + " = '" + escapeQuotes(conversationId) + "' where " +
                        "conversationId" + " = '" + escapeQuotes(lowerCaseConversationId) + "'");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * 过滤器接口,在获取数据库储存的图片信息时使用,可以用于过滤出特定类型的图片
     */
    public interface PictureKeyFilter {
        /**
         * 返回该图片是否有效
         *
         * @param pictureKeyMessage 图片Message
         * @return 是否有效
         */
        boolean isValid(PictureKeyMessage pictureKeyMessage);
    }
}
