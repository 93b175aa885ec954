/*
 * Decodes raw chat content through one helper and checks the message type each result reports,
 * which is what the chat page routes arrived messages by. It also checks other rules the chat page
 * rests on: a friend group surviving a bundle sent through a parcel, server time strings under a
 * non-Latin locale, the delivered-mark request reaching the core service, and the download file
 * name of a file with a MIME type.
 */
package nd.sdp.android.im.sdk;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.nd.sdp.core.aidl.ConvMsgInfo;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.group.utils.GroupTimeUtils;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.crossprocess.operation.MarkDeliveredConvMessage;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.BoxType;
import nd.sdp.android.im.sdk.im.enumConst.MessageType;
import nd.sdp.android.im.sdk.im.message.ControlMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * im-sdk's rules that the chat page's routing of arrived messages rests on: the type each decoded message
 * reports (shown kinds, the window shake, control commands), the control header of an upload's answer,
 * and the box of a message from someone else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImRulesTest {

    /**
     * The body goes after a Content-Type header and a blank line, with the same sender "1002",
     * conversation "7001" and time for every call.
     */
    private static SDPMessageImpl decode(String contentType, String body) {
        return MessageDecoder.parseChatContent("Content-Type:" + contentType + "\r\n\r\n" + body, "1002", 1,
                1000L << 32, 0, "7001", false, 0);
    }

    @Test
    public void decodedMessagesReportTheTypeTheChatRoutesBy() {
        SDPMessageImpl text = decode("text/plain", "hi");
        assertEquals(MessageType.NORMAL, text.getMessageType());
        // A message from "1002" counts as received, so it goes to the inbox.
        assertEquals(BoxType.INBOX, text.getBoxType());
        assertNull(text.getExtraData());
        // a shake is a control command that the chat shows, the others are commands only
        assertEquals(MessageType.SHAKE_NOTIFY, decode("ctl/json", "{\"cmd\":\"SHAKE_WINDOW\"}").getMessageType());
        SDPMessageImpl typing = decode("ctl/json", "{\"cmd\":\"TYPING\"}");
        assertEquals(MessageType.CONTROL, typing.getMessageType());
        // A typing command is a control message whose head control type is 0.
        assertEquals(0, ((ControlMessage) typing).getHeadControlType());
        // the server's answer to an upload is routed to the chat as an upload-to-server control
        SDPMessageImpl answer = decode("ctl/json", "{\"cmd\":\"UPLOAD_TO_SERVER_RESPOND\",\"errorCode\":-1}");
        assertEquals(MessageType.CONTROL, answer.getMessageType());
        // The answer carries errorCode -1 and is still reported with the upload-to-server head
        // type.
        assertEquals(ControlMessage.UPLOAD_TO_SERVER, ((ControlMessage) answer).getHeadControlType());
    }

    @Test
    public void unknownContentIsStillShownAsCustom() {
        // An unknown content type still decodes, as CUSTOMIZE, instead of failing.
        assertEquals(MessageType.CUSTOMIZE, decode("no-such/type", "x").getMessageType());
    }

    @Test
    public void friendGroupComesBackFromABundle() {
        FriendGroup group = new FriendGroup();
        group.setId(5);
        group.setName("family");
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 before reading. Reading with FriendGroup's class
        // loader lets the parcelable class be found, as it would be in another process.
        parcel.setDataPosition(0);
        Bundle received = parcel.readBundle(FriendGroup.class.getClassLoader());
        FriendGroup back = received.getParcelable("group");
        parcel.recycle();
        // The values set with setId and setName come back through getFriendGroupId and
        // getFriendGroupName.
        assertEquals(5, back.getFriendGroupId());
        assertEquals("family", back.getFriendGroupName());
    }

    @Test
    public void serverTimesAreWrittenInLatinDigitsWhateverTheLocale() {
        Locale old = Locale.getDefault();
        // The default locale is switched to one whose number formatting can use non-Latin digits;
        // the finally block restores it so later tests are unaffected.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            String time = GroupTimeUtils.getServerTimeString(1438880481000L);
            // The pattern accepts only ASCII digits in the shape
            // year-month-dayThour:minute:second.millis followed by a four-digit offset. The round
            // trip must give back the same milliseconds.
            assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}[+-]\\d{4}"));
            assertEquals(1438880481000L, GroupTimeUtils.getTimeByServerString(time));
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void deliveredMarkOfAnyListReachesTheCoreService() {
        Application app = RuntimeEnvironment.getApplication();
        // doRequest starts a service on the application, and the shadow then hands back that
        // intent.
        new MarkDeliveredConvMessage(app, "7001", Collections.singletonList(new ConvMsgInfo(5, "1002"))).doRequest();
        Intent sent = shadowOf(app).getNextStartedService();
        // The CODE extra must carry the fixed operation code, and the single ConvMsgInfo must
        // arrive as a parcelable list of one.
        assertEquals(10032, sent.getIntExtra("CODE", 0));
        assertEquals(1, sent.getParcelableArrayListExtra("CONV_MSG_INFOS").size());
    }

    @Test
    public void downloadFileOfAFileWithAMimeTypeIsNamedWithItsSuffix() throws Exception {
        // The global context is set before the download file is asked for.
        IMSDKGlobalVariable.setContext(RuntimeEnvironment.getApplication());
        SDPFileImpl file = new SDPFileImpl();
        file.setUrl("dentry-1");
        file.setName("report");
        file.setMimeType("application/pdf");
        File download = file.getDownloadFile();
        // The name "report" has no suffix of its own, so ".pdf" is added from the MIME type.
        assertEquals("report.pdf", download.getName());
    }
}
