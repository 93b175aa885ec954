/*
 * File info for an audio message body. It adds a public duration field to the inherited
 * MessageFileInfo fields.
 */
package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 音频消息体抽象信息
 */
public class MessageAudioInfo extends MessageFileInfo {
    public int duration;

    public MessageAudioInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
