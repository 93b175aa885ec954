package com.nd.module_collections;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * albums-collections' favorite job after sign-in: the collections component's page `collection_debug_page` saves a text as a
 * favorite, its list shows it, and deleting it from the list's long-press menu removes it from the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionsJobTest {

    @Test
    public void aFavoriteIsAddedAndDeletedThroughThePages() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "fay");
        // The collections debug page holds the buttons that save a sample favorite and open the
        // list.
        Activity debug = HostStart.openPage(home, "cmp://com.nd.social.collection/collection_debug_page");
        // Tapping this label saves the text "This is a text" as a favorite.
        HostStart.tap(debug, "收藏文字");
        HostStart.idle();
        assertTrue(HostStart.send("GET", "/svc113.example/v0.1/favorites", null).contains("This is a text"));

        HostStart.tap(debug, "收藏列表");
        // The list opens as a new activity started from the debug page.
        Activity list = HostStart.follow(debug.getApplication(), debug);
        View item = HostStart.withText(list.getWindow().getDecorView(), "This is a text");
        // The long-press listener sits on the row, so climb from the text to the nearest
        // long-clickable parent; it stops at the top if none is.
        while (!item.isLongClickable() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performLongClick();
        // The long press shows a menu dialog, and delete then opens a confirm dialog; each is the
        // latest one shown at that point.
        click(ShadowDialog.getLatestDialog(), "tv_longlclick_delete");
        click(ShadowDialog.getLatestDialog(), "tv_deleteconfirm_delete");
        HostStart.idle();
        assertFalse(HostStart.send("GET", "/svc113.example/v0.1/favorites", null).contains("This is a text"));
        assertFalse(HostStart.visibleTexts(list).contains("This is a text"));
    }

    /**
     * Clicks a view in the dialog found by resource name; an unknown name fails on findViewById.
     */
    private static void click(Dialog dialog, String id) {
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id",
                dialog.getContext().getPackageName())).performClick();
    }
}
