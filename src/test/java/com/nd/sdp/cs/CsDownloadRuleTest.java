package com.nd.sdp.cs;

import android.app.Application;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;

/**
 * The content service's set-up (CsComponent, configured in the app): after it a file uploaded to the content service
 * is downloaded from its download host, ContentDownBaseUrl, not from the upload host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsDownloadRuleTest {

    @Test
    public void downloadGoesToTheDownloadHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in first; the content service's set-up runs after this, as the component manager
        // orders it.
        HostStart.signedIn(app, "cody");
        // the content service's set-up, as the component manager runs it (at the start UcComponent's set-up, run
        // after it, binds the download host as well)
        AppFactory.instance().getComponent("com.nd.sdp.library.cscom").afterInit();
        // Storage is reported as mounted before any transfer starts.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File file = new File(app.getFilesDir(), "notes.txt");
        byte[] bytes = "lesson notes\n".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        // The token callback asks the conversation files service for a token for each path the
        // client requests. The response is mapped onto TokenInfo.
        Dentry dentry = CSClient.uploadSync("im", file.getAbsolutePath(), "/c1/notes.txt", "cs", 0,
                (type, path, root, params) -> new ObjectMapper().readValue(HostStart.send("POST",
                        "/svc68.example/v0.2/conv/c1/files/actions/get_token", "{\"path\":\"" + path + "\"}"),
                        TokenInfo.class), null);

        // The download goes by dentry id only, so it relies on the download host the set-up bound.
        File got = CSClient.downloadByIdSync("im", dentry.getDentryId(),
                new File(app.getFilesDir(), "got.txt").getAbsolutePath(), "cs", 0, null, null);
        // Byte-equal content shows the stored file came back whole.
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
    }
}
