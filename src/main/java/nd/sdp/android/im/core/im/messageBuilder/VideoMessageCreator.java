/*
 * Builds a video message either from existing video and preview info or from a video path and a
 * preview path. The result is stored in mMessage for the inherited create(), which applies the
 * send options.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

public class VideoMessageCreator extends AbstractMessageCreator {
    public VideoMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The video info and the preview picture info are both handed to VideoMessageImpl; if it
     * throws IMException, mMessage keeps its previous value.
     */
    public IMessageCreator fromFileInfo(MessageVideoInfo videoInfo, MessagePictureInfo previewInfo) throws IMException {
        mMessage = VideoMessageImpl.newInstanceByFileInfo(videoInfo, previewInfo);
        return this;
    }

    /**
     * isFourPicture is passed through unchanged to VideoMessageImpl.newInstance with the two
     * paths.
     */
    public IMessageCreator fromPath(String videoPath, String previewPath, boolean isFourPicture) throws IMException {
        mMessage = VideoMessageImpl.newInstance(videoPath, previewPath, isFourPicture);
        return this;
    }
}
