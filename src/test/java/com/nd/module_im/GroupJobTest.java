package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.app.factory.wcxjyj.SplashActivity;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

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
 * The IM screens' group job: a group that another account made with this account in it is on the group service
 * (im-sdk's group REST side, ImGroupBackend); when the main page opens, the IM component brings the account's
 * groups from the service into its store, and the conversation list's groups entry shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupJobTest {

    private static final String GROUPS = "/svc65.example/v0.2/groups";

    @Test
    public void groupListShowsTheAccountsGroupsOfTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent main = HostStart.signIn(app, login, "gina", "gina-password");
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // another account (20481) makes a group with this account in it, and one without it
        HostStart.send("POST", GROUPS, "{\"gname\":\"Hiking club\",\"members\":[\"20481\",\"" + me + "\"]}");
        HostStart.send("POST", GROUPS, "{\"gname\":\"Chess club\",\"members\":[\"20481\"]}");

        Activity home = Robolectric.buildActivity(MainContainerActivity.class, main).setup().get();
        // the sync that the main page starts runs in the background
        long deadline = System.currentTimeMillis() + 10000;
        do {
            HostStart.idle();
        } while (_IMManager.instance.getMyGroups().getGroupList().isEmpty() && System.currentTimeMillis() < deadline);
        Activity chats = HostStart.open(home, "cmp://com.nd.social.im/chat_list");
        HostStart.tap(chats, app.getString(R.string.im_chat_groups));
        Activity groups = HostStart.follow(app, chats);
        assertEquals("com.nd.module_im.group.activity.GroupsActivityStyle2", groups.getClass().getName());
        assertTrue(HostStart.visibleTexts(groups).toString(), HostStart.visibleTexts(groups).contains("Hiking club"));
        assertFalse(HostStart.visibleTexts(groups).contains("Chess club"));

        // the group's invitation page shows its empty state again when a load ends empty after an invitation was shown
        String gid = String.valueOf(_IMManager.instance.getMyGroups().getGroupList().get(0).getGid());
        Intent open = new Intent(app, GroupInvitationDetailActivity.class)
                .putExtra("group_id", Long.parseLong(gid)).putExtra("group_num", 1L);
        GroupInvitationDetailActivity page = Robolectric.buildActivity(GroupInvitationDetailActivity.class, open).setup().get();
        HostStart.idle();
        page.refreshUi(); // the group has no invitation
        View empty = HostStart.find(page, "tv_main_hint");
        assertTrue(empty.isShown());
        page.showInvitation(new Invitation()); // as the edit page's result does
        assertFalse(empty.isShown());
        page.refreshUi(); // a later load finds none again
        assertTrue(empty.isShown());
    }
}
