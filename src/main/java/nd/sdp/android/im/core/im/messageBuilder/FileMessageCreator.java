/*
 * Builds a file message from a local path or from existing file info, and stores it in mMessage
 * for create(). If FileMessageImpl throws IMException, the assignment never happens, so any
 * earlier message stays in place.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

public class FileMessageCreator extends AbstractMessageCreator {

    public FileMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromPath(String filePath) throws IMException {
        mMessage = FileMessageImpl.newInstance(filePath);
        return this;
    }

    public IMessageCreator fromFileInfo(MessageFileInfo fileInfo) throws IMException {
        mMessage = FileMessageImpl.newInstanceByFileInfo(fileInfo);
        return this;
    }
}
