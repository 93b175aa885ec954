package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.app.factory.wcxjyj.SplashActivity;
import com.nd.component.MainContainerActivity;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk._IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM screens' chat file list job: the files shared in a group's conversation are registered with the IM group
 * file service (ImGroupFileBackend) as the uploads finish; after the main page's opening has synced the account's
 * groups, the group's page cmp://com.nd.social.im/group_detail?groupId=.. opens its file list from the share entry,
 * and the list shows the files that the service holds for that group, and not the files of another group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatFileListJobTest {

    /**
     * The group service and the group file service use different versions.
     */
    private static final String GROUPS = "/svc65.example/v0.2/groups";
    private static final String GROUP_FILES = "/svc69.example/v0.2.1/groups/";

    @Test
    public void filePageListsTheGroupsFilesOfTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This test starts the host from the splash page instead of signedIn, to keep the
        // main-page intent that sign-in returns.
        HostStart.init(app);
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent main = HostStart.signIn(app, login, "ivy", "ivy-password");
        // The signed-in uid joins Book club only; 20481 is in both groups.
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        ObjectMapper json = new ObjectMapper();
        long gid = json.readTree(HostStart.send("POST", GROUPS,
                "{\"gname\":\"Book club\",\"members\":[\"20481\",\"" + me + "\"]}")).path("gid").asLong();
        long other = json.readTree(HostStart.send("POST", GROUPS,
                "{\"gname\":\"Chess club\",\"members\":[\"20481\"]}")).path("gid").asLong();
        // 20481 shares a file in each group: uploaded to the content service, then registered with the group
        HostStart.send("POST", GROUP_FILES + gid + "/files",
                "{\"name\":\"reading-list.pdf\",\"dentry_id\":\"6f0c1e52-8a3b-4c1d-9e2f-1a2b3c4d5e6f\",\"biz\":1,\"uid\":\"20481\"}");
        HostStart.send("POST", GROUP_FILES + other + "/files",
                "{\"name\":\"openings.pdf\",\"dentry_id\":\"7a1d2f63-9b4c-4d2e-8f3a-2b3c4d5e6f70\",\"biz\":1,\"uid\":\"20481\"}");

        // the main page's opening brings the account's groups in; the group's page, its share entry
        Activity home = Robolectric.buildActivity(MainContainerActivity.class, main).setup().get();
        // The main page syncs groups asynchronously; poll up to 10 s, idling at least once, until
        // the group list is filled.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            HostStart.idle();
        } while (_IMManager.instance.getMyGroups().getGroupList().isEmpty() && System.currentTimeMillis() < deadline);
        // The group page needs the synced group, or it cannot find gid.
        Activity group = HostStart.open(home, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
        // The share entry is found by its string resource, so the tap follows the app's language.
        HostStart.tap(group, app.getString(R.string.im_chat_group_share));
        Activity files = HostStart.follow(app, group);
        HostStart.idle();
        assertEquals("com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group", files.getClass().getName());
        assertTrue(HostStart.visibleTexts(files).toString(), HostStart.visibleTexts(files).contains("reading-list.pdf"));
        // The other group's file must not leak into this group's list.
        assertFalse(HostStart.visibleTexts(files).contains("openings.pdf"));
    }
}
