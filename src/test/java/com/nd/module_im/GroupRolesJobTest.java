package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The IM group roles job: the member row of a group's page cmp://com.nd.social.im/group_detail?groupId=.. counts the
 * members that the group service holds for the group and opens the
 * members page, which lists the group's members with the labels of their roles in the group's roles
 * (ImGroupBackend's default role system): the owner's "Owner", the other members' role (the last) none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupRolesJobTest {

    @Test
    public void membersPageListsTheMembersWithTheirRoles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "ora");
        String me = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        String gid = String.valueOf(new ObjectMapper().readTree(HostStart.send("POST", "/svc65.example/v0.2/groups/",
                "{\"gname\":\"Choir\",\"members\":[\"" + me + "\",\"20481\"]}")).path("gid").asLong());
        Activity group = GroupNameJobTest.openGroupPage(home, gid);
        String count = ((TextView) HostStart.find(group, "tvMemberCount")).getText().toString();
        assertEquals(group.getString(R.string.im_chat_member_count, 2), count);
        HostStart.tap(group, count);
        Activity members = HostStart.follow(app, group);
        assertEquals("com.nd.module_im.group.activity.GroupMemberShowActivity", members.getClass().getName());
        List<String> texts = HostStart.visibleTextsWith(members, "Owner ");
        assertTrue(texts.toString(), texts.contains("ora") && texts.contains("20481"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Owner "));

        // another component asks for the members and roles of a group that was dismissed meanwhile: a failure answer
        String gone = String.valueOf(new ObjectMapper().readTree(HostStart.send("POST", "/svc65.example/v0.2/groups/",
                "{\"gname\":\"Quiz\",\"members\":[\"" + me + "\"]}")).path("gid").asLong());
        HostStart.send("DELETE", "/svc65.example/v0.2/groups/" + gone, null);
        MapScriptable ask = new MapScriptable();
        ask.put("gid", gone);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(home, "im_event_query_group_members", ask);
        assertEquals(-1, answers[0].get("retCode"));

        // 20481 becomes the owner of another group, as the group service's notice tells the observers: this group's
        // page keeps its owner
        TextView owner = ownerRowValue(group);
        String shown = owner.getText().toString();
        assertTrue(shown, !shown.isEmpty() && !shown.equals("20481"));
        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
            observer.onGroupMemberRoleChange(Long.parseLong(gone), Arrays.asList("20481"),
                    new RoleInfo(RoleInfo.ROLE_ID_OWNER, "Owner", Collections.<String>emptyList()));
        }
        HostStart.idle();
        assertEquals(shown, owner.getText().toString());
    }

    /** The value of the page's "Group owner" row. */
    private static TextView ownerRowValue(Activity page) {
        View row = (View) HostStart.withText(page.getWindow().getDecorView(),
                page.getString(R.string.im_chat_group_owner)).getParent();
        return (TextView) row.findViewById(R.id.tvText);
    }
}
