package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk._IMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * The IM group name job: the group page cmp://com.nd.social.im/group_detail?groupId=.. changes the group's name
 * from its name row (the dialog's input, a PATCH of the group to ImGroupBackend); the group service keeps the new
 * name and the group page, opened again, shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNameJobTest {

    /**
     * Ends with a slash so a gid can be appended directly.
     */
    private static final String GROUPS = "/svc65.example/v0.2/groups/";

    @Test
    public void nameChangedOnTheGroupPageIsKeptAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "una");
        String me = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        // The gid is read as a number and turned back into text, the form the page's groupId
        // takes.
        String gid = String.valueOf(new com.fasterxml.jackson.databind.ObjectMapper().readTree(HostStart.send("POST",
                GROUPS, "{\"gname\":\"Book club\",\"members\":[\"" + me + "\"]}")).path("gid").asLong());
        Activity page = openGroupPage(home, gid);

        rename(page, "Reading circle");
        // The name is read back from the service, so a change kept only in the app fails here.
        String kept = HostStart.send("GET", GROUPS + gid, null);
        assertTrue(kept, kept.contains("\"gname\":\"Reading circle\""));
        // The page is closed and opened again so the name comes from a fresh load, not the edited
        // view.
        page.finish();
        page = openGroupPage(home, gid);
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("Reading circle"));
    }

    /** Syncs the account's groups as the main page's opening does and opens the group's page. */
    static Activity openGroupPage(Activity home, String gid) {
        // The sync puts the group in the store before the page is opened with its id.
        AppFactory.instance().triggerEvent(home, "event_send_open_tab_activity", null);
        // Waits at most 10000 ms and leaves as soon as any group is stored.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            HostStart.idle();
        } while (_IMManager.instance.getMyGroups().getGroupList().isEmpty() && System.currentTimeMillis() < deadline);
        return HostStart.open(home, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
    }

    /** Taps the page's group name row, types the name in its dialog and confirms. */
    static void rename(Activity page, String name) {
        // The row, the label's parent, must be enabled, or the tap opens no dialog and the latest
        // dialog is not this row's.
        assertTrue(((View) HostStart.withText(page.getWindow().getDecorView(),
                page.getString(R.string.im_chat_group_name)).getParent()).isEnabled());
        HostStart.tap(page, page.getString(R.string.im_chat_group_name));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the PATCH and its answer finish before callers check the service or the page.
        HostStart.idle();
    }
}
