/*
 * Builds a picture message from an image path or from existing picture info, and stores it in
 * mMessage for the inherited create(). A thrown IMException skips the assignment, leaving any
 * previous message untouched.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

public class PictureMessageCreator extends AbstractMessageCreator {

    public PictureMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * isOriginal is passed through unchanged to PictureMessageImpl.newInstance along with the
     * path.
     */
    public IMessageCreator fromPath(String imagePath, boolean isOriginal) throws IMException {
        mMessage = PictureMessageImpl.newInstance(imagePath, isOriginal);
        return this;
    }

    public IMessageCreator fromFileInfo(MessagePictureInfo fileInfo) throws IMException {
        mMessage = PictureMessageImpl.newInstanceByFileInfo(fileInfo);
        return this;
    }
}
