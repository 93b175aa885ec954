/*
 * Pairs each message content type with a numeric code and a mimeType string, and resolves incoming
 * mimeType strings back to a type. getTypeByString first tries an exact match against each
 * constant's string. It then maps the burn-after-read and folder variants onto their base types,
 * and finally falls back to UNKNOWN, so it never returns null. The extra string constants that no
 * enum value carries are used only by that fallback.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息内容的类型
 * <p>
 * mimeType类型说明：
 * /xml
 * /json
 */
public enum  ContentType {
    /**
     * text消息
     */
    TEXT(0x01, ContentType.TEXT_PLAIN),
    /**
     * 音频消息
     */
    AUDIO(0x02, ContentType.AUDIO_XML),
    /**
     * 视频消息
     */
    VIDEO(0x03, ContentType.VIDEO_XML),
    /**
     * 文件消息
     */
    FILE(0x04, ContentType.FILE_XML),


    /**
     * 图片消息
     */
    PICTURE(0x05, ContentType.IMG_XML),
    /**
     * 文章消息
     */
    ARTICLE(0x06, ContentType.ARTICLE_XML),
    /**
     * 系统消息
     */
    SYSTEM(0x07, ContentType.NTF_JSON),

    /**
     * 点对点系统消息
     */
    SYSTEM_P2P(0x08, ContentType.NTF_JSON),

    /**
     * 盒子消息
     */
    BOX(0x09, ContentType.BOX_XML),

    /**
     * 组件消息
     */
    MEDIA(0x0A, ContentType.MEDIA_XML),

    /**
     * 组件子流
     */
    STREAM(0x0B, ContentType.STREAM_XML),

    /**
     * 控制指令
     */
    CONTROL(0x0C, ContentType.CTL_JSON),

    /**
     * 图文消息
     */
    RICH(0x0D, ContentType.RICH_XML),

    /**
     * 推荐链接
     */
    LINK(0x0E, ContentType.LINK_XML),
    /**
     * 未知消息类型
     */
    UNKNOWN(0x0F, ContentType.UNKNOWN_TEXT),

    /**
     * 表情消息
     */
    SMILEY(0x10, "smiley/xml"),

    /**
     * 联联关联消息
     */
    ASSOCIATE(0x11, "associate/xml"),

    /**
     * PSP 消息
     */
    PSP_EVENT(51, ContentType.EVENT_XML_STRING),

    /**
     * 模块事件
     */
    MODULE_EVENT(52, ContentType.EVENT_JSON_STRING),

    /**
     * 文档同步消息
     */
    SYNC(53, ContentType.SYNC_JSON),

    /**
     * 电话同步消息
     */
    TEL(54, ContentType.TEL_JSON),
    /**
     * 联联调用消息
     */
    DISPATCH_EVENT(55, ContentType.DISPATCH_EVENT_STRING),

    /**
     * Codes run from 0x01 to 0x11, then jump to 51 to 55. SYSTEM and SYSTEM_P2P share the same
     * mimeType string.
     */
    ;
    public static final String TEXT_PLAIN = "text/plain";
    /**
     * No constant carries the burn-after-read strings or the folder string; getTypeByString maps
     * them back to TEXT, FILE, AUDIO, VIDEO or PICTURE.
     */
    public static final String TEXT_PLAIN_BURN = "text-burn/plain";
    public static final String CTL_JSON = "ctl/json";
    public static final String UNKNOWN_TEXT = "unknown";
    public static final String DISPATCH_EVENT_STRING = "event";
    public static final String EVENT_XML_STRING = "event/xml";
    public static final String EVENT_JSON_STRING = "event/json";

    /*文件*/
    public static final String FILE_XML = "file/xml";
    public static final String FOLDER_XML = "folder/xml";
    /*音频*/
    public static final String AUDIO_XML = "audio/xml";
    public static final String AUDIO_XML_BURN = "audio-burn/xml";
    /*视频*/
    public static final String VIDEO_XML = "video/xml";
    public static final String VIDEO_XML_BURN = "video-burnAfterRead/xml";

    public static final String IMG_XML = "img/xml";
    public static final String IMG_XML_BURN = "img-burnAfterRead/xml";
    public static final String ARTICLE_XML = "article/xml";
    public static final String BOX_XML = "box/xml";
    public static final String MEDIA_XML = "media/xml";
    public static final String STREAM_XML = "stream/xml";
    // 图文消息rich
    public static final String RICH_XML = "rich/xml";
    // 链接link
    public static final String LINK_XML = "link/xml";
    public static final String NTF_JSON = "ntf/json";

	public static final String SYNC_JSON = "docsync/json";
            public static final String TEL_JSON = "tel/json";
    private int value;
    // mimeType的类型
    private String stringValue;

    /**
     * The mimeType string must not be null, because getTypeByString calls equals on it for every
     * constant.
     */
    ContentType(int value, @NonNull String type) {
        this.value = value;
        this.stringValue = type;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.value;
    }

    public static ContentType getTypeByString(String content) {
        if (content != null ){
            for (ContentType type: values()) {
                // The match is case-sensitive and follows declaration order, so "ntf/json" always
                // yields SYSTEM, never SYSTEM_P2P. "Text/Plain" misses here and ends as UNKNOWN.
                if (type.stringValue.equals(content)) {
                    return type;
                }
            }
            // These fallbacks ignore case; for example "IMG-BURNAFTERREAD/XML" returns PICTURE.
            if (FOLDER_XML.equalsIgnoreCase(content)) {
                return FILE;
            } else if (IMG_XML_BURN.equalsIgnoreCase(content)) {
                return PICTURE;
            } else if (TEXT_PLAIN_BURN.equalsIgnoreCase(content)) {
                return TEXT;
            } else if (AUDIO_XML_BURN.equalsIgnoreCase(content)) {
                return AUDIO;
            }else if(VIDEO_XML_BURN.equalsIgnoreCase(content)){
                return VIDEO;
            }

            // Any other non-null string, including an empty one, returns UNKNOWN.
            return UNKNOWN;
        }else {
           // Null input also returns UNKNOWN rather than null.
           return UNKNOWN;
        }
    }

    /**
     * Returns the mimeType given at construction, for example "img/xml" for PICTURE.
     */
    public String getStringValue() {
        return this.stringValue;
    }
}
