/*
 * Builds a link message from a web link, a mobile link, a picture, a title, content and a
 * provider. These are passed to LinkMessageImpl in that order, and the result is kept in mMessage
 * for the inherited create().
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class LinkMessageCreator extends AbstractMessageCreator {
    public LinkMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator from(String link, String mobileLink, IPictureFile picture, String title, String content, String provider) {
        mMessage = LinkMessageImpl.newInstance(link, mobileLink, picture, title, content, provider);
        return this;
    }
}
