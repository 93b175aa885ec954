/*
 * Maps message content-type strings to parser objects, so that incoming and outgoing message
 * bodies can be decoded or encoded by type. The single enum constant holds two collections: a key
 * list that guards against duplicate registration, and a concurrent map that serves lookups. The
 * static block fills both with the built-in parsers as soon as the class initialises, and the enum
 * constant already exists by then. Callers use getParser with a type string and receive null when
 * no parser matches.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * 根据类型(type)获取相应的消息解析器
 *
 */
public enum MessageParserFactory {
    instance;
    /**
     * Records every accepted key in registration order; it is consulted only to reject repeats,
     * while lookups go to the map.
     */
    private ArrayList<String> registeredKeys = new ArrayList<>();
    /**
     * Key-to-parser table read by getParser; an entry is added only after its key has passed the
     * duplicate check.
     */
    ConcurrentHashMap<String,IMessageParser> parsers = new ConcurrentHashMap<>();

    MessageParserFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when the key is non-null, the key is not yet registered and the parser is
     * non-null, so the first registration of a key wins and later ones return false without
     * replacing it.
     */
    public boolean registerMessageParser(final String key, final IMessageParser parser) {
        boolean ret = false;
        if (isUnregistered(key) && (parser != null)) {
            registeredKeys.add(key);
            parsers.put(key,parser);
            ret = true;
        }
        return ret;
    }

    /**
     * A null key counts as not unregistered, so registering with a null key is refused instead of
     * reaching the map.
     */
    private boolean isUnregistered(final String key) {
        return (key != null) && (!registeredKeys.contains(key));
    }

    /**
     * 根据消息类型获取消息解码器
     * @param type 消息类型
     * @return 消息解码器
     */
    public IMessageParser getParser(String type) {
        // ConcurrentHashMap.get throws on a null key, so a null type is answered with null here;
        // an unregistered type also yields null from the map.
        if(type == null) {
            return null;
        } else {
            return parsers.get(type);
        }

    }

    static {
        // Several parser classes are registered under more than one key, such as the text parser
        // under both the TEXT value and "text-burn/plain", and each key gets its own instance.
        instance.registerMessageParser(ContentType.TEXT.getStringValue(), new TextMessageParser());
        instance.registerMessageParser("text-burn/plain", new TextMessageParser());
        instance.registerMessageParser(ContentType.AUDIO.getStringValue(), new AudioMessageParser());
        instance.registerMessageParser("audio-burn/xml", new AudioMessageParser());
        instance.registerMessageParser(ContentType.PICTURE.getStringValue(), new PictureMessageParser());
        instance.registerMessageParser("img-burnAfterRead/xml", new PictureMessageParser());
        instance.registerMessageParser(ContentType.FILE.getStringValue(), new FileMessageParser());
        instance.registerMessageParser(ContentType.SYSTEM.getStringValue(), new SystemMessageParser());
        instance.registerMessageParser(ContentType.CONTROL.getStringValue(), new ControlMessageParser());
        instance.registerMessageParser(ContentType.ARTICLE.getStringValue(), new ArticleMessageParser());
        instance.registerMessageParser(ContentType.MODULE_EVENT.getStringValue(), new ModuleEventMessageParser());
        instance.registerMessageParser(ContentType.BOX.getStringValue(), new BoxMessageParser());
        instance.registerMessageParser("folder/xml", new FolderMessageParser());
        instance.registerMessageParser(ContentType.SYNC.getStringValue(), new SyncMessageParser());
        instance.registerMessageParser(ContentType.STREAM.getStringValue(), new StreamMessageParser());
        instance.registerMessageParser(ContentType.RICH.getStringValue(), new RichMessageParser());
        instance.registerMessageParser(ContentType.TEL.getStringValue(), new TelMessageParser());
        instance.registerMessageParser(ContentType.LINK.getStringValue(), new LinkMessageParser());
        instance.registerMessageParser(ContentType.VIDEO.getStringValue(), new VideoMessageParser());
        instance.registerMessageParser("video-burnAfterRead/xml", new VideoMessageParser());
        instance.registerMessageParser(ContentType.PSP_EVENT.getStringValue(), new PspEventMessageParser());
        instance.registerMessageParser(ContentType.DISPATCH_EVENT.getStringValue(), new DispatchEventMessageParser());
        instance.registerMessageParser(ContentType.UNKNOWN.getStringValue(), new UnknownMessageParser());
        instance.registerMessageParser(ContentType.SMILEY.getStringValue(), new SmileyMessageParser());
        instance.registerMessageParser(ContentType.ASSOCIATE.getStringValue(),new AssociateMessageParser());
    }

}
