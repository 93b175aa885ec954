/*
 * Converts chat messages of several kinds into MapScriptable collection records and sends them to
 * the collection store. buildScriptable picks a builder by message type: picture, audio, video and
 * plain file records draw their file source through putFileFields, link and article messages share
 * buildLinkScriptable, and forwarded-bundle messages go through buildAssociateScriptable, which
 * uses buildAssociateUrl for its link. A null result means the type is unsupported or no usable
 * data was found. collect adds icon, source id and display flag, then an asynchronous display-name
 * lookup feeds ScriptableSaveSubscriber, which sets the title and saves.
 */
package com.nd.module_im.im.forward;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/**
 * 会话收藏消息管理器
 * 根据SDK消息生成MapScriptable消息对象
 */
public enum ChatCollectionMessageManager {
    INSTANCE;

    /**
     * 通过SDK消息，获取MapScriptable消息对象
     *
     * @param msg 需要解析成收藏数据的消息
     * @return 收藏数据，如果null则不支持消息类型或文件数据为空
     */
    public MapScriptable buildScriptable(final ISDPMessage msg) {
        // Remains null for a null message or a type no branch matches. The branches are tested in
        // order, so a message implementing several of these interfaces is handled by the first one
        // it matches.
        MapScriptable scriptableMsg = null;

        if (msg != null) {
            if (msg instanceof ITextMessage) { // text message
                scriptableMsg = this.buildTextScriptable((ITextMessage) msg);
            } else if (msg instanceof IPictureMessage) { // image message
                scriptableMsg = this.buildPictureScriptable((IPictureMessage) msg);
            } else if (msg instanceof IAudioMessage) { // voice message
                scriptableMsg = this.buildAudioScriptable((IAudioMessage) msg);
            } else if (msg instanceof IVideoMessage) { // video message
                scriptableMsg = this.buildVideoScriptable((IVideoMessage) msg);
            } else if (msg instanceof IFileMessage) { // file message
                scriptableMsg = this.buildFileScriptable((IFileMessage) msg);
            } else if (msg instanceof ILinkMessage) { // link message
                // Link fields are passed one by one so articles can reuse the same builder; the PC
                // url becomes link_web and getFrom becomes source.
                ILinkMessage linkMessage = (ILinkMessage) msg;
                scriptableMsg = this.buildLinkScriptable(
                        linkMessage.getUrl(),
                        linkMessage.getPcUrl(),
                        linkMessage.getTitle(),
                        linkMessage.getSummary(),
                        linkMessage.getFrom(),
                        linkMessage.getPictureFile()
                );
            } else if (msg instanceof IArticleMessage) { // article message
                ArrayList<ArticleItem> items = ((IArticleMessage) msg).getItems();
                // An article with no items yields null; otherwise only the first item is
                // collected, its href serving as both the mobile and the PC link, with no source.
                if (items == null || items.isEmpty()) {
                    return scriptableMsg;
                }

                ArticleItem item = items.get(0);
                scriptableMsg = this.buildLinkScriptable(
                        item.href,
                        item.href,
                        item.title,
                        item.summary,
                        null,
                        item.getImg()
                );
            } else if (msg instanceof IAssociateMessage) { // associate message
                scriptableMsg = this.buildAssociateScriptable((IAssociateMessage) msg);
            }
        }

        return scriptableMsg;
    }

    /**
     * 文本消息
     *
     * @param msg 文本消息
     * @return MapScriptable对象
     */
    private MapScriptable buildTextScriptable(@NonNull final ITextMessage msg) {
        // Text records hold content_type TEXT and the text as given, with no check for an empty
        // text.
        MapScriptable scriptableMsg = new MapScriptable();

        scriptableMsg.put("content_type", "TEXT");
        scriptableMsg.put("text", msg.getText());

        return scriptableMsg;
    }

    /**
     * 把文件消息文件属性存储至MapScriptable对象里
     *
     * @param scriptableMsg 目标对象
     * @param file          SDP文件对象
     */
    private MapScriptable putFileFields(MapScriptable scriptableMsg, ISDPFile file) {
        if (scriptableMsg == null || file == null) {
            return null;
        }

        // md5, local_Path, dentryId 优先顺序存储
        if (!TextUtils.isEmpty(file.getMd5())) {
            scriptableMsg.put("md5", file.getMd5());
        } else if (!TextUtils.isEmpty(file.getPath()) && new File(file.getPath()).exists()) {
            scriptableMsg.put("local_path", file.getPath());
        } else if (!TextUtils.isEmpty(file.getUrl())) {
            scriptableMsg.put("dentryId", file.getUrl());
        } else {
            Logger.e("SDPFile", "get file collection content fail, file data is empty");
            return null;
        }

        scriptableMsg.put("filename", file.getName());
        scriptableMsg.put("mime", file.getMimeType());
        scriptableMsg.put("size", file.getFilesize());

        return scriptableMsg;
    }

    /**
     * 图片消息
     *
     * @param msg 图片消息
     * @return MapScriptable对象
     */
    private MapScriptable buildPictureScriptable(@NonNull final IPictureMessage msg) {
        MapScriptable scriptableMsg = new MapScriptable();
        // The original picture supplies the source and size; putFileFields returns null for a null
        // file, so the width and height reads below run only with a file present.
        IPictureFile pictureFile = msg.getOriPicture();
        scriptableMsg = this.putFileFields(scriptableMsg, pictureFile);
        if (scriptableMsg == null || scriptableMsg.isEmpty()) {
            return null;
        }

        // A missing or empty name is replaced by a random UUID plus ".jpg" so the collected image
        // still has a file name.
        if (!scriptableMsg.containsKey("filename") ||
                TextUtils.isEmpty(String.valueOf(scriptableMsg.get("filename")))) {
            scriptableMsg.put("filename", UUID.randomUUID() + ".jpg");
        }

        // 文件尺寸属性
        scriptableMsg.put("width", pictureFile.getWidth());
        scriptableMsg.put("height", pictureFile.getHeight());

        // 消息类型
        scriptableMsg.put("content_type", "IMAGE");

        return scriptableMsg;
    }

    /**
     * 视频消息
     *
     * @param msg 视频消息
     * @return MapScriptable对象
     */
    private MapScriptable buildVideoScriptable(@NonNull final IVideoMessage msg) {
        MapScriptable scriptableMsg = new MapScriptable();
        IVideoFile videoFile = msg.getVideoFile();
        scriptableMsg = this.putFileFields(scriptableMsg, videoFile);
        if (scriptableMsg == null || scriptableMsg.isEmpty()) {
            return null;
        }

        // 时长属性
        scriptableMsg.put("dura", msg.getVideoFile().getDuration());

        // 消息类型
        scriptableMsg.put("content_type", "VIDEO");

        return scriptableMsg;
    }

    /**
     * 音频消息
     *
     * @param msg 音频消息
     * @return MapScriptable对象
     */
    private MapScriptable buildAudioScriptable(@NonNull final IAudioMessage msg) {
        MapScriptable scriptableMsg = new MapScriptable();
        scriptableMsg = this.putFileFields(scriptableMsg, msg.getAudioFile());
        if (scriptableMsg == null || scriptableMsg.isEmpty()) {
            return null;
        }

        // Audio gets the same fallback name rule as pictures, with ".amr" as the suffix.
        if (!scriptableMsg.containsKey("filename") ||
                TextUtils.isEmpty(String.valueOf(scriptableMsg.get("filename")))) {
            scriptableMsg.put("filename", UUID.randomUUID() + ".amr");
        }

        // 时长属性
        scriptableMsg.put("dura", msg.getAudioFile().getDuration());

        // 消息类型
        scriptableMsg.put("content_type", "AUDIO");

        return scriptableMsg;
    }

    /**
     * 非图片、视频、音频文件
     *
     * @param msg 文件消息
     * @return MapScriptable对象
     */
    private MapScriptable buildFileScriptable(@NonNull final IFileMessage msg) {
        MapScriptable scriptableMsg = new MapScriptable();
        // Generic files keep only what putFileFields wrote: the source key, filename, mime and
        // size.
        scriptableMsg = this.putFileFields(scriptableMsg, msg.getFile());
        if (scriptableMsg == null || scriptableMsg.isEmpty()) {
            return null;
        }

        // 消息类型
        scriptableMsg.put("content_type", "FILE");

        return scriptableMsg;
    }

    /**
     * 链接消息（包括article消息）
     *
     * @param link    链接
     * @param linkWeb PC端打开链接
     * @param title   标题
     * @param summary 内容摘要
     * @param source  来源（网站或公众号名称）
     * @param picFile 封面信息
     * @return MapScriptable对象
     */
    private MapScriptable buildLinkScriptable(String link, String linkWeb, String title, String summary, String source, IPictureFile picFile) {
        MapScriptable scriptableMsg = new MapScriptable();

        if (!TextUtils.isEmpty(link)) {
            scriptableMsg.put("link", link);
        }

        if (!TextUtils.isEmpty(linkWeb)) {
            scriptableMsg.put("link_web", linkWeb);
        }

        // summary(如果有)对应"text"，title(如果有)对应"link_title";否则，如果title有，则title也对应"text"。
        if (!TextUtils.isEmpty(summary)) {
            scriptableMsg.put("text", summary);
        }
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summary)) {
                scriptableMsg.put("text", title);
            } else {
                scriptableMsg.put("link_title", title);
            }
        }

        if (!TextUtils.isEmpty(source)) {
            scriptableMsg.put("source", source);
        }

        // 封面信息
        if (picFile != null) {
            // Cover numbers are stored as strings through String.valueOf, unlike the numeric
            // width, height and size the file builders store.
            String val = picFile.getMimeType();
            if (!TextUtils.isEmpty(val)) {
                scriptableMsg.put("img_mime", val);
            }

            val = String.valueOf(picFile.getWidth());
            scriptableMsg.put("img_width", val);

            val = String.valueOf(picFile.getHeight());
            scriptableMsg.put("img_height", val);

            val = String.valueOf(picFile.getFilesize());
            scriptableMsg.put("img_size", val);

            val = picFile.getName();
            if (!TextUtils.isEmpty(val)) {
                scriptableMsg.put("img_alt", val);
            }

            /**
             *  MD5优先存储的优先级高于url, dentryId
             *  url, dentryId 都取自url字段，可以称之为 fakeDentryId。存储时，如果其前缀含有'http://'或者'https://'，其值会被封装以url字段；否则去掉'dentry://'前缀后放入dentryid字段。
             */
            String md5 = picFile.getMd5();
            String fakeDentryId = picFile.getUrl();
            if (!TextUtils.isEmpty(md5)) {
                scriptableMsg.put("md5", md5);
            } else if (!TextUtils.isEmpty(fakeDentryId)) {
                if (fakeDentryId.startsWith("http://") || fakeDentryId.startsWith("https://")) {
                    scriptableMsg.put("url", fakeDentryId);
                } else {
                    String dentryId = fakeDentryId;
                    if (fakeDentryId.startsWith("dentry://")) {
                        dentryId = fakeDentryId.replace("dentry://", "");
                    }

                    scriptableMsg.put("dentryid", dentryId);
                }
            }
        }

        // 消息类型
        if (!scriptableMsg.isEmpty()) {
            scriptableMsg.put("content_type", "LINK");
        } else {
            scriptableMsg = null;
        }

        return scriptableMsg;
    }

    /**
     * 合成转发消息的传参
     *
     * @param fsmsg 合成转发消息
     */
    public String buildAssociateUrl(IAssociateMessage fsmsg) {
        StringBuffer sourceId = new StringBuffer();
        sourceId.append("com.nd.social.im_").append(fsmsg.getConversationId()).append("_").append(fsmsg.getMsgId());

        String title = Uri.encode(fsmsg.getTitle());
        String summary = Uri.encode(fsmsg.getSummary());
        String content = "?content=" + Uri.encode(fsmsg.getRawMessage());
        String sourceString = "&sourceId=" + sourceId.toString();
        return "cmp://com.nd.social.im/multiforwardmsg" + content + sourceString;
    }

    /**
     * 合成转发消息
     *
     * @param fsmsg 合成转发消息
     * @return MapScriptable对象
     */
    private MapScriptable buildAssociateScriptable(@NonNull final IAssociateMessage fsmsg) {
        MapScriptable scriptableMsg = new MapScriptable();

        // The link is put with no condition, so this record is non-empty and reaches the LINK tag
        // below.
        String link = this.buildAssociateUrl(fsmsg);
        scriptableMsg.put("link", link);

        // summary(如果有)对应"text"，title(如果有)对应"link_title";否则，如果title有，则title也对应"text"。
        String summery = fsmsg.getSummary();
        if (!TextUtils.isEmpty(summery)) {
            scriptableMsg.put("text", summery);
        }
        String title = fsmsg.getTitle();
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(summery)) {
                scriptableMsg.put("text", title);
            } else {
                scriptableMsg.put("link_title", title);
            }
        }

        // 封面信息
        IPictureFile pictureFile = fsmsg.getImg();
        if (pictureFile != null) {
            String val = pictureFile.getMimeType();
            if (!TextUtils.isEmpty(val)) {
                scriptableMsg.put("img_mime", val);
            }

            val = String.valueOf(pictureFile.getWidth());
            scriptableMsg.put("img_width", val);

            val = String.valueOf(pictureFile.getHeight());
            scriptableMsg.put("img_height", val);

            val = String.valueOf(pictureFile.getFilesize());
            scriptableMsg.put("img_size", val);

            val = pictureFile.getName();
            if (!TextUtils.isEmpty(val)) {
                scriptableMsg.put("img_alt", val);
            }

            String md5 = pictureFile.getMd5();
            String fakeDentryId = pictureFile.getUrl();
            if (!TextUtils.isEmpty(md5)) {
                scriptableMsg.put("md5", md5);
            }
            if (!TextUtils.isEmpty(fakeDentryId)) {
                scriptableMsg.put("dentryId", fakeDentryId);
            }
        }

        // 消息类型
        if (!scriptableMsg.isEmpty()) {
            scriptableMsg.put("content_type", "LINK");
        } else {
            scriptableMsg = null;
        }

        return scriptableMsg;
    }

    /**
     * 向收藏工具发送收藏消息数据
     *
     * @param context 调用的上下文环境
     * @param msg     需要收藏的消息
     */
    public void collect(@NonNull final Context context,
                        @NonNull final ISDPMessage msg,
                        final boolean tagViewEnable) {

        // A null message, or a record buildScriptable could not build, ends here with a log entry
        // and nothing is saved.
        if (msg == null) {
            Logger.w("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }

        MapScriptable scriptableMsg = INSTANCE.buildScriptable(msg);
        if (scriptableMsg == null || scriptableMsg.isEmpty()) {
            Logger.e("ChatCollectionMessageManager", "The collection content from massage is empty");
            return;
        }

        // 群组头像
        String iconPath;

        // Group messages take the group avatar for the conversation's chatter URI, falling back to
        // the sender when the conversation is not found; one-to-one messages use the sender's own
        // entity type. A null avatar is stored as an empty string.
        if (MessageUtils.isGroupMessage(msg)) {
            IConversation iConversation = _IMManager.instance.getConversation(msg.getConversationId());
            String uri = iConversation!=null?iConversation.getChatterURI():msg.getSender();
            iconPath = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, uri);
        } else {
            iconPath = AvatarManger.instance.getDisplayUri(MessageEntity.getType(msg.getSender()), msg.getSender());
        }
        iconPath = iconPath != null ? iconPath : "";
        scriptableMsg.put("icon", iconPath);

        // sourceId
        StringBuffer sourceId = new StringBuffer();
        // Same id pattern as buildAssociateUrl, for example "com.nd.social.im_c1_42".
        sourceId.append("com.nd.social.im_").append(msg.getConversationId()).append("_").append(msg.getMsgId());
        scriptableMsg.put("source_id", sourceId.toString());

        // 是否显示
        scriptableMsg.put("tagview_enable", tagViewEnable);

        //获取显示名后保存至收藏（异步）
        ContactCacheType cacheType = CommonUtils.getContactCacheTypeFromUri(msg.getSender());
        // Saving happens in the subscriber once the sender's display name is emitted; it adds
        // title to this same map, so every field above must be put before subscribing.
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(cacheType, msg.getSender())
                .subscribe(new ScriptableSaveSubscriber(this, msg, scriptableMsg, context));
    }
}
