package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.widget.PopupWindow;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM screens' one-to-one file list job: a file sent in the conversation with a friend is uploaded into the
 * conversation's person-to-person group; the chat page's top menu opens the chat's file list, which asks the entity
 * group service for that group's content session and lists the files the content service holds in its file path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P2pFileListJobTest {

    @Test
    public void fileSentInTheChatShowsInItsFileList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "joe");
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // the person-to-person group that the IM server keeps for the conversation with 20493
        HostStart.send("POST", "/svc63.example/v0.2/api/group_p2p",
                "{\"gid\":90003,\"convid\":\"7103\",\"member1\":\"20493\",\"member2\":\"" + me + "\"}");
        // The same conversation id as the person-to-person group, so the file is uploaded into
        // that group.
        IConversation conv = _IMManager.instance.createConversation("7103", "20493", EntityGroupType.P2P,
                MessageEntity.PERSON);
        File file = new File(app.getFilesDir(), "agenda.txt");
        Files.write(file.toPath(), "the agenda\n".getBytes(StandardCharsets.UTF_8));
        conv.sendMessage(MessageFactory.createFileMessage(file.getAbsolutePath()).create());
        // Lets the upload finish before the file list is opened.
        HostStart.idle();

        // The chat with 20493, the conversation above; the name is only the page's title.
        Activity chat = HostStart.open(home, "cmp://com.nd.social.im/chat?id=20493&name=Kim");
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        // The top menu is a popup window, taken as the latest one shown.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        HostStart.withText(menu.getContentView(), app.getString(R.string.im_chat_top_menu_p2p_file)).performClick();
        Activity files = HostStart.follow(app, chat);
        // Lets the session and listing requests finish before the list is read.
        HostStart.idle();
        assertEquals("com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P", files.getClass().getName());
        assertTrue(HostStart.visibleTexts(files).toString(), HostStart.visibleTexts(files).contains("agenda.txt"));
    }
}
