/*
 * Signs in, marks external storage as mounted, and seeds the IM server with a person-to-person
 * group. It then creates the matching conversation, writes a file of 138,000 bytes and sends it as
 * a file message. The test idles until the message's file has a URL, reads the dentry back from
 * the content service and checks its name, MD5 and size. Finally it checks that the conversation's
 * file list holds the same URL.
 */
package nd.sdp.android.im;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * im-sdk's file transfer, as the chat page sends a file: the file message sent in a conversation has its file
 * uploaded to the content service with the token that the IM conversation file service hands out, the file is
 * registered with the conversation, and the message carries the dentry that the upload returned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferJobTest {

    @Test
    public void sentFileIsUploadedAndTheMessageCarriesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.signedIn(app, "lee");
        // a device whose storage is there (the transfer keeps its chunks there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the person-to-person group that the IM server keeps for the conversation with 20491
        HostStart.send("POST", "/svc63.example/v0.2/api/group_p2p",
                "{\"gid\":90001,\"convid\":\"7101\",\"member1\":\"20491\",\"member2\":\"20492\"}");
        // The conversation id "7101" matches the convid seeded above, so the upload service finds
        // the group for this conversation.
        IConversation conv = _IMManager.instance.createConversation("7101", "20491", EntityGroupType.P2P, MessageEntity.PERSON);
        File file = new File(app.getFilesDir(), "minutes.txt");
        // Each line is 23 bytes, and 23 × 6000 = 138,000 bytes, which is more than one 100 KB
        // chunk, so the upload must send at least two chunks.
        byte[] bytes = "minutes of the meeting\n".repeat(6000).getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        // BigInteger(1, …) reads the digest as a positive number, and %032x pads it to 32 hex
        // digits, so a digest with leading zero bytes still matches the service's MD5 string.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));

        ISDPMessage message = MessageFactory.createFileMessage(file.getAbsolutePath()).create();
        conv.sendMessage(message);
        String url = null;
        // the transfer is a chain of a dozen backend requests (service address, tokens, quick upload, status, chunks,
        // registration), each answered on a background thread: idle until the message has the upload's dentry
        for (int i = 0; i < 40 && (url == null || url.isEmpty()); i++) {
            HostStart.idle();
            url = ((IFileMessage) message).getFile().getUrl();
        }

        // more than one chunk of 100 KB went up, and the content service put them together as sent
        JsonNode dentry = new ObjectMapper().readTree(HostStart.send("GET", "/svc5.example/v0.1/dentries/" + url, null));
        assertEquals(dentry.toString(), "minutes.txt", dentry.path("name").asText());
        assertEquals(md5, dentry.path("inode").path("md5").asText());
        assertEquals(bytes.length, dentry.path("inode").path("size").asLong());
        // The MD5 is checked on both sides: the service's record and the message's own file.
        assertEquals(md5, ((IFileMessage) message).getFile().getMd5());
        String registered = HostStart.send("GET", "/svc68.example/v0.2/conv/" + conv.getConversationId() + "/files", null);
        assertTrue(registered, registered.contains(url));
    }
}
