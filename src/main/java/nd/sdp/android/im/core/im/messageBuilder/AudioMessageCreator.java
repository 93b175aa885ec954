/*
 * Builds an audio message either from an absolute file path or from existing audio file info, and
 * stores it in mMessage for the inherited create(). Both methods return the concrete creator type,
 * so callers can keep chaining without a cast.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;

public class AudioMessageCreator extends AbstractMessageCreator {

    public AudioMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param filePath 音频绝对路径
     * @return 音频消息构造器
     * @throws IMException 添加文件时抛出的异常
     */
    public AudioMessageCreator fromPath(String filePath) throws IMException {
        mMessage = AudioMessageImpl.newInstance(filePath);
        return this;
    }

    /**
     * Replaces any message an earlier fromPath call built; the last factory call wins.
     */
    public AudioMessageCreator fromFileInfo(MessageAudioInfo audioInfo) throws IMException {
        mMessage = AudioMessageImpl.newInstanceByFileInfo(audioInfo);
        return this;
    }
}
