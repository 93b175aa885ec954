/*
 * Signs in, opens the collections debug page, and saves a text favorite through it, confirming it
 * reaches the service. It then deletes that favorite through the list's long-press menu and
 * confirm dialog. Finally it triggers the remove-tag event for a favorite created straight on the
 * service.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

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
 * albums-collections' favorite job after sign-in: the collections component's page `collection_debug_page` saves a text as a
 * favorite, its list shows it, and deleting it from the list's long-press menu removes it from the service; another
 * module's remove-tag event takes that tag off a favorite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionsJobTest {

    @Test
    public void aFavoriteIsAddedAndDeletedThroughThePages() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "fay");
        Activity debug = HostStart.openPage(home, "cmp://com.nd.social.collection/collection_debug_page");
        // Buttons are tapped by their on-screen labels, and idle lets the save request complete
        // before the service is queried.
        HostStart.tap(debug, "收藏文字");
        HostStart.idle();
        assertTrue(HostStart.send("GET", "/svc113.example/v0.1/favorites", null).contains("This is a text"));

        HostStart.tap(debug, "收藏列表");
        // follow picks up the list activity that the second button started.
        Activity list = HostStart.follow(debug.getApplication(), debug);
        View item = HostStart.withText(list.getWindow().getDecorView(), "This is a text");
        // Climbs from the text view to the first long-clickable ancestor, the list row. It stops
        // at the root if none is found.
        while (!item.isLongClickable() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performLongClick();
        // The long-press menu and then the confirm dialog are each the latest dialog shown, so the
        // two clicks must come in this order.
        click(ShadowDialog.getLatestDialog(), "tv_longlclick_delete");
        click(ShadowDialog.getLatestDialog(), "tv_deleteconfirm_delete");
        HostStart.idle();
        // The favorite must be gone from both the service and the visible list.
        assertFalse(HostStart.send("GET", "/svc113.example/v0.1/favorites", null).contains("This is a text"));
        assertFalse(HostStart.visibleTexts(list).contains("This is a text"));

        // another module removes one tag of a favorite through the component's event
        String favId = new ObjectMapper().readTree(HostStart.send("POST", "/svc113.example/v0.1/favorites", "{\"title\":\"Bread\","
                + "\"content_type\":\"text\",\"content\":{\"text\":\"Bread\"},\"tags\":[\"food\",\"home\"]}")).path("fav_id").asText();
        MapScriptable ask = new MapScriptable();
        ask.put("fav_id", favId);
        ask.put("tag", "food");
        // The event is triggered synchronously, so the tags can be read straight after it returns.
        AppFactory.instance().triggerEventSync(home, "remove_favorite_tag_event", ask);
        // Of the tags food and home, only home must remain, compared as the JSON array text.
        assertEquals("[\"home\"]", new ObjectMapper().readTree(HostStart.send("GET",
                "/svc113.example/v0.1/favorites/" + favId, null)).path("tags").toString());
    }

    /**
     * Resolves the view id by its resource name in the app's package at run time, so no
     * compile-time R of the component is needed.
     */
    private static void click(Dialog dialog, String id) {
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id",
                dialog.getContext().getPackageName())).performClick();
    }
}
