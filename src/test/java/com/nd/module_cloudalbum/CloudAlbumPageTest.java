/*
 * Runs the cloud album page for the signed-in account. Two albums are created, one under the
 * current user's id and one under id 99, and only the first may be listed. The test then uses the
 * last tile of the list to create an album. It first sends a blank name, which shows the error
 * tip, and then a real name. The new album must be stored by the backend and shown on the page.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * albums-collections' cloud album job after sign-in: the album page lists the account's albums from the backend,
 * and its add tile creates a new album (a blank name is refused on the page and nothing is sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudAlbumPageTest {

    @Test
    public void albumPageListsAndCreatesTheAccountsAlbums() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "ida");
        // The albums path is keyed by the signed-in user's id, so the page is expected to list
        // only albums sent to this path.
        String albums = "/svc46.example/v0.1/albums?u=" + ImUserUtil.getCurrentUidString();
        HostStart.send("POST", albums, "{\"title\":\"Summer by the sea\",\"description\":\"beach\"}");
        // The album under user 99 must not appear on this account's page.
        HostStart.send("POST", "/svc46.example/v0.1/albums?u=99", "{\"title\":\"Someone else's album\"}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page");
        assertEquals("com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity", page.getClass().getName());
        assertTrue(HostStart.visibleTextsWith(page, "Summer by the sea").contains("Summer by the sea"));
        assertFalse(HostStart.visibleTexts(page).contains("Someone else's album"));

        RecyclerView list = (RecyclerView) HostStart.find(page, "recyclerview_albums");
        // The add tile is the last adapter item, after the albums.
        int addTile = list.getAdapter().getItemCount() - 1;
        // Scrolling and idling let the tile's holder be laid out. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        list.scrollToPosition(addTile);
        HostStart.idle();
        list.findViewHolderForAdapterPosition(addTile).itemView.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        // A confirm with an empty title must keep the dialog open and show the add-album tip in
        // tv_error_tips.
        ok.performClick();
        assertEquals(page.getString(id(page, "cloudalbum_add_album_tips", "string")),
                ((TextView) dialog.findViewById(id(page, "tv_error_tips", "id"))).getText().toString());
        ((TextView) dialog.findViewById(id(page, "edt_titile", "id"))).setText("Autumn walk");
        ok.performClick();
        System.out.println(HostStart.visibleTextsWith(page, "Autumn walk"));
        // The backend's list for this user must now hold the new album, and the page must show it
        // as well.
        assertTrue(HostStart.send("GET", albums, null).contains("Autumn walk"));
        assertTrue(HostStart.visibleTexts(page).contains("Autumn walk"));
    }

    /**
     * Looks up a resource id by name, since this test does not import the module's R.
     * getIdentifier returns 0 for a name it cannot find, so a renamed resource makes the lookup
     * that uses it fail.
     */
    private static int id(Activity page, String name, String type) {
        return page.getResources().getIdentifier(name, type, page.getPackageName());
    }
}
