/*
 * Drives the cloud album module for a signed-in user against the local service at A. The first
 * test picks photos into an album and uploads one through the upload page, checking the service
 * through waitFor and the screens through idle loops. The other tests call CloudAlbumSyncHelper
 * and SyncMarkDao directly on the stored sync marks, and check the ImageSize value round trip.
 * pick has to follow an opened main page, since it relies on the add button starting the picker
 * activity.
 */
package com.nd.module_cloudalbum;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.enumConst.ImageSize;
import com.nd.module_cloudalbum.sdk.sync.CloudAlbumSyncHelper;
import com.nd.module_cloudalbum.sdk.sync.dao.SyncMarkDao;
import com.nd.module_cloudalbum.sdk.sync.model.SyncState;
import com.nd.module_cloudalbum.ui.util.ImUserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * albums-collections' photo job after sign-in: photos picked on the cloud album page (the gallery picker is the
 * device's; the test hands back its pick) go to the content service and into the album, whose photo list then
 * counts them; one photo picked alone goes through the upload page into the album chosen there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudAlbumPhotosJobTest {

    /**
     * Base path of the album service. Requests add "?u=" plus the current uid, and photo listings
     * add "&album_id=" after that.
     */
    private static final String A = "/svc46.example/v0.1";

    @Test
    public void pickedPhotosAreAddedToTheAlbumAndListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "pia");
        String u = "?u=" + ImUserUtil.getCurrentUidString();
        // Each created album's id is cut out of the create response by idOf.
        String trip = idOf(HostStart.send("POST", A + "/albums" + u, "{\"title\":\"Trip\"}"));
        String other = idOf(HostStart.send("POST", A + "/albums" + u, "{\"title\":\"Other\"}"));
        // Trip starts with one photo, so two picked photos bring its total to 3.
        HostStart.send("POST", A + "/photos" + u, "{\"album_id\":\"" + trip + "\",\"title\":\"Beach\"}");
        // Write permission and mounted external storage are set before the album page opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File sunset = photo(app, "sunset.jpg", 0xFF8800);

        Activity main = HostStart.open(home, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page");
        HostStart.visibleTextsWith(main, "Trip"); // the picked photos go into the first album that the page has loaded
        // Two photos picked together go straight into Trip, the first album loaded.
        pick(main, sunset, photo(app, "dunes.jpg", 0xCCAA66));
        // Polls Trip's listing until the service reports a total of 3 (1 seeded plus 2 picked).
        waitFor(A + "/photos" + u + "&album_id=" + trip, "\"total\":3");
        HostStart.tap(main, "Trip");
        Activity photos = HostStart.follow(app, main);
        TextView count = (TextView) HostStart.find(photos, "tv_photo_count");
        // The count view fills in asynchronously, so it gets up to 20 idle passes to read "3".
        for (int i = 0; i < 20 && !"3".contentEquals(count.getText()); i++) {
            HostStart.idle();
        }
        assertEquals("3", count.getText().toString());

        // A single photo picked alone leads to the upload page instead, which follow picks up.
        pick(main, sunset);
        Activity upload = HostStart.follow(app, main);
        ((Spinner) HostStart.find(upload, "sp_upload_album")).setSelection(1);
        HostStart.find(upload, "btn_upload_confirm").performClick();
        // Selection 1 is the second album, which the test expects to be Other. Its listing must
        // then name sunset.jpg.
        waitFor(A + "/photos" + u + "&album_id=" + other, "sunset.jpg");
        // The upload page is expected to close itself once the upload has gone through.
        for (int i = 0; i < 20 && !upload.isFinishing(); i++) {
            HostStart.idle();
        }
        assertTrue(upload.isFinishing());
    }

    @Test
    public void anAlbumSyncedInTwoCatalogsKeepsBothSyncedVersions() {
        Application app = RuntimeEnvironment.getApplication();
        AlbumOwner owner = AlbumOwner.build("2001", AlbumOwner.OWNER_TYPE_USER);
        // The same album a7 is marked in catalogs c1 and c2 with versions 5 and 9. Each catalog
        // must keep its own version.
        CloudAlbumSyncHelper.hasSyncStateForOwner(app, "a7", "c1", SyncState.NORMAL, "5", owner, "2001", "env");
        CloudAlbumSyncHelper.hasSyncStateForOwner(app, "a7", "c2", SyncState.NORMAL, "9", owner, "2001", "env");
        assertEquals("5", SyncMarkDao.getAlbumSyncVer(app, "a7", "c1", owner, "2001", "env"));
        assertEquals("9", SyncMarkDao.getAlbumSyncVer(app, "a7", "c2", owner, "2001", "env"));
    }

    @Test
    public void albumsOfACatalogWithoutCoverStaySynced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlbumOwner owner = AlbumOwner.build("2002", AlbumOwner.OWNER_TYPE_USER);
        // The mark is stored under catalog "3", the string form of the catalog id 3 synced below.
        CloudAlbumSyncHelper.hasSyncStateForOwner(app, "a8", "3", SyncState.NORMAL, "4", owner, "2002", "env");
        Catalog noCover = new Catalog();
        noCover.setCatalog_id(3);
        CloudAlbumSyncHelper.syncCatalogs(app, Arrays.asList(noCover), owner, "2002", "env");
        // The sleep leaves time for any work the sync does off the test thread. Version 4 must
        // still be there afterwards.
        Thread.sleep(2000);
        assertEquals("4", SyncMarkDao.getAlbumSyncVer(app, "a8", "3", owner, "2002", "env"));
    }

    @Test
    public void updatingTheStateOfAStoredMarkReportsSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        AlbumOwner owner = AlbumOwner.build("2003", AlbumOwner.OWNER_TYPE_USER);
        CloudAlbumSyncHelper.hasSyncStateForOwner(app, "a9", "c1", SyncState.NORMAL, "1", owner, "2003", "env");
        // Only a9 has a stored mark. Changing its state returns true, while a0, which has no mark,
        // returns false.
        assertTrue(CloudAlbumSyncHelper.hasSyncState(app, "a9", "c1", SyncState.REMOVED, owner, "2003", "env"));
        assertFalse(CloudAlbumSyncHelper.hasSyncState(app, "a0", "c1", SyncState.REMOVED, owner, "2003", "env"));
    }

    @Test
    public void aSizesStoredValueGivesThatSizeBack() {
        // Each size's stored value must map back to the same size through getType.
        assertEquals(ImageSize.SMALL, ImageSize.getType(ImageSize.SMALL.getValue()));
        assertEquals(ImageSize.ORIGIN, ImageSize.getType(ImageSize.ORIGIN.getValue()));
    }

    /** Taps the page's add button and hands back the gallery picker's pick. */
    private static void pick(Activity main, File... files) {
        // Idling after the tap lets the page start the picker activity, which is then read back as
        // the next started activity.
        HostStart.find(main, "fab_select_photo").performClick();
        HostStart.idle();
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        // Hands the picker's result to the page as if the started activity had returned OK, with
        // the absolute paths under the SELECTED_PHOTOS_V2 extra.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SELECTED_PHOTOS_V2", new PhotoPickerResult(paths, false)));
    }

    /**
     * Re-reads the path after each idle pass for up to 30 seconds. The final assert shows the last
     * body if the text never appears.
     */
    private static void waitFor(String path, String text) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        String held = HostStart.send("GET", path, null);
        while (!held.contains(text) && System.currentTimeMillis() < deadline) {
            HostStart.idle();
            held = HostStart.send("GET", path, null);
        }
        assertTrue(held, held.contains(text));
    }

    private static String idOf(String album) {
        // (?s) lets the dot match newlines, so the whole body is replaced by the captured id. A
        // body with no album_id comes back unchanged.
        return album.replaceAll("(?s).*\"album_id\":\"([^\"]+)\".*", "$1");
    }

    /** A photo on the device, as the gallery would hand it on. */
    private static File photo(Application app, String name, int rgb) throws Exception {
        // A 4×3 RGB image with only pixel (0,0) coloured is enough to give a real JPEG file in the
        // cache dir.
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
