/*
 * Checks how FavoriteOperator turns a key-value event map into a typed favorite, how a video
 * favorite becomes a forward message, and where LocalFileUtil places a file favorite. event builds
 * the map that other parts of the app would send, and newInstanceFavorite returns null for a map
 * it can't build a favorite from.
 */
package com.nd.module_collections;

import android.app.Application;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.bean.FileFavorite;
import com.nd.module_collections.sdk.bean.ImageFavorite;
import com.nd.module_collections.sdk.bean.LinkFavorite;
import com.nd.module_collections.sdk.bean.TextFavorite;
import com.nd.module_collections.sdk.bean.VideoFavorite;
import com.nd.module_collections.sdk.util.FavoriteOperator;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules by which a favorite that another part hands to the collections (event collection_save_event and its
 * siblings) becomes a favorite of its content type before it is posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionsRulesTest {

    /**
     * Reads the arguments as key, value pairs in order; an odd count fails on the missing value,
     * and a non-String key fails on the cast.
     */
    private static MapScriptable<String, Object> event(Object... keysAndValues) {
        MapScriptable<String, Object> map = new MapScriptable<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void eachContentTypeBuildsItsFavorite() throws Exception {
        // content_type is lower case here and "TEXT" and "Link" below; all three build, and the
        // stored type is upper case. Width and size arrive as strings and height as a number, yet
        // all come out numeric; the dentry argument becomes content.image.
        Favorite image = FavoriteOperator.newInstanceFavorite(event("content_type", "image", "filename", "cat.png",
                "mime", "png", "width", "640", "height", 480, "size", "2048", "title", "Cat", "source", "im",
                "source_id", "msg-1"), "dentry-1", "md5-1");
        assertTrue(image instanceof ImageFavorite);
        assertEquals("IMAGE", image.content_type);
        assertEquals("dentry-1", image.content.image);
        assertEquals(640, image.content.width);
        assertEquals(480, image.content.height);
        assertEquals(2048L, image.content.size);
        assertEquals("Cat", image.getTitle());
        assertEquals("im", image.getSource());
        assertEquals("msg-1", image.getSourceId());

        // No dentry or md5 for text; tags passed as an array come back as a list, and the missing
        // icon reads as an empty string.
        Favorite text = FavoriteOperator.newInstanceFavorite(event("content_type", "TEXT", "text", "Recipe for bread",
                "tags", new String[]{"food"}), null, null);
        assertTrue(text instanceof TextFavorite);
        assertEquals("Recipe for bread", text.content.text);
        assertEquals(Arrays.asList("food"), text.getTags());
        assertEquals("", text.getIcon());

        Favorite link = FavoriteOperator.newInstanceFavorite(event("content_type", "Link", "link", "http://news.example/1",
                "text", "A story", "link_title", "News"), null, null);
        assertTrue(link instanceof LinkFavorite);
        assertEquals("http://news.example/1", link.content.link);
    }

    @Test
    public void incompleteOrUnknownFavoritesAreNotBuilt() throws Exception {
        // Each map lacks what its type needs: a FILE with only a filename, a LINK with an empty
        // link, an AUDIO of size 0, and STICKER, a type that is not built at all.
        assertNull(FavoriteOperator.newInstanceFavorite(event("content_type", "FILE", "filename", "a.pdf"), "d", "m"));
        assertNull(FavoriteOperator.newInstanceFavorite(event("content_type", "LINK", "link", ""), null, null));
        assertNull(FavoriteOperator.newInstanceFavorite(event("content_type", "AUDIO", "size", 0L), "d", "m"));
        assertNull(FavoriteOperator.newInstanceFavorite(event("content_type", "STICKER", "text", "x"), null, null));
    }

    @Test
    public void aVideoWithoutThumbnailIsForwarded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The null argument leaves the video without a thumbnail.
        Favorite video = new VideoFavorite("dentry-v", "Trip", "mp4", 640, 480, 4096L, null, 12, "md5-v");
        JSONObject message = FavoriteOperator.buildForwardInfoInJson(app, video);
        assertEquals("dentry-v", message.getJSONObject("content").getJSONObject("video").getString("dentryId"));
        // The message keeps the video's dentry id and has no img key under content.
        assertFalse(message.getJSONObject("content").has("img"));
    }

    @Test
    public void aFileTitledWithASlashIsSavedInTheDownloadFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Favorite file = new FileFavorite("dentry-f", "Q3/Q4 report", "pdf", 2048L, "md5-f");
        // The slash in the title becomes an underscore and pdf is added as the extension, so
        // "Q3/Q4 report" is saved as "Q3_Q4 report.pdf" directly in the base path, not in a
        // subfolder.
        assertEquals(new File(LocalFileUtil.getBasePath(app), "Q3_Q4 report.pdf"), LocalFileUtil.getPath(app, file));
    }
}
