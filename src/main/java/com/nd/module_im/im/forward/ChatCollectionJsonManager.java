/*
 * Turns a chat video message into a JSON collection record and hands it to the collection store.
 * toJson is the entry point and yields a record only for video messages; buildVideoJson nests a
 * thumbnail node and a video node, each given one source key by putFileJson. collect then adds
 * icon, source id and display flag, and the title is added later by JsonSaveSubscriber once the
 * sender's display name arrives, so every other field must be in place before the subscribe call.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import org.json.JSONObject;

/**
 * 会话收藏消息管理器
 * 根据SDK消息生成JSONObject消息对象
 */
public enum ChatCollectionJsonManager {
    INSTANCE;

    /**
     * 通过SDK消息，获取JSONObject消息对象
     *
     * @param msg 需要解析成收藏数据的消息
     * @return 收藏数据，如果null则不支持消息类型或文件数据为空
     */
    public JSONObject toJson(final ISDPMessage msg) throws Exception {
        // Stays null for a null message or any type other than IVideoMessage, so callers read null
        // as nothing to collect.
        JSONObject json = null;

        if (msg != null) {
            if (msg instanceof IVideoMessage) { // video message
                json = this.buildVideoJson((IVideoMessage) msg);
            }
        }

        return json;
    }

    /**
     * 视频消息
     *
     * @param msg 视频消息
     * @return JSONObject对象
     */
    private JSONObject buildVideoJson(@NonNull final IVideoMessage msg) throws Exception {
        JSONObject json = null;

        IPictureFile thumb = msg.getThumb();
        IVideoFile videoFile = msg.getVideoFile();

        // Both files are required, since the record has a capture node from the thumbnail and a
        // video node from the video file; a missing one yields null instead of a half-built
        // record.
        if (thumb == null || videoFile == null) {
            return json;
        }

        JSONObject jsonRoot = new JSONObject();
        jsonRoot.put("content_type", "VIDEO");

        /******************** content-begin****************************/
        JSONObject jsonContent = new JSONObject();
        /******************** capture *********************/

        // 缩略图
        JSONObject captureJson = new JSONObject();
        // putFileJson returns null when the thumbnail has no md5, no existing local file and no
        // url, and the whole record is then dropped.
        captureJson = this.putFileJson(captureJson, thumb);
        if (captureJson == null) {
            return json;
        }

        // 缩略图尺寸属性
        captureJson.put("mime", thumb.getMimeType());
        captureJson.put("width", thumb.getWidth());
        captureJson.put("height", thumb.getHeight());
        captureJson.put("alt", thumb.getName());
        captureJson.put("size", thumb.getFilesize());

        // The capture node ends up as one source key plus mime, width, height, alt and size, for
        // example {md5, mime, width, height, alt, size}.
        jsonContent.put("capture", captureJson);

        /******************** capture *********************/

        /******************** video *********************/

        // 视频
        JSONObject videoJson = new JSONObject();
        // Unlike the thumbnail, the video node carries only its source key; mime, duration, size
        // and dimensions go on the enclosing content node.
        videoJson = this.putFileJson(videoJson, videoFile);
        if (videoJson == null) {
            return json;
        }
        jsonContent.put("video", videoJson);

        // 文件尺寸属性
        jsonContent.put("mime", videoFile.getMimeType());
        jsonContent.put("dura", videoFile.getDuration());
        jsonContent.put("size", videoFile.getFilesize());

        jsonContent.put("width", videoFile.getWidth());
        jsonContent.put("height", videoFile.getHeight());

        /******************** video *********************/

        jsonRoot.put("content", jsonContent);
        /******************** content-end ****************************/

        return jsonRoot;
    }

    /**
     * 把文件消息文件属性存储至JSONObject对象里
     *
     * @param json 片段节点对象
     * @param file SDP文件对象
     * @return 文件片段节点对象
     * @throws Exception
     */
    private JSONObject putFileJson(JSONObject json, ISDPFile file) throws Exception {
        if (json == null || file == null) {
            return null;
        }

        // md5, local_Path, dentryId 优先顺序存储
        if (!TextUtils.isEmpty(file.getMd5())) {
            json.put("md5", file.getMd5());
        } else if (!TextUtils.isEmpty(file.getPath()) && new File(file.getPath()).exists()) {
            json.put("local_path", file.getPath());
        } else if (!TextUtils.isEmpty(file.getUrl())) {
            json.put("dentryId", file.getUrl());
        } else {
            Logger.e("SDPFile", "get file collection content fail, file data is empty");
            return null;
        }

        return json;
    }

    /**
     * 向收藏工具发送收藏消息数据
     * Json版本
     *
     * @param context 调用的上下文环境
     * @param msg     需要收藏的消息
     */
    public void collect(@NonNull final Context context,
                        @NonNull final ISDPMessage msg,
                        final boolean tagViewEnable) throws Exception {
        // A null message returns here despite the annotation; a null from toJson (non-video
        // message or no file source) also ends the call after logging.
        if (msg == null) {
            Logger.w("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }

        JSONObject scriptableMsg = INSTANCE.toJson(msg);
        if (scriptableMsg == null) {
            Logger.e("ChatCollectionMessageManager2", "The collection content from massage is empty");
            return;
        }

        // 群组头像
        String header;
        // Group messages use the group avatar keyed by the conversation's chatter URI, or by the
        // sender when the conversation is not found; other messages use the avatar for the
        // sender's own entity type. A null avatar is stored as an empty string.
        if (MessageUtils.isGroupMessage(msg)) {
            IConversation iConversation = _IMManager.instance.getConversation(msg.getConversationId());
            String uri = iConversation!=null?iConversation.getChatterURI():msg.getSender();
            header = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, uri);
        } else {
            header = AvatarManger.instance.getDisplayUri(MessageEntity.getType(msg.getSender()), msg.getSender());
        }
        header = header != null ? header : "";
        scriptableMsg.put("icon", header);

        // sourceId
        StringBuffer sourceId = new StringBuffer();
        // Example: conversation "c1" and message id "42" give "com.nd.social.im_c1_42".
        sourceId.append("com.nd.social.im_").append(msg.getConversationId()).append("_").append(msg.getMsgId());
        scriptableMsg.put("source_id", sourceId.toString());

        // 是否显示
        scriptableMsg.put("tagview_enable", tagViewEnable);

        //获取显示名后保存至收藏（异步）
        ContactCacheType cacheType = CommonUtils.getContactCacheTypeFromUri(msg.getSender());
        // The record is saved only when the display-name lookup emits a value; the subscriber
        // writes title into this same object, so all fields above must be put before subscribing.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(cacheType, msg.getSender())
                .subscribe(new JsonSaveSubscriber(this, msg, scriptableMsg, context));
    }
}
