/*
 * Signs in, waits for the weibo component to register its share menu, then asks to share a link
 * through ShareComponentUtil and follows to ShareActivity. It opens the "more" cell in the panel's
 * grid, then the weibo cell in the grid shown after that, types a comment into the dialog that
 * opens and presses send. The post is made off the test thread, so the test polls the microblog
 * service's square timeline until the comment appears. findMenu, cell and view find the menu, the
 * grid cell and the dialog's widgets.
 */
package com.nd.android.socialshare;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.view.SocialShareMenu;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.common.utils.ShareComponentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The share component's job after sign-in: a link that another part asks to share (the share-menu event, as IM's web
 * page menu sends it) opens the share panel; its "more" item lists the menus that the components registered, and the
 * weibo menu with a comment posts the link with the comment to the microblog backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareJobTest {

    @Test
    public void linkSharedThroughThePanelIsPostedOnWeibo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "hal");
        long deadline = System.currentTimeMillis() + 10000; // weibo registers its menu 3 s after its init
        // Idles each round so the pending registration can run, for up to 10 s of real time; the
        // assert below reports a timeout.
        while (findMenu("weibo_share_menu_id") == null && System.currentTimeMillis() < deadline) {
            HostStart.idle();
        }
        assertNotNull("weibo registered no share menu", findMenu("weibo_share_menu_id"));

        // The title "Harvest fair" and the jump URL must both show up in the post at the end.
        ShareComponentUtil.openShareSupportOtherApp(home, new ShareComponentUtil.ShareParamBuilder("Harvest fair")
                .appendShareJumpWebUrl("http://example.org/harvest").build());
        Activity share = HostStart.follow(app, home);
        assertEquals(ShareActivity.class, share.getClass());

        AdapterView<?> platforms = (AdapterView<?>) HostStart.find(share, "grid_view");
        // cell returns a view that the adapter makes anew, so this click takes effect only through
        // a listener that the adapter itself sets on its views.
        cell(platforms, share.getString(R.string.share_platform_more)).performClick();
        HostStart.idle();
        // Looked up again by the same id name, because after "more" the panel shows the menus in
        // the grid with that id.
        AdapterView<?> menus = (AdapterView<?>) HostStart.find(share, "grid_view");
        cell(menus, share.getString(com.nd.android.weiboui.R.string.weibo_module_name)).performClick();
        HostStart.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the weibo menu opened no share dialog", dialog);
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        // The first EditText in the dialog takes the comment.
        view(root, EditText.class, null).setText("See you there");
        // The send button is the Button whose text is the share_send string.
        view(root, Button.class, share.getString(R.string.share_send)).performClick();
        // The panel must already be finishing when send returns, before any post is seen.
        assertTrue("the panel did not close", share.isFinishing());

        String square;
        deadline = System.currentTimeMillis() + 10000; // the weibo component starts its post service from its own thread
        // A do-while, so the timeline is read at least once; it polls for up to 10 s, idling each
        // round.
        do {
            HostStart.idle();
            square = HostStart.send("GET", "/svc39.example/v0.1/timelines/square/0", null);
        } while (!square.contains("See you there") && System.currentTimeMillis() < deadline);
        // The post must hold the comment, the link and the share title.
        assertTrue(square, square.contains("See you there") && square.contains("http://example.org/harvest")
                && square.contains("Harvest fair"));
    }

    /**
     * Linear search of the registered share menus by id; it returns null while none matches, which
     * the polling loop above relies on.
     */
    private static SocialShareMenu findMenu(String id) {
        for (SocialShareMenu menu : ShareComponent.getSocialShareMenuList()) {
            if (id.equals(menu.getId())) {
                return menu;
            }
        }
        return null;
    }

    /** The grid's cell that shows the name, as the grid makes it. */
    private static View cell(AdapterView<?> grid, String name) {
        // Items are either CustomPlatform, shown by showWord, or SocialShareMenu, shown by its
        // title; any other item type fails the cast.
        ListAdapter adapter = (ListAdapter) grid.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String shown = item instanceof CustomPlatform ? ((CustomPlatform) item).showWord
                    : ((SocialShareMenu) item).getTitle(grid.getContext());
            if (name.equals(shown)) {
                // Makes a fresh view for position i, passing no recycled view, instead of taking
                // the one already in the grid.
                return adapter.getView(i, null, grid);
            }
            names.append(shown).append(' ');
        }
        // The error lists every shown name, each followed by a space, to show what the grid held.
        throw new AssertionError("no " + name + " among " + names);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = view(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
