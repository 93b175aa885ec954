package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the group job rests on. im-sdk's group sync: the first sync of an account loads all its groups; a later
 * sign-in's sync fetches only the changes after the revision it kept, storing the groups joined and removing the
 * groups left or dismissed. The create page's name check: a name that is blank after trimming is refused with its
 * message and nothing reaches the group service; a real name makes the group there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupRulesTest {

    private static final String G = "/svc65.example/v0.2";

    @Test
    public void syncKeepsTheServicesChangesAndCreatePageRefusesBlankNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "hank");
        String me = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        String hiking = gid(HostStart.send("POST", G + "/groups", "{\"gname\":\"Hiking club\",\"members\":[\"20481\",\"" + me + "\"]}"));
        openMainPage(home);
        // The account's first sync loads all its groups.
        assertEquals(Arrays.asList("Hiking club"), storedGroupNames(Arrays.asList("Hiking club")));

        // meanwhile the account leaves one group and joins another; a third is made and dismissed
        HostStart.send("POST", G + "/groups/" + hiking + "/members/" + me + "/actions/quit", "{}");
        HostStart.send("POST", G + "/groups", "{\"gname\":\"Chess club\",\"members\":[\"20481\",\"" + me + "\"]}");
        String quiz = gid(HostStart.send("POST", G + "/groups", "{\"gname\":\"Quiz\",\"members\":[\"20481\",\"" + me + "\"]}"));
        // Quiz is made and then dismissed, so the next sync sees both a join and a removal for it.
        HostStart.send("DELETE", G + "/groups/" + quiz, null);
        DataSyncHelper.resetSyncFlag(); // as the next sign-in does
        openMainPage(home);
        // The later sync only applies the changes: Hiking club is left and Quiz dismissed, leaving
        // Chess club.
        assertEquals(Arrays.asList("Chess club"), storedGroupNames(Arrays.asList("Chess club")));

        CreateOldGroupJoinActivity.start(home, new ArrayList<>(Arrays.asList("20481")), 1);
        Activity create = HostStart.follow(app, home);
        EditText name = (EditText) HostStart.find(create, "et_group_name");
        // A name that is blank after trimming must be refused on the page.
        name.setText("   ");
        shadowOf(create).clickMenuItem(R.id.chat_menu_create);
        HostStart.idle();
        assertEquals(app.getString(R.string.im_chat_group_name_not_allow_be_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Book club");
        shadowOf(create).clickMenuItem(R.id.chat_menu_create);
        HostStart.idle();
        assertEquals(app.getString(R.string.im_chat_created_group_successfully), ShadowToast.getTextOfLatestToast());
        // The new group is looked up among this account's groups at the service.
        String mine = HostStart.send("GET", G + "/users/" + me + "/groups", null);
        assertTrue(mine, mine.contains("\"Book club\""));
    }

    /** What the main page does when it opens: the IM component brings the account's data up to date. */
    private static void openMainPage(Activity home) {
        AppFactory.instance().triggerEvent(home, "event_send_open_tab_activity", null);
        HostStart.idle();
    }

    /** The names of the groups in the account's store, once they are the expected ones or after ten seconds. */
    private static List<String> storedGroupNames(List<String> expected) {
        // Polls at most 10000 ms until the names equal the expected list, order included; on
        // timeout the last read list is returned so the caller's assertEquals shows what was
        // stored.
        long deadline = System.currentTimeMillis() + 10000;
        List<String> names = new ArrayList<>();
        do {
            HostStart.idle();
            // Cleared each round so the list holds only the store's current groups.
            names.clear();
            for (Group group : _IMManager.instance.getMyGroups().getGroupList()) {
                names.add(group.getGroupName());
            }
        } while (!names.equals(expected) && System.currentTimeMillis() < deadline);
        return names;
    }

    private static String gid(String answer) {
        // The gid is taken from the service's answer; the assertion fails with the answer when it
        // has none.
        Matcher m = Pattern.compile("\"gid\":(\\d+)").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }
}
