package nd.sdp.android.im.sdk;

import android.app.Application;

import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.BoxType;
import nd.sdp.android.im.sdk.im.enumConst.MessageType;
import nd.sdp.android.im.sdk.im.message.ControlMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * im-sdk's rules that the chat page's routing of arrived messages rests on: the type each decoded message
 * reports (shown kinds, the window shake, control commands), the control header of an upload's answer,
 * and the box of a message from someone else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImRulesTest {

    /**
     * The blank line (\r\n\r\n) ends the header block. Sender, ids, time and conversation are the
     * same for every decoded message.
     */
    private static SDPMessageImpl decode(String contentType, String body) {
        return MessageDecoder.parseChatContent("Content-Type:" + contentType + "\r\n\r\n" + body, "1002", 1,
                1000L << 32, 0, "7001", false, 0);
    }

    @Test
    public void decodedMessagesReportTheTypeTheChatRoutesBy() {
        SDPMessageImpl text = decode("text/plain", "hi");
        assertEquals(MessageType.NORMAL, text.getMessageType());
        assertEquals(BoxType.INBOX, text.getBoxType());
        // Plain text carries no extra data.
        assertNull(text.getExtraData());
        // a shake is a control command that the chat shows, the others are commands only
        assertEquals(MessageType.SHAKE_NOTIFY, decode("ctl/json", "{\"cmd\":\"SHAKE_WINDOW\"}").getMessageType());
        SDPMessageImpl typing = decode("ctl/json", "{\"cmd\":\"TYPING\"}");
        assertEquals(MessageType.CONTROL, typing.getMessageType());
        // TYPING stays a plain control with head type 0.
        assertEquals(0, ((ControlMessage) typing).getHeadControlType());
        // the server's answer to an upload is routed to the chat as an upload-to-server control
        SDPMessageImpl answer = decode("ctl/json", "{\"cmd\":\"UPLOAD_TO_SERVER_RESPOND\",\"errorCode\":-1}");
        assertEquals(MessageType.CONTROL, answer.getMessageType());
        // An answer with errorCode -1 is still routed as an upload-to-server control.
        assertEquals(ControlMessage.UPLOAD_TO_SERVER, ((ControlMessage) answer).getHeadControlType());
    }

    @Test
    public void unknownContentIsStillShownAsCustom() {
        // An unknown content type is not dropped: it is kept as a custom message.
        assertEquals(MessageType.CUSTOMIZE, decode("no-such/type", "x").getMessageType());
    }
}
