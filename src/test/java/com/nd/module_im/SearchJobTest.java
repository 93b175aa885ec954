package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM search job: after sign-in the account's groups come from the group service (ImGroupBackend) when the
 * main page opens; the conversation list's search entry opens the search page, and typing part of a group's
 * name shows that group among the results, and not the account's group whose name doesn't match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchJobTest {

    private static final String GROUPS = "/svc65.example/v0.2/groups";

    @Test
    public void searchShowsTheGroupsWhoseNameMatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As in GroupJobTest, the groups are made after sign-in and before the main page opens and
        // syncs.
        HostStart.init(app);
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        Intent main = HostStart.signIn(app, login, "hana", "hana-password");
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        // another account (20481) makes two groups with this account in them
        HostStart.send("POST", GROUPS, "{\"gname\":\"Hiking club\",\"members\":[\"20481\",\"" + me + "\"]}");
        HostStart.send("POST", GROUPS, "{\"gname\":\"Chess club\",\"members\":[\"20481\",\"" + me + "\"]}");

        Activity home = Robolectric.buildActivity(MainContainerActivity.class, main).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        do {
            HostStart.idle();
        } while (_IMManager.instance.getMyGroups().getGroupList().size() < 2 && System.currentTimeMillis() < deadline);
        Activity chats = HostStart.open(home, "cmp://com.nd.social.im/chat_list");
        // the search entry of the conversation list's title bar
        chats.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.chat_menu_search));
        Activity search = HostStart.follow(app, chats);
        assertEquals("com.nd.sdp.android.common.search_widget.SearchActivity", search.getClass().getName());
        SearchView box = searchBox(search.getWindow().getDecorView());
        // "hik" matches Hiking club only; false means the query is not submitted, so the search
        // runs on the text change.
        box.setQuery("hik", false);
        HostStart.idle();
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(search).toString(), HostStart.visibleTexts(search).contains("Hiking club"));
        assertFalse(HostStart.visibleTexts(search).contains("Chess club"));
    }

    /** The page's search box. */
    static SearchView searchBox(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
