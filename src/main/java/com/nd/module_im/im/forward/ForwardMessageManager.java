/*
 * Builds an SDK message from a loosely typed map that describes forwarded content. createMessage
 * reads content_type and routes to one builder per type. LINK entries whose link starts with the
 * multi-forward cmp URI go to createAssociateMessage instead. The file, audio and picture builders
 * prefer md5-based creation from metadata and otherwise create from an existing local file. Values
 * are read with String.valueOf, so a key mapped to null becomes the text "null", which
 * isNullOrEmpty treats as empty. Failures are logged and return null rather than throwing.
 */
package com.nd.module_im.im.forward;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

/**
 * 要转发的格式（按 content_type 区分） <br>
 * TEXT:  {"text":"要发的内容"} <br>
 * FILE:  {"filename":"plus3.4[rev.3].apk","md5":"c5766309136afbc5ddeceba56c34384b","size":18898318} <br>
 * IMAGE: {"filename":"fruits.jpg","md5":"6b3fac26b46cf2c82ca00fb4e103478d","size":131504,"width":133,"height":72,"mime":"image/jpeg"} <br>
 * AUDIO: {"md5":"5ebfe71fa42f88b319db147bd021af05","dura":2,"size":46474,"dentryId":"5bd98c16-e2a7-4030-9fa8-88bb5ca058e4"} <br>
 * LINK:  {"link":"http://www.baidu.com","title":"百度一下，你就知道","link_web":"http://www.baidu.com","summary":"百度一下你就知道"} <br>
 */
@Deprecated
public enum ForwardMessageManager {
    INSTANCE;

    private ForwardMessageManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Public instance fields of the single enum constant, so callers reach these keys through
     * INSTANCE; the builders below read the map with them.
     */
    public final String textType = "TEXT";
    public final String fileType = "FILE";
    public final String audioType = "AUDIO";
    public final String imageType = "IMAGE";
    public final String videoType = "VIDEO";
    public final String linkType = "LINK";

    public final String contentKey = "content";
    public final String contentTypeKey = "content_type";

    public final String textKey = "text";

    public final String imageKey = "image";
    public final String altKey = "alt";

    public final String fileKey = "file";
    public final String audioKey = "audio";
    public final String md5Key = "md5";
    public final String filenameKey = "filename";
    public final String dentryIdKey = "dentryId";
    public final String localPathKey = "local_path";
    public final String mimeKey = "mime";
    public final String widthKey = "width";
    public final String heightKey = "height";
    public final String durationKey = "dura";
    public final String sizeKey = "size";

    public final String linkKey = "link";
    public final String linkWebKey = "link_web";
    public final String titleKey = "title";
    public final String imgDentryIdKey = "img_dentryid";
    public final String imgMd5Key = "img_md5";
    /** 整个键指的是宽度 */
    public final String imgWidthKey = "img_width";
    /** 整个键指的是高度 */
    public final String imgHeightKey = "img_height";
    public final String imgSizeKey = "img_size";
    public final String summaryKey = "summary";
    public final String fromKey = "from";
    public final String imgLocalPathKey = "img_local_path";
    public final String linkTitleKey = "link_title";
    public final String sourceKey = "source";

    public final String imgMimeKey = "img_mime";
    public final String imgAltKey = "img_alt";
    /**
     * All-lowercase id key that createLinkMessage reads as a fallback when img_dentryid gives
     * nothing.
     */
    public final String dentryIdPlainKey = "dentryid";

    /**
     * Returns null for a null or empty map, a missing type or an unknown type; otherwise the
     * result is whatever the chosen builder returns, which may also be null.
     */
    public ISDPMessage createMessage(Map messageContent) {
        if (messageContent == null || messageContent.isEmpty()) {
            Logger.w("ChatForwardMessageManager", "createMessageByForward fail : param is empty");
            return null;
        }

        // The containsKey test turns a missing key into "" so it is rejected. A key mapped to null
        // instead gives "null", which passes the check, matches no type and ends at the
        // unknown-type warning.
        String contentType = messageContent.containsKey(contentTypeKey)
                ? String.valueOf(messageContent.get(contentTypeKey))
                : "";
        if (TextUtils.isEmpty(contentType)) {
            Logger.w("ChatForwardMessageManager", "createMessageByForward content_type is empty");
            return null;
        }

        if (textType.equals(contentType)) {
            return createTextMessage(messageContent);
        } else if (fileType.equals(contentType)) {
            return createFileMessage(messageContent);
        } else if (audioType.equals(contentType)) {
            return createAudioMessage(messageContent);
        } else if (imageType.equals(contentType)) {
            return createPictureMessage(messageContent);
        } else if (linkType.equals(contentType)) {
            // A missing link gives the string "null", which fails the prefix test, so the entry
            // goes to createLinkMessage.
            String linkContent = String.valueOf(messageContent.get(linkKey));
            if (linkContent != null && linkContent.startsWith("cmp://com.nd.social.im/multiforwardmsg")) {
                return createAssociateMessage(messageContent);
            }

            return createLinkMessage(messageContent);
        }

        Logger.w("ChatForwardMessageManager", "createMessageByForward fail : unkonw message type");
        return null;
    }

    private ISDPMessage createTextMessage(Map messageContent) {
        // isNullOrEmpty also rejects a text value stored as null, which String.valueOf would turn
        // into "null".
        String textString = messageContent.containsKey(textKey) ? String.valueOf(messageContent.get(textKey)) : null;
        if (isNullOrEmpty(textString)) {
            Logger.w("ChatForwardMessageManager", "createTextMessage fail : text is empty");
            return null;
        }

        return MessageFactory.createTextMessage(textString).create();
    }

    /**
     * The md5 route needs md5, filename and a positive size. The local route needs a path to a
     * file that exists. Null is returned when neither succeeds.
     */
    private ISDPMessage createFileMessage(Map messageContent) {
        String md5String = null;
        String nameString = null;
        long sizeInt = 0;
        try {
            md5String = String.valueOf(messageContent.get(md5Key));
            nameString = String.valueOf(messageContent.get(filenameKey));
            // Reads happen in order inside one try. If size is missing, "null" makes parseLong
            // throw, and sizeInt stays 0 while md5 and name are already set. The md5 route is then
            // skipped because of the size check.
            sizeInt = Long.parseLong(String.valueOf(messageContent.get(sizeKey)));
        } catch (Exception e) {
            Logger.w("ChatForwardMessageManager", "createFileMessage fail : " + e.getMessage());
        }

        String pathString = null;
        try {
            // local_path is optional; a missing or null value stays null rather than becoming
            // "null".
            pathString = messageContent.get(localPathKey) != null
                    ? String.valueOf(messageContent.get(localPathKey))
                    : null;
        } catch (Exception e1) {
            Logger.w("ChatForwardMessageManager", "createFileMessage fail : " + e1.getMessage());
        }

        if (!isNullOrEmpty(md5String) && !isNullOrEmpty(nameString) && sizeInt > 0) {
            try {
                MessageFileInfo mcld = new MessageFileInfo();
                mcld.md5 = md5String;
                mcld.name = nameString;
                mcld.size = sizeInt;
                // The local path is passed along even on the md5 route.
                mcld.path = pathString;

                return MessageFactory.createFileMessageByMd5(mcld).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

        // Runs when the metadata is incomplete or md5 creation threw IMException.
        if (!isNullOrEmpty(pathString) && new File(pathString).exists()) {
            try {
                return MessageFactory.createFileMessage(pathString).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private ISDPMessage createAudioMessage(Map messageContent) {
        String pathString = null;
        if (messageContent.containsKey(localPathKey)) {
            pathString = String.valueOf(messageContent.get(localPathKey));
        }

        // 有md5或filename时，先按md5\dentrayId等字段秒传
        String md5String = null;
        String nameString = null;
        int duration = 0;
        long sizeInt = 0;
        String dentrayId = null;

        // Either key sends the map down the md5 route. That route then needs md5, dura, size and
        // dentryId all valid, otherwise it returns null at once without trying local_path. For
        // example, {filename, local_path} with no md5 gives md5 "null" and returns null.
        if (messageContent.containsKey(md5Key) || messageContent.containsKey(filenameKey)) {
            try {
                md5String = String.valueOf(messageContent.get(md5Key));
                // If dura fails to parse, dentryId and size are never read and stay null and 0, so
                // the check below fails.
                duration = Integer.parseInt(String.valueOf(messageContent.get(durationKey)));
                dentrayId = String.valueOf(messageContent.get(dentryIdKey));
                if (messageContent.containsKey(sizeKey)) {
                    String sizeStr = String.valueOf(messageContent.get(sizeKey));
                    // An empty or "null" size becomes 0, which the validation below rejects.
                    sizeInt = isNullOrEmpty(sizeStr) ? 0 : Long.parseLong(sizeStr);
                } else {
                    sizeInt = 0;
                }
                // A provided filename is ignored; the name is always a random UUID with an .amr
                // suffix.
                nameString = UUID.randomUUID() + ".amr";
            } catch (Exception e) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : " + e.getMessage());
            }

            if (isNullOrEmpty(md5String) || duration <= 0 || sizeInt <= 0 || isNullOrEmpty(dentrayId)) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : Sec Transfer parameter is invalid ");
                return null;
            }

            try {
                MessageAudioInfo asd = new MessageAudioInfo();
                asd.md5 = md5String;
                asd.name = nameString;
                asd.duration = duration;
                asd.size = sizeInt;
                asd.dentryId = dentrayId;
                asd.path = pathString;
                return MessageFactory.createAudioMessageByMd5(asd).create();
            } catch (IMException e) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : " + e.getMessage());
            }
        }

        // Reached when neither md5 nor filename is present, or when md5 creation threw
        // IMException.
        if (!isNullOrEmpty(pathString) && new File(pathString).exists()) {
            try {
                return MessageFactory.createAudioMessage(pathString).create();
            } catch (IMException e) {
                Logger.e("ChatForwardMessageManager", "createAudioMessage fail : " + e.getMessage());
            }
        }
        Logger.e("ChatForwardMessageManager", "createAudioMessage fail : Parameter is invalid");
        return null;
    }

    /**
     * Only link is required. Other text fields stay null when absent, and a picture is built only
     * when an image id or image path key is present.
     */
    public ISDPMessage createLinkMessage(Map messageContent) {

        String link = null;
        String linkWeb = null;
        String title = null;
        String summary = null;
        String from = null;
        PictureFileImpl picture = null;

        try {
            if (messageContent.containsKey(linkKey)) {
                link = String.valueOf(messageContent.get(linkKey));
            }

            if (messageContent.containsKey(linkWebKey)) {
                linkWeb = String.valueOf(messageContent.get(linkWebKey));
            }

            if (messageContent.containsKey(titleKey)) {
                title = String.valueOf(messageContent.get(titleKey));
            }

            if (messageContent.containsKey(summaryKey)) {
                summary = String.valueOf(messageContent.get(summaryKey));
            }

            if (messageContent.containsKey(fromKey)) {
                from = String.valueOf(messageContent.get(fromKey));
            }

            if (messageContent.containsKey(imgDentryIdKey) || messageContent.containsKey(imgLocalPathKey)
                    || messageContent.containsKey(dentryIdPlainKey)) {

                String imgDentryId = null;
                String imgLocalPath = null;
                int imgWidth = 0;
                int imgHeight = 0;
                String imgMd5 = null;
                long imgSize = 0;

                if (messageContent.containsKey(imgDentryIdKey)) {
                    imgDentryId = String.valueOf(messageContent.get(imgDentryIdKey));
                }

                // 注意还有一个dentryid
                if (TextUtils.isEmpty(imgDentryId)) {
                    imgDentryId = String.valueOf(messageContent.get(dentryIdPlainKey));
                }

                if (messageContent.containsKey(imgLocalPathKey)) {
                    imgLocalPath = String.valueOf(messageContent.get(imgLocalPathKey));
                }
                if (messageContent.containsKey(imgWidthKey)) {
                    // A bad width, height or size throws before the picture is assigned. The catch
                    // then leaves picture null, but the text fields already read are kept, so the
                    // link message is still built without a picture.
                    imgWidth = Integer.parseInt(String.valueOf(messageContent.get(imgWidthKey)));
                }
                if (messageContent.containsKey(imgHeightKey)) {
                    imgHeight = Integer.parseInt(String.valueOf(messageContent.get(imgHeightKey)));
                }
                if (messageContent.containsKey(imgMd5Key)) {
                    imgMd5 = String.valueOf(messageContent.get(imgMd5Key));
                }
                if (messageContent.containsKey(imgSizeKey)) {
                    imgSize = Long.parseLong(String.valueOf(messageContent.get(imgSizeKey)));
                }

                picture = new PictureFileImpl();
                picture.setUrl(imgDentryId);
                picture.setWidth(imgWidth);
                picture.setHeight(imgHeight);
                picture.setMd5(imgMd5);
                picture.setFilesize(imgSize);
                picture.setPath(imgLocalPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty link means no message; a missing link key leaves link null and lands here.
        if (TextUtils.isEmpty(link)) {
            return null;
        }

        return MessageFactory.createLinkMessage(link, linkWeb, picture, title, summary, from).create();
    }

    /**
     * 多条转发消息
     */
    public ISDPMessage createAssociateMessage(Map messageContent) {
        try {
            String link = String.valueOf(messageContent.get(linkKey));
            if (TextUtils.isEmpty(link)) {
                return null;
            }

            // Takes the query parameters of the cmp link. A non-String content value fails the
            // cast and is caught below, returning null.
            Map queries = ProtocolUtils.parseParam(link);
            String data = (String) queries.get("content");
            if (TextUtils.isEmpty(data)) {
                return null;
            }

            String content = Uri.decode(data);
            return MessageFactory.createAssociateMessage(content).create();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The md5 route needs md5 or filename, positive width and height, and a mime type; otherwise
     * the method falls back to an existing local file.
     */
    public ISDPMessage createPictureMessage(Map messageContent) {
        String md5String = null;
        String nameString = null;
        long sizeInt = 0;
        int widthInt = 0;
        int heightInt = 0;
        String mimeType = null;

        try {
            md5String = String.valueOf(messageContent.get(md5Key));
            nameString = String.valueOf(messageContent.get(filenameKey));
            // Parsed in order: size, then width, then height, then mime. A missing size throws
            // first, leaving width and height at 0 and mime null, so only the local-file fallback
            // can succeed.
            sizeInt = Long.parseLong(String.valueOf(messageContent.get(sizeKey)));
            widthInt = Integer.parseInt(String.valueOf(messageContent.get(widthKey)));
            heightInt = Integer.parseInt(String.valueOf(messageContent.get(heightKey)));
            mimeType = String.valueOf(messageContent.get(mimeKey));
        } catch (Exception e) {
            Logger.e("ChatForwardMessageManager", "createPictureMessage fail : " + e.getMessage());
        }

        String pathString = null;
        try {
            pathString = messageContent.get(localPathKey) != null
                    ? String.valueOf(messageContent.get(localPathKey))
                    : null;
        } catch (Exception e) {
            Logger.e("ChatForwardMessageManager", "createPictureMessage fail : " + e.getMessage());
        }

        // The size is not checked here; it is only known to have parsed, since width is read after
        // it.
        if ((!isNullOrEmpty(md5String) || !isNullOrEmpty(nameString)) && widthInt > 0 && heightInt > 0
                && !isNullOrEmpty(mimeType)) {

            if (isNullOrEmpty(nameString)) {
                // Reached only when md5 is present, so a random .jpg name stands in for the
                // missing filename.
                nameString = UUID.randomUUID() + ".jpg";
            }

            try {
                MessagePictureInfo mcld = new MessagePictureInfo();
                mcld.md5 = md5String;
                mcld.name = nameString;
                mcld.size = sizeInt;
                mcld.width = widthInt;
                mcld.height = heightInt;
                mcld.mime = mimeType;
                mcld.path = pathString;

                return MessageFactory.createPictureMessageByMd5(mcld).create();
            } catch (IMException e) {
                e.printStackTrace();
                Logger.e("ChatForwardMessageManager", "createPictureMessage fail : " + e.getMessage());
            }
        }

        // Runs when the metadata is incomplete or md5 creation threw IMException.
        if (!isNullOrEmpty(pathString) && new File(pathString).exists()) {
            try {
                return MessageFactory.createPictureMessage(pathString).create();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }

        Logger.e("ChatForwardMessageManager", "createPictureMessage fail : Parameter is invalid");
        return null;
    }

    /**
     * Treats the literal "null" as empty because String.valueOf turns a null map value into that
     * string.
     */
    private boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

}
