/*
 * Contract for converting one message implementation type to and from its raw string form.
 */
package nd.sdp.android.im.core.im.imCore.messageParser;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public interface IMessageParser<T extends SDPMessageImpl> {


    T decodeMessage(String rawMessage);

    String encodeMessage(T sdpMessage);
}
