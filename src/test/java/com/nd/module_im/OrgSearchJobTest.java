/*
 * Builds an organisation with two nodes and one user through HostStart's requests, signs that user
 * in through the splash and login pages, then opens the search page from the conversation list's
 * menu and types part of one node's name. It passes only when the results show the matching node
 * and not the other.
 */
package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Window;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.app.factory.wcxjyj.SplashActivity;
import com.nd.component.MainContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import static com.nd.module_im.SearchJobTest.searchBox;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM search job for the organisation: part of a node's name of the signed-in account's organisation (kept by
 * the UC stand-in, set up as OrgTreePageTest does) shows that node on the search page, and not the other nodes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrgSearchJobTest {

    @Test
    public void searchFindsTheNodesOfTheAccountsOrganisation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        String uc = "/svc2.example/v0.93/organizations";
        // The regex keeps just the digits after "org_id", so an answer like
        // {"org_id":12,"org_name":"Hill School"} gives "12" for the node paths below.
        String org = HostStart.send("POST", uc, "{\"org_name\":\"Hill School\"}").replaceAll(".*\"org_id\":(\\d+).*", "$1");
        HostStart.send("POST", uc + "/" + org + "/orgnodes", "{\"node_name\":\"Class 3A\"}");
        HostStart.send("POST", uc + "/" + org + "/orgnodes", "{\"node_name\":\"Class 4B\"}");
        HostStart.send("POST", uc + "/" + org + "/orgnodes/0/users", "{\"user_name\":\"nora\"}");
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The name and password match the user added just above, so the signed-in account is the
        // one inside this organisation.
        Intent main = HostStart.signIn(app, login, "nora", "nora-password");
        Activity home = Robolectric.buildActivity(MainContainerActivity.class, main).setup().get();
        Activity chats = HostStart.open(home, "cmp://com.nd.social.im/chat_list");
        chats.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.chat_menu_search));
        Activity search = HostStart.follow(app, chats);
        // "3A" appears in "Class 3A" but not in "Class 4B", so exactly one node should match.
        searchBox(search.getWindow().getDecorView()).setQuery("3A", false);
        HostStart.idle();
        HostStart.idle();
        // The visible texts are the failure message, so a miss shows what the page did list.
        assertTrue(HostStart.visibleTexts(search).toString(), HostStart.visibleTexts(search).contains("Class 3A"));
        assertFalse(HostStart.visibleTexts(search).contains("Class 4B"));
    }
}
