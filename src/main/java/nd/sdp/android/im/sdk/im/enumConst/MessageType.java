/*
 * Integer message types numbered 1 to 18, plus of, which maps a ContentType to one of them. of
 * never returns COMMON_STREAM_RESPONSE, SHAKE_NOTIFY, LOCATION, VCARD, DEVICE, PIC_STREAM or
 * PRIVATE.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 消息类型，用于按类型分派收到的消息（{@link nd.sdp.android.im.sdk.im.message.ISDPMessage#getMessageType()}）。
 * 类型由消息的内容类型（{@link ContentType}）决定，控制消息为 {@link #CONTROL}，抖动窗口为 {@link #SHAKE_NOTIFY}。
 */
public final class MessageType {
    public static final int NORMAL = 1;
    public static final int PICTURE = 2;
    public static final int AUDIO = 3;
    public static final int FILE = 4;
    public static final int VIDEO = 5;
    public static final int ARTICLE = 6;
    public static final int MIXED = 7;
    public static final int COLLECTION = 8;
    public static final int COMMON_STREAM = 9;
    public static final int COMMON_STREAM_RESPONSE = 10;
    public static final int CUSTOMIZE = 11;
    public static final int SHAKE_NOTIFY = 12;
    public static final int CONTROL = 13;
    public static final int LOCATION = 14;
    public static final int VCARD = 15;
    public static final int DEVICE = 16;
    public static final int PIC_STREAM = 17;
    public static final int PRIVATE = 18;

    /**
     * Not instantiable; the class holds only constants and a static method.
     */
    private MessageType() {
    }

    /**
     * 内容类型对应的消息类型：文本、图片（含表情）、语音、文件、视频、文章、图文、推荐链接、组件子流各有其类型，
     * 控制指令为 CONTROL，其余可显示的内容（系统、盒子、组件、关联、事件等）为 CUSTOMIZE。
     */
    public static int of(ContentType contentType) {
        // A null contentType throws NullPointerException, because a switch on an enum reads its
        // ordinal.
        switch (contentType) {
            case TEXT:
                return NORMAL;
            case PICTURE:
            // Smileys share the picture type.
            case SMILEY:
                return PICTURE;
            case AUDIO:
                return AUDIO;
            case FILE:
                return FILE;
            case VIDEO:
                return VIDEO;
            case ARTICLE:
                return ARTICLE;
            case RICH:
                return MIXED;
            case LINK:
                return COLLECTION;
            case STREAM:
                return COMMON_STREAM;
            case CONTROL:
                return CONTROL;
            // Every content type not listed here, including values added to ContentType later,
            // maps to CUSTOMIZE.
            default:
                return CUSTOMIZE;
        }
    }
}
